/*
 * Abstract supplier of a byte array; each subclass decides how getBytes produces it.
 */
package app.text;

public abstract class ByteProvider {
    public abstract byte[] getBytes();
}
