/*
 * Gives typed access to the fragment_book_type layout: a search image button, a search text field,
 * a RecyclerView, and the search container. inflate inflates the layout detached, attaches it only
 * when asked, and calls bind. bind resolves each of the four children by id, throws on the first
 * one missing, and builds the binding around the RelativeLayout root.
 */
package com.telvomex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvomex.R;

public final class FragmentBookTypeBinding implements ViewBinding {
  /**
   * Layout root exposed by getRoot; bind casts the incoming view to RelativeLayout for it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView typeButtonSearch;

  /**
   * Bound as EditText, so the view with this id must be an EditText or a subclass, or the lookup
   * in bind throws ClassCastException.
   */
  @NonNull
  public final EditText typeEditTextSearch;

  @NonNull
  public final RecyclerView typeRecyclerView;

  @NonNull
  public final RelativeLayout typeSearchLayout;

  private FragmentBookTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView typeButtonSearch, @NonNull EditText typeEditTextSearch,
      @NonNull RecyclerView typeRecyclerView, @NonNull RelativeLayout typeSearchLayout) {
    this.rootView = rootView;
    this.typeButtonSearch = typeButtonSearch;
    this.typeEditTextSearch = typeEditTextSearch;
    this.typeRecyclerView = typeRecyclerView;
    this.typeSearchLayout = typeSearchLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; the parent, if given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_book_type, parent, false);
    if (attachToParent) {
      // parent has to be non-null when attachToParent is true, or NullPointerException is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookup order is button, text field, recycler view, container. With the text field and the
    // container both missing, id equals R.id.type_edit_text_search when the block exits.
    missingId: {
      id = R.id.type_button_search;
      ImageView typeButtonSearch = ViewBindings.findChildViewById(rootView, id);
      if (typeButtonSearch == null) {
        break missingId;
      }

      id = R.id.type_edit_text_search;
      EditText typeEditTextSearch = ViewBindings.findChildViewById(rootView, id);
      if (typeEditTextSearch == null) {
        break missingId;
      }

      id = R.id.type_recycler_view;
      RecyclerView typeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (typeRecyclerView == null) {
        break missingId;
      }

      id = R.id.type_search_layout;
      RelativeLayout typeSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeSearchLayout == null) {
        break missingId;
      }

      // Reached only when all four views exist; a non-RelativeLayout root throws
      // ClassCastException at this cast.
      return new FragmentBookTypeBinding((RelativeLayout) rootView, typeButtonSearch,
          typeEditTextSearch, typeRecyclerView, typeSearchLayout);
    }
    // Maps the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
