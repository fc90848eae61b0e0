/*
 * Carries a policy document's title and body, either possibly null.
 */
package com.elnefen.magnumapi.network.model.data

data class PolicyData(val title: String? = null, val body: String? = null)
