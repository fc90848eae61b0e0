/*
 * Keeps a clicked video's list position and coid, starting at -1 and 0, in a retained fragment so
 * both fields survive activity recreation such as rotation.
 */
package com.torneren.android.feature_article_details.ui

import android.os.Bundle
import androidx.fragment.app.Fragment

@Deprecated("Refactor to remove this class!")
class VideoFragment : Fragment() {
    var clickedVideoPosition = -1
    var clickedVideoCoid = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // retain this fragment
        retainInstance = true
    }
}
