/*
 * Produces the HTML page hosting the player: formHTMLTag builds single tags and getHTMLCode wraps
 * them into a document. The loader tag creates a global command queue; the render tag pushes a
 * render call whose callback saves the API as window.player, which the JS API builders target, and
 * forwards start, rendered and IMA ad events to window.androidSDKInterface.
 */
package com.quadator.connatixplayersdk.internal.managers

import com.quadator.connatixplayersdk.external.EventType
import com.quadator.connatixplayersdk.external.PlayerType
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAPlayerAdEventType
import com.quadator.connatixplayersdk.internal.models.HTMLStruct
import com.quadator.connatixplayersdk.internal.models.Mode

internal object HTMLFactory {

    internal fun getHTMLCode(html: HTMLStruct): String {
        // In scriptInHeader the script sits before the viewport meta in head; in scriptInBody it
        // follows bodyContent.
        return when (html.mode) {
            Mode.scriptInHeader -> {
                println("header")
                "<!DOCTYPE html><html><head>" +
                        html.headerContent +
                        html.script +
                        "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1, minimum-scale=1, user-scalable=no\"></head>" +
                        "<body>" +
                        html.bodyContent +
                        "</body>" +
                        "</html>"
            }

            Mode.scriptInBody -> {
                println("body")
                "<!DOCTYPE html><html><head>" +
                        html.headerContent +
                        "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1, minimum-scale=1, user-scalable=no\"></head>" +
                        "<body>" +
                        html.bodyContent +
                        html.script +
                        "</body>" +
                        "</html>"
            }
        }
    }

    internal fun formHTMLTag(
        type: TagType,
        src: String,
        content: String,
        playerType: PlayerType,
        useContentOnlyDomain: Boolean
    ): String {
        return when (type) {
            TagType.titleTag -> "<title>$content</title>"

            TagType.h1Tag -> "<h1>$content</h1>"

            TagType.pTag -> "<pTag>$content</pTag>"

            TagType.divTag -> "<divTag>$content</divTag>"

            TagType.genericScriptTag -> {
                // An empty src gives an inline script; otherwise content goes inside a script
                // element that loads src.
                if (src.isEmpty()) {
                    "<script>$content</script>"
                } else {
                    "<script src=\"" + src + "\">" + content + "</script>"
                }

            }

            // Creates window.<prefix> with an empty cmd array before loading the script at
            // content; the render tag's cmd.push fails unless this object exists first.
            TagType.playerScriptTag ->
                "<script>" +
                        "window." + playerType.prefix(useContentOnlyDomain) + "={},window." + playerType.prefix(
                    useContentOnlyDomain
                ) + ".cmd=[]; " +
                        "document.body.style.margin = 0;</script>" +
                        "<script type=\"text/javascript\" src=\"$content\"></script>"

            // content is inserted raw as the argument to the prefix function, so it must be a JS
            // expression such as an object literal; rendering targets id ConnatixAndroidSDK, the
            // id of this script tag.
            TagType.renderScriptTag -> {

                // On error the callback returns early, so no playerRendered is sent. Elements
                // listen to videoStarted and stringify data; playspace listens to contentStart and
                // passes data as is; other types add no start listener.
                val externalAdServiceCallback =
                    "function(error, api){if(error){return;} window.player = api; " +
                            (if (playerType == PlayerType.ELEMENTS) "window.player.on('" + "videoStarted" + "', function(data) {window.androidSDKInterface.getPlayerEvent('" + EventType.VIDEO_STARTED.value + "', JSON.stringify(data));});" else if (playerType == PlayerType.PLAYSPACE) "window.player.on('" + "contentStart" + "', function(data) {window.androidSDKInterface.getPlayerEvent('" + EventType.VIDEO_STARTED.value + "', data);});" else "") +
                            "window.androidSDKInterface.playerIsRendered('playerRendered'); " +
                            makeExternalServiceListenerScript() +
                            "}"

                "<script id=\"ConnatixAndroidSDK\">" +
                        "${playerType.prefix(useContentOnlyDomain)}.cmd.push(function(){" +
                        "${playerType.prefix(useContentOnlyDomain)}($content).render('ConnatixAndroidSDK', $externalAdServiceCallback);" +
                        "});" +
                        "</script>"
            }
        }
    }

    private fun makeExternalServiceListenerScript(): String {
        var script = ""

        // Registers one listener per entry under its unprefixed value, e.g. requestAd reaches
        // getIMAPlayerEvent('requestAd', json).
        IMAPlayerAdEventType.entries.forEach { type ->
            script += "window.player._internals.externalAdService.on('" + type.value + "', (data) => { " +
                    "window.androidSDKInterface.getIMAPlayerEvent('" + type.value + "', JSON.stringify(data));" +
                    "});"
        }

        return script
    }
}
