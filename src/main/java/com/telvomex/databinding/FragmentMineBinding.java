/*
 * Gives typed access to the views of the fragment_mine layout, so callers use fields instead of
 * repeated id lookups. inflate builds the view tree from that layout and passes its root to bind.
 * bind resolves twelve child views by id and either returns a fully populated instance or throws,
 * naming the first id it could not find. The root is held privately and exposed through getRoot,
 * which callers add to the screen before reading the public fields. Every field is final, so an
 * instance never changes after construction.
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

public final class FragmentMineBinding implements ViewBinding {
  /**
   * The outermost view of the layout. bind casts the view it was given to RelativeLayout, so this
   * is that same object, not a child of it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bindWechat;

  @NonNull
  public final TextView cleanNum;

  @NonNull
  public final LinearLayout menuClearCacheLayout;

  @NonNull
  public final LinearLayout menuUserAgreementLayout;

  @NonNull
  public final LinearLayout menuUserServiceLayout;

  @NonNull
  public final LinearLayout mineMenuPrivacyLayout;

  @NonNull
  public final LinearLayout mineMenuReadRecordLayout;

  @NonNull
  public final ImageView userHeadImage;

  @NonNull
  public final LinearLayout userInfoLayout;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userUid;

  @NonNull
  public final TextView userUidDesc;

  /**
   * The constructor is private, so instances come only from bind, which has already checked each
   * argument. Because of that check, none of these fields ever holds null.
   */
  private FragmentMineBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bindWechat,
      @NonNull TextView cleanNum, @NonNull LinearLayout menuClearCacheLayout,
      @NonNull LinearLayout menuUserAgreementLayout, @NonNull LinearLayout menuUserServiceLayout,
      @NonNull LinearLayout mineMenuPrivacyLayout, @NonNull LinearLayout mineMenuReadRecordLayout,
      @NonNull ImageView userHeadImage, @NonNull LinearLayout userInfoLayout,
      @NonNull TextView userName, @NonNull TextView userUid, @NonNull TextView userUidDesc) {
    this.rootView = rootView;
    this.bindWechat = bindWechat;
    this.cleanNum = cleanNum;
    this.menuClearCacheLayout = menuClearCacheLayout;
    this.menuUserAgreementLayout = menuUserAgreementLayout;
    this.menuUserServiceLayout = menuUserServiceLayout;
    this.mineMenuPrivacyLayout = mineMenuPrivacyLayout;
    this.mineMenuReadRecordLayout = mineMenuReadRecordLayout;
    this.userHeadImage = userHeadImage;
    this.userInfoLayout = userInfoLayout;
    this.userName = userName;
    this.userUid = userUid;
    this.userUidDesc = userUidDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere. The caller must add getRoot() to a view itself.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below means the inflater returns the layout root
    // itself rather than the parent. A non-null parent still supplies the layout params for the
    // root.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of a fragment_mine tree. A view that lacks any of the twelve ids
   * makes this method throw rather than return a partial binding.
   */
  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id keeps the last id tried, so after a break it holds exactly the missing one. For example,
    // if user_name is absent, the nine lookups before it succeed, the loop stops with id set to
    // R.id.user_name, and the exception names that resource.
    missingId: {
      id = R.id.bind_wechat;
      LinearLayout bindWechat = ViewBindings.findChildViewById(rootView, id);
      if (bindWechat == null) {
        break missingId;
      }

      id = R.id.clean_num;
      TextView cleanNum = ViewBindings.findChildViewById(rootView, id);
      if (cleanNum == null) {
        break missingId;
      }

      id = R.id.menu_clear_cache_layout;
      LinearLayout menuClearCacheLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuClearCacheLayout == null) {
        break missingId;
      }

      id = R.id.menu_user_agreement_layout;
      LinearLayout menuUserAgreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuUserAgreementLayout == null) {
        break missingId;
      }

      id = R.id.menu_user_service_layout;
      LinearLayout menuUserServiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuUserServiceLayout == null) {
        break missingId;
      }

      id = R.id.mine_menu_privacy_layout;
      LinearLayout mineMenuPrivacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (mineMenuPrivacyLayout == null) {
        break missingId;
      }

      id = R.id.mine_menu_read_record_layout;
      LinearLayout mineMenuReadRecordLayout = ViewBindings.findChildViewById(rootView, id);
      if (mineMenuReadRecordLayout == null) {
        break missingId;
      }

      id = R.id.user_head_image;
      ImageView userHeadImage = ViewBindings.findChildViewById(rootView, id);
      if (userHeadImage == null) {
        break missingId;
      }

      id = R.id.user_info_layout;
      LinearLayout userInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoLayout == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_uid;
      TextView userUid = ViewBindings.findChildViewById(rootView, id);
      if (userUid == null) {
        break missingId;
      }

      id = R.id.user_uid_desc;
      TextView userUidDesc = ViewBindings.findChildViewById(rootView, id);
      if (userUidDesc == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new FragmentMineBinding((RelativeLayout) rootView, bindWechat, cleanNum,
          menuClearCacheLayout, menuUserAgreementLayout, menuUserServiceLayout,
          mineMenuPrivacyLayout, mineMenuReadRecordLayout, userHeadImage, userInfoLayout, userName,
          userUid, userUidDesc);
    }
    // Runs only after a break. getResourceName turns the numeric id into its readable resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
