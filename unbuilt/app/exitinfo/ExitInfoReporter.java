/*
 * Serves as one adapter behind several interfaces, with the untyped payload field holding a
 * different object depending on which interface method is called. For exit reports the payload is
 * an ApplicationExitInfo, and fillExitInfo adds one group of fields to a CrashBody per type code,
 * sometimes reading the per-process lifecycle log. For identifier lookups it is a ConfigHolder, a
 * SharedPreferences, or a package name that isHuaweiAvailable stores and fetchOaid then binds to.
 * For request encoding it is a LogInstance: appendTtInfo passes the query through encodeBody,
 * which compresses and encrypts it. A payload of the wrong type fails with ClassCastException at
 * the first cast.
 */
package app.exitinfo;

import app.assembly.BodyFiller;
import app.binder.ServiceBinder;
import app.core.IdentityHelper;
import app.crash.ExitInfoUtils;
import app.startup.BaseCounter;
import app.info.InfoSource;
import app.io.IoUtils;
import app.oaid.Logger;
import app.oaid.LoggerImpl;
import app.oaid.OaidProvider;
import app.report.CrashBody;
import app.startup.ConfigHolder;
import app.startup.DramaHeaderClick;
import app.startup.LogInstance;
import app.startup.MainContent;
import app.startup.OaidInfo;
import app.startup.OaidRecord;
import app.startup.StorageReader;
import app.startup.Store;
import app.startup.SyncLock;
import app.trace.LifecycleLog;
import app.util.EventHelper;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.apm.insight.CrashType;
import com.bytedance.applog.IAppLogInstance;
import com.bytedance.applog.encryptor.EncryptorUtil;

import crypto.Encryptor;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.GZIPOutputStream;

