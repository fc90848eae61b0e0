/*
 * The shared contract for the mapper classes, each converting one response type into its model
 * type.
 */
package com.elnefen.magnumapi.network.mappers

/**
 * Maps a source object of type S, as read from the API, to a model object of type T.
 */
interface BaseMapper<S, T> {
    fun map(source: S): T
}
