/*
 * Random-access list view over an array of ByteStrings, with a parallel int array of offsets kept
 * alongside. Size and get read the segments array directly. Contains, indexOf and lastIndexOf
 * reject non-ByteString arguments before delegating to the superclass.
 */
package sink;

import java.util.RandomAccess;

import okio.ByteString;

public final class ByteStringList extends kotlin.collections.f implements RandomAccess {

    public final ByteString[] segments;

    public final int[] segmentOffsets;

    public ByteStringList(ByteString[] segments, int[] segmentOffsets) {
        super(0);
        this.segments = segments;
        this.segmentOffsets = segmentOffsets;
    }

    @Override
    public final boolean contains(Object obj) {
        // A non-ByteString argument returns false at once instead of reaching the superclass
        // search.
        if (!(obj instanceof ByteString)) {
            return false;
        }
        return super.contains((ByteString) obj);
    }

    @Override
    public final Object get(int i) {
        // Indexes the array directly, so an out-of-range index throws
        // ArrayIndexOutOfBoundsException.
        return this.segments[i];
    }

    @Override
    public final int getSize() {
        return this.segments.length;
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof ByteString)) {
            return -1;
        }
        return super.indexOf((ByteString) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof ByteString)) {
            return -1;
        }
        return super.lastIndexOf((ByteString) obj);
    }
}
