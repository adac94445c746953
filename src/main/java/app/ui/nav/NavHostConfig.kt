/*
 * Registers the three page routes on a NavGraphBuilder and opens the detail screen for a tapped
 * star item. Both paths take their argument as Any and cast it, so the caller must pair the kind
 * with the matching value type. MainScaffoldContent uses kind 0 as its NavHost builder.
 */
package app.ui.nav

import android.content.Intent
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.navigation.NavGraphBuilder
import androidx.compose.runtime.currentComposer
import androidx.navigation.compose.composable
import com.telvomex.dao.StarItem
import com.telvomex.page.details.DramaDetailActivity

/**
 * One class, two roles picked by kind: 0 builds the nav graph, any other kind handles a
 * star-item click.
 */
class NavHostConfig(
    val activity: ComponentActivity,
    val kind: Int
) : Function1<Any, Unit> {
    /**
     * Passing a value that does not match the kind, such as a StarItem with kind 0, fails at the
     * cast.
     */
    override fun invoke(value: Any) {
        when(kind) {
            0 -> {
                val builder = value as NavGraphBuilder
                // The star and home routes share ScreenContent and differ only in the index 0 or
                // 1, which selects the screen shown.
                builder.composable(
                    route = "page_star",
                    content = { ScreenContent(activity, 0).invoke(this, it, currentComposer, 0) }
                )
                builder.composable(
                    route = "page_home",
                    content = { ScreenContent(activity,1).invoke(this, it, currentComposer, 0) }
                )
                builder.composable(
                    route = "page_mine",
                    content = { NavHostLambdas.myPageContent.invoke(this, it, currentComposer, 0) }
                )
                return
            }
            else -> {
                val item = value as StarItem
                Log.d("StarListScreen", "click star item id=" + item.id)
                val id = item.id
                // The id travels under the "skitsId" extra, so the detail activity must read that
                // same key.
                val intent = Intent(activity,
                       DramaDetailActivity::class.java)
                intent.putExtra("skitsId", id)
                // The intent is started from the held activity, so it joins that activity's task.
                activity.startActivity(intent)
            }
        }
    }
}
