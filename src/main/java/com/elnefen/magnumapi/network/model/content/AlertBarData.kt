/*
 * Serializable holder for a list of news alerts and an integer reload value.
 */
package com.elnefen.magnumapi.network.model.content

import java.io.Serializable

data class AlertBarData(
    var alerts: List<NewsAlert>,
    val reload: Int
): Serializable, Cloneable {
    /**
     * Object.clone makes a shallow copy, so the clone shares the same alerts list.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any{
        return super.clone()
    }
}
