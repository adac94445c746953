/*
 * Captures the arguments of one dramaDetailScreen call so that the composable can be run again by
 * itself. Invoking it with a composer replays the call with the same skits id, activity, view
 * model, the three callbacks and the saved changed flags. The second invoke argument is ignored.
 */
package app.detail.compose;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.telvomex.dao.DramaDetailViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DetailScreenLambda implements Function2 {
    public final int skitsId;
    public final ComponentActivity activity;
    public final DramaDetailViewModel viewModel;
    public final Function0 onBack;
    public final Function1 onItemClick;
    public final Function1 onAction;
    public final int changed;

    public DetailScreenLambda(int skitsId, ComponentActivity activity, DramaDetailViewModel viewModel, Function0 onBack, Function1 onItemClick, Function1 onAction, int changed) {
        this.skitsId = skitsId;
        this.activity = activity;
        this.viewModel = viewModel;
        this.onBack = onBack;
        this.onItemClick = onItemClick;
        this.onAction = onAction;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Setting the lowest bit before updateChangedFlags marks the replay as a forced
        // recomposition of this scope, so the screen is not skipped on stale flags.
        DramaDetailScreenKt.dramaDetailScreen(this.skitsId, this.activity, this.viewModel, this.onBack, this.onItemClick, this.onAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
