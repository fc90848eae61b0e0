/*
 * Holds one show's id, title, image, publish date and keywords, each possibly null.
 */
package com.elnefen.magnumapi.network.model.frequency

import java.io.Serializable

data class FrequencyShow(val id: String?, val title: String?, val image_url: String?,
                         val date_publish: String?, val keywords: String?) : Serializable
