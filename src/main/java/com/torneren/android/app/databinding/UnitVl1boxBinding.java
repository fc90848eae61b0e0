/*
 * Holds typed references to the views of the unit_vl1box layout, so callers reach them without
 * repeated lookups. Both inflate methods build the view tree from that layout and hand its root to
 * bind. bind finds each required child by id in a fixed order and builds the binding only once all
 * nine are present. A missing child stops the lookup and raises a NullPointerException naming that
 * id's resource, and a root that is not a CustomLinearLayout fails the final cast.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torneren.android.app.R;
import com.torneren.android.app.customview.sizechangedlistener.CustomLinearLayout;

public final class UnitVl1boxBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the narrower CustomLinearLayout type
   * rather than a plain View.
   */
  @NonNull
  private final CustomLinearLayout rootView;

  @NonNull
  public final LinearLayout vl1boxBottomContainer;

  @NonNull
  public final Button vl1boxCTABt;

  @NonNull
  public final FrameLayout vl1boxImageContainer;

  @NonNull
  public final SimpleDraweeView vl1boxImageView;

  @NonNull
  public final FrameLayout vl1boxLogoImageContainer;

  @NonNull
  public final SimpleDraweeView vl1boxLogoImageView;

  @NonNull
  public final View vl1boxSeparator;

  @NonNull
  public final Button vl1boxTitleTV;

  @NonNull
  public final LinearLayout vl1boxVLContent;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private UnitVl1boxBinding(@NonNull CustomLinearLayout rootView,
      @NonNull LinearLayout vl1boxBottomContainer, @NonNull Button vl1boxCTABt,
      @NonNull FrameLayout vl1boxImageContainer, @NonNull SimpleDraweeView vl1boxImageView,
      @NonNull FrameLayout vl1boxLogoImageContainer, @NonNull SimpleDraweeView vl1boxLogoImageView,
      @NonNull View vl1boxSeparator, @NonNull Button vl1boxTitleTV,
      @NonNull LinearLayout vl1boxVLContent) {
    this.rootView = rootView;
    this.vl1boxBottomContainer = vl1boxBottomContainer;
    this.vl1boxCTABt = vl1boxCTABt;
    this.vl1boxImageContainer = vl1boxImageContainer;
    this.vl1boxImageView = vl1boxImageView;
    this.vl1boxLogoImageContainer = vl1boxLogoImageContainer;
    this.vl1boxLogoImageView = vl1boxLogoImageView;
    this.vl1boxSeparator = vl1boxSeparator;
    this.vl1boxTitleTV = vl1boxTitleTV;
    this.vl1boxVLContent = vl1boxVLContent;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnitVl1boxBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated view is returned detached, and no parent is available to
    // build layout params for it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnitVl1boxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies layout params and the
    // returned view stays the inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.unit_vl1box, parent, false);
    if (attachToParent) {
      // parent is marked Nullable, but asking to attach with a null parent fails here with a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnitVl1boxBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets every failed lookup jump to the shared error path below, while id
    // still holds the identifier last tried.
    missingId: {
      id = R.id.vl1boxBottomContainer;
      // findChildViewById searches the descendants of rootView, not rootView itself. Its generic
      // result is cast to LinearLayout on assignment, so a view of another class under this id
      // throws ClassCastException.
      LinearLayout vl1boxBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (vl1boxBottomContainer == null) {
        break missingId;
      }

      id = R.id.vl1boxCTABt;
      Button vl1boxCTABt = ViewBindings.findChildViewById(rootView, id);
      if (vl1boxCTABt == null) {
        break missingId;
      }

      id = R.id.vl1boxImageContainer;
      FrameLayout vl1boxImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (vl1boxImageContainer == null) {
        break missingId;
      }

      id = R.id.vl1boxImageView;
      SimpleDraweeView vl1boxImageView = ViewBindings.findChildViewById(rootView, id);
      if (vl1boxImageView == null) {
        break missingId;
      }

      id = R.id.vl1boxLogoImageContainer;
      FrameLayout vl1boxLogoImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (vl1boxLogoImageContainer == null) {
        break missingId;
      }

      id = R.id.vl1boxLogoImageView;
      SimpleDraweeView vl1boxLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (vl1boxLogoImageView == null) {
        break missingId;
      }

      id = R.id.vl1boxSeparator;
      View vl1boxSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vl1boxSeparator == null) {
        break missingId;
      }

      id = R.id.vl1boxTitleTV;
      Button vl1boxTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (vl1boxTitleTV == null) {
        break missingId;
      }

      id = R.id.vl1boxVLContent;
      LinearLayout vl1boxVLContent = ViewBindings.findChildViewById(rootView, id);
      if (vl1boxVLContent == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast requires the inflated root to be a
      // CustomLinearLayout.
      return new UnitVl1boxBinding((CustomLinearLayout) rootView, vl1boxBottomContainer,
          vl1boxCTABt, vl1boxImageContainer, vl1boxImageView, vl1boxLogoImageContainer,
          vl1boxLogoImageView, vl1boxSeparator, vl1boxTitleTV, vl1boxVLContent);
    }
    // For example, if vl1boxSeparator were absent, id equals R.id.vl1boxSeparator here and the
    // message ends with a full resource name of the form package:id/vl1boxSeparator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
