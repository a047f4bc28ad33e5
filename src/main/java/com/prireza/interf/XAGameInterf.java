/*
 * The one interface every registered manager must implement; XAMain calls these directly, while
 * the stat, pay, call and lifecycle interfaces stay optional.
 */
package com.prireza.interf;

import org.json.JSONObject;

/**
 * What every channel manager answers: the calls the game makes through XAMain.
 */
public interface XAGameInterf
{
    void init(JSONObject extras);

    boolean initParams(JSONObject params);

    boolean inited();

    void login(JSONObject extras);

    void logout();

    void exit();

    int getChannelFlag();

    /**
     * @param state one of the XAConstants lifecycle codes
     */
    void lifeCycle(int state);
}
