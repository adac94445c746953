/*
 * Extends Kotlin's CoroutineContext so every implementation must report its own ContextKey.
 */
package app.coroutine;

import kotlin.coroutines.CoroutineContext;

public interface KeyedCoroutineContext extends CoroutineContext {
    ContextKey getKey();
}
