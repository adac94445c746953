/*
 * A Sink that exposes its Buffer and chainable write methods for bytes, numbers, UTF-8 text and
 * ByteStrings. It can also be used as an NIO WritableByteChannel.
 */
package sink;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

import okio.ByteString;
import okio.Source;

public interface BufferedSink extends Sink, WritableByteChannel {
    Buffer getBuffer();

    BufferedSink emitCompleteSegments();

    /**
     * The only method here declared to throw IOException, and the only write that returns a long
     * instead of the sink.
     */
    long writeAll(Source source) throws IOException;

    BufferedSink write(byte[] source);

    BufferedSink write(byte[] source, int offset, int byteCount);

    BufferedSink writeByte(int b);

    BufferedSink writeShort(int s);

    BufferedSink writeInt(int i);

    BufferedSink writeUtf8(String string);

    @Override
    void flush();

    BufferedSink writeHexadecimalUnsignedLong(long v);

    BufferedSink writeDecimalLong(long v);

    BufferedSink writeByteString(ByteString byteString);
}
