/*
 * A single (Any?) -> Unit whose target and argument types depend on kind: kind 2 starts
 * DramaDetailActivity from a Context, and every other kind configures a NavOptionsBuilder against
 * a NavHostController.
 */
package ads.banner

import android.content.Context
import android.content.Intent
import androidx.navigation.NavHostController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder
import app.home.NavTransitionFunction
import com.telvomex.page.details.DramaDetailActivity

/**
 * Callback picked by kind: 2 opens the drama detail for the drama id it is given (target: the
 * Context to start it from); 4 is the bottom bar's NavOptionsBuilder (target: the NavHostController):
 * pop up to the start destination saving its state, single top, restore state.
 */
class NavigationCallback(private val target: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            2 -> {
                // For kind 2, target must be a Context and p1 an Int; otherwise the casts throw
                // ClassCastException.
                val context = target as Context
                context.startActivity(Intent(context, DramaDetailActivity::class.java).putExtra("skitsId", p1 as Int))
            }
            else -> {
                // Any kind other than 2 lands here, so target must be a NavHostController and p1 a
                // NavOptionsBuilder.
                val options = p1 as NavOptionsBuilder
                options.popUpTo((target as NavHostController).graph.findStartDestination().id) { NavTransitionFunction(4)(this) }
                options.launchSingleTop = true
                options.restoreState = true
            }
        }
    }
}
