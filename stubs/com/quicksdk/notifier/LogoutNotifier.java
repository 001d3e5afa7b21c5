/*
 * Stand-in for the QuickSDK sign-in and billing service: the callback that the game registers.
 */
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String error, String message);
}
