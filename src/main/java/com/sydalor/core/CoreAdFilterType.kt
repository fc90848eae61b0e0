/*
 * Lists what an ad filter can target: advertiser, campaign or single ad.
 */
package com.sydalor.core

enum class CoreAdFilterType {
    ADVERTISER,
    CAMPAIGN,
    AD;

    companion object
}
