/*
 * Binds the fragment_book_shelf layout to typed fields: a divider, a RecyclerView, a title, a
 * to-read container, and its text. The root here is a FrameLayout. Both inflate overloads inflate
 * the layout without attaching it and then call bind. bind finds the five children by id, throws
 * on the first absent one, and stores them with the root in final fields.
 */
package com.telvomex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvomex.R;

public final class FragmentBookShelfBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind requires the supplied view to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so any view kind with this id is accepted. The typed lookups below throw
   * ClassCastException when the found view has a different type.
   */
  @NonNull
  public final View bookShelfDividerLine;

  @NonNull
  public final RecyclerView bookShelfRecyclerView;

  @NonNull
  public final TextView bookShelfTitle;

  @NonNull
  public final LinearLayout bookShelfToReadLayout;

  @NonNull
  public final TextView bookShelfToReadTextView;

  private FragmentBookShelfBinding(@NonNull FrameLayout rootView,
      @NonNull View bookShelfDividerLine, @NonNull RecyclerView bookShelfRecyclerView,
      @NonNull TextView bookShelfTitle, @NonNull LinearLayout bookShelfToReadLayout,
      @NonNull TextView bookShelfToReadTextView) {
    this.rootView = rootView;
    this.bookShelfDividerLine = bookShelfDividerLine;
    this.bookShelfRecyclerView = bookShelfRecyclerView;
    this.bookShelfTitle = bookShelfTitle;
    this.bookShelfToReadLayout = bookShelfToReadLayout;
    this.bookShelfToReadTextView = bookShelfToReadTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookShelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, reaches bind; the parent only
    // contributes layout params.
    View root = inflater.inflate(R.layout.fragment_book_shelf, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent makes this line throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookShelfBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checked in order: divider, recycler view, title, to-read container, to-read text. If the
    // title and the to-read text are both absent, id holds R.id.book_shelf_title at the break.
    missingId: {
      id = R.id.book_shelf_divider_line;
      View bookShelfDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (bookShelfDividerLine == null) {
        break missingId;
      }

      id = R.id.book_shelf_recycler_view;
      RecyclerView bookShelfRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bookShelfRecyclerView == null) {
        break missingId;
      }

      id = R.id.book_shelf_title;
      TextView bookShelfTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookShelfTitle == null) {
        break missingId;
      }

      id = R.id.book_shelf_to_read_layout;
      LinearLayout bookShelfToReadLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookShelfToReadLayout == null) {
        break missingId;
      }

      id = R.id.book_shelf_to_read_text_view;
      TextView bookShelfToReadTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookShelfToReadTextView == null) {
        break missingId;
      }

      // Runs only once all five views are found; the cast throws ClassCastException if the root is
      // not a FrameLayout.
      return new FragmentBookShelfBinding((FrameLayout) rootView, bookShelfDividerLine,
          bookShelfRecyclerView, bookShelfTitle, bookShelfToReadLayout, bookShelfToReadTextView);
    }
    // Looks up the full resource name of the missing id so the message identifies it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
