/*
 * Serializable author record with ids, name, social account fields and an optional ImageStub.
 */
package com.elnefen.magnumapi.network.model.content.support

import java.io.Serializable

/**
 * All fields default, so a no-argument construction works.
 */
data class AuthorStub (
        val coid: Int = 0,
        val uuid: String? = null,
        val name: String? = null,
        val facebook_uid: String? = null,
        val facebook_username: String? = null,
        val twitter_username: String?= null,
        val gplus_uid: String?= null,
        val img: ImageStub? = null
): Serializable
