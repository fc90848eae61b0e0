/*
 * Closings list rows, each either an institution with an optional location and status, or a letter
 * header.
 */
package com.torneren.android.feature_closings.domain.models

sealed class ClosingsListItem{
    data class InstitutionDetail(val name: String, val location: String?, val status: String?):ClosingsListItem()
    data class Header(val letter: String):ClosingsListItem()
}
