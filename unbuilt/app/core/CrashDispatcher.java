/*
 * Every method reads the four untyped slots by casting them to the types of one role, so an
 * instance works only through the methods of the role it was built for. The static init builds the
 * report role: a logger cache, the context, a DeviceInfoProvider and a BatteryState fed by a
 * battery broadcast receiver. The no-argument instance kept in DispatcherHolder serves as the
 * executor role and creates the CPU, IO and scheduled pools lazily in its empty slots under the
 * class lock. The registry role keeps per-CrashType lists of AttachUserData, and the dialog role
 * passes confirm and cancel clicks on to SubmitTask and event logging.
 */
package app.core;

import app.crash.CrashKind;
import app.crash.NpthGlobals;
import app.crash.json.JsonBuilder;
import app.crash.logger.BatteryReceiver;
import app.crash.logger.CrashLogger;
import app.crash.logger.DeviceInfoProvider;
import app.device.BatteryState;
import app.dialog.DialogListener;
import app.download.core.AdDownloadHelper;
import app.effect.ActivityLaunchEffect;
import app.ids.IdInterface;
import app.model.DownloadParams;
import app.model.LinkAction;
import app.model.ListenerParams;
import app.safecall.SafeCall;
import app.settings.ad.AdSettings;
import app.startup.CrashReportUtils;
import app.startup.ServiceBinder;
import app.thread.ThreadUtils;
import app.util.ProcessUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.apm.insight.AttachUserData;
import com.apm.insight.CrashType;
import com.bytedance.sdk.component.tc.c.u_2;
import com.bytedance.sdk.component.utils.mq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

// The four slots hold different objects depending on the role an instance is created for:
// service binding, crash data registry, crash report building, thread pools or dialog callbacks.
public final class CrashDispatcher implements DialogListener {
    /**
     * Set by init to the report-role instance. Once it is set, later init calls leave it
     * unchanged.
     */
    public static volatile CrashDispatcher instance;

    public Object quaternary;

    public Object secondary;

    public Object tertiary;

    public Object primary;

    /**
     * Service-binding role. bindAndGet waits on this latch of one until the bound connection counts
     * it down, or 10 s at most.
     */
    public CrashDispatcher(Context context, Intent intent, IdInterface idInterface) {
        this.quaternary = context;
        this.secondary = intent;
        this.tertiary = idInterface;
        this.primary = new CountDownLatch(1);
    }

