package com.torneren.android.feature_gallery.ui.recycler
