/*
 * Shows the empty state for weather alerts by inflating the no_alerts_view layout into this
 * ConstraintLayout, with all three constructors inflating it so the content is the same however
 * the view is created.
 */
package com.torneren.android.feature_weather_alerts.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.torneren.android.feature_weather_alerts.R

class NoAlertsView : ConstraintLayout {
  constructor(context: Context) : super(context) {
    // With attachToRoot set to true, the inflated views become children of this view.
    LayoutInflater.from(context).inflate(R.layout.no_alerts_view, this, true)
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    LayoutInflater.from(context).inflate(R.layout.no_alerts_view, this, true)
  }

  constructor(context: Context, attrs: AttributeSet?, attributeSetId: Int) : super(
    context,
    attrs,
    attributeSetId
  ) {
    LayoutInflater.from(context).inflate(R.layout.no_alerts_view, this, true)
  }
}
