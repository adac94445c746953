/*
 * One class plays several unrelated roles, and the constructor used decides which one; the five
 * Object fields hold different things in each role, and every method casts them to the types its
 * role needs. As a native crash callback, it uploads a crash file and, only on success, records
 * the upload, removes the pending entry and reports the event. As an id source, it builds open and
 * client udids from SharedPreferences and the Android id, caching them in static fields shared by
 * all instances. It also acts as a dialog builder, as back-dialog listeners and as an HTTP
 * callback that retries failed posts. Call a method only on an instance built for the matching
 * role, because otherwise the casts fail.
 */
package app.crash;

import config.CrashConfig;

import app.download.TaskHandler;
import app.download.core.AdDownloadHelper;
import app.exitinfo.EventReporter;
import app.exitinfo.SdkHolder;
import app.core.IdentityHelper;
import app.core.MainThread;
import app.install.AppInstallHelper;
import app.metrics.MetricsTask;
import app.startup.IdStore;
import app.startup.MainContent;
import app.startup.ResultHandler;

import actions.ExitAction;
import ad.AdModel;
import cache.BitmapCache;
import dialog.DialogConfig;
import dialog.DialogListener;
import dialog.DialogParams;
import download.DownloadCallback;
import download.DownloadInfo;
import entries.TypedEntry;
import events.EventLogger;
import files.CrashFiles;
import items.Entry;
import jobs.NotifyTask;
import lists.EntryLists;
import logconfig.LogConfig;
import logging.Logger;
import market.MarketResponse;
import nativecrash.CrashEvents;
import nativecrash.NativeCrashInfo;
import nativecrash.NativeCrashTask;
import nativecrash.NativeUploadClient;
import prefs.AccountIdStore;
import prefs.PrefsIdStore;
import sdk.DialogFactory;
import sdk.HttpCallback;
import stats.StatsBuffer;
import store.CrashLogStore;
import tasks.SyncTask;
import text.TextUtil;
import time.TimeFormat;
import download.CheckState;
import download.DialogBuilder;
import upload.UploadListener;
import uploader.CrashUploader;
import uploadlog.UploadRecord;
import util.InstallUtils;
import watch.WatchHelper;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import com.apm.applog.AppLog;
import com.apm.applog.InitConfig;
import com.apm.insight.CrashType;

import java.io.File;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import org.json.JSONObject;

public final class CrashUploadHelper implements HttpCallback, DialogListener, UploadListener, DialogBuilder {
    /**
     * Holds the native crash File, the application Context, the DialogParams, the AdModel, the
     * DownloadCallback, a HashMap or a copied list, depending on the constructor; it is final, so
     * the role is fixed at construction.
     */
    public final Object primaryContext;
    /**
     * Holds the NativeCrashInfo, the PrefsIdStore, the negative-button listener, a Context, the
     * BitmapCache, a HashMap or a copied list, depending on the role.
     */
    public Object secondaryValue;
    /**
     * Holds the CrashLogStore, the AccountIdStore, the positive-button listener, the DownloadInfo,
     * the request URL string or a list, depending on the role.
     */
    public Object thirdValue;
    /**
     * Holds the crash event JSON, the udid suffix, the cancel listener, the ExitAction, the
     * request body bytes or a list, depending on the role.
     */
    public Object extraValue;
    /**
     * Shared by every instance; it is set only to non-empty values, so an empty result is computed
     * again on the next call.
     */
    public static String cachedClientUdid;
    /**
     * Holds the NativeCrashTask, the LogConfig, the Activity, the ResultHandler, the WatchHelper,
     * a copied list or null, depending on the role.
     */
    public Object owner;
    public static volatile String cachedSessionId;
    public static String cachedOpenUdid;
    /**
     * onError uses this general constructor to build the callback for a retry, passing the same
     * builder, callback, downloads, URL and body.
     */
    public CrashUploadHelper(Object owner, Object primary, Object secondary, Object third, Object extra) {
        this.owner = owner;
        this.primaryContext = primary;
        this.secondaryValue = secondary;
        this.thirdValue = third;
        this.extraValue = extra;
    }

    @Override
    public void onNativeCrash(JSONObject data) {
        CrashLogStore state = (CrashLogStore) this.thirdValue;
        CrashUploader delegate = CrashUploader.getInstance();
        File nativeCrashFile = (File) this.primaryContext;
        NativeCrashTask task = (NativeCrashTask) this.owner;
        NativeCrashInfo info = (NativeCrashInfo) this.secondaryValue;
        boolean success = secureNativeCrashUpload(delegate, task, info, data, nativeCrashFile);
        if (success) {
            finishNativeUpload(data);
        }
    }

