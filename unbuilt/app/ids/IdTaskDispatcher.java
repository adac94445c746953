/*
 * Runs one of several device-identifier checks, chosen by the type fixed at construction, through
 * create. Type 0 returns a String id, type 1 a new OaidClient, and the rest a Boolean, so callers
 * must cast according to the type they built. Type 0 expects SharedPreferences in args[0], type 4
 * ignores args, and the other types expect a Context.
 */
package app.ids;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.UUID;

import app.core.ArgFunction;
import app.packages.PackageUtils;
import app.prefs.PrefsUtils;

/**
 * IdTask 分发器 — 按 type 分支执行 6 种 ID 任务。
 */
public final class IdTaskDispatcher extends ArgFunction {

    public final int type;

    public IdTaskDispatcher(final int type) {
        super(4);
        this.type = type;
    }

    @Override
    public final Object create(final Object[] args) {
        switch (this.type) {
            case 0: {
                // SharedPreferencesIdTask — cdid
                final SharedPreferences sp = (SharedPreferences)args[0];
                String cdid = sp.getString("cdid", "");
                // A missing or empty stored id is replaced by a random UUID and written back, so
                // the next call returns that same UUID.
                if (TextUtils.isEmpty(cdid)) {
                    cdid = UUID.randomUUID().toString();
                    PrefsUtils.putString(sp, "cdid", cdid);
                }
                return cdid;
            }
            case 1: {
                return new OaidClient((Context)args[0]);
            }
            case 2: {
                // HuaweiIdTask
                return PackageUtils.isPackageInstalled((Context)args[0], "com.huawei.hwid");
            }
            case 3: {
                // MeizuIdTask
                try {
                    final Context ctx = (Context)args[0];
                    final PackageManager pm = ctx.getPackageManager();
                    if (pm != null) {
                        // The result is true only when a provider with this authority resolves; a
                        // null PackageManager or any exception gives false.
                        return pm.resolveContentProvider("com.meizu.flyme.openidsdk", 0) != null;
                    }
                    return Boolean.FALSE;
                }
                catch (Exception ignored) {
                    return Boolean.FALSE;
                }
            }
            // Supported only when the property reads exactly "1"; getSupportedProperty yields "0"
            // on failure.
            case 4: {
                // VivoIdTask
                return "1".equals(VivoIdSupplier.getSupportedProperty());
            }
            // Any type other than 0 to 4, including negative values, lands here.
            default: {
                // OppoIdTask
                final Context ctx = (Context)args[0];
                boolean supported = false;
                try {
                    final PackageInfo pi = PackageUtils.getPackageInfo(ctx, "com.heytap.openid", 0);
                    if (pi != null) {
                        // API 28 and later use getLongVersionCode, and older versions use the int
                        // versionCode. A version of 1 or more counts as supported, while a missing
                        // package or an exception leaves false.
                        long versionCode = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ? pi.getLongVersionCode() : ((long)pi.versionCode);
                        supported = (versionCode >= 1L);
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                return supported;
            }
        }
    }
}
