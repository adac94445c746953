package startup

/** Start-up time stamps (SystemClock.elapsedRealtime). */
object StartupTimes {
    /** Set when the splash screen is created. */
    var splashStartTime: Long = 0L
}
