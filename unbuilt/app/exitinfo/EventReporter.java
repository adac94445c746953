/*
 * EventReporter is one class that plays many unrelated callback roles, chosen by the int type
 * fixed at construction and the untyped target it wraps. The target can be a ConfigHolder for udid
 * and openudid strings, an AsyncImagePainter for image results, an EventEngine for OAID hand-off,
 * a BaseEvent or ConfigManager for JSON snapshots, a PendingTask list, a Context for notification
 * actions, a PrintWriter, or an OAID loader. Each method casts target to the class it expects, so
 * calling a method on an instance built for another role fails with ClassCastException. Download
 * cancel and notification handling look up InstallRecord entries in EventDispatcher.store and send
 * events through EventSender. transform and transformString create fresh type-4 and type-9
 * instances that act as comparison providers during ConfigHolder reconciliation.
 */
package app.exitinfo;

import app.callback.IdCallback;
import app.callback.LimitCallback;
import app.core.DownloadEventHelper;
import app.core.MainHandler;
import app.core.MainHandlerTask;
import app.crash.NpthGlobals;
import app.download.EventDispatcher;
import app.download.PendingInstall;
import app.download.RecordStore;
import app.filter.EventFilter;
import app.handler.CallbackHandler;
import app.honor.OaidService;
import app.honor.OaidServiceProxy;
import app.honor.OaidServiceStub;
import app.install.AppInstallHelper;
import app.loader.HonorOaidLoader;
import app.logging.Logger;
import app.logging.ValueCheck;
import app.model.InstallRecord;
import app.notification.NotificationHelper;
import app.painter.LoadingState;
import app.painter.PainterDefaults;
import app.report.EventSender;
import app.service.ServiceConnector;
import app.startup.ActivityEffect;
import app.startup.BaseEvent;
import app.startup.ConfigHolder;
import app.startup.ConfigManager;
import app.startup.CustomEventV3;
import app.startup.EventEngine;
import app.startup.EventV3;
import app.startup.JsonSource;
import app.startup.MainContent;
import app.startup.NamedEvent;
import app.startup.ProfileEvent;
import app.startup.RomInfo;
import app.startup.Store;
import app.startup.TerminateEvent;
import app.startup.TraceEvent;
import app.target.ImageTarget;
import app.tasks.PendingTask;
import app.text.StringChecks;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.compose.ui.graphics.painter.Painter;

import coil.compose.AsyncImagePainter;

import com.bytedance.sdk.component.utils.mq;
import com.ss.android.socialbase.downloader.e.an;
import com.ss.android.socialbase.downloader.e.tc;

