/*
 * Single-method callback taking the item argument together with an Action.
 */
package download;

public interface DownloadCallback {
    void callback(com.ss.android.socialbase.downloader.h.b item, Action action);
}
