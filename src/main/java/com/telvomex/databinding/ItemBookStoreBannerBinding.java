/*
 * Gives typed fields for the item_book_store_banner layout: a CardView, an ImageView and four
 * TextViews under a RelativeLayout root. inflate creates the tree and calls bind. bind finds each
 * child in turn and returns a populated, unchanging instance, or throws when any child is absent.
 * getRoot hands back the root for the caller to display.
 */
package com.telvomex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvomex.R;

public final class ItemBookStoreBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bannerDesc;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final TextView bannerReadNum;

  @NonNull
  public final TextView bannerTitle;

  @NonNull
  public final TextView bannerType;

  @NonNull
  public final CardView bannerViewCard;

  /**
   * Private so every instance has passed bind's checks. Each argument is a view already located
   * under rootView.
   */
  private ItemBookStoreBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bannerDesc, @NonNull ImageView bannerImage,
      @NonNull TextView bannerReadNum, @NonNull TextView bannerTitle, @NonNull TextView bannerType,
      @NonNull CardView bannerViewCard) {
    this.rootView = rootView;
    this.bannerDesc = bannerDesc;
    this.bannerImage = bannerImage;
    this.bannerReadNum = bannerReadNum;
    this.bannerTitle = bannerTitle;
    this.bannerType = bannerType;
    this.bannerViewCard = bannerViewCard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookStoreBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookStoreBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root correct layout params and
    // keeps it as the return value. addView then attaches it only on request.
    View root = inflater.inflate(R.layout.item_book_store_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookStoreBannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, from banner_desc to banner_view_card. If banner_image is absent,
    // only banner_desc has been checked before the break, so id holds R.id.banner_image when the
    // throw runs.
    missingId: {
      id = R.id.banner_desc;
      TextView bannerDesc = ViewBindings.findChildViewById(rootView, id);
      if (bannerDesc == null) {
        break missingId;
      }

      id = R.id.banner_image;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.banner_read_num;
      TextView bannerReadNum = ViewBindings.findChildViewById(rootView, id);
      if (bannerReadNum == null) {
        break missingId;
      }

      id = R.id.banner_title;
      TextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      id = R.id.banner_type;
      TextView bannerType = ViewBindings.findChildViewById(rootView, id);
      if (bannerType == null) {
        break missingId;
      }

      id = R.id.banner_view_card;
      CardView bannerViewCard = ViewBindings.findChildViewById(rootView, id);
      if (bannerViewCard == null) {
        break missingId;
      }

      // All six children exist here. The cast requires the supplied root to be a RelativeLayout.
      return new ItemBookStoreBannerBinding((RelativeLayout) rootView, bannerDesc, bannerImage,
          bannerReadNum, bannerTitle, bannerType, bannerViewCard);
    }
    // Reached only through a break. The thrown NullPointerException carries the missing view's
    // resource name, not its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
