/*
 * Supplies device identifiers, crash and monitor reports, and download-notification callbacks
 * through one class whose constructor type picks which identifier service it speaks to. For type
 * 20, type 21, type 27 and every other value, asInterface turns a service binder into a local
 * object or a proxy. invokeRemote then sends the matching transactions on that proxy's binder, so
 * both calls must run on instances with the same type. The companion object holds stateless
 * helpers: rules parsed from the crash config, a crash upload built from a header and body,
 * header-name and path checks, and monitor reports that rethrow in debuggable builds and install
 * an IdentityHelper(8) as GlobalContext.monitorCallback when none is set. Two content-provider
 * methods ask a provider for an identifier bundle and wrap a success code into a BaseCounter.
 */
package app.core

import android.content.ContentProviderClient
import android.content.Context
import android.net.Uri
import android.os.BaseBundle
import android.os.Build
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import app.applink.EventDispatcher
import app.applink.OpenResult
import app.crash.CrashBody
import app.crash.CrashKeys
import app.data.InstallRecord
import app.deviceid.AidlIdProxy
import app.deviceid.AidlIdService
import app.deviceid.AidlIdStub
import app.deviceid.OpenDeviceIdProxy
import app.deviceid.OpenDeviceIdService
import app.deviceid.OpenDeviceIdStub
import app.download.DownloadDepend
import app.download.DownloadManager
import app.download.DownloadUtils
import app.errors.ErrorReporter
import app.events.CrashEventBuilder
import app.events.EventCallback
import app.exitinfo.GlobalContext
import app.handler.DefaultHandler
import app.header.HeaderUtils
import app.http.RequestHook
import app.http.ResponseBuilder
import app.http.ResponseHook
import app.ids.BinderProxy
import app.ids.IdInterface
import app.ids.IdServiceConnector
import app.ids.IdServiceStub
import app.ids.IdSupplier
import app.install.InstallUtils
import app.io.DramaDetailScreenContent
import app.io.TextBuffer
import app.json.JsonPaths
import app.logging.LogSink
import app.logging.Logger
import app.monitor.CallbackMatcher
import app.monitor.ConfigEntry
import app.exitinfo.EventReporter
import app.monitor.MessageHolder
import app.monitor.MonitorFlags
import app.msa.BunIdProxy
import app.msa.BunIdService
import app.msa.BunIdStub
import app.oaid.OaidSource
import app.protector.ProtectorRule
import app.report.CrashAssembler
import app.report.ReportCallback
import app.safecall.WrappedException
import app.startup.BaseCounter
import app.startup.OaidProvider
import app.timing.PathConstants
import app.timing.PathUtils
import app.upload.UploadTask
import app.upload.Uploader
import app.util.AppUtils
import com.apm.applog.AppLog
import com.apm.insight.CrashType
import com.apm.insight.ICommonParams
import com.apm.insight.MonitorCrash
import com.apm.insight.entity.Header
import com.bytedance.sdk.component.utils.mq
import com.ss.android.socialbase.appdownloader.DownloadHandlerService
import com.ss.android.socialbase.downloader.c.ba
import com.ss.android.socialbase.downloader.notification.hc
import kotlin.text.StringsKt
import okhttp3.Response
import okio.ByteString
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File

/**
 * The type is fixed at construction and read only by asInterface and invokeRemote. The monitor
 * helpers below create instances with type 8, which falls into their else branches.
 */
