/*
 * Bundles several unrelated helper roles in one class, and the role is fixed by which constructor
 * built the instance. Each method reads the untyped `payload` and `target` fields as whatever that
 * role stored there, and `kind` picks the branch in the callbacks that several roles share. The
 * roles are a two-level bitmap memory cache, device-id and log-database lookups, id-supplier
 * delegation, diagnostic config JSON, apk-name and URL maps, a WebSocket upgrade response handler,
 * launch-time download resume with notifications, and deep-link or market result handling. Some
 * roles fill their fields lazily, so call order matters; for example, resumeAll collects ids in
 * `payload` before it registers a receiver in `target`.
 */
package app.download

import ad.AdInfo
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import api.DownloadModel
import applink.ForegroundListener
import binder.ServiceConnector
import cache.BitmapCache
import cache.BitmapEntry
import cache.CacheCallback
import cache.CacheKey
import cache.CacheResult
import callback.TaskCallback
import coil.memory.`RealStrongMemoryCache$cache$1`
import com.bytedance.applog.InitConfig
import com.bytedance.sdk.component.utils.mq
import com.ss.android.downloadlib.activity.TTDelegateActivity
import com.ss.android.socialbase.downloader.downloader.k_2
import com.ss.android.socialbase.downloader.downloader.rf
import com.ss.android.socialbase.downloader.e.an
import com.ss.android.socialbase.downloader.impls.yo
import com.ss.android.socialbase.downloader.notification.hc
import core.AppLinkGuide
import app.startup.BaseCounter
import app.startup.ChainedEncryptor
import core.Engine
import core.EventSender
import core.LogInstance
import app.startup.MainContent
import core.ResumeRunnable
import crash.DeviceIdStore
import diagnostics.ConfigReporter
import event.EventReporter
import globals.DownloadGlobals
import holder.ValueHolder
import httputil.HttpUtil
import app.ids.IdInterface
import app.ids.IdSupplier
import app.ids.IdTaskDispatcher
import image.BitmapUtils
import kotlin.collections.G_2
import kotlin.text.StringsKt
import link.LinkUtils
import link.MarketRequest
import link.PendingListeners
import app.install.AppInstallHelper
import model.AdModel
import model.InstallRecord
import monitor.MonitorConfig
import monitor.MonitorRegistry
import net.ResultCallback
import notice.DownloadListener
import notice.ResumeNotification
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import receiver.NetworkReceiver
import report.ReportSettings
import request.DownloadRequest
import app.monitor.CollectDelayScheduler
import sdk.PendingListener
import sdk.PermissionRequest
import sdk.PermissionTask
import sdk.SdkGlobals
import starter.DownloadStarter
import state.PauseDialogState
import stats.ResumeReporter
import storage.LogDbHelper
import ui.ConfirmListener
import ui.PermissionCallback
import util.CommonUtils
import util.FileHelper
import ws.ExtensionSettings
import ws.WebSocketClient
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.URL
import java.util.concurrent.ConcurrentHashMap

/**
 * Every method casts `payload` and `target` to the types its own role expects. Calling a method
 * meant for another role fails with a ClassCastException at its first cast, or sees null fields.
 * `kind` only changes behaviour in buildConfigJson, runAction, onAppForeground and handleResult;
 * everywhere else the role is implied by the method that is called.
 */
