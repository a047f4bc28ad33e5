/*
 * XAMain.callFunc returns this string to the script, or an empty one when the manager lacks the
 * interface.
 */
package com.prireza.interf;

import org.json.JSONObject;

/**
 * Channel calls chosen by the params' funcName.
 */
public interface XACallFuncInterf
{
    String callFunc(JSONObject params);
}
