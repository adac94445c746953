package app.ui.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import app.my.MyScreen
import kotlin.jvm.functions.Function4
import slots.runComposable

// ★ composable 目的地内容的显式 lambda
//     (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit
object MyPageContent : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    /**
     * Scope, entry, composer and changed are ignored, so every destination using this object shows
     * the same MyScreen() content.
     */
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) = runComposable(composer) {
        // 显示页面内容 MyScreen()
        MyScreen()
    }
}
