/*
 * Implements IdSupplier with a system-property support check and a content-provider lookup for the
 * identifier. isSupported delegates to a shared IdTaskDispatcher of type 4, whose branch calls
 * getSupportedProperty. fetchIdInfo returns a BaseCounter whose value holds the id, or null when
 * the lookup fails.
 */
package app.ids;

import app.io.IoUtils;
import app.log.AppLog;
import app.startup.BaseCounter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemProperties;

public final class VivoIdSupplier implements IdSupplier {

    /**
     * Type 4 ignores its arguments, which is why isSupported can pass an empty array.
     */
    public static final IdTaskDispatcher vivoTask = new IdTaskDispatcher(4);

    /**
     * 通过 SystemProperties 读取厂商属性。
     */
    public static String getSupportedProperty() {
        try {
            return SystemProperties.get("persist.sys.identifierid.supported", "0");
        } catch (final Throwable e) {
            // Any failure reading the property maps to "0", which the type 4 check treats as
            // unsupported.
            return "0";
        }
    }

    /**
     * 获取 Vivo OAID，通过 ContentProvider 查询。
     */
    @Override
    public final BaseCounter fetchIdInfo(final Context context) {
        final BaseCounter result = new BaseCounter(0);
        final Uri uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
        String oaid = null;
        if (uri != null) {
            Cursor cursor = null;

            try {
                cursor = context.getContentResolver().query(uri, (String[]) null, null, null, null);
                // Only the first row's value column is read; no cursor, no rows or a thrown error
                // leaves oaid null.
                if (cursor != null && cursor.moveToNext()) {
                    oaid = cursor.getString(cursor.getColumnIndex("value"));
                }
            } catch (final Throwable e) {
                AppLog.log("", e);
            } finally {
                // Closing in finally releases the cursor on both the success and error paths.
                IoUtils.closeQuietly(cursor);
            }
        }
        result.value = oaid;
        return result;
    }

    /**
     * 检测当前设备是否支持。
     * <p>
     * 通过 SystemProperties 读取 "persist.sys.identifierid.supported" 属性。
     */
    @Override
    public final boolean isSupported(final Context context) {
        if ((Boolean) vivoTask.get(new Object[0])) {
            return true;
        }
        return false;
    }
}
