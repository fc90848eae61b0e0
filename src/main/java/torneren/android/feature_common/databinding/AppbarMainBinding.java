/*
 * Holds typed references to the child views of the appbar_main layout, covering a logo and title,
 * a group of alert views and a group of forecast views. Both inflate overloads inflate the layout
 * and hand the result to bind. bind checks each id in declaration order and constructs the binding
 * only when every child is present. A missing child ends the lookup at once and surfaces as a
 * NullPointerException naming that id's resource.
 */
package torneren.android.feature_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.customview.appbar.HTVMainAppbar;

import torneren.android.feature_common.R;

/**
 * A view binding and inflater to bind {@link R.layout.appbar_main} to its children views.
 */
public final class AppbarMainBinding implements ViewBinding {

  /**
   * Typed as the custom HTVMainAppbar, so the layout's root must be that class; getRoot hands it
   * back without a cast.
   */
  private final HTVMainAppbar rootView;

  public final ImageView appbarLogoIV;

  public final TextView appbarTitleTV;

  public final ImageView mainAppbarAlertsCaret;

  public final TextView mainAppbarAlertsCountTV;

  public final ImageButton mainAppbarAlertsIconIV;

  public final ConstraintLayout mainAppbarAlertsView;

  public final RelativeLayout mainAppbarForecastBt;

  public final ImageView mainAppbarForecastIcon;

  public final TextView mainAppbarForecastTempTV;

  private AppbarMainBinding(
      HTVMainAppbar rootView,
      ImageView appbarLogoIV,
      TextView appbarTitleTV,
      ImageView mainAppbarAlertsCaret,
      TextView mainAppbarAlertsCountTV,
      ImageButton mainAppbarAlertsIconIV,
      ConstraintLayout mainAppbarAlertsView,
      RelativeLayout mainAppbarForecastBt,
      ImageView mainAppbarForecastIcon,
      TextView mainAppbarForecastTempTV
  ) {
    this.rootView = rootView;
    this.appbarLogoIV = appbarLogoIV;
    this.appbarTitleTV = appbarTitleTV;
    this.mainAppbarAlertsCaret = mainAppbarAlertsCaret;
    this.mainAppbarAlertsCountTV = mainAppbarAlertsCountTV;
    this.mainAppbarAlertsIconIV = mainAppbarAlertsIconIV;
    this.mainAppbarAlertsView = mainAppbarAlertsView;
    this.mainAppbarForecastBt = mainAppbarForecastBt;
    this.mainAppbarForecastIcon = mainAppbarForecastIcon;
    this.mainAppbarForecastTempTV = mainAppbarForecastTempTV;
  }

  @Override
  public HTVMainAppbar getRoot() {
    return this.rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params from the XML are not resolved against any
   * container and nothing is attached.
   */
  public static AppbarMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AppbarMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true: the parent only informs layout
    // params here, and addView below does the attaching, which needs a non-null parent.
    View view = inflater.inflate(R.layout.appbar_main, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return AppbarMainBinding.bind(view);
  }

  public static AppbarMainBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is assigned before its lookup so that, after a break, id still names the view that
      // failed; lookups run in field order, so only the first missing view is reported even if
      // several are absent.
      id = R.id.appbarLogoIV;
      ImageView appbarLogoIV = ViewBindings.findChildViewById(rootView, id);
      if (appbarLogoIV == null) {
        break missingId;
      }

      id = R.id.appbarTitleTV;
      TextView appbarTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (appbarTitleTV == null) {
        break missingId;
      }

      id = R.id.mainAppbarAlertsCaret;
      ImageView mainAppbarAlertsCaret = ViewBindings.findChildViewById(rootView, id);
      if (mainAppbarAlertsCaret == null) {
        break missingId;
      }

      id = R.id.mainAppbarAlertsCountTV;
      TextView mainAppbarAlertsCountTV = ViewBindings.findChildViewById(rootView, id);
      if (mainAppbarAlertsCountTV == null) {
        break missingId;
      }

      id = R.id.mainAppbarAlertsIconIV;
      ImageButton mainAppbarAlertsIconIV = ViewBindings.findChildViewById(rootView, id);
      if (mainAppbarAlertsIconIV == null) {
        break missingId;
      }

      id = R.id.mainAppbarAlertsView;
      ConstraintLayout mainAppbarAlertsView = ViewBindings.findChildViewById(rootView, id);
      if (mainAppbarAlertsView == null) {
        break missingId;
      }

      id = R.id.mainAppbarForecastBt;
      RelativeLayout mainAppbarForecastBt = ViewBindings.findChildViewById(rootView, id);
      if (mainAppbarForecastBt == null) {
        break missingId;
      }

      id = R.id.mainAppbarForecastIcon;
      ImageView mainAppbarForecastIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainAppbarForecastIcon == null) {
        break missingId;
      }

      id = R.id.mainAppbarForecastTempTV;
      TextView mainAppbarForecastTempTV = ViewBindings.findChildViewById(rootView, id);
      if (mainAppbarForecastTempTV == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root cast throws ClassCastException if
      // the layout root is not an HTVMainAppbar.
      return new AppbarMainBinding((HTVMainAppbar) rootView, appbarLogoIV, appbarTitleTV,
          mainAppbarAlertsCaret, mainAppbarAlertsCountTV, mainAppbarAlertsIconIV,
          mainAppbarAlertsView, mainAppbarForecastBt, mainAppbarForecastIcon,
          mainAppbarForecastTempTV);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; for
    // example, a missing title view reports the name of R.id.appbarTitleTV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
