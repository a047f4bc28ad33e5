/*
 * Compiling this class with XgMainProcessor yields ExampleRegister: each nested subclass carries
 * its channel flag in XgManger, and registerManagers names the registry and calls it to put both
 * managers into XAMain.
 */
package com.prireza.main;

import com.melnoto.annotationslib.XgMain;
import com.melnoto.annotationslib.XgManger;
import com.prireza.sdks.none.NoneManager;
import com.prireza.sdks.quick.QuickManager;
import com.prireza.util.XAConstants;

/**
 * The README's example for XgMainProcessor: javac with the processor writes ExampleRegister in
 * this package, registering Quick for flag 60 and None for flag 0, as ManagerRegister does.
 */
public class ExampleApp {
    @XgManger(XAConstants.CHANNEL_QUICK)
    static class Quick extends QuickManager {
    }

    @XgManger(XAConstants.CHANNEL_NONE)
    static class None extends NoneManager {
    }

    @XgMain("ExampleRegister")
    void registerManagers() {
        new ExampleRegister().registerMangerList();
    }
}
