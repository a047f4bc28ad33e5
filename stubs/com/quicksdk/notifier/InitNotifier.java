/*
 * Stand-in for the channel SDK's init answer (not served).
 */
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String code, String msg);
}
