/*
 * Process-wide static state: two shared, mutable lists and a flag that starts false. This class
 * never fills the lists or sets the flag.
 */
package helper;

import java.util.LinkedList;

/**
 * Video decoders that must not be used on this device, filled once by the home screen: whole
 * decoder names, and name prefixes compared in lower case.
 */
public final class DecoderBlocklist {
    public static boolean initialized = false;
    public static final LinkedList<String> blockedDecoders = new LinkedList<>();
    public static final LinkedList<String> blockedDecoderPrefixes = new LinkedList<>();

    private DecoderBlocklist() {
    }
}
