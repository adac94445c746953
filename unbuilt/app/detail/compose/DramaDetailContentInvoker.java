/*
 * Keeps every argument of one dramaDetailContent call in final fields. On each invoke it passes
 * them back in the same order, with the Composer from the first argument and recomputed flags, and
 * returns Unit.
 */
package app.detail.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.telvomex.dao.DramaDetailData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Re-invokes dramaDetailContent with the captured arguments on recomposition.
public final class DramaDetailContentInvoker implements Function2 {
    public final DramaDetailData detailData;
    public final boolean flag;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function0 thirdAction;
    public final Function1 firstCallback;
    public final Function1 secondCallback;
    /**
     * Flags of the original call. Invoke sets bit 0 before updateChangedFlags, so for example 2
     * becomes 3.
     */
    public final int changed;

    /**
     * The parameter order mirrors the callee's argument order. Swapping two actions or callbacks
     * of the same type here would not fail to compile; it would swap them in the rebuilt call.
     */
    public DramaDetailContentInvoker(DramaDetailData detailData, boolean flag, Function0 firstAction, Function0 secondAction, Function0 thirdAction, Function1 firstCallback, Function1 secondCallback, int changed) {
        this.detailData = detailData;
        this.flag = flag;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument must be an Integer; any other type throws on the cast.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        DramaDetailScreenKt.dramaDetailContent(this.detailData, this.flag, this.firstAction, this.secondAction, this.thirdAction, this.firstCallback, this.secondCallback, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
