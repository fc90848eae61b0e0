package net.sydalor.sdk.exception

/** An ad image declared larger than the SDK downloads. */
class LargeImageSizeDownloadException(message: String) : Exception(message)
