/*
 * Runs one of seven background jobs on whichever thread executes it, chosen by the type code fixed
 * at construction. Its inputs come from the untyped fields payload, extra and holder, whose
 * meaning changes per type. The jobs are: binding identities over HTTP, running a metrics task and
 * logging its crash against the creation stack, passing a download event to listeners, requesting
 * a deep link, reporting a finished APK download, matching a newly installed package to its
 * download, and, for any other type, scheduling an install queue. Callers must pass objects of the
 * exact types each branch casts to, or run() throws ClassCastException.
 */
package app.startup

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import app.apk.ApkUtils
import app.core.CrashDispatcher
import app.core.DebugLog
import app.core.InstallTracker
import app.core.ListenerRegistry
import app.deeplink.DeepLinkRequester
import app.download.DownloadEventListener
import app.exitinfo.DownloadStatusListener
import app.exitinfo.ExitInfoReporter
import app.exitinfo.SdkEnvironment
import app.handler.HandlerHolder
import app.http.NetHelper
import app.install.InstallManager
import app.install.InstallQueue
import app.install.InstallQueueHolder
import app.installed.InstallFinishTask
import app.listener.DeepLinkListener
import app.log.NavigateAction
import app.metrics.MetricsTask
import app.model.AppDownloadModel
import app.net.ApiRequester
import app.support.DeepLinkResponseHandler
import app.support.Strings
import app.task.CallbackTask
import com.bytedance.applog.oneid.IDBindCallback
import com.bytedance.applog.oneid.IDBindResult
import com.bytedance.sdk.component.utils.mq
import com.ss.android.socialbase.downloader.e.an
import com.ss.android.socialbase.downloader.notification.hc
import java.io.File
import java.lang.ref.SoftReference
import java.nio.charset.Charset
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONObject

/** Runs one of several background jobs, chosen by [type]. */
class DispatchTask : Runnable {
    /**
     * payload is the main input of the job: CrashDispatcher for type 0, MetricsTask for 1, a
     * download for 2 and 4, AppDownloadModel for 3, Intent for 5 and Context otherwise. extra is
     * the identities map, thread name, event name, DeepLinkListener, DownloadStatusListener,
     * Context, or Int, in the same order.
     */
    @JvmField
    val payload: Any?
    @JvmField
    val extra: Any?
    @JvmField
    val type: Int
    /**
     * holder is the IDBindCallback for type 0, the creation stack trace for 1, ListenerRegistry
     * for 2, DeepLinkRequester for 3, the download callback for 4, HandlerHolder for 5 and
     * InstallQueue otherwise.
     */
    @JvmField
    val holder: Any?

    constructor(metricsTask: MetricsTask, threadName: String) {
        // Fixes type 1 and stores threadName in extra, so a crash in the metrics task can name its
        // thread.
        this.type = 1
        this.payload = metricsTask
        this.extra = threadName
        // Keep the creation stack so a crash in the task can be traced back
        this.holder = Log.getStackTraceString(RuntimeException("origin stacktrace"))
    }

    /**
     * General form, in which the caller picks the type code and must supply objects matching what
     * that branch of run() casts them to.
     */
    constructor(payload: Any?, extra: Any?, holder: Any?, type: Int) {
        this.type = type
        this.payload = payload
        this.extra = extra
        this.holder = holder
    }

    /**
     * Sets the same fields as the four-argument form, but takes holder first.
     */
    constructor(holder: Any?, payload: Any?, extra: Any?, type: Int, flag: Boolean) {
        this.type = type
        this.holder = holder
        this.payload = payload
        this.extra = extra
    }

