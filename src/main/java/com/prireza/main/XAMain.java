/*
 * All state is static and shared by every call. onCreate stores the activity, fills the manager
 * map through ManagerRegister and picks the manager for the configured flag; every later call goes
 * through that manager, so onCreate must run first. Calls that need an optional interface go
 * through as, which skips and logs when the manager lacks it. Every params string goes through
 * parse, so malformed text arrives as an empty object. Results go back as script text, built from
 * the stored callback target and evaluated on the GL thread.
 */
package com.prireza.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.prireza.interf.XACallFuncInterf;
import com.prireza.interf.XAGameInterf;
import com.prireza.interf.XALifeCycleInterf;
import com.prireza.interf.XAStatInterf;
import com.prireza.interf.XAWorkInterf;
import com.prireza.util.XAConstants;
import com.prireza.util.XALog;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The bridge the game's scripts call. Each call takes the JSON text the script passes and goes
 * to the active channel manager, picked in onCreate by the xa_channel string; answers go back to
 * the script through dybCallback.
 */
public class XAMain
{
    /**
     * Set by onCreate and read by managers and savePushList; dybCallback casts it, so it must be a
     * Cocos2dxActivity.
     */
    public static Activity activity;

    /**
     * Keyed by channel flag; registering a flag twice keeps the later manager, because HashMap.put
     * replaces the earlier one.
     */
    private static final Map<Integer, XAGameInterf> managers = new HashMap<Integer, XAGameInterf>();
    private static XAGameInterf manager;
    /**
     * Both set by init from the script's JSON; optString leaves an empty string when a key is
     * absent.
     */
    private static String callbackObjName;
    private static String callbackFuncName;

    public static void registerWorkManger(int channelFlag, XAGameInterf workManager)
    {
        managers.put(channelFlag, workManager);
    }

    /**
     * Sends the json to the target that init's callbackObjName and callbackFuncName named.
     */
    public static void dybCallback(JSONObject json)
    {
        dybCallback(callbackObjName, callbackFuncName, json);
    }

