package app.my;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TwoCallbackComposable implements Function2 {

    public final int kind;
    public final Function0 onFirst;
    public final Function0 onSecond;
    public final int changedFlags;

    /**
     * Both callbacks go to either target in this order, so swapping them swaps their roles.
     */
    public TwoCallbackComposable(Function0 function0, Function0 function02, int i, int i2) {
        this.kind = i2;
        this.onFirst = function0;
        this.onSecond = function02;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int i2 = this.changedFlags;
        // Kind 0 draws the bottom links; any other value draws the whole screen content.
        switch (i) {
            case 0:
                // Bit 0 forces the restarted call to run.
                MyScreenKt.BottomLinks(this.onFirst, this.onSecond, composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                return Unit.INSTANCE;
            default:
                MyScreenKt.MyScreenContent(this.onFirst, this.onSecond, composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                return Unit.INSTANCE;
        }
    }
}
