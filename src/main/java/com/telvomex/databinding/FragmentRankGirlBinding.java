/*
 * Wraps the fragment_rank_girl layout, a FrameLayout root with one RecyclerView located by bind.
 * inflate produces the tree and hands it to bind, and getRoot returns the root for the caller to
 * place on screen.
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

public final class FragmentRankGirlBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rankGirlRecyclerView;

  private FragmentRankGirlBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rankGirlRecyclerView) {
    this.rootView = rootView;
    this.rankGirlRecyclerView = rankGirlRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRankGirlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankGirlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. Attachment happens through addView, and only
    // when attachToParent is true, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_rank_girl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankGirlBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If rank_girl_recycler_view is not found, control skips the return and reaches the throw with
    // id still set to it.
    missingId: {
      id = R.id.rank_girl_recycler_view;
      RecyclerView rankGirlRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rankGirlRecyclerView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast even when the RecyclerView was found.
      return new FragmentRankGirlBinding((FrameLayout) rootView, rankGirlRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
