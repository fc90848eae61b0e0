/*
 * Event carrying updated header alerts data, which stays reassignable after posting.
 */
package com.torneren.android.app.support.events

import com.elnefen.magnumapi.network.model.data.HeaderAlertsData

class HeaderDataUpdatedEvent(var headerData: HeaderAlertsData)
