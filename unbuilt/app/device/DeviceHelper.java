/*
 * Acts as one helper whose role depends on its kind and on the object held in target. As a Store,
 * it reads and writes the "clientudid" string in a ConfigHolder and checks, matches and resolves
 * candidate values through MainContent. As a status listener, it either flags an InstallRecord's
 * market check and dispatches it, runs an Action, or shows an AlertDialog. Each method casts
 * target to the type it needs, so the caller must pair the kind and target with the methods it
 * calls.
 */
package app.device;

import app.startup.ConfigHolder;
import app.startup.MainContent;
import app.startup.Store;

import app.crash.DeviceIdProvider;
import app.crash.NpthGlobals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.TextUtils;

import b2.EventDispatcher;

import g2.InstallUtils;

import l2.InstallRecord;

import download.Action;
import download.CheckState;
import download.StatusListener;

public final class DeviceHelper implements Store, CheckState, StatusListener {
    /**
     * Volatile, so a helper published by getInstance is seen fully built by other threads.
     */
    public static volatile DeviceHelper instance;
    /**
     * The expected type depends on use: ConfigHolder for get and set, InstallRecord for kind 3 and
     * onStop, Action for kind 4, and AlertDialog for other kinds and for isValid.
     */
    public Object target;

    public final int kind;

    public DeviceHelper(int kind) {
        this.kind = kind;
    }

    /**
     * Uses double-checked locking so that only the first caller to reach the lock creates the
     * shared kind 0 helper with an LruMap target.
     */
    public static DeviceHelper getInstance() {
        if (instance == null) {
            synchronized (DeviceHelper.class) {
                if (instance == null) {
                    DeviceHelper helper = new DeviceHelper(0);
                    helper.target = null;
                    helper.target = new LruMap();
                    instance = helper;
                }
            }
        }
        return instance;
    }

    @Override
    public final Object get() {
        // Reads the same key that set writes.
        return ((ConfigHolder) this.target).read("clientudid");
    }

    @Override
    public final boolean contains(Object value) {
        return MainContent.isValidValue((String) value);
    }

    @Override
    public final boolean matches(Object first, Object second) {
        return MainContent.valuesMatch((String) first, (String) second);
    }

    @Override
    public final Object transform(Object current, Object candidate, ConfigHolder config) {
        String currentValue = (String) current;
        String candidateValue = (String) candidate;
        // Without a config, the current value is kept and the candidate is ignored.
        if (config == null) {
            return currentValue;
        }
        // The kind 2 helper wraps this config as target, and get and set cast that target to
        // ConfigHolder.
        return (String) config.resolve(currentValue, candidateValue, new DeviceHelper(config, 2));
    }

    public DeviceHelper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public DeviceHelper() {
        this.kind = 6;
        app.settings.ad.AdMaterial material = new app.settings.ad.AdMaterial();
        material.downloadable = true;
        material.showing = false;
        this.target = material;
    }

    public String getDeviceId() {
        // A blank or "0" id from the provider falls back to the stored "device_id". For example,
        // if the provider returns "0" and no preference is stored, the result is still "0".
        String deviceId = ((DeviceIdProvider) NpthGlobals.config.target).getDeviceId();
        if (TextUtils.isEmpty(deviceId) || "0".equals(deviceId)) {
            return ((SharedPreferences) this.target).getString("device_id", "0");
        }
        return deviceId;
    }

    @Override
    public final void set(Object value) {
        ((ConfigHolder) this.target).write("clientudid", (String) value);
    }

    @Override
    public final void onStart() {
        // Kind 3 marks an install check, kind 4 runs an Action, and every other kind shows the
        // dialog.
        switch (this.kind) {
            case 3:
                System.currentTimeMillis();
                InstallRecord record = (InstallRecord) this.target;
                long checkTime = record.marketCheckTime;
                if (!TextUtils.isEmpty("a")) {
                    TextUtils.isEmpty("checkMarketInstallFinishEvent");
                }
                // The flag is set before dispatch so that listeners see the check as active;
                // onStop clears it and dispatches again.
                record.marketCheckActive = true;
                EventDispatcher.DefaultDispatcher.f(record);
                return;
            case 4:
                ((Action) this.target).run();
                return;
            default:
                Dialog dialog = (AlertDialog) this.target;
                // A null dialog makes this a no-op.
                if (dialog != null) {
                    dialog.show();
                    return;
                }
        }
    }

    @Override
    public final void onStop() {
        InstallRecord record = (InstallRecord) this.target;
        if (!TextUtils.isEmpty("a")) {
            TextUtils.isEmpty("checkMarketInstallFinishEvent");
        }
        if (!InstallUtils.isInstallFinished(record)) {
            if (!TextUtils.isEmpty("a")) {
                TextUtils.isEmpty("checkMarketInstallFinishEvent");
            }
        }
        // The flag is cleared whether or not the install is finished.
        record.marketCheckActive = false;
        EventDispatcher.DefaultDispatcher.f(record);
    }

    @Override
    public final boolean isValid() {
        // Returns true only while the dialog is showing, and false for a null target.
        Dialog dialog = (AlertDialog) this.target;
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }
}
