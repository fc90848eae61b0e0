/*
 * Holds the error types that player API calls report, one subclass per failing operation. Each
 * subclass keeps the arguments of the call that failed, plus either the JavaScript console message
 * or the exception that was caught. `message` and `code` both pick their value from the concrete
 * subtype. Reading `message` builds the text and also logs it under the tag given at construction.
 * Both `when` blocks cover every subclass of the sealed class, so a new subclass will not compile
 * until it has both a message and a code.
 */
package com.quadator.connatixplayersdk.external

import com.quadator.connatixplayersdk.internal.LogLevel
import com.quadator.connatixplayersdk.internal.Logger

/**
 * The private constructor means only the subclasses nested here can extend this class. `logTag` is
 * used only as the tag when `message` is logged.
 */
sealed class BaseAPIException private constructor(
    private val logTag: String
) : Exception() {

    /**
     * `consoleMessage` may be null, and a string template then renders it as the text "null".
     */
    class PlayJSError(logTag: String, val consoleMessage: String?) : BaseAPIException(logTag)
    class PauseJSError(logTag: String, val consoleMessage: String?) : BaseAPIException(logTag)
    class SetVolumeJSError(logTag: String, val volume: Float, val consoleMessage: String?) : BaseAPIException(logTag)
    class SetQualityJSError(logTag: String, val quality: Int, val consoleMessage: String?) : BaseAPIException(logTag)
    class GetQualityJSError(logTag: String, val consoleMessage: String?) : BaseAPIException(logTag)
    /**
     * The subclasses that wrap a caught exception show it in the message through its `toString()`.
     */
    class GetQualityCastError(logTag: String, val exception: Exception) : BaseAPIException(logTag)
    /**
     * Has no payload, so its message is fixed text.
     */
    class GetQualityPlayspaceImageStoryError(logTag: String) : BaseAPIException(logTag)
    class DisableAdvertisingJSError(logTag: String, val consoleMessage: String?) : BaseAPIException(logTag)
    class EnableAdvertisingJSError(logTag: String, val consoleMessage: String?) : BaseAPIException(logTag)
    class SetMacrosJSError(logTag: String, val macros: String, val consoleMessage: String?) : BaseAPIException(logTag)
    class SetPreRollBreak(logTag: String, val seconds: Int, val consoleMessage: String?) : BaseAPIException(logTag)
    class SetPostRollBreak(logTag: String, val seconds: Int, val consoleMessage: String?) : BaseAPIException(logTag)
    class AddFriendlyObstructionError(logTag: String, val exception: Exception) : BaseAPIException(logTag)
    class RemoveFriendlyObstructionError(logTag: String, val exception: Exception) : BaseAPIException(logTag)
    class UpdateConnectionTypeJSError(logTag: String, val type: Int, val consoleMessage: String?) : BaseAPIException(logTag)
    class GetVolumeJSError(logTag: String, val consoleMessage: String?) : BaseAPIException(logTag)
    /**
     * Its message is fixed and does not include the wrapped exception.
     */
    class GetVolumeCastError(logTag: String, val exception: Exception) : BaseAPIException(logTag)

    // Every read of the message also logs it as an error under the exception's tag.
    override val message: String
        get() = when (this) {
            is PlayJSError -> "Error setting the player to \"play\" state: $consoleMessage"
            is PauseJSError -> "Error setting the player to \"pause\" state: $consoleMessage"
            is SetVolumeJSError -> "Error setting player volume to $volume: $consoleMessage"
            is SetQualityJSError -> "Error setting video quality to $quality: $consoleMessage"
            is GetQualityJSError -> "Error getting video quality: $consoleMessage"
            is GetQualityCastError -> "Error getting video quality: ${exception}"
            is GetQualityPlayspaceImageStoryError -> "Error getting video quality. Current Playspace story is of image type, not video"
            is DisableAdvertisingJSError -> "Error disabling advertising: $consoleMessage"
            is EnableAdvertisingJSError -> "Error enabling advertising: $consoleMessage"
            is SetMacrosJSError -> "Error setting custom macros to $macros: $consoleMessage"
            is SetPreRollBreak -> "Error setting pre-roll break to $seconds seconds: $consoleMessage"
            is SetPostRollBreak -> "Error setting pos-troll break to $seconds seconds: $consoleMessage"
            is AddFriendlyObstructionError -> "Error adding friendly obstruction: ${exception}"
            is RemoveFriendlyObstructionError -> "Error removing friendly obstruction: ${exception}"
            is UpdateConnectionTypeJSError -> "Error updating connection to $type type: $consoleMessage"
            is GetVolumeJSError -> "Error getting player volume: $consoleMessage"
            is GetVolumeCastError -> "Error getting player volume. Could not cast JavaScript result to Float"
        }
            .also { Logger.log(LogLevel.ERROR, logTag, it) }

    /**
     * Codes run from 900 to 916 in declaration order, so each subtype has its own number. For
     * example, `SetMacrosJSError` maps to 909. Reading the code does not log anything.
     */
    val code: Int
        get() = when (this) {
            is PlayJSError -> 900
            is PauseJSError -> 901
            is SetVolumeJSError -> 902
            is SetQualityJSError -> 903
            is GetQualityJSError -> 904
            is GetQualityCastError -> 905
            is GetQualityPlayspaceImageStoryError -> 906
            is DisableAdvertisingJSError -> 907
            is EnableAdvertisingJSError -> 908
            is SetMacrosJSError -> 909
            is SetPreRollBreak -> 910
            is SetPostRollBreak -> 911
            is AddFriendlyObstructionError -> 912
            is RemoveFriendlyObstructionError -> 913
            is UpdateConnectionTypeJSError -> 914
            is GetVolumeJSError -> 915
            is GetVolumeCastError -> 916
        }
}
