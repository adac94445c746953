/*
 * Holds the arguments of one bottomActionBar call and replays that call with the given Composer
 * each time it is invoked, returning Unit.
 */
package app.detail.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Re-invokes bottomActionBar with the captured arguments on recomposition.
public final class ComposableActionWrapper implements Function2 {
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final Function0 bottomActionBarUseFun;
    public final Function0 checkedDialogUseFun;
    public final Function0 extraAction;
    /**
     * Change flags of the original call, reused on every replay.
     */
    public final int changed;

    public ComposableActionWrapper(boolean firstFlag, boolean secondFlag, Function0 bottomActionBarUseFun, Function0 checkedDialogUseFun, Function0 extraAction, int changed) {
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.bottomActionBarUseFun = bottomActionBarUseFun;
        this.checkedDialogUseFun = checkedDialogUseFun;
        this.extraAction = extraAction;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is set on the captured flags before updateChangedFlags. For example, a captured
        // changed of 6 becomes 7, and bottomActionBar receives the updated result rather than the
        // int passed as obj2.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        DramaDetailScreenKt.bottomActionBar(this.firstFlag, this.secondFlag, this.bottomActionBarUseFun, this.checkedDialogUseFun, this.extraAction, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
