/*
 * Groups several small helpers behind one untyped value field, whose meaning depends on the
 * constructor used or on the last call that set it: a preferences cache, a JSONObject, a list of
 * update steps, a Dialog, startup info, a key-value store or a permission callback. Each method
 * casts value to the one type it needs, so callers must pair the right constructor with the right
 * methods. requestPermissions stores the callback that onRequestPermissionsResult later reads. The
 * companion starts the delegate activity or a download for an ad id.
 */
package app.download.core

import app.startup.KeyValueStore
import app.download.TaskHandler
import app.startup.AppStartupInfo
import app.core.IdentityHelper
import app.manager.AdHandlerManager
import app.runtime.ContextProvider
import app.values.ValueOps
import app.device.DeviceInfoProvider
import app.device.LaunchCallback
import app.model.EventDispatcher
import app.config.AdConfig
import app.text.StringUtils
import download.CheckState
import app.permission.PermissionHandler
import app.event.DramaHeaderUpdate

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Process
import android.text.TextUtils

import com.ss.android.downloadlib.activity.TTDelegateActivity

import org.json.JSONObject

class AdDownloadHelper : ValueOps, DeviceInfoProvider, CheckState, PermissionHandler {
    /**
     * A method whose cast does not match what is held throws ClassCastException unless that method
     * catches it.
     */
    @JvmField
    var value: Any? = null

    constructor()

    constructor(mode: Int) {
        // Any mode other than 4 yields these four steps in this order, and mode 4 yields an empty
        // JSONObject for putJsonValue.
        value = if (mode != 4) ArrayList<Any>().also { list ->
            list.add(UpdateStep(2))
            list.add(DramaDetailScreenUpdate())
            list.add(UpdateStep(0))
            list.add(UpdateStep(1))
        } else JSONObject()
    }

    constructor(target: Any?) {
        value = target
    }

    override fun isNonEmpty(obj: Any?): Boolean =
            !TextUtils.isEmpty(obj as String?)

    /**
     * Reads a JSON wrapper stored under key and returns its data string while the entry is valid.
     * A missing entry or unparseable JSON gives null.
     */
    fun getCachedValue(key: String): String? {
        val preferences = value as SharedPreferences?
                ?: return null
        try {
            val s = preferences.getString(key, null)
            var readJsonObject: JSONObject? = if (s == null) null else JSONObject(s)
            if (readJsonObject == null) {
                return null
            } else {
                // An expire_ts of -1 never expires; expired entries are removed.
                val expireTs = readJsonObject.optLong("expire_ts")
                // A missing expire_ts reads as 0 and fails both tests, so that entry is deleted.
                // For example, with expire_ts 1000 and a current time of 2000 the entry is also
                // deleted.
                if (expireTs == -1L || (expireTs > 0 && System.currentTimeMillis() < expireTs)) {
                    return readJsonObject.optString("data")
                } else {
                    val edit = preferences.edit() ?: return null
                    edit.remove(key)?.apply()
                }
            }
        } catch (throwable: Throwable) {
            return null
        }
        return null
    }

    override fun isEqualTo(a: Any?, b: Any?): Boolean =
            StringUtils.areEqual(a as String?, b as String?)

    override fun computeWith(
            base: Any?,
            initial: Any?,
            reducer: KeyValueStore?,
    ): String? {
        // Without a reducer the base string wins. Otherwise merge gets both strings and a new
        // helper that wraps the reducer itself.
        val liveBase = base as String?
        val liveInit = initial as String?
        if (reducer == null) return liveBase
        return reducer.merge(liveBase, liveInit,
                AdDownloadHelper(reducer)) as String?
    }

    fun putJsonValue(key: String, jsonValue: Any?) {
        try {
            val obj = value as JSONObject
            // A cast failure or a JSON error, such as a non-finite number, ends in the catch, so
            // nothing is stored.
            obj!!.put(key, jsonValue)
        } catch (exc: Exception) {
            // The failure itself is ignored.
        }
    }

