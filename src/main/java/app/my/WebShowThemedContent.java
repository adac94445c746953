/*
 * The body of WebShowSingletons.themedContent, as a Function2 over the composer and the changed
 * bitmask. It either skips its group when nothing changed, or emits CoreTheme around
 * scaffoldContent. When tracing is active, it wraps that work in trace start and end events. It
 * holds no state, so one shared instance serves every call.
 */
package app.my;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.theme.ThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class WebShowThemedContent implements Function2 {

    public static final WebShowThemedContent instance = new WebShowThemedContent();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Function2 delivers the arguments untyped: first the Composer, then the changed flags
        // boxed as a Number.
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Low two bits equal to 2 mean nothing changed; it skips only when the composer also
        // allows skipping.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                // The trace key matches themedContent's key, so the start and end events stay
                // paired.
                ComposerKt.traceEventStart(544523379, intValue, -1, "com.telvomex.page.my.ComposableSingletons$WebShowActivityKt.lambda-3.<anonymous> (WebShowActivity.kt:24)");
            }
            ThemeKt.CoreTheme(composer, 6, WebShowSingletons.scaffoldContent);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
