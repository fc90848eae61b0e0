/*
 * Holds typed references to the alerts ViewPager2 and the nowcast container inside the appbar_tray
 * layout, whose root is a LinearLayout. The inflate overloads create the view and delegate to
 * bind. bind resolves each child by id and either returns a complete binding or throws, naming the
 * first id it could not find.
 */
package torneren.android.feature_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import torneren.android.feature_common.R;

/**
 * A view binding and inflater to bind {@link R.layout.appbar_tray} to its children views.
 */
public final class AppbarTrayBinding implements ViewBinding {

  private final LinearLayout rootView;

  public final ViewPager2 alertsCarouselPager;

  public final RelativeLayout nowcastContainer;

  private AppbarTrayBinding(
      LinearLayout rootView,
      ViewPager2 alertsCarouselPager,
      RelativeLayout nowcastContainer
  ) {
    this.rootView = rootView;
    this.alertsCarouselPager = alertsCarouselPager;
    this.nowcastContainer = nowcastContainer;
  }

  @Override
  public LinearLayout getRoot() {
    return this.rootView;
  }

  public static AppbarTrayBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AppbarTrayBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, only supplies layout params because attachToRoot is false; attaching
    // is left to addView, so the view is added once, and attachToParent true needs a non-null
    // parent.
    View view = inflater.inflate(R.layout.appbar_tray, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return AppbarTrayBinding.bind(view);
  }

  public static AppbarTrayBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.alertsCarouselPager;
      ViewPager2 alertsCarouselPager = ViewBindings.findChildViewById(rootView, id);
      if (alertsCarouselPager == null) {
        break missingId;
      }

      id = R.id.nowcastContainer;
      RelativeLayout nowcastContainer = ViewBindings.findChildViewById(rootView, id);
      if (nowcastContainer == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root throws
      // ClassCastException.
      return new AppbarTrayBinding((LinearLayout) rootView, alertsCarouselPager, nowcastContainer);
    }
    // Reached only through a break, when id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
