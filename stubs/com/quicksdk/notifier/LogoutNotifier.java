/*
 * Stand-in for the channel SDK's logout answer (not served).
 */
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String code, String msg);
}
