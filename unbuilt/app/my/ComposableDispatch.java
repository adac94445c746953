/*
 * Lets one Compose-style two-argument function stand for any of four no-argument screen
 * composables, selected by a kind fixed at construction. Before each call, the captured changed
 * flags with bit 0 ORed in pass through updateChangedFlags.
 */
package app.my;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.star.StarListScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableDispatch implements Function2 {

    public final int kind;
    public final int changedFlags;

    /**
     * Takes flags first, then kind, the reverse of the field order used by the other dispatch
     * classes' callers.
     */
    public ComposableDispatch(int changedFlags, int kind) {
        this.kind = kind;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The incoming int is ignored; the flags captured at construction are replayed instead.
        // Kinds 0 to 2 pick a screen; any other value falls through to faqCompose.
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 both call into MyListDetailsScreenKt.
                MyListDetailsScreenKt.emptyWatchListState(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 1:
                MyListDetailsScreenKt.myScreen(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 2:
                // Kind 2 reaches MyScreenKt, while the default case reaches StarListScreenKt.
                MyScreenKt.emptyState(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                StarListScreenKt.faqCompose(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
