/*
 * Groups a footer string with privacy, terms and privacy_rights PolicyData entries, each nullable.
 */
package com.elnefen.magnumapi.network.dewy

import com.elnefen.magnumapi.network.model.data.PolicyData

data class PoliciesDataResponse(
    val footer: String?,
    val privacy: PolicyData?,
    val terms: PolicyData?,
    val privacy_rights: PolicyData?
)
