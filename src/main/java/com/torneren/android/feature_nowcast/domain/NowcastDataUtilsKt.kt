/*
 * Helpers that classify a nowcast mode as live or not, and that pick preroll ad tags from Meta
 * according to the CCPA opt-out. Each tag helper logs which field it used.
 */
@file:JvmName("NowcastDataUtilsKt")

package com.torneren.android.feature_nowcast.domain

import com.elnefen.magnumapi.network.model.data.Meta
import com.elnefen.magnumapi.network.model.type.NowcastMode
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import timber.log.Timber

/**
 * A null receiver counts as not live, like demand; only live and upcoming return true.
 */
fun NowcastMode?.isLiveOrUpcoming(): Boolean {
    return when (this) {
        NowcastMode.live -> true
        NowcastMode.upcoming -> true
        NowcastMode.demand -> false
        null -> false
    }
}

/**
 * Opted-out users get preroll_tag_rdp and others get preroll_tagV2; a null chosen field gives an
 * empty string, with no fallback to the other field.
 */
fun Meta.getProperPrerollTag(hasUserOptedOutOfSale: Boolean): String {
    return if (hasUserOptedOutOfSale) {
        Timber.tag(LOG_TAG)
        Timber.i("Using meta.preroll_tag_rdp\n\n${preroll_tag_rdp ?: ""}")
        preroll_tag_rdp ?: ""
    } else {
        Timber.tag(LOG_TAG)
        Timber.i("Using meta.preroll_tagV2\n\n${preroll_tagV2 ?: ""}")
        preroll_tagV2 ?: ""
    }
}

/**
 * Uses the same selection for VOD tags: preroll_vod_rdp when opted out, otherwise preroll_vod, and
 * empty when null.
 */
fun Meta.getProperPrerollVODTag(hasUserOptedOutOfSale: Boolean): String {
    return if (hasUserOptedOutOfSale) {
        Timber.tag(LOG_TAG)
        Timber.i("Using meta.preroll_vod_rdp\n\n${preroll_vod_rdp ?: ""}")
        preroll_vod_rdp ?: ""
    } else {
        Timber.tag(LOG_TAG)
        Timber.i("Using meta.preroll_vod\n\n${preroll_vod ?: ""}")
        preroll_vod ?: ""
    }
}
