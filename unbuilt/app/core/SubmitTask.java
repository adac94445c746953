/*
 * Defers a call to the owner's downloadCore.dispatch with key, delay, type and the two parameter
 * objects, passing null for the extra and config arguments. onConfirmClicked builds this task with
 * type 2.
 */
package app.core;

import app.model.DownloadParams;
import app.model.ListenerParams;

public final class SubmitTask implements Runnable {

    public final AppDownloader owner;
    public final String key;
    public final long delay;
    public final int type;
    public final DownloadParams params;
    public final ListenerParams listenerParams;

    public SubmitTask(AppDownloader owner, String key, long delay, int type, DownloadParams params, ListenerParams listenerParams) {
        this.owner = owner;
        this.key = key;
        this.delay = delay;
        this.type = type;
        this.params = params;
        this.listenerParams = listenerParams;
    }

    @Override
    public final void run() {
        owner.downloadCore.dispatch(key, delay, type, params, listenerParams, null, null);
    }
}
