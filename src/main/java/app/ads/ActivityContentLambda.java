/*
 * Draws the content of MainActivity and MyListDetails through one Function2 that takes a composer
 * and change flags. For MainActivity, a kind-1 instance calls CoreTheme with a remembered kind-0
 * instance built from the same activity and text, and that kind-0 instance calls
 * MainContent.Content. The MyListDetails constructor instead selects the branch that hands
 * MyListDetailsScaffold's content to CoreTheme. Each branch may skip itself, then runs its work
 * between paired trace calls.
 */
package app.ads;

import app.startup.MainContent;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.telvomex.MainActivity;
import com.telvomex.page.my.MyListDetails;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.my.MyListDetailsScaffold;
import app.theme.ThemeKt;

/**
 * One Function2 serves three composable bodies picked by kind: 0 renders MainContent, 1 wraps a
 * kind-0 lambda in CoreTheme, and any other value wraps MyListDetailsScaffold in CoreTheme.
 */
public final class ActivityContentLambda implements Function2 {
    /**
     * Read on every invoke to choose the branch; since it is final, an instance always draws the
     * same body.
     */
    public final int kind;
    /**
     * Held as ComponentActivity. Each branch casts it to MainActivity or MyListDetails, so the
     * kind and the constructor used have to agree.
     */
    public final ComponentActivity activity;
    /**
     * Handed unchanged to MainContent.Content or to MyListDetailsScaffold.
     */
    public final String text;

    /**
     * kind should be 0 or 1. Any other value reaches the default branch, whose cast to
     * MyListDetails throws for a MainActivity.
     */
    public ActivityContentLambda(MainActivity activity, String text, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.text = text;
    }

    /**
     * Always selects the default branch, because kind is fixed at 2.
     */
    public ActivityContentLambda(String text, MyListDetails activity) {
        this.kind = 2;
        this.text = text;
        this.activity = activity;
    }

    /**
     * composerObject must be a Composer and changedObject a Number, or the casts throw
     * ClassCastException; every path returns Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        // kind decides which cast of activity is made, so a mismatch fails here at draw time
        // rather than at construction.
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerObject;
                int changed = ((Number) changedObject).intValue();
                // When the low two change bits equal 2 and the composer is skipping, the group is
                // skipped and its previous output is kept.
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                // traceEventEnd sits behind the same check, so start and end stay paired.
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1977000049, changed, -1, "com.telvomex.MainActivity.onCreate.<anonymous>.<anonymous> (MainActivity.kt:18)");
                }
                // The first constructor only accepts a MainActivity, so this cast holds for every
                // kind-0 instance.
                MainContent.Content((MainActivity) this.activity, this.text, composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // Same skip check and trace pairing as kind 0, under its own trace key.
                Composer composer = (Composer) composerObject;
                int changed = ((Number) changedObject).intValue();
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1304070318, changed, -1, "com.telvomex.MainActivity.onCreate.<anonymous> (MainActivity.kt:17)");
                }
                // Key -1977000049 matches the trace key of kind 0, which is the lambda built here.
                ThemeKt.CoreTheme(composer, 6, ComposableLambdaKt.rememberComposableLambda(-1977000049, true, new ActivityContentLambda((MainActivity) this.activity, this.text, 0), composer, 54));
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerObject;
                int changed = ((Number) changedObject).intValue();
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(324327731, changed, -1, "com.telvomex.page.my.MyListDetails.onCreate.<anonymous> (MyListDetails.kt:22)");
                }
                // A new MyListDetailsScaffold is built each time this branch runs, and its content
                // is passed to rememberComposableLambda under a fixed key.
                ThemeKt.CoreTheme(composer, 6, ComposableLambdaKt.rememberComposableLambda(682707668, true, new MyListDetailsScaffold(this.text, (MyListDetails) this.activity).getContent(), composer, 54));
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