    /**
     * Posts the JSON, the crash file, the attachment directory for info.name and the current
     * formatted time to the native upload URL; any Throwable goes to MainContent.handleError and
     * counts as a failure.
     */
    private static boolean secureNativeCrashUpload(CrashUploader delegate, NativeCrashTask task, NativeCrashInfo info, JSONObject data, File nativeCrashFile) {
        File attachmentDir = CrashFiles.getCrashDir(task.context, info.name);
        boolean result;
        // getClass() throws NullPointerException when no uploader instance exists, before any
        // upload starts.
        delegate.getClass();
        try {
            result = NativeUploadClient.upload(com.apm.insight.g_2.g.getNativeCrashUploadUrl(), data.toString(), nativeCrashFile, attachmentDir, TimeFormat.format(System.currentTimeMillis())).isSuccess();
        } catch (Throwable e) {
            MainContent.handleError(e);
            result = false;
        }
        return result;
    }

    /**
     * Runs only after a successful upload: it writes an upload record once per store, then removes
     * the file's entry from the upload directory, reports the event and marks the info as
     * uploaded.
     */
    private void finishNativeUpload(JSONObject data) {
        CrashLogStore state = (CrashLogStore) this.thirdValue;
        if (!state.isUploadLogged()) {
            // The record points at upload.json inside the configured log directory and is stamped
            // with the current time.
            File logDir = (File) ((CrashConfig) state.data).logDir;
            File archiveLogFile = new File(logDir, "upload.json");
            String path = archiveLogFile.getAbsolutePath();
            UploadRecord record = new UploadRecord();
            record.path = path;
            record.time = System.currentTimeMillis();
            archiveUploadLog(record);
        }

        File nativeCrashFile = (File) this.primaryContext;
        NativeCrashInfo info = (NativeCrashInfo) this.secondaryValue;
        CrashFiles.removeEntry(CrashFiles.getUploadDir(com.apm.insight.g_2.a, info.name), nativeCrashFile.getName());
        CrashEvents.report(CrashType.NATIVE, (JSONObject) this.extraValue);
        info.uploaded = true;
    }

    /**
     * Works under the TaskHandler singleton's lock, so the lazy database setup and the insert
     * cannot interleave with another caller's; if payload is still null after setup, the record is
     * dropped.
     */
    private static void archiveUploadLog(UploadRecord record) {

        TaskHandler handler = TaskHandler.getInstance();
        synchronized (handler) {
            if (handler.payload == null) {
                handler.initDatabase(com.apm.insight.g_2.a);
            }

            AppInstallHelper helper = (AppInstallHelper)handler.payload;if (helper != null) {
                helper.insertDuplicateLog((SQLiteDatabase)handler.target, record);
            }

        }
    }




