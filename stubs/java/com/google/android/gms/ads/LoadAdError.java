// Stand-in for play-services-ads' LoadAdError (com.google.android.gms.ads), which is not served here.
// Carries one of the AdRequest.ERROR_CODE_* values and a message.
package com.google.android.gms.ads;

/**
 * This stub holds no domain, cause or response info, which play-services-ads' LoadAdError carries.
 */
public final class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "LoadAdError(" + code + ", " + message + ")";
    }
}
