package sink;

import java.io.Closeable;
import java.io.Flushable;

/**
 * Closeable, flushable destination that takes byteCount bytes from a Buffer and exposes a Timeout.
 */
public interface Sink extends Closeable, Flushable {
    void write(Buffer buffer, long byteCount);

    @Override
    void flush();

    @Override
    void close();

    Timeout timeout();
}
