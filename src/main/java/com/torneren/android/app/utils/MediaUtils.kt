/*
 * Resolves a picked Uri to a readable path. File Uris pass through unchanged. Any other Uri has
 * its display name looked up through queryDisplayName and is then copied byte for byte into the
 * cache directory under that name.
 */
package com.torneren.android.app.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/**
 * Turns a picked content Uri into a file path the web view upload can hand on.
 */
object MediaUtils {

    /**
     * A file Uri gives its path; a content Uri is copied into the app's cache and that copy's
     * path is returned; null when there is nothing to read.
     */
    @JvmStatic
    fun getPath(context: Context, uri: Uri?): String? {
        uri ?: return null
        // A file Uri's path is returned as it stands, with no copy and no check that the file
        // exists.
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
        return try {
            // File(it).name keeps only the last path segment, so "a/b.jpg" becomes "b.jpg"; a
            // blank, "." or ".." name falls back to a timestamp name, and the copy always lands
            // directly in cacheDir.
            val name = queryDisplayName(context, uri)?.let { File(it).name }
                ?.takeIf { it.isNotEmpty() && it != "." && it != ".." }
                ?: "upload_${System.currentTimeMillis()}"
            val target = File(context.cacheDir, name)
            // A null stream returns null before any file is opened; a later pick with the same
            // name overwrites the earlier copy.
            context.contentResolver.openInputStream(uri)?.use { input ->
                target.outputStream().use { input.copyTo(it) }
            } ?: return null
            target.absolutePath
        } catch (e: Exception) {
            // Any failure in the query, the read or the write gives null.
            null
        }
    }

    /**
     * Reads the first column of the first row; null when there is no cursor or no row.
     */
    private fun queryDisplayName(context: Context, uri: Uri): String? =
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        }
}
