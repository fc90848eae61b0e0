package com.elnefen.dialogflow;

public final class R {
    private R() {
    }
}
