/*
 * Adapts a list and an item content function into a Compose-style two-argument function that
 * renders one of two grid composables. The composer arrives as the first argument. The second
 * argument is unboxed but unused, and the flags stored at construction are passed on instead.
 */
package app.my;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.star.StarListScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListComposableDispatch implements Function2 {

    public final int kind;
    public final List items;
    public final Function1 content;
    public final int changedFlags;

    public ListComposableDispatch(int changedFlags, int kind, List items, Function1 content) {
        this.kind = kind;
        this.items = items;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Only kind 0 renders watchListGridContent; any other value falls through to
        // starGridContent.
        switch (this.kind) {
            case 0:
                // The low bit is ORed into the stored flags before updateChangedFlags, so the
                // value given to it always has bit 0 set, for example 6 becomes 7.
                MyListDetailsScreenKt.watchListGridContent(this.items, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                StarListScreenKt.starGridContent(this.items, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
