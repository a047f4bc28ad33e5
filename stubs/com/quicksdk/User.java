/*
 * Stand-in for the channel SDK's sign-in (not served): login signs in a guest it makes up and
 * answers the login notifier, or the switch notifier when someone is already signed in; it keeps
 * the role the game reports and logs it.
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
    private static final User instance = new User();
    private UserInfo user;
    private GameRoleInfo roleInfo;

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        String uid = UUID.randomUUID().toString();
        UserInfo previous = user;
        user = new UserInfo(uid, "guest-" + uid.substring(0, 8), UUID.randomUUID().toString());
        if (previous == null) {
            QuickSDK.getInstance().loginNotifier.onSuccess(user);
        } else {
            QuickSDK.getInstance().switchAccountNotifier.onSuccess(user);
        }
    }

    public void logout(Activity activity) {
        user = null;
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        this.roleInfo = roleInfo;
        Log.i(Sdk.TAG, "role " + roleInfo.getGameRoleID() + " create=" + isCreateRole);
    }
}
