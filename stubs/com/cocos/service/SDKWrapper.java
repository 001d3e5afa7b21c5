/*
 * Stand-in for the Cocos engine's SDKWrapper: the engine's service plug-ins are not here, so each
 * call is logged under this class's name.
 */
package com.cocos.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

/**
 * Every method here only writes a log line under TAG and touches no state, so calls in any order,
 * or without init first, change nothing for later ones.
 */
public class SDKWrapper {
    public static final String TAG = "SDKWrapper";
    private static final SDKWrapper instance = new SDKWrapper();

    public static SDKWrapper shared() {
        return instance;
    }

    public void init(Context context) {
        Log.d(TAG, "init");
    }

    public void onResume() {
        Log.d(TAG, "onResume");
    }

    public void onPause() {
        Log.d(TAG, "onPause");
    }

    public void onDestroy() {
        Log.d(TAG, "onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent " + intent);
    }

    public void onRestart() {
        Log.d(TAG, "onRestart");
    }

    public void onStop() {
        Log.d(TAG, "onStop");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged " + newConfig);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.d(TAG, "onRestoreInstanceState");
    }

    public void onSaveInstanceState(Bundle outState) {
        Log.d(TAG, "onSaveInstanceState");
    }

    public void onStart() {
        Log.d(TAG, "onStart");
    }

    public void onLowMemory() {
        Log.d(TAG, "onLowMemory");
    }
}
