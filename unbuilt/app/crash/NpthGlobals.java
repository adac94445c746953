/*
 * Holds process-wide crash state: the app context, the config, one shared helper and a lazily
 * created DeviceHelper backed by the "npth" preferences.
 */
package app.crash;

import config.CrashConfig;

import android.content.Context;

import app.device.DeviceHelper;

import com.bytedance.sdk.openadsdk.api.plugin.hc_2;

public abstract class NpthGlobals {
	public static Context appContext;
	public static CrashConfig config;
	public static final CrashUploadHelper helper = new CrashUploadHelper();
	public static volatile DeviceHelper db = null;

	public static long startTime;

	/**
	 * Double-checked locking on the volatile field creates the DeviceHelper once; appContext must
	 * be set before the first call.
	 */
	public static DeviceHelper getDb() {
		if (db == null) {
			synchronized (NpthGlobals.class) {
				if (db != null) return db;
				Context context = appContext;
				DeviceHelper created = new DeviceHelper(5);
				created.preferences = hc_2.hc(context, "npth", 0);
				db = created;
			}
		}
		return db;
	}
}
