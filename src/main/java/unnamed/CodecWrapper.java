/*
 * Holds a MediaCodec and reads its input and output buffers one index at a time through the
 * codec's per-index getters. The two ByteBuffer arrays are set to null by the constructor and no
 * method here fills them. Each method first offers the call to PatchProxy and returns its result
 * if a redirect exists.
 */
package unnamed;

import android.annotation.TargetApi;
import android.media.MediaCodec;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.ByteBuffer;

public class CodecWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MediaCodec codec;
    /**
     * Left null at construction; the getters below never read these arrays.
     */
    public ByteBuffer[] inputBuffers;
    public ByteBuffer[] outputBuffers;

    static {
        com.meituan.android.paladin.a.c(4170313216399878327L);
    }

    @TargetApi(16)
    public CodecWrapper(MediaCodec codec) {
        Object[] args = {codec};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3055917)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3055917);
            return;
        }
        this.codec = codec;
        inputBuffers = null;
        outputBuffers = null;
    }

    public ByteBuffer getInputBuffer(int index) {
        Object[] args = {new Integer(index)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10946955)) {
            return (ByteBuffer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10946955);
        }
        // The index is expected to be one the codec handed out from dequeueInputBuffer.
        return codec.getInputBuffer(index);
    }

    public ByteBuffer getOutputBuffer(int index) {
        Object[] args = {new Integer(index)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12217143)) {
            return (ByteBuffer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12217143);
        }
        return codec.getOutputBuffer(index);
    }
}
