/*
 * Implements RemoteIdService by returning whatever IBinder was last assigned to the public binder
 * field.
 */
package app.ids;

import android.os.IBinder;

/**
 * 为厂商专用 AIDL 接口提供 IBinder 透传代理。
 */
public final class BinderProxy implements RemoteIdService {

    public IBinder binder;

    public BinderProxy() {
        super();
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
