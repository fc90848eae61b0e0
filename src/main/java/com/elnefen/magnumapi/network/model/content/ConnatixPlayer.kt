package com.elnefen.magnumapi.network.model.content

/**
 * The in-article video player slot of a detail content; its meta gives the ad category and url.
 */
class ConnatixPlayer : Content()
