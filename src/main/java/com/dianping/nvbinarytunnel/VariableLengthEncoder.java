/*
 * Writes an int as a variable-length run of 7-bit groups, least significant group first, where a
 * set high bit means another byte follows. For example, 300 writes 0xAC then 0x02 and returns 2,
 * and 0 writes a single 0x00 byte.
 */
package com.dianping.nvbinarytunnel;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VariableLengthEncoder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final static Exception decodeError;

    static {
        PaladinLoader.register("fc1f7cce205458e63d6fd45a93f05031");
        decodeError = new Exception("VariableLength decode error");
    }

    public static int encodeVariableLength(byte[] buffer, int value) {
        if (PatchProxy.isSupport(new Object[]{buffer, value}, null, changeQuickRedirect, true, "aa73725c204029c9077164f072da3457", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{buffer, value}, null, changeQuickRedirect, true, "aa73725c204029c9077164f072da3457");
        }
        // 268435455 is 2^28 − 1, the largest value that fits in four 7-bit groups, so a buffer of
        // four bytes is always enough. Values out of range return −1 and write nothing.
        if (value < 0 || value > 268435455) {
            return -1;
        }

        int pos = 0;
        do {
            byte b = (byte)(value & 0x7f);
            value >>>= 7;
            if (value != 0) {
                b |= 0x80;
            }

            buffer[pos++] = b;
        } while (value != 0);

        return pos;
    }
}
