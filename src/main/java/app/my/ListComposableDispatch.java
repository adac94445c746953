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

    /**
     * Flags come first, then kind; the list and content follow, unlike the field order.
     */
    public ListComposableDispatch(int i, int i2, List list, Function1 function1) {
        this.kind = i2;
        this.items = list;
        this.content = function1;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int i2 = this.changedFlags;
        // Only kind 0 draws the watch list grid; every other value draws the star grid.
        switch (i) {
            case 0:
                // Items and content pass through unchanged; bit 0 forces the restarted call to
                // run.
                MyListDetailsScreenKt.watchListGridContent(this.items, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                return Unit.INSTANCE;
            default:
                StarListScreenKt.starGridContent(this.items, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                return Unit.INSTANCE;
        }
    }
}
