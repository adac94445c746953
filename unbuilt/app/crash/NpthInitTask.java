/*
 * Runs crash logging setup: it opens the log database and attaches a buffer, posts a startup task
 * unless the process is known not to be the main one, and in debug mode starts a watcher once.
 */
package app.crash;

import app.startup.StartupTask;

import android.content.Context;
import android.os.Handler;

import com.bytedance.sdk.openadsdk.api.plugin.d_2;

import db.LogDbHelper;
import logbuffer.LogBuffer;
import store.CrashLogStore;
import threads.Handlers;
import util.ProcessUtils;
import watch.WatchHelper;
import watch.WatchTask;
import watch.Watcher;

public final class NpthInitTask implements Runnable {
    public final Context context;
    public final boolean debug;

    public NpthInitTask(Context context, boolean debug) {
        this.context = context;
        this.debug = debug;
    }

    @Override
    public final void run() {
        CrashLogStore store = CrashLogStore.getInstance();
        store.getClass();
        // A failure to open the database is swallowed and leaves store.data as it was; the buffer
        // is still created and setup goes on.
        try {
            store.data = new LogDbHelper(new d_2(context), "npth_log.db", null, 1, 3).getWritableDatabase();
        } catch (Throwable e) {
        }
        store.buffer = new LogBuffer();

        // the startup task is posted unless the current process is known not to be the main one
        postTask: {
            try {
                // An exception here, for example from a missing config, is caught and the startup
                // task is still posted.
                Object settings = NpthGlobals.config.settings;
                if (!ProcessUtils.getProcessName().equals(context.getPackageName())) {
                    break postTask;
                }
            } catch (Exception e) {
            }
            Handler handler = Handlers.getHandler();
            StartupTask task = new StartupTask(2);
            task.context = context;
            // A zero delay still queues the task on the handler instead of running it inside this
            // run().
            handler.postDelayed(task, 0);
        }

        if (debug) {
            // Double-checked locking on the WatchHelper class creates the shared instance once.
            if (WatchHelper.instance == null) {
                synchronized (WatchHelper.class) {
                    if (WatchHelper.instance == null) {
                        WatchHelper.instance = new WatchHelper(context);
                    }
                }
            }
            Watcher watcher = (Watcher) WatchHelper.instance.value;
            // The started flag keeps a second run from creating another WatchTask for the same
            // watcher.
            if (!watcher.started) {
                new WatchTask(watcher);
                watcher.started = true;
            }
        }
    }
}
