/*
 * Stand-in for the QuickSDK sign-in and billing service: the callback that the game registers.
 */
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onFailed(String error, String message);

    void onCancel();
}