    override fun isValid(): Boolean {
        value ?: return false
        // True only while a Dialog is held and showing.
        return (value as Dialog).isShowing
    }

    override fun buildDeviceInfo(): JSONObject {
        val res = JSONObject()
        try {
            val info = value as AppStartupInfo
            // Fields are put one by one. If a step throws, the fields already added stay, so a
            // partial object can be returned.
            res.put("appId", info.config.appId)
            res.put("did", info.identity.optString("device_id",
                    ""))
            res.put("bdDid", info.identity.optString("bd_did",
                    ""))
            res.put("ssid", info.getSsid())
            res.put("installId", info.identity.optString("install_id",
                    ""))
            res.put("uuid", info.getUuid())
            res.put("uuidType", info.getUuidType())
        } catch (throwable: Throwable) {
        }
        return res
    }

    override fun setDeviceId(id: Any?) {
        ((value as KeyValueStore?))!!.putString("device_id", id as
                String?)
    }

    /**
     * Both device-id methods fail on the !! when value is null.
     */
    override fun getDeviceId(): String? =
            ((value as KeyValueStore?))!!.getString("device_id")

    override fun requestPermissions(
            activity: Activity,
            permissions: Array<out String>,
            callback: LaunchCallback?,
    ) {
        // Replaces whatever value held, so onRequestPermissionsResult can find the callback.
        // Request code 1 is used.
        value = callback as TaskHandler?
        activity.requestPermissions(permissions as Array<String>, 1)
    }

    override fun hasPermission(context: Context?, permission: String): Boolean {
        context ?: return false
        // Checks against this process's pid and uid.
        return context.checkPermission(permission, Process.myPid(),
                Process.myUid()) == PackageManager.PERMISSION_GRANTED
    }

    override fun onRequestPermissionsResult(
            activity: Activity,
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray,
    ) {
        // Only the first result is examined. An empty array, as after an interrupted request,
        // leaves the callback untouched.
        if (grantResults.size > 0) {
            val cb = value as TaskHandler?
                    ?: return
            val result = grantResults[0]
            if (result == PackageManager.PERMISSION_DENIED) {
                // A denial passes the first permission name to the handler, and a grant runs its
                // action.
                cb.handleResult(permissions[0])
            } else if (result == PackageManager.PERMISSION_GRANTED) {
                cb.runAction()
            }
        }
    }

    override fun onStart() {
        // With nothing held, no dialog is shown.
        value ?: return
        (value as Dialog).show()
    }

    companion object {
        @JvmField
        var instance: AdDownloadHelper? = null

        @JvmStatic
        fun startDelegateActivity(adId: Long) {
            val activity = TTDelegateActivity.d_4
            // Without a context no intent can be built, so nothing is started.
            ContextProvider.getContext() ?: return
            val intent = Intent(ContextProvider.getContext(),
                    TTDelegateActivity::class.java)
            // NEW_TASK is needed because the provided context need not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("type", 10)
            intent.putExtra("app_info_id", adId)
            // It is started only when a context still exists.
            if (ContextProvider.getContext() != null) {
                ContextProvider.getContext().startActivity(intent)
            }
        }

        @JvmStatic
        fun startDownload(adId: Long) {
            // Looks up the model for adId and takes its AdConfig. A null config fails the !!
            // before the handler lookup.
            val fetch = EventDispatcher.DefaultDispatcher.getModel(adId).config as
                    AdConfig?
            val handler = AdHandlerManager.getInstance().getHandler(fetch!!.handlerKey)
            if (handler != null) {
                handler.start(true, true)
            } else {
                // With no handler for the key, code 11 with the ad id is reported, and a message
                // is passed to reportMessage.
                DramaHeaderUpdate.report(11, adId)
                IdentityHelper.reportMessage("startDownload handler null")
            }
        }
    }
}
