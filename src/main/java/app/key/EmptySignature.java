/*
 * A key that adds no bytes to a digest, shared through the single instance b, with fixed text.
 */
package app.key;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import l.e_2;

public final class EmptySignature implements e_2 {
  public static final EmptySignature b = new EmptySignature();

  @Override
  public final void a(@NonNull MessageDigest messageDigest) {
    // do nothing
  }

  @Override
  public final String toString() {
    return "EmptySignature";
  }
}
