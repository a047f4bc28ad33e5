package com.prireza.main;

import com.prireza.sdks.none.NoneManager;
import com.prireza.sdks.quick.QuickManager;

class ManagerRegister
{
    protected ManagerRegister()
    {
    }

    
    protected final void registerMangerList()
    {
        // The key 60 matches what QuickManager.getChannelFlag returns.
        XAMain.registerWorkManger(60, QuickManager.sharedManager());
        XAMain.registerWorkManger(0, NoneManager.sharedManager());
    }
    
    


}
