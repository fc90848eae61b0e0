// Stand-in for PubMatic OpenWrap's OpenWrapSDK (com.pubmatic.sdk.common), which is not served here.
// It only keeps the settings the app gives it.
package com.pubmatic.sdk.common;

import com.pubmatic.sdk.common.models.POBApplicationInfo;

public final class OpenWrapSDK {
    public enum LogLevel {
        /**
         * The SDK's LogLevel has more levels, such as Debug, Error and Off.
         */
        All, Info
    }

    private static LogLevel logLevel = LogLevel.Info;
    private static POBApplicationInfo applicationInfo;

    private OpenWrapSDK() {
    }

    public static synchronized void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    public static synchronized LogLevel getLogLevel() {
        return logLevel;
    }

    public static synchronized void setApplicationInfo(POBApplicationInfo info) {
        applicationInfo = info;
    }

    public static synchronized POBApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }
}
