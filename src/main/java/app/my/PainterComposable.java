package app.my;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * One class serves two composables; the constructor fixes kind, and field types differ per kind.
 */
public final class PainterComposable implements Function2 {

    public final int kind;
    public final Object painterOrModifier;
    public final Object second;
    public final Object third;
    public final kotlin.Function fourth;
    public final int changedFlags;

    /**
     * The string goes to third and the second painter to second; invoke reads them back in call
     * order, so both must change together.
     */
    public PainterComposable(Painter painter, String str, Painter painter2, Function0 function0, int i) {
        this.kind = 0;
        this.painterOrModifier = painter;
        this.third = str;
        this.second = painter2;
        this.fourth = function0;
        this.changedFlags = i;
    }

    /**
     * Kind 1 stores the three callbacks in second, third and fourth, in argument order.
     */
    public PainterComposable(Modifier modifier, Function1 function1, Function1 function12, Function1 function13, int i) {
        this.kind = 1;
        this.painterOrModifier = modifier;
        this.second = function1;
        this.third = function12;
        this.fourth = function13;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each cast holds only for fields set by the constructor that chose this kind.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                MyScreenKt.MyRowItem((Painter) this.painterOrModifier, (String) this.third, (Painter) this.second, (Function0) this.fourth, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                CustomWebViewUtils.INSTANCE.CustomWebView("", (Modifier) this.painterOrModifier, (Function1) this.second, (Function1) this.third, (Function1) this.fourth, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), 1);
                return Unit.INSTANCE;
        }
    }
}
