/*
 * Offers one shared ContextKey object through the static instance field.
 */
package app.coroutine;

public final class InterceptorKey implements ContextKey {
    public static final InterceptorKey instance = new InterceptorKey();
}
