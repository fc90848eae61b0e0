/*
 * Keeps widget data as one mutable string, which WidgetRepository fills with JSON.
 */
package com.torneren.android.feature_widget.data

interface WidgetDataStore {

  var widgetData: String
}