    /**
     * Builds the report-role instance once. secondary holds the CrashKind-to-CrashLogger cache
     * that buildReport fills, primary the context, tertiary the device info and quaternary the
     * battery state.
     */
    public static void init(Context ctx) {
        if (instance == null) {
            CrashDispatcher dispatcher = new CrashDispatcher();
            dispatcher.secondary = new HashMap<>();
            dispatcher.primary = ctx;
            dispatcher.tertiary = new DeviceInfoProvider(ctx);
            BatteryState batteryState = new BatteryState();
            // If registration throws, the error is swallowed and the BatteryState is still stored,
            // but no broadcast ever reaches it.
            try {
                ctx.registerReceiver(new BatteryReceiver(batteryState, 0), new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            } catch (Throwable ignored) {
            }
            dispatcher.quaternary = batteryState;
            instance = dispatcher;
        }
    }

    /**
     * Returns the remote result only off the main thread. On the main thread it returns null at
     * once without binding, so the wait of up to 10 s never blocks the main looper. An error from
     * binding or from the remote call is printed, and the method returns null.
     */
    public Object bindAndGet() {
        Context context = (Context) this.quaternary;
        IdInterface idInterface = (IdInterface) this.tertiary;
        CountDownLatch countDownLatch = (CountDownLatch) this.primary;
        if (Looper.getMainLooper() != Looper.myLooper()) {
            ServiceBinder serviceConnection = null;
            try {
                ServiceBinder binder = new ServiceBinder(countDownLatch, idInterface, 1);
                context.bindService((Intent) this.secondary, binder, Context.BIND_AUTO_CREATE);
                // A refused binding or a service that never connects releases this thread after
                // 10 s, with no service to call.
                countDownLatch.await(10, TimeUnit.SECONDS);
                // Only a successfully bound connection is unbound on failure.
                serviceConnection = binder;
                Object result = idInterface.invokeRemote(serviceConnection.service);
                try {
                    // On success the service is unbound before returning. An unbind failure is
                    // only printed, so the result is still returned.
                    context.unbindService(serviceConnection);
                } catch (Throwable e3) {
                    e3.printStackTrace();
                }
                return result;
            } catch (Throwable e2) {
                try {
                    e2.printStackTrace();
                } finally {
                    if (serviceConnection != null) {
                        try {
                            context.unbindService(serviceConnection);
                        } catch (Throwable e3) {
                            e3.printStackTrace();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * CrashType.ALL is not stored as its own key. It is expanded into six registrations, LAUNCH,
     * JAVA, CUSTOM_JAVA, NATIVE, ANR and DART, each adding the same userData.
     */
    public void addAllTypes(AttachUserData userData, CrashType crashType) {
        if (crashType == CrashType.ALL) {
            addCrashData(userData, CrashType.LAUNCH);
            addCrashData(userData, CrashType.JAVA);
            addCrashData(userData, CrashType.CUSTOM_JAVA);
            addCrashData(userData, CrashType.NATIVE);
            addCrashData(userData, CrashType.ANR);
            addCrashData(userData, CrashType.DART);
            return;
        }
        addCrashData(userData, crashType);
    }

    /**
     * Lazily creates the scheduled pool in quaternary under the class lock and reuses it on later
     * calls. It is built with 0 and with an object made from the AppDownloader class name with
     * -ScheduledThreadPool appended.
     */
    public ScheduledExecutorService getScheduledExecutor() {
        if (this.quaternary == null) {
            synchronized (CrashDispatcher.class) {
                if (this.quaternary == null) {
                    this.quaternary = new u_2(0,
                            new com.ss.android.socialbase.downloader.k.d(AppDownloader.class.getName()
                            .concat("-ScheduledThreadPool")));
                }
            }
        }
        return (u_2) this.quaternary;
    }

    /**
     * Registry keyed by CrashType, held in primary. Each list is created on first use and accepts
     * duplicates, so registering the same userData twice stores it twice and removeCrashData later
     * removes one copy.
     */
    public void addCrashData(AttachUserData userData, CrashType crashType) {
        HashMap map = (HashMap) this.primary;
        List crashList = (List) map.get(crashType);
        if (crashList == null) {
            crashList = new ArrayList();
            map.put(crashType, crashList);
        }
        crashList.add(userData);
    }

    /**
     * A logger is created on the first request for each CrashKind and cached in secondary. Only
     * JAVA, ANR and CUSTOM_JAVA produce one, so any other kind returns the report unchanged.
     */
    public AdDownloadHelper buildReport(CrashKind type, AdDownloadHelper report) {
        BatteryState batteryState = (BatteryState) this.quaternary;
        DeviceInfoProvider deviceInfo = (DeviceInfoProvider) this.tertiary;
        Context context = (Context) this.primary;
        HashMap loggerMap = (HashMap) this.secondary;
        CrashLogger logger = (CrashLogger) loggerMap.get(type);
        if (logger == null) {
            switch (type) {
                case JAVA:
                    logger = new CrashLogger(CrashKind.JAVA, context, deviceInfo, batteryState, 2);
                    break;
                case ANR:
                    logger = new CrashLogger(CrashKind.ANR, context, deviceInfo, batteryState, 1);
                    break;
                case CUSTOM_JAVA:
                    logger = new CrashLogger(CrashKind.CUSTOM_JAVA, context, deviceInfo, batteryState, 0);
                    break;
                default:
                    break;
            }
            if (logger != null) {
                loggerMap.put(type, logger);
            }
        }
        if (logger != null) {
            // The branch depends on the cached logger's kind field, not directly on the requested
            // type.
            switch (logger.kind) {
                // Branch 0 attaches only the header built from the common params, with the device
                // ID and app info.
                case 0: {
                    logger.prepare(report);
                    JsonBuilder jsonBuilder = JsonBuilder.create(logger.logType);
                    jsonBuilder.addCommonParams(NpthGlobals.config.getCommonParams());
                    String deviceId = NpthGlobals.getDb().getDeviceId();
                    JSONObject header = jsonBuilder.json;
                    try {
                        // If the put fails, the error is logged and the header is still attached
                        // without device_id.
                        header.put("device_id", deviceId);
                    } catch (JSONException e) {
                        mq.d(e);
                    }
                    jsonBuilder.setAppInfo(logger.deviceInfo.getHeaderInfo());
                    report.putJsonValue("header", header);
                    break;
                }
                // Branch 1 builds the same header as branch 0, adds the current process name, then
                // passes the report and builder to CrashReportUtils.attachReport.
                case 1: {
                    logger.prepare(report);
                    JsonBuilder jsonBuilder = JsonBuilder.create(logger.logType);
                    jsonBuilder.addCommonParams(NpthGlobals.config.getCommonParams());
                    String deviceId = NpthGlobals.getDb().getDeviceId();
                    JSONObject header = jsonBuilder.json;
                    try {
                        header.put("device_id", deviceId);
                    } catch (JSONException e) {
                        mq.d(e);
                    }
                    jsonBuilder.setAppInfo(logger.deviceInfo.getHeaderInfo());
                    report.putJsonValue("header", header);
                    report.putJsonValue("process_name", ProcessUtils.getProcessName());
                    CrashReportUtils.attachReport(report, jsonBuilder, logger.context);
                    break;
                }
                // The default branch copies version fields out of the common params under new
                // names before building the header. app_version becomes crash_version,
                // version_name becomes app_version, and the two version codes become
                // crash_version_code and crash_update_version_code.
                default: {
                    logger.prepare(report);
                    report.putJsonValue("app_count", 1);
                    report.putJsonValue("magic_tag", "ss_app_log");
                    Map commonParams = NpthGlobals.config.getCommonParams();
                    if (commonParams.containsKey("app_version")) {
                        report.putJsonValue("crash_version", commonParams.get("app_version"));
                    }
                    if (commonParams.containsKey("version_name")) {
                        report.putJsonValue("app_version", commonParams.get("version_name"));
                    }
                    if (commonParams.containsKey("version_code")) {
                        try {
                            // A numeric string such as "120" is stored as the integer 120. A value
                            // such as "1.2.0" fails to parse and is stored unchanged. A null value
                            // throws inside the try and is stored as it is.
                            report.putJsonValue("crash_version_code", Integer.parseInt(commonParams.get("version_code").toString()));
                        } catch (Exception unused) {
                            report.putJsonValue("crash_version_code", commonParams.get("version_code"));
                        }
                    }
                    if (commonParams.containsKey("update_version_code")) {
                        try {
                            report.putJsonValue("crash_update_version_code", Integer.parseInt(commonParams.get("update_version_code").toString()));
                        } catch (Exception unused) {
                            report.putJsonValue("crash_update_version_code", commonParams.get("update_version_code"));
                        }
                    }
                    JsonBuilder jsonBuilder = JsonBuilder.create(logger.logType);
                    JSONObject header = jsonBuilder.json;
                    jsonBuilder.addCommonParams(NpthGlobals.config.getCommonParams());
                    String deviceId = NpthGlobals.getDb().getDeviceId();
                    try {
                        header.put("device_id", deviceId);
                    } catch (JSONException e) {
                        mq.d(e);
                    }
                    jsonBuilder.setAppInfo(logger.deviceInfo.getHeaderInfo());
                    report.putJsonValue("header", header);
                    CrashReportUtils.attachReport(report, jsonBuilder, logger.context);
                    break;
                }
            }
        }
        return report;
    }

    public void addLogData(AttachUserData userData, CrashType crashType) {
        HashMap map = (HashMap) this.secondary;
        List logList = (List) map.get(crashType);
        if (logList == null) {
            logList = new ArrayList();
            map.put(crashType, logList);
        }
        logList.add(userData);
    }

    /**
     * If scheduling throws, the error is logged and the runnable never runs.
     */
    public void scheduleDelayed(Runnable runnable, long delayMillis) {
        try {
            getScheduledExecutor().schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
        } catch (Throwable th) {
            mq.d(th);
        }
    }

    /**
     * Logs the cancel event with the dialog-role slots and dismisses the dialog. reportCancel
     * below logs the same event but leaves the dialog open.
     */
    @Override
    public void onCancelClicked(DialogInterface dialogInterface) {
        ActivityLaunchEffect.logEvent("landing_download_dialog_cancel", (LinkAction) primary, (DownloadParams) secondary, (ListenerParams) tertiary);
        dialogInterface.dismiss();
    }

    /**
     * With allowInline set and the caller off the main thread, the task runs synchronously on the
     * caller. Otherwise it goes to the CPU pool, which is created once in primary under the class
     * lock with arguments 0, Integer.MAX_VALUE, 30 seconds and a SynchronousQueue.
     */
    public void executeCpuTask(Runnable runnable, boolean allowInline) {
        if (allowInline && !ThreadUtils.isMainThread()) {
            runnable.run();
            return;
        }
        if (this.primary == null) {
            synchronized (CrashDispatcher.class) {
                if (this.primary == null) {
                    this.primary = new com.bytedance.sdk.component.tc.c.c(0, Integer.MAX_VALUE, 30L, TimeUnit.SECONDS,
                            new SynchronousQueue(),
                            new com.ss.android.socialbase.downloader.k.d(AppDownloader.class.getName().concat("-CPUThreadPool")));
                }
            }
        }
        ((com.bytedance.sdk.component.tc.c.c) this.primary).execute(runnable);
    }

    /**
     * Removes only the first equal entry from that type's list, and a type with no list is
     * ignored. Passing ALL looks up an ALL key, which addAllTypes never fills, so it does not undo
     * that expansion.
     */
    public void removeCrashData(AttachUserData userData, CrashType crashType) {
        List crashList = (List) ((HashMap) this.primary).get(crashType);
        if (crashList != null) {
            crashList.remove(userData);
        }
    }

    /**
     * Works like removeCrashData, but on the log registry held in secondary.
     */
    public void removeLogData(AttachUserData userData, CrashType crashType) {
        List logList = (List) ((HashMap) this.secondary).get(crashType);
        if (logList != null) {
            logList.remove(userData);
        }
    }

    /**
     * Follows the same lazy pattern as the CPU pool, but the pool is stored in secondary with an
     * -IOThreadPool suffix. There is no inline path, so every task goes to the pool, even one
     * submitted off the main thread.
     */
    public void executeIoTask(Runnable runnable) {
        if (this.secondary == null) {
            synchronized (CrashDispatcher.class) {
                if (this.secondary == null) {
                    this.secondary = new com.bytedance.sdk.component.tc.c.c(0, Integer.MAX_VALUE, 30L, TimeUnit.SECONDS,
                            new SynchronousQueue(),
                            new com.ss.android.socialbase.downloader.k.d(AppDownloader.class.getName().concat("-IOThreadPool")));
                }
            }
        }
        ((com.bytedance.sdk.component.tc.c.c) this.secondary).execute(runnable);
    }

    @Override
    public void reportCancel(DialogInterface dialogInterface) {
        ActivityLaunchEffect.logEvent("landing_download_dialog_cancel", (LinkAction) primary, (DownloadParams) secondary, (ListenerParams) tertiary);
    }

    /**
     * Takes the key and delay from the LinkAction, which must also be an AdSettings for the cast
     * to succeed. The downloader comes from the RecommendRowItems held in quaternary. It submits a
     * type-2 SubmitTask through SafeCall first, then logs the confirm event and dismisses the
     * dialog.
     */
    @Override
    public void onConfirmClicked(DialogInterface dialogInterface) {
        AppDownloader appDownloader = ((RecommendRowItems) this.quaternary).appDownloader;
        final LinkAction linkAction = (LinkAction) this.primary;
        final AdSettings adSettings = (AdSettings) linkAction;
        String key = adSettings.key;
        long delay = adSettings.delay;
        DownloadParams downloadParams = (DownloadParams) this.secondary;
        final ListenerParams listenerParams = (ListenerParams) this.tertiary;
        SafeCall.runSafely(new SubmitTask(appDownloader, key, delay, 2, downloadParams, listenerParams));
        ActivityLaunchEffect.logEvent("landing_download_dialog_confirm", linkAction, downloadParams, listenerParams);
        dialogInterface.dismiss();
    }

    /**
     * The no-argument form leaves every slot null. DispatcherHolder uses it for the executor role,
     * and init fills its slots for the report role.
     */
    public CrashDispatcher() {
    }
}
