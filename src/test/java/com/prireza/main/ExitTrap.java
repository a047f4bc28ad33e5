/*
 * Installs a temporary SecurityManager whose checkExit records the exit and throws, so the action
 * stops at System.exit instead of ending the test JVM; the previous manager is restored in every
 * case.
 */
package com.prireza.main;

import java.security.Permission;

/**
 * Runs an action with System.exit stopped, and tells whether the action called it.
 */
public final class ExitTrap {
    public static boolean exits(Runnable action) {
        // An array, so the anonymous manager can set the flag.
        final boolean[] exited = {false};
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exited[0] = true;
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
        try {
            action.run();
        } catch (SecurityException e) {
            // the trapped exit
        } finally {
            System.setSecurityManager(old);
        }
        return exited[0];
    }
}
