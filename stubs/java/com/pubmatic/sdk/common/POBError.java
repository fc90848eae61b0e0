// Stand-in for PubMatic OpenWrap's POBError (com.pubmatic.sdk.common), which is not served here.
package com.pubmatic.sdk.common;

public class POBError {
    /** No bid came back for the request. */
    public static final int NO_ADS_AVAILABLE = 1002;

    private final int errorCode;
    private final String errorMessage;

    public POBError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "POBError(" + errorCode + ", " + errorMessage + ")";
    }
}
