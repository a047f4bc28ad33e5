/*
 * Splash screen that, once the splash ends, starts the permission flow through XAPermissionHandler
 * and then opens AppActivity. System permission results are passed to the handler before the
 * superclass.
 */
package com.melnoto.sanguogj;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.quicksdk.QuickSdkSplashActivity;
import com.prireza.util.permission.XAPermissionHandler;

/**
 * 闪屏页，闪屏结束后用于申请权限的处理
 */
public class PermissionActivity extends QuickSdkSplashActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //不是task的根Activity时，直接finish
        if (!isTaskRoot()) {
            finish();
        }
    }

    //配置闪屏页的背景色
    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        XAPermissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //这个函数即闪屏页结束后会自动回调的
    @Override
    public void onSplashStop() {
        XAPermissionHandler.handlePermission(this, new XAPermissionHandler.PermissionHandlerInterface() {
            @Override
            public void handleCallback(int requestCode, String[] permissions, int[] grantResults) {
                // The callback ignores the request code and grant results, so AppActivity opens
                // whether permissions were granted or refused.
                jumpToAppActivity();
            }
        });
    }

    /**
     * 跳转到 AppActivity
     */
    public void jumpToAppActivity() {
        Intent it = new Intent(PermissionActivity.this, AppActivity.class);
        startActivity(it);
        // Finishing removes the splash from the back stack, so Back from AppActivity does not
        // return here.
        finish();
    }
}
