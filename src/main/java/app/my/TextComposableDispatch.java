package app.my;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.star.StarListScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextComposableDispatch implements Function2 {

    public final int kind;
    public final String text;
    public final Function0 onClick;
    public final int changedFlags;

    /**
     * Here text and callback lead, then flags, then kind.
     */
    public TextComposableDispatch(String str, Function0 function0, int i, int i2) {
        this.kind = i2;
        this.text = str;
        this.onClick = function0;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int i2 = this.changedFlags;
        // Kind 0 shows the watch list error state; any other value shows the star list error.
        switch (i) {
            case 0:
                // Bit 0 forces the restarted call to run instead of skipping.
                MyListDetailsScreenKt.errorWatchListState(this.text, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                return Unit.INSTANCE;
            default:
                StarListScreenKt.errorState(this.text, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                return Unit.INSTANCE;
        }
    }
}
