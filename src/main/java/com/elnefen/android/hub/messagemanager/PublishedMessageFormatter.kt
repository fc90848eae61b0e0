package com.elnefen.android.hub.messagemanager

/**
 * The result is header and body in Base64, joined by dots with the nonce last.
 */
interface PublishedMessageFormatter {
    /**
     * Given message, produces valid Published message including required nonce.
     */
    fun getPublishedMessageFormat(
        msgJson: String,
        apiKey: String,
        topic: String,
        powd: Int,
        epoch: Long = System.currentTimeMillis()
    ): String
}
