package com.elnefen.magnumapi.network

/**
 * Indicates which environment you communicate with.
 */
const val API_MODE_PROD = "prod"
/**
 * The remaining environment identifiers, each a plain lowercase string.
 */
const val API_MODE_QA = "qa"
const val API_MODE_STAGE = "stage"
const val API_MODE_FEATURE = "feature"
