package com.elnefen.magnumapi.network.model

/**
 * Marks a String field of an [ApiMappable] whose value names an api and a key (e.g.
 * "$dewy-simple:temp"); map() replaces it with the value read from that api's response.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Mappable
