package com.torneren.android.app.customview.appbar.carousel

private const val ARG_PAGE = "page"

/**
 * Views are found by this tag followed by the page position, so a page at position 2 carries
 * "ALERT_CAROUSEL_FRAG_TAG2".
 */
const val ALERT_CAROUSEL_FRAG_TAG = "ALERT_CAROUSEL_FRAG_TAG"
