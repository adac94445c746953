/*
 * Binds the item_book_rank_list layout, a LinearLayout root holding a CardView, an ImageView and
 * five TextViews. inflate creates one such tree and passes it to bind. bind resolves the seven
 * children by id and returns an immutable holder, or throws naming the first child it could not
 * find. Callers keep the returned object, display getRoot(), and write into the public fields.
 */
package com.telvomex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvomex.R;

public final class ItemBookRankListBinding implements ViewBinding {
  /**
   * The inflated root itself. bind requires it to be a LinearLayout and casts it without checking.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bookRankDesc;

  @NonNull
  public final CardView bookRankListBookCardView;

  @NonNull
  public final TextView bookRankListBookChapter;

  @NonNull
  public final ImageView bookRankListBookImage;

  @NonNull
  public final TextView bookRankReadNum;

  @NonNull
  public final TextView bookRankTitle;

  @NonNull
  public final TextView bookRankType;

  /**
   * Only bind calls this constructor, after confirming each view exists, so all seven public
   * fields are guaranteed non-null for the life of the object.
   */
  private ItemBookRankListBinding(@NonNull LinearLayout rootView, @NonNull TextView bookRankDesc,
      @NonNull CardView bookRankListBookCardView, @NonNull TextView bookRankListBookChapter,
      @NonNull ImageView bookRankListBookImage, @NonNull TextView bookRankReadNum,
      @NonNull TextView bookRankTitle, @NonNull TextView bookRankType) {
    this.rootView = rootView;
    this.bookRankDesc = bookRankDesc;
    this.bookRankListBookCardView = bookRankListBookCardView;
    this.bookRankListBookChapter = bookRankListBookChapter;
    this.bookRankListBookImage = bookRankListBookImage;
    this.bookRankReadNum = bookRankReadNum;
    this.bookRankTitle = bookRankTitle;
    this.bookRankType = bookRankType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This overload leaves the root without a parent, so its layout params are not computed against
   * any container. Use the three-argument form when a parent is at hand.
   */
  @NonNull
  public static ItemBookRankListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookRankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given, the inflater uses it for layout params even though attachment is
    // handled separately. This method always returns the layout root, never the parent.
    View root = inflater.inflate(R.layout.item_book_rank_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookRankListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out with id set to that view's id. The first absent view in this
    // order is the only one reported, even if later ones are missing too.
    missingId: {
      id = R.id.book_rank_desc;
      TextView bookRankDesc = ViewBindings.findChildViewById(rootView, id);
      if (bookRankDesc == null) {
        break missingId;
      }

      id = R.id.book_rank_list_book_card_view;
      CardView bookRankListBookCardView = ViewBindings.findChildViewById(rootView, id);
      if (bookRankListBookCardView == null) {
        break missingId;
      }

      id = R.id.book_rank_list_book_chapter;
      TextView bookRankListBookChapter = ViewBindings.findChildViewById(rootView, id);
      if (bookRankListBookChapter == null) {
        break missingId;
      }

      id = R.id.book_rank_list_book_image;
      ImageView bookRankListBookImage = ViewBindings.findChildViewById(rootView, id);
      if (bookRankListBookImage == null) {
        break missingId;
      }

      id = R.id.book_rank_read_num;
      TextView bookRankReadNum = ViewBindings.findChildViewById(rootView, id);
      if (bookRankReadNum == null) {
        break missingId;
      }

      id = R.id.book_rank_title;
      TextView bookRankTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookRankTitle == null) {
        break missingId;
      }

      id = R.id.book_rank_type;
      TextView bookRankType = ViewBindings.findChildViewById(rootView, id);
      if (bookRankType == null) {
        break missingId;
      }

      // Reached only if all seven lookups returned a view. A root of another type triggers
      // ClassCastException here instead of the NullPointerException below.
      return new ItemBookRankListBinding((LinearLayout) rootView, bookRankDesc,
          bookRankListBookCardView, bookRankListBookChapter, bookRankListBookImage, bookRankReadNum,
          bookRankTitle, bookRankType);
    }
    // The message is built from the resource name of the missing id. For example, if
    // book_rank_title is absent, the text ends with that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
