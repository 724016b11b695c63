/*
 * Compresses byte arrays with Compressor and keeps the input and output sizes of the last
 * successful run until takeResult reads and clears them. Empty input is returned as it is and
 * leaves the sizes alone; a failure is rethrown as Compressor.compressException.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ByteTransformer implements ProtocolMessage {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Lengths from the latest non-empty process call; zero after construction and after each
     * takeResult.
     */
    public int inputLength;
    public int outputLength;

    public ByteTransformer() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect paladin_PatchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, paladin_PatchRedirect, 3052409)) {
            PatchProxy.accessDispatch(objArr, this, paladin_PatchRedirect, 3052409);
            return;
        }
        this.inputLength = 0;
        this.outputLength = 0;
    }

    @Override
    public byte[] process(int i, boolean flag, byte[] data) throws Exception {
        // The flag travels to the patch proxy as a Byte, 1 for true and 0 for false.
        Object[] objArr = {new Integer(i), new Byte(flag ? (byte) 1 : 0), data};
        ChangeQuickRedirect paladin_PatchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, paladin_PatchRedirect, 14668937)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, this, paladin_PatchRedirect, 14668937);
        } else if (BytesUtils.isEmpty(data)) {
            return data;
        } else {
            try {
                byte[] compressed = Compressor.compress(data);
                // The lengths are set only after compress returns, so a failed call keeps the
                // previous values.
                this.inputLength = data.length;
                this.outputLength = compressed.length;
                return compressed;
            } catch (Exception e) {
                throw Compressor.compressException;
            }
        }
    }

    @Override
    public ByteResult takeResult() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect paladin_PatchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, paladin_PatchRedirect, 2471674)) {
            return (ByteResult) PatchProxy.accessDispatch(objArr, this, paladin_PatchRedirect, 2471674);
        }
        // Example: after compressing 1000 bytes to 300, this returns (1000, 300), and a second
        // call with no process in between returns (0, 0).
        ByteResult byteResult = new ByteResult(this.inputLength, this.outputLength);
        this.inputLength = 0;
        this.outputLength = 0;
        return byteResult;
    }

    static {
        com.meituan.android.paladin.a.c(5378211847386050025L);
    }
}
