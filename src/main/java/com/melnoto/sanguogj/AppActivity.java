/*
 * Hosts the game and hands every activity callback to XAMain, so the active channel manager sees
 * the same lifecycle as the engine. Each forward runs after the matching super call, except in
 * onDestroy and onBackPressed, where XAMain is told first. For the activity's lifetime a
 * PushReceiver gets the once-a-minute time tick, which drives local notifications.
 */
package com.melnoto.sanguogj;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;

import com.melnoto.service.PushReceiver;
import com.prireza.main.XAMain;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 游戏主页：启动渠道桥接，转发生命周期，并在存活期间接收 TIME_TICK 发本地通知
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * One receiver per activity, registered in onCreate and removed in onDestroy; the same
     * instance must be passed to both calls.
     */
    private final PushReceiver pushReceiver = new PushReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XAMain.onCreate(this, savedInstanceState);
        // ACTION_TIME_TICK reaches only receivers registered at run time, with one broadcast per
        // minute.
        registerReceiver(pushReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    @Override
    protected void onStart() {
        super.onStart();
        XAMain.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        XAMain.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        XAMain.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        XAMain.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        XAMain.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before XAMain and super tear down, mirroring the register in onCreate;
        // unregistering a receiver that is not registered throws.
        unregisterReceiver(pushReceiver);
        XAMain.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        XAMain.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        XAMain.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        XAMain.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        XAMain.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        XAMain.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // The channel hears the press before the default handling, which may finish the activity.
        XAMain.onBackPressed();
        super.onBackPressed();
    }
}
