/*
 * Passes each byte chunk through unchanged while recording its length, and hands those lengths out
 * through takeResult, which then resets them to zero.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LengthTracker implements ProtocolMessage {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int lastLength;
    public int totalLength;

    static {
        com.meituan.android.paladin.a.c(7709777212764663994L);
    }

    public LengthTracker() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16702458)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16702458);
            return;
        }
        this.lastLength = 0;
        this.totalLength = 0;
    }

    @Override
    public byte[] process(int i, boolean z, byte[] bArr) throws Exception {
        // Both fields are overwritten, not summed: process on 10 bytes, then on 4 bytes, makes
        // takeResult yield (4, 4). The int and boolean arguments are not used.
        this.lastLength = bArr.length;
        this.totalLength = bArr.length;
        return bArr;
    }

    @Override
    public ByteResult takeResult() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1574692)) {
            return (ByteResult) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1574692);
        }
        // Snapshot and reset, so a second takeResult with no process call in between yields (0,
        // 0).
        ByteResult byteResult = new ByteResult(this.lastLength, this.totalLength);
        this.lastLength = 0;
        this.totalLength = 0;
        return byteResult;
    }
}
