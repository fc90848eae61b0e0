// Stand-in for Parse.ly's ParselyVideoMetadata (com.parsely.parselyandroid), which is not served
// here. Holds the video details passed with a play, in the order the app passes them.
package com.parsely.parselyandroid

import java.util.Calendar

data class ParselyVideoMetadata(
    val authors: ArrayList<String>?,
    val videoId: String?,
    val section: String?,
    val tags: ArrayList<String>?,
    val thumbUrl: String?,
    val title: String?,
    val pubDate: Calendar?,
    val durationSeconds: Int
)
