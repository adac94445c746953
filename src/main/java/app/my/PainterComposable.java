/*
 * Bundles the arguments for one of two composables into one Compose-style two-argument function.
 * The first is a row item built from two painters, a message and a click action. The second is a
 * web view with page start, finish and error callbacks. Each constructor fixes kind and fills the
 * four shared slots in its own order, and invoke casts them back according to kind. The second
 * invoke argument is unboxed but unused; the flags captured at construction are replayed.
 */
package app.my;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PainterComposable implements Function2 {

    public final int kind;
    public final Object painterOrModifier;
    public final Object second;
    public final Object third;
    public final kotlin.Function fourth;
    public final int changedFlags;

    /**
     * Kind 0 slot layout: painterOrModifier holds the icon, second the go icon, third the message
     * and fourth the click action, so message and go icon are stored crosswise to their parameter
     * order.
     */
    public PainterComposable(Painter icon, String message, Painter goIcon, Function0 onClick, int changedFlags) {
        this.kind = 0;
        this.painterOrModifier = icon;
        this.third = message;
        this.second = goIcon;
        this.fourth = onClick;
        this.changedFlags = changedFlags;
    }

    /**
     * Kind 1 slot layout: painterOrModifier holds the modifier, and second, third and fourth hold
     * the start, finish and error callbacks in that order.
     */
    public PainterComposable(Modifier modifier, Function1 onPageStart, Function1 onPageFinish, Function1 onError, int changedFlags) {
        this.kind = 1;
        this.painterOrModifier = modifier;
        this.second = onPageStart;
        this.third = onPageFinish;
        this.fourth = onError;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // These casts must match the slot layout set by the kind 0 constructor; any other
                // layout fails here with a ClassCastException.
                MyScreenKt.MyRowItem((Painter) this.painterOrModifier, (String) this.third, (Painter) this.second, (Function0) this.fourth, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Always passes an empty string first and a trailing 1 after the updated flags.
                CustomWebViewUtils.INSTANCE.CustomWebView("", (Modifier) this.painterOrModifier, (Function1) this.second, (Function1) this.third, (Function1) this.fourth, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), 1);
                return Unit.INSTANCE;
        }
    }
}
