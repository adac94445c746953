/*
 * Binds the activity_privacy_agreement layout to typed fields: an agree button, a back arrow, a
 * scroll view, the agreement text, and a title container with its title text. Both inflate
 * overloads inflate the layout and pass its root to bind. Callers may also call bind directly on a
 * root inflated elsewhere. bind resolves six child views by id and throws on the first one it
 * cannot find, so a binding exists only when every field is filled.
 */
package com.telvomex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvomex.R;

public final class ActivityPrivacyAgreementBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns; bind fills it by casting the given
   * view to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button agreePrivacyBtn;

  @NonNull
  public final ImageView privacyAgreementBackArr;

  @NonNull
  public final ScrollView privacyAgreementScrollview;

  @NonNull
  public final TextView privacyAgreementText;

  @NonNull
  public final RelativeLayout settingTitle;

  /**
   * Filled from R.id.settingTitle, an id distinct from R.id.setting_title, which fills
   * settingTitle.
   */
  @NonNull
  public final TextView settingTitle1;

  private ActivityPrivacyAgreementBinding(@NonNull RelativeLayout rootView,
      @NonNull Button agreePrivacyBtn, @NonNull ImageView privacyAgreementBackArr,
      @NonNull ScrollView privacyAgreementScrollview, @NonNull TextView privacyAgreementText,
      @NonNull RelativeLayout settingTitle, @NonNull TextView settingTitle1) {
    this.rootView = rootView;
    this.agreePrivacyBtn = agreePrivacyBtn;
    this.privacyAgreementBackArr = privacyAgreementBackArr;
    this.privacyAgreementScrollview = privacyAgreementScrollview;
    this.privacyAgreementText = privacyAgreementText;
    this.settingTitle = settingTitle;
    this.settingTitle1 = settingTitle1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the returned view is the layout's own root, not the
    // parent; a given parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_privacy_agreement, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyAgreementBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in the order below, and nothing after a break is checked; with both the back
    // arrow and the text absent, id holds R.id.privacy_agreement_back_arr when the block exits.
    missingId: {
      id = R.id.agree_privacy_btn;
      Button agreePrivacyBtn = ViewBindings.findChildViewById(rootView, id);
      if (agreePrivacyBtn == null) {
        break missingId;
      }

      id = R.id.privacy_agreement_back_arr;
      ImageView privacyAgreementBackArr = ViewBindings.findChildViewById(rootView, id);
      if (privacyAgreementBackArr == null) {
        break missingId;
      }

      id = R.id.privacy_agreement_scrollview;
      ScrollView privacyAgreementScrollview = ViewBindings.findChildViewById(rootView, id);
      if (privacyAgreementScrollview == null) {
        break missingId;
      }

      id = R.id.privacy_agreement_text;
      TextView privacyAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (privacyAgreementText == null) {
        break missingId;
      }

      id = R.id.setting_title;
      RelativeLayout settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      id = R.id.settingTitle;
      TextView settingTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle1 == null) {
        break missingId;
      }

      // Reached only when all six lookups return views; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ActivityPrivacyAgreementBinding((RelativeLayout) rootView, agreePrivacyBtn,
          privacyAgreementBackArr, privacyAgreementScrollview, privacyAgreementText, settingTitle,
          settingTitle1);
    }
    // Turns the numeric id into its full resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
