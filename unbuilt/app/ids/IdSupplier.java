package app.ids;

import app.startup.BaseCounter;

import android.content.Context;

/**
 * ID 获取器接口 — 每个厂商实现。
 */
public interface IdSupplier {
    /** 检测当前设备是否支持此 ID 获取器 */
    boolean isSupported(Context context);

    /** 获取 ID */
    BaseCounter fetchIdInfo(Context context);
}
