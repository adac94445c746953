/*
 * Builds the single downloader facade. Its constructor first puts the application context into
 * AppSettings. It then gives the manager its thread-pool config, reporter and main-thread handler,
 * runs the manager's one-time setup, registers a download listener and install helpers, and
 * attaches a shared executor factory. getInstance leaves construction to a StartupTask run under
 * the class lock. getAppConfig lazily links a shared RecommendRowItems back to that instance. The
 * static lookups turn a URL into stored download info through DownloaderManager.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.config.DownloadConfigHandler;
import app.eventbus.EventDispatcher;
import app.eventbus.EventRunnable;
import app.eventbus.EventSink;
import app.exitinfo.AppSettings;
import app.exitinfo.EventReporter;
import app.factory.ExecutorEntry;
import app.factory.ThreadFactoryHolder;
import app.install.AppInstallHelper;
import app.listener.DownloadListener;
import app.manager.DownloaderManager;
import app.manager.ManagerCallback;
import app.safecall.SafeCall;
import app.startup.StartupTask;

import com.ss.android.socialbase.downloader.hc.u_2;
import com.ss.android.socialbase.downloader.impls.yo;

import java.util.ArrayList;

import org.json.JSONObject;

public final class AppDownloader {
    /**
     * Volatile so that the unlocked null check in getInstance sees a fully published object once
     * another thread sets it.
     */
    public static volatile AppDownloader instance;
    /**
     * Filled lazily by getAppConfig and then reused, so the shared RecommendRowItems is resolved
     * once per downloader.
     */
    public RecommendRowItems appConfig;
    public final BottomActionBarUpdate downloadCore;
    public final CallbackHolder callbacks;
    /**
     * Wall-clock milliseconds taken at construction.
     */
    public long startTime;
    public final DramaDetailScreenUpdate taskScheduler;

    public AppDownloader(Context context) {
        this.downloadCore = BottomActionBarUpdate.getInstance();
        this.callbacks = new CallbackHolder();
        this.startTime = System.currentTimeMillis();
        JSONObject defaults = AppSettings.defaultSettings;
        // A null context and a context with no application context are both rejected before any
        // global state is written.
        if (context == null || context.getApplicationContext() == null) {
            throw new IllegalArgumentException("Context is null");
        }
        // Stored before any AppSettings.getContext() call below, since the following steps read
        // the context from there.
        AppSettings.appContext = context.getApplicationContext();
        com.ss.android.socialbase.downloader.downloader.h_2.hc(AppSettings.getContext());
        EventSink defaultDispatcher = EventDispatcher.DefaultDispatcher;
        CrashDispatcher downloadExecutor = DispatcherHolder.dispatcher;
        EventRunnable eventRunnable = new EventRunnable(defaultDispatcher, 0);
        // With allowInline true, a constructor running off the main thread runs the EventRunnable
        // synchronously here. On the main thread the runnable goes to the CPU pool and may run
        // while the rest of the setup continues.
        downloadExecutor.executeCpuTask(eventRunnable, true);
        DownloaderManager managerInstance = DownloaderManager.getInstance();
        Context appContext = AppSettings.getContext();
        ChapterRowItems chapterSlot = new ChapterRowItems(15);
        EventReporter reporter = new EventReporter(7);
        reporter.target = context.getApplicationContext();
        DownloadDispatcher handlerHolder = new DownloadDispatcher();
        handlerHolder.handler = new Handler(Looper.getMainLooper());
        // These collaborators are assigned before initialize() is called. They are assigned on
        // every construction, even when the one-time block below is skipped.
        managerInstance.threadPoolConfig = chapterSlot;
        managerInstance.reporter = reporter;
        managerInstance.handlerHolder = handlerHolder;
        // The static initialized flag limits this setup to the first construction that has a
        // context. If getContext() returns null the flag stays false, and a later construction
        // tries again.
        if (appContext != null && !DownloaderManager.initialized) {
            u_2.d("application/vnd.android.package-archive");
            com.ss.android.socialbase.downloader.downloader.b.d(appContext);
            com.ss.android.socialbase.downloader.downloader.b.d(new DownloadConfigHandler(19));
            managerInstance.initialize();
            yo.d(new ManagerCallback());
            DownloaderManager.initialized = true;
        }
        // Unlike the block above, a new listener is created and registered on every construction,
        // and it replaces the manager's previous listener field.
        DownloadListener listener = new DownloadListener();
        DownloaderManager.getInstance().listener = listener;
        com.ss.android.socialbase.downloader.downloader.h_2.hc(context).d(listener);
        DownloaderManager.getInstance();
        AppInstallHelper appInstallHelper = new AppInstallHelper(6);
        com.ss.android.socialbase.downloader.downloader.h_2.hc(com.ss.android.socialbase.downloader.downloader.b.tr())
                .d(appInstallHelper);
        com.ss.android.socialbase.downloader.downloader.b.d(
                (com.ss.android.socialbase.downloader.gb.b) new AppInstallHelper(15));
        DownloaderManager manager = DownloaderManager.getInstance();
        // Double-checked lazy singleton. The holder is created once under the ThreadFactoryHolder
        // lock with two executor entries, added in the order 1 then 0, and every downloader shares
        // it.
        if (ThreadFactoryHolder.instance == null) {
            synchronized (ThreadFactoryHolder.class) {
                if (ThreadFactoryHolder.instance == null) {
                    ThreadFactoryHolder holder = new ThreadFactoryHolder();
                    ArrayList entries = new ArrayList<>();
                    holder.entries = entries;
                    entries.add(new ExecutorEntry(1));
                    entries.add(new ExecutorEntry(0));
                    ThreadFactoryHolder.instance = holder;
                }
            }
        }
        manager.executorFactory = ThreadFactoryHolder.instance;
        this.taskScheduler = DramaDetailScreenUpdate.createScheduler();
    }

    /**
     * The StartupTask runs only while instance is still null, inside the class lock, so first
     * callers racing each other are serialized. The method returns whatever instance holds
     * afterwards, which is null if nothing set it.
     */
    public static AppDownloader getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDownloader.class) {
                if (instance == null) {
                    SafeCall.runSafely(new StartupTask(context, 1));
                }
            }
        }
        return instance;
    }

    /**
     * Two-level cache: first the per-instance field, then the static RecommendRowItems.instance.
     * The static one is created once under its class lock and pointed back at the AppDownloader
     * singleton resolved from the stored application context.
     */
    public final RecommendRowItems getAppConfig() {
        if (this.appConfig == null) {
            if (RecommendRowItems.instance == null) {
                synchronized (RecommendRowItems.class) {
                    if (RecommendRowItems.instance == null) {
                        RecommendRowItems config = new RecommendRowItems(0);
                        config.appDownloader = getInstance(AppSettings.getContext());
                        RecommendRowItems.instance = config;
                    }
                }
            }
            this.appConfig = RecommendRowItems.instance;
        }
        return this.appConfig;
    }

    public static com.ss.android.socialbase.downloader.h.b findDownloadInfo(String url) {
        if (TextUtils.isEmpty(null)) {
            return findCachedDownloadInfo(url);
        }
        return com.ss.android.socialbase.downloader.downloader.h_2.hc(AppSettings.getContext()).hc(url, null);
    }

    /**
     * A null or empty URL returns null without querying the manager. Otherwise the stored info is
     * queried with the application context.
     */
    public static com.ss.android.socialbase.downloader.h.b findCachedDownloadInfo(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        DownloaderManager managerInstance = DownloaderManager.getInstance();
        Context context = AppSettings.getContext();
        return DownloaderManager.queryInfo(context, url);
    }
}
