/*
 * Gives typed access to the unit_section_politics_banner layout: a CustomConstraintLayout root
 * holding a banner image and a title text view. Either inflate overload ends in bind. bind finds
 * the image, then the title, and either returns a binding with both set or throws naming the first
 * one that is absent.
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

public final class UnitSectionPoliticsBannerBinding implements ViewBinding {
  /**
   * Returned by getRoot; sectionPoliticsBannerContainer refers to this same object.
   */
  @NonNull
  private final CustomConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView politicsBannerImage;

  @NonNull
  public final TextView politicsBannerTitleTV;

  @NonNull
  public final CustomConstraintLayout sectionPoliticsBannerContainer;

  private UnitSectionPoliticsBannerBinding(@NonNull CustomConstraintLayout rootView,
      @NonNull SimpleDraweeView politicsBannerImage, @NonNull TextView politicsBannerTitleTV,
      @NonNull CustomConstraintLayout sectionPoliticsBannerContainer) {
    this.rootView = rootView;
    this.politicsBannerImage = politicsBannerImage;
    this.politicsBannerTitleTV = politicsBannerTitleTV;
    this.sectionPoliticsBannerContainer = sectionPoliticsBannerContainer;
  }

  @Override
  @NonNull
  public CustomConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnitSectionPoliticsBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnitSectionPoliticsBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than parent, so bind searches the right
    // tree. Attaching, if requested, happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.unit_section_politics_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnitSectionPoliticsBannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If the image is missing, the title is never searched, so the error names politicsBannerImage
    // even when both views are absent.
    missingId: {
      id = R.id.politicsBannerImage;
      SimpleDraweeView politicsBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (politicsBannerImage == null) {
        break missingId;
      }

      id = R.id.politicsBannerTitleTV;
      TextView politicsBannerTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (politicsBannerTitleTV == null) {
        break missingId;
      }

      // This is taken from rootView itself rather than searched for. It throws ClassCastException
      // if the root is some other layout type.
      CustomConstraintLayout sectionPoliticsBannerContainer = (CustomConstraintLayout) rootView;

      return new UnitSectionPoliticsBannerBinding((CustomConstraintLayout) rootView,
          politicsBannerImage, politicsBannerTitleTV, sectionPoliticsBannerContainer);
    }
    // The id left by the last failed lookup becomes a readable resource name in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