    /**
     * Order of preference: the cached value, then an id resolved from a valid Android id, then the
     * stored or newly generated "openudid"; the result gets the instance suffix and is cached only
     * when non-empty.
     */
    public String getOpenUdid() {

        if (!TextUtils.isEmpty(cachedOpenUdid)) {
            return cachedOpenUdid;
        } else {
            String udid = "";
            // When Android id use is disabled, udid stays empty and the stored or generated
            // openudid path below is taken.
            if (AppLog.isAndroidIdEnabled()) {
                Context context = (Context) this.primaryContext;
                try {
                    SharedPreferences sp;
                    // The preferences object is obtained under the PrefsIdStore class lock.
                    synchronized (PrefsIdStore.class) {
                        sp = context.getSharedPreferences("_apm_global_cache", Context.MODE_PRIVATE);
                    }
                    // A copy of the Android id kept in "_apm_global_cache" avoids reading
                    // Settings.Secure again; the value read from Settings is written back only
                    // when non-empty.
                    String androidId = sp.getString("Secure.getString_android_id", null);
                    if (TextUtils.isEmpty(androidId)) {
                        androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                        if (!TextUtils.isEmpty(androidId)) {
                            sp.edit().putString("Secure.getString_android_id", androidId).commit();
                        }
                    }
                    udid = androidId;
                } catch (Exception e) {
                    // A failure here makes udid null, and null fails the validity check below.
                    e.printStackTrace();
                    udid = null;
                }
            }

            try {
                String resultString;
                // The Android id is used only when CrashFiles considers it valid and it differs
                // from the one fixed value excluded here.
                if (CrashFiles.isValid(udid) && !"9774d56d682e549c".equals(udid)) {
                    PrefsIdStore prefsStore = (PrefsIdStore) this.secondaryValue;
                    prefsStore.getClass();
                    // The PrefsIdStore resolves the id with no current value and the Android id as
                    // fallback; through its next link it can reach the AccountIdStore set by the
                    // log constructor.
                    String result = (String) prefsStore.resolve(null, udid, new EventReporter(prefsStore, 9));
                    resultString = result;
                } else {
                    SharedPreferences sp = this.getPreferences("snssdk_openudid");

                    String storedOpenUdid = sp.getString("openudid", (String)null);
                    if (!CrashFiles.isValid(storedOpenUdid)) {
                        SecureRandom random = new SecureRandom();
                        // 80 random bits in hex give at most 20 digits, and fewer when the leading
                        // bits are zero.
                        String valueAsString = new BigInteger(80, random).toString(16);
                        if (valueAsString.charAt(0) == '-') {
                            valueAsString = valueAsString.substring(1);
                        }

                        // pad to at least 13 characters with leading 'F'
                        for(int i = 13 - valueAsString.length(); i > 0; --i) {
                            StringBuilder sb = new StringBuilder();

                            // Example: an 11-digit value gets "FF" in front and becomes 13
                            // characters; the inner loop brings i to zero, so the outer loop body
                            // runs once at most.
                            while(i > 0) {
                                sb.append('F');
                                --i;
                            }

                            sb.append(valueAsString);
                            valueAsString = sb.toString();
                        }

                        // commit() writes synchronously, so a later call reads the same openudid
                        // back.
                        SharedPreferences.Editor editor = sp.edit();editor.putString("openudid", valueAsString);editor.commit();
                        storedOpenUdid = valueAsString;
                    } else {
                        // An existing openudid is handed to the account store, but the value
                        // returned stays the stored one.
                        resolveAccountId(storedOpenUdid, null);
                    }

                    resultString = storedOpenUdid;
                }
                udid = resultString;
            } catch (Exception e) {
                // On failure, udid keeps the Android id read above, which may be null or
                // empty.
                Logger.error("", e);
            }

            if (!TextUtils.isEmpty(udid)) {
                // extraValue is "_local" in local-test mode and "" otherwise, so "abc" becomes
                // "abc_local" or stays "abc".
                udid = TextUtil.builderOf(udid).append((String) this.extraValue).toString();
            }

            if (!TextUtils.isEmpty(udid)) {
                cachedOpenUdid = udid;
            }

            return udid;
        }
    }

    /**
     * Uses the stored "clientudid" or a new random UUID, adds the instance suffix and caches the
     * result; any exception returns "" and caches nothing.
     */
    public String getClientUdid() {
        if (!TextUtils.isEmpty(cachedClientUdid)) {
            return cachedClientUdid;
        }

        String result = "";
        try {
            SharedPreferences sp = this.getPreferences("snssdk_openudid");
            String clientUdid = sp.getString("clientudid", (String)null);
            if (!CrashFiles.isValid(clientUdid)) {
                UUID uuid = UUID.randomUUID();
                clientUdid = uuid.toString();
                // A new UUID is committed at once so later calls, and later instances, reuse it
                // instead of making another.
                SharedPreferences.Editor editor = sp.edit();editor.putString("clientudid", clientUdid);editor.commit();
            } else {
                // Only a value that was already stored is pushed to the account store; a freshly
                // generated one is not.
                this.updateAccountIds(clientUdid, null);
            }

            result = clientUdid;

            if (!TextUtils.isEmpty(result)) {
                result = result + (String) this.extraValue;
            }
        } catch (Exception e) {
            Logger.error("", e);
            return "";
        }

        if (!TextUtils.isEmpty(result)) {
            cachedClientUdid = result;
        }

        return result;
    }

