/*
 * Wraps the Bugly CrashReport API. initSDK sets up reporting with the context's package name and a
 * fixed app version. The two postException overloads forward a handled error to
 * CrashReport.postException, and the shorter one passes no extra data.
 */
package com.cocos.game;

import android.content.Context;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

public class BuglyAgent {

    static public void initSDK(Context context, String appId) {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setAppPackageName(context.getPackageName());
        // This fixed string is reported whatever the APK's own version name is.
        strategy.setAppVersion("1.0.1");

        // The third argument is Bugly's debug flag, turned off here.
        CrashReport.initCrashReport(context, appId, false, strategy);
    }

    static public void postException(int errorType, String errorName, String message, String stacktrace, Map<String, String> extraData) {
        Log.d("BuglyAgent", "reason:" + message);
        CrashReport.postException(errorType,
                errorName,
                message,
                stacktrace,
                extraData);
    }

    static public void postException(int errorType, String errorName, String message, String stacktrace) {
        CrashReport.postException(errorType,
                errorName,
                message,
                stacktrace,
                null);
    }
}
