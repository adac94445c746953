/*
 * Adds a device advertising identifier to a JSON parameter object, chosen by mode: mode 0 fills
 * "google_aid", any other mode fills "oaid". The Google path uses the configured id and queries
 * the device only when that is empty; query errors keep the configured value. The OAID path waits
 * briefly on a shared helper's lock so a pending fetch can finish, then reads the helper's static
 * map. load returns false only when OAID is enabled but no map is found.
 */
package app.startup;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

import logging.LoggerImpl;

public final class AdIdProvider extends ParamLoader {
    public final int mode;

    public final Context context;

    public final LogConfig config;

    public AdIdProvider(Context context, LogConfig config, int mode) {
        // The first flag passed up is true only for mode 1; modes 2 and above still act as Oaid
        // below but pass false.
        super(mode == 1, false);
        this.mode = mode;
        this.context = context;
        this.config = config;
    }

    @Override
    public final String getName() {
        switch (mode) {
            case 0:
                return "Gaid";
            default:
                return "Oaid";
        }
    }

    @Override
    public final boolean load(JSONObject params) throws JSONException {
        switch (mode) {
            case 0: {
                LogConfig cfg = this.config;
                // When Gaid is disabled nothing is added, and load still returns true.
                if (cfg.initConfig.isGaidEnabled()) {
                    String gaid = cfg.initConfig.getGoogleAid();

                    // A configured id wins; the device query runs only for a null or empty value,
                    // and any failure leaves that value in place.
                    if (TextUtils.isEmpty(gaid)) {
                        try {
                            gaid = DeviceUtils.queryGoogleAid(this.context, cfg);
                        } catch (ExecutionException | InterruptedException ex) {
                            // ignored
                        } catch (TimeoutException ex) {
                            ((LoggerImpl) LoggerImpl.get()).warn(null, "Query Gaid Timeout", ex, new Object[0]);
                        } catch (Exception ex) {
                            // ignored
                        }
                    }

                    JsonHelper.put("google_aid", gaid, params);
                }
            }

            // Mode 0 never reports failure; this return ends the case before the default branch.
            return true;
            default: {
                LogConfig cfg = this.config;
                SharedPreferences prefs = cfg.prefs;
                // Disabled OAID counts as success with no key added.
                if (!cfg.isOaidEnabled()) {
                    return true;
                } else {
                    long startTime = SystemClock.elapsedRealtime();
                    OaidHelper helper = (OaidHelper) singleton.SingletonRegistry.oaidHelper.get(this.context);
                    HashMap apiMap;
                    // An unsupported helper skips the wait and leaves apiMap null, so load returns
                    // false.
                    if (!helper.supported) {
                        apiMap = null;
                    } else {
                        helper.init();
                        ((LoggerImpl) LoggerImpl.get()).debug(1, (String) null, "Oaid#getOaid timeoutMills=100", new Object[0]);
                        // The wait happens only while the static map is still unset; once filled,
                        // later calls read it at once.
                        if (OaidHelper.apiMap == null) {
                            long lockStart = SystemClock.elapsedRealtime();
                            ReentrantLock lock = helper.lock;
                            boolean locked = false;

                            try {
                                oaid.OaidProvider provider = helper.provider;
                                boolean isHonor;
                                if (provider != null && "HONOR".equalsIgnoreCase(provider.getName())) {
                                    isHonor = true;
                                } else {
                                    isHonor = false;
                                }

                                long timeoutMillis;
                                // A provider whose name equals the checked literal, ignoring case,
                                // gets 200 ms; every other provider, including a null one, gets
                                // 100 ms.
                                if (isHonor) {
                                    timeoutMillis = 200L;
                                } else {
                                    timeoutMillis = 100L;
                                }

                                // tryLock blocks up to the timeout while another thread holds the
                                // lock, and finally releases it at once, so it serves only as a
                                // bounded wait; timing out just leaves apiMap as it was.
                                locked = lock.tryLock(timeoutMillis, TimeUnit.MILLISECONDS);
                                ((LoggerImpl) LoggerImpl.get()).debug(1, (String) null, "Oaid#getOaid locked=" + locked + ", took " + (SystemClock.elapsedRealtime() - lockStart) + " ms", new Object[0]);
                            } catch (Throwable t) {
                                ((LoggerImpl) LoggerImpl.get()).error(1, "Get oaid failed", t, new Object[0]);
                            } finally {
                                // Unlock only after a successful tryLock, since unlocking a
                                // ReentrantLock this thread does not hold throws
                                // IllegalMonitorStateException.
                                if (locked) {
                                    lock.unlock();
                                }

                            }
                        }

                        ((LoggerImpl) LoggerImpl.get()).debug(1, (String) null, "Oaid#getOaid return apiMap={}", new Object[]{OaidHelper.apiMap});
                        // Read again after the wait so a map stored during it can be picked up.
                        apiMap = OaidHelper.apiMap;
                    }

                    long elapsed = SystemClock.elapsedRealtime() - startTime;
                    ((LoggerImpl) LoggerImpl.get()).debug(1, (String) null, "getOaid takes " + elapsed + " ms", new Object[0]);
                    boolean found;
                    if (apiMap != null) {
                        // The map becomes a nested "oaid" object; a JSONException here propagates
                        // out of load.
                        params.put("oaid", new JSONObject(apiMap));
                        found = true;
                    } else {
                        found = false;
                    }

                    return found;
                }
            }
        }
    }
}
