/*
 * Describes one ad line item and serializes it through a surrogate that holds priority as a
 * nullable Int. Serializing writes Priority.value. Deserializing maps the Int back through
 * Priority.fromInt and uses DEFAULT when the field is absent or null.
 */
package com.quadator.connatixplayersdk.external

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * One ad source of Advertising.lineItems: its ad tag URL and the priority it is tried with.
 */
@Serializable(with = LineItemSerializer::class)
data class LineItem(
    val url: String,
    val priority: Priority = Priority.DEFAULT
)

/**
 * Priority is nullable with a null default, so input without a priority still decodes.
 */
@Serializable
internal data class LineItemSurrogate(
    val url: String,
    val priority: Int? = null
)

/**
 * Writes priority as its int value; an absent priority reads as DEFAULT.
 */
internal object LineItemSerializer : KSerializer<LineItem> {
    override val descriptor: SerialDescriptor = LineItemSurrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, value: LineItem) {
        // Priority is always written, even when it is DEFAULT, so the output always carries an Int
        // priority.
        encoder.encodeSerializableValue(LineItemSurrogate.serializer(), LineItemSurrogate(value.url, value.priority.value))
    }

    override fun deserialize(decoder: Decoder): LineItem {
        val surrogate = decoder.decodeSerializableValue(LineItemSurrogate.serializer())
        return LineItem(surrogate.url, surrogate.priority?.let { Priority.fromInt(it) } ?: Priority.DEFAULT)
    }
}
