/*
 * Declares a keyed coroutine context that can wrap a continuation and later release that wrapped
 * continuation.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;

public interface InterceptingContext extends KeyedCoroutineContext {
    Continuation interceptContinuation(Continuation continuation);

    void releaseInterceptedContinuation(Continuation continuation);
}
