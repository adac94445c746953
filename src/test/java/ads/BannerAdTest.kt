/*
 * Robolectric tests that open MainActivity on the page_mine route and poll the window for a view
 * labelled 广告, which shows whether BannerAdManager attached a banner. One test checks that
 * destroying the screen detaches and destroys the ad, and that a later screen gets a new banner.
 * The other checks that a failed load does not stop the next screen from loading one.
 */
package ads

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ads.BannerAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.telvomex.MainActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import testutil.TestBackend
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BannerAdTest {
    @Before
    fun freshManager() {
        // the manager is a process-wide object; an earlier test's destroy blocks new banners
        BannerAdManager.allowed = true
        BannerAdManager.loading = false
        BannerAdManager.bannerAd = null
    }

    @After
    fun loadsSucceed() { TTAdSdk.StandIn.failLoads = false }

    @Test
    fun theMyScreensBannerIsAttachedAndDestroyedWithTheScreen() {
        val controller = openMyScreen()
        val banner = waitForAd(controller)
        assertNotNull("the banner is attached to the My screen", banner)
        val ad = BannerAdManager.bannerAd!!

        // Drives the activity through the end of its lifecycle, which is what removes the banner
        // from its parent.
        controller.pause().stop().destroy()
        assertNull(banner!!.parent)
        assertNull("the ad is destroyed", ad.expressAdView)

        // once the cooldown that the destroy starts has passed (on the wall clock), a new screen gets a banner again
        BannerAdManager.lastDestroyTime -= 181_000
        assertNotNull(waitForAd(openMyScreen()))
    }

    @Test
    fun aFailedLoadLetsTheNextScreenLoadItsBanner() {
        TTAdSdk.StandIn.failLoads = true
        assertNull(waitForAd(openMyScreen()))
        TTAdSdk.StandIn.failLoads = false
        assertNotNull(waitForAd(openMyScreen()))
    }

    private fun openMyScreen(): ActivityController<MainActivity> {
        TestBackend.url()
        return Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("targetRoute", "page_mine")).setup()
    }

    private fun waitForAd(controller: ActivityController<MainActivity>): View? {
        // Polls up to 50 times, idling the main looper for 50 ms each time, so a banner has 2.5 s
        // of simulated time to appear.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Returns on the first ad found; continue keeps polling while none is found.
            return findAd(controller.get().window.decorView) ?: continue
        }
        return null
    }

    private fun findAd(v: View): View? = when {
        v is TextView && v.text.toString() == "广告" -> v
        // Searches the child views depth-first and returns the first match.
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findAd(v.getChildAt(it)) }
        else -> null
    }
}
