/*
 * Replays a call to one of the composables. It takes a Composer from the first argument and passes
 * it to the callee along with the cast target and the derived change flags, then returns Unit. The
 * second argument is cast to Integer, so any other type throws.
 */
package app.detail.compose;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.home.HomeScreenKt;
import app.my.MyListDetailsScreenKt;
import app.theme.ThemeKt;

import com.telvomex.dao.Drama;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * One Function2 for four restartable composables. Variant picks the callee and how target is cast:
 * 0 is dramaHeader with a Drama, 1 is HomeScreen with a ComponentActivity, 2 is TabLabel
 * with a Function1, and any other value is CoreTheme with a Function2.
 */
public final class ComposeDelegate implements Function2 {
    public final int variant;
    public final Object target;
    /**
     * Captured change flags. Each case sets bit 0 before updateChangedFlags, so for example 4
     * becomes 5.
     */
    public final int changed;

    /**
     * Arguments come in the order target, changed, variant, while the fields are declared as
     * variant, target, changed.
     */
    public ComposeDelegate(Object target, int changed, int variant) {
        this.variant = variant;
        this.target = target;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                {
                    // A target whose type does not match the variant throws a ClassCastException
                    // here, not at construction.
                    Drama item = (Drama) this.target;
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    DramaDetailScreenKt.dramaHeader(item, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    ComponentActivity page = (ComponentActivity) this.target;
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    HomeScreenKt.HomeScreen(page, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Function1 callback = (Function1) this.target;
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    MyListDetailsScreenKt.TabLabel(callback, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return Unit.INSTANCE;
                }
            default:
                {
                    Function2 content = (Function2) this.target;
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    // CoreTheme takes the content function after the composer and flags, unlike
                    // the other callees, which take their captured argument first.
                    ThemeKt.CoreTheme(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), content);
                    return Unit.INSTANCE;
                }
        }
    }
}
