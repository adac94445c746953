/*
 * Switchable hook that receives an uncaught throwable and its thread, and returns a flag.
 */
package app.crash;

public interface CrashFilter {
	boolean isEnabled();

	boolean onUncaught(Throwable thr, Thread thread);
}
