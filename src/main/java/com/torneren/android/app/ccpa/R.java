package com.torneren.android.app.ccpa;

public final class R {
    private R() {}
}
