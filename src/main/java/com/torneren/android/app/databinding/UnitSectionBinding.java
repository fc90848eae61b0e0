/*
 * Binds the unit_section layout, whose root is a CustomFrameLayout, to typed references for its
 * section container, divider and title text. Both inflate overloads end in bind, which looks up
 * the three children in order and builds the object or throws on the first missing one. The root
 * is exposed twice, through getRoot and as unitSectionContainer.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;
import com.torneren.android.app.customview.sizechangedlistener.CustomFrameLayout;

public final class UnitSectionBinding implements ViewBinding {
  @NonNull
  private final CustomFrameLayout rootView;

  @NonNull
  public final LinearLayout sectionContainer;

  @NonNull
  public final View sectionDivider;

  @NonNull
  public final TextView sectionTitleTV;

  /**
   * Refers to the same object as rootView; it is never searched for by id.
   */
  @NonNull
  public final CustomFrameLayout unitSectionContainer;

  private UnitSectionBinding(@NonNull CustomFrameLayout rootView,
      @NonNull LinearLayout sectionContainer, @NonNull View sectionDivider,
      @NonNull TextView sectionTitleTV, @NonNull CustomFrameLayout unitSectionContainer) {
    this.rootView = rootView;
    this.sectionContainer = sectionContainer;
    this.sectionDivider = sectionDivider;
    this.sectionTitleTV = sectionTitleTV;
    this.unitSectionContainer = unitSectionContainer;
  }

  @Override
  @NonNull
  public CustomFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnitSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnitSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root instead of parent. Any attaching is done by
    // the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.unit_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnitSectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each search, so the error below names the first child that was not
    // found, and the children after it are skipped.
    missingId: {
      id = R.id.sectionContainer;
      LinearLayout sectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (sectionContainer == null) {
        break missingId;
      }

      id = R.id.sectionDivider;
      View sectionDivider = ViewBindings.findChildViewById(rootView, id);
      if (sectionDivider == null) {
        break missingId;
      }

      id = R.id.sectionTitleTV;
      TextView sectionTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitleTV == null) {
        break missingId;
      }

      // This comes from the root itself, cast to CustomFrameLayout, and is the object getRoot
      // returns. A root of another type throws ClassCastException, but only after the three
      // children were found.
      CustomFrameLayout unitSectionContainer = (CustomFrameLayout) rootView;

      return new UnitSectionBinding((CustomFrameLayout) rootView, sectionContainer, sectionDivider,
          sectionTitleTV, unitSectionContainer);
    }
    // Only reached through a break, with id set to the failing lookup. The message carries that
    // id's full resource name, for example one ending in id/sectionDivider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
