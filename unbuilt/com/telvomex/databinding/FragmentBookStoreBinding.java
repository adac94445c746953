/*
 * Binds the fragment_book_store layout, rooted in a FrameLayout, to two typed fields: a
 * BannerViewPager from the bannerview library and a RecyclerView. inflate inflates the layout
 * detached, attaches it on request, and passes the root to bind. bind looks up both children by id
 * and throws on the first one missing. A finished binding holds both views as non-null final
 * fields.
 */
package com.telvomex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvomex.R;
import com.zhpan.bannerview.BannerViewPager;

public final class FragmentBookStoreBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; bind casts the given view to FrameLayout to set it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BannerViewPager bannerView;

  @NonNull
  public final RecyclerView bookStoreRecyclerView;

  private FragmentBookStoreBinding(@NonNull FrameLayout rootView,
      @NonNull BannerViewPager bannerView, @NonNull RecyclerView bookStoreRecyclerView) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.bookStoreRecyclerView = bookStoreRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_book_store, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookStoreBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The banner is checked first, so if both views are absent, id names R.id.banner_view.
    missingId: {
      id = R.id.banner_view;
      BannerViewPager bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.book_store_recycler_view;
      RecyclerView bookStoreRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bookStoreRecyclerView == null) {
        break missingId;
      }

      // Reached only when both views are found; the cast throws ClassCastException if the root is
      // not a FrameLayout.
      return new FragmentBookStoreBinding((FrameLayout) rootView, bannerView, bookStoreRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
