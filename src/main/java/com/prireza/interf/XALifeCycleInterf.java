/*
 * Optional for a manager: XAMain checks for it on each callback and logs a skip when it is absent.
 * The start, restart, resume, pause, stop and destroy callbacks also reach the manager's
 * lifeCycle, whether or not it implements this.
 */
package com.prireza.interf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The game activity's callbacks, forwarded by XAMain.
 */
public interface XALifeCycleInterf
{
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Configuration newConfig);

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onBackPressed();
}