import java.io.PrintWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventReporter implements ValueCheck, Store, JsonSource, ImageTarget, ServiceConnector {
    /**
     * Created lazily by getInstance with type 0 and a null target; volatile so the double-checked
     * locking publishes a fully built object to other threads.
     */
    public static volatile EventReporter instance;
    /**
     * Only matches and getConfigJson branch on this value; every other method depends on the class
     * of target alone.
     */
    public final int type;
    /**
     * Role-dependent payload that each method casts to its own expected class; it is null in the
     * getInstance singleton, so methods that dereference target fail on that instance.
     */
    public Object target;

    /**
     * The first null test skips the lock once the instance exists; the second test inside the lock
     * stops two threads that both saw null from creating two instances.
     */
    public static EventReporter getInstance() {
        if (instance == null) {
            synchronized (EventReporter.class) {
                if (instance == null) {
                    EventReporter reporter = new EventReporter(0);
                    reporter.target = null;
                    instance = reporter;
                }
            }
        }
        return instance;
    }

    /**
     * Builds a type-5 reporter whose target is a list holding one PendingTask bound to handler;
     * runPendingTasks later posts that task to the same handler.
     */
    public static EventReporter withHandler(final Handler handler) {
        EventReporter reporter = new EventReporter(5);

        ArrayList tasks = new ArrayList<>(3);
        reporter.target = tasks;

        PendingTask task = new PendingTask();
        task.handler = handler;
        tasks.add(task);

        return reporter;
    }

    public EventReporter(final int type) {
        this.type = type;
    }

    /**
     * Used by transform and transformString to wrap a ConfigHolder with type 4 or 9.
     */
    public EventReporter(Object target, final int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * A null info is ignored. Otherwise the method first posts a type-3 MainHandlerTask. It then
     * reads that download's settings: any report_download_cancel value other than 1 (the default
     * is 1) sends a cancel error with code 1012 and stops. With 1, the method builds a
     * download_cancel event from the matching InstallRecord instead.
     */
    public static void reportDownloadCancel(final com.ss.android.socialbase.downloader.h.b info) {
        if (info == null) {
            return;
        }
        MainHandler mainHandler = MainHandler.getInstance();
        mainHandler.handler.post(new MainHandlerTask(mainHandler, 3));
        com.ss.android.socialbase.downloader.uo.d settings = com.ss.android.socialbase.downloader.uo.d.d(info.h());
        if (settings.d("report_download_cancel", 1) != 1) {
            EventSender.sendCancelError(info, new com.ss.android.socialbase.downloader.u.d(1012, ""));
            return;
        } else {
            com.ss.android.socialbase.downloader.u.d error = new com.ss.android.socialbase.downloader.u.d(1012, "");
            InstallRecord record = EventDispatcher.store.findByDownload(info);
            // No event is sent when no record matches the download or when the record's
            // cancelReported flag is already true.
            if (record == null
                    || record.cancelReported.get()) {
                return;
            }
            JSONObject event = new JSONObject();
            try {
                DownloadEventHelper.putDownloadInfo(info, event);
                event.putOpt("fail_status", record.failStatus);
                event.putOpt("fail_msg", record.failMessage);
                event.put("download_failed_times", record.failedTimes);
                // The ratio info.js()/info.mb() is only computed when mb() is positive, which
                // avoids dividing by zero. It is stored as a fraction: 30 and 120 give 0.25, not
                // 25.
                if (info.mb() > 0L) {
                    event.put("download_percent", (double) info.js() / (double) info.mb());
                }
                event.put("download_status", info.v());
                long now = System.currentTimeMillis();
                // Elapsed times are only added when the timestamp is set. For example, a start of
                // 1000 and a now of 5000 give 4000 ms.
                if (record.startTime > 0L) {
                    event.put("time_from_start_download", now - record.startTime);
                }
                // Falls back to the start time when the download was never resumed.
                long resumeTime = record.resumeTime == 0L ? record.startTime : record.resumeTime;
                if (resumeTime > 0L) {
                    event.put("time_from_download_resume", now - resumeTime);
                }
                // These flags use 1 for true and 2 for false rather than JSON booleans.
                event.put("is_update_download", record.isUpdate ? 1 : 2);
                event.put("can_show_notification", NotificationHelper.canShowNotification() ? 1 : 2);
                event.put("has_send_download_failed_finally", record.failedFinallySent.get() ? 1 : 2);
            } catch (JSONException e) {
                mq.d(e);
            }
            EventSender.send(record.eventTag, "download_cancel", event, record);
        }
    }

    /**
     * Requires a ConfigHolder target and returns whatever string it holds under udid_list.
     */
    @Override
    public Object get() {
        return ((ConfigHolder) target).getString("udid_list");
    }

    /**
     * A null binder gives null, and an in-process OaidService is returned as is. Any other binder
     * is wrapped in an OaidServiceProxy that keeps the binder as remote for writeOaidParcel.
     */
    @Override
    public Object toOaidService(IBinder binder) {
        final int CODE_SERVICE_VERSION = OaidServiceStub.serviceVersion;
        if (binder == null) {
            return null;
        } else {
            IInterface local = binder.queryLocalInterface("com.hihonor.cloudservice.oaid.IOAIDService");
            OaidServiceProxy proxy = null;
            if (local == null || !(local instanceof OaidService)) {
                proxy = new OaidServiceProxy();
                proxy.remote = binder;
                return proxy;
            }
            return (OaidService) local;
        }
    }

    /**
     * Type 4 compares with MainContent.stringsEqual. Every other type, including the type 9
     * created by transformString, uses StringChecks.isSame. Both arguments must be String or null.
     */
    @Override
    public boolean matches(Object first, Object second) {
        return switch (this.type) {
            case 4 -> MainContent.stringsEqual((String) first, (String) second);
            default -> StringChecks.isSame((String) first, (String) second);
        };
    }

    /**
     * Without a holder the current value is kept unchanged. Otherwise the holder reconciles the
     * two values, using a type-4 reporter that wraps the same holder, so its matches goes through
     * stringsEqual.
     */
    @Override
    public Object transform(Object current, Object candidate, ConfigHolder holder) {
        String currentValue = (String) current;
        String candidateValue = (String) candidate;
        if (holder == null) {
            return currentValue;
        } else {
            EventReporter provider = new EventReporter(holder, 4);
            return (String) holder.reconcile(currentValue, candidateValue, provider);
        }
    }

    /**
     * Mirrors transform but passes a type-9 provider, so the provider's matches falls to
     * StringChecks.isSame, and it calls reconcileString instead.
     */
    @Override
    public String transformString(Object current, Object candidate, ConfigHolder holder) {
        String currentValue = (String) current;
        String candidateValue = (String) candidate;
        if (holder == null) {
            return currentValue;
        } else {
            EventReporter provider = new EventReporter(holder, 9);
            return (String) holder.reconcileString(currentValue, candidateValue, provider);
        }
    }

    /**
     * Load start and load failure are ignored; only a successful load updates the painter.
     */
    @Override
    public void onLoadStarted(Drawable drawable) {
    }

    /**
     * The target must be an AsyncImagePainter. A non-null drawable is passed to imagePainter.a,
     * and the result is wrapped in a LoadingState given to imagePainter.b. A null drawable still
     * produces a LoadingState, but with a null painter.
     */
    @Override
    public void onImageSuccess(Drawable drawable) {
        AsyncImagePainter imagePainter = (AsyncImagePainter) this.target;

        Painter painter = null;
        if (drawable != null) {
            PainterDefaults defaults = AsyncImagePainter.p;
            painter = imagePainter.a(drawable);
        }

        LoadingState state = new LoadingState(painter);
        PainterDefaults defaults = AsyncImagePainter.p;
        imagePainter.b(state);
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
    }

    /**
     * Sends values as message 17 to the engine's handler only when a header exists, the header has
     * no oaid key yet, and values is non-null. An OAID already present in the header is therefore
     * not reported again.
     */
    public void reportOaid(Map values) {

        if (((EventEngine) target).headerStore.getHeader() != null && ((EventEngine) target).headerStore.getHeader().opt("oaid") == null && values != null) {
            ((EventEngine) target).handler.obtainMessage(17, values).sendToTarget();
        }

    }

    /**
     * Type 1 turns a BaseEvent into JSON with extra $$ debug keys. Every other type describes the
     * stored settings of a ConfigManager.
     */
    @Override
    public JSONObject getConfigJson() {
        return switch (this.type) {
            case 1 -> {
                BaseEvent event = (BaseEvent) target;
                JSONObject source = event.toJson();
                JSONObject result = new JSONObject();
                // The $$ keys are added to result, not to source, after the event's fields are
                // copied across.
                MainContent.copyJson(source, result);

                try {
                    result.put("$$APP_ID", event.appId);
                    String eventType;
                    // The event type is chosen by runtime class in this order. EventV3 and
                    // CustomEventV3 share EVENT_V3, and a NamedEvent upper-cases its own eventType
                    // with Locale.ROOT so the device locale cannot change the letters. A class
                    // matching none of these gives an empty string.
                    if (event != null) {
                        eventType = "";
                        if (event instanceof EventV3 || event instanceof CustomEventV3) {
                            eventType = "EVENT_V3";
                        } else if (event instanceof NamedEvent) {
                            eventType = ((NamedEvent) event).eventType.toUpperCase(Locale.ROOT);
                        } else if (event instanceof ActivityEffect) {
                            eventType = "LAUNCH";
                        } else if (event instanceof TerminateEvent) {
                            eventType = "TERMINATE";
                        } else if (event instanceof ProfileEvent) {
                            eventType = "PROFILE";
                        } else if (event instanceof TraceEvent) {
                            eventType = "TRACE";
                        }
                    } else {
                        eventType = "";
                    }

                    result.put("$$EVENT_TYPE", eventType);
                    result.put("$$EVENT_LOCAL_ID", event.localId);
                } catch (JSONException e) {
                }

                yield result;
            }
            default -> {
                ConfigManager manager = (ConfigManager) target;
                // Each interval is shown as, for example, 30000ms when positive and as -- when it
                // is zero or missing. A missing batch size (default -1) shows as --条, while 0
                // shows as 0条.
                SharedPreferences prefs = manager.prefs;
                JSONObject result = new JSONObject();
                JSONObject config = new JSONObject();

                try {
                    result.put("appId", manager.config.appId);
                    long interval = prefs.getLong("session_interval", 0L);
                    config.put("后台会话时长", interval > 0L ? interval + "ms" : "--");
                    interval = prefs.getLong("batch_event_interval", 0L);
                    config.put("事件上报周期", interval > 0L ? interval + "ms" : "--");
                    interval = prefs.getLong("abtest_fetch_interval", 0L);
                    config.put("AB实验更新周期", interval > 0L ? interval + "ms" : "--");
                    config.put("全埋点开关", prefs.getBoolean("bav_log_collect", false));
                    config.put("AB实验开关", prefs.getBoolean("bav_ab_config", false));
                    config.put("实时埋点事件", prefs.getString("real_time_events", "[]"));
                    config.put("禁止采集手机详情", prefs.getBoolean("forbid_report_phone_detail_info", false));
                    interval = prefs.getLong("fetch_interval", 0L);
                    config.put("服务端配置更新周期", interval > 0L ? interval + "ms" : "--");
                    config.put("禁止内部监控开关", prefs.getBoolean("applog_disable_monitor", false));
                    int batchSize = prefs.getInt("batch_event_size", -1);
                    config.put("事件累计上报数量", (batchSize >= 0 ? batchSize : "--") + "条");
                    config.put("禁止采集的敏感字段", prefs.getString("sensitive_fields", "--"));
                    // The blocked-event list comes from the manager's field rather than from
                    // prefs.
                    config.put("服务端黑名单事件", manager.blockedEvents);
                    result.put("config", config);
                } catch (Throwable e) {
                }

                yield result;
            }
        };
    }

    /**
     * The target must be the list built by withHandler. Each PendingTask is posted to the handler
     * stored in it, so it runs on that handler's thread. A failing post is swallowed so the
     * remaining tasks are still posted.
     */
    public void runPendingTasks() {
        List tasks = (List) this.target;
        tasks.size();
        Context context = NpthGlobals.appContext;
        Iterator iterator = tasks.iterator();

        while (iterator.hasNext()) {
            PendingTask task = (PendingTask) iterator.next();

            try {
                task.handler.post(task);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * The target must be a Context. The method returns without action when the context is null,
     * the download id is unknown, info.w() returns 0, or no InstallRecord matches the download.
     */
    public void onNotificationAction(final int downloadId, final int action) {
        final Context context = (Context) this.target;


        if (context == null) {
            return;
        } else {
            com.ss.android.socialbase.downloader.h.b info = com.ss.android.socialbase.downloader.downloader.h_2.hc(context).gb(downloadId);
            if (info == null) {
                return;
            } else if (info.w() == 0) {
                return;
            } else {
                RecordStore store = EventDispatcher.store;
                InstallRecord record = store.findByDownload(info);
                if (record == null) {
                    return;
                } else {
                    JSONObject extra;
                    // Action 1 runs install follow-up, but only for APK downloads. Actions 3, 5, 6
                    // and 7 each send one download_notification event, and any other code does
                    // nothing.
                    switch (action) {
                        case 1:
                            DownloadEventHelper.updateInstallState(info, record);
                            if ("application/vnd.android.package-archive".equals(info.hg())) {
                                // Creates the shared scheduler lazily under a class lock. Its
                                // CallbackHandler is bound to the main looper, so the delayed
                                // install messages below are handled on the main thread.
                                if (InstallRetryScheduler.instance == null) {
                                    synchronized (InstallRetryScheduler.class) {
                                        if (InstallRetryScheduler.instance == null) {
                                            InstallRetryScheduler created = new InstallRetryScheduler();
                                            created.handler = new CallbackHandler(Looper.getMainLooper(), created);
                                            InstallRetryScheduler.instance = created;
                                        }
                                    }
                                }
                                InstallRetryScheduler scheduler = InstallRetryScheduler.instance;
                                Handler handler = scheduler.handler;
                                // Packs the ids and extras that a later install attempt needs into
                                // the payload of message 200.
                                final PendingInstall pending = new PendingInstall(info.h(), record.adId, record.extValue, record.logExtra, info.tt(), record.packageName, info.k());
                                com.ss.android.socialbase.downloader.uo.d settings = com.ss.android.socialbase.downloader.uo.d.d(info.h());
                                // Silent install is only attempted on MIUI V10 and V11.
                                silentInstall:
                                if (settings.d("back_miui_silent_install", 1) == 0) {
                                    // The back_miui_silent_install setting defaults to 1, so this
                                    // block runs only when it is explicitly 0. Breaking the label
                                    // skips straight to the reminder scheduling below.
                                    RomInfo.load();
                                    if (!"V10".equals(RomInfo.version)) {
                                        RomInfo.load();
                                        if (!"V11".equals(RomInfo.version)) {
                                            break silentInstall;
                                        }
                                    }
                                    // Proceeds only when the named service component is found. If
                                    // the download's extra_silent_install_succeed flag is true,
                                    // message 200 with arg1 2 is scheduled after
                                    // check_silent_install_interval (default 60000 ms). The method
                                    // then returns, which skips the reminder.
                                    if (tc.d(DramaHeaderClick.getContext(), "com.miui.securitycore", "com.miui.enterprise.service.EntInstallService")) {
                                        if (an.d(info.a().get("extra_silent_install_succeed"), false)) {
                                            Message message = handler.obtainMessage(200, pending);
                                            message.arg1 = 2;
                                            handler.sendMessageDelayed(message, settings.d("check_silent_install_interval", 60000));
                                            return;
                                        }

                                        // In the other case, a failure result is sent as ah_result
                                        // under embeded_ad, using the record looked up by the
                                        // pending record id.
                                        InstallRecord installRecord = store.findById(pending.recordId);
                                        int errorCode = -1;
                                        JSONObject result = new JSONObject();

                                        try {
                                            result.put("ttdownloader_type", "miui_silent_install");
                                            result.put("ttdownloader_message", "miui_silent_install_failed: has not started service");
                                            errorCode = 5;
                                        } catch (Exception e) {
                                        }

                                        com.ss.android.socialbase.downloader.u.d error = new com.ss.android.socialbase.downloader.u.d(errorCode, result.toString());
                                        // Creates the install helper lazily on first use.
                                        if (DramaHeaderClick.installHelper == null) {
                                            DramaHeaderClick.installHelper = new AppInstallHelper(7);
                                        }

                                        DramaHeaderClick.installHelper.getClass();
                                        EventSender.send("embeded_ad", "ah_result", result, installRecord);
                                    }
                                }

                                // Schedules another install reminder, keeping a minimum gap between attempts.
                                if (DramaHeaderClick.getSettings().optInt("is_enable_start_install_again") == 1) {
                                    // Both settings fall back when they are 0 or missing: the
                                    // delay to 300000 ms and the minimum gap to 10000 ms. For
                                    // example, with defaults and a last attempt 4000 ms ago, wait
                                    // is 6000 and delay becomes 306000. lastInstallTime is then
                                    // set 6000 ms ahead, so the next call measures from the new
                                    // slot. With 20000 ms elapsed, the delay stays 300000.
                                    long lastTime = scheduler.lastInstallTime;
                                    long elapsed = System.currentTimeMillis() - lastTime;
                                    long delay;
                                    long interval;
                                    if ((interval = DramaHeaderClick.getSettings().optLong("start_install_interval")) == 0L) {
                                        delay = 300000L;
                                    } else {
                                        delay = interval;
                                    }

                                    if ((interval = DramaHeaderClick.getSettings().optLong("next_install_min_interval")) == 0L) {
                                        interval = 10000L;
                                    }

                                    if (elapsed < interval) {
                                        if ((interval = DramaHeaderClick.getSettings().optLong("next_install_min_interval")) == 0L) {
                                            interval = 10000L;
                                        }

                                        long wait = interval - elapsed;
                                        delay += wait;
                                        scheduler.lastInstallTime = System.currentTimeMillis() + wait;
                                    } else {
                                        scheduler.lastInstallTime = System.currentTimeMillis();
                                    }

                                    // Message 200 carries the PendingInstall, so the scheduler's
                                    // handler knows which download to retry.
                                    handler.sendMessageDelayed(handler.obtainMessage(200, pending), delay);
                                }
                            }
                            break;
                        case 3:
                            // The install event carries install details that DownloadEventHelper
                            // writes into extra.
                            extra = new JSONObject();
                            DownloadEventHelper.putInstallInfo(info, extra);
                            EventSender.send("download_notification", "download_notification_install", extra, record);
                            break;
                        case 5:
                            // Pause, continue and click each send their event with no extra data.
                            EventSender.send("download_notification", "download_notification_pause", null, record);
                            break;
                        case 6:
                            EventSender.send("download_notification", "download_notification_continue", null, record);
                            break;
                        case 7:
                            EventSender.send("download_notification", "download_notification_click", null, record);
                            break;
                        default:
                            break;
                    }

                }
            }
        }

    }

    /**
     * The target must be a PrintWriter. println writes String.valueOf(value) followed by a line
     * separator.
     */
    public void writeSerializable(Serializable value) {
        ((PrintWriter) this.target).println(value);
    }

    /**
     * Requires a String or null and defers entirely to StringChecks.isValid.
     */
    @Override
    public boolean isValidString(Object value) {
        String text = (String) value;
        return StringChecks.isValid(text);
    }

    /**
     * Registers the loader's two callbacks with the remote OAID service through hand-built
     * transactions. Code 2 sends idCallback and code 3 sends limitCallback, each in its own Parcel
     * pair. The service must be an OaidServiceProxy, or the cast to reach remote fails. A null
     * service is logged and returns null; otherwise the method returns an empty string after both
     * calls.
     */
    @Override
    public Object writeOaidParcel(Object service) throws RemoteException {
        LimitCallback limitCallback = null;
        HonorOaidLoader loader = (HonorOaidLoader) target;
        OaidService oaidService = (OaidService) service;
        if (oaidService == null) {
            ((Logger) Logger.get()).error(null, "honor# service is null", null, new Object[0]);
            return null;
        } else {
            IdCallback idCallback = loader.idCallback;
            IBinder remote = ((OaidServiceProxy) oaidService).remote;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                // The interface token matches the descriptor that toOaidService queried, and the
                // remote side checks it before handling the call.
                data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService");
                data.writeStrongBinder(idCallback == null ? null : idCallback);
                remote.transact(2, data, reply, 0);
                // readException rethrows a failure reported by the remote side. The finally block
                // still recycles both parcels, but an exception here skips the second transaction.
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();

            }
            limitCallback = loader.limitCallback;
            data = Parcel.obtain();
            reply = Parcel.obtain();

            try {
                data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService");
                data.writeStrongBinder(limitCallback == null ? limitCallback : (LimitCallback) limitCallback);
                remote.transact(3, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }

            return "";
        }
    }

    /**
     * Pairs with getOpenUdid through the openudid key on the same ConfigHolder.
     */
    @Override
    public void setOpenUdid(Object value) {
        String openUdid = (String) value;
        ((ConfigHolder) target).putString("openudid", openUdid);
    }

    /**
     * Null or empty text returns false. Otherwise the text is parsed as a JSON array and the
     * result of EventFilter.loadRules is returned. Malformed JSON is logged under
     * EventFilter.logTags and returns false.
     */
    @Override
    public boolean contains(Object value) {
        String text = (String) value;
        List tags = EventFilter.logTags;
        if (TextUtils.isEmpty(text)) {
            return false;
        } else {
            try {
                JSONArray rules = new JSONArray(text);
                return EventFilter.loadRules(rules);
            } catch (JSONException e) {
                ((Logger) Logger.get()).error(tags, "JSON handle failed", e, new Object[0]);
                return false;
            }
        }
    }

    /**
     * Stores under udid_list, the same key get reads.
     */
    @Override
    public void set(Object value) {
        String udidList = (String) value;
        ((ConfigHolder) target).putString("udid_list", udidList);
    }

    /**
     * Reads back the value that setOpenUdid stored, so the target must be a ConfigHolder.
     */
    @Override
    public String getOpenUdid() {
        return ((ConfigHolder) target).getString("openudid");
    }
}
