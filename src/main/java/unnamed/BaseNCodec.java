/*
 * Shared engine for block codecs where each unitBytes of input become unitSize output characters,
 * optionally split into lines. Subclasses supply encode and isInAlphabet. Output goes into a
 * CodecState buffer that ensureCapacity grows, and readResults drains it between readPos and pos.
 * The one-shot decode creates a fresh CodecState, runs encode twice on it, then copies out what
 * the two calls produced. All per-run progress lives in the CodecState, so one codec object can
 * serve several states.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;

public abstract class BaseNCodec {
    /**
     * Checked at the start of most methods: when PatchProxy.isSupport reports a replacement,
     * accessDispatch runs it instead of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * containsAlphabet compares against the literal 61, not this field, so changing PAD leaves
     * that check as it is.
     */
    public byte PAD;
    /**
     * Characters per output line, a whole multiple of unitSize; 0 turns off separator counting in
     * encodedLength.
     */
    public int chunkSize;
    public int lineSeparatorSize;
    public int unitBytes;
    public int unitSize;

    /**
     * Mutable progress for one run, passed into each call rather than held on the codec. pos is
     * where the next output byte goes, readPos is where readResults resumes, and a null buffer
     * means nothing is pending.
     */
    static class CodecState {
        public static ChangeQuickRedirect changeQuickRedirect;
        public byte[] buffer;
        public int currentLinePos;
        /**
         * Once the buffer is drained, readResults returns -1 instead of 0 when this is set.
         */
        public boolean eof;
        public int ibitWorkArea;
        public long lbitWorkArea;
        public int modulus;
        public int pos;
        public int readPos;

        @Override // java.lang.Object
        public String toString() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 147862)) {
                return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 147862);
            }
            return String.format("%s[buffer=%s, currentLinePos=%s, eof=%s, ibitWorkArea=%s, lbitWorkArea=%s, modulus=%s, pos=%s, readPos=%s]", getClass().getSimpleName(), Arrays.toString(this.buffer), Integer.valueOf(this.currentLinePos), Boolean.valueOf(this.eof), Integer.valueOf(this.ibitWorkArea), Long.valueOf(this.lbitWorkArea), Integer.valueOf(this.modulus), Integer.valueOf(this.pos), Integer.valueOf(this.readPos));
        }

        public CodecState() {
        }
    }

    /**
     * decode calls this first with the whole input, then again with length -1 on the same state.
     */
    public abstract void encode(byte[] bArr, int i, int i2, CodecState codecState);

    public abstract boolean isInAlphabet(byte b);

    /**
     * lineLength 76 with unitSize 4 gives chunkSize 76, and 75 rounds down to 72. A line or
     * separator length of 0 or less gives 0. When both are positive, unitSize must not be 0 or the
     * division throws.
     */
    public BaseNCodec(int unitBytes2, int unitSize2, int lineLength, int chunkSeparatorLength) {
        Object[] objArr = {Integer.valueOf(unitBytes2), Integer.valueOf(unitSize2), Integer.valueOf(lineLength), Integer.valueOf(chunkSeparatorLength)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5481765)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5481765);
            return;
        }
        // The fields are set only after the hook check, so when the hook handles construction PAD
        // and the sizes stay 0.
        this.PAD = 61;
        this.unitBytes = unitBytes2;
        this.unitSize = unitSize2;
        this.chunkSize = (lineLength > 0 && chunkSeparatorLength > 0) ? (lineLength / unitSize2) * unitSize2 : 0;
        this.lineSeparatorSize = chunkSeparatorLength;
    }

    /**
     * Stops with true at the first byte that is 61 or in the subclass alphabet; null and empty
     * arrays give false.
     */
    public boolean containsAlphabet(byte[] data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12220042)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12220042)).booleanValue();
        } else if (data == null) {
            return false;
        } else {
            for (byte b : data) {
                if (61 == b || isInAlphabet(b)) {
                    return true;
                }
            }
            return false;
        }
    }

    public long encodedLength(byte[] pArray) {
        Object[] objArr = {pArray};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11413967)) {
            return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11413967)).longValue();
        }
        // Rounds the input up to whole units; pArray must not be null. For example, 10 bytes with
        // unitBytes 3 and unitSize 4 give 4 units, which is 16 characters.
        long len = (long) ((pArray.length + this.unitBytes - 1) / this.unitBytes) * this.unitSize;
        int i = this.chunkSize;
        if (i > 0) {
            // Adds one separator per started chunk. With chunkSize 76 and separator size 2, 16
            // characters make 18 in total and 152 characters make 156.
            return (((((long) i) + len) - 1) / ((long) i)) * ((long) this.lineSeparatorSize) + len;
        }
        return len;
    }

    /**
     * Size of the first buffer growBuffer allocates; subclasses can override it.
     */
    public int getDefaultBufferSize() {
        return 8192;
    }

    /**
     * On first use it allocates the default size and resets both cursors. Later calls double the
     * array and copy the old contents, so pos and readPos stay valid.
     */
    private byte[] growBuffer(CodecState context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14103026)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14103026);
        }
        byte[] bArr = context.buffer;
        if (bArr == null) {
            context.buffer = new byte[getDefaultBufferSize()];
            context.pos = 0;
            context.readPos = 0;
        } else {
            byte[] bArr2 = new byte[(bArr.length * 2)];
            System.arraycopy(bArr, 0, bArr2, 0, bArr.length);
            context.buffer = bArr2;
        }
        return context.buffer;
    }

    /**
     * Grows when there is no buffer or fewer than minCapacity bytes are free past pos, and grows
     * only once per call. From 8192 bytes with pos 8000 and minCapacity 300, it returns a
     * 16384-byte array.
     */
    public byte[] ensureCapacity(int minCapacity, CodecState context) {
        Object[] objArr = {Integer.valueOf(minCapacity), context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13987858)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13987858);
        }
        byte[] bArr = context.buffer;
        if (bArr == null || bArr.length < context.pos + minCapacity) {
            return growBuffer(context);
        }
        return bArr;
    }

    /**
     * Copies up to bAvail pending bytes into b at bPos and returns the count; with 10 pending and
     * bAvail 4 it returns 4 and leaves 6.
     */
    public int readResults(byte[] b, int bPos, int bAvail, CodecState context) {
        Object[] objArr = {b, Integer.valueOf(bPos), Integer.valueOf(bAvail), context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13660137)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13660137)).intValue();
        } else if (context.buffer != null) {
            int len = Math.min(available(context), bAvail);
            System.arraycopy(context.buffer, context.readPos, b, bPos, len);
            context.readPos += len;
            if (context.readPos >= context.pos) {
                // Dropping the drained buffer makes the next growBuffer start fresh with both
                // cursors at 0.
                context.buffer = null;
            }
            return len;
        } else {
            return context.eof ? -1 : 0;
        }
    }

    public int available(CodecState context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6120416)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6120416)).intValue();
        } else if (context.buffer != null) {
            return context.pos - context.readPos;
        } else {
            return 0;
        }
    }

    /**
     * Null or empty input comes back as the same reference. Otherwise the result holds exactly the
     * bytes the two encode calls left pending, and is empty if they wrote none.
     */
    public byte[] decode(byte[] pArray) {
        Object[] objArr = {pArray};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9904126)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9904126);
        } else if (pArray == null || pArray.length == 0) {
            return pArray;
        } else {
            CodecState context = new CodecState();
            encode(pArray, 0, pArray.length, context);
            encode(pArray, 0, -1, context);
            // Sized from the pending count before reading, so one readResults call copies
            // everything and no bytes are left over.
            byte[] result = new byte[(context.pos - context.readPos)];
            readResults(result, 0, result.length, context);
            return result;
        }
    }
}
