/*
 * Lazily produces one Object; SafeCall.execute returns what it gives.
 */
package app.safecall;

public interface ThrowingSupplier {
    Object get();
}
