/*
 * Packs two values into one long as raw float bit patterns, the first in the high 32 bits and the
 * second in the low 32 bits.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PackingUtils {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(-3591722228248763417L);
  }

  public static long packFloats(float x, float y) {
    Object[] args = {new Float(x), new Float(y)};
    ChangeQuickRedirect redirect = PackingUtils.changeQuickRedirect;
    if (PatchProxy.isSupport(args, null, redirect, 5632527)) {
      return (Long) PatchProxy.accessDispatch(args, null, redirect, 5632527);
    }
    // The 0xFFFFFFFFL mask stops sign extension from filling the high half when y's bits have the
    // sign bit set. Example: packFloats(1f, 2f) gives 0x3F80000040000000.
    return ((long)(Float.floatToRawIntBits(x)) << 32) | ((long)(Float.floatToRawIntBits(y)) & 0xFFFFFFFFL);
  }

  public static long packInts(int x, int y) {
    Object[] args = {new Integer(x), new Integer(y)};
    ChangeQuickRedirect redirect = PackingUtils.changeQuickRedirect;
    if (PatchProxy.isSupport(args, null, redirect, 3726371)) {
      return (Long) PatchProxy.accessDispatch(args, null, redirect, 3726371);
    }
    // Ints become floats first, so the long holds float bits rather than the ints, and ints larger
    // than 2^24 in size may round.
    return packFloats((float) x, (float) y);
  }
}
