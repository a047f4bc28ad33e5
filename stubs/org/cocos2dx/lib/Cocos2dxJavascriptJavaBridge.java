/*
 * Stand-in for the game engine's script bridge (Cocos2d-x, not in this repo): with no script
 * engine to run it, it logs the script it was given.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJsBridge";

    /**
     * Only logs the script and returns 0 here, unlike Cocos2d-x, where evalString runs the script
     * in the JavaScript engine.
     */
    public static int evalString(String value) {
        Log.i(TAG, value);
        return 0;
    }
}
