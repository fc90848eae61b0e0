/*
 * Gives typed access to the unit_section_severe_banner layout, a CustomConstraintLayout root with
 * a banner image and a title text view. Both inflate overloads end in bind. bind casts the root,
 * finds the image and then the title, and returns a binding or throws for the first child it
 * cannot find.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torneren.android.app.R;
import com.torneren.android.app.customview.sizechangedlistener.CustomConstraintLayout;

public final class UnitSectionSevereBannerBinding implements ViewBinding {
  @NonNull
  private final CustomConstraintLayout rootView;

  /**
   * The same object as rootView, exposed as a public field next to getRoot.
   */
  @NonNull
  public final CustomConstraintLayout sectionSevereBannerContainer;

  @NonNull
  public final SimpleDraweeView severeBannerImage;

  @NonNull
  public final TextView severeBannerTitleTV;

  private UnitSectionSevereBannerBinding(@NonNull CustomConstraintLayout rootView,
      @NonNull CustomConstraintLayout sectionSevereBannerContainer,
      @NonNull SimpleDraweeView severeBannerImage, @NonNull TextView severeBannerTitleTV) {
    this.rootView = rootView;
    this.sectionSevereBannerContainer = sectionSevereBannerContainer;
    this.severeBannerImage = severeBannerImage;
    this.severeBannerTitleTV = severeBannerTitleTV;
  }

  @Override
  @NonNull
  public CustomConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnitSectionSevereBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnitSectionSevereBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than parent. Any attaching is done by
    // addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.unit_section_severe_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnitSectionSevereBannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type fails with
      // ClassCastException before any child is checked. id is still unassigned at this point,
      // which is legal because no break can happen before the first assignment.
      CustomConstraintLayout sectionSevereBannerContainer = (CustomConstraintLayout) rootView;

      // From here each search sets id first, so the first missing view is the one that gets
      // reported.
      id = R.id.severeBannerImage;
      SimpleDraweeView severeBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (severeBannerImage == null) {
        break missingId;
      }

      id = R.id.severeBannerTitleTV;
      TextView severeBannerTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (severeBannerTitleTV == null) {
        break missingId;
      }

      return new UnitSectionSevereBannerBinding((CustomConstraintLayout) rootView,
          sectionSevereBannerContainer, severeBannerImage, severeBannerTitleTV);
    }
    // Only reached through a break; the message ends with the full resource name of the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
