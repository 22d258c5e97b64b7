/*
 * Wraps one object as a key: hashing feeds the object's string form into a digest, while equality
 * and hash code defer to the wrapped object.
 */
package app.key;

import androidx.annotation.NonNull;

import g0.l_2;

import java.security.MessageDigest;

import l.e_2;

public final class ObjectKey implements e_2 {
  public final Object object;

  public ObjectKey(@NonNull Object object) {
    l_2.b(object);
    this.object = object;
  }

  @Override
  public final void a(@NonNull MessageDigest messageDigest) {
    // Objects that print the same text give the same digest bytes, even when equals says they
    // differ.
    messageDigest.update(object.toString().getBytes(e_2.a));
  }

  @Override
  public final boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return this.object.equals(other.object);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return object.hashCode();
  }

  @Override
  public final String toString() {
    return "ObjectKey{" + "object=" + object + '}';
  }
}
