package app.core;

/**
 * Holds one shared executor-role CrashDispatcher, created at class load with all slots empty.
 */
public abstract class DispatcherHolder {
    public static final CrashDispatcher dispatcher;

    static {
        dispatcher = new CrashDispatcher();
    }
}
