package com.quadator.connatixplayersdk.internal.omsdk

/**
 * Any failure of an OMService step, with the reason as its message.
 */
internal class OMServiceException(message: String) : Exception(message)
