/*
 * Mutable holder for the selected API mode name and the domain used in feature mode.
 */
package com.torneren.android.app.data

interface ApiModeStore {
    var apiMode: String
    var featureDomain: String
}
