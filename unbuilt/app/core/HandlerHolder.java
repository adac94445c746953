package app.core;

import app.install.AppInstallHelper;

/**
 * Holds one shared AppInstallHelper, created with 5 when the class loads.
 */
public abstract class HandlerHolder {
    public static final AppInstallHelper defaultHandler;

    static {
        defaultHandler = new AppInstallHelper(5);
    }
}
