/*
 * Wraps a one-argument navigation callback as a no-argument action that passes it one of two fixed
 * URLs from AppConstants, chosen by kind.
 */
package app.my;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LinkClickHandler implements Function0 {

    public final int kind;
    public final Function1 onNavigate;

    public LinkClickHandler(Function1 onNavigate, int kind) {
        this.kind = kind;
        this.onNavigate = onNavigate;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kind 0 sends TERMS_URL; every other kind value, not just 1, sends PRIVACY_URL.
        switch (this.kind) {
            case 0:
                this.onNavigate.invoke(AppConstants.TERMS_URL);
                return Unit.INSTANCE;
            default:
                this.onNavigate.invoke(AppConstants.PRIVACY_URL);
                return Unit.INSTANCE;
        }
    }
}
