/*
 * Provides typed fields for the fragment_suggestion layout: a ViewPager2, a RelativeLayout menu
 * container and three TextViews inside a RelativeLayout root. inflate turns the layout into views
 * and calls bind. bind looks up the five children in a fixed order and fails on the first one that
 * is absent. getRoot returns the root view the caller must display before using the fields.
 */
package com.telvomex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.telvomex.R;

public final class FragmentSuggestionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager2 bookSuggestionRankViewPager2;

  @NonNull
  public final RelativeLayout menuLayout;

  @NonNull
  public final TextView suggestionMenuGood;

  @NonNull
  public final TextView suggestionMenuHot;

  @NonNull
  public final TextView suggestionMenuNew;

  /**
   * Private, so a caller can only get an instance through bind or inflate, where every argument
   * has been checked as non-null.
   */
  private FragmentSuggestionBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager2 bookSuggestionRankViewPager2, @NonNull RelativeLayout menuLayout,
      @NonNull TextView suggestionMenuGood, @NonNull TextView suggestionMenuHot,
      @NonNull TextView suggestionMenuNew) {
    this.rootView = rootView;
    this.bookSuggestionRankViewPager2 = bookSuggestionRankViewPager2;
    this.menuLayout = menuLayout;
    this.suggestionMenuGood = suggestionMenuGood;
    this.suggestionMenuHot = suggestionMenuHot;
    this.suggestionMenuNew = suggestionMenuNew;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done manually so the method's result stays the inflated root. With
    // attachToParent true and a null parent, the addView call fails.
    View root = inflater.inflate(R.layout.fragment_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSuggestionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order sets which id gets reported. If both menu_layout and suggestion_menu_hot
    // are missing, id stops at R.id.menu_layout, the earlier of the two, and the message names
    // only that one.
    missingId: {
      id = R.id.book_suggestion_rank_view_pager2;
      ViewPager2 bookSuggestionRankViewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (bookSuggestionRankViewPager2 == null) {
        break missingId;
      }

      id = R.id.menu_layout;
      RelativeLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout == null) {
        break missingId;
      }

      id = R.id.suggestion_menu_good;
      TextView suggestionMenuGood = ViewBindings.findChildViewById(rootView, id);
      if (suggestionMenuGood == null) {
        break missingId;
      }

      id = R.id.suggestion_menu_hot;
      TextView suggestionMenuHot = ViewBindings.findChildViewById(rootView, id);
      if (suggestionMenuHot == null) {
        break missingId;
      }

      id = R.id.suggestion_menu_new;
      TextView suggestionMenuNew = ViewBindings.findChildViewById(rootView, id);
      if (suggestionMenuNew == null) {
        break missingId;
      }

      // All five views were found by this point. rootView must still be a RelativeLayout for the
      // cast to succeed.
      return new FragmentSuggestionBinding((RelativeLayout) rootView,
          bookSuggestionRankViewPager2, menuLayout, suggestionMenuGood, suggestionMenuHot,
          suggestionMenuNew);
    }
    // Converts the id left in the id variable into its resource name, so the error shows a
    // readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
