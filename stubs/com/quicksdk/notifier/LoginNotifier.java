/*
 * Stand-in for the channel SDK's login answer (not served).
 */
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {
    void onCancel();

    void onSuccess(UserInfo userInfo);

    void onFailed(String code, String msg);
}
