/*
 * Optional; for managers lacking it, XAMain.work only logs a skip.
 */
package com.prireza.interf;

import org.json.JSONObject;

/**
 * Pay: workParams stores the order, and work pays it when workParams returned true.
 */
public interface XAWorkInterf
{
    boolean workParams(JSONObject params);

    void work();
}
