package com.torneren.android.feature_article_details.ui.viewholders.header

/**
 * Collection names and the delay used by the shared header logic.
 */
private const val CREDIT_CARD_COLLECTION = "credit-card"
private const val ECOMMERCE_COLLECTION = "ecommerce"
private const val FAST_SCROLLING_AD_CHECK_DELAY_MS = 250L
