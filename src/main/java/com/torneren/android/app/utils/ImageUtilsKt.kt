package com.torneren.android.app.utils
