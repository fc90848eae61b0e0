package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.torneren.android.app.R;
import com.torneren.android.app.customview.HeightWrappingViewPager;
import com.torneren.android.app.customview.sizechangedlistener.CustomFrameLayout;

/**
 * Typed handle to feed_tab_layout, whose root is the custom CustomFrameLayout; all six child views
 * are required.
 */
public final class FeedTabLayoutBinding implements ViewBinding {
  @NonNull
  private final CustomFrameLayout rootView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final View feedTabBottomRuler;

  @NonNull
  public final View feedTabTopRuler;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final HeightWrappingViewPager tabPager;

  private FeedTabLayoutBinding(@NonNull CustomFrameLayout rootView, @NonNull Guideline endGuideline,
      @NonNull View feedTabBottomRuler, @NonNull View feedTabTopRuler,
      @NonNull Guideline startGuideline, @NonNull TabLayout tabLayout,
      @NonNull HeightWrappingViewPager tabPager) {
    this.rootView = rootView;
    this.endGuideline = endGuideline;
    this.feedTabBottomRuler = feedTabBottomRuler;
    this.feedTabTopRuler = feedTabTopRuler;
    this.startGuideline = startGuideline;
    this.tabLayout = tabLayout;
    this.tabPager = tabPager;
  }

  @Override
  @NonNull
  public CustomFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached so that attaching, if asked for, happens only once below.
    View root = inflater.inflate(R.layout.feed_tab_layout, parent, false);
    if (attachToParent) {
      // parent is nullable in the signature but required when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedTabLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order; the first view absent from rootView ends the block with id set
    // to it.
    missingId: {
      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.feedTabBottomRuler;
      // Plain View rulers are still required, so dropping them from the layout breaks binding.
      View feedTabBottomRuler = ViewBindings.findChildViewById(rootView, id);
      if (feedTabBottomRuler == null) {
        break missingId;
      }

      id = R.id.feedTabTopRuler;
      View feedTabTopRuler = ViewBindings.findChildViewById(rootView, id);
      if (feedTabTopRuler == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabPager;
      HeightWrappingViewPager tabPager = ViewBindings.findChildViewById(rootView, id);
      if (tabPager == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CustomFrameLayout.
      return new FeedTabLayoutBinding((CustomFrameLayout) rootView, endGuideline,
          feedTabBottomRuler, feedTabTopRuler, startGuideline, tabLayout, tabPager);
    }
    // Every failed lookup funnels here and throws NullPointerException with the missing view's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
