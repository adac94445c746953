/*
 * Binds the item_book_store_list layout, a LinearLayout root with a CardView, an ImageView and
 * four TextViews. inflate creates the view tree and passes it to bind. bind locates the six
 * children by id and returns an immutable holder, throwing if any is missing. Callers display
 * getRoot() and fill the public fields from their own data.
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

public final class ItemBookStoreListBinding implements ViewBinding {
  /**
   * The layout's root. bind casts the incoming view to LinearLayout, so passing a child or a
   * differently rooted view fails.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bookStoreListBookAuthor;

  @NonNull
  public final CardView bookStoreListBookCardView;

  @NonNull
  public final TextView bookStoreListBookChapter;

  @NonNull
  public final ImageView bookStoreListBookImage;

  @NonNull
  public final TextView bookStoreListBookTitle;

  @NonNull
  public final TextView bookStoreListBookType;

  /**
   * Each argument comes from a successful lookup in bind, so none of the six public fields can be
   * null.
   */
  private ItemBookStoreListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bookStoreListBookAuthor, @NonNull CardView bookStoreListBookCardView,
      @NonNull TextView bookStoreListBookChapter, @NonNull ImageView bookStoreListBookImage,
      @NonNull TextView bookStoreListBookTitle, @NonNull TextView bookStoreListBookType) {
    this.rootView = rootView;
    this.bookStoreListBookAuthor = bookStoreListBookAuthor;
    this.bookStoreListBookCardView = bookStoreListBookCardView;
    this.bookStoreListBookChapter = bookStoreListBookChapter;
    this.bookStoreListBookImage = bookStoreListBookImage;
    this.bookStoreListBookTitle = bookStoreListBookTitle;
    this.bookStoreListBookType = bookStoreListBookType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment. The resulting root has no layout params from
   * any container until the caller adds it somewhere.
   */
  @NonNull
  public static ItemBookStoreListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookStoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, which bind needs. When
    // attachToParent is true, the root is attached below through addView on a parent that must be
    // non-null.
    View root = inflater.inflate(R.layout.item_book_store_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookStoreListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run author, card view, chapter, image, title, type. The break from the first failing
    // check leaves id pointing at that view. For example, a missing book_store_list_book_image
    // reports that id, even when book_store_list_book_title is missing as well.
    missingId: {
      id = R.id.book_store_list_book_author;
      TextView bookStoreListBookAuthor = ViewBindings.findChildViewById(rootView, id);
      if (bookStoreListBookAuthor == null) {
        break missingId;
      }

      id = R.id.book_store_list_book_card_view;
      CardView bookStoreListBookCardView = ViewBindings.findChildViewById(rootView, id);
      if (bookStoreListBookCardView == null) {
        break missingId;
      }

      id = R.id.book_store_list_book_chapter;
      TextView bookStoreListBookChapter = ViewBindings.findChildViewById(rootView, id);
      if (bookStoreListBookChapter == null) {
        break missingId;
      }

      id = R.id.book_store_list_book_image;
      ImageView bookStoreListBookImage = ViewBindings.findChildViewById(rootView, id);
      if (bookStoreListBookImage == null) {
        break missingId;
      }

      id = R.id.book_store_list_book_title;
      TextView bookStoreListBookTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookStoreListBookTitle == null) {
        break missingId;
      }

      id = R.id.book_store_list_book_type;
      TextView bookStoreListBookType = ViewBindings.findChildViewById(rootView, id);
      if (bookStoreListBookType == null) {
        break missingId;
      }

      // Reached only after all six lookups succeeded. The LinearLayout cast is the last condition
      // bind enforces on its input.
      return new ItemBookStoreListBinding((LinearLayout) rootView, bookStoreListBookAuthor,
          bookStoreListBookCardView, bookStoreListBookChapter, bookStoreListBookImage,
          bookStoreListBookTitle, bookStoreListBookType);
    }
    // Translates the failed id into its resource name for the message, and runs only when the
    // labeled block was left by break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
