/*
 * Stand-in for the QuickSDK sign-in and billing service: the user calls. A login shows no UI and
 * signs nobody in by itself; only a call to the registered LoginNotifier, such as a test's, does.
 * A logout succeeds at once.
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;

public class User {
    private static final User instance = new User();

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        Log.d(Sdk.TAG, "login");
    }

    public void logout(Activity activity) {
        Log.d(Sdk.TAG, "logout");
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
        Log.d(Sdk.TAG, "setGameRoleInfo " + roleInfo + " isCreate=" + isCreate);
    }
}
