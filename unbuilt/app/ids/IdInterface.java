package app.ids;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * 厂商远程 ID 服务的调用接口。
 */
public interface IdInterface {
    /** 将 IBinder 转换为接口对象 */
    Object asInterface(IBinder binder);

    /** 调用远程接口 */
    Object invokeRemote(Object data) throws RemoteException;
}
