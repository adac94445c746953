package download;

import android.net.Uri;

/**
 * Builds an android.net.Uri from one int and two strings.
 */
public interface UriBuilder {
    Uri builderUrl(int i, String str, String str2);
}
