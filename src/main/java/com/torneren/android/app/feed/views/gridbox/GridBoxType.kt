/*
 * Cell styles a grid box can render, chosen per adapter.
 */
package com.torneren.android.app.feed.views.gridbox

enum class GridBoxType {
    Hurricane,
    Details,
    Commerce
}
