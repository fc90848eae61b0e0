package com.torneren.android.app.videoplayer.fragment

/**
 * The timeouts are in milliseconds, so 12000 is twelve seconds and 20000 is twenty.
 */
private const val MEDIA_LOAD_TIMEOUT = 12000
private const val READ_TIMEOUT_MS = 20000
private const val CONNECT_TIMEOUT_MS = 20000
