/*
 * Combines an int with another key: the digest gets the inner key's bytes first, then the int.
 * Equality needs both parts equal.
 */
package app.key;

import androidx.annotation.NonNull;

import g0.m_2;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import l.e_2;

public final class a implements e_2 {
  public final int b;
  public final e_2 c;

  public a(int b, e_2 c) {
    this.b = b;
    this.c = c;
  }

  @Override
  public final void a(@NonNull MessageDigest messageDigest) {
    c.a(messageDigest);
    // The int goes in as four big-endian bytes, so b = 1 appends 00 00 00 01.
    messageDigest.update(ByteBuffer.allocate(4).putInt(b).array());
  }

  @Override
  public final boolean equals(Object o) {
    if (o instanceof a) {
      a other = (a) o;
      return this.b == other.b && c.equals(other.c);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return m_2.g(this.b, this.c);
  }
}
