/*
 * Narrows a long to a byte, throwing IllegalArgumentException for values outside -128 to 127.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;

@GwtCompatible
public final class ByteCasts {
  private ByteCasts() {}

  public static byte toByte(long value) {
    byte result = (byte) value;
    com.google.common.base.Preconditions.checkArgument(result == value, "Out of range: %s", value);
    return result;
  }

}
