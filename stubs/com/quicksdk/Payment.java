/*
 * Stand-in for the channel SDK's billing (not served): pay logs the order and its role, and
 * answers unpaid through PayNotifier.onFailed. Only a test's own call to answerForTest makes it
 * answer paid or cancelled.
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
    public static final int UNPAID = 0;
    public static final int PAID = 1;
    public static final int CANCELLED = 2;
    private static final Payment instance = new Payment();
    private int answer = UNPAID;

    public static Payment getInstance() {
        return instance;
    }

    public void answerForTest(int answer) {
        this.answer = answer;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        String cpOrderID = orderInfo.getCpOrderID();
        Log.i(Sdk.TAG, "pay " + cpOrderID + " role " + roleInfo.getGameRoleID());
        if (answer == PAID) {
            QuickSDK.getInstance().payNotifier.onSuccess("stub-" + cpOrderID, cpOrderID, orderInfo.getExtrasParams());
        } else if (answer == CANCELLED) {
            QuickSDK.getInstance().payNotifier.onCancel(cpOrderID);
        } else {
            QuickSDK.getInstance().payNotifier.onFailed(cpOrderID, "unpaid: no billing here", orderInfo.getExtrasParams());
        }
    }
}
