/*
 * Exposes to Java, as MetaKt, the collection value that Meta.isEcommerce matches.
 */
@file:JvmName("MetaKt")

package com.elnefen.magnumapi.network.model.data

const val ECOMMERCE_COLLECTION = "ecommerce"
