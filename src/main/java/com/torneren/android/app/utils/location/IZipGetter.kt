/*
 * Declares one suspending call that yields the current zip as a ZipResult.
 */
package com.torneren.android.app.utils.location

interface IZipGetter {
    suspend fun getCurrentZip(): ZipResult
}
