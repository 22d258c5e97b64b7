package reader;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Charset settings of the cache journal files. */
public final class AppSession {

    /** The one charset a {@link LineReader} reads: the journal is written in US-ASCII. */
    public static final Charset SUPPORTED_CHARSET = StandardCharsets.US_ASCII;
}
