/*
 * Holds two no-argument actions and a kind. As a Compose-style two-argument function, it hands
 * both actions, in the same order, to BottomLinks or MyScreenContent. The second invoke argument
 * is unboxed but ignored. Instead, the stored flags with bit 0 ORed in go through
 * updateChangedFlags.
 */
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

    public TwoCallbackComposable(Function0 onFirst, Function0 onSecond, int changedFlags, int kind) {
        this.kind = kind;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Kind 0 calls BottomLinks; any other kind value calls MyScreenContent.
        switch (this.kind) {
            case 0:
                MyScreenKt.BottomLinks(this.onFirst, this.onSecond, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                MyScreenKt.MyScreenContent(this.onFirst, this.onSecond, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
