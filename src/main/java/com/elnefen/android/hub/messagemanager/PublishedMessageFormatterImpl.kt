/*
 * Builds a published message string: base64 header, dot, base64 body, dot, proof-of-work nonce.
 * The header is a MessageHeader turned into JSON by a Gson created on first use.
 */
package com.elnefen.android.hub.messagemanager

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.elnefen.android.hub.encoding.HashUtils
import com.elnefen.android.hub.encoding.toBase64

internal class PublishedMessageFormatterImpl : PublishedMessageFormatter {

    private val gson: Gson by lazy { GsonBuilder().create() }

    override fun getPublishedMessageFormat(
        msgJson: String,
        apiKey: String,
        topic: String,
        powd: Int,
        epoch: Long
    ): String {
        val msgJsonInBase64 = msgJson.toBase64()
        val messageHeaderInBase64 = MessageHeader(apiKey, topic, epoch)
            .toJson()
            .toBase64()

        return messageHeaderInBase64 + "." +
                msgJsonInBase64 + "." +
                calculateNonce(msgJsonInBase64, messageHeaderInBase64, powd)

    }

    // Proof of work: the nonce is the first counter whose hash starts with powd zeros
    internal fun calculateNonce(msgJsonInBase64: String, messageHeaderInBase64: String, powd: Int): Int =
        howManyIterationsUntil { i ->
            HashUtils
                .sha256("$messageHeaderInBase64.$msgJsonInBase64.$i")
                .startsWithNEqualCharacters(powd, '0')
        }


    /**
     * Counts up from zero, so the smallest passing counter is returned; with powd 0 the check
     * holds at once and the nonce is 0.
     */
    private fun howManyIterationsUntil(stopCondition: (Int) -> Boolean): Int {
        var i = 0
        while (!stopCondition(i)) {
            i++
        }
        return i
    }

    private inline fun Any.toJson(): String = gson.toJson(this)

    /**
     * With n of 2, "00ab" passes and "0a0b" fails, since only the first n characters are counted.
     */
    private inline fun String.startsWithNEqualCharacters(n: Int, character: Char): Boolean =
        take(n).count { it == character } == n


}
