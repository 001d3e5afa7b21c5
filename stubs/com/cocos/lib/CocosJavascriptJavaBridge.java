/*
 * Stand-in for the Cocos engine's JavaScript bridge. The game's JavaScript is not here: each script
 * is logged under this class's name, so that a run or a test reads what the game would receive.
 */
package com.cocos.lib;

import android.util.Log;

public class CocosJavascriptJavaBridge {
    public static final String TAG = "CocosJavascriptJavaBridge";

    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
