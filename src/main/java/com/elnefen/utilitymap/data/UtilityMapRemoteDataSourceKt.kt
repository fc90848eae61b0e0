/*
 * Error messages used by the remote data source when a response lacks data or the eligible flag.
 */
@file:JvmName("UtilityMapRemoteDataSourceKt")

package com.elnefen.utilitymap.data

internal const val NO_DATA_ERROR_MSG = "Tried to get Vicini data, but response has null \"data\""
internal const val NO_ELIGIBLE_FIELD_ERROR_MSG =
    "Tried to get Vicini data, but response has null \"eligible\""
