/*
 * Wraps a non-null byte array as an engine Resource whose size is the array length. The array is
 * stored and returned as given, not copied, and recycle releases nothing.
 */
package app.data.resource;

import androidx.annotation.NonNull;

import util.Preconditions;

import engine.Resource;

public final class ByteArrayResource implements Resource<byte[]> {
    public final byte[] data;

    @Override // engine.Resource
    public void recycle() {
    }

    @Override // engine.Resource
    @NonNull
    public byte[] get() {
        return this.data;
    }

    @Override // engine.Resource
    public int getSize() {
        return this.data.length;
    }

    public ByteArrayResource(byte[] data) {
        // Rejecting null here lets get and getSize use data without further checks.
        Preconditions.checkNotNull(data);
        this.data = data;
    }

    @Override // engine.Resource
    @NonNull
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }
}
