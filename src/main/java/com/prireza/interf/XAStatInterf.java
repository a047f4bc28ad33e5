/*
 * Optional: XAMain skips both calls, with a log line, for managers without it.
 */
package com.prireza.interf;

import org.json.JSONObject;

/**
 * Role and user data the game reports to the channel.
 */
public interface XAStatInterf
{
    void upload(JSONObject params);

    void upUserInfo(JSONObject params);
}
