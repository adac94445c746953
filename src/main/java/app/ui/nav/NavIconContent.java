/*
 * Composable icon for one navigation item. It uses the selected flag to pick the item's selected
 * or unselected drawable resource, loads it as a Painter and draws it as an Image described by the
 * item's title. Both fields are fixed at construction, so a change of selection needs a new
 * instance rather than a mutation.
 */
package app.ui.nav;

import androidx.compose.foundation.ImageKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NavIconContent implements Function2 {

    public final boolean selected;
    public final NavigationItem item;

    public NavIconContent(final NavigationItem item, final boolean selected) {
        super();
        this.selected = selected;
        this.item = item;
    }

    @Override
    public final Object invoke(Object currentComposer, Object changedArg) {
        final Composer composer = (Composer) currentComposer;
        final int changed = ((Number) changedArg).intValue();
        // Skips the whole group when the changed flags' low two bits equal 2 and the composer
        // allows skipping.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-490523790, changed, -1, "com.telvomex.page.nav.MainAppWithBottomNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:87)");
            }

            Painter painter;
            // Only the resource id differs between the branches; loading and drawing are the same
            // for both.
            if (selected) {
                painter = PainterResources_androidKt.painterResource(item.getSelectedIconRes(), composer, 0);
            } else {
                painter = PainterResources_androidKt.painterResource(item.getUnselectedIconRes(), composer, 0);
            }

            // The item title is passed as the image's content description, and sizeDp gives the
            // modifier a size of 18.
            ImageKt.Image(
                painter,
                item.getTitle(),
                NavBarWrappersKt.sizeDp(Modifier.Companion, 18f),
                null,
                null,
                0.0f, null,
                composer,
                384,
                120
            );
            // Returning inside the trace branch yields the same Unit result as falling through to
            // the end.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return Unit.INSTANCE;
            }
        }

        return Unit.INSTANCE;
    }
}
