/*
 * Binds the activity_user_agreement layout to typed fields: a title container, its title text, a
 * back arrow, and the agreement text. inflate builds the view tree without attaching it,
 * optionally adds it to a parent, then calls bind. bind finds each of the four children by id,
 * throws on the first one not found, and passes them with the root to the private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvomex.R;

public final class ActivityUserAgreementBinding implements ViewBinding {
  /**
   * Root view handed back by getRoot; bind casts the supplied view to RelativeLayout to obtain it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout settingTitle;

  /**
   * Uses R.id.settingTitle, which differs from R.id.setting_title used for settingTitle.
   */
  @NonNull
  public final TextView settingTitle1;

  @NonNull
  public final ImageView userAgreementBackArr;

  @NonNull
  public final TextView userAgreementText;

  private ActivityUserAgreementBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout settingTitle, @NonNull TextView settingTitle1,
      @NonNull ImageView userAgreementBackArr, @NonNull TextView userAgreementText) {
    this.rootView = rootView;
    this.settingTitle = settingTitle;
    this.settingTitle1 = settingTitle1;
    this.userAgreementBackArr = userAgreementBackArr;
    this.userAgreementText = userAgreementText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root that bind expects, not the
    // parent.
    View root = inflater.inflate(R.layout.activity_user_agreement, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserAgreementBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The title views are checked before the back arrow and text. If the title text and the
    // agreement text are both absent, the exception names R.id.settingTitle.
    missingId: {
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

      id = R.id.user_agreement_back_arr;
      ImageView userAgreementBackArr = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementBackArr == null) {
        break missingId;
      }

      id = R.id.user_agreement_text;
      TextView userAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementText == null) {
        break missingId;
      }

      // Runs only when every lookup succeeds; a root of another type throws ClassCastException at
      // the cast.
      return new ActivityUserAgreementBinding((RelativeLayout) rootView, settingTitle,
          settingTitle1, userAgreementBackArr, userAgreementText);
    }
    // Gives the readable resource name of the id that failed, used in the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
