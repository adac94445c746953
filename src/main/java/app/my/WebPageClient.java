/*
 * Forwards WebView page events to three callbacks. Page start and page finish each pass the URL,
 * and a received resource error passes the WebResourceError. Each override calls the WebViewClient
 * superclass first, then its callback.
 */
package app.my;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.jvm.functions.Function1;

public final class WebPageClient extends WebViewClient {
    public final Function1 onPageStart;
    public final Function1 onPageFinish;
    public final Function1 onError;

    public WebPageClient(Function1 onPageStart, Function1 onPageFinish, Function1 onError) {
        this.onPageStart = onPageStart;
        this.onPageFinish = onPageFinish;
        this.onError = onError;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // A null URL is passed on as an empty string, so this callback always receives a non-null
        // String.
        this.onPageFinish.invoke(url == null ? "" : url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.onPageStart.invoke(url == null ? "" : url);
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // The error object is handed over unchanged, with no substitution like the one made for
        // URLs.
        this.onError.invoke(error);
    }
}