    /**
     * primaryContext must be the application Context, which only the log constructor stores.
     */
    private SharedPreferences getPreferences(String prefsName) {
        Context context = (Context) this.primaryContext;
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * Callers pass null as the fallback, so only the current id is offered to the AccountIdStore.
     */
    private void updateAccountIds(String current, String fallback) {
        ((AccountIdStore) this.thirdValue).update(current, fallback);
    }

    private void resolveAccountId(String current, String fallback) {
        IdStore store = (AccountIdStore) thirdValue;
        // getClass() throws NullPointerException when thirdValue holds no store, before resolve is
        // called.
        store.getClass();
        String resolved = (String) store.resolve(current, fallback, new EventReporter(store, 9));
    }

    /**
     * Builder role: primaryContext becomes a DialogParams tied to the Activity; the setters fill
     * it in and create() shows it.
     */
    public CrashUploadHelper(Activity activity) {
        this.owner = activity;
        DialogParams builder = new DialogParams();
        builder.activity = activity;
        this.primaryContext = builder;
    }

    /**
     * Resolves the string resource through the owner Activity, so owner must be that Activity.
     */
    @Override
    public DialogBuilder setTitle(int title) {
        Activity activity = (Activity) this.owner;
        ((DialogParams) this.primaryContext).title = activity.getResources().getString(title);
        return this;
    }

    @Override
    public DialogBuilder setMessage(String msg) {
        ((DialogParams) this.primaryContext).message = msg;
        return this;
    }

    /**
     * Leaves the params unchanged; showDialog always sets cancelable to false.
     */
    @Override
    public DialogBuilder setCancelable() {
        return this;
    }

    @Override
    public DialogBuilder setNegativeButton(int title, DialogInterface.OnClickListener listener) {
        Activity activity = (Activity) this.owner;
        ((DialogParams) this.primaryContext).negativeText = activity.getResources().getString(title);
        // Stored separately from the params; the negative listener goes in secondaryValue, the
        // positive one in thirdValue and the cancel listener in extraValue.
        this.secondaryValue = listener;
        return this;
    }

    @Override
    public DialogBuilder setPositiveButton(int title, DialogInterface.OnClickListener listener) {
        Activity activity = (Activity) this.owner;
        ((DialogParams) this.primaryContext).positiveText = activity.getResources().getString(title);
        this.thirdValue = listener;
        return this;
    }

    @Override
    public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.extraValue = cancelListener;
        return this;
    }

    @Override
    public CheckState create() {
        DialogParams params = (DialogParams) this.primaryContext;
        params.listener = new WatchHelper(this, 7);
        JSONObject sdkConfig = SdkHolder.config;
        params.style = 3;
        return showDialog(params);
    }

    /**
     * Copies the params into a DialogConfig that cannot be cancelled and has no extra; if the
     * factory returns no dialog, the returned helper has no target and is not started, but it is
     * still returned non-null.
     */
    private static CheckState showDialog(DialogParams builder) {
        DialogFactory factory = SdkHolder.getDialogFactory();
        DialogConfig config = new DialogConfig();
        config.activity = (Activity) builder.activity;
        config.title = (String) builder.title;
        config.message = (String) builder.message;
        config.negativeText = (String) builder.negativeText;
        config.positiveText = (String) builder.positiveText;
        config.cancelable = false;
        config.extra = null;
        config.listener = (WatchHelper) builder.listener;
        config.style = builder.style;
        Dialog dlg = factory.createDialog(config);
        AdDownloadHelper helper = new AdDownloadHelper();
        if (dlg != null) {
            helper.target = dlg;
            helper.onStart();
        }

        return helper;
    }

    @Override
    public void onBackPressedExit(DialogInterface dialog) {
        EventLogger.logEvent((String) null, "backdialog_exit", null, (AdModel) this.primaryContext);
        ExitAction action = (ExitAction) this.extraValue;
        action.execute();
        ResultHandler handler = (ResultHandler) this.owner;
        handler.onResult("");
        dialog.dismiss();
    }

    @Override
    public void onNegativeExit(DialogInterface dialog) {
        ResultHandler handler = (ResultHandler) this.owner;
        handler.onResult("");
    }

    /**
     * Id role: extraValue becomes the udid suffix, and the application Context is stored instead
     * of the given one, so an Activity passed in is not kept alive.
     */
    public CrashUploadHelper(Context context, LogConfig config, AccountIdStore idStore) {
        this.owner = config;
        InitConfig initConfig = config.initConfig;
        this.extraValue = initConfig.getLocalTest()? "_local" : "";
        this.primaryContext = context.getApplicationContext();
        StatsBuffer stats = new StatsBuffer();
        stats.items = new ArrayList();
        this.thirdValue = idStore;
        this.secondaryValue = new PrefsIdStore((Context) this.primaryContext, initConfig.getSpName());
        ((PrefsIdStore) this.secondaryValue).next = idStore;

        // Metrics collection starts on its own thread only when the configuration is not
        // anonymous.
        if (!initConfig.getAnonymous()) {
            (new Thread(new MetricsTask(stats, 21))).start();
        }

        Account account = initConfig.getAccount();
        if (idStore != null && account != null) {
            idStore.account = account;

            ConcurrentHashMap cachedData = idStore.pendingData;
            // Data queued before an account was known is synced on the store's handler as soon as
            // both a store and an account exist.
            if (cachedData != null && cachedData.size() > 0) {
                Handler h = (Handler) idStore.handler;
                h.post(new SyncTask(16, idStore, false, account));
            }
        }
    }

