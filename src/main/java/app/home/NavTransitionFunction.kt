/*
 * Picks one of several small callbacks by a fixed id, so one class can serve as many lambdas. Ids
 * 0 to 4 handle web view and navigation callbacks, ids 5 to 8 build slide-and-fade transitions
 * from the order of two routes, and ids 9 upward turn a width into a signed offset that the
 * transition branches use as their slide lambdas.
 */
package app.home

import android.webkit.WebResourceError
import android.webkit.WebView
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry
import androidx.navigation.PopUpToBuilder
import app.ui.nav.MainScaffoldContent

// One function object for several small callbacks; `id` selects which one runs.
@Suppress("UNCHECKED_CAST")
class NavTransitionFunction(val id: Int) : Function1<Any?, Any?> {
  /**
   * Every branch casts arg with as, so a wrong type or null for that id throws.
   */
  override fun invoke(arg: Any?): Any? {
    return when (id) {
      // Ids 0 to 3 do nothing beyond the cast and return Unit.
      0 -> {
        val view = arg as WebView
        Unit
      }
      1 -> {
        val text = arg as String
        Unit
      }
      2 -> {
        val text = arg as String
        Unit
      }
      3 -> {
        val error = arg as WebResourceError
        Unit
      }
      4 -> {
        val builder = arg as PopUpToBuilder
        // Keeps the state of popped destinations so it can be restored later.
        builder.saveState = true
        Unit
      }
      5 -> {
        val scope = arg as AnimatedContentTransitionScope<NavBackStackEntry>
        // Direction comes only from comparing the two route indices, not from whether the entry
        // was pushed or popped.
        val oldIdx = MainScaffoldContent.routeToIndex(scope.initialState.destination.route)
        val newIdx = MainScaffoldContent.routeToIndex(scope.targetState.destination.route)
        // Equal indices get a zero-length fade, so the switch is instant.
        if (newIdx > oldIdx)
          // Moving to a higher index, id 9 returns the width unchanged, so on a 1080-pixel screen
          // the page starts at x 1080 and slides to 0 over 250 ms while fading in.
          slideInHorizontally(tween(250), NavTransitionFunction(9) as (Int) -> Int).plus(fadeIn(tween(250), 0.0f))
        else
          if (newIdx < oldIdx)
            // Id 10 negates the width, so the page enters from -1080.
            slideInHorizontally(tween(250), NavTransitionFunction(10) as (Int) -> Int).plus(fadeIn(tween(250), 0.0f))
          else
            fadeIn(tween(0), 0.0f)
      }
      6 -> {
        val scope = arg as AnimatedContentTransitionScope<NavBackStackEntry>
        val oldIdx = MainScaffoldContent.routeToIndex(scope.initialState.destination.route)
        val newIdx = MainScaffoldContent.routeToIndex(scope.targetState.destination.route)
        if (newIdx > oldIdx)
          // Id 13 reaches the else branch and negates the width, so the old page leaves to the
          // left while the new one arrives from the right.
          slideOutHorizontally(tween(250), NavTransitionFunction(13) as (Int) -> Int).plus(fadeOut(tween(250), 0.0f))
        else
          if (newIdx < oldIdx)
            slideOutHorizontally(tween(250), NavTransitionFunction(9) as (Int) -> Int).plus(fadeOut(tween(250), 0.0f))
          else
            fadeOut(tween(0), 0.0f)
      }
      // Ids 7 and 8 use different offset ids with the same signs, so they animate like 5 and 6.
      7 -> {
        val scope = arg as AnimatedContentTransitionScope<NavBackStackEntry>
        val oldIdx = MainScaffoldContent.routeToIndex(scope.initialState.destination.route)
        val newIdx = MainScaffoldContent.routeToIndex(scope.targetState.destination.route)
        if (newIdx > oldIdx)
          slideInHorizontally(tween(250), NavTransitionFunction(9) as (Int) -> Int).plus(fadeIn(tween(250), 0.0f))
        else
          if (newIdx < oldIdx)
            slideInHorizontally(tween(250), NavTransitionFunction(12) as (Int) -> Int).plus(fadeIn(tween(250), 0.0f))
          else
            fadeIn(tween(0), 0.0f)
      }
      8 -> {
        val scope = arg as AnimatedContentTransitionScope<NavBackStackEntry>
        val oldIdx = MainScaffoldContent.routeToIndex(scope.initialState.destination.route)
        val newIdx = MainScaffoldContent.routeToIndex(scope.targetState.destination.route)
        if (newIdx > oldIdx)
          slideOutHorizontally(tween(250), NavTransitionFunction(11) as (Int) -> Int).plus(fadeOut(tween(250), 0.0f))
        else
          if (newIdx < oldIdx)
            slideOutHorizontally(tween(250), NavTransitionFunction(9) as (Int) -> Int).plus(fadeOut(tween(250), 0.0f))
          else
            fadeOut(tween(0), 0.0f)
      }
      // Only id 9 keeps the sign; every other id, including unknown ones, negates.
      9 -> arg as Int
      10 -> -(arg as Int)
      11 -> -(arg as Int)
      12 -> -(arg as Int)
      else -> -(arg as Int)
    }
  }
}
