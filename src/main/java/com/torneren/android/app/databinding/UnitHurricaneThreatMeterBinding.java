/*
 * Binds the unit_hurricane_threat_meter layout, a CustomConstraintLayout root holding three image
 * views, a sponsor FrameLayout, and sponsor and title text views. bind checks these six children
 * in declaration order and throws on the first one it cannot find. The root itself is not looked
 * up but cast, and it is exposed both through getRoot and as hurricaneThreatRoot. Both inflate
 * overloads build the view detached and route it through bind, so a returned binding has all its
 * view fields non-null.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torneren.android.app.R;
import com.torneren.android.app.customview.sizechangedlistener.CustomConstraintLayout;

public final class UnitHurricaneThreatMeterBinding implements ViewBinding {
  @NonNull
  private final CustomConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView hurricaneBg;

  @NonNull
  public final FrameLayout hurricaneSponsorLayout;

  @NonNull
  public final TextView hurricaneSponsorTv;

  @NonNull
  public final SimpleDraweeView hurricaneThreatLevelImg;

  @NonNull
  public final SimpleDraweeView hurricaneThreatMeterTitleImg;

  /**
   * Holds the same object as rootView, so changes made through either reference act on one view.
   */
  @NonNull
  public final CustomConstraintLayout hurricaneThreatRoot;

  @NonNull
  public final TextView hurricaneThreatTitleTv;

  private UnitHurricaneThreatMeterBinding(@NonNull CustomConstraintLayout rootView,
      @NonNull SimpleDraweeView hurricaneBg, @NonNull FrameLayout hurricaneSponsorLayout,
      @NonNull TextView hurricaneSponsorTv, @NonNull SimpleDraweeView hurricaneThreatLevelImg,
      @NonNull SimpleDraweeView hurricaneThreatMeterTitleImg,
      @NonNull CustomConstraintLayout hurricaneThreatRoot,
      @NonNull TextView hurricaneThreatTitleTv) {
    this.rootView = rootView;
    this.hurricaneBg = hurricaneBg;
    this.hurricaneSponsorLayout = hurricaneSponsorLayout;
    this.hurricaneSponsorTv = hurricaneSponsorTv;
    this.hurricaneThreatLevelImg = hurricaneThreatLevelImg;
    this.hurricaneThreatMeterTitleImg = hurricaneThreatMeterTitleImg;
    this.hurricaneThreatRoot = hurricaneThreatRoot;
    this.hurricaneThreatTitleTv = hurricaneThreatTitleTv;
  }

  @Override
  @NonNull
  public CustomConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnitHurricaneThreatMeterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnitHurricaneThreatMeterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching happens through addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.unit_hurricane_threat_meter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnitHurricaneThreatMeterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // id is reassigned before each lookup so that, after a break, it still names the view that
      // failed. With hurricaneSponsorTv missing, the message names hurricaneSponsorTv even if
      // later children are also absent.
      id = R.id.hurricaneBg;
      SimpleDraweeView hurricaneBg = ViewBindings.findChildViewById(rootView, id);
      if (hurricaneBg == null) {
        break missingId;
      }

      id = R.id.hurricaneSponsorLayout;
      FrameLayout hurricaneSponsorLayout = ViewBindings.findChildViewById(rootView, id);
      if (hurricaneSponsorLayout == null) {
        break missingId;
      }

      id = R.id.hurricaneSponsorTv;
      TextView hurricaneSponsorTv = ViewBindings.findChildViewById(rootView, id);
      if (hurricaneSponsorTv == null) {
        break missingId;
      }

      id = R.id.hurricaneThreatLevelImg;
      SimpleDraweeView hurricaneThreatLevelImg = ViewBindings.findChildViewById(rootView, id);
      if (hurricaneThreatLevelImg == null) {
        break missingId;
      }

      id = R.id.hurricaneThreatMeterTitleImg;
      SimpleDraweeView hurricaneThreatMeterTitleImg = ViewBindings.findChildViewById(rootView, id);
      if (hurricaneThreatMeterTitleImg == null) {
        break missingId;
      }

      // The root cast comes after five lookups, so a root of the wrong type is only detected once
      // those five children are found. If one of them is missing, the NullPointerException is
      // thrown first.
      CustomConstraintLayout hurricaneThreatRoot = (CustomConstraintLayout) rootView;

      id = R.id.hurricaneThreatTitleTv;
      TextView hurricaneThreatTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (hurricaneThreatTitleTv == null) {
        break missingId;
      }

      return new UnitHurricaneThreatMeterBinding((CustomConstraintLayout) rootView, hurricaneBg,
          hurricaneSponsorLayout, hurricaneSponsorTv, hurricaneThreatLevelImg,
          hurricaneThreatMeterTitleImg, hurricaneThreatRoot, hurricaneThreatTitleTv);
    }
    // The resource name comes back in package:type/entry form, for example ending in
    // ":id/hurricaneBg".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
