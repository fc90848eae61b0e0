/*
 * Binds the time range dialog layout, which holds start and end TimePickers in separate groups, a
 * TabHost with its tab strip and content frame, and set and cancel buttons. inflate creates the
 * LinearLayout-rooted layout and hands it to bind. bind resolves all nine required children in
 * declaration order and throws on the first one it cannot find. The finished binding exposes each
 * child as a final public field, while the root is reached only through getRoot.
 */
package com.torneren.android.app.feature_settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.feature_settings.R;

public final class TimePickerDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bCancelTimeRange;

  @NonNull
  public final Button bSetTimeRange;

  @NonNull
  public final LinearLayout endTimeGroup;

  @NonNull
  public final TimePicker endTimePicker;

  @NonNull
  public final LinearLayout startTimeGroup;

  @NonNull
  public final TimePicker startTimePicker;

  /**
   * The TabHost, tabs and tabcontent are all searched for from the root, so the binding does not
   * check that the strip and frame sit inside this TabHost.
   */
  @NonNull
  public final TabHost tabHost;

  /**
   * Found under the platform ID android.R.id.tabcontent, the ID a TabHost looks for when locating
   * the frame that holds tab contents.
   */
  @NonNull
  public final FrameLayout tabcontent;

  /**
   * Found under the platform ID android.R.id.tabs, the ID a TabHost looks for when locating its
   * tab strip.
   */
  @NonNull
  public final TabWidget tabs;

  private TimePickerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button bCancelTimeRange, @NonNull Button bSetTimeRange,
      @NonNull LinearLayout endTimeGroup, @NonNull TimePicker endTimePicker,
      @NonNull LinearLayout startTimeGroup, @NonNull TimePicker startTimePicker,
      @NonNull TabHost tabHost, @NonNull FrameLayout tabcontent, @NonNull TabWidget tabs) {
    this.rootView = rootView;
    this.bCancelTimeRange = bCancelTimeRange;
    this.bSetTimeRange = bSetTimeRange;
    this.endTimeGroup = endTimeGroup;
    this.endTimePicker = endTimePicker;
    this.startTimeGroup = startTimeGroup;
    this.startTimePicker = startTimePicker;
    this.tabHost = tabHost;
    this.tabcontent = tabcontent;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimePickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand when requested, so parent must be non-null if
    // attachToParent is true. A non-null parent with attachToParent false only supplies layout
    // params.
    View root = inflater.inflate(R.layout.time_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimePickerDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The nine lookups share one exit: each sets id first, so the break carries the ID of the
    // failed search. For example, if both buttons and endTimeGroup are found but endTimePicker is
    // absent, the exception names endTimePicker and the start pickers and tab views are never
    // searched.
    missingId: {
      id = R.id.bCancelTimeRange;
      Button bCancelTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (bCancelTimeRange == null) {
        break missingId;
      }

      id = R.id.bSetTimeRange;
      Button bSetTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (bSetTimeRange == null) {
        break missingId;
      }

      id = R.id.endTimeGroup;
      LinearLayout endTimeGroup = ViewBindings.findChildViewById(rootView, id);
      if (endTimeGroup == null) {
        break missingId;
      }

      id = R.id.endTimePicker;
      TimePicker endTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (endTimePicker == null) {
        break missingId;
      }

      id = R.id.startTimeGroup;
      LinearLayout startTimeGroup = ViewBindings.findChildViewById(rootView, id);
      if (startTimeGroup == null) {
        break missingId;
      }

      id = R.id.startTimePicker;
      TimePicker startTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (startTimePicker == null) {
        break missingId;
      }

      id = R.id.tabHost;
      TabHost tabHost = ViewBindings.findChildViewById(rootView, id);
      if (tabHost == null) {
        break missingId;
      }

      // Platform IDs come from android.R rather than the module's R, but they are found the same
      // way as the other children. If one is missing, its resource name is reported under the
      // android package.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      id = android.R.id.tabs;
      TabWidget tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found, so a wrong root type
      // raises ClassCastException only when all children are present.
      return new TimePickerDialogBinding((LinearLayout) rootView, bCancelTimeRange, bSetTimeRange,
          endTimeGroup, endTimePicker, startTimeGroup, startTimePicker, tabHost, tabcontent, tabs);
    }
    // Reached only through a break, never after a successful return. The numeric ID is turned into
    // its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
