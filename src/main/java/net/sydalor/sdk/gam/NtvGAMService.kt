/*
 * Extracts key/value targeting parameters from a served banner creative and hands them to a
 * DFPServiceBlock callback. parseBannerCreative looks two ViewGroup levels into the ad view for
 * WebView children and asks each one for its page HTML through JavaScript. When there is no
 * WebView, it falls back to the first string found by reflection on the ad object. The HTML goes
 * through parseHtmlForParameters, which strips escapes, matches the configured pattern and turns
 * the captured JSON object into a string map. The callback runs only with a non-empty map; every
 * failure path just logs, and the outer catch blocks also report the error.
 */
package net.sydalor.sdk.gam

import android.view.ViewGroup
import android.webkit.WebView
import com.sydalor.core.CoreCompositeError
import com.sydalor.core.CoreConfigService
import com.sydalor.core.CoreErrorReporting
import com.sydalor.core.Log
import java.util.regex.Pattern
import net.sydalor.sdk.utils.NtvUtils
import net.sydalor.sdk.utils.ReflectionUtil
import org.json.JSONException
import org.json.JSONObject

class NtvGAMService {
    companion object {
        private fun getDfpParametersFromHtml(html: String) : HashMap<String, String>? {

            // Stays null when the pattern finds nothing or anything in the try block throws. A
            // pattern without a capturing group also throws, because group(1) then fails.
            var dfpParameters: HashMap<String, String>? = null

            try {
                // The first replace removes the literal two-character text backslash-n, not a
                // newline. Then every backslash and all whitespace is removed. For example,
                // {\"k\": \"v\"} becomes {"k":"v"}.
                val filteredHtml = html.replace("\\n", "").replace("\\", "").replace("\\s".toRegex(), "")
                val compileBlob = Pattern.compile(CoreConfigService.config.gamParamsConfig.pattern).matcher(filteredHtml)
                // This branch is taken only when a match exists and its first group is longer than
                // 500 characters.
                if (compileBlob.find() && compileBlob.group(1).length > 500) {
                    // Brand Ads have the data doubled up
                    var blobString = compileBlob.group(1).replace("\\n", "").replace("\\", "").replace("\\s".toRegex(), "")
                    dfpParameters = parseJsonParameters(blobString)
                } else {
                    // Reached both when nothing matched and when the first group is 500 characters
                    // or fewer. The new matcher starts again from the beginning of the filtered
                    // text.
                    val compileBlob2 = Pattern.compile(CoreConfigService.config.gamParamsConfig.pattern).matcher(filteredHtml)
                    if (compileBlob2.find()) {
                        var blobString = compileBlob2.group(1).replace("\\n", "").replace("\\", "").replace("\\s".toRegex(), "")
                        dfpParameters = parseJsonParameters(blobString)
                    } else {
                        Log.warning("getDfpParametersFromBanner :: Error - Could not extract DFP parameters from banner. Please contact sdksupport@acme-ads.example.")
                    }
                }
            } catch (ex: java.lang.Exception) {
                // The exception is both logged and sent to error reporting, and the method then
                // returns null.
                Log.exception("parseHtmlString: ${ex.message}", ex)
                val ne = CoreCompositeError(ex, "Failed to parseHtmlString")
                CoreErrorReporting.report(ne)
            }

            return dfpParameters
        }

        @JvmStatic
        fun parseJsonParameters(jsonString: String?) : HashMap<String, String>? {

            // Only a null or empty input gives null. Any other input gives a map, which may be
            // empty.
            if (jsonString == null || jsonString.isEmpty()) {
                Log.warning("getDfpParametersFromHtml: Warning - The html string passed does not appear to have Acme Ads data. Please contact sdksupport@acme-ads.example.")
                return null
            }

            val dfpParam: HashMap<String, String> = HashMap<String, String>()
            try {
                // Malformed JSON throws here, before any key is copied, so the map stays empty and
                // triggers the warning below.
                val dfpParameterObject = JSONObject(jsonString)

                val keyIterator = dfpParameterObject.keys()
                while (keyIterator.hasNext()) {
                    val key = keyIterator.next()
                    // getString coerces non-string values to text. For example, a number 5 is
                    // stored as "5" and a nested object as its JSON text.
                    dfpParam[key] = dfpParameterObject.getString(key)
                }
            } catch (ex: JSONException) {
                Log.error("getDfpParametersFromJson: A Json Parse Error occured. Please contact a representative from Acme Ads, or email sdksupport@acme-ads.example. Error: ${ex.message}")
            }

            if (dfpParam.isEmpty()) {
                Log.warning("getDfpParametersFromJson: Warning - The object passed does not appear to have Acme Ads data. Please contact sdksupport@acme-ads.example.")
            }

            // The map comes back even when empty, so callers must check the size as well as null.
            return dfpParam
        }

        @JvmStatic
        fun parseHtmlForParameters(html: String, block: DFPServiceBlock) {
            var dfpParameters = NtvGAMService.getDfpParametersFromHtml(html)
            // An empty map counts as a failure: the block is not called, and the caller gets no
            // other signal.
            if (dfpParameters != null && dfpParameters.size > 0) {
                block.onParametersParsed(dfpParameters)
            } else {
                Log.warning("getDfpParametersFromBanner :: Error - Could not extract DFP parameters from banner. Please contact sdksupport@acme-ads.example.")
            }
        }
    }

