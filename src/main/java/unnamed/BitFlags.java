/*
 * Packs up to 32 boolean flags into the one public int field, starting at zero. assignBit sets or
 * clears the bit at an index, setBit goes through assignBit with true, and isBitSet tests a bit,
 * all through that shared field. Each method first offers its arguments to the Robust PatchProxy
 * and runs its own body only when no patch claims the call.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BitFlags {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5848279202976762962L);
    }

    public BitFlags() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9768447)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9768447);
        } else {
            this.flags = 0;
        }
    }

    public void assignBit(int i, boolean setBit) {
        Object[] objArr = {new Integer(i), new Byte(setBit ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4281)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4281);
            return;
        }
        // Java uses only the low five bits of a shift distance, so i = 35 acts like i = 3 and i =
        // 31 reaches the sign bit.
        int bitMask = 1 << i;
        if (setBit) {
            this.flags |= bitMask;
        } else {
            // For flags 0b1110 and i = 2, the mask 0b0100 is inverted to clear only that bit,
            // giving 0b1010.
            this.flags &= ~bitMask;
        }
    }

    public boolean isBitSet(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10855852)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10855852)).booleanValue();
        }
        int bitMask = 1 << i;
        // With one bit in the mask, the result matches a test against zero: flags 0b1010 and i = 1
        // keep mask 2, so the result is true.
        return (this.flags & bitMask) == bitMask;
    }

    public void setBit(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3516208)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3516208);
        } else {
            assignBit(i, true);
        }
    }

    public int flags;
}
