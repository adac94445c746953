/*
 * Wraps the fragment_rank_boy layout, whose root is a FrameLayout holding a single RecyclerView
 * that bind finds by id. inflate creates the tree and delegates to bind, and getRoot returns the
 * view the caller should display.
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

public final class FragmentRankBoyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rankBoyRecyclerView;

  private FragmentRankBoyBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rankBoyRecyclerView) {
    this.rootView = rootView;
    this.rankBoyRecyclerView = rankBoyRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRankBoyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankBoyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching by hand below keeps the returned view the layout root. The
    // parent, when given, still sets its layout params.
    View root = inflater.inflate(R.layout.fragment_rank_boy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankBoyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With only one required view, id can hold nothing but rank_boy_recycler_view when the block
    // is left by break.
    missingId: {
      id = R.id.rank_boy_recycler_view;
      RecyclerView rankBoyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rankBoyRecyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout. This makes the root type a
      // precondition of bind.
      return new FragmentRankBoyBinding((FrameLayout) rootView, rankBoyRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