class IdentityHelper(val type: Int) :
    EventCallback,
    DefaultHandler,
    ba,
    RequestHook,
    ResponseHook,
    ICommonParams,
    CallbackMatcher,
    ErrorReporter,
    OaidProvider,
    OaidSource,
    ReportCallback,
    DownloadDepend,
    IdServiceConnector,
    IdSupplier {
    companion object {
        /**
         * Zero is not 20, 21 or 27, so an instance with this type takes the else branch of
         * asInterface and invokeRemote.
         */
        const val DEFAULT_TYPE: Int = 0

        /**
         * Volatile makes a write on one thread visible to readers on other threads without a lock.
         * It does not make a read-then-write sequence atomic.
         */
        @Volatile
        @JvmField
        var primaryInstance: IdentityHelper? = null

        /**
         * Same visibility rule as primaryInstance; the two fields are independent of each other.
         */
        @Volatile
        @JvmField
        var secondaryInstance: IdentityHelper? = null

        // Reads the protector rules from the "protector_module" section of the crash config
        @JvmStatic
        fun loadProtectorRules(): ArrayList<ProtectorRule> {
            // Builds one ProtectorRule per entry of protector_module.metas. Any failure while
            // fetching the config, including a missing cache entry or a failed cast, leaves metas
            // null and yields an empty list instead of an exception.
            val rules: ArrayList<ProtectorRule> = ArrayList<ProtectorRule>()
            val monitorFlag: Int = MonitorFlags.flag

            var metas: JSONArray?
            try {
                // The cache lookup and the cast both sit inside the try, so an entry of the wrong
                // type ends here with null metas.
                val config: JSONObject? = (ConfigEntry.cache.get(CrashKeys.keyOf(com.apm.insight.f.b)) as ConfigEntry).json
                if (config != null) {
                    metas = JsonPaths.getArray(config, "protector_module", "metas")
                } else {
                    metas = null
                }
            } catch (e: Throwable) {
                metas = null
            }

            if (metas != null) {
                try {
                    var index: Int = 0

                    // A failure on any entry stops the loop, but rules added before that entry are
                    // still returned. For example, a non-object element makes optJSONObject return
                    // null and the next optString throw; with three entries where the second is a
                    // string, the result holds one rule.
                    while (index < metas.length()) {
                        val item = metas.optJSONObject(index)
                        val rule: ProtectorRule = ProtectorRule()
                        val className: String = item.optString("clazzName")
                        // A lone "-" means no class name and is stored as an empty string. Any
                        // other value is kept as is, including the empty string that optString
                        // gives for an absent key.
                        if (TextUtils.equals("-", className)) {
                            rule.className = ""
                        } else {
                            rule.className = className
                        }
                        rule.ruleId = item.optString("rule_id")
                        rule.throwableClassName = item.optString("throwableClassName")
                        val methodName: String = item.optString("methodName")
                        // Same "-" rule as the class name, applied to the method name.
                        if (TextUtils.equals("-", methodName)) {
                            rule.methodName = ""
                        } else {
                            rule.methodName = methodName
                        }
                        rule.threadName = item.optString("threadName")
                        rule.processName = item.optString("processName")
                        rule.detailMessage = item.optString("detailMessage")
                        rules.add(rule)
                        index++
                    }
                } catch (e: Throwable) {
                }
            }

            return rules
        }

        /**
         * Uploads a portrait-type crash event built from the throwable, thread and matched rule,
         * then tags the monitor. The header calls finish before HeaderUtils.apply receives the
         * header, and the extra fields are added only after that.
         */
        @JvmStatic
        fun reportPortraitCrash(
            throwable: Throwable?,
            thread: Thread?,
            rule: ProtectorRule?,
            crashMd5: String?,
            crashUuid: String?
        ) {
            val assembler = CrashAssembler.getInstance()
            val crashType: CrashType = CrashType.PORTRAIT
            val body: CrashBody = assembler.assemble(crashType, CrashEventBuilder(rule, throwable, thread, 4))
            val context: Context? = com.apm.insight.g_2.a
            val header: Header = Header.a()
            header.j()
            header.k()
            header.h()
            Header.addRuntimeHeader(header.a_4)
            Header.f(header)
            HeaderUtils.apply(body, header, crashType)
            val json: JSONObject = JSONObject()
            // Every failure in this block is swallowed. If it happens before the first json.put,
            // json stays empty and the length check below skips the upload.
            try {
                body.putValue("crash_defend", "event_type")
                body.putValue(crashMd5, "crash_md5")
                body.putValue(crashUuid, "crash_uuid")
                AppUtils.fillAppInfo(com.apm.insight.g_2.a, body.json)
                json.put("data", body.json)
                json.put("header", header.a_4)
            } catch (e: Throwable) {
            }
            Uploader.getInstance()
            // The upload is queued on the EventReporter executor, so this method returns before
            // the upload runs. An empty object means nothing is queued.
            if (json.length() != 0) {
                EventReporter.getExecutor().execute(UploadTask(json, 2))
            }
            val monitor: MonitorCrash? = com.apm.insight.f.b
            // Tagging happens whether or not an upload was queued, as long as the monitor instance
            // exists.
            if (monitor != null) {
                monitor.addTags("crash_after_portrait", "true")
            }
        }

        /**
         * Returns true only when StringsKt.h matches none of the eight listed names, so a name
         * such as "Connection" gives false. A null name is passed to each check as is.
         */
        @JvmStatic
        fun isNotHopByHopHeader(name: String?): Boolean {
            return (!StringsKt.h("Connection", name)
                    && !StringsKt.h("Keep-Alive", name)
                    && !StringsKt.h("Proxy-Authenticate", name)
                    && !StringsKt.h("Proxy-Authorization", name)
                    && !StringsKt.h("TE", name)
                    && !StringsKt.h("Trailers", name)
                    && !StringsKt.h("Transfer-Encoding", name)
                    && !StringsKt.h("Upgrade", name))
        }

        /**
         * Takes the segment after the final slash, or after the final backslash if there is no
         * slash, and returns the negation of StringsKt.d on its text. For bytes "a/b" the slash is
         * at index 1, the segment starts at 2 and is "b". For "dir/" the segment is empty. With no
         * separator, a two-byte path that has a volume letter becomes an empty segment before the
         * check.
         */
        @JvmStatic
        fun isValidName(path: DramaDetailScreenContent): Boolean {
            val root: DramaDetailScreenContent? = PathConstants.root
            var name: ByteString = path.bytes
            var index: Int = name.lastIndexOf(PathUtils.SLASH)
            // Backslash is searched only when no slash exists anywhere. A path mixing both
            // therefore uses the last slash, even if a backslash comes after it.
            if (index == -1) {
                index = path.bytes.lastIndexOf(PathUtils.BACKSLASH)
            }

            if (index != -1) {
                index++
                name = name.substring(index)
            } else if (path.volumeLetter() != null && name.size == 2) {
                name = ByteString.EMPTY
            }

            return !StringsKt.d(name.utf8())
        }

        /**
         * Sends an api_hijack event when setting.d gives a nonzero value for report_api_hijack and
         * the version code jumped by more than setting.d's value for the diff key, which is called
         * with 500 as its second argument. With old code 100 and installed code 700 the diff is
         * 600, which passes a limit of 500. An old code of 0 or less never reports, and a null
         * record does nothing.
         */
        @JvmStatic
        fun reportApiHijack(oldVersionCode: Int, installedVersionCode: Int, record: InstallRecord?) {
            if (record != null) {
                val setting: com.ss.android.socialbase.downloader.uo.d =
                    com.ss.android.socialbase.downloader.uo.d.d(record.downloadId)
                if (setting.d("report_api_hijack", 0) != 0) {
                    val diff: Int = installedVersionCode - oldVersionCode
                    if (oldVersionCode > 0 && diff > setting.d("check_api_hijack_version_code_diff", 500)) {
                        val json: JSONObject = JSONObject()

                        // A JSONException here is handed to mq.d. The event is still sent with the
                        // fields that were put before the failure.
                        try {
                            json.put("version_code_diff", diff)
                            json.put("installed_version_code", installedVersionCode)
                            json.put("hijack_type", 1)
                        } catch (e: JSONException) {
                            mq.d(e)
                        }

                        EventReporter.onEvent(null, "api_hijack", json, record)
                    }
                }
            }
        }

        /**
         * Does nothing unless enable_monitor is 1, which is the default passed to optInt. When
         * enabled, it either rethrows in a debuggable app or records the message with a stack
         * trace, then makes sure a monitor callback exists.
         */
        @JvmStatic
        fun reportException(shouldThrow: Boolean, message: String?) {
            if (GlobalContext.getSettings().optInt("enable_monitor", 1) == 1) {
                if (shouldThrow) {
                    val exception: RuntimeException = RuntimeException(message)
                    val context = GlobalContext.getContext()
                    // Only debuggable builds (FLAG_DEBUGGABLE) rethrow
                    var debuggable: Boolean = false
                    try {
                        // A failure while reading the flags, such as a null context, is swallowed
                        // and leaves debuggable false. The method then records instead of
                        // throwing.
                        debuggable = (context.applicationInfo.flags and 2) != 0
                    } catch (e: Exception) {
                    }
                    if (debuggable) {
                        throw WrappedException(exception)
                    }
                }

                val json: JSONObject = JSONObject()
                InstallUtils.putSafe(json, "msg", message)
                // This Throwable is never thrown. It only captures the current call stack, so the
                // record shows where the report came from.
                val trace: Throwable = Throwable()
                var stack: String? = null

                try {
                    stack = Log.getStackTraceString(trace)
                } catch (e: Exception) {
                }

                InstallUtils.putSafe(json, "stack", stack)
                // Only the first report installs the callback. Later calls leave an existing
                // callback untouched, whatever its type.
                if (GlobalContext.monitorCallback == null) {
                    GlobalContext.monitorCallback = IdentityHelper(8)
                }
            }
        }

        /**
         * Same flow as reportException, but the rethrown wrapper carries the given throwable, and
         * the stack comes from that throwable instead of the call site.
         */
        @JvmStatic
        fun reportThrowable(shouldThrow: Boolean, throwable: Throwable?, message: String?) {
            if (GlobalContext.getSettings().optInt("enable_monitor", 1) == 1) {
                if (shouldThrow) {
                    val context = GlobalContext.getContext()
                    // Only debuggable builds (FLAG_DEBUGGABLE) rethrow
                    var debuggable: Boolean = false
                    try {
                        debuggable = (context.applicationInfo.flags and 2) != 0
                    } catch (e: Exception) {
                    }
                    if (debuggable) {
                        throw WrappedException(throwable)
                    }
                }

                val json: JSONObject = JSONObject()
                // An empty or null message falls back to the throwable's own message. That
                // fallback needs a non-null throwable; otherwise the non-null assertion throws.
                InstallUtils.putSafe(json, "msg", if (TextUtils.isEmpty(message)) throwable!!.message else message)
                // Log.getStackTraceString returns an empty string for a null throwable, so this
                // line does not fail on null.
                InstallUtils.putSafe(json, "stack", Log.getStackTraceString(throwable))
                if (GlobalContext.monitorCallback == null) {
                    GlobalContext.monitorCallback = IdentityHelper(8)
                }
            }
        }

        /**
         * Writes the text into a fresh TextBuffer and parses it with PathUtils.toPath, passing
         * false as its second argument. The result depends only on the text.
         */
        @JvmStatic
        fun toPath(text: String): DramaDetailScreenContent {
            val slash: ByteString = PathUtils.SLASH
            val buffer: TextBuffer = TextBuffer()
            buffer.writeText(text)
            return PathUtils.toPath(buffer, false)
        }

        /**
         * Unlike reportException, there is no shouldThrow parameter. With monitoring enabled, a
         * debuggable app always gets a WrappedException here, so callers such as b below can see
         * it escape.
         */
        @JvmStatic
        fun reportMessage(message: String?) {
            if (GlobalContext.getSettings().optInt("enable_monitor", 1) == 1) {
                val exception: RuntimeException = RuntimeException(message)
                val context = GlobalContext.getContext()
                // Only debuggable builds (FLAG_DEBUGGABLE) rethrow
                var debuggable: Boolean = false
                try {
                    debuggable = (context.applicationInfo.flags and 2) != 0
                } catch (e: Exception) {
                }
                if (debuggable) {
                    throw WrappedException(exception)
                }

                val json: JSONObject = JSONObject()
                InstallUtils.putSafe(json, "msg", message)
                val trace: Throwable = Throwable()

                var stack: String? = null
                try {
                    stack = Log.getStackTraceString(trace)
                } catch (e: Exception) {
                }

                InstallUtils.putSafe(json, "stack", stack)
                if (GlobalContext.monitorCallback == null) {
                    GlobalContext.monitorCallback = IdentityHelper(8)
                }
            }
        }

        /**
         * When a body is present, returns a new response built from the original with its body set
         * to null. A response without a body, or null, is returned unchanged.
         */
        @JvmStatic
        fun stripResponseBody(response: Response?): Response? {
            var result: Response? = response
            if (response?.body() != null) {
                val builder: ResponseBuilder = response.newBuilder()
                builder.body = null
                result = builder.build()
            }

            return result
        }

        /**
         * Converts through the file's toString form, so a relative File yields a relative path
         * with no resolution against the working directory.
         */
        @JvmStatic
        fun fileToPath(file: File): DramaDetailScreenContent {
            val separator: String = DramaDetailScreenContent.separator
            val text: String = file.toString()
            return toPath(text)
        }
    }

    /**
     * VERSION_CODES.P is API 28, so this is true from API 29 upward and false on 28 and below. The
     * context is ignored.
     */
    override fun isSupported(context: Context?): Boolean {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.P
    }

    override fun hc(task: com.ss.android.socialbase.downloader.h.b?): Boolean {
        return false
    }

    override fun shutdown() {
    }

    fun isAllowed(name: String?): Boolean {
        return true
    }

    override fun isAvailable(context: Context?): Boolean {
        return DownloadUtils.isAvailable(context)
    }

    override fun isEnabled(): Boolean {
        return true
    }

    /**
     * When setting.hc gives 1 for notification_opt_2, the method returns true. In that case it
     * also hands the task, the download event handler and the listener to
     * DownloadHandlerService.a, but only when w() is -2. Otherwise the result is whether setting.d
     * gives 1 for disable_delete_dialog.
     */
    override fun d(task: com.ss.android.socialbase.downloader.h.b): Boolean {
        val setting: com.ss.android.socialbase.downloader.uo.d =
            com.ss.android.socialbase.downloader.uo.d.d(task.h())
        if (setting.hc("notification_opt_2") == 1) {
            if (task.w() == -2) {
                val eventHandler = DownloadManager.getInstance().eventHandler
                // The listener is looked up by the same task.h() value that keyed the setting, so
                // both refer to one task.
                val listener: com.ss.android.socialbase.downloader.c.s_2 =
                    com.ss.android.socialbase.downloader.downloader.h_2.hc(GlobalContext.getContext()).tt(task.h())
                DownloadHandlerService.a(GlobalContext.getContext(), task, eventHandler, listener)
            }

            return true
        }

        val settings: JSONObject? = GlobalContext.settings
        return setting.d("disable_delete_dialog", 0) == 1
    }

    override fun isPermitted(context: Context?): Boolean {
        return AppUtils.isPermitted(context)
    }

    override fun getSessionId(): String? {
        return null
    }

    /**
     * Handles a notification click. A null task returns false; every other path passes task.h() to
     * hc.d().an and returns true. With an install record, the app link is tried first and the
     * package second. Without a record, the task's us() value is opened through
     * InstallUtils.openApp.
     */
    override fun b(task: com.ss.android.socialbase.downloader.h.b?): Boolean {
        if (task == null) {
            return false
        }

        val record: InstallRecord? = EventDispatcher.DefaultDispatcher.findRecord(task)
        if (record != null) {
            val appLinkUrl: String? = record.appLinkUrl
            var openResult: OpenResult
            val event = JSONObject()
            InstallUtils.putRecordInfo(event, record)
            InstallUtils.putSafe(event, "applink_source", "notify_click_by_sdk")
            /**
             * The click event is reported before any open attempt, so it is sent even when both
             * attempts fail.
             */
            EventReporter.onEvent(null, "applink_click", event, record)
            openResult = InstallUtils.openAppLink(appLinkUrl, record)
            /**
             * Type 2 from openAppLink leads to the package fallback. The URL failure is reported
             * only when there was a non-empty link, and the fallback result replaces openResult
             * for the switch below.
             */
            if (openResult.getType() == 2) {
                if (!TextUtils.isEmpty(appLinkUrl)) {
                    EventReporter.onUrlOpenFailed("notify_by_url", openResult, event, record)
                }
                val context: Context = GlobalContext.getContext()
                val packageName: String? = record.packageName
                openResult = InstallUtils.openByPackage(context, packageName, record)
            }
            /**
             * Types 1, 3 and 4 each map to a report. Any other type, for example a 2 returned
             * again by openByPackage, goes to reportMessage. With monitoring enabled in a
             * debuggable app, that call throws and the final hc call is skipped.
             */
            when (openResult.getType()) {
                1 -> EventReporter.onUrlOpened("notify_by_url", event, record)
                3 -> EventReporter.onPackageOpened("notify_by_package", event, record)
                4 -> EventReporter.onPackageOpenFailed("notify_by_package", openResult, event, record)
                else -> reportMessage("AppLinkClickNotification default")
            }
        } else {
            val context: Context = GlobalContext.getContext()
            val link: String? = task.us()
            InstallUtils.openApp(context, link)
        }

        // Runs after both the record path and the no-record path, once per handled non-null task.
        hc.d().an(task.h())
        return true
    }

    override fun getName(): String {
        return "Nubia"
    }

    override fun getUserId(): Long {
        return 0L
    }

    override fun getPluginInfo(): MutableMap<String, Int>? {
        return null
    }

    override fun getPatchInfo(): MutableList<String>? {
        return null
    }

    override fun getCommonParams(): MutableMap<String?, Any?> {
        return HashMap()
    }

    /**
     * Returns AppLog's did for the instance chosen by com.apm.insight.g_2.a().M(). Returns an
     * empty string when no such AppLog instance exists.
     */
    override fun getDeviceId(): String {
        val instance: AppLog? = AppLog.getInstance(com.apm.insight.g_2.a().M())
        return if (instance != null) instance.getDid() else ""
    }

    /**
     * True only when target is a MessageHolder whose message is non-null and whose callback equals
     * the runnable. A null target gives false; a target of any other type makes the cast throw
     * ClassCastException.
     */
    override fun matches(runnable: Runnable, target: Any?): Boolean {
        val holder: MessageHolder? = target as MessageHolder?
        if (holder != null) {
            val message = holder.message
            if (message != null && runnable.equals(message.callback)) {
                return true
            }
        }
        return false
    }

    /**
     * Passes true for shouldThrow. In a debuggable app with monitoring enabled, this therefore
     * always throws instead of recording.
     */
    override fun reportError(throwable: Throwable?, str: String?) {
        reportThrowable(true, throwable, str)
    }

    /**
     * Same API 29-and-up rule as isSupported.
     */
    override fun supportsOaid(context: Context?): Boolean {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.P
    }

    /**
     * Maps a service binder to an object for invokeRemote, choosing the interface descriptor by
     * type. When the binder lives in this process, queryLocalInterface returns the service object,
     * which is used if it has the expected class. Otherwise a new proxy keeps the binder for later
     * transactions. A null binder gives null.
     */
    override fun asInterface(binder: IBinder?): Any? {
        val type: Int = this.type
        var result: Any? = null
        when (type) {
            20 -> {
                val transactionCode: Int = AidlIdStub.transactionCode
                if (binder != null) {
                    val local: IInterface? = binder.queryLocalInterface("com.asus.msa.SupplementaryDID.IDidAidlInterface")
                    // A local object of any other class is ignored, and a proxy is still created
                    // over the same binder.
                    if (local != null && local is AidlIdService) {
                        result = local
                    } else {
                        val proxy: AidlIdProxy = AidlIdProxy()
                        result = proxy
                        proxy.binder = binder
                    }
                }

                return result
            }
            21 -> {
                val transactionCode: Int = OpenDeviceIdStub.transactionCode
                if (binder != null) {
                    val local: IInterface? = binder.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
                    if (local != null && local is OpenDeviceIdService) {
                        result = local
                    } else {
                        val proxy: OpenDeviceIdProxy = OpenDeviceIdProxy()
                        result = proxy
                        proxy.binder = binder
                    }
                }

                return result
            }
            27 -> {
                val transactionCode: Int = BunIdStub.transactionCode
                if (binder != null) {
                    val local: IInterface? = binder.queryLocalInterface("com.bun.lib.MsaIdInterface")
                    if (local != null && local is BunIdService) {
                        result = local
                    } else {
                        val proxy: BunIdProxy = BunIdProxy()
                        result = proxy
                        proxy.binder = binder
                    }
                }

                return result
            }
            else -> {
                val transactionCode: Int = IdServiceStub.transactionCode
                if (binder != null) {
                    // Type 21 and this branch use the same descriptor but accept and create
                    // different classes. The type alone decides which class invokeRemote will cast
                    // to.
                    val local: IInterface? = binder.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
                    if (local != null && local is IdInterface) {
                        result = local
                    } else {
                        val proxy: BinderProxy = BinderProxy()
                        result = proxy
                        proxy.binder = binder
                    }
                }

                return result
            }
        }
    }

    /**
     * Performs the identifier transactions on the object that asInterface returned for the same
     * type. Types 20 and 27 send code 3 and return the reply string. Type 21 and every other type
     * send code 1 for the identifier string and code 2 for an int flag, returning Pair(identifier,
     * flag != 0). A null argument returns null without any transaction.
     */
    @Throws(RemoteException::class)
    override fun invokeRemote(any: Any?): Any? {
        when (this.type) {
            20 -> {
                val idService: AidlIdService? = any as AidlIdService?
                val id: String?
                if (idService == null) {
                    id = null
                } else {
                    // The cast needs the proxy created by asInterface. A same-process service
                    // object of another class ends in ClassCastException here.
                    val proxy: AidlIdProxy = idService as AidlIdProxy
                    val data: Parcel = Parcel.obtain()
                    val reply: Parcel = Parcel.obtain()

                    id = try {
                        // The interface token must match the descriptor the remote side checks.
                        // readException rethrows a remote failure as a local exception before the
                        // string is read.
                        data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface")
                        proxy.binder.transact(3, data, reply, 0)
                        reply.readException()
                        reply.readString()
                    } finally {
                        reply.recycle()
                        data.recycle()
                    }
                }

                return id
            }
            21 -> {
                val idService: OpenDeviceIdService? = any as OpenDeviceIdService?
                val result: Pair<String?, Boolean>?
                if (idService == null) {
                    result = null
                } else {
                    val binder: IBinder = (idService as OpenDeviceIdProxy).binder
                    val data: Parcel = Parcel.obtain()
                    val reply: Parcel = Parcel.obtain()

                    val oaid: String? = try {
                        data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
                        binder.transact(1, data, reply, 0)
                        reply.readException()
                        reply.readString()
                    } finally {
                        reply.recycle()
                        data.recycle()
                    }

                    // The second transaction uses its own pair of parcels. A failure in the first
                    // transaction prevents this one from running at all.
                    val limitData: Parcel = Parcel.obtain()
                    val limitReply: Parcel = Parcel.obtain()
                    val limited: Boolean = try {
                        limitData.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
                        binder.transact(2, limitData, limitReply, 0)
                        limitReply.readException()
                        // Any nonzero int counts as true. For example, a reply of 1 gives Pair(id,
                        // true), and 0 gives Pair(id, false).
                        limitReply.readInt() != 0
                    } finally {
                        limitReply.recycle()
                        limitData.recycle()
                    }

                    result = Pair(oaid, limited)
                }

                return result
            }
            27 -> {
                val idService: BunIdService? = any as BunIdService?
                val id: String?
                if (idService == null) {
                    id = null
                } else {
                    val proxy: BunIdProxy = idService as BunIdProxy
                    val data: Parcel = Parcel.obtain()
                    val reply: Parcel = Parcel.obtain()

                    id = try {
                        data.writeInterfaceToken("com.bun.lib.MsaIdInterface")
                        // Same exchange as type 20, with this branch's descriptor.
                        proxy.binder.transact(3, data, reply, 0)
                        reply.readException()
                        reply.readString()
                    } finally {
                        reply.recycle()
                        data.recycle()
                    }
                }

                return id
            }
            else -> {
                val idService: IdInterface? = any as IdInterface?
                val result: Pair<String?, Boolean>?
                if (idService == null) {
                    result = null
                } else {
                    // Same two-transaction exchange as type 21, but it expects BinderProxy, the
                    // class created in the else branch of asInterface.
                    val binder: IBinder = (idService as BinderProxy).binder
                    val data: Parcel = Parcel.obtain()
                    val reply: Parcel = Parcel.obtain()

                    val oaid: String? = try {
                        data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
                        binder.transact(1, data, reply, 0)
                        reply.readException()
                        reply.readString()
                    } finally {
                        reply.recycle()
                        data.recycle()
                    }

                    val limitData: Parcel = Parcel.obtain()
                    val limitReply: Parcel = Parcel.obtain()
                    val limited: Boolean = try {
                        limitData.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
                        binder.transact(2, limitData, limitReply, 0)
                        limitReply.readException()
                        limitReply.readInt() != 0
                    } finally {
                        limitReply.recycle()
                        limitData.recycle()
                    }

                    result = Pair(oaid, limited)
                }

                return result
            }
        }
    }

    /**
     * Calls getOAID on the identity content provider. When code is 0, returns a BaseCounter(0)
     * whose state holds the bundle's id. A missing provider client, a null bundle or any other
     * code returns null, and a non-empty message is logged at error level.
     */
    override fun fetchIdInfo(context: Context?): BaseCounter? {
        val uri: Uri = Uri.parse("content://cn.nubia.identity/identity")

        try {
            val client: ContentProviderClient? = context!!.getContentResolver().acquireContentProviderClient(uri)
            if (client != null) {
                // The client is released before the bundle is read, also when the call throws. The
                // bundle stays usable after close.
                val bundle: BaseBundle? = try { client.call("getOAID", null, null) } finally { client.close() }
                if (bundle != null) {
                    // A bundle without a code entry reads as -1, so only an explicit 0 counts as
                    // success.
                    if (bundle.getInt("code", -1) == 0) {
                        val result: BaseCounter = BaseCounter(0)
                        result.state = bundle.getString("id")
                        return result
                    }
                    val message: String? = bundle.getString("message")
                    if (!TextUtils.isEmpty(message) && message != null) {
                        Log.e("Logger", message)
                    }
                }
            }
            return null
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Same provider exchange as fetchIdInfo. Failures and non-empty messages go to the Logger sink
     * instead of Log and printStackTrace.
     */
    override fun getNubiaOaidLogged(context: Context?): BaseCounter? {
        val uri: Uri = Uri.parse("content://cn.nubia.identity/identity")

        try {
            val client: ContentProviderClient? = context!!.getContentResolver().acquireContentProviderClient(uri)
            if (client != null) {
                val bundle: BaseBundle? = try { client.call("getOAID", null, null) } finally { client.close() }
                if (bundle != null) {
                    if (bundle.getInt("code", -1) == 0) {
                        val result: BaseCounter = BaseCounter(0)
                        result.state = bundle.getString("id")
                        return result
                    }
                    val message: String? = bundle.getString("message")
                    if (!TextUtils.isEmpty(message)) {
                        // The cast needs Logger.getInstance to return a Logger. The message is
                        // passed with 1 as the first argument and an empty argument array.
                        val sink: LogSink = Logger.getInstance()
                        val args: Array<Any?> = arrayOfNulls<Any>(0)
                        (sink as Logger).log(1, null, message, *args)
                    }
                }
            }
            return null
        } catch (e: Exception) {
            val sink: LogSink = Logger.getInstance()
            val args: Array<Any?> = arrayOfNulls<Any>(0)
            (sink as Logger).logError(1, "getOaid failed", e, *args)
            return null
        }
    }
}
