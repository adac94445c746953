/*
 * Runnable that defers one of two actions chosen by type. Type 0 passes the owner's short info to
 * each DownloadStatusListener in CardUpdate.snapshot of its listeners. Any other type shows
 * message 13 with fixed text through the UI factory, using the owner's model.
 */
package app.exitinfo;

import app.listener.DownloadStatusListener;

public final class InstallCallbackTask implements Runnable {
    public final int type;
    public final DownloadHandler owner;


    public InstallCallbackTask(DownloadHandler owner, final int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                DownloadHandler download = this.owner;

                for (Object listener : CardUpdate.snapshot(download.listeners)) {
                    ((DownloadStatusListener) listener).onInstalled(download.getShortInfo());
                }

                return;
            default:
                DramaHeaderClick.getUiFactory().showMessage(13, DramaHeaderClick.getContext(), this.owner.model, "已恢复下载", null, 0);
        }
    }
}
