/*
 * Wraps the content_book_read layout, whose root is a ConstraintLayout, and exposes no child
 * views, so the binding holds only that root. inflate creates the layout and passes the root to
 * bind, which rejects null and casts it.
 */
package com.telvomex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvomex.R;

public final class ContentBookReadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ContentBookReadBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentBookReadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentBookReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_book_read, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentBookReadBinding bind(@NonNull View rootView) {
    // bind looks up no children, so this check alone rejects a null root; a null would otherwise
    // pass the cast and be stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new ContentBookReadBinding((ConstraintLayout) rootView);
  }
}