    public void addEntry(Entry entry, Class<?> clazz) {
        // secondaryValue must hold a list of pairs, as the EntryLists constructor provides.
        List<Pair<Entry, Class<?>>> entries = (List<Pair<Entry, Class<?>>>) this.secondaryValue;
        entries.add(new Pair<>(entry, clazz));
    }

    public void addTypedEntry(TypedEntry entry, Class<?> clazz) {
        // extraValue must hold a list of pairs, as the EntryLists constructor provides.
        List<Pair<TypedEntry, Class<?>>> entries = (List<Pair<TypedEntry, Class<?>>>) this.extraValue;
        entries.add(new Pair<>(entry, clazz));
    }

    @Override
    public void onResponse(String response) {
        WatchHelper builder = (WatchHelper) this.owner;
        DownloadCallback callback = (DownloadCallback) this.primaryContext;
        BitmapCache downloads = (BitmapCache) this.secondaryValue;
        try {
            if (TextUtils.isEmpty(response)) {
                IdentityHelper.reportException(true, "response content is null");
                WatchHelper.notifyError(404, callback);
                downloads.handleDownloadFailure();

            } else {
                ((AtomicInteger) builder.value).set(0);

                MarketResponse parser = MarketResponse.parse(response);
                if (parser.code != 0) {
                    WatchHelper.notifyError(403, callback);
                    downloads.handleDownloadFailure();
                } else if (TextUtils.isEmpty(parser.url)) {
                    WatchHelper.notifyError(405, callback);
                    downloads.handleDownloadFailure();
                } else {
                    downloads.handleMiuiMarketFallback(parser.url);
                }
            }
        } catch (Exception e) {
            // Exceptions from parsing or from the handlers are only reported here.
            IdentityHelper.reportThrowable(true, e, "DownloadMiuiMarketHelper parseResponse");
        }
    }

    @Override
    public void onDismissInstall(DialogInterface dialog) {
        EventLogger.logEvent((String) null, "backdialog_install", null, (AdModel) this.primaryContext);
        Context context = (Context) this.secondaryValue;
        DownloadInfo info = (DownloadInfo) this.thirdValue;
        InstallUtils.install(context, (int) info.id, true);
        dialog.dismiss();
    }

    @Override
    public void onError(Throwable error) {
        WatchHelper builder = (WatchHelper) this.owner;
        DownloadCallback callback = (DownloadCallback) this.primaryContext;
        String urlStr = (String) this.thirdValue;
        byte[] body = (byte[]) this.extraValue;
        BitmapCache downloads = (BitmapCache) this.secondaryValue;
        AtomicInteger errorCount = (AtomicInteger) builder.value;
        // The counter lives on the shared WatchHelper, so it counts across the chain of retry
        // callbacks; starting from 0, the first failure and up to six retries are posted, and the
        // failure after the sixth retry (counter at 6) ends the chain.
        if (errorCount.get() < 6) {
            errorCount.incrementAndGet();
            SdkHolder.httpClient.post(urlStr, body, "application/json; charset=utf-8",
                    0, new CrashUploadHelper(builder, callback, downloads, urlStr, body));
        } else {
            MainThread mainThread = MainThread.getInstance();
            mainThread.handler.post(new NotifyTask(5));
            // The counter is reset before 402 is reported, so a later request starts again with a
            // full set of retries.
            errorCount.set(0);
            WatchHelper.notifyError(402, callback);
        }
    }

    /**
     * Registry role: two HashMaps, two CopyOnWriteArrayLists and no owner; NpthGlobals keeps one
     * shared instance of this form.
     */
    public CrashUploadHelper() {
        this.primaryContext = new HashMap();
        this.secondaryValue = new HashMap();
        new CopyOnWriteArrayList();
        this.thirdValue = new CopyOnWriteArrayList();
        new CopyOnWriteArrayList();
        this.extraValue = new CopyOnWriteArrayList();
        this.owner = null;
    }

    /**
     * Each list is copied with toMutableList, so addEntry and addTypedEntry change the copies and
     * leave the EntryLists lists as they were.
     */
    public CrashUploadHelper(EntryLists params) {
        this.primaryContext = CollectionsKt.toMutableList(params.first);
        this.secondaryValue = CollectionsKt.toMutableList(params.second);
        this.thirdValue = CollectionsKt.toMutableList(params.third);
        this.extraValue = CollectionsKt.toMutableList(params.fourth);
        this.owner = CollectionsKt.toMutableList(params.fifth);
    }


}
