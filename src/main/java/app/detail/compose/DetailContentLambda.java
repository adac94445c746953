/*
 * Builds the Compose content of the drama detail activity as a two-level composable lambda, chosen
 * by kind. Any kind other than 0 is the outer level: it wraps the screen in CoreTheme and builds a
 * kind 0 instance with the same skits id and activity as the themed body. Kind 0 remembers three
 * callbacks keyed on the activity, a ClickAction for back and two DramaDetailClickHandler
 * instances, and passes them with the skits id to DramaDetailScreen. Both levels follow the
 * Compose skip protocol and do no work when the changed flags show that nothing changed.
 */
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
    public final int kind;
    public final int skitsId;
    public final DramaDetailActivity activity;

    public DetailContentLambda(int skitsId, DramaDetailActivity activity, int kind) {
        this.kind = kind;
        this.skitsId = skitsId;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                int changed = ((Number) obj2).intValue();
                // Low two bits equal to 2 mean no parameter changed, and only then, if the
                // composer also allows skipping, is the body skipped; changed 6 gives 6 & 3 = 2
                // and may skip, while changed 1 gives 1 and always runs.
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        // Trace calls run only while a trace is in progress, and the key and label
                        // name this group in the trace.
                        ComposerKt.traceEventStart(492084254, changed, -1, "com.telvomex.page.details.DramaDetailActivity.onCreate.<anonymous>.<anonymous> (DramaDetailActivity.kt:24)");
                    }
                    // Each remembered callback gets its own replace group, so its slot stays in
                    // the same place across recompositions.
                    composer.startReplaceGroup(-2042017005);
                    boolean changedForBack = composer.changed(activity);
                    Object rememberedBack = composer.rememberedValue();
                    // The callback is rebuilt when the activity instance changes, or on the first
                    // composition when the slot still holds the empty marker; otherwise the same
                    // object is reused, so DramaDetailScreen gets a stable lambda.
                    if (changedForBack || rememberedBack == Composer.Companion.getEmpty()) {
                        rememberedBack = new ClickAction(activity, 0);
                        composer.updateRememberedValue(rememberedBack);
                    }
                    Function0 onBack = (Function0) rememberedBack;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(-2042000687);
                    boolean changedForEpisode = composer.changed(activity);
                    Object rememberedEpisode = composer.rememberedValue();
                    if (changedForEpisode || rememberedEpisode == Composer.Companion.getEmpty()) {
                        // Same remember pattern, keyed on the activity, for the episode-selection
                        // handler built with id 0.
                        rememberedEpisode = new DramaDetailClickHandler(activity, 0);
                        composer.updateRememberedValue(rememberedEpisode);
                    }
                    Function1 onSelectEpisode = (Function1) rememberedEpisode;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(-2041996966);
                    boolean changedForRecommend = composer.changed(activity);
                    Object rememberedRecommend = composer.rememberedValue();
                    if (changedForRecommend || rememberedRecommend == Composer.Companion.getEmpty()) {
                        // Third remember slot, for the handler built with id 1, which is passed as
                        // the recommendation click.
                        rememberedRecommend = new DramaDetailClickHandler(activity, 1);
                        composer.updateRememberedValue(rememberedRecommend);
                    }
                    Function1 onRecommendClick = (Function1) rememberedRecommend;
                    composer.endReplaceGroup();
                    // Null goes in the third parameter, and the default mask 4 (bit 2) tells
                    // DramaDetailScreen to use its default value for it; 6 is the changed mask.
                    DramaDetailScreenKt.DramaDetailScreen(skitsId, activity, null, onBack, onSelectEpisode, onRecommendClick, composer, 6, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Keeps the output this group produced last time, since nothing it depends on
                    // changed.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                int changed = ((Number) obj2).intValue();
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1252112287, changed, -1, "com.telvomex.page.details.DramaDetailActivity.onCreate.<anonymous> (DramaDetailActivity.kt:23)");
                    }
                    // rememberComposableLambda uses key 492084254, the same key the kind 0 branch
                    // traces with, and keeps one inner lambda instance across recompositions of
                    // this outer level.
                    ThemeKt.CoreTheme(composer, 6, ComposableLambdaKt.rememberComposableLambda(492084254, true, new DetailContentLambda(skitsId, activity, 0), composer, 54));
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