    public static void dybCallback(String obj, String func, JSONObject json)
    {
        // For obj Game, func onSdk and {"k":1}, this builds Game.onSdk({"k":1}); JSONObject's text
        // is already a valid script object literal, so it needs no extra quoting.
        final String script = obj + "." + func + "(" + json + ")";
        ((Cocos2dxActivity) activity).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    /**
     * Stores the game's notification list (id|type|time|content entries joined by '^'), where
     * PushReceiver reads it.
     */
    public static void savePushList(String list)
    {
        // File SP, key key: the same pair PushReceiver reads. apply updates memory at once and
        // disk in the background, and a new list replaces the old one.
        activity.getSharedPreferences("SP", Activity.MODE_PRIVATE).edit().putString("key", list).apply();
    }

    public static void init(String params)
    {
        JSONObject json = parse(params);
        // Stored before manager.init, so any callback the manager sends during init already goes
        // to the new target.
        callbackObjName = json.optString("callbackObjName");
        callbackFuncName = json.optString("callbackFuncName");
        // A false answer skips init entirely, so inited keeps its previous answer.
        if (manager.initParams(json)) {
            manager.init(json);
        }
    }

    public static boolean inited()
    {
        return manager.inited();
    }

    public static int getChannelFlag()
    {
        return manager.getChannelFlag();
    }

    public static void login(String params)
    {
        manager.login(parse(params));
    }

    public static void logout()
    {
        manager.logout();
    }

    public static void exit()
    {
        manager.exit();
    }

    public static void upload(String params)
    {
        XAStatInterf stat = as(XAStatInterf.class);
        if (stat != null) {
            stat.upload(parse(params));
        }
    }

    public static void upUserInfo(String params)
    {
        XAStatInterf stat = as(XAStatInterf.class);
        if (stat != null) {
            stat.upUserInfo(parse(params));
        }
    }

    public static void work(String params)
    {
        XAWorkInterf work = as(XAWorkInterf.class);
        // A false answer from workParams means work is never called for that order.
        if (work != null && work.workParams(parse(params))) {
            work.work();
        }
    }

    public static String callFunc(String params)
    {
        XACallFuncInterf call = as(XACallFuncInterf.class);
        // An empty string stands for a manager without XACallFuncInterf.
        return call == null ? "" : call.callFunc(parse(params));
    }

    public static void onCreate(Activity gameActivity, Bundle savedInstanceState)
    {
        // Set first: a manager takes the activity when ManagerRegister first creates it.
        activity = gameActivity;
        // Fills managers before the lookup below reads it.
        new ManagerRegister().registerMangerList();
        // getIdentifier returns 0 when the package has no string resource named xa_channel.
        int channelId = activity.getResources().getIdentifier("xa_channel", "string", activity.getPackageName());
        // With no resource the flag is CHANNEL_NONE. Otherwise the text must be a decimal int: 60
        // picks the manager registered under flag 60, and non-numeric text throws
        // NumberFormatException.
        int channel = channelId == 0 ? XAConstants.CHANNEL_NONE : Integer.parseInt(activity.getString(channelId));
        // get returns null when no manager was registered for the flag; every later call depends
        // on a non-null manager.
        manager = managers.get(channel);
        XALifeCycleInterf life = as(XALifeCycleInterf.class);
        if (life != null) {
            // Only the optional interface sees onCreate; lifeCycle gets no code for it.
            life.onCreate(savedInstanceState);
        }
    }

    public static void onStart()
    {
        XALifeCycleInterf life = as(XALifeCycleInterf.class);
        if (life != null) {
            life.onStart();
        }
        // The optional callback runs before the lifeCycle code; the other five state methods below
        // keep the same order.
        manager.lifeCycle(XAConstants.onStart);
    }

    public static void onRestart()
    {
        XALifeCycleInterf life = as(XALifeCycleInterf.class);
        if (life != null) {
            life.onRestart();
        }
        manager.lifeCycle(XAConstants.onRestart);
    }

    public static void onResume()
    {
        XALifeCycleInterf life = as(XALifeCycleInterf.class);
        if (life != null) {
            life.onResume();
        }
        manager.lifeCycle(XAConstants.onResume);
    }

    public static void onPause()
    {
        XALifeCycleInterf life = as(XALifeCycleInterf.class);
        if (life != null) {
            life.onPause();
        }
        manager.lifeCycle(XAConstants.onPause);
    }

    public static void onStop()
    {
        XALifeCycleInterf life = as(XALifeCycleInterf.class);
        if (life != null) {
            life.onStop();
        }
        manager.lifeCycle(XAConstants.onStop);
    }

    public static void onDestroy()
    {
        XALifeCycleInterf life = as(XALifeCycleInterf.class);
        if (life != null) {
            life.onDestroy();
        }
        manager.lifeCycle(XAConstants.onDestroy);
    }

    /**
     * Intents, activity results, configuration, saved state and back presses reach only
     * XALifeCycleInterf, never lifeCycle.
     */
    public static void onNewIntent(Intent intent)
    {
        XALifeCycleInterf life = as(XALifeCycleInterf.class);
        if (life != null) {
            life.onNewIntent(intent);
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        XALifeCycleInterf life = as(XALifeCycleInterf.class);
        if (life != null) {
            life.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onConfigurationChanged(Configuration newConfig)
    {
        XALifeCycleInterf life = as(XALifeCycleInterf.class);
        if (life != null) {
            life.onConfigurationChanged(newConfig);
        }
    }

    public static void onSaveInstanceState(Bundle outState)
    {
        XALifeCycleInterf life = as(XALifeCycleInterf.class);
        if (life != null) {
            life.onSaveInstanceState(outState);
        }
    }

    public static void onRestoreInstanceState(Bundle savedInstanceState)
    {
        XALifeCycleInterf life = as(XALifeCycleInterf.class);
        if (life != null) {
            life.onRestoreInstanceState(savedInstanceState);
        }
    }

    public static void onBackPressed()
    {
        XALifeCycleInterf life = as(XALifeCycleInterf.class);
        if (life != null) {
            life.onBackPressed();
        }
    }

    /**
     * The active manager as the interface that holds a call, or null, logged, when it lacks it.
     */
    private static <T> T as(Class<T> type)
    {
        // A manager that implements several optional interfaces is returned as each of them in
        // turn; the cast only narrows the type.
        if (type.isInstance(manager)) {
            return type.cast(manager);
        }
        // Each skip names the flag and interface; for NoneManager a pay call logs: channel 0 has
        // no XAWorkInterf, call skipped.
        XALog.I("channel " + manager.getChannelFlag() + " has no " + type.getSimpleName() + ", call skipped");
        return null;
    }

    /**
     * Text the script could not make into JSON is logged and read as no params.
     */
    private static JSONObject parse(String params)
    {
        try {
            // Malformed text throws JSONException, which becomes the logged empty object below, so
            // callers see no keys rather than an error.
            return new JSONObject(params);
        } catch (JSONException e) {
            XALog.E("bad params: " + params);
            return new JSONObject();
        }
    }
}