import javax.crypto.KeyGenerator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ExitInfoReporter implements OaidProvider, Store, BodyFiller, InfoSource {
    /**
     * appendTtInfo keeps only these query parameters readable, in this order; every other
     * parameter survives only inside the encoded tt_info value.
     */
    public static final String[] uriKeys = {"aid", "app_version", "tt_data", "device_id"};
    public static final String[] headerKeys = {"aid", "version_code", "ab_version", "iid", "device_platform"};
    public static final String[] bodyKeys = {"tt_data", "device_platform"};
    public static ExitInfoReporter lastInstance = null;
    public static final SyncLock mutex = new SyncLock(2);
    public static volatile ExitInfoReporter instance = null;
    /**
     * Set by the one-argument constructor or by isHuaweiAvailable; each method casts it to the
     * type it expects, so one instance serves only the methods that match its payload.
     */
    public Object payload;

    public ExitInfoReporter(Object obj) {
        this();
        this.payload = obj;
    }

    public ExitInfoReporter() {
    }

    /**
     * Emits two lowercase hex digits per byte, so the output is always twice the input length, and
     * a null array gives an empty string; for example bytes {5, -1} become "05ff".
     */
    public static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; bytes != null && i < bytes.length; i++) {
            // Masking with 0xff stops sign extension; without it byte -1 would print as "ffffffff"
            // instead of "ff".
            String hex = Integer.toHexString(bytes[i] & 0xff);
            if (hex.length() == 1) {
                builder.append('0');
            }
            builder.append(hex);
        }
        return builder.toString();
    }

    // Adds a fresh AES key and IV to the body when encryption and compression are enabled
    public static void putKeyAndIv(IAppLogInstance appLog, JSONObject body) {
        if (appLog.getEncryptAndCompress()) {
            String[] keyAndIv = new String[2];
            try {
                KeyGenerator generator = KeyGenerator.getInstance("AES");
                SecureRandom random = new SecureRandom();
                generator.init(128, random);
                keyAndIv[0] = toHex(generator.generateKey().getEncoded());
                byte[] iv = new byte[8];
                random.nextBytes(iv);
                keyAndIv[1] = toHex(iv);
                // A 128-bit key is 16 bytes, so 32 hex characters, and the 8-byte IV gives 16; any
                // other length discards both so the body never gets a key without an IV or the
                // reverse.
                if (TextUtils.isEmpty(keyAndIv[0]) || keyAndIv[0].length() != 32 || TextUtils.isEmpty(keyAndIv[1]) || keyAndIv[1].length() != 16) {
                    keyAndIv = null;
                }
            } catch (Throwable th) {
                keyAndIv = null;
            }
            // If generation failed the body is left without key and iv, and no error reaches the
            // caller.
            if (keyAndIv != null) {
                try {
                    body.put("key", keyAndIv[0]);
                    body.put("iv", keyAndIv[1]);
                } catch (Throwable th) {
                }
            }
        }
    }

    /**
     * Always records the outcome through EventHelper.onResult; Tracker is flushed only when the
     * report was confirmed.
     */
    public static void markReported(long id, boolean confirmed, int type) {
        EventHelper.onResult(id, confirmed, type);
        if (confirmed) {
            Tracker.flush();
        }
    }

    @Override
    public boolean contains(Object obj) {
        return MainContent.isValid((String) obj);
    }

    @Override
    public Object get() {
        // Reads the "udid" entry of the ConfigHolder payload; set below writes the same key, so
        // the pair acts as one stored value.
        return ((ConfigHolder) this.payload).read("udid");
    }

    @Override
    public CrashBody fillExitInfo(int type, CrashBody body) {
        JSONObject custom;
        BufferedReader bufferedReader;
        int pid;
        long startTime;
        if (type == 0) {
            int reason = ((ApplicationExitInfo) this.payload).getReason();
            String subReason = "";
            // getSubReason is looked up by reflection; if it is missing or fails, subReason stays
            // empty, the exit_sub_reason fields are skipped, and the message below still gets
            // built with an empty sub reason.
            try {
                Method declaredMethod = this.payload.getClass().getDeclaredMethod("getSubReason", null);
                Object result = declaredMethod.invoke((ApplicationExitInfo) this.payload, null);
                subReason = ExitInfoUtils.subReasonName((Integer) result);
                body.put(subReason, "exit_sub_reason");
                body.filter("exit_sub_reason", subReason);
            } catch (Throwable th) {
            }
            // The separator is a full-width comma (U+FF0C), so the message reads "REASON =
            // <name>，SUB_REASON = <sub>".
            body.put("REASON = " + ExitInfoUtils.reasonName(reason) + "\uff0cSUB_REASON = " + subReason, "message");
            body.put(ExitInfoUtils.buildStack((ApplicationExitInfo) this.payload), "stack");
            body.put("exit", "event_type");
            body.put("process_exit", "log_type");
            body.put(((ApplicationExitInfo) this.payload).getPid(), "pid");
            body.put(((ApplicationExitInfo) this.payload).getProcessName(), "process_name");
            body.put(((ApplicationExitInfo) this.payload).getTimestamp(), "crash_time");
            body.put(ExitInfoUtils.reasonName(reason), "exit_reason");
        } else if (type == 1) {
            body.put(((ApplicationExitInfo) this.payload).getTimestamp(), "timestamp");
            body.put(String.valueOf(ExitInfoUtils.isUserExit(((ApplicationExitInfo) this.payload).getReason())), "user_exit");
        } else if (type == 2) {
            // Type 2 looks for the launch time in the lifecycle log file selected by the exit
            // timestamp and process name, falling back to the exit timestamp itself.
            pid = ((ApplicationExitInfo) this.payload).getPid();
            startTime = ((ApplicationExitInfo) this.payload).getTimestamp();
            String processName = ((ApplicationExitInfo) this.payload).getProcessName();
            bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new FileReader(LifecycleLog.getFile(startTime, processName)));
                String prefix = pid + " afterNpthInitAsync";
                String line = null;
                // Reads until the first line starting with "<pid> afterNpthInitAsync"; if none
                // exists the loop ends with line null, the substring call below throws, and the
                // catch sets startTime to -1.
                do {
                    String next = bufferedReader.readLine();
                    line = next;
                    if (next == null) {
                        break;
                    }
                } while (!line.startsWith(prefix));
                // The launch time is the text after the last space, so "4321 afterNpthInitAsync
                // 98765" gives 98765; a non-numeric tail also lands in the catch.
                startTime = Long.parseLong(line.substring(line.lastIndexOf(" ") + 1));
                IoUtils.close(bufferedReader);
            } catch (Throwable th) {
                startTime = -1;
                IoUtils.close(bufferedReader);
            }
            // A negative time marks a failed lookup: npth_init is filtered as "false" and both
            // launch_time and app_start_time fall back to the exit timestamp.
            if (startTime < 0) {
                body.filter("npth_init", "false");
                body.put(((ApplicationExitInfo) this.payload).getTimestamp(), "launch_time");
                startTime = ((ApplicationExitInfo) this.payload).getTimestamp();
            } else {
                body.put(startTime, "launch_time");
            }
            body.put(startTime, "app_start_time");
            try {
                // Only the presence of a trace stream is recorded; an exception from
                // getTraceInputStream just leaves the flag out.
                if (((ApplicationExitInfo) this.payload).getTraceInputStream() != null) {
                    body.filter("exit_info_trace", "true");
                }
            } catch (Throwable th) {
            }
        } else if (type == 3) {
            body.put(com.apm.insight.g_2.c(((ApplicationExitInfo) this.payload).getTimestamp(), CrashType.EXIT, false, false), "crash_uuid");
            try {
                custom = new JSONObject();
                // PSS and RSS are passed through formatSize while status, importance and reason
                // stay raw; a JSONException here drops the whole custom object.
                custom.put("exit_pss", ExitInfoUtils.formatSize(((ApplicationExitInfo) this.payload).getPss()));
                custom.put("exit_rss", ExitInfoUtils.formatSize(((ApplicationExitInfo) this.payload).getRss()));
                custom.put("exit_status", String.valueOf(((ApplicationExitInfo) this.payload).getStatus()));
                custom.put("exit_importance", ((ApplicationExitInfo) this.payload).getImportance());
                custom.put("exit_reason", ((ApplicationExitInfo) this.payload).getReason());
                custom.put("description", ((ApplicationExitInfo) this.payload).getDescription());
                body.put(custom, "custom");
            } catch (Throwable th) {
            }
        } else if (type == 4) {
            // Type 4 records the same exit details as filter values rather than body fields, and
            // applyFilters must run after every filter has been set.
            body.filter("exit_reason", ExitInfoUtils.reasonName(((ApplicationExitInfo) this.payload).getReason()));
            body.filter("exit_status", String.valueOf(((ApplicationExitInfo) this.payload).getStatus()));
            body.filter("exit_importance", String.valueOf(((ApplicationExitInfo) this.payload).getImportance()));
            body.filter("exit_pss", ExitInfoUtils.formatSize(((ApplicationExitInfo) this.payload).getPss()));
            body.filter("exit_rss", ExitInfoUtils.formatSize(((ApplicationExitInfo) this.payload).getRss()));
            body.applyFilters();
        } else if (type == 5) {
            // Type 5 rebuilds the activity history of the exited process from its lifecycle log
            // and derives a foreground or background verdict.
            pid = ((ApplicationExitInfo) this.payload).getPid();
            startTime = ((ApplicationExitInfo) this.payload).getTimestamp();
            String processName = ((ApplicationExitInfo) this.payload).getProcessName();
            JSONArray track = new JSONArray();
            JSONObject trace = new JSONObject();
            // Resumes minus pauses seen in the lifecycle log; above zero means foreground
            int resumeBalance = 0;
            bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new FileReader(LifecycleLog.getFile(startTime, processName)));
                String line = null;
                // The prefix ends with a space, so substring(length) starts exactly at the event
                // text; lines from other pids are skipped.
                String prefix = pid + " activityLifeCycle ";
                int length = prefix.length();
                while (true) {
                    String next = bufferedReader.readLine();
                    line = next;
                    if (next == null) {
                        break;
                    }
                    if (line.startsWith(prefix)) {
                        String event = line.substring(length);
                        track.put(event);
                        if (event.contains("onResume")) {
                            resumeBalance++;
                        } else {
                            if (event.contains("onPause")) {
                                resumeBalance--;
                            }
                        }
                    }
                }
                // An existing custom_long object is reused so keys that other steps already put
                // there are kept alongside activity_track.
                custom = body.json.optJSONObject("custom_long");
                if (custom == null) {
                    custom = new JSONObject();
                    body.put(custom, "custom_long");
                }
                try {
                    custom.put("activity_track", track);
                } catch (JSONException e) {
                }
                // Walks the track backwards to find the most recent onCreate and the most recent
                // onResume, stopping once both are found; an onCreate entry seen after the first
                // one falls through to the onResume test.
                int index = track.length() - 1;
                boolean createFound = false;
                boolean resumeFound = false;
                while (index >= 0) {
                    String entry = track.optString(index);
                    if (!entry.contains("onCreate") || createFound) {
                        if (entry.contains("onResume") && !resumeFound) {
                            JSONObject resumed = new JSONObject();
                            // The activity name is taken as the fourth space-separated token of
                            // the event; a shorter entry throws, the outer catch ends the step,
                            // and activity_trace is not written although activity_track already
                            // is.
                            resumed.put("name", entry.split(" ")[3]);
                            trace.put("last_resume_activity", resumed);
                            resumeFound = true;
                        }
                    } else {
                        JSONObject created = new JSONObject();
                        created.put("name", entry.split(" ")[3]);
                        trace.put("last_create_activity", created);
                        createFound = true;
                    }
                    if (createFound) {
                        if (resumeFound) {
                            break;
                        }
                    }
                    index--;
                }
                body.put(trace, "activity_trace");
            } catch (Throwable th) {
            } finally {
                IoUtils.close(bufferedReader);
            }
            // Background needs both no net resume and an importance number above
            // IMPORTANCE_VISIBLE (higher means less important); if the log could not be read the
            // balance stays 0 and importance alone decides.
            boolean background = resumeBalance <= 0 && ((ApplicationExitInfo) this.payload).getImportance() > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
            body.put(background, "is_background");
            try {
                // Hashes the same stack text that type 0 stores, so reports with identical stacks
                // share a crash_md5.
                body.put(EventHelper.md5(ExitInfoUtils.buildStack((ApplicationExitInfo) this.payload)), "crash_md5");
            } catch (Throwable th) {
            }
            // Logcat is attached only when isUserExit reports false for the exit reason.
            if (!ExitInfoUtils.isUserExit(((ApplicationExitInfo) this.payload).getReason())) {
                body.put(MainContent.readLogcat(500L, com.apm.insight.g_2.g()), "logcat");
            }
        }
        return body;
    }

    @Override
    public CrashBody fillNothing(int i, CrashBody body) {
        return body;
    }

    @Override
    public boolean matches(Object first, Object second) {
        return MainContent.isSame((String) first, (String) second);
    }

    @Override
    public Object transform(Object current, Object candidate, ConfigHolder configHolder) {
        String currentValue = (String) current;
        String candidateValue = (String) candidate;
        if (configHolder == null) {
            return currentValue;
        }
        return (String) configHolder.resolve(currentValue, candidateValue, new ExitInfoReporter(configHolder));
    }

    @Override
    public OaidInfo fetchOaid(Context context) {
        BaseCounter result = new BaseCounter();
        result.counter = 0L;
        int versionCode = 0;
        try {
            String oaid = Settings.Global.getString(context.getContentResolver(), "pps_oaid");
            String trackLimit = Settings.Global.getString(context.getContentResolver(), "pps_track_limit");
            if (!TextUtils.isEmpty(oaid)) {
                result.type = oaid;
                // A missing limit value parses as false.
                result.primary = Boolean.parseBoolean(trackLimit);
                result.counter = 202003021704L;
                return result;
            }
        } catch (Throwable th) {
            Logger logger = LoggerImpl.global();
            Object[] args = new Object[0];
            ((LoggerImpl) logger).log(1, "getOaid failed", th, args);
        }
        Pair pair = null;
        ServiceBinder binder = null;
        // An empty or null package name skips the bind entirely, leaving the result empty.
        if (!TextUtils.isEmpty((String) this.payload)) {
            binder = new ServiceBinder(context, new Intent("com.uodis.opendevice.OPENIDS_SERVICE").setPackage((String) this.payload), new IdentityHelper(21));
        }
        if (binder != null) {
            pair = (Pair) binder.query();
        }
        if (pair != null) {
            result.type = (String) pair.first;
            result.primary = (Boolean) pair.second;
            try {
                // On the service path counter holds the identity package's versionCode, or 0 when
                // its PackageInfo cannot be read.
                PackageInfo packageInfo = StorageReader.getPackageInfo(context, (String) this.payload, 0);
                if (packageInfo != null) {
                    versionCode = packageInfo.versionCode;
                }
            } catch (Throwable th) {
                Logger logger = LoggerImpl.global();
                Object[] args = new Object[0];
                ((LoggerImpl) logger).log(1, "getHwIdVersionCode failed", th, args);
            }
            result.counter = versionCode;
        }
        return result;
    }

    @Override
    public String getName() {
        return "Huawei";
    }

    @Override
    public boolean isHuaweiAvailable(Context context) {
        if (context == null) {
            return false;
        }
        if (StorageReader.isInstalled(context, "com.huawei.hwid")) {
            this.payload = "com.huawei.hwid";
            return true;
        }
        if (StorageReader.isInstalled(context, "com.huawei.hwid.tv")) {
            this.payload = "com.huawei.hwid.tv";
            return true;
        }
        this.payload = "com.huawei.hms";
        return StorageReader.isInstalled(context, "com.huawei.hms");
    }

    @Override
    public void set(Object value) {
        ((ConfigHolder) this.payload).write("udid", (String) value);
    }

    @Override
    public OaidRecord loadOaidCache() {
        String cached = ((SharedPreferences) this.payload).getString("oaid", "");
        if (TextUtils.isEmpty(cached)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(cached);
            return new OaidRecord(json.optString("id", null), json.optString("req_id", null), json.has("is_track_limited") ? Boolean.valueOf(json.optBoolean("is_track_limited")) : null, json.has("take_ms") ? Long.valueOf(json.optLong("take_ms", -1L)) : null, json.has("time") ? Long.valueOf(json.optLong("time", -1L)) : null, json.has("query_times") ? Integer.valueOf(json.optInt("query_times", -1)) : null, json.has("hw_id_version_code") ? Long.valueOf(json.optLong("hw_id_version_code", -1L)) : null, 1);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public JSONObject buildAppInfo() {
        DramaHeaderClick dramaHeaderClick = (DramaHeaderClick) this.payload;
        JSONObject info = new JSONObject();
        try {
            info.put("appId", dramaHeaderClick.config.appId);
            info.put("isMainProcess", dramaHeaderClick.process.isMain());
        } catch (Throwable th) {
        }
        return info;
    }

    /**
     * With encryption on, the URL keeps only the uriKeys parameters that have values, and the
     * whole original query travels encoded in tt_info; for example "?aid=1&iid=2" becomes
     * "?aid=1&tt_info=…". An empty URL, or encryption off, returns the input unchanged.
     */
    public String appendTtInfo(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (((LogInstance) this.payload).encryptEnabled) {
            Uri uri = Uri.parse(url);
            // The encoded query is captured before clearQuery, so tt_info carries every original
            // parameter, including those left out of the rebuilt URL.
            String encodedQuery = uri.getEncodedQuery();
            ArrayList params = new ArrayList();
            for (String key : uriKeys) {
                String queryParameter = uri.getQueryParameter(key);
                if (!TextUtils.isEmpty(queryParameter)) {
                    params.add(new Pair(key, queryParameter));
                }
            }
            Uri.Builder builder = uri.buildUpon();
            builder.clearQuery();
            Iterator it = params.iterator();
            while (it.hasNext()) {
                Pair pair = (Pair) it.next();
                builder.appendQueryParameter((String) pair.first, (String) pair.second);
            }
            // URL-safe, so the value can sit in a query string.
            String ttInfo = new String(Base64.encode(encodeBody(encodedQuery), Base64.URL_SAFE));
            builder.appendQueryParameter("tt_info", ttInfo);
            url = builder.build().toString();
        }
        return url;
    }

    /**
     * True only when the map is non-null, non-empty, and all seven keys hold non-empty text; a
     * value that is not a CharSequence throws instead of returning false.
     */
    public boolean hasRequiredFields() {
        HashMap map = (HashMap) this.payload;
        return (map == null || map.isEmpty() || TextUtils.isEmpty((CharSequence) map.get("process_name")) || TextUtils.isEmpty((CharSequence) map.get("crash_thread_name")) || TextUtils.isEmpty((CharSequence) map.get("pid")) || TextUtils.isEmpty((CharSequence) map.get("tid")) || TextUtils.isEmpty((CharSequence) map.get("start_time")) || TextUtils.isEmpty((CharSequence) map.get("crash_time")) || TextUtils.isEmpty((CharSequence) map.get("signal_line"))) ? false : true;
    }

    /**
     * With encryption on, the UTF-8 bytes are gzip-compressed and then encrypted; with it off, the
     * raw UTF-8 bytes are returned. A write failure is logged and encoding goes on with whatever
     * bytes were written.
     */
    public byte[] encodeBody(String str) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(8192);
        GZIPOutputStream gZIPOutputStream = null;
        try {
            if (((LogInstance) this.payload).encryptEnabled) {
                gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
                gZIPOutputStream.write(str.getBytes("UTF-8"));
            } else {
                byteArrayOutputStream.write(str.getBytes("UTF-8"));
            }
        } catch (Throwable th) {
            ((LogInstance) this.payload).logger.error(Collections.singletonList("EncryptUtils"), "Convert string to bytes failed", th);
        } finally {
            // Closing the gzip stream writes its trailer into the buffer, so it must happen before
            // toByteArray below.
            MainContent.closeQuietly(gZIPOutputStream);
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        if (!((LogInstance) this.payload).encryptEnabled) {
            return byteArray;
        }
        // Without an InitConfig or a configured Encryptor, EncryptorUtil's default encryption is
        // used.
        if (((LogInstance) this.payload).getInitConfig() == null || ((LogInstance) this.payload).getInitConfig().getEncryptor() == null) {
            return EncryptorUtil.encrypt(byteArray, byteArray.length);
        }
        return ((Encryptor) ((LogInstance) this.payload).getInitConfig().getEncryptor()).encrypt(byteArray, byteArray.length);
    }

    public void skipHeader() throws IOException {
        // skip may return fewer bytes than asked; anything other than 4 is treated as end of
        // stream.
        if (((InputStream) this.payload).skip(4L) != 4) {
            throw new EOFException();
        }
    }

    // Reads a little-endian 32-bit int
    public int readInt() throws IOException {
        int value = 0;
        // Bytes are read low-order first, so 0x01 0x02 0x00 0x00 gives 0x0201, which is 513; -1
        // before the fourth byte throws EOFException.
        for (int shift = 0; shift != 32; shift += 8) {
            int read = ((InputStream) this.payload).read();
            if (read == -1) {
                throw new EOFException();
            }
            value |= read << shift;
        }
        return value;
    }

    /**
     * Reads count consecutive ints. A negative count fails on the array allocation, and a short
     * stream throws EOFException partway through.
     */
    public int[] readIntArray(int count) throws IOException {
        int[] values = new int[count];
        int index = 0;
        while (index < count) {
            values[index] = readInt();
            index++;
        }
        return values;
    }
}
