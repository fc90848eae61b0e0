/*
 * Binds the eleven views of the unit_weather_ext_carousel_extended_item layout (icons and text
 * fields under a ConstraintLayout root) to final fields. Either inflate overload builds the tree
 * from that layout and passes the root to bind. bind resolves each child id in declaration order,
 * stops at the first one not found and throws a NullPointerException carrying that id's resource
 * name. Otherwise it wraps the root and children in a new instance, whose final fields keep the
 * views found at bind time.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;

public final class UnitWeatherExtCarouselExtendedItemBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as ConstraintLayout; bind casts the passed view to this type, so a
   * root of any other class fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView extendedChancePrecipImg;

  @NonNull
  public final TextView extendedChancePrecipLabel;

  @NonNull
  public final TextView extendedChancePrecipValueTv;

  @NonNull
  public final TextView extendedConditionTv;

  @NonNull
  public final TextView extendedHighTemp;

  @NonNull
  public final TextView extendedHighTempValueTv;

  @NonNull
  public final ImageView extendedItemImg;

  @NonNull
  public final TextView extendedItemMonthDayTv;

  @NonNull
  public final TextView extendedItemWeekDayAlias;

  @NonNull
  public final TextView extendedLowTemp;

  @NonNull
  public final TextView extendedLowTempValueTv;

  /**
   * Called only from bind, after each view has been confirmed non-null.
   */
  private UnitWeatherExtCarouselExtendedItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView extendedChancePrecipImg, @NonNull TextView extendedChancePrecipLabel,
      @NonNull TextView extendedChancePrecipValueTv, @NonNull TextView extendedConditionTv,
      @NonNull TextView extendedHighTemp, @NonNull TextView extendedHighTempValueTv,
      @NonNull ImageView extendedItemImg, @NonNull TextView extendedItemMonthDayTv,
      @NonNull TextView extendedItemWeekDayAlias, @NonNull TextView extendedLowTemp,
      @NonNull TextView extendedLowTempValueTv) {
    this.rootView = rootView;
    this.extendedChancePrecipImg = extendedChancePrecipImg;
    this.extendedChancePrecipLabel = extendedChancePrecipLabel;
    this.extendedChancePrecipValueTv = extendedChancePrecipValueTv;
    this.extendedConditionTv = extendedConditionTv;
    this.extendedHighTemp = extendedHighTemp;
    this.extendedHighTempValueTv = extendedHighTempValueTv;
    this.extendedItemImg = extendedItemImg;
    this.extendedItemMonthDayTv = extendedItemMonthDayTv;
    this.extendedItemWeekDayAlias = extendedItemWeekDayAlias;
    this.extendedLowTemp = extendedLowTemp;
    this.extendedLowTempValueTv = extendedLowTempValueTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnitWeatherExtCarouselExtendedItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent leaves the inflated root unattached, with no parent to derive layout params
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnitWeatherExtCarouselExtendedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs; passing
    // true would return the parent instead.
    View root = inflater.inflate(R.layout.unit_weather_ext_carousel_extended_item, parent, false);
    if (attachToParent) {
      // Attaching after inflation means the same root object is both added to parent and bound.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view already inflated from this layout, not only ones from inflate. Lookups never
   * test the root itself, only its descendants.
   */
  @NonNull
  public static UnitWeatherExtCarouselExtendedItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed check breaks out of this block to the error path, with id left at the value that
    // failed.
    missingId: {
      id = R.id.extendedChancePrecipImg;
      // The generic result is cast on assignment, so a view under this id that is not an ImageView
      // throws ClassCastException instead of being skipped.
      ImageView extendedChancePrecipImg = ViewBindings.findChildViewById(rootView, id);
      if (extendedChancePrecipImg == null) {
        break missingId;
      }

      // The order of these blocks decides which id is reported when several are missing. With both
      // extendedConditionTv and extendedLowTemp absent, only extendedConditionTv is named, because
      // its check comes first.
      id = R.id.extendedChancePrecipLabel;
      TextView extendedChancePrecipLabel = ViewBindings.findChildViewById(rootView, id);
      if (extendedChancePrecipLabel == null) {
        break missingId;
      }

      id = R.id.extendedChancePrecipValueTv;
      TextView extendedChancePrecipValueTv = ViewBindings.findChildViewById(rootView, id);
      if (extendedChancePrecipValueTv == null) {
        break missingId;
      }

      id = R.id.extendedConditionTv;
      TextView extendedConditionTv = ViewBindings.findChildViewById(rootView, id);
      if (extendedConditionTv == null) {
        break missingId;
      }

      id = R.id.extendedHighTemp;
      TextView extendedHighTemp = ViewBindings.findChildViewById(rootView, id);
      if (extendedHighTemp == null) {
        break missingId;
      }

      id = R.id.extendedHighTempValueTv;
      TextView extendedHighTempValueTv = ViewBindings.findChildViewById(rootView, id);
      if (extendedHighTempValueTv == null) {
        break missingId;
      }

      id = R.id.extendedItemImg;
      ImageView extendedItemImg = ViewBindings.findChildViewById(rootView, id);
      if (extendedItemImg == null) {
        break missingId;
      }

      id = R.id.extendedItemMonthDayTv;
      TextView extendedItemMonthDayTv = ViewBindings.findChildViewById(rootView, id);
      if (extendedItemMonthDayTv == null) {
        break missingId;
      }

      id = R.id.extendedItemWeekDayAlias;
      TextView extendedItemWeekDayAlias = ViewBindings.findChildViewById(rootView, id);
      if (extendedItemWeekDayAlias == null) {
        break missingId;
      }

      id = R.id.extendedLowTemp;
      TextView extendedLowTemp = ViewBindings.findChildViewById(rootView, id);
      if (extendedLowTemp == null) {
        break missingId;
      }

      id = R.id.extendedLowTempValueTv;
      TextView extendedLowTempValueTv = ViewBindings.findChildViewById(rootView, id);
      if (extendedLowTempValueTv == null) {
        break missingId;
      }

      // Reaching this return means all eleven lookups succeeded.
      return new UnitWeatherExtCarouselExtendedItemBinding((ConstraintLayout) rootView,
          extendedChancePrecipImg, extendedChancePrecipLabel, extendedChancePrecipValueTv,
          extendedConditionTv, extendedHighTemp, extendedHighTempValueTv, extendedItemImg,
          extendedItemMonthDayTv, extendedItemWeekDayAlias, extendedLowTemp,
          extendedLowTempValueTv);
    }
    // id still holds the value set before the failing lookup, so getResourceName turns it into a
    // readable name such as package:id/extendedItemImg when that view is the absent one.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name, and the exception type is
    // NullPointerException rather than an inflation error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
