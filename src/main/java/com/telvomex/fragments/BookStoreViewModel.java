package com.telvomex.fragments;

import androidx.lifecycle.ViewModel;

/**
 * The shelf fragment's view model. It holds nothing yet: the shelf reads GlobalDataManager.
 */
public class BookStoreViewModel extends ViewModel {
}
