/*
 * Handles clicks on the drama detail screen, choosing the action by the kind fixed at
 * construction. Kind 0 opens the drama's weLink in an outside browsable app, with a toast when the
 * link is missing or fails to launch. Any other kind opens a new detail screen for a recommended
 * drama's id.
 */
package app.detail.compose

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.ads.InterstitialAdManager
import com.telvomex.dao.Drama
import com.telvomex.dao.RecommendDrama
import com.telvomex.page.details.DramaDetailActivity

class DramaDetailClickHandler(
    private val activity: DramaDetailActivity,
    private val kind: Int
) : Function1<Any?, Unit> {
    /**
     * kind 0 expects the screen's (Drama, chapter) pair and any other kind a RecommendDrama;
     * another argument type throws ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val drama = (p1 as Pair<*, *>).first as Drama
                val weLink = drama.weLink
                // A null or blank link is reported as a network error instead of being launched.
                if (weLink != null && !weLink.isBlank()) {
                    try {
                        val uri = Uri.parse(weLink)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        Toast.makeText(activity, "打开失败，请稍后再试。", Toast.LENGTH_SHORT).show()
                        InterstitialAdManager.open(activity)
                    }
                } else {
                    Toast.makeText(activity, "网络异常，请点击重试。", Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                val skitsId = (p1 as RecommendDrama).id
                // An id of 0 is skipped, so no screen opens for it.
                if (skitsId != 0) {
                    val intent = Intent(activity, DramaDetailActivity::class.java)
                    intent.putExtra("skitsId", skitsId)
                    activity.startActivity(intent)
                }
            }
        }
    }

}
