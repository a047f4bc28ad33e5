/*
 * Stand-in for the game engine's activity (Cocos2d-x, not in this repo): a plain Activity that
 * starts no engine; its GL thread is the UI thread here.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public abstract class Cocos2dxActivity extends Activity {
    public void runOnGLThread(Runnable runnable) {
        // Runs the task on the UI thread here, unlike Cocos2d-x, which queues it to its GL render
        // thread.
        runOnUiThread(runnable);
    }
}
