/*
 * Notifies the callback registered for one URL. It finds the DownloadCallback that
 * downloadCore.cache holds for the URL, or for its resolved key when URL filtering is enabled in
 * settings, and calls onNotify with the stored flag.
 */
package app.core;

import app.exitinfo.AppSettings;
import app.exitinfo.DownloadCallback;
import app.exitinfo.DownloadNotifier;
import app.exitinfo.UrlResolver;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class CacheLookupTask implements Runnable {

    public final AppDownloader owner;
    public final String url;
    public final boolean notify;

    public CacheLookupTask(AppDownloader owner, String url, boolean notify) {
        this.owner = owner;
        this.url = url;
        this.notify = notify;
    }

    @Override
    public final void run() {
        ConcurrentHashMap cache = owner.downloadCore.cache;
        if (!TextUtils.isEmpty(url)) {
            JSONObject settings = AppSettings.getSettings();
            // Filtering is on only when the setting is exactly 1; a missing key counts as 0.
            boolean filtered = settings.optInt("filter_download_url_key", 0) == 1;
            UrlResolver resolver = UrlResolver.instance;
            String resolved = resolver.resolve(url);
            DownloadCallback callback;
            // Example: with the setting at 1 and the resolver returning "k", the callback is read
            // under "k". With the setting at 0, or an empty resolved key, it is read under the raw
            // URL. When no callback is found, nothing is notified.
            if (filtered && !TextUtils.isEmpty(resolved)) {
                callback = (DownloadCallback) cache.get(resolved);
            } else {
                callback = (DownloadCallback) cache.get(url);
            }
            if (callback != null) {
                ((DownloadNotifier) callback).onNotify(notify);
            }
        }
    }
}
