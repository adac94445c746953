/*
 * Runs a task or a supplier. A WrappedException is rethrown unchanged, while any other throwable
 * is first passed to IdentityHelper.reportThrowable and then rethrown.
 */
package app.safecall;

import app.core.IdentityHelper;

import android.text.TextUtils;

public abstract class SafeCall {

    public static final IdentityHelper log = new IdentityHelper(19);

    public static void runSafely(Runnable task) {
        try {
            task.run();
        } catch (Throwable throwable) {
            if (throwable instanceof WrappedException) {
                throw ((WrappedException) throwable);
            } else {
                IdentityHelper
                        .reportThrowable(true, throwable, null);
                // TextUtils.isEmpty(null) is true, so this branch rethrows the reported throwable.
                if (TextUtils.isEmpty(null)) {
                    throw throwable;
                }
            }
        }

    }

    public static Object execute(ThrowingSupplier supplier) {
        try {
            return supplier.get();
        } catch (Throwable throwable) {
            if (throwable instanceof WrappedException) {
                throw ((WrappedException) throwable);
            } else {
                IdentityHelper
                        .reportThrowable(true, throwable, null);
                // As in runSafely, the check is true, so the throwable is rethrown and the return
                // below is not reached.
                if (TextUtils.isEmpty(null)) {
                    throw throwable;
                }
                return null;
            }
        }
    }
}
