/*
 * Stand-in for the channel SDK's pay answer (not served).
 */
package com.quicksdk.notifier;

public interface PayNotifier {
    void onCancel(String cpOrderID);

    void onFailed(String cpOrderID, String msg, String extra);

    void onSuccess(String sdkOrderID, String cpOrderID, String extra);
}