    /**
     * Casts made outside a try block throw to the executing thread when a caller passed the wrong
     * types.
     */
    override fun run() {
        when (this.type) {
            0 -> {
                // Bind the given identities and report the result to the callback
                val callback = this.holder as IDBindCallback?
                val request = JSONObject()
                // Callbacks are posted to the handler taken from the dispatcher's listeners field,
                // so results are delivered on that handler's thread and not on this one.
                val crashDispatcher = this.payload as CrashDispatcher
                val handler = crashDispatcher.listeners as Handler
                val engine = crashDispatcher.context as DramaHeaderClick
                val deviceManager: dm = engine.dm
                // The request starts from the device fields, and the identities object is added to
                // it next.
                MainContent.merge(request, deviceManager.toJson())
                val logger = crashDispatcher.config as NavigateAction
                val identities = this.extra as Map<*, *>
                logger.debug(15, null, "BindID identities: {}", identities)
                val identitiesJson = JSONObject()
                for (entry in identities.entries) {
                    // Each key is cast to String, so a map with a non-String key throws
                    // ClassCastException here.
                    identitiesJson.put(entry.key as String?, entry.value)
                }
                request.put("identities", identitiesJson)
                val requestBody = ApiRequester.buildRequestBody(request)
                val uriConfig = engine.getUriConfig()
                val idBindUri = uriConfig.getIDBindUri()
                var response: JSONObject? = null
                // With no bind URI the request is skipped, response stays null, and the failure
                // path below reports code -2.
                if (idBindUri != null) {
                    val apiRequester = (crashDispatcher.appLogInstance as AppLogClient).apiRequester
                    val appLog = apiRequester.appLog as AppLogClient
                    val bindLogger = appLog.logger
                    bindLogger.debug(11, null, "Start to bind id to uri:{} with request:{}...", idBindUri, requestBody)
                    val headers = apiRequester.buildHeaders()
                    var responseText: String? = null
                    // On any exception responseText stays null and is passed to parseResponse as
                    // null.
                    try {
                        val netClient = appLog.getNetClient()
                        val url = (apiRequester.reporter as ExitInfoReporter).appendTtInfo(idBindUri)
                        val bytes = (netClient as NetHelper).execute(1.toByte(), url, requestBody, headers, 0.toByte(), true)
                        responseText = String(bytes, Charset.defaultCharset())
                        bindLogger.debug(11, null, "bindId success: {}", responseText)
                    } catch (e: Exception) {
                        bindLogger.error(11, "bindId error", e)
                    }
                    response = apiRequester.parseResponse(responseText)
                }
                // A null response means there was no URI or parseResponse returned null; both
                // cases are reported the same way.
                if (response == null) {
                    val message = androidx.compose.runtime.changelist.a_2.B("BindID http request error, url=", idBindUri)
                    logger.warn(15, null, message)
                    if (callback != null) {
                        // Code -2 is reported here, and the message carries the URI that was
                        // tried.
                        handler.post(BindFailureTask(callback, -2, message))
                    }
                } else {
                    val statusCode = response.optInt("status_code")
                    // optInt gives 0 when status_code is missing, so such a reply takes this
                    // failure path with code 0.
                    if (statusCode != 200) {
                        val message = response.optString("status_message")
                        logger.warn(15, null, message)
                        if (callback != null) {
                            handler.post(BindFailureTask(callback, statusCode, message))
                        }
                    } else {
                        val data = response.optJSONObject("data")
                        // A success without a data object is still reported, with both ssid and
                        // the failed list null.
                        val ssid = if (data != null) data.optString("ssid") else null
                        val failedIds = if (data != null) data.optString("failed_id_list") else null
                        val result = IDBindResult(ssid, failedIds)
                        logger.debug(15, null, "BindID reportSuccess, result: {}", result)
                        if (callback != null) {
                            // Success is delivered through CallbackTask with code 3 rather than
                            // through BindFailureTask.
                            handler.post(CallbackTask(3, callback, result))
                        }
                    }
                }
            }
            1 -> {
                // Catching Throwable keeps a crashing metrics task from ending the thread. The log
                // joins the thread name with the stack captured in the constructor, for example
                // "Thread:worker exception" followed by that trace.
                try {
                    (this.payload as MetricsTask).run()
                } catch (throwable: Throwable) {
                    val log = NavigateAction.getDefault()
                    val message = Strings.builder("Thread:").append(this.extra as String?).append(" exception\n")
                        .append(this.holder as String?).toString()
                    val args = arrayOfNulls<Any>(0)
                    (log as NavigateAction).error(1, message, throwable, *args)
                }
            }
            2 -> {
                // Notify every registered listener, also those held by soft references
                val name = this.extra as String?
                val download = this.payload as com.ss.android.socialbase.downloader.h.b?
                for (listener in (this.holder as ListenerRegistry).listeners) {
                    // A direct listener is called, and continue skips the soft-reference check for
                    // it.
                    if (listener is DownloadEventListener) {
                        listener.onDownloadEvent(download, name)
                        continue
                    }
                    if (listener is SoftReference<*>) {
                        // Cleared references and entries that are not download listeners are
                        // skipped.
                        if (listener.get() is DownloadEventListener) {
                            (listener.get() as DownloadEventListener).onDownloadEvent(download, name)
                        }
                    }
                }
            }
            3 -> {
                // Ask the store for a deep link; the backup host is used after three attempts
                val requester = this.holder as DeepLinkRequester
                val model = this.payload as AppDownloadModel
                // Example: a requestCount of 2 selects the first host, and 3 or more selects the
                // second. This branch only reads the counter and never changes it.
                val url = (if ((requester.requestCount as AtomicInteger).get() < 3) "https://apps.linkhub.example"
                    else "https://apps.linkhub-b.example").plus("/customer/api/app/deep_link")
                val body = JSONObject()
                // A failure while filling the body is only logged, and the request is still sent
                // with whatever fields were already set.
                try {
                    body.put("download_url", model.getDownloadUrl())
                    body.put("package_name", model.getPackageName())
                    body.put("call_scene", 50)
                    body.put("sender_package_name", SdkEnvironment.getContext().packageName)
                    // When the holder is created here its value is null, and JSONObject.put with a
                    // null value leaves sender_version out of the body.
                    if (SdkEnvironment.versionHolder == null) {
                        val versionHolder = NetHelper(0)
                        versionHolder.value = null
                        SdkEnvironment.versionHolder = versionHolder
                    }
                    body.put("sender_version", SdkEnvironment.versionHolder.value as String?)
                    body.put("store", 4)
                } catch (e: Exception) {
                    DebugLog.warn(true, "param build error")
                }
                val bytes = body.toString().toByteArray(Charset.defaultCharset())
                val listener = this.extra as DeepLinkListener?
                SdkEnvironment.httpSender.post(url, bytes, "application/json; charset=utf-8", 0,
                    DeepLinkResponseHandler(requester, model, listener, url, bytes))
            }
            4 -> {
                // Report the package name of a finished APK download
                val download = this.payload as com.ss.android.socialbase.downloader.h.b
                try {
                    // If the file is not on disk the job ends silently, and neither the listener
                    // nor the callback is notified.
                    val file = File(download.mk(), download.gb())
                    if (!file.exists()) {
                        return
                    }
                    try {
                        val context = com.ss.android.socialbase.downloader.downloader.b.tr()
                        // APK info is read only when the downloader context exists; otherwise the
                        // package name falls back to an empty string.
                        val apkInfo: PackageInfo? = if (context != null) ApkUtils.getPackageInfo(download, file) else null
                        val packageName = if (apkInfo != null) apkInfo.packageName else ""
                        val listener = this.extra as DownloadStatusListener?
                        if (listener != null) {
                            val id = download.h()
                            download.pa()
                            // The listener is told status 3, and the callback below also receives
                            // 3 together with the package name.
                            listener.onStatusChanged(id, 3)
                        }
                        val callback = this.holder as com.ss.android.socialbase.downloader.c.s_2?
                        if (callback != null) {
                            callback.d(3, download, packageName, "")
                        }
                    } catch (e: Exception) {
                        // Both catches only log the error, so failures never reach the caller.
                        mq.d(e)
                    }
                } catch (e: Exception) {
                    mq.d(e)
                }
            }
            5 -> {
                // A package was installed: find the matching APK download and finish it
                val context = this.extra as Context
                // The installed package name is the scheme-specific part of the intent data;
                // without data nothing happens.
                val data = (this.payload as Intent).data
                if (data != null) {
                    val installedPackage = data.schemeSpecificPart
                    // InstallTracker learns of the install only when InstallManager has a listener
                    // set.
                    if (InstallManager.getInstance().listener != null) {
                        InstallTracker.getInstance().onPackageInstalled(installedPackage)
                    }
                    // The candidates are this context's downloads with the APK MIME type.
                    val list = com.ss.android.socialbase.downloader.downloader.h_2.hc(context)
                        .hc("application/vnd.android.package-archive")
                    if (list != null) {
                        for (download in list) {
                            if (download == null || TextUtils.isEmpty(installedPackage)) {
                                continue
                            }
                            // A download whose us() equals the installed package skips all the
                            // checks below and is finished directly. Any other download must prove
                            // the match through its file or through its stored extras.
                            if (TextUtils.isEmpty(download.us()) || installedPackage != download.us()) {
                                if (TextUtils.isEmpty(download.gb())) {
                                    continue
                                }
                                // Without the downloader context the installed version cannot be
                                // read, so the download is skipped.
                                val appContext = com.ss.android.socialbase.downloader.downloader.b.tr() ?: continue
                                try {
                                    val file = File(download.mk(), download.gb())
                                    if (file.exists()) {
                                        mq.c("AppDownloadUtils",
                                            "isPackageNameEqualsWithApk fileName:" + download.gb()
                                                + " apkFileSize\uff1a" + file.length()
                                                + " fileUrl\uff1a" + download.tc())
                                        // With the APK still on disk, both the package name and
                                        // the version code must match the installed app. For
                                        // example, an APK with versionCode 120 against an
                                        // installed 121 is skipped.
                                        val apkInfo = ApkUtils.getPackageInfo(download, file)
                                        if (apkInfo == null || apkInfo.packageName != installedPackage) {
                                            continue
                                        }
                                        val versionCode = apkInfo.versionCode
                                        var installedInfo: PackageInfo? = null
                                        try {
                                            installedInfo = appContext.packageManager
                                                .getPackageInfo(installedPackage, ApkUtils.getPackageInfoFlags())
                                        } catch (e: PackageManager.NameNotFoundException) {
                                        }
                                        // A package that is not found leaves installedInfo null,
                                        // and the download is skipped.
                                        if (installedInfo == null || versionCode != installedInfo.versionCode) {
                                            continue
                                        }
                                    } else {
                                        // With the file gone, a match is allowed only when the
                                        // install_callback_error setting is on for this download.
                                        // It then relies on the package name and version code
                                        // stored in the download's extras.
                                        if (!com.ss.android.socialbase.downloader.uo.d.d(download.h())
                                                .d("install_callback_error")) {
                                            continue
                                        }
                                        val expectedPackage = an.d(download.a().get("extra_apk_package_name"), null)
                                        // The version defaults to 0 when absent, which matches
                                        // only an installed versionCode of 0.
                                        val expectedVersion = an.d(download.a().get("extra_apk_version_code"), 0)
                                        if (expectedPackage == null || TextUtils.isEmpty(expectedPackage)
                                            || expectedPackage != installedPackage) {
                                            continue
                                        }
                                        var installedInfo: PackageInfo? = null
                                        try {
                                            installedInfo = appContext.packageManager
                                                .getPackageInfo(installedPackage, ApkUtils.getPackageInfoFlags())
                                        } catch (e: PackageManager.NameNotFoundException) {
                                        }
                                        if (installedInfo == null) {
                                            continue
                                        }
                                        if (expectedVersion != installedInfo.versionCode) {
                                            continue
                                        }
                                    }
                                } catch (e: Exception) {
                                    // An error while checking one download moves on to the next
                                    // one instead of ending the job.
                                    mq.d(e)
                                    continue
                                }
                            }
                            val callback = com.ss.android.socialbase.downloader.downloader.h_2.hc(context)
                                .tt(download.h())
                            // The download's callback receives code 9 with the installed package.
                            if (callback != null && an.an(callback.d())) {
                                callback.d(9, download, installedPackage, "")
                            }
                            val notification = hc.d().u(download.h())
                            if (notification != null) {
                                notification.d(null, false)
                            }
                            if (com.ss.android.socialbase.downloader.uo.d.d(download.h())
                                    .d("install_queue_enable", 0) == 1) {
                                val queue = InstallQueueHolder.queue
                                if (!TextUtils.isEmpty(installedPackage)) {
                                    queue.processNext()
                                }
                            }
                            ((this.holder as HandlerHolder).handler as Handler)
                                .postDelayed(InstallFinishTask(download), 1000L)
                            // Only the first matching download is finished. InstallFinishTask is
                            // posted to run one second later on the holder's handler, and the loop
                            // stops here.
                            return
                        }
                    }
                }
            }
            else -> {
                (this.holder as InstallQueue).schedule(this.payload as Context, this.extra as Int?, false)
            }
        }
    }
}
