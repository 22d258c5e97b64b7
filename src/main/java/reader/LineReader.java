/*
 * Reads newline-terminated lines from a file stream through an 8192-byte buffer, with pos and end
 * marking the unread bytes. readLine first looks for a line inside the buffer. If none ends there,
 * it copies the rest into a growing output stream and refills until a newline appears. Reads and
 * close lock on the stream, and after close the buffer is null, so further reads throw.
 */
package reader;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public final class LineReader implements Closeable {
    public byte[] buf;
    public final Charset charset;
    public int end;
    public int pos;
    public final InputStream stream;

    /**
     * Only AppSession.SUPPORTED_CHARSET is accepted; a null charset throws NullPointerException
     * through throw null.
     */
    public LineReader(FileInputStream in, Charset charset) {
        if (charset == null) {
            throw null;
        } else if (charset.equals(AppSession.SUPPORTED_CHARSET)) {
            this.stream = in;
            this.charset = charset;
            this.buf = new byte[8192];
        } else {
            throw new IllegalArgumentException("Unsupported encoding");
        }
    }

    public final String readLine() throws IOException {
        synchronized (this.stream) {
            byte[] buffer = this.buf;
            if (buffer != null) {
                // An empty buffer is refilled first; a stream already at its end throws
                // EOFException instead of returning null.
                if (this.pos >= this.end) {
                    int read = this.stream.read(buffer, 0, buffer.length);
                    if (read != -1) {
                        this.pos = 0;
                        this.end = read;
                    } else {
                        throw new EOFException();
                    }
                }
                // A line ends at '\n' (10); a '\r' (13) right before it is dropped
                for (int i = this.pos; i != this.end; i++) {
                    if (this.buf[i] == 10) {
                        int start = this.pos;
                        // For bytes a b \r \n at pos 0, i is 3 and buf[2] is 13, so the length is
                        // 2 and the string is ab; an empty line, where i equals pos, has length 0.
                        String res = new String(this.buf, start, (i == start || this.buf[i + -1] != 13) ? i - start : (i - 1) - start, this.charset.name());
                        this.pos = i + 1;
                        return res;
                    }
                }
                // Initial capacity covers the leftover bytes plus 80 spare. toString drops one
                // trailing carriage return, which also handles a \r that ended the previous
                // buffer.
                ByteArrayOutputStream out = new ByteArrayOutputStream((this.end - this.pos) + 80) {
                    @Override
                    public final String toString() {
                        int count = this.count;
                        if (count <= 0 || this.buf[count - 1] != 13) {
                            count = this.count;
                        } else {
                            count--;
                        }
                        try {
                            return new String(this.buf, 0, count, LineReader.this.charset.name());
                        } catch (UnsupportedEncodingException e) {
                            throw new AssertionError(e);
                        }
                    }
                };
                while (true) {
                    out.write(this.buf, this.pos, this.end - this.pos);
                    // end is set to -1 before refilling, so if read throws, pos >= end forces a
                    // fresh read on the next call.
                    this.end = -1;
                    InputStream inputStream = this.stream;
                    byte[] bytes = this.buf;
                    int read = inputStream.read(bytes, 0, bytes.length);
                    if (read != -1) {
                        this.pos = 0;
                        this.end = read;
                        for (int j = 0; j != this.end; j++) {
                            if (this.buf[j] == 10) {
                                int start = this.pos;
                                if (j != start) {
                                    out.write(this.buf, start, j - start);
                                }
                                this.pos = j + 1;
                                return out.toString();
                            }
                        }
                    } else {
                        // Bytes of an unterminated final line stay in out and are discarded when
                        // EOF is thrown, so such a line is never returned.
                        throw new EOFException();
                    }
                }
            } else {
                throw new IOException("LineReader is closed");
            }
        }
    }

    @Override
    public final void close() throws IOException {
        synchronized (this.stream) {
            if (this.buf != null) {
                this.buf = null;
                this.stream.close();
            }
        }
    }
}