class TaskHandler : CacheCallback, ConfigReporter, ConfirmListener, ResultCallback, PermissionCallback,
    ForegroundListener, G_2, Callback, k_2, IdSupplier {
    /**
     * Set once by each constructor. The dedicated constructors use 20, 8, 11, 1 and 7, the
     * singleton uses 0, and the general constructors take any caller value.
     */
    @JvmField
    val kind: Int

    /**
     * Role-dependent slot. It holds, among other things, a parent cache or supplier, a
     * URL-to-apk-name map, a device id, deferred task ids, an InstallRecord or a JSON extra.
     */
    @JvmField
    var payload: Any? = null

    /**
     * Role-dependent companion to `payload`. It holds, among other things, the strong bitmap
     * cache, a SQLiteDatabase, a request, a key string or a registered NetworkReceiver.
     */
    @JvmField
    var target: Any? = null

    /**
     * Only `kind` is set. Both slots stay null until a method fills them, as loadDeviceId,
     * initDatabase and resumeAll do on first use.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * The second argument is stored in `target` and the third in `payload`.
     */
    constructor(kind: Int, target: Any?, payload: Any?) {
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    /**
     * Same storage as the three-argument constructor, with the arguments in a different order;
     * `arg1` is not read.
     */
    constructor(kind: Int, payload: Any?, arg1: Boolean, target: Any?) {
        this.kind = kind
        this.payload = payload
        this.target = target
    }

    /**
     * Id-supplier role. The parent in `payload` is consulted first by fetchIdInfo and isSupported,
     * and the dispatcher in `target` decides when the parent is skipped.
     */
    constructor(parent: IdInterface) {
        kind = 20
        target = IdTaskDispatcher(5)
        payload = parent
    }

    /**
     * URL-map role, used by kind 8 so runAction would take its default branch. `payload` maps URL
     * to apk file name (filled by parseApkName), and `target` maps URL to cache key (filled by
     * buildCacheKey and resolveAlias).
     */
    constructor() {
        kind = 8
        payload = ConcurrentHashMap<String, String>()
        target = ConcurrentHashMap<String, String>()
    }

    /**
     * `starter` is not stored. runAction's default branch later passes `payload` and `target` to
     * DownloadStarter.start, and kind 11 reaches that branch.
     */
    constructor(
        starter: DownloadStarter?,
        info: com.ss.android.socialbase.downloader.h.b?,
        listener: DownloadListener?
    ) {
        kind = 11
        payload = info
        target = listener
    }

    /**
     * Bitmap-cache role. `target` is the bounded strong cache created with `maxWeight` and this
     * handler, and `payload` is the secondary cache that receives bitmaps too large for it (see
     * store).
     */
    constructor(maxWeight: Int, parent: BitmapCache) {
        kind = 1
        payload = parent
        target = `RealStrongMemoryCache$cache$1`(maxWeight, this)
    }

    /**
     * Kind 7 role. `key` names an entry in PendingListeners, and the activity is held weakly so
     * this handler does not keep it alive; runAction and handleResult finish it.
     */
    constructor(context: TTDelegateActivity, key: String) {
        kind = 7
        target = key
        payload = WeakReference(context)
    }

    /**
     * Reads only the strong cache. A miss returns null and is not looked up in the secondary cache
     * in `payload`.
     */
    override fun fetch(key: CacheKey): CacheResult? {
        val entry: BitmapEntry? = (target as `RealStrongMemoryCache$cache$1`).get(key) as BitmapEntry?
        return if (entry != null) CacheResult(entry.bitmap, entry.extras) else null
    }

    /**
     * Looks for an id in a fixed order: `payload`, then `target`, then the value returned by the
     * external call on the next numbered line, then the file behind DeviceIdStore. An empty string
     * and "0" both count as missing. Example: with `payload` "0" and `target` "abc", the method
     * returns "abc" and changes neither field.
     */
    fun loadDeviceId(): String? {
        val savedId = payload as String?
        if (TextUtils.isEmpty(savedId) || "0" == savedId) {
            val cachedId = target as String?
            if (!TextUtils.isEmpty(cachedId) && "0" != cachedId) {
                return cachedId
            }
            val freshId = com.apm.insight.g_2.a().J()
            // The fetched value replaces `payload` even when it is empty or "0". In that case the
            // next call repeats the fetch.
            payload = freshId
            if (!TextUtils.isEmpty(freshId) && "0" != freshId) {
                return payload as String?
            }
            val store = DeviceIdStore.getInstance()
            // Starts as "0", so a failed file read caches "0" in `target`. Because "0" counts as
            // missing, later calls fall through to the fetch again instead of trusting that cached
            // value.
            var resolvedId: String? = "0"
            try {
                resolvedId = FileHelper.readFile((store.file as File).absolutePath)
            } catch (ignored: Throwable) {
            }
            target = resolvedId
            return resolvedId
        }
        return payload as String?
    }

    /**
     * Synchronized together with deleteRecord, so the database and helper are set up once per
     * caller sequence. If opening the database throws, the error is logged and `target` keeps its
     * previous value. `payload` is still set, so deleteRecord goes on to pass that value to the
     * helper.
     */
    @Synchronized
    fun initDatabase(context: Context) {
        try {
            target = LogDbHelper(context, "npth_log.db", null, 1, 2).writableDatabase
        } catch (t: Throwable) {
            MainContent.logError(t)
        }
        payload = AppInstallHelper(4)
    }

    /**
     * When a parent supplier exists and the dispatcher's cached result is false, the parent
     * answers. Otherwise the method binds to an external id service named by a fixed component and
     * action, takes the string returned by await, and wraps it in a BaseCounter(0) whose id is
     * that string (possibly null).
     */
    override fun fetchIdInfo(context: Context): BaseCounter? {
        val handler = payload as IdSupplier?
        return if (handler != null && !((target as IdTaskDispatcher).cachedResult() as Boolean)) {
            handler.fetchIdInfo(context)
        } else {
            val intent = Intent()
            intent.component = ComponentName(
                "com.heytap.openid", "com.heytap.openid.IdentifyService"
            )
            intent.action = "action.com.heytap.openid.OPEN_ID_SERVICE"
            val result = ServiceConnector(
                context,
                intent,
                TaskCallback(
                    19,
                    this,
                    false,
                    context
                )
            ).await() as String?
            val record = BaseCounter(0)
            record.id = result
            record
        }
    }

    /**
     * Initialises the database lazily, on the first call, using the static context referenced on
     * the next numbered line. It then returns whatever hasDuplicateLog reports for `appLink`
     * against the database in `target`.
     */
    @Synchronized
    fun deleteRecord(appLink: String?): Boolean {
        if (payload as AppInstallHelper? == null) {
            initDatabase(com.apm.insight.g_2.a)
        }
        val helper = payload as AppInstallHelper?
        if (helper == null) {
            return false
        }
        return helper.hasDuplicateLog(target as SQLiteDatabase?, appLink)
    }

    /**
     * Example: a level of 40 or above clears the whole cache. A level of 10 to 19 halves it, so
     * size 800 becomes trimToSize(400). Levels below 10 and from 20 to 39 leave it untouched.
     */
    override fun trim(level: Int) {
        val record = target as `RealStrongMemoryCache$cache$1`
        when {
            level >= 40 -> record.evictAll()
            level >= 10 && level < 20 -> record.trimToSize(record.size() / 2)
        }
    }

    /**
     * A null context returns false before the dispatcher is touched. The parent in `payload` is
     * asked only when the dispatcher's check reports false; otherwise the dispatcher's answer is
     * returned.
     */
    override fun isSupported(context: Context?): Boolean {
        val handler = payload as IdSupplier?
        if (context == null) {
            return false
        }
        val supported = (target as IdTaskDispatcher).check(context) as Boolean
        return if (handler != null && !supported) {
            handler.isSupported(context)
        } else {
            supported
        }
    }

    /**
     * Cancel counterpart of runAction's kind 10 branch, which reports "confirm". The shared dialog
     * reference is cleared first. A JSONException is only logged, so the event may be sent partly
     * filled, and the scheduler in `target` is told about the cancel afterwards.
     */
    override fun reportPauseOptimise() {
        val record = payload as InstallRecord
        PauseDialogState.current = null
        val event = JSONObject()
        try {
            event.putOpt("pause_optimise_type", "apk_size")
            event.putOpt("pause_optimise_action", "cancel")
        } catch (t: JSONException) {
            mq.d(t)
        }
        EventReporter.reportEvent("pause_optimise", event, record)
        (target as CollectDelayScheduler).onDialogCancel(record)
    }

    /**
     * Kind 3 builds a labelled diagnostic dump from the InitConfig in `payload` and the
     * LogInstance in `target`. Every other kind starts from a new object that copyJson fills from
     * the JSON in `payload`, then adds appId from a holder whose type depends on the kind.
     */
    override fun buildConfigJson(): JSONObject {
        when (kind) {
            3 -> {
                val outer = JSONObject()
                try {
                    // Any exception, including a failed cast, is swallowed and `outer` is returned
                    // as it stands. `appInfo` is attached only at the end, so a failure midway
                    // returns only the fields already put on `outer`, such as appId and channel.
                    val config: InitConfig = payload as InitConfig
                    outer.put("appId", config.aid)
                    outer.put("channel", config.channel)
                    val appInfo = JSONObject()
                    // The SDK version and region entries are fixed literals and are not read from
                    // the config.
                    appInfo.put("AppLog 版本号", "6.16.3")
                    appInfo.put("AppLog 版本地区", "国内")
                    appInfo.put("接口加密开关", (target as LogInstance).encryptEnabled)
                    // The two custom-encryption entries appear only when the encryption flag of
                    // the LogInstance is on.
                    if ((target as LogInstance).encryptEnabled) {
                        val encryptor = config.encryptor
                        appInfo.put(
                            "是否配置了自定义加密",
                            if (encryptor == null) "未配置" else "客户端已配置"
                        )
                        appInfo.put(
                            "自定义加密类型",
                            if (encryptor is ChainedEncryptor && "a" != encryptor.encryptorType()) encryptor.encryptorType() else "默认加密类型"
                        )
                    }
                    appInfo.put("日志开关", config.isLogEnable)
                    appInfo.put("自定义日志打印", config.logger != null)
                    appInfo.put("AB实验开关", config.isAbEnable)
                    appInfo.put("自动启动图开关", config.autoStart())
                    appInfo.put("自动激活开关", config.isAutoActive)
                    appInfo.put("H5 打通开关", config.isH5BridgeEnable)
                    appInfo.put("H5 全埋点注入", config.isH5CollectEnable)
                    if (config.h5BridgeAllowlist != null && !config.h5BridgeAllowlist.isEmpty()) {
                        appInfo.put("H5 域名白名单", TextUtils.join("、", config.h5BridgeAllowlist))
                    }
                    appInfo.put("不过滤 H5 域名开关", config.isH5BridgeAllowAll)
                    appInfo.put("全埋点开关", config.isAutoTrackEnabled)
                    // autoTrackEventType is tested against 4, 2 and 8 in that order, so the joined
                    // labels always come out in that order.
                    val autoTrackTypes = ArrayList<String>()
                    if (CommonUtils.hasFlag(config.autoTrackEventType, 4)) {
                        autoTrackTypes.add("点击事件")
                    }
                    if (CommonUtils.hasFlag(config.autoTrackEventType, 2)) {
                        autoTrackTypes.add("页面事件")
                    }
                    if (CommonUtils.hasFlag(config.autoTrackEventType, 8)) {
                        autoTrackTypes.add("页面离开事件")
                    }
                    if (!autoTrackTypes.isEmpty()) {
                        // This list goes on `outer`, next to "config", not inside `appInfo`.
                        outer.put("全埋点类型", TextUtils.join("、", autoTrackTypes))
                    }
                    appInfo.put("视图曝光开关", config.isExposureEnabled)
                    appInfo.put("内部监控开关", config.isMonitorEnabled)
                    appInfo.put("采集屏幕方向开关", config.isScreenOrientationEnabled)
                    appInfo.put("初始化 UUID", config.userUniqueId)
                    appInfo.put("初始化 UUID 类型", config.userUniqueIdType)
                    appInfo.put("采集 OAID 开关", config.isOaidEnabled)
                    appInfo.put("补偿 OAID 开关", config.isReportOaidEnable)
                    appInfo.put("采集 ANDROID ID 开关", config.isAndroidIdEnabled)
                    appInfo.put("采集运营商信息开关", config.isOperatorInfoEnabled)
                    appInfo.put("采集 ICCID 开关", config.isIccIdEnabled)
                    appInfo.put("采集 SerialNumber 开关", config.isSerialNumberEnable)
                    appInfo.put("自动采集 FRAGMENT 开关", config.isAutoTrackFragmentEnabled)
                    appInfo.put("后台静默开关", config.isSilenceInBackground)
                    appInfo.put("鸿蒙设备采集开关", config.isHarmonyEnabled)
                    appInfo.put("隐私模式开关", (target as LogInstance).privacyMode)
                    appInfo.put("禁止采集详细信息开关", !(target as LogInstance).reportPhoneDetailInfo())
                    appInfo.put("采集 Crash", if (FileHelper.isCrashTracked(config.trackCrashType)) "JAVA" else "不采集")
                    // Both entries are fixed to false whatever the config holds.
                    appInfo.put("ALINK 监听", false)
                    appInfo.put("自定义激活参数", false)
                    appInfo.put("延迟深度链接开关", config.isDeferredALinkEnabled)
                    appInfo.put("缓存文件名称", config.spName)
                    appInfo.put("数据库文件名称", config.dbName)
                    appInfo.put("监听生命周期", config.isHandleLifeCycle)
                    appInfo.put("小版本号", config.versionMinor)
                    appInfo.put("版本号编码", config.versionCode.toString())
                    appInfo.put("版本号", config.version)
                    appInfo.put("应用名称", config.appName)
                    config.picker
                    appInfo.put("圈选配置", false)
                    appInfo.put("当前进程", if ((target as LogInstance).processInfo.isMainProcess()) "主进程" else "子进程")
                    appInfo.put("地区", config.region)
                    appInfo.put("语言", config.language)
                    appInfo.put("PLAY 开关", config.isPlayEnable)
                    appInfo.put("Gaid 开关", config.isGaidEnabled)
                    appInfo.put("LaunchTerminate 开关", config.isLaunchTerminateEnabled)
                    if (config.isGaidEnabled) {
                        appInfo.put("GAID 获取超时时间", config.gaidTimeOutMilliSeconds)
                    }
                    appInfo.put("PageMeta 接口注解开关", config.isPageMetaAnnotationEnable)
                    // A null uriConfig gives the fixed default label. Otherwise every non-empty
                    // endpoint is listed in the order checked below and joined with "、"; sendUris,
                    // if present, comes first.
                    val domainConfig: String = if (config.uriConfig == null) {
                        "SaaS 默认"
                    } else {
                        val serviceUrls: MutableList<String> = ArrayList()
                        if (config.uriConfig.sendUris != null) {
                            serviceUrls.addAll(listOf(*config.uriConfig.sendUris))
                        }
                        if (MainContent.isNotEmpty(config.uriConfig.registerUri)) {
                            serviceUrls.add(config.uriConfig.registerUri)
                        }
                        if (MainContent.isNotEmpty(config.uriConfig.settingUri)) {
                            serviceUrls.add(config.uriConfig.settingUri)
                        }
                        if (MainContent.isNotEmpty(config.uriConfig.abUri)) {
                            serviceUrls.add(config.uriConfig.abUri)
                        }
                        if (MainContent.isNotEmpty(config.uriConfig.activeUri)) {
                            serviceUrls.add(config.uriConfig.activeUri)
                        }
                        if (MainContent.isNotEmpty(config.uriConfig.settingUri)) {
                            serviceUrls.add(config.uriConfig.settingUri)
                        }
                        if (MainContent.isNotEmpty(config.uriConfig.businessUri)) {
                            serviceUrls.add(config.uriConfig.businessUri)
                        }
                        if (MainContent.isNotEmpty(config.uriConfig.profileUri)) {
                            serviceUrls.add(config.uriConfig.profileUri)
                        }
                        if (MainContent.isNotEmpty(config.uriConfig.reportOaidUri)) {
                            serviceUrls.add(config.uriConfig.reportOaidUri)
                        }
                        if (MainContent.isNotEmpty(config.uriConfig.alinkAttributionUri)) {
                            serviceUrls.add(config.uriConfig.alinkAttributionUri)
                        }
                        if (MainContent.isNotEmpty(config.uriConfig.alinkQueryUri)) {
                            serviceUrls.add(config.uriConfig.alinkQueryUri)
                        }
                        TextUtils.join("、", serviceUrls)
                    }
                    appInfo.put("服务域名配置", domainConfig)
                    outer.put("config", appInfo)
                } catch (ignored: Throwable) {
                }
                return outer
            }

            // Kind 4 reads the LogInstance wrapped in the ValueHolder in `target`. If the cast or
            // the put fails, the result simply has no appId.
            4 -> {
                val payload = JSONObject()
                MainContent.copyJson(this.payload as JSONObject?, payload)
                try {
                    val config = (target as ValueHolder).value as LogInstance
                    payload.put("appId", config.appId)
                } catch (ignored: Throwable) {
                }
                return payload
            }

            // Kind 2 takes the instance from the EventSender in `target`; a failure again just
            // leaves appId out.
            2 -> {
                val payload = JSONObject()
                MainContent.copyJson(this.payload as JSONObject?, payload)
                try {
                    val config = (target as EventSender).instance
                    payload.put("appId", config.appId)
                } catch (ignored: Throwable) {
                }
                return payload
            }

            else -> {
                val payload = JSONObject()
                MainContent.copyJson(this.payload as JSONObject?, payload)
                try {
                    val config = (target as Engine).instance
                    payload.put("appId", config.appId)
                } catch (ignored: Throwable) {
                }
                return payload
            }
        }
    }

    /**
     * Example: with a strong-cache maxSize of 1000 and a bitmap of 4000, the bitmap goes to the
     * secondary cache.
     */
    override fun store(key: CacheKey, bitmap: Bitmap, extras: Map<*, *>?) {
        val size: Int = BitmapUtils.allocationSize(bitmap)
        val record = target as `RealStrongMemoryCache$cache$1`
        if (size <= record.maxSize()) {
            record.put(key, BitmapEntry(bitmap, extras, size))
            return
        }
        // Any older entry under the same key is removed from the strong cache first. Otherwise
        // fetch, which checks only the strong cache, would keep returning the stale bitmap.
        record.remove(key)
        (payload as BitmapCache).put(key, bitmap, extras, size)
    }

    /**
     * Only https URLs whose last path segment ends in ".apk" count. The query string is not part
     * of the segment, so a URL ending in dir/a.apk?x=1 yields "a.apk", and the URL-to-name pair is
     * recorded in `payload`. Any other scheme returns null. Any exception, such as an https URL
     * with no path segment, is logged and also returns null.
     */
    fun parseApkName(url: String?): String? {
        return try {
            val uri = Uri.parse(url)
            val scheme = uri.scheme
            val lastSegment = uri.lastPathSegment
            if (TextUtils.equals("https", scheme) && lastSegment!!.endsWith(".apk")) {
                (payload as ConcurrentHashMap<String, String>)[url!!] = lastSegment
                lastSegment
            } else {
                null
            }
        } catch (t: Exception) {
            mq.d(t)
            null
        }
    }

    /**
     * `payload` here is the key into MonitorRegistry.configs. The result is null when the key is
     * empty or has no registered config; otherwise it is that config's report URL list for
     * "sdk_monitor".
     */
    fun getReportUrls(): List<*>? {
        val logType = payload as String?
        val reports = MonitorRegistry.configs
        return if (!TextUtils.isEmpty(logType) && reports[logType] != null) (reports[logType] as MonitorConfig).reportUrl(
            "sdk_monitor"
        ) else null
    }

    /**
     * The config's base time is multiplied by 1000. Example: a base of 5 gives 5000; an empty or
     * unregistered key gives the fixed 15000.
     */
    val reportRetryDelay: Long
        get() {
            val logType = payload as String?
            val reports = MonitorRegistry.configs
            val delay =
                if (!TextUtils.isEmpty(logType) && reports[logType] != null) (reports[logType] as MonitorConfig)
                    .reportFailRepeatBaseTime() * 1000 else 15000
            return delay.toLong()
        }

    /**
     * Requires a DownloadRequest, and any other DownloadModel fails at the cast. A URL that
     * parseApkName rejects returns null and records nothing. Otherwise the apk name with the
     * model's version appended goes through an.u, and the result is stored under the model's URL
     * in `target`.
     */
    fun buildCacheKey(model: DownloadModel?): String? {
        val apkName = parseApkName((model as DownloadRequest).url)
        if (apkName == null || TextUtils.isEmpty(apkName)) {
            return null
        }
        val builder = androidx.collection.a_2.s(apkName)
        val cacheKey = an.u(builder.append(model.version).toString())
        (target as ConcurrentHashMap<String, String>)[model.url] = cacheKey
        return cacheKey
    }

    /**
     * Returns null unless `alias` is already a key in `target`. parseApkName records `alias` in
     * `payload` before the search, so the entry matched by the search can be alias's own, and then
     * alias keeps its own value. Example: with `payload` {u1: a.apk} and `target` {u1: k1, u2:
     * k2}, resolving u2 whose name is a.apk may match u1 and return k1, after storing k1 under u2.
     * When several URLs share the name, the map's iteration order decides which one wins.
     */
    fun resolveAlias(alias: String?): String? {
        val urlToApkMap = payload as ConcurrentHashMap<String, String?>
        val apkToRealUrlMap = target as ConcurrentHashMap<String, String>
        if (TextUtils.isEmpty(alias) || apkToRealUrlMap.isEmpty() || !apkToRealUrlMap.containsKey(
                alias
            )
        ) {
            return null
        }
        val apkName = parseApkName(alias)
        if (urlToApkMap.containsValue(apkName)) {
            for ((key, value) in urlToApkMap) {
                if (TextUtils.equals(value, apkName)) {
                    val realUrl = apkToRealUrlMap[key]
                    apkToRealUrlMap[alias!!] = realUrl!!
                    if (!urlToApkMap.containsKey(alias)) {
                        urlToApkMap[alias] = apkName!!
                    }
                    return realUrl
                }
            }
        }
        // Reached when no URL in `payload` shares the apk name; returns alias's own stored value
        // unchanged.
        return apkToRealUrlMap[alias]
    }

    /**
     * A failure of the handshake call goes straight to the WebSocket client in `payload`.
     */
    override fun onFailure(call: Call, e: IOException) {
        (payload as WebSocketClient).failWebSocket(e)
    }

    /**
     * Handles the upgrade response. It checks the upgrade, takes the raw streams from the
     * exchange, parses the Sec-WebSocket-Extensions headers for permessage-deflate, stores the
     * resulting settings on the client, closes the socket if they are unacceptable, and then
     * starts the reader.
     */
    override fun onResponse(call: Call, response: Response) {
        val exchange = response.exchange()
        val undecoratedSource = try {
            (payload as WebSocketClient).checkUpgradeSuccess(response, exchange)
            exchange!!.newWebSocketStreams()
        } catch (e: IOException) {
            // On a failed upgrade the exchange is completed and the response closed before
            // returning, so the connection is released.
            exchange?.complete(true, true, null)
            (payload as WebSocketClient).failWebSocket(e)
            HttpUtil.closeQuietly(response)
            return
        }

        val responseHeaders: Headers = response.headers()
        var index = 0
        val length: Int = responseHeaders.size()
        var failed = false
        var clientNoContextTakeover = false
        var serverNoContextTakeover = false
        var unknownValues = false
        var clientMaxWindowBits: Int? = null
        var serverMaxWindowBits: Int? = null

        // Only headers that pass the StringsKt.h check against the extension header name are
        // parsed, and several such headers are merged into one result.
        while (index < length) {
            val headerIndex = index++

            if (!StringsKt.h(responseHeaders.name(headerIndex), "Sec-WebSocket-Extensions")) {
                continue
            }
            val headerValue = responseHeaders.value(headerIndex)
            var position = 0

            // One header value can list several extensions separated by ',', each followed by
            // ';'-separated parameters with optional '=' values. Example: "permessage-deflate;
            // server_max_window_bits=12" records server bits 12 and leaves unknownValues false.
            // "x-other" on its own sets unknownValues.
            while (position < headerValue.length) {
                val delimiter = HttpUtil.indexOfDelimiter(headerValue, ',', position, 0, 4)
                val semicolon = HttpUtil.delimiterOffset(headerValue, position, delimiter, ';')
                val extensionName = HttpUtil.trimSubstring(headerValue, position, semicolon)
                position = semicolon + 1
                if (!StringsKt.h(extensionName, "permessage-deflate")) {
                    unknownValues = true
                    continue
                }

                // `failed` is set only after a permessage-deflate entry has been parsed. A second
                // such entry, in this header or a later one, therefore marks the response as
                // unknown.
                if (failed) {
                    unknownValues = true
                }

                while (position < delimiter) {
                    val paramEnd = HttpUtil.delimiterOffset(headerValue, position, delimiter, ';')
                    val separator = HttpUtil.delimiterOffset(headerValue, position, paramEnd, '=')
                    val paramName = HttpUtil.trimSubstring(headerValue, position, separator)
                    val paramValue = if (separator < paramEnd) {
                        // The value is the trimmed text between '=' and the end of the parameter,
                        // passed through StringsKt.o. A parameter without '=' gets null.
                        StringsKt.o(HttpUtil.trimSubstring(headerValue, separator + 1, paramEnd))
                    } else {
                        null
                    }
                    position = paramEnd + 1

                    // Each parameter may appear once. A repeat, a missing or non-numeric window
                    // size, a value attached to a no_context_takeover flag, or any other parameter
                    // name sets unknownValues.
                    if (StringsKt.h(paramName, "client_max_window_bits")) {
                        if (clientMaxWindowBits != null) unknownValues = true
                        clientMaxWindowBits = paramValue?.toIntOrNull()
                        if (clientMaxWindowBits == null) unknownValues = true
                    } else if (StringsKt.h(paramName, "client_no_context_takeover")) {
                        if (clientNoContextTakeover) unknownValues = true
                        if (paramValue != null) unknownValues = true
                        clientNoContextTakeover = true
                    } else if (StringsKt.h(paramName, "server_max_window_bits")) {
                        if (serverMaxWindowBits != null) unknownValues = true
                        serverMaxWindowBits = paramValue?.toIntOrNull()
                        if (serverMaxWindowBits == null) unknownValues = true
                    } else if (StringsKt.h(paramName, "server_no_context_takeover")) {
                        if (serverNoContextTakeover) unknownValues = true
                        if (paramValue != null) unknownValues = true
                        serverNoContextTakeover = true
                    } else {
                        unknownValues = true
                    }
                }

                failed = true
            }
        }

        val extensions = ExtensionSettings(
            failed,
            clientMaxWindowBits,
            clientNoContextTakeover,
            serverMaxWindowBits,
            serverNoContextTakeover,
            unknownValues
        )
        (payload as WebSocketClient).extensions = extensions

        // Closes the socket when any unknown value was seen, when the server sent
        // client_max_window_bits at all, or when server_max_window_bits lies outside 8 to 15.
        // Example: server bits 16 closes it, and server bits 12 alone does not. The queue is
        // cleared under the client's lock before closeForExtensions so no queued message is sent.
        if (unknownValues || clientMaxWindowBits != null ||
            serverMaxWindowBits != null && !IntRange(8, 15).contains(serverMaxWindowBits)
        ) {
            val socket = payload as WebSocketClient
            synchronized(socket) {
                socket.messageQueue.clear()
                socket.closeForExtensions()
            }
        }

        try {
            // The reader and writer are named from the user agent and the redacted URL of the
            // original Request kept in `target`. onOpen fires before the read loop starts, and any
            // exception in these steps fails the socket.
            val name = "${HttpUtil.userAgent} WebSocket ${(target as Request).url().redact()}"
            val record = payload as WebSocketClient
            record.initReaderAndWriter(name, undecoratedSource)
            record.listener.onOpen(record, response)
            record.loopReader()
        } catch (t: Exception) {
            (payload as WebSocketClient).failWebSocket(t)
            return
        }
    }

    /**
     * Does nothing for a null task or when preview.ox() is false. Only status values -5, -3 and -2
     * lead to work, each with its own settings keys, counters and timestamps on the task; every
     * other status returns without effect. `value` is the single flag that resumeAll computes for
     * the whole batch.
     */
    fun resumeTask(
        context: Context?,
        preview: com.ss.android.socialbase.downloader.h.b?,
        value: Boolean,
        logId: Int
    ) {
        if (preview == null || !preview.ox()) {
            return
        }

        val status = preview.v()
        var resumeRequested = false

        // Taken when preview.hg() equals "application/ttpatch" ignoring case, or when preview.g()
        // is false.
        if (status == -5 &&
            ("application/ttpatch".equals(preview.hg(), ignoreCase = true) || !preview.g())
        ) {
            val settings = com.ss.android.socialbase.downloader.uo.d.d(preview.h())
            val maxResumeCount = settings.d("failed_resume_max_count", 0)
            val maxResumeHours = settings.d("failed_resume_max_hours", 72.0)
            val minResumeHours = settings.d("failed_resume_min_hours", 12.0)
            val currentTime = System.currentTimeMillis()

            // The hour settings are converted to milliseconds; 72 hours is 259,200,000 ms.
            // Example: with a max count of 3, hu() of 1, ka() 20 hours ago and jg() 13 hours ago,
            // all three tests pass. With the default max count of 0, the count test fails for any
            // non-negative count, so only the override below can allow a resume.
            var canResume = preview.hu() < maxResumeCount &&
                    (currentTime - preview.ka()) < maxResumeHours * 1_000 * 60 * 60 &&
                    (currentTime - preview.jg()) > minResumeHours * 1_000 * 60 * 60

            if (preview.xp() && value) {
                canResume = true
            }

            if (canResume) {
                val needWifi = settings.d("failed_resume_need_wifi", 1) == 1
                val waitForWifi = settings.d("failed_resume_need_wait_wifi", 0) == 1

                // Example: with the defaults (need wifi 1, wait for wifi 0), `!waitForWifi` is
                // true, so the task resumes at once. Only when both wifi settings are on and
                // `value` is false is the task deferred instead.
                if (value || !needWifi || !waitForWifi) {
                    CommonUtils.applyNetworkPolicy(preview, needWifi)
                    preview.tt(currentTime)
                    // The attempt counter is bumped and the time stamped before the task is
                    // resumed, so the max-count and min-hours limits apply to the next launch.
                    preview.mk(preview.hu() + 1)
                    preview.ri()

                    if (preview.xp() && value) {
                        preview.u(true)
                        DownloadGlobals.getInstance()
                        val downloader: rf? = com.ss.android.socialbase.downloader.downloader.h_2
                            .hc(com.ss.android.socialbase.downloader.downloader.b.tr())
                            .hc()
                        downloader?.d(preview, 5, logId)
                    }

                    resumeRequested = true
                } else {
                    // `payload` collects the ids deferred here without duplicates. resumeAll
                    // registers a connectivity receiver once this list is non-empty.
                    if (payload as ArrayList<Int>? == null) {
                        payload = ArrayList<Int>()
                    }
                    val taskId = preview.h()
                    if (!(payload as ArrayList<Int>).contains(taskId)) {
                        (payload as ArrayList<Int>).add(taskId)
                    }
                    preview.c(true)
                    yo.d().d(preview)
                }
            }

            // Logged on every pass through this branch, including when canResume is false.
            com.ss.android.socialbase.downloader.an.d.b(
                "LaunchResume",
                "launchResume, name = ${preview.tt()}, canShowNotification = $canResume, downloadResumed = $resumeRequested"
            )
            if (DownloadGlobals.getInstance().monitorListener != null) {
                ResumeReporter.report(preview, resumeRequested)
            }

            return
        }

        // The setting "uninstall_can_not_resume_for_force_task" decides which check gates this
        // branch: an.d on the task when the setting is on, preview.g() when it is off.
        if (status == -3) {
            val canResumeAfterUninstall = if (com.ss.android.socialbase.downloader.uo.d.d(preview.h())
                    .hc("uninstall_can_not_resume_for_force_task", false)
            ) {
                an.d(preview, false, preview.fs())
            } else {
                preview.g()
            }

            if (canResumeAfterUninstall) {
                val settings = com.ss.android.socialbase.downloader.uo.d.d(preview.h())
                // Continues only when CommonUtils.isPackageInstalled reports the task's package as
                // absent.
                if (!CommonUtils.isPackageInstalled(context, preview, true)) {
                    val maxResumeCount = settings.d("uninstall_resume_max_count", 0)
                    val maxResumeHours = settings.d("uninstall_resume_max_hours", 72.0)
                    val minResumeHours = settings.d("uninstall_resume_min_hours", 12.0)
                    val currentTime = System.currentTimeMillis()

                    // Same window logic as the -5 branch, but it uses the tb() counter and the x()
                    // timestamp, and the default max count of 0 again blocks it.
                    val canResume = preview.tb() < maxResumeCount &&
                            (currentTime - preview.ka()) < maxResumeHours * 1_000 * 60 * 60 &&
                            (currentTime - preview.x()) > minResumeHours * 1_000 * 60 * 60

                    com.ss.android.socialbase.downloader.an.d.b(
                        "LaunchResume",
                        "uninstallResume, name = ${preview.tt()}, canShowNotification = $canResume"
                    )

                    if (canResume) {
                        // A notification already registered for the task id is reused and updated
                        // with the task; otherwise a new ResumeNotification is built and
                        // registered before it is shown.
                        var notification = hc.d().u(preview.h())
                        if (notification == null) {
                            val taskId = preview.h()
                            val fileName = preview.tt()
                            preview.mk()
                            preview.gb()
                            val targetFileName = preview.s()
                            notification = ResumeNotification(
                                context,
                                taskId,
                                fileName,
                                targetFileName
                            )
                            hc.d().d(notification)
                        } else {
                            notification.d(preview)
                        }

                        notification.hc(preview.mb())
                        notification.d(preview.mb())
                        notification.d(preview.w(), null, false, false)
                        // Stamps the time and bumps the tb() counter, which the max-count and
                        // min-hours tests above read on the next launch.
                        preview.tc(currentTime)
                        preview.mq(preview.tb() + 1)
                        preview.ri()
                    }
                }
            }

            return
        }

        // When preview.xp() is true and `value` is set, the task resumes directly and the method
        // returns. When xp() is true but `value` is false, the id is deferred, and the code still
        // falls through to the paused notification below, so both can happen.
        if (status == -2) {
            if (preview.xp()) {
                if (value) {
                    CommonUtils.applyNetworkPolicy(preview, true)
                    preview.ri()
                    preview.u(true)

                    if (DownloadGlobals.getInstance().monitorListener != null) {
                        ResumeReporter.report(preview, true)
                    }

                    DownloadGlobals.getInstance()
                    val downloader: rf? = com.ss.android.socialbase.downloader.downloader.h_2
                        .hc(com.ss.android.socialbase.downloader.downloader.b.tr())
                        .hc()
                    downloader?.d(preview, 5, logId)
                    return
                }

                if (payload as ArrayList<Int>? == null) {
                    payload = ArrayList<Int>()
                }
                val taskId = preview.h()
                if (!(payload as ArrayList<Int>).contains(taskId)) {
                    (payload as ArrayList<Int>).add(taskId)
                }
                yo.d().d(preview)
            }

            val settings = com.ss.android.socialbase.downloader.uo.d.d(preview.h())
            val maxResumeCount = settings.d("paused_resume_max_count", 0)
            val maxResumeHours = settings.d("paused_resume_max_hours", 72.0)
            val currentResumeCount = preview.qa()

            // This branch checks only the max count and max hours; unlike the other two it has no
            // minimum gap. With the default max count of 0 no notification is shown.
            if (currentResumeCount < maxResumeCount &&
                (System.currentTimeMillis() - preview.ka()) < maxResumeHours * 1_000 * 60 * 60
            ) {
                var notification = hc.d().u(preview.h())
                if (notification == null) {
                    val taskId = preview.h()
                    val fileName = preview.tt()
                    preview.mk()
                    preview.gb()
                    val targetFileName = preview.s()
                    notification = ResumeNotification(
                        context,
                        taskId,
                        fileName,
                        targetFileName
                    )
                    hc.d().d(notification)
                } else {
                    notification.d(preview)
                }

                notification.hc(preview.mb())
                notification.d(preview.js())
                notification.d(preview.w(), null, false, false)
                // Bumps the qa()/w() counter, so the max-count check above counts this
                // notification on the next launch.
                preview.w(currentResumeCount + 1)
                preview.ri()
            }
        }
    }

    /**
     * Needs a ReportSettings in `target` and a log-type key in `payload` for getReportUrls. The
     * first report URL keeps its path, while its scheme and host are replaced by https and
     * settings.host.
     */
    fun buildDownloadUrl(): String? {
        val settings = target as ReportSettings
        if (TextUtils.isEmpty(settings.host)) {
            return null
        }

        val logUrls = getReportUrls() ?: return null
        if (logUrls.size <= 0) {
            return null
        }

        // A null or malformed first entry makes the URL constructor throw, which returns null.
        val sourceUrl = logUrls[0] as String?
        return try {
            val parsed = URL(sourceUrl)
            "https://" + settings.host + parsed.path
        } catch (ignored: Throwable) {
            null
        }
    }

    /**
     * Returns early for a null or empty list, or when no context is available. The flag `value` is
     * computed once and shared by every task in the batch.
     */
    fun resumeAll(downloadInfoList: List<*>?, logId: Int) {
        val context: Context?
        if (downloadInfoList == null || downloadInfoList.isEmpty()) {
            return
        }

        DownloadGlobals.getInstance()
        context = com.ss.android.socialbase.downloader.downloader.b.tr()
        if (context == null) {
            return
        }

        val value = an.hc(context)
        for (preview in downloadInfoList as List<com.ss.android.socialbase.downloader.h.b?>) {
            resumeTask(context, preview, value, logId)
        }

        val downloadIds = payload as ArrayList<Int>?
        if (downloadIds != null && !downloadIds.isEmpty() && target as NetworkReceiver? == null) {
            target = NetworkReceiver(this, 2)
            try {
                val filter = IntentFilter()
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                context.registerReceiver(target as NetworkReceiver?, filter)
            } catch (e: Throwable) {
                mq.d(e)
                target = null
            }
        }
    }

    /**
     * Kind 7 removes the pending listener before running it, so it runs at most once, and finishes
     * the activity even when no listener was found. Kind 9 delegates to the PermissionTask in
     * `payload`. Kind 10 reports the confirm counterpart of reportPauseOptimise. Every other kind
     * starts the download held in `payload` with the listener in `target`.
     */
    override fun runAction() {
        when (kind) {
            7 -> {
                val key = target as String?
                var listener: PendingListener? = null

                if (!TextUtils.isEmpty(key)) {
                    if (!TextUtils.isEmpty(key)) {
                        listener = PendingListeners.listeners.remove(key) as PendingListener?
                    }

                    if (listener != null) {
                        listener.listener.runAction()
                    }
                }

                CommonUtils.finishActivity((payload as WeakReference<*>).get() as Activity?)
            }

            9 -> {
                (payload as PermissionTask).runAction()
            }

            10 -> {
                PauseDialogState.current = null
                val event = JSONObject()
                try {
                    event.putOpt("pause_optimise_type", "apk_size")
                    event.putOpt("pause_optimise_action", "confirm")
                } catch (t: JSONException) {
                    mq.d(t)
                }

                EventReporter.reportEvent("pause_optimise", event, payload as InstallRecord?)
            }

            else -> {
                DownloadStarter.start(
                    payload as com.ss.android.socialbase.downloader.h.b?,
                    target as DownloadListener?
                )
            }
        }
    }

    /**
     * Depending on an.c(), the batch either goes to the executor from b.mk(), wrapped in a
     * ResumeRunnable that refers back to this handler, or is resumed on the calling thread.
     */
    override fun d(downloadInfoList: MutableList<Any?>?, taskId: Int) {
        if (an.c()) {
            com.ss.android.socialbase.downloader.downloader.b.mk().execute(ResumeRunnable(this, downloadInfoList, taskId))
            return
        }

        this.resumeAll(downloadInfoList, taskId)
    }

    /**
     * Kind 6 expects a package name in `target` and an InstallRecord in `payload`. In the
     * foreground case, openApp runs only when the invoke switch is 1, because of short-circuiting.
     * The guide is shown when that launch did not succeed (or was not tried), the dialog switch is
     * 1 and linkState is 4. In the other case the guide needs a failed openApp and linkState 4.
     */
    override fun onAppForeground(deepLinkValue: Boolean) {
        when (kind) {
            6 -> {
                val packageName = target as String?
                val record = payload as InstallRecord?
                com.ss.android.socialbase.downloader.an.d.hc(
                    "h",
                    "appBackForeground->${deepLinkValue.toString()}"
                )
                if (deepLinkValue) {
                    if ((if (LinkUtils.getSettings(record).hc("app_link_opt_invoke_switch") == 1) !EventReporter.openApp(packageName, record) else true) &&
                        (if (LinkUtils.getSettings(record).hc("app_link_opt_dialog_switch") == 1) 1 else 0) != 0 &&
                        (record!!.linkState == 4)
                    ) {
                        AppLinkGuide.getInstance()
                        AppLinkGuide.show(record)
                    }
                } else {
                    if (!EventReporter.openApp(packageName, record) &&
                        (record!!.linkState == 4)
                    ) {
                        AppLinkGuide.getInstance()
                        AppLinkGuide.show(record)
                    }
                }
            }

            else -> {
                // Any other kind reports "deeplink_success" or "deeplink_failed" with the JSON in
                // `payload` and the AdModel in `target`. On success it also ensures SDK
                // initialisation before it calls the model.
                val appLog = target as AdModel?
                val status: String
                status = "deeplink_success"
                EventReporter.reportDeepLink(
                    null,
                    if (deepLinkValue) status else "deeplink_failed",
                    this.payload as JSONObject?,
                    appLog
                )

                if (deepLinkValue) {
                    SdkGlobals.ensureInit()
                    SdkGlobals.getContext()
                    appLog!!.sy()
                    appLog.v()
                    appLog.de()
                }
            }
        }
    }

    /**
     * Kind 7 mirrors runAction but forwards `json` to the listener, then finishes the activity.
     * Kind 9 shows a fixed storage-permission message and reports the request's download as
     * failed.
     */
    override fun handleResult(json: String?) {
        when (kind) {
            7 -> {
                val key = target as String?
                var result: PendingListener? = null
                if (!TextUtils.isEmpty(key)) {
                    if (!TextUtils.isEmpty(key)) {
                        result = PendingListeners.listeners.remove(key) as PendingListener?
                    }
                    if (result != null) {
                        result.listener.handleResult(json)
                    }
                }
                CommonUtils.finishActivity((this.payload as WeakReference<*>).get() as Activity?)
            }

            9 -> {
                val request = this.target as PermissionRequest
                SdkGlobals.getUiController()
                    .showMessage(
                        1,
                        SdkGlobals.getContext(),
                        request.controller.model,
                        "您已禁止使用存储权限，请授权后再下载",
                        null,
                        1
                    )
                EventReporter.notifyFailed(
                    request.downloadId,
                    1,
                    null
                )
            }

            else -> {
                // The default branch expects a MarketRequest in `target` and a JSON extra in
                // `payload`, and tags the extra with ttdownloader_type 5 before any outcome.
                val request = this.target as MarketRequest
                val ctx = request.context
                val packageName = request.packageName
                val adInfo: AdInfo = request.adInfo
                val extra = this.payload as JSONObject?
                LinkUtils.putSafe(
                    extra,
                    "ttdownloader_type",
                    5
                )

                var msg: String? = null
                try {
                    // Field "a" of the response goes through an.d and is then Base64-decoded. A
                    // null or invalid `json`, or bad Base64, throws and lands in the catch below.
                    msg = JSONObject(json).optString("a")
                    val decoded = if (TextUtils.isEmpty(msg)) {
                        null
                    } else {
                        String(Base64.decode(an.d(msg), Base64.DEFAULT))
                    }
                    msg = decoded
                    // An empty decoded value falls back to the store's details page and reports
                    // code 5. A non-empty one is handed to TTDelegateActivity with the package and
                    // ad id.
                    if (TextUtils.isEmpty(msg)) {
                        EventReporter.launch(
                            LinkUtils.buildIntent(ctx, Uri.parse("market://details?id=$packageName")),
                            adInfo,
                            true
                        )
                        LinkUtils.reportMarket(adInfo, extra, 5, 5, "market://details?id=$packageName")
                    } else {
                        TTDelegateActivity.e(packageName, adInfo.id, msg, extra)
                    }
                } catch (t: Exception) {
                    // Same fallback as an empty result, but reported with code 6, so the report
                    // tells a parse failure apart from an empty answer. handleError uses 7.
                    EventReporter.launch(
                        LinkUtils.buildIntent(ctx, Uri.parse("market://details?id=$packageName")),
                        adInfo,
                        true
                    )
                    LinkUtils.reportMarket(
                        adInfo,
                        extra,
                        6,
                        5,
                        androidx.compose.runtime.changelist.a_2.B("market://details?id=", packageName)
                    )
                }
            }
        }
    }

    override fun handleError(e: Throwable?) {
        val request = this.target as MarketRequest
        EventReporter.launch(
            LinkUtils.buildIntent(
                request.context,
                Uri.parse("market://details?id=" + request.packageName)
            ), request.adInfo, true
        )

        val extra = this.payload as JSONObject?
        val message = if (e != null) e.message else "null"
        LinkUtils.putSafe(
            extra,
            "ttdownloader_message",
            message
        )
        LinkUtils.reportMarket(
            request.adInfo,
            extra,
            7,
            5,
            "market://details?id=" + request.packageName
        )
    }

    /**
     * Returns a new two-element list on every call, so callers may change it freely.
     */
    override fun d(): MutableList<Any?>? {
        val mimeTypes = ArrayList<Any?>(2)
        mimeTypes.add("application/vnd.android.package-archive")
        mimeTypes.add("application/ttpatch")
        return mimeTypes
    }

    /**
     * Lazy singleton with double-checked locking on the volatile field. It creates a kind 0
     * handler whose slots start null, and because `instance` is public and mutable, any caller can
     * replace it.
     */
    companion object {
        @JvmField
        @Volatile
        var instance: TaskHandler? = null

        @JvmStatic
        fun getInstance(): TaskHandler {
            if (instance == null) {
                synchronized(TaskHandler::class.java) {
                    if (instance == null) {
                        instance = TaskHandler(0)
                    }
                }
            }
            return instance!!
        }
    }
}
