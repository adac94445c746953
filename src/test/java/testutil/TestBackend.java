/*
 * The first call in a JVM starts BackendServer and stores its base URL in the telvomex.baseUrl
 * system property; later calls, or a property set beforehand, skip the start.
 */
package testutil;

import stubs.server.BackendServer;

/** Starts the backend's stand-in once per test JVM and points the app's base-URL setting at it. */
public final class TestBackend {
    private TestBackend() {
    }

    public static String url() {
        String url = System.getProperty("telvomex.baseUrl");
        if (url == null) {
            url = BackendServer.start(0).baseUrl();
            System.setProperty("telvomex.baseUrl", url);
        }
        return url;
    }
}
