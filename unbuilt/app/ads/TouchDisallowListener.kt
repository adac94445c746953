/*
 * Installed as a view's touch listener, it acts on every event, and only when the direct parent is
 * a ViewGroup.
 */
package app.ads

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

/**
 * 要求父層不要攔截觸控事件；本身不消耗事件（回傳 false）。
 */
class TouchDisallowListener : View.OnTouchListener {
    override fun onTouch(v: View, e: MotionEvent): Boolean {
        (v.parent as? ViewGroup)?.requestDisallowInterceptTouchEvent(true)
        return false
    }
}
