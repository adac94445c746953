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
    public final int itemId;
    public final ComponentActivity $activity;
    public final DramaDetailViewModel $viewModel;
    public final Function0 $onBack;
    public final Function1 $onItemClick;
    public final Function1 $onAction;
    public final int $$changed;

    public DetailScreenLambda(int i, ComponentActivity componentActivity, DramaDetailViewModel dramaDetailViewModel, Function0 function0, Function1 function1, Function1 function12, int i2) {
        this.itemId = i;
        this.$activity = componentActivity;
        this.$viewModel = dramaDetailViewModel;
        this.$onBack = function0;
        this.$onItemClick = function1;
        this.$onAction = function12;
        this.$$changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        DramaDetailScreenKt.dramaDetailScreen(this.itemId, this.$activity, this.$viewModel, this.$onBack, this.$onItemClick, this.$onAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
