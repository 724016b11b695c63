/*
 * Wraps a MediaCodec and hands out its input and output ByteBuffers by index through the codec's
 * per-index getters. The inputBuffers and outputBuffers arrays are set to null in the constructor,
 * and no method here reads or fills them. Each getter goes straight to the codec, so the codec
 * must be started and the index must come from the matching MediaCodec dequeue call.
 */
package unnamed;

import android.media.MediaCodec;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.ByteBuffer;

public class MediaCodecBuffers {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8010502568068293660L);
    }

    public MediaCodec codec;
    public ByteBuffer[] inputBuffers;
    public ByteBuffer[] outputBuffers;

    /**
     * The codec reference is stored as given; a null codec is accepted here but makes both getters
     * throw NullPointerException.
     */
    public MediaCodecBuffers(MediaCodec codec) {
        Object[] objArr = {codec};
        ChangeQuickRedirect changeQuickRedirect = MediaCodecBuffers.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7555041)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7555041);
            return;
        }
        this.codec = codec;
        inputBuffers = null;
        outputBuffers = null;
    }

    public ByteBuffer getInputBuffer(int index) {
        Object[] objArr = {index};
        ChangeQuickRedirect changeQuickRedirect = MediaCodecBuffers.changeQuickRedirect;
        // The patch guard works as in the constructor: a supported dispatch returns its buffer and
        // skips the codec call.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13634408)) {
            return (ByteBuffer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13634408);
        }
        // The returned buffer is only usable until this index is queued back to the codec.
        return codec.getInputBuffer(index);
    }

    public ByteBuffer getOutputBuffer(int index) {
        Object[] objArr = {index};
        ChangeQuickRedirect changeQuickRedirect = MediaCodecBuffers.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5972871)) {
            return (ByteBuffer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5972871);
        }
        // The returned buffer is only usable until this index is released back to the codec.
        return codec.getOutputBuffer(index);
    }
}
