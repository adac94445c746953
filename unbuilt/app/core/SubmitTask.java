package app.core;

import app.model.DownloadParams;
import app.model.ListenerParams;

/**
 * Hands a submitted download to the owner's core from a Runnable, so a caller can wrap it in
 * SafeCall.
 */
public final class SubmitTask implements Runnable {

    public final AppDownloader owner;
    public final String key;
    public final long delay;
    public final int type;
    public final DownloadParams listener1;
    public final ListenerParams listener2;

    public SubmitTask(AppDownloader owner, String key, long delay, int type, DownloadParams listener1, ListenerParams listener2) {
        this.owner = owner;
        this.key = key;
        this.delay = delay;
        this.type = type;
        this.listener1 = listener1;
        this.listener2 = listener2;
    }

    @Override
    public final void run() {
        // delay fills the time argument; the event extra and config are always null on this path.
        owner.downloadCore.dispatch(key, delay, type, listener1, listener2, null, null);
    }
}
