/*
 * Gives typed access to the activity_read_record layout: a back arrow, a RecyclerView, and a title
 * container with its title text. inflate inflates the layout and hands its root to bind. bind
 * resolves the four child views by id, throws on the first one not found, and wraps them with the
 * root. Once built, each final field holds a non-null view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvomex.R;

public final class ActivityReadRecordBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; bind requires the given view to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView readRecordBackArr;

  @NonNull
  public final RecyclerView readRecordRecyclerView;

  @NonNull
  public final RelativeLayout settingTitle;

  /**
   * Comes from R.id.settingTitle, a separate id from R.id.setting_title, which fills settingTitle.
   */
  @NonNull
  public final TextView settingTitle1;

  private ActivityReadRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView readRecordBackArr, @NonNull RecyclerView readRecordRecyclerView,
      @NonNull RelativeLayout settingTitle, @NonNull TextView settingTitle1) {
    this.rootView = rootView;
    this.readRecordBackArr = readRecordBackArr;
    this.readRecordRecyclerView = readRecordRecyclerView;
    this.settingTitle = settingTitle;
    this.settingTitle1 = settingTitle1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's own root comes back; the parent, if any, only
    // provides layout params here.
    View root = inflater.inflate(R.layout.activity_read_record, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReadRecordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checked in order: back arrow, recycler view, title container, title text. If only the
    // recycler view is absent, id equals R.id.read_record_recycler_view at the break.
    missingId: {
      id = R.id.read_record_back_arr;
      ImageView readRecordBackArr = ViewBindings.findChildViewById(rootView, id);
      if (readRecordBackArr == null) {
        break missingId;
      }

      id = R.id.read_record_recycler_view;
      RecyclerView readRecordRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (readRecordRecyclerView == null) {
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

      // Reached only after all four views are found; a root that is not a RelativeLayout fails
      // this cast with ClassCastException.
      return new ActivityReadRecordBinding((RelativeLayout) rootView, readRecordBackArr,
          readRecordRecyclerView, settingTitle, settingTitle1);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
