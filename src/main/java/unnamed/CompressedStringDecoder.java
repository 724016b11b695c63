/*
 * Decompresses a byte array into a String with Compressor.decompress and keeps the compressed and
 * decompressed sizes of the latest call in two fields, which getSettings hands back in a
 * ByteResult and then clears. Like the rest of the class, each method first asks PatchProxy
 * whether a redirect exists for it and, if so, returns the dispatched result instead of running
 * its own body.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 将压缩后的byte流解压为字符串
 */
public class CompressedStringDecoder implements DataEncoder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int inputLength;
    public int outputLength;

    static {
        com.meituan.android.paladin.a.c(-6239095197817503777L);
    }

    public CompressedStringDecoder() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14715719)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14715719);
            return;
        }
        this.inputLength = 0;
        this.outputLength = 0;
    }

    @Override
    public String encode(int i, boolean z, byte[] bArr) throws Exception {
        Object[] objArr = {Integer.valueOf(i), Byte.valueOf(z ? (byte) 1 : 0), bArr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15107314)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15107314);
        } else if (BytesUtils.isEmpty(bArr)) {
            // 直接返回空字符串
            return "";
        } else {
            try {
                // Set before decompressing, so when decompression throws, inputLength holds the
                // new size while outputLength keeps the previous one.
                this.inputLength = bArr.length;
                byte[] decompress = Compressor.decompress(bArr);
                this.outputLength = decompress.length;
                // Decodes with the platform default charset.
                return new String(decompress);
            } catch (Exception e) {
                // Every failure surfaces as the shared Compressor.error, and the caught exception
                // is not attached to it.
                throw Compressor.error;
            }
        }
    }


    // 仅统计一次，统计后就置0
    @Override
    public ByteResult getSettings() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15571917)) {
            return (ByteResult) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15571917);
        }
        // If encode has not run since the last call, both counts are 0.
        ByteResult byteResult = new ByteResult(this.inputLength, this.outputLength);
        this.inputLength = 0;
        this.outputLength = 0;
        return byteResult;
    }

}
