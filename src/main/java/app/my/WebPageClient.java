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

    public WebPageClient(Function1 function1, Function1 function12, Function1 function13) {
        this.onPageStart = function1;
        this.onPageFinish = function12;
        this.onError = function13;
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        // A null URL becomes an empty string, so the callback never receives null.
        this.onPageFinish.invoke(str == null ? "" : str);
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        // Same null-to-empty rule as on finish.
        this.onPageStart.invoke(str == null ? "" : str);
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        // The error is forwarded unchanged; it can concern a subresource, not only the main page.
        this.onError.invoke(webResourceError);
    }
}
