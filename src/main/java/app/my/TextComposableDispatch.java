/*
 * Pairs a message and a click action with a kind, so one Compose-style two-argument function can
 * render either MyListDetailsScreenKt.errorWatchListState or StarListScreenKt.errorState. The
 * composer is the first argument. The second is unboxed and ignored in favour of the flags stored
 * at construction.
 */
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
     * Parameter order differs from field order: text, click action, flags, then kind.
     */
    public TextComposableDispatch(String text, Function0 onClick, int changedFlags, int kind) {
        this.kind = kind;
        this.text = text;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Only kind 0 selects errorWatchListState; any other kind value uses errorState.
        switch (this.kind) {
            case 0:
                MyListDetailsScreenKt.errorWatchListState(this.text, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                StarListScreenKt.errorState(this.text, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
