/*
 * Contract for deleting a file, which may fail with IOException.
 */
package app.files;

import java.io.File;
import java.io.IOException;

public interface FileDeleter {
    FileDeleterHelper helper = new FileDeleterHelper();
    void delete(File file) throws IOException;
}
