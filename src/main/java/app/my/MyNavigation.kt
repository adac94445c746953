/*
 * Context extensions the My tab uses to leave its own screen. navigateTo starts MyListDetails with
 * the route string as its "msg" extra. openUrl hands a link to whichever app handles ACTION_VIEW
 * and shows a toast when none does. findActivity walks down through nested ContextWrapper base
 * contexts until it reaches an Activity, and returns null if the chain ends first. ScreenRoutes
 * and AppConstants hold the strings passed into these calls.
 */
package app.my

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.telvomex.page.my.MyListDetails

/** The My tab's sub-pages: a route is the page title that MyListDetails shows (extra "msg"). */
object ScreenRoutes {
    const val RECENTLY_WATCHED = "最近观看"
    const val FAQ = "常见问题"
}

object AppConstants {
    const val TERMS_URL = "https://a.site.example/terms.html"
    const val PRIVACY_URL = "https://a.site.example/policy.html"
}

/** Opens the My tab's sub-page for [route]. */
fun Context.navigateTo(route: String) {
    startActivity(Intent(this, MyListDetails::class.java).putExtra("msg", route))
}

/** Opens [url] in the browser; without one a toast says so. */
fun Context.openUrl(url: String) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(this, "打开失败，请稍后再试。", Toast.LENGTH_SHORT).show()
    }
}

/** The Activity behind a Compose context, or null. */
fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
