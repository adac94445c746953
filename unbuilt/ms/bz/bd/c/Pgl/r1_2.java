/*
 * Sends one HTTP or HTTPS request per call and returns a two-element array: the status code as a
 * string and the response body bytes. e, f and g all go through h: e sends no body, f writes the
 * given body, and g streams a successful response to a file path instead of to memory. h builds an
 * SSL socket factory on the first HTTPS call and reuses it, sets fixed and optional request
 * headers, and stores the URL and start time in a pblw.pgla object. On any exception it passes the
 * status, URL, a response header and the elapsed time to pblw.a, if that is set.
 */
package ms.bz.bd.c.Pgl;

import com.volcengine.mobsecBiz.matrix.pgla;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public final class r1_2 extends pblx {
    /**
     * Built once by h under a class-wide lock and reused by later HTTPS calls on this instance.
     */
    public SSLSocketFactory a;

    @Override
    public final Object[] e(String url, String headerArg, String headerValue) {
        return h(url, null, headerArg, headerValue, null, false);
    }

    @Override
    public final Object[] f(String url, byte[] body, String headerArg, String headerValue) {
        pgla.a(0x1000001, 0, 0L, "", new byte[0]);
        return h(url, body, headerArg, headerValue, null, true);
    }

    @Override
    public final Object[] g(String url, String outputPath, String headerValue) {
        // g passes no body and no third-argument header; only its last argument can add a header.
        return h(url, null, null, headerValue, outputPath, false);
    }

    public final Object[] h(String url, byte[] body, String headerArg, String headerValue,
                            String outputPath, boolean sendBody) {
        // Stays -1 if an exception happens before a response code is read, and that -1 is both
        // returned and reported.
        int status = -1;
        pblw.pgla info = new pblw.pgla();
        BufferedInputStream input = null;
        DataOutputStream output = null;
        HttpURLConnection connection = null;
        byte[] bytes = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();

            // SSL setup applies only to HTTPS; a failure is swallowed and the connection keeps its
            // default socket factory.
            if (connection instanceof HttpsURLConnection) {
                try {
                    if (a == null) {
                        synchronized (r1_2.class) {
                            if (a == null) {
                                SSLContext sslContext = SSLContext.getInstance(
                                        (String) pgla.a(0x1000001, 0, 0L, "", new byte[0]));
                                // Null key managers, trust managers and random source make the
                                // context use the platform defaults.
                                sslContext.init(null, null, null);
                                a = sslContext.getSocketFactory();
                            }
                        }
                    }
                    if (a != null) {
                        ((HttpsURLConnection) connection).setSSLSocketFactory(a);
                    }
                } catch (Exception e) {
                    // ignore SSL config failures
                }
            }

            // Connecting may take up to 10 seconds, and each read up to 5 seconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(5000);
            connection.setRequestProperty(
                    (String) pgla.a(0x1000001, 0, 0L, "", new byte[0]),
                    (String) pgla.a(0x1000001, 0, 0L, "", new byte[0]));
            connection.setRequestProperty(
                    (String) pgla.a(0x1000001, 0, 0L, "", new byte[0]),
                    (String) pgla.a(0x1000001, 0, 0L, "", new byte[0]));
            connection.setRequestProperty(
                    (String) pgla.a(0x1000001, 0, 0L, "", new byte[0]),
                    (String) pgla.a(0x1000001, 0, 0L, "", new byte[0]));
            connection.setRequestProperty(
                    (String) pgla.a(0x1000001, 0, 0L, "", new byte[0]),
                    (String) pgla.a(0x1000001, 0, 0L, "", new byte[0]));
            // A null, empty or whitespace-only argument adds no header; any other value is
            // formatted into the header's value.
            if (headerArg != null && headerArg.trim().length() > 0) {
                connection.setRequestProperty(
                        (String) pgla.a(0x1000001, 0, 0L, "", new byte[0]),
                        String.format((String) pgla.a(0x1000001, 0, 0L, "", new byte[0]), headerArg));
            }
            if (headerValue != null && headerValue.trim().length() > 0) {
                connection.setRequestProperty(
                        (String) pgla.a(0x1000001, 0, 0L, "", new byte[0]), headerValue);
            }

            // Recorded before the body is sent, so the elapsed time reported on failure includes
            // the upload and the wait for a response.
            info.b = url;
            info.a = System.currentTimeMillis();

            // Only f sets sendBody; a null body here makes write throw, which takes the failure
            // path.
            if (sendBody) {
                connection.setRequestMethod((String) pgla.a(0x1000001, 0, 0L, "", new byte[0]));
                connection.setDoOutput(true);
                output = new DataOutputStream(connection.getOutputStream());
                output.write(body);
                output.flush();
            }

            // Sends the request if it has not gone yet and blocks until the response headers
            // arrive.
            status = connection.getResponseCode();
            info.a(connection.getHeaderField(
                    (String) pgla.a(0x1000001, 0, 0L, "", new byte[0])), status);

            // Only 200 reads the body; any other status returns the status with null bytes, so a
            // 404 gives {"404", null}.
            if (status == HttpURLConnection.HTTP_OK) {
                input = new BufferedInputStream(connection.getInputStream());
                // With an output path the body goes to the file, and the returned bytes stay null.
                OutputStream sink = (outputPath != null)
                        ? new FileOutputStream(outputPath)
                        : new ByteArrayOutputStream();
                byte[] buffer = new byte[256];
                int read;
                // read returns -1 at end of stream, and the loop also stops on 0.
                while ((read = input.read(buffer)) > 0) {
                    sink.write(buffer, 0, read);
                }
                sink.flush();
                if (sink instanceof ByteArrayOutputStream) {
                    bytes = ((ByteArrayOutputStream) sink).toByteArray();
                }
                sink.close();
            }
            return new Object[]{String.valueOf(status), bytes};
        } catch (Exception e) {
            // failed requests are reported to the monitor and return no body
            pgla.a(0x1000001, 0, 0L, "", new byte[0]);
            // The connection is null if the URL could not be parsed or opened, and then no header
            // is read.
            String responseHeader = connection != null
                    ? connection.getHeaderField((String) pgla.a(0x1000001, 0, 0L, "", new byte[0]))
                    : null;
            pblw monitor;
            // Reads the shared pblw.a under pblw's class lock; when it is null the failure is not
            // reported.
            synchronized (pblw.class) {
                monitor = pblw.a;
            }
            if (monitor != null) {
                long now = System.currentTimeMillis();
                monitor.f(status, info.b, responseHeader, now - info.a, info.a);
            }
            return new Object[]{String.valueOf(status), null};
        } finally {
            // Runs on every path, including after the returns in try and catch.
            pblx.c(input);
            pblx.d(output);
            if (connection != null) {
                try {
                    // Failures in disconnect are caught, so they never replace the array already
                    // being returned.
                    connection.disconnect();
                } catch (Exception e) {
                    pgla.a(0x1000001, 0, 0L, "", new byte[0]);
                }
            }
        }
    }
}
