package download;

/**
 * Listener told through start and stop; neither carries data.
 */
public interface StatusListener {
    void start();
    void stop();
}
