/*
 * Adapts a Function0 into another Function0. Invoking it runs the wrapped callback once and
 * returns Unit, whatever the variant holds, because every branch of the switch makes that same
 * call.
 */
package app.detail.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallbackRunner implements Function0 {
    public final int variant;
    public final Function0 callback;

    public CallbackRunner(Function0 callback, int variant) {
        this.variant = variant;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.callback.invoke();
                return Unit.INSTANCE;
            default:
                this.callback.invoke();
                return Unit.INSTANCE;
        }
    }
}
