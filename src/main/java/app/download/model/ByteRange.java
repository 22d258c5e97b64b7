/*
 * An immutable pair of offsets for one part of a file. For example, start 0 and end 99 covers 100
 * bytes.
 */
package app.download.model;

/**
 * One byte range of a file, start and end inclusive.
 */
public final class ByteRange {
    public final long start;
    public final long end;

    public ByteRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public String toString() {
        return "ByteRange[" + start + "-" + end + "]";
    }
}
