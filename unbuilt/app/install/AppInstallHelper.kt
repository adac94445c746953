/*
 * Gathers device identifiers, install-finish tracking, download notifications and small networking
 * helpers behind one class whose integer type picks the role an instance plays. A persistent
 * device UUID is computed once per process from a stored file, the Android ID or a random value,
 * and is cached in companion fields. Vendor device-id services are reached in two steps:
 * asInterface turns an IBinder into a proxy, then invokeRemote calls through it, and both switch
 * on the same type value. Install completion is tracked by registering a receiver and by polling
 * on background threads, with counts and intervals read from settings. Download events are looked
 * up by download id, mapped to a DownloadModel and forwarded to EventSender.
 */
package app.install

import ad.GlobalInfo
import ad.PollingListener
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.os.IBinder
import android.os.Message
import android.os.Parcel
import android.os.RemoteException
import android.os.SystemClock
import android.provider.Settings
import android.text.TextUtils
import android.util.Pair
import binder.BinderAdapter
import sink.Buffer
import callback.InstallCallback
import com.apm.insight.log.ILog
import com.apm.insight.log.VLog
import com.bytedance.sdk.component.utils.mq
import com.ss.android.socialbase.downloader.downloader.rf
import core.ErrorLogger
import core.IconLoadTask
import core.IdConnector
import core.IdProvider
import core.OaidInfo
import dedup.DuplicateLog
import dispatch.ExecutorHolder
import dispatch.InstallTracker
import dispatch.Monitor
import dispatch.TaskExecutor
import dispatch.ThreadPools
import download.InstallRecord
import download.ModelManager
import download.ModelSaver
import download.SaveModelsTask
import http.CipherSuite
import http.Dns
import io.IoUtil
import json.JsonUtil
import logging.DefaultLogger
import logtag.LogTags
import market.InstallReceiverManager
import market.MarketCallback
import model.DownloadModel
import msaid.MsaIdInterface
import msaid.MsaIdProxy
import msaid.SamsungIdProxy
import msaid.ZuiIdInterface
import msaid.ZuiIdProxy
import notify.DownloadNotification
import notify.IconCache
import notify.IconLoader
import notify.NotificationSwitch
import oaid.LazyValue
import oaid.OaidChecker
import oaid.OaidProvider
import oaid.OaidResult
import okhttp3.Protocol
import org.json.JSONException
import org.json.JSONObject
import pkg.PackageUtil
import reminder.NotificationTask
import report.EventListener
import report.EventSender
import request.HttpPoster
import request.HttpResponse
import strbuild.StringBuilders
import tasks.CallbackHandler
import tasks.DispatchRunnable
import text.TextUtil
import util.ModelUtils
import vendorid.AsusDidInterface
import vendorid.AsusDidProxy
import vendorid.SamsungDidProxy
import vendorid.SamsungDidService
import vendorid.ZuiDidInterface
import vendorid.ZuiDidProxy
import java.io.File
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.net.UnknownHostException
import java.nio.charset.StandardCharsets
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.TimeUnit

/**
 * The type value chooses the branch taken in asInterface, invokeRemote and handle, so one instance
 * serves one role; methods that ignore type behave the same for every instance.
 */
