/*
 * Composable body for the bottom-navigation host. Each invocation either skips, or emits the
 * NavigationBar wrapper whose content is a NavigationBarContent built from the held items, route
 * and NavHostController. The three fields are captured once at construction and reused on every
 * recomposition.
 */
package app.ui.nav;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.navigation.NavHostController;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * 主应用与底部导航的组合
 */
public final class NavBarContent implements Function2 {

    public final List items;
    public final String route;
    public final NavHostController navController;

    public NavBarContent(final List items, final String route, final NavHostController navController) {
        this.items = items;
        this.route = route;
        this.navController = navController;
    }

    @Override
    public final Object invoke(Object currentComposer, Object changedArg) {
        final Composer composer = (Composer) currentComposer;
        final int changed = ((Number) changedArg).intValue();
        // When the low two bits of the changed flags equal 2 and the composer allows skipping, the
        // previous output is kept and nothing below runs.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Trace start here and trace end after the bar are guarded by the same check, so they
            // stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2137207350, changed, -1, "com.telvomex.page.nav.MainAppWithBottomNavigation.<anonymous> (NavGraph.kt:81)");
            }

            NavBarWrappersKt.NavigationBar(
                (Function3) ComposableLambdaKt.rememberComposableLambda(
                    590371505,
                    true,
                    new NavigationBarContent(items, route, navController),
                    composer,
                    54
                ),
                composer,
                0
            );
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }

        return Unit.INSTANCE;
    }
}
