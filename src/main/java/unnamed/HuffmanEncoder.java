/*
 * Packs bytes into a bit stream using per-byte-value tables: codes[v] holds the bit pattern and
 * lengths[v] its bit count for byte value v. encode covers the whole array through encodeRange.
 * encodeRange shifts each code into a long accumulator and writes a byte whenever eight bits have
 * gathered, then pads any leftover bits into a final byte. bitLength predicts the output size in
 * bytes from lengths alone, without writing anything.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

public final class HuffmanEncoder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Indexed by unsigned byte value 0 to 255, so both tables need at least 256 entries for
     * arbitrary input.
     */
    public int[] codes;
    public byte[] lengths;

    static {
        com.meituan.android.paladin.a.c(7226291108553054823L);
    }

    public HuffmanEncoder(int[] iArr, byte[] bArr) {
        Object[] objArr = {iArr, bArr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14378085)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14378085);
            return;
        }
        // The arrays are stored as given, so later changes to them change how bytes are encoded.
        this.codes = iArr;
        this.lengths = bArr;
    }

    public void encode(OutputStream outputStream, byte[] bArr) throws IOException {
        Object[] objArr = {outputStream, bArr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8811765)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8811765);
        } else {
            encodeRange(outputStream, bArr, 0, bArr.length);
        }
    }

    public void encodeRange(OutputStream outputStream, byte[] bArr, int i, int i2) throws IOException {
        Object[] objArr = {outputStream, bArr, new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15094395)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15094395);
            return;
        }
        Objects.requireNonNull(outputStream, "out");
        Objects.requireNonNull(bArr, "data");
        int i3 = 0;
        // i is the start offset and i2 the number of bytes to encode.
        if (i < 0 || i2 < 0) {
            throw new IndexOutOfBoundsException();
        }
        int i4 = i + i2;
        // A negative sum catches int overflow, for example offset 1 with count Integer.MAX_VALUE.
        if (i4 < 0 || i > bArr.length || i4 > bArr.length) {
            throw new IndexOutOfBoundsException();
        } else if (i2 == 0) {
        } else {
            long j = 0;
            int i5 = 0;
            while (true) {
                int i6 = i2 - 1;
                if (i2 > 0) {
                    int i7 = bArr[i + i3] & 255;
                    int i8 = this.codes[i7];
                    byte b = this.lengths[i7];
                    // Codes are ORed in unmasked, so codes[v] must have no bits set above its
                    // lengths[v] or it corrupts bits still waiting to be written.
                    j = (j << b) | i8;
                    i5 += b;
                    // With two 5-bit codes, the first leaves i5 at 5 and writes nothing; the
                    // second brings i5 to 10, writes the top eight bits via j >> 2, and leaves 2
                    // bits pending.
                    while (i5 >= 8) {
                        i5 -= 8;
                        outputStream.write(((int) (j >> i5)) & 255);
                    }
                    i2 = i6;
                    i3++;
                } else if (i5 <= 0) {
                    return;
                } else {
                    // pad the last byte with 1 bits
                    int i9 = 255 >>> i5;
                    // With 2 bits pending, i9 is 0x3F; j << 6 moves those bits to the top, ~0x3F
                    // keeps only them, and ORing 0x3F fills the low six bits.
                    outputStream.write(i9 | ((int) (j << (8 - i5))) & (i9 ^ (-1)));
                    return;
                }
            }
        }
    }

    public int bitLength(byte[] bArr) {
        Object[] objArr = {bArr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1634562)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1634562)).intValue();
        }
        Objects.requireNonNull(bArr, "data");
        long j = 0;
        for (byte b : bArr) {
            // Sums the code length of every byte in the array; an empty array gives 0.
            j += this.lengths[b & 255];
        }
        // bits rounded up to whole bytes
        return (int) ((j + 7) >> 3);
    }
}
