/*
 * Gives each ad rate type an integer code, from 2 to 8.
 */
package com.sydalor.core

/**
 * The default of 2 matches CPM, and every constant passes its code explicitly.
 */
enum class CoreRateType (val value: Int = 2){
    CPM(2),
    VCPM(value = 3),
    CPC(value = 4),
    CPV(value = 5),
    CPCV(value = 6),
    VIDEO_CPM(value = 7),
    VCPM_70(value = 8);

    companion object
}
