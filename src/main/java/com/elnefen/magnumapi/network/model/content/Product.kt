/*
 * Serializable product data whose fields all default to null, so callers may supply any subset;
 * prices are strings.
 */
package com.elnefen.magnumapi.network.model.content

import java.io.Serializable

class Product(
    val id: String? = null,
    val title: String? = null,
    val description: String? = null,
    val image: String? = null,
    val originalPrice: String? = null,
    val price: String? = null,
    val url: String? = null,
    val link: String? = null
) : Serializable
