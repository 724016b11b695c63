/*
 * Contract for objects that feed their contents into a MessageDigest and also declare value
 * equality and hashing.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public interface DigestUpdatable {
  void updateDigest(MessageDigest digest) throws UnsupportedEncodingException;

  @Override
  boolean equals(Object o);

  @Override
  int hashCode();
}
