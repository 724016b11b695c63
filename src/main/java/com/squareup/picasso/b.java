/*
 * Wraps a downloaded image stream so that each read reports progress and feeds head bytes to a
 * progressive decoder. wrap turns the raw InputStream into a source, c lays a SourceWrapper over
 * it, and the result is buffered back into an InputStream for the caller. All instances share one
 * static HeadSegmentReader, reached through b().
 */
package com.squareup.picasso;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.g.d_2;

import java.io.IOException;
import java.io.InputStream;

import okio.Buffer;

import unnamed.ByteSlice;
import unnamed.BufferSource;
import unnamed.HeadSegmentReader;
import unnamed.OkioKt;
import unnamed.ProgressiveDecoder;
import unnamed.SourceWrapper;
import unnamed.StreamDecorator;

// PICASSO_PATCH_START
public class b implements StreamDecorator {
    public static ChangeQuickRedirect changeQuickRedirect;
    // PICASSO_PATCH_END

    public static HeadSegmentReader a = new HeadSegmentReader();

    @Override
    public InputStream wrap(final String imageUrl, final long contentLength, InputStream rawStream) {
        // PICASSO_PATCH_START
        if (PatchProxy.isSupport(new Object[]{imageUrl, new Long(contentLength), rawStream}, this, changeQuickRedirect, 8035796)) {
            return (InputStream) PatchProxy.accessDispatch(new Object[]{imageUrl, new Long(contentLength), rawStream}, this, changeQuickRedirect, 8035796);
        }
        // PICASSO_PATCH_END


        if (TextUtils.isEmpty(imageUrl)) {
            return rawStream;
        }

        // Any Throwable while building the wrapper, errors included, falls through to returning
        // the original stream; failures during later reads come from the returned stream and are
        // not caught here.
        try {
            BufferSource source = c(OkioKt.source(rawStream), imageUrl, contentLength);
            return OkioKt.buffer(source).inputStream();

        } catch (Throwable e) {
            // 包装失败时使用原始流
        }

        return rawStream;
    }

    private BufferSource c(BufferSource stream, final String imageUrl, final long totalSize) {
        // PICASSO_PATCH_START
        if (PatchProxy.isSupport(new Object[]{stream, imageUrl, new Long(totalSize)}, this, changeQuickRedirect, 11399774)) {
            return (BufferSource) PatchProxy.accessDispatch(new Object[]{stream, imageUrl, new Long(totalSize)}, this, changeQuickRedirect, 11399774);
        }
        // PICASSO_PATCH_END



        final ProgressiveDecoder decoder = new ProgressiveDecoder(imageUrl, totalSize);

        g.d_2 stub = g.b();
        // A first notice with 0 bytes read and the done flag false goes out before any data is
        // read.
        stub.a(imageUrl, 0, totalSize, false);

        return new SourceWrapper(stream) {
            long totalReadSize = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long readSize = super.read(sink, byteCount);
                // The end-of-stream value -1 is not added, so the total counts only delivered
                // bytes, and the same call reports completion with the flag true. For example,
                // reads of 4096 then -1 report 4096 twice, the second time marked done.
                totalReadSize += readSize != -1 ? readSize : 0;

                // 进度通知
                stub.a(imageUrl, totalReadSize, totalSize, readSize == -1);

                if (decoder != null && decoder.canContinue()) {
                    ByteSlice slice = null;
                    try {
                        // Head bytes are taken from sink, the buffer that super.read has just
                        // filled.
                        slice = com.squareup.picasso.b.b().readHeadBytes(sink);
                    } catch (OutOfMemoryError e) {
                        // On OutOfMemoryError the decoder's resumeStreaming is called and the read
                        // is retried once; a second OutOfMemoryError propagates out of read.
                        decoder.resumeStreaming();
                        slice = com.squareup.picasso.b.b().readHeadBytes(sink);
                    }

                    if (decoder != null && slice != null) {
                        decoder.onDataReceived(slice);
                    }
                }
                // The count from the underlying source is returned unchanged, so callers see the
                // same data flow as without the wrapper.
                return readSize;
            }
        };
    }

    public static HeadSegmentReader b() {
        return a;
    }
}
