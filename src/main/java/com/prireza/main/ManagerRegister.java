/*
 * Registers the two channel managers with XAMain, each under its own channel constant, using the
 * shared instance that each manager class returns.
 */
package com.prireza.main;

import com.prireza.sdks.none.NoneManager;
import com.prireza.sdks.quick.QuickManager;
import com.prireza.util.XAConstants;

class ManagerRegister
{
    protected ManagerRegister()
    {
    }

    
    protected final void registerMangerList()
    {
        XAMain.registerWorkManger(XAConstants.CHANNEL_QUICK, QuickManager.sharedManager());
        XAMain.registerWorkManger(XAConstants.CHANNEL_NONE, NoneManager.sharedManager());
    }
    
    


}
