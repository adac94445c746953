/*
 * Each invoke receives a Composer and an int of change flags. It either skips its whole body or
 * runs the case chosen by index, between optional trace start and end calls. Case 1 and the
 * default case keep their click actions in the composer's remembered slots, so later passes get
 * back the same action object instead of a new one. The target is cast to the type its case needs,
 * so an index and target that do not match fail with a ClassCastException only when invoked.
 */
package app.detail.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import splash.ui.SplashScreenWithAdKt;
import splash.ui.SplashStartAction;

import com.telvomex.page.splash.SplashActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda bodies chosen by index: 0 is an IconButton that uses target as its click, 1 is
 * two tabs bound to an Int MutableState, 2 shows an EpisodeGroup's label, 3 shows a String, and any
 * other value is the splash screen for a SplashActivity.
 */
public final class DetailComposables implements Function2 {
    /**
     * Selects the case in invoke and is fixed at construction, so one instance renders the same
     * kind of content on every pass.
     */
    public final int index;
    public final Object target;

    /**
     * Takes target first and index second, the reverse of the field order.
     */
    public DetailComposables(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    int changed = ((Number) obj2).intValue();
                    // Skips when the low two bits of changed equal 2 and the composer reports that
                    // it may skip. For example, changed 6 gives 6 & 3 = 2, so with skipping on
                    // nothing below runs and the composer jumps to the group end. Changed 4 gives
                    // 0, so the body runs.
                    if ((changed & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Trace start and end are both guarded by the same check, so they are
                        // emitted as a pair around the body only while a trace is active.
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(534373554, changed, -1, "com.telvomex.page.details.DramaDetailContent.<anonymous>.<anonymous> (DramaDetailScreen.kt:177)");
                        }
                        // The target becomes the button's click callback, and the trailing 0 is
                        // passed as the callee's change flags.
                        DetailComposableParts.BackIconButton((Function0) this.target, composer, 0);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) obj;
                    int changed = ((Number) obj2).intValue();
                    // Both tabs share this state: it is read to decide which tab is selected and
                    // written by the tab actions.
                    MutableState state = (MutableState) this.target;
                    if ((changed & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(1173945118, changed, -1, "com.telvomex.page.details.DramaDetailContent.<anonymous>.<anonymous>.<anonymous> (DramaDetailScreen.kt:204)");
                        }
                        // A value of 0 selects the first tab and 1 selects the second; any other
                        // value leaves both unselected.
                        boolean firstSelected = ((Number) state.getValue()).intValue() == 0;
                        // Each tab's action lives in its own replace group with a distinct key, so
                        // the two remembered slots never hold each other's value. The action is
                        // built only while the slot is still empty, which is the first
                        // composition.
                        composer.startReplaceGroup(-1439498379);
                        Object firstRemembered = composer.rememberedValue();
                        Composer.Companion companion = Composer.Companion;
                        if (firstRemembered == companion.getEmpty()) {
                            firstRemembered = new TabSelectAction(0, state);
                            composer.updateRememberedValue(firstRemembered);
                        }
                        Function0 onFirstTab = (Function0) firstRemembered;
                        composer.endReplaceGroup();
                        // Clicking this tab runs TabSelectAction kind 0, which writes 0 into the
                        // state. For example, with the state at 1, the next pass reads 0, so
                        // firstSelected becomes true and secondSelected false.
                        DetailComposableParts.TextTab(firstSelected, onFirstTab, "基本信息", composer, 0);
                        boolean secondSelected = ((Number) state.getValue()).intValue() == 1;
                        composer.startReplaceGroup(-1439492779);
                        Object secondRemembered = composer.rememberedValue();
                        if (secondRemembered == companion.getEmpty()) {
                            secondRemembered = new TabSelectAction(1, state);
                            composer.updateRememberedValue(secondRemembered);
                        }
                        Function0 onSecondTab = (Function0) secondRemembered;
                        composer.endReplaceGroup();
                        // The second action writes 1, making this tab the selected one on the next
                        // pass.
                        DetailComposableParts.TextTab(secondSelected, onSecondTab, "选集", composer, 0);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Composer composer = (Composer) obj;
                    int changed = ((Number) obj2).intValue();
                    if ((changed & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-625413073, changed, -1, "com.telvomex.page.details.DramaDetailContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DramaDetailScreen.kt:247)");
                        }
                        // Only the label field is read. A target that is not an EpisodeGroup throws
                        // on the cast.
                        DetailComposableParts.PlainText(((EpisodeGroup) this.target).getLabel(), composer, 0);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    Composer composer = (Composer) obj;
                    int changed = ((Number) obj2).intValue();
                    if ((changed & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(1280967863, changed, -1, "com.telvomex.page.details.DramaHeader.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DramaDetailScreen.kt:356)");
                        }
                        // The target must be a String; any other type throws on the cast.
                        DetailComposableParts.PlainText((String) this.target, composer, 0);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    int changed = ((Number) obj2).intValue();
                    SplashActivity activity = (SplashActivity) this.target;
                    if ((changed & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-883106150, changed, -1, "com.telvomex.page.splash.SplashActivity.onCreate.<anonymous> (SplashActivity.kt:30)");
                        }
                        composer.startReplaceGroup(1606101796);
                        // Unlike the tab actions, this remembered action is rebuilt when
                        // changedInstance reports a different activity object from the one
                        // recorded on the last pass. The start action therefore refers to the
                        // activity passed in now.
                        boolean changedInstance = composer.changedInstance(activity);
                        Object remembered = composer.rememberedValue();
                        if (changedInstance || remembered == Composer.Companion.getEmpty()) {
                            remembered = new SplashStartAction(activity, 1);
                            composer.updateRememberedValue(remembered);
                        }
                        Function0 onStart = (Function0) remembered;
                        composer.endReplaceGroup();
                        // The splash screen gets the activity and the remembered start action,
                        // with 0 as its change flags.
                        SplashScreenWithAdKt.SplashScreenWithAd(activity, onStart, composer, 0);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
