/*
 * Unchecked wrapper that SafeCall rethrows without reporting it.
 */
package app.safecall;

public final class WrappedException extends RuntimeException {

    public WrappedException(Throwable thr) {
        super(thr);
    }
}
