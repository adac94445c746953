/*
 * Runs one startup job chosen by taskType, as a Runnable. Type 0 and any type above 3 mark install
 * start in shared preferences, 1 creates the global AppDownloader, 2 records network availability
 * and then flushes events, and 3 runs a preload step and a gated dispatch, then sync and an
 * optional upload. Every case reads context, so the one-argument constructor needs the field set
 * before run.
 */
package app.startup;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.apm.insight.nativecrash.NativeImpl;

import app.core.AppDownloader;
import app.exitinfo.EventReporter;

public final class StartupTask implements Runnable {
    public final int taskType;
    /**
     * Not final: the one-argument constructor leaves it null, and every branch of run reads it.
     */
    public Context context;

    public StartupTask(int taskType) {
        this.taskType = taskType;
    }

    public StartupTask(Context context, int taskType) {
        this.taskType = taskType;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (taskType) {
            // Case 0 and the default write the same flag but fetch the preferences from different
            // registries.
            case 0:
                ((SharedPreferences) DeviceUtils.installPrefs.get(context))
                        .edit()
                        .putBoolean("_install_started_v2", true)
                        .apply();
                break;

            case 1:
                // 1: create AppDownloader instance
                AppDownloader.instance = new AppDownloader(context);
                break;

            case 2:
                // 2: query network availability
                boolean available = false;

                try {
                    netstate.NetworkTracker connectionTracker = new netstate.NetworkTracker();
                    connectionTracker.context = context;

                    try {
                        ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
                        if (cm != null) {
                            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                            if (networkInfo != null && networkInfo.isAvailable()) {
                                available = true;
                            }
                        }
                    } catch (Exception ignored) {
                    }

                    connectionTracker.update(available);
                } catch (Throwable t) {
                    Context monitorContext = monitor.MonitorEnv.appContext;
                } finally {
                    // The flush runs whether or not tracking failed.
                    EventReporter.obtain(runtime.RuntimeEnv.current()).flush();
                }
                break;

            case 3:
                try {
                    // Preload errors are swallowed so the gated step below still runs.
                    preload.Preloader.run();
                } catch (Throwable ignored) {
                }

                try {
                    // With the gate on, a task from TaskFactory is posted to the dispatcher;
                    // otherwise NativeImpl.x is called directly.
                    if (gate.FeatureGate.isEnabled(context)) {
                        dispatch.Dispatcher.getInstance().post(tasks.TaskFactory.create(context));
                    } else {
                        NativeImpl.x();
                    }
                } catch (Throwable t) {
                    ErrorHandler.handle(t);
                } finally {
                    sync.SyncManager.getInstance().update(
                            com.apm.insight.g_2.a().D(),
                            state.StateProvider.get()
                    );
                    // The upload starts only when both the stored target and f.b are non-null, and
                    // this runs even if the gated step threw.
                    if (settings.SettingsStore.getInstance().uploadTarget != null && com.apm.insight.f.b != null) {
                        upload.UploadTask.create(settings.SettingsStore.getInstance().uploadTarget, context).start();
                    }
                }
                break;

            default:
                // otherwise: set install flag
                ((SharedPreferences) prefs.PrefsRegistry.installPrefs.get(context))
                        .edit()
                        .putBoolean("_install_started_v2", true)
                        .apply();
                break;
        }
    }
}
