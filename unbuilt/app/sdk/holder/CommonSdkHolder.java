/*
 * Keeps one CommonSdkService, created when this class initializes, in a static field shared by
 * callers.
 */
package app.sdk.holder;

import com.bytedance.sdk.commonsdk.register.CommonSdkService;

public abstract class CommonSdkHolder {
    public static final CommonSdkService commonSdkService = new CommonSdkService();
}
