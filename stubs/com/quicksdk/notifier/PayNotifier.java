/*
 * Stand-in for the QuickSDK sign-in and billing service: the callback that the game registers.
 */
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String orderId, String extrasParams, String qkOrderID);

    void onCancel(String extras);

    void onFailed(String orderId, String error, String message);
}
