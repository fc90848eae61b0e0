/*
 * Author profile stored as Content, with every field nullable and defaulting to null. The
 * generated data class equality covers only these constructor fields, not inherited Content ones.
 */
package com.elnefen.magnumapi.network.model.content

data class Author(
        var name: String? = null,
        var email: String? = null,
        var title: String? = null,
        var img: Image? = null,
        var twitter_username: String? = null,
        var facebook_username: String? = null,
        var facebook_uid: String? = null,
        var gplus_uid: String? = null,
        var bio: String? = null
) : Content()
