/*
 * Wraps the alerts payload in a single data field.
 */
package com.elnefen.magnumapi.network.entities

import com.elnefen.magnumapi.network.model.data.AlertsData

data class AlertsResponse(val data: AlertsData)
