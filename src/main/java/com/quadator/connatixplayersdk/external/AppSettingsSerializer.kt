/*
 * Converts AppSettings to and from the flat layout described by AppSettingsSurrogate. Serializing
 * copies every public and internal property into a surrogate, then writes its fields one by one by
 * element index, so the indices must follow the surrogate's property order. Booleans become 1 or 0
 * integers, and most nullable fields are left out when null. Deserializing decodes a whole
 * surrogate and rebuilds AppSettings from constructor properties only, so the internal fields keep
 * their defaults.
 */
package com.quadator.connatixplayersdk.external

import com.quadator.connatixplayersdk.internal.models.GDPRInfo
import com.quadator.connatixplayersdk.internal.models.GPPInfo
import com.quadator.connatixplayersdk.internal.models.TCFInfo
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

internal object AppSettingsSerializer : KSerializer<AppSettings> {

    /**
     * Borrowing the surrogate's descriptor means indices 0 to 17 below refer to its elements, and
     * deserialize decodes with that same layout.
     */
    override val descriptor: SerialDescriptor = AppSettingsSurrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, value: AppSettings) {
        // Flags are flattened to integers here, so isPaid = true gives appIsPaid = 1, and
        // connectionType is reduced to its value.
        val surrogate = AppSettingsSurrogate(
            domainURL = value.domainURL,
            storeURL = value.storeURL,
            appCategories = value.appCategories,
            appPrivacyPolicy = if (value.hasPrivacyPolicy) 1 else 0,
            appIsPaid = if (value.isPaid) 1 else 0,
            appPageURL = value.appPageURL,
            reactNativeSdkVersion = value.reactNativeSdkVersion,
            flutterSdkVersion = value.flutterSdkVersion,
            useContentOnlyDomain = value.useContentOnlyDomain,
            usPrivacyString = value.usPrivacyString,
            cmp = value.cmp,
            tcf = value.tcf,
            gpp = value.gpp,
            deviceID = value.deviceID,
            bundleID = value.bundleID,
            appVersion = value.appVersion,
            sdkVersion = value.sdkVersion,
            connectionType = value.connectionType?.value
        )
        // Elements are written by hand rather than through the surrogate serializer, so each null
        // check below decides whether a key appears at all.
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, surrogate.domainURL)
            encodeStringElement(descriptor, 1, surrogate.storeURL)
            encodeSerializableElement(descriptor, 2, ListSerializer(String.serializer()), surrogate.appCategories)
            encodeIntElement(descriptor, 3, surrogate.appPrivacyPolicy)
            encodeIntElement(descriptor, 4, surrogate.appIsPaid)
            // A null optional is skipped, so its key is absent from the output rather than written
            // as null.
            surrogate.appPageURL?.let {
                encodeStringElement(descriptor, 5, it)
            }
            surrogate.reactNativeSdkVersion?.let {
                encodeStringElement(descriptor, 6, it)
            }
            surrogate.flutterSdkVersion?.let {
                encodeStringElement(descriptor, 7, it)
            }
            surrogate.useContentOnlyDomain?.let {
                encodeBooleanElement(descriptor, 8, it)
            }
            surrogate.usPrivacyString?.let {
                encodeStringElement(descriptor, 9, it)
            }
            encodeSerializableElement(descriptor, 10, GDPRInfo.serializer(), surrogate.cmp)
            encodeSerializableElement(descriptor, 11, TCFInfo.serializer(), surrogate.tcf)
            encodeSerializableElement(descriptor, 12, GPPInfo.serializer(), surrogate.gpp)
            // Unlike the other nullable strings, deviceID is always written, and null falls back
            // to an empty string.
            encodeStringElement(descriptor, 13, surrogate.deviceID ?: "")
            surrogate.bundleID?.let {
                encodeStringElement(descriptor, 14, it)
            }
            surrogate.appVersion?.let {
                encodeStringElement(descriptor, 15, it)
            }
            surrogate.sdkVersion?.let {
                encodeStringElement(descriptor, 16, it)
            }
            // When present, the connection value is converted with toInt and written as an
            // integer.
            surrogate.connectionType?.let {
                encodeIntElement(descriptor, 17, it.toInt())
            }
        }
    }

    override fun deserialize(decoder: Decoder): AppSettings {
        val surrogate = decoder.decodeSerializableValue(AppSettingsSurrogate.serializer())
        // Only a stored value of exactly 1 restores true, so 0 or 2 gives false. usPrivacyString,
        // cmp, tcf, gpp and the ID and version fields are not copied back.
        return AppSettings(
            domainURL = surrogate.domainURL,
            storeURL = surrogate.storeURL,
            appCategories = surrogate.appCategories,
            hasPrivacyPolicy = surrogate.appPrivacyPolicy == 1,
            isPaid = surrogate.appIsPaid == 1,
            appPageURL = surrogate.appPageURL,
            reactNativeSdkVersion = surrogate.reactNativeSdkVersion,
            flutterSdkVersion = surrogate.flutterSdkVersion,
            useContentOnlyDomain = surrogate.useContentOnlyDomain
        )
    }
}
