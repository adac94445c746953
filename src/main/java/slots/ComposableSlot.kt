package slots

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/** A composable body written out by hand: it is given its Composer and change flags as the last two arguments. */
interface ComposableSlot<P1, P2, P3, R> : (P1, P2, P3) -> R

/**
 * Runs [content] in [composer]'s composition from such a hand-written body. On the JVM a composable lambda is a
 * (Composer, Int) function, and the Compose runtime invokes it so; 1 forces it to run rather than skip.
 */
@Suppress("UNCHECKED_CAST")
fun runComposable(composer: Composer, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit)(composer, 1)
}
