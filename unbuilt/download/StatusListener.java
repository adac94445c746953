package download;

/**
 * Listener told through onStart and onStop; neither carries data.
 */
public interface StatusListener {
    void onStart();
    void onStop();
}