class AppInstallHelper(@JvmField val type: Int) :
    CallbackHandler,
    IdConnector,
    rf,
    BinderAdapter,
    Dns,
    com.ss.android.socialbase.downloader.gb.b,
    com.apm.insight.c,
    com.apm.insight.d,
    EventListener,
    IdProvider,
    MarketCallback,
    HttpPoster,
    OaidChecker,
    OaidProvider {

    /**
     * Creates an instance with type 0 and, as a side effect, fills the shared deviceUuid the first
     * time any instance is built. It uses double-checked locking on the class so that concurrent
     * first calls compute the value only once. A UUID already stored in the file wins. Otherwise a
     * name-based UUID is derived from the Android ID, so the same ID gives the same UUID again, or
     * a random one is used when the ID can't be read. The result is then written back so later
     * processes read the same value.
     */
    constructor(context: Context) : this(0) {
        if (deviceUuid == null) {
            synchronized(AppInstallHelper::class.java) {
                if (deviceUuid == null) {
                    val storage = UuidStorage.getInstance()
                    var androidId: String? = null
                    var stored: String? = null
                    try {
                        // A missing or unreadable file leaves stored null, which sends control to
                        // the generation path below.
                        stored = IoUtil.readFile((storage.file as File).absolutePath)
                    } catch (e: Throwable) {
                    }
                    if (stored != null) {
                        deviceUuid = UUID.fromString(stored)
                    } else {
                        try {
                            androidId = Settings.Secure.getString(context.contentResolver, "android_id")
                        } catch (e: Throwable) {
                        }
                        try {
                            deviceUuid = if (androidId != null) {
                                UUID.nameUUIDFromBytes(androidId.toByteArray(charset("utf8")))
                            } else {
                                UUID.randomUUID()
                            }
                        } catch (e: Throwable) {
                        }
                        // The write runs only after generation, so a value that was read from the
                        // file is never rewritten.
                        try {
                            val uuidStorage = UuidStorage.getInstance()
                            val uuid = deviceUuid!!.toString()
                            IoUtil.writeFile(uuidStorage.file as File, uuid, false)
                        } catch (e: Throwable) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless the per-download setting notification_opt_2 equals 1. The icon is
     * preloaded first so the delayed task can find it cached. delaySeconds is turned into
     * milliseconds; for example, 30 becomes 30000 ms. The final NotificationTask argument 0 is the
     * only difference from the recheck and final-check variants.
     */
    fun scheduleNotificationCheck(model: DownloadModel, delaySeconds: Long) {
        val downloadId = model.downloadId
        if (com.ss.android.socialbase.downloader.uo.d.d(downloadId).hc("notification_opt_2") != 1) {
            return
        }
        preloadNotificationIcon(downloadId)
        val task = NotificationTask(this, downloadId, model, 0)
        ExecutorHolder.shared.postDelayed(task, delaySeconds * 1000L)
    }

    /**
     * Looks only at the interface named wlan0 and returns its hardware address as colon-separated
     * upper-case hex pairs. For example, the bytes 0x0A, 0x1B and 0xC2 produce "0A:1B:C2". Returns
     * an empty string when no such interface exists or it reports no address.
     */
    @Throws(SocketException::class)
    override fun getMacAddress(): String {
        val networkInterfaces = NetworkInterface.getNetworkInterfaces()
        while (networkInterfaces != null && networkInterfaces.hasMoreElements()) {
            val ni = networkInterfaces.nextElement()
            if ("wlan0" == ni.name) {
                val logger = DefaultLogger.get()
                val tags = LogTags.DEVICE
                val message = StringBuilders.create("[DeviceMeta] Try to get hardware address from ")
                    .append(ni.name).append(".").toString()
                (logger as DefaultLogger).log(0, tags, message)
                val hardwareAddress = ni.hardwareAddress
                if (hardwareAddress != null && hardwareAddress.size > 0) {
                    val builder = StringBuilder()
                    for (part in hardwareAddress) {
                        // Each byte is followed by a colon, and the trailing colon is removed
                        // after the loop.
                        builder.append(String.format("%02X:", part))
                    }
                    if (builder.length > 0) {
                        builder.deleteCharAt(builder.length - 1)
                    }
                    return builder.toString()
                }
            }
        }
        return ""
    }

    /**
     * Turns a binder into the service object for the vendor id service chosen by type. If the
     * binder belongs to the same process and already implements the expected interface, that
     * object is returned as is. Otherwise a new proxy wraps the remote binder. A null binder gives
     * null. Types 21 and 28 use the same descriptor but different wrapper classes, and any type
     * not listed, including 0, falls to the last branch.
     */
    override fun asInterface(binder: IBinder?): Any? {
        var result: Any? = null
        when (type) {
            20 -> {
                if (binder != null) {
                    val local = binder.queryLocalInterface("com.bun.lib.MsaIdInterface")
                    if (local != null && local is MsaIdInterface) {
                        result = local
                    } else {
                        val proxy = MsaIdProxy()
                        result = proxy
                        proxy.remote = binder
                    }
                }
                return result
            }
            21 -> {
                if (binder != null) {
                    val local = binder.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface")
                    if (local != null && local is ZuiIdInterface) {
                        result = local
                    } else {
                        val proxy = ZuiIdProxy()
                        result = proxy
                        proxy.remote = binder
                    }
                }
                return result
            }
            22 -> {
                if (binder != null) {
                    val local = binder.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService")
                    if (local != null && local is msaid.SamsungIdService) {
                        result = local
                    } else {
                        val proxy = SamsungIdProxy()
                        result = proxy
                        proxy.remote = binder
                    }
                }
                return result
            }
            26 -> {
                if (binder != null) {
                    val local = binder.queryLocalInterface("com.asus.msa.SupplementaryDID.IDidAidlInterface")
                    if (local != null && local is AsusDidInterface) {
                        result = local
                    } else {
                        val proxy = AsusDidProxy()
                        result = proxy
                        proxy.remote = binder
                    }
                }
                return result
            }
            28 -> {
                if (binder != null) {
                    val local = binder.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface")
                    if (local != null && local is ZuiDidInterface) {
                        result = local
                    } else {
                        val proxy = ZuiDidProxy()
                        result = proxy
                        proxy.remote = binder
                    }
                }
                return result
            }
            else -> {
                if (binder != null) {
                    val local = binder.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService")
                    if (local != null && local is SamsungDidService) {
                        result = local
                    } else {
                        val proxy = SamsungDidProxy()
                        result = proxy
                        proxy.remote = binder
                    }
                }
                return result
            }
        }
    }

    /**
     * Reports whether obj is a Message whose callback equals runnable. A null obj gives false.
     */
    override fun hasCallback(runnable: Runnable, obj: Any?): Boolean {
        val message = obj as Message?
        return message != null && runnable == message.callback
    }

    /**
     * The status is fixed at 200 for whatever IoUtil.post returns. The response text is encoded
     * with the platform default charset of toByteArray.
     */
    override fun post(url: String, headers: HashMap<*, *>?, body: ByteArray?): HttpResponse {
        val response = IoUtil.post(url, headers, body)
        return HttpResponse(200, response.toByteArray())
    }

    /**
     * Tries two sources in order. First it reads global settings: a non-empty OAID there is
     * returned at once, with the tracking limit parsed from its companion setting and a fixed
     * version constant. If that fails, it binds to a vendor open-id service through TaskExecutor.
     * The returned pair supplies the OAID and the limit flag, and the version is the versionCode
     * of the service's package, or 0 when the package info can't be read. When neither source
     * answers, the result keeps version 0 and no OAID.
     */
    override fun getOaid(context: Context): OaidInfo {
        val result = OaidResult()
        result.version = 0L
        try {
            val oaid = Settings.Global.getString(context.contentResolver, "pps_oaid")
            val trackLimit = Settings.Global.getString(context.contentResolver, "pps_track_limit")
            if (!TextUtils.isEmpty(oaid)) {
                result.oaid = oaid
                // parseBoolean treats null or any text other than "true" (case-insensitive) as
                // false.
                result.limitTracking = java.lang.Boolean.parseBoolean(trackLimit)
                result.version = 202003021704L
                return result
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        val intent = Intent("com.uodis.opendevice.OPENIDS_SERVICE").setPackage("com.huawei.hwid")
        val pair = TaskExecutor(context, intent, Monitor(28)).call() as Pair<*, *>?
        if (pair != null) {
            result.oaid = pair.first as String?
            result.limitTracking = pair.second as Boolean
            var versionCode = 0
            try {
                val info: PackageInfo? = PackageUtil.getPackageInfo(context, "com.huawei.hwid", 0)
                if (info != null) {
                    versionCode = info.versionCode
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            result.version = versionCode.toLong()
        }
        return result
    }

    /**
     * Inserts the path only when hasDuplicateLog finds no row for it, so each path appears at most
     * once. Insert failures are reported and do not stop the trimming step.
     */
    fun insertDuplicateLog(database: SQLiteDatabase?, log: DuplicateLog) {
        if (hasDuplicateLog(database, log.path)) {
            return
        }
        if (database != null) {
            try {
                val values = ContentValues()
                values.put("path", log.path)
                values.put("insert_time", log.insertTime)
                database.insert("duplicatelog", null, values)
            } catch (e: Throwable) {
                ErrorLogger.report(e)
            }
        }
        // Rows are ranked newest first by insert_time. Everything past the first 500 is deleted,
        // up to 1000 rows per call, so a table of 1600 rows keeps its newest 600 after one call.
        try {
            // Keeps only the newest 500 entries
            database!!.execSQL("delete from duplicatelog where _id in (select _id from duplicatelog order by insert_time desc limit 1000 offset 500)")
        } catch (e: Exception) {
            ErrorLogger.report(e)
        }
    }

    /**
     * Null context gives false. Otherwise the answer comes from the shared oaidSupportCache, cast
     * to Boolean.
     */
    override fun isSupported(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        return oaidSupportCache.get(context) as Boolean
    }

    /**
     * Forwards an event for a download id through EventSender.sendModelEvent. Nothing is sent when
     * the download info or its model can't be found.
     */
    override fun hc(downloadId: Int, event: String?, json: JSONObject?) {
        val info = com.ss.android.socialbase.downloader.downloader.h_2.hc(GlobalInfo.getContext()).gb(downloadId)
        if (info != null) {
            val model = ModelManager.instance.getModel(info)
            if (model != null) {
                EventSender.sendModelEvent(event, json, model)
                return
            }
        }
    }

    /**
     * Flushes the named log instance asynchronously when one exists. Otherwise, if the name equals
     * com.apm.insight.f.j(), it calls VLog.flush() instead. If anything throws, only the second
     * check is retried, and further errors are swallowed.
     */
    fun flushLog(name: String?) {
        try {
            val instance: ILog? = VLog.getInstance(name)
            if (instance != null) {
                instance.asyncFlush()
                return
            }
            if (TextUtils.equals(com.apm.insight.f.j(), name)) {
                VLog.flush()
                return
            }
        } catch (e: Throwable) {
            try {
                if (TextUtils.equals(com.apm.insight.f.j(), name)) {
                    VLog.flush()
                }
            } catch (ignored: Throwable) {
            }
        }
    }

    /**
     * Returns true when at least one duplicatelog row has this path. A null database, an empty
     * path or a failed query gives false, and the query error is reported.
     */
    fun hasDuplicateLog(database: SQLiteDatabase?, path: String?): Boolean {
        var exists = false
        if (database != null && !TextUtils.isEmpty(path)) {
            var count = 0
            try {
                val cursor: Cursor = database.query("duplicatelog", null, "path=?", arrayOf(path), null, null, null)
                count = cursor.count
                cursor.close()
            } catch (e: Throwable) {
                ErrorLogger.report(e)
            }
            if (count > 0) {
                exists = true
            }
        }
        return exists
    }

    /**
     * A NullPointerException from the system resolver is rethrown as UnknownHostException, with
     * the original as its cause, so callers only need to handle the checked lookup failure.
     */
    override fun lookup(hostname: String): List<InetAddress> {
        try {
            return InetAddress.getAllByName(hostname).toList()
        } catch (e: NullPointerException) {
            val exception = UnknownHostException("Broken system behaviour for dns lookup of $hostname")
            exception.initCause(e)
            throw exception
        }
    }

    /**
     * Same gating and icon preload as scheduleNotificationCheck, but passes 1 as the
     * NotificationTask's final argument.
     */
    fun scheduleNotificationRecheck(model: DownloadModel, delaySeconds: Long) {
        val downloadId = model.downloadId
        if (com.ss.android.socialbase.downloader.uo.d.d(downloadId).hc("notification_opt_2") != 1) {
            return
        }
        preloadNotificationIcon(downloadId)
        val task = NotificationTask(this, downloadId, model, 1)
        ExecutorHolder.shared.postDelayed(task, delaySeconds * 1000L)
    }

    /**
     * Synchronized so concurrent callers submit one at a time. A null or empty collection is
     * ignored. Otherwise a SaveModelsTask holding this helper and the whole collection is handed
     * to the shared executor.
     */
    @Synchronized
    fun saveModelsAsync(collection: Collection<*>?) {
        if (collection != null && !collection.isEmpty()) {
            ExecutorHolder.shared.submit(SaveModelsTask(this, collection), true)
            return
        }
    }

    /**
     * For type 9, runs a DispatchRunnable on a dedicated install-check pool. For every other type,
     * wraps the model in a one-element list and saves it through saveModelsAsync.
     */
    fun handle(model: DownloadModel) {
        when (type) {
            9 -> {
                if (!TextUtils.isEmpty("a")) {
                    TextUtils.isEmpty("tryListenInstallFinish")
                }
                val executor = ExecutorHolder.shared
                val task = DispatchRunnable(9, this, false, model)
                // The pool is created lazily under double-checked locking on TaskExecutor's class,
                // so only one is built. With 5 core threads, an unbounded maximum, 30-second
                // keep-alive and a SynchronousQueue, a task that finds no idle thread gets a new
                // one rather than waiting.
                if (executor.installCheckPool as com.bytedance.sdk.component.tc.c.c? == null) {
                    synchronized(TaskExecutor::class.java) {
                        if (executor.installCheckPool as com.bytedance.sdk.component.tc.c.c? == null) {
                            executor.installCheckPool = com.bytedance.sdk.component.tc.c.c(
                                5, Int.MAX_VALUE, 30L,
                                TimeUnit.SECONDS, SynchronousQueue<Runnable>(),
                                com.ss.android.socialbase.downloader.k.d(
                                    ThreadPools::class.java.name + "-InstallFinishCheckCPUThreadPool"
                                )
                            )
                        }
                    }
                }
                (executor.installCheckPool as com.bytedance.sdk.component.tc.c.c).execute(task)
            }
            else -> {
                val list = ArrayList<DownloadModel>()
                list.add(model)
                saveModelsAsync(list)
            }
        }
    }

    /**
     * Same gating and icon preload as scheduleNotificationCheck, but passes 2 as the
     * NotificationTask's final argument.
     */
    fun scheduleNotificationFinalCheck(model: DownloadModel, delaySeconds: Long) {
        val downloadId = model.downloadId
        if (com.ss.android.socialbase.downloader.uo.d.d(downloadId).hc("notification_opt_2") != 1) {
            return
        }
        preloadNotificationIcon(downloadId)
        val task = NotificationTask(this, downloadId, model, 2)
        ExecutorHolder.shared.postDelayed(task, delaySeconds * 1000L)
    }

    /**
     * Returns the cached suite for javaName. On a miss it tries the name with the other prefix.
     * For example, "TLS_X" is also looked up as "SSL_X", and a hit there returns that same object.
     * Only when both miss is a new CipherSuite created. Either way the result is stored under
     * javaName, so later calls hit directly. Synchronized because the shared INSTANCES map is read
     * and then written.
     */
    @Synchronized
    fun forJavaName(javaName: String): CipherSuite {
        val instances = CipherSuite.INSTANCES
        var suite: CipherSuite? = instances[javaName]
        if (suite == null) {
            // TLS_ and SSL_ prefixes name the same suite
            val secondaryName: String = if (javaName.startsWith("TLS_")) {
                "SSL_" + javaName.substring(4)
            } else if (javaName.startsWith("SSL_")) {
                "TLS_" + javaName.substring(4)
            } else {
                javaName
            }
            suite = instances[secondaryName]
            if (suite == null) {
                suite = CipherSuite(javaName)
            }
            instances[javaName] = suite
        }
        return suite
    }

    /**
     * Forwards a download event through EventSender.sendEvent. For install_view_result it builds a
     * new JSONObject copied from the caller's json and adds download info and model_id, so the
     * caller's object is not changed. Nothing is sent when the download info or model is missing.
     */
    override fun d(downloadId: Int, event: String?, json: JSONObject?) {
        var eventJson = json
        val info = com.ss.android.socialbase.downloader.downloader.h_2.hc(GlobalInfo.getContext()).gb(downloadId)
        if (info != null) {
            val model = ModelManager.instance.getModel(info)
            if (model != null) {
                if ("install_view_result" == event) {
                    val merged = JSONObject()
                    JsonUtil.copy(eventJson, merged)
                    InstallTracker.appendDownloadInfo(info, merged)
                    ModelUtils.putSafely(merged, "model_id", model.modelId)
                    eventJson = merged
                }
                EventSender.sendEvent(null, event, eventJson, model)
                return
            }
        }
    }

    /**
     * Calls the remote service chosen by type and returns the string it replies with. Each branch
     * writes the interface token, sends the transaction, rethrows any remote exception through
     * readException and then reads a string. Both parcels are recycled in finally, even when the
     * call throws. Types 20, 21, 26 and 28 return null for a null obj.
     */
    @Throws(RemoteException::class)
    override fun invokeRemote(obj: Any?): Any? {
        var result: String? = null
        when (type) {
            20 -> {
                val service = obj as MsaIdInterface?
                if (service != null) {
                    val proxy = service as MsaIdProxy
                    val data = Parcel.obtain()
                    val reply = Parcel.obtain()
                    try {
                        data.writeInterfaceToken("com.bun.lib.MsaIdInterface")
                        proxy.remote.transact(1, data, reply, 0)
                        reply.readException()
                        result = reply.readString()
                    } finally {
                        reply.recycle()
                        data.recycle()
                    }
                }
                return result
            }
            21 -> {
                val service = obj as ZuiIdInterface?
                if (service != null) {
                    val proxy = service as ZuiIdProxy
                    val data = Parcel.obtain()
                    val reply = Parcel.obtain()
                    try {
                        data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface")
                        proxy.remote.transact(1, data, reply, 0)
                        reply.readException()
                        result = reply.readString()
                    } finally {
                        reply.recycle()
                        data.recycle()
                    }
                }
                return result
            }
            22 -> {
                // This branch and the default one expect obj to be the proxy built by asInterface
                // and do not check for null.
                val proxy = obj as SamsungIdProxy
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService")
                    proxy.remote.transact(1, data, reply, 0)
                    reply.readException()
                    return reply.readString()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }
            26 -> {
                val service = obj as AsusDidInterface?
                if (service != null) {
                    val proxy = service as AsusDidProxy
                    val data = Parcel.obtain()
                    val reply = Parcel.obtain()
                    try {
                        data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface")
                        // This service is called with transaction code 3. Every other branch uses
                        // 1.
                        proxy.remote.transact(3, data, reply, 0)
                        reply.readException()
                        result = reply.readString()
                    } finally {
                        reply.recycle()
                        data.recycle()
                    }
                }
                return result
            }
            28 -> {
                val service = obj as ZuiDidInterface?
                if (service != null) {
                    val proxy = service as ZuiDidProxy
                    val data = Parcel.obtain()
                    val reply = Parcel.obtain()
                    try {
                        data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface")
                        proxy.remote.transact(1, data, reply, 0)
                        reply.readException()
                        result = reply.readString()
                    } finally {
                        reply.recycle()
                        data.recycle()
                    }
                }
                return result
            }
            else -> {
                val proxy = obj as SamsungDidProxy
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService")
                    proxy.remote.transact(1, data, reply, 0)
                    reply.readException()
                    return reply.readString()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }
        }
    }

    /**
     * Sends pause_reserve_wifi for the model mapped from info, with source and status put into the
     * event JSON. A JSON error is logged and the event is still sent.
     */
    override fun d(info: com.ss.android.socialbase.downloader.h.b?, status: Int, source: Int) {
        val model = ModelManager.instance.getModel(info)
        val json = JSONObject()
        try {
            json.putOpt("reserve_wifi_source", source)
            json.putOpt("reserve_wifi_status", status)
        } catch (e: JSONException) {
            mq.d(e)
        }
        EventSender.sendModelEvent("pause_reserve_wifi", json, model)
    }

    /**
     * Intentionally empty: errors passed to this callback are dropped.
     */
    override fun d(throwable: Throwable?, message: String?) {}

    /**
     * Returns true for a null context and when the check throws, including NoSuchMethodError on
     * platform versions that lack canRequestPackageInstalls. Only an explicit false from the
     * package manager blocks installs.
     */
    override fun d(context: Context?): Boolean {
        if (context != null) {
            try {
                return context.packageManager.canRequestPackageInstalls()
            } catch (e: Throwable) {
                return true
            }
        }
        return true
    }

    companion object {
        /**
         * Volatile so the double-checked locking in the constructor publishes the UUID safely to
         * other threads.
         */
        @Volatile
        @JvmField
        var deviceUuid: UUID? = null

        /**
         * Empty until getDeviceUuid succeeds once, and then holds the cached text form of
         * deviceUuid.
         */
        @JvmField
        var deviceUuidString: String = ""

        /**
         * Set by the first registerMarketInstallReceiver call, so only that call's callback is
         * installed.
         */
        @JvmField
        var marketReceiverInitialized: Boolean = false

        const val KIND_DEFAULT = 0

        /**
         * Consulted by isSupported.
         */
        @JvmField
        val oaidSupportCache = LazyValue(2)

        /**
         * Sleeps one interval before the first check, then checks up to count times with a sleep
         * between checks and none after the last one. For example, count 3 and interval 20000
         * means three checks and three 20 s sleeps, about 60 s in total when the app never
         * appears. On the first successful check it notifies InstallTracker with the package name
         * and returns true. A count of 0 still sleeps once and returns false. Sleeps block the
         * calling thread, so callers run it off the main thread.
         */
        @JvmStatic
        fun pollInstallFinish(count: Int, intervalMs: Int, model: DownloadModel): Boolean {
            var remaining = count
            if (!TextUtils.isEmpty("a")) {
                TextUtils.isEmpty("realListenInstallFinishEvent")
            }
            val interval = intervalMs.toLong()
            SystemClock.sleep(interval)
            while (remaining > 0) {
                if (ModelUtils.isInstalled(model)) {
                    InstallTracker.getInstance().onInstalled(model.packageName)
                    "检测到安装成功，当前剩余的轮询次数为" + remaining
                    if (!TextUtils.isEmpty("a")) {
                        TextUtils.isEmpty("realListenInstallFinishEvent")
                    }
                    return true
                }
                if (--remaining == 0) {
                    break
                }
                SystemClock.sleep(interval)
            }
            return false
        }

        @JvmStatic
        fun isDalvik(): Boolean {
            return "Dalvik" == System.getProperty("java.vm.name")
        }

        @JvmStatic
        @Synchronized
        fun getDeviceUuid(context: Context): String {
            if (TextUtils.isEmpty(deviceUuidString)) {
                AppInstallHelper(context)
                val uuid = deviceUuid
                if (uuid != null) {
                    deviceUuidString = uuid.toString()
                }
            }
            return deviceUuidString
        }

        // Binary search over newline-separated rules for the labels starting at labelIndex
        @JvmStatic
        fun findMatchingRule(rules: ByteArray, labels: Array<ByteArray>, labelIndex: Int): String? {
            var high = rules.size
            var low = 0
            while (low < high) {
                var mid = (low + high) / 2
                while (mid > -1 && rules[mid] != 10.toByte()) {
                    mid--
                }
                val lineStart = mid + 1
                var offset = 1
                var lineEnd: Int
                while (true) {
                    lineEnd = lineStart + offset
                    if (rules[lineEnd] == 10.toByte()) {
                        break
                    }
                    offset++
                }
                val lineLength = lineEnd - lineStart
                var currentLabel = labelIndex
                var expectDot = false
                var labelPos = 0
                var linePos = 0
                var compareResult: Int
                while (true) {
                    val labelByte: Int
                    if (expectDot) {
                        labelByte = 46
                        expectDot = false
                    } else {
                        labelByte = labels[currentLabel][labelPos].toInt() and 0xff
                    }
                    // Example: the labels "co" and "uk" against the line "co.uk" compare c, o,
                    // then a synthesized dot (46), then u, k. The line is used up with
                    // compareResult 0 and no label bytes left, so that line is returned.
                    compareResult = labelByte - (rules[lineStart + linePos].toInt() and 0xff)
                    if (compareResult != 0) {
                        break
                    }
                    linePos++
                    labelPos++
                    if (linePos == lineLength) {
                        break
                    }
                    if (labels[currentLabel].size != labelPos) {
                        continue
                    }
                    if (currentLabel == labels.size - 1) {
                        break
                    }
                    currentLabel++
                    labelPos = -1
                    expectDot = true
                }
                // A positive difference means the labels sort after this line, so the search moves
                // past it. When all compared bytes match, the remaining lengths decide the
                // outcome. Labels longer than the line also move the search forward. Labels
                // shorter than the line fall through to high = mid and search earlier. Only equal
                // lengths mean a full match.
                if (compareResult >= 0) {
                    if (compareResult > 0) {
                        low = lineEnd + 1
                        continue
                    }
                    val remainingLine = lineLength - linePos
                    var remainingLabels = labels[currentLabel].size - labelPos
                    currentLabel++
                    while (currentLabel < labels.size) {
                        remainingLabels += labels[currentLabel].size
                        currentLabel++
                    }
                    if (remainingLabels >= remainingLine) {
                        if (remainingLabels <= remainingLine) {
                            return String(rules, lineStart, lineLength, StandardCharsets.UTF_8)
                        }
                        low = lineEnd + 1
                        continue
                    }
                }
                high = mid
            }
            return null
        }

        @JvmStatic
        fun initCipherSuite(helper: AppInstallHelper, javaName: String): CipherSuite {
            val suite = CipherSuite(javaName)
            CipherSuite.INSTANCES[javaName] = suite
            return suite
        }

        @JvmStatic
        fun alpnProtocolNames(protocols: List<Protocol>): ArrayList<String> {
            val filtered = ArrayList<Protocol>()
            for (protocol in protocols) {
                if (protocol != Protocol.HTTP_1_0) {
                    filtered.add(protocol)
                }
            }
            val names = ArrayList<String>(filtered.size)
            for (protocol in filtered) {
                names.add(protocol.toString())
            }
            return names
        }

        @JvmStatic
        fun concatLengthPrefixed(protocols: List<Protocol>): ByteArray {
            val buffer = Buffer()
            for (name in alpnProtocolNames(protocols)) {
                buffer.writeByte(name.length)
                buffer.writeUtf8(name)
            }
            return buffer.readByteArray(buffer.size)
        }

        @JvmStatic
        fun preloadNotificationIcon(downloadId: Int) {
            if ((IconLoader.getInstance().cache as IconCache).get(downloadId) as Bitmap? == null) {
                val info = com.ss.android.socialbase.downloader.downloader.h_2.hc(GlobalInfo.getContext())
                    .gb(downloadId)
                if (info != null) {
                    val loader = IconLoader.getInstance()
                    val iconUrl = info.lv()
                    if (!TextUtils.isEmpty(iconUrl) && (loader.cache as IconCache).get(downloadId) as Bitmap? == null) {
                        com.ss.android.socialbase.downloader.downloader.b.mq()
                            .submit(IconLoadTask(downloadId, 4, loader, iconUrl))
                    }
                }
            }
        }

        @JvmStatic
        fun registerMarketInstallReceiver(durationSeconds: Int, callback: InstallCallback) {
            "动态广播监听的持续时间为:" + durationSeconds
            if (!TextUtils.isEmpty("a")) {
                TextUtils.isEmpty("registerMarketInstallFinishBroadcast")
            }
            if (!marketReceiverInitialized) {
                InstallReceiverManager.getInstance().callback = callback
                marketReceiverInitialized = true
            }
            val manager = InstallReceiverManager.getInstance()
            if (com.ss.android.socialbase.downloader.uo.d.b().d("enable_app_install_receiver", 1) <= 0) {
                return
            }
            manager.register()
            manager.keepAlive(durationSeconds)
        }

        @JvmStatic
        fun showDownloadNotification(helper: AppInstallHelper, downloadId: Int, model: DownloadModel, json: JSONObject) {
            if (!NotificationSwitch.isEnabled()) {
                ModelUtils.putSafely(json, "error_code", 1004)
                return
            }
            val info = com.ss.android.socialbase.downloader.downloader.h_2.hc(GlobalInfo.getContext())
                .gb(downloadId)
            if (info == null) {
                ModelUtils.putSafely(json, "error_code", 1005)
                return
            }
            val notifications = com.ss.android.socialbase.downloader.notification.hc.d()
            if (notifications.u(downloadId) != null) {
                com.ss.android.socialbase.downloader.notification.hc.d().an(downloadId)
            }
            val context = GlobalInfo.getContext()
            val name = info.tt()
            info.mk()
            info.gb()
            val path = info.s()
            val notification = DownloadNotification(context, downloadId, name, path)
            notification.d(info.js())
            notification.hc(info.mb())
            notification.d(info.w(), null, false, false)
            com.ss.android.socialbase.downloader.notification.hc.d().d(notification)
            notification.d(null, false)
            EventSender.sendEvent(null, "download_notification_show", json, model)
        }

        @JvmStatic
        fun tryListenInstallFinish(helper: AppInstallHelper, model: DownloadModel) {
            JSONObject()
            val detectCount = ModelUtils.getSetting(model).d("ttdownloader_app_install_detect_count", 15)
            val detectInterval = ModelUtils.getSetting(model).d("ttdownloader_app_install_detect_interval_ms", 20000)
            if (GlobalInfo.getSettings().optInt("market_install_finish_opt_polling_thread", 0) != 1
                && ModelUtils.getSetting(model).d("market_install_finish_opt_polling_thread", 0) != 1
                || !ModelUtils.isMarketInstall(model)
            ) {
                if (!TextUtils.isEmpty("a")) {
                    TextUtils.isEmpty("tryListenInstallFinishEvent")
                }
                pollInstallFinish(15, 20000, model)
                return
            }
            if (!TextUtils.isEmpty("a")) {
                TextUtils.isEmpty("tryListenInstallFinishEvent")
            }
            // Scene 4 uses the global market_install_finish_check_time. Every other scene uses the
            // model's app_install_keep_receiver_time_s.
            val keepSeconds: Int = if (model.scene == 4) {
                GlobalInfo.getSettings().optInt("market_install_finish_check_time", 600)
            } else {
                ModelUtils.getSetting(model).d("app_install_keep_receiver_time_s", 60)
            }
            val firstRoundCount = keepSeconds * 1000 / 20000 + 1
            "一级轮询次数，即广播生效期内的轮询次数为:" + firstRoundCount
            if (!TextUtils.isEmpty("a")) {
                TextUtils.isEmpty("realListenInstallFinishEventOpt")
            }
            if (!pollInstallFinish(firstRoundCount, 20000, model)) {
                if (keepSeconds * 1000L < ModelUtils.getSetting(model).d("ttdownloader_app_install_detect_sum_timestamp", 600000L)) {
                    if (!TextUtils.isEmpty("a")) {
                        TextUtils.isEmpty("tryListenInstallFinishEventOpt")
                    }
                    if (!pollInstallFinish(detectCount, detectInterval, model) && !TextUtils.isEmpty("a")) {
                        TextUtils.isEmpty("tryListenInstallFinishEventOpt")
                        return
                    }
                } else if (!TextUtils.isEmpty("a")) {
                    TextUtils.isEmpty("tryListenInstallFinishEventOpt")
                }
            }
        }

        @JvmStatic
        fun saveUninstalledList(list: CopyOnWriteArrayList<InstallRecord>?) {
            if (list == null) {
                return
            }
            val json = JSONObject()
            try {
                for (record in list) {
                    if (record != null) {
                        json.put(record.id.toString(), record.toJson())
                    }
                }
            } catch (e: Exception) {
                mq.d(e)
            }
            com.bytedance.sdk.openadsdk.ats.b.d(GlobalInfo.getContext(), "sp_ad_install_back_dialog", 0).edit()
                .putString("key_uninstalled_list", json.toString()).apply()
        }

        @JvmStatic
        fun checkMarketInstallFinish(model: DownloadModel) {
            val optSwitch = GlobalInfo.getSettings().optInt("market_install_finish_opt_switch", 0)
            if (optSwitch != 1 && ModelUtils.getSetting(model).d("market_install_finish_opt_switch", 0) != 1) {
                if (!TextUtils.isEmpty("a")) {
                    TextUtils.isEmpty("checkMarketInstallFinishEvent")
                }
                return
            }
            if (model.listening) {
                mq.c(
                    "[TTDownloaderLogger]",
                    (if (!TextUtils.isEmpty("a") && !TextUtils.isEmpty("checkMarketInstallFinishEvent"))
                        TextUtil.concat("sdk:", "a", ".checkMarketInstallFinishEvent:") else "") +
                        "正在监听中,不重复监听"
                )
                return
            }
            try {
                if (!TextUtils.isEmpty("a")) {
                    TextUtils.isEmpty("checkMarketInstallFinishEvent")
                }
                if (ModelUtils.isMarketInstall(model)) {
                    if (!TextUtils.isEmpty("a")) {
                        TextUtils.isEmpty("checkMarketInstallFinishEvent")
                    }
                    val checkTime = GlobalInfo.getSettings().optInt("market_install_finish_check_time", 600)
                    if (model.lastCheckTime != 0L && System.currentTimeMillis() - model.lastCheckTime <= checkTime * 1000L) {
                        if (!TextUtils.isEmpty("a")) {
                            TextUtils.isEmpty("checkMarketInstallFinishEvent")
                        }
                    } else {
                        // The time is stamped before registering, so a second call within the
                        // check window does not register again.
                        model.lastCheckTime = System.currentTimeMillis()
                        registerMarketInstallReceiver(checkTime, IconLoader(model, 3))
                    }
                }
                if (GlobalInfo.getSettings().optInt("market_install_finish_opt_polling_thread", 0) == 1
                    || ModelUtils.getSetting(model).d("market_install_finish_opt_polling_thread", 0) == 1
                ) {
                    if (!TextUtils.isEmpty("a")) {
                        TextUtils.isEmpty("checkMarketInstallFinishEvent")
                    }
                    PollingListener.instance.handle(model)
                }
                ModelSaver.instance.handle(model)
            } catch (e: Exception) {
                Monitor.report(false, "监听商店场景安装完成事件发生异常")
            }
        }

        @JvmStatic
        fun loadDownloadEvents(): ConcurrentHashMap<Long, DownloadModel> {
            val map = ConcurrentHashMap<Long, DownloadModel>()
            val all = com.bytedance.sdk.openadsdk.ats.b.d(GlobalInfo.getContext(), "sp_ad_download_event", 0).all
            if (all != null) {
                for ((key, value) in all) {
                    if (value != null) {
                        try {
                            val id: Long = java.lang.Long.valueOf(key)
                            val model = DownloadModel.fromJson(JSONObject(value.toString()))
                            if (id > 0L) {
                                map[id] = model
                            }
                        } catch (e: Exception) {
                            mq.d(e)
                        }
                    }
                }
            }
            return map
        }
    }
}