    /**
     * As a fun interface it accepts a Kotlin lambda, and Java callers can pass a lambda too.
     */
    fun interface DFPServiceBlock {
        fun onParametersParsed(parameters: HashMap<String, String>)
    }

    /**
     * Expects the ad view's first child to hold, as its own first child, the ViewGroup whose
     * children include the WebView. If that inner child is missing or is not a ViewGroup, the cast
     * throws and the outer catch handles it.
     */
    fun parseBannerCreative(response: ViewGroup, block: NtvGAMService.DFPServiceBlock) {
        try {
            val rootViewGroup = response.getChildAt(0) as ViewGroup?
            if (rootViewGroup != null) {
                val parentViewGroup = rootViewGroup.getChildAt(0) as ViewGroup
                var webView: WebView? = null
                // Every WebView child is queried on its own, so several WebViews can each call the
                // block. The webView variable ends up holding the last one.
                for (i in 0 until parentViewGroup.childCount) {
                    if (parentViewGroup.getChildAt(i) is WebView) {
                        webView = parentViewGroup.getChildAt(i) as WebView
                        // The result arrives later, in a callback, as a JSON-encoded string, so
                        // its quotes and backslashes come escaped. The backslash stripping in
                        // getDfpParametersFromHtml removes those escapes.
                        webView.evaluateJavascript(
                            "(function() { return ('<html>'+document.getElementsByTagName('html')[0].outerHTML+'</html>'); })();"
                        ) { s ->

                            try {

                                var cleaned = "HTML converted: " + NtvUtils.decodeUnicodeEscapes(s)
                                val MAX = 4000

                                // Walks the converted HTML in chunks of at most MAX characters, split at commas
                                while (cleaned.length > MAX) {
                                    // lastIndexOf searches backward from index 4000. When no comma
                                    // exists at or before that index, or the comma is at index 0,
                                    // the cut falls at exactly 4000. Example: for a 9000-character
                                    // string with its last early comma at 3990, the text becomes
                                    // substring(3990).trim(), which starts with that comma.
                                    val commaIdx = cleaned.lastIndexOf(",", MAX)
                                    val end = if (commaIdx <= 0) MAX else commaIdx

                                    cleaned = cleaned.substring(end).trim()
                                }

                                if (s.isNotEmpty()) {
                                    // The raw evaluateJavascript result s is passed on, not the
                                    // decoded and chunked text.
                                    parseHtmlForParameters(html = s, block)
                                } else {
                                    Log.error("getDfpParametersFromBanner :: Error - Could not extract html from banner. Please contact sdksupport@acme-ads.example.")
                                }
                            } catch (e: Exception) {
                                // Failures inside the callback are only logged. They are not
                                // reported, because this code runs after the outer try block has
                                // finished.
                                Log.error("onReceiveValue: ${e.message}")
                            }
                        }
                    }
                }

                // Null only when no child of the inner ViewGroup is a WebView. This reflection
                // path runs synchronously, while the WebView path completes later.
                if (webView == null) {
                    // No web view found, look for the HTML string in the ad object's fields
                    val allFields = ReflectionUtil.getAllFields(response.javaClass)
                    var allDfpObjects: MutableList<Any?>? = null
                    if ((allFields != null) && (allFields.size > 0)) {
                        allDfpObjects = ReflectionUtil.collectDfpObjects(allFields, response, HashSet())
                    }
                    if ((allDfpObjects != null) && allDfpObjects.size > 0) {
                        // The first collected object is cast to String. Any other type throws, and
                        // the outer catch handles it.
                        parseHtmlForParameters(allDfpObjects[0] as String, block)
                    } else {
                        Log.error("getDfpParametersFromBanner: Error - Could not find HTML String or web view within dfp ad object. Try passing in another object that may contain the source of the ad. Please contact sdksupport@acme-ads.example.")
                    }
                }
            } else {
                Log.error("getDfpParametersFromBanner: Error - Could not find web view within dfp ad object. Try passing in another object that may contain the source of the ad. Please contact sdksupport@acme-ads.example.")
            }
        } catch (ex: Exception) {
            // Any failure during the view walk or the reflection lookup ends here. The block is
            // then never called.
            Log.exception(ex.message, ex)
            val ne = CoreCompositeError(ex, "Failed to parse GAM creative")
            CoreErrorReporting.report(ne)
        }
    }
}
