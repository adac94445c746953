/*
 * Binds the fragment_book_gifts layout to typed fields: a free-time layout, a sign-in image
 * button, its surrounding layout, a sign-in container, and a remaining-time text. inflate inflates
 * the layout detached, adds it to the parent only on request, and hands the root to bind. bind
 * finds the five children by id in a fixed order, throws on the first one not found, and otherwise
 * builds the binding. All fields are final and non-null afterwards.
 */
package com.telvomex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvomex.R;

public final class FragmentBookGiftsBinding implements ViewBinding {
  /**
   * Root of the layout, exposed through getRoot; bind casts the given view to RelativeLayout to
   * fill it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout freeTimeLayout;

  @NonNull
  public final ImageView signInBtn;

  @NonNull
  public final LinearLayout signInBtnLayout;

  /**
   * Filled from R.id.signInLayout, whose entry is camel-cased unlike the other ids here.
   */
  @NonNull
  public final RelativeLayout signInLayout;

  @NonNull
  public final TextView timeRemaining;

  private FragmentBookGiftsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout freeTimeLayout, @NonNull ImageView signInBtn,
      @NonNull LinearLayout signInBtnLayout, @NonNull RelativeLayout signInLayout,
      @NonNull TextView timeRemaining) {
    this.rootView = rootView;
    this.freeTimeLayout = freeTimeLayout;
    this.signInBtn = signInBtn;
    this.signInBtnLayout = signInBtnLayout;
    this.signInLayout = signInLayout;
    this.timeRemaining = timeRemaining;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookGiftsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookGiftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root; a supplied parent still shapes its
    // layout params.
    View root = inflater.inflate(R.layout.fragment_book_gifts, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookGiftsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Order is free-time layout, sign-in button, button layout, sign-in container, remaining time.
    // With the sign-in button and the remaining-time text both gone, id is R.id.sign_in_btn at the
    // break.
    missingId: {
      id = R.id.free_time_layout;
      LinearLayout freeTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (freeTimeLayout == null) {
        break missingId;
      }

      id = R.id.sign_in_btn;
      ImageView signInBtn = ViewBindings.findChildViewById(rootView, id);
      if (signInBtn == null) {
        break missingId;
      }

      id = R.id.sign_in_btn_layout;
      LinearLayout signInBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (signInBtnLayout == null) {
        break missingId;
      }

      id = R.id.signInLayout;
      RelativeLayout signInLayout = ViewBindings.findChildViewById(rootView, id);
      if (signInLayout == null) {
        break missingId;
      }

      id = R.id.time_remaining;
      TextView timeRemaining = ViewBindings.findChildViewById(rootView, id);
      if (timeRemaining == null) {
        break missingId;
      }

      // Reached only when all five lookups return views; a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new FragmentBookGiftsBinding((RelativeLayout) rootView, freeTimeLayout, signInBtn,
          signInBtnLayout, signInLayout, timeRemaining);
    }
    // Converts the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
