/*
 * Stand-in for the channel SDK's account switch answer (not served).
 */
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onCancel();

    void onSuccess(UserInfo userInfo);

    void onFailed(String code, String msg);
}
