package app.detail.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.theme.ThemeKt;

import com.telvomex.page.details.DramaDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DetailContentLambda implements Function2 {
    public final int id;
    public final int skitsId;
    public final DramaDetailActivity activity;

    public DetailContentLambda(int i, DramaDetailActivity dramaDetailActivity, int i2) {
        this.id = i2;
        this.skitsId = i;
        this.activity = dramaDetailActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.id) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(492084254, intValue, -1, "com.telvomex.page.details.DramaDetailActivity.onCreate.<anonymous>.<anonymous> (DramaDetailActivity.kt:24)");
                    }
                    final int i = this.skitsId;
                    final DramaDetailActivity dramaDetailActivity = this.activity;
                    composer.startReplaceGroup(-2042017005);
                    boolean zChanged = composer.changed(dramaDetailActivity);
                    Object objRememberedValue = composer.rememberedValue();
                    if (zChanged || objRememberedValue == Composer.Companion.getEmpty()) {
                        objRememberedValue = new ClickAction(dramaDetailActivity, 0);
                        composer.updateRememberedValue(objRememberedValue);
                    }
                    Function0 function0 = (Function0) objRememberedValue;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(-2042000687);
                    boolean zChanged2 = composer.changed(dramaDetailActivity);
                    Object objRememberedValue2 = composer.rememberedValue();
                    if (zChanged2 || objRememberedValue2 == Composer.Companion.getEmpty()) {
                        objRememberedValue2 = new DramaDetailClickHandler(dramaDetailActivity, 0);
                        composer.updateRememberedValue(objRememberedValue2);
                    }
                    Function1 function1 = (Function1) objRememberedValue2;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(-2041996966);
                    boolean zChanged3 = composer.changed(dramaDetailActivity);
                    Object objRememberedValue3 = composer.rememberedValue();
                    if (zChanged3 || objRememberedValue3 == Composer.Companion.getEmpty()) {
                        objRememberedValue3 = new DramaDetailClickHandler(dramaDetailActivity, 1);
                        composer.updateRememberedValue(objRememberedValue3);
                    }
                    Function1 function12 = (Function1) objRememberedValue3;
                    composer.endReplaceGroup();
                    DramaDetailScreenKt.DramaDetailScreen(i, dramaDetailActivity, null, function0, function1, function12, composer, 6, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) != 2 || !composer2.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1252112287, intValue2, -1, "com.telvomex.page.details.DramaDetailActivity.onCreate.<anonymous> (DramaDetailActivity.kt:23)");
                    }
                    int i2 = this.skitsId;
                    DramaDetailActivity dramaDetailActivity2 = this.activity;
                    ThemeKt.CoreTheme(composer2, 6, ComposableLambdaKt.rememberComposableLambda(492084254, true, new DetailContentLambda(i2, dramaDetailActivity2, 0), composer2, 54));
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
