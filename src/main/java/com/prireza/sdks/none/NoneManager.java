/*
 * Answers the XAGameInterf calls when the xa_channel resource is missing or 0. It implements none
 * of the optional interfaces, so XAMain skips stat, pay, call and the extra lifecycle calls with a
 * log line. sharedManager creates the single shared instance the first time it is asked.
 */
package com.prireza.sdks.none;

import com.prireza.interf.XAGameInterf;
import com.prireza.main.XAMain;
import com.prireza.util.XAConstants;
import com.prireza.util.XALog;

import org.json.JSONObject;

/**
 * Manager for flag 0, a build with no channel SDK: it keeps the init flag, finishes the game on
 * exit and only logs the rest.
 */
public class NoneManager implements XAGameInterf
{
    private static NoneManager _NoneManager = null;

    /**
     * False until init runs. XAMain.init always reaches init because initParams returns true, so
     * inited turns true after the first init.
     */
    private boolean _enabled = false;

    public static NoneManager sharedManager()
    {
        if (null == _NoneManager)
        {
            _NoneManager = new NoneManager();
        }

        return _NoneManager;
    }

    @Override
    public void init(JSONObject extras)
    {
        _enabled = true;
    }

    @Override
    public boolean initParams(JSONObject params)
    {
        return true;
    }

    @Override
    public boolean inited()
    {
        return _enabled;
    }

    @Override
    public void login(JSONObject extras)
    {
        XALog.I("NoneManager login");
    }

    @Override
    public void logout()
    {
        XALog.I("NoneManager logout");
    }

    @Override
    public void exit()
    {
        // Needs XAMain.onCreate to have stored the activity; only the activity is finished.
        XAMain.activity.finish();
    }

    @Override
    public int getChannelFlag()
    {
        // The same flag XAMain falls back to when there is no xa_channel resource.
        return XAConstants.CHANNEL_NONE;
    }

    @Override
    public void lifeCycle(int state)
    {
        XALog.I("NoneManager lifeCycle, Status : " + state);
    }
}
