/*
 * Wraps a ResponseBody so that reading its stream reports download progress to a
 * ProgressListener8. source builds, once, a buffered stream over an InputStream. That stream
 * forwards each call to the wrapped body's stream, adds the count to a running total, then calls
 * onProgress with the total, the wrapped body's contentLength and an end flag. contentLength and
 * contentType simply delegate to the wrapped body.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 带有进度回调功能的body
 */
public class ProgressResponseBody2 extends ResponseBody {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(388892172442851183L);
    }

    public ResponseBody responseBody;

    public ProgressListener8 progressListener;

    /**
     * Created on the first source call and reused, so every reader shares one byte count and one
     * underlying stream.
     */
    public BufferedInputStream bufferedStream;

    public ProgressResponseBody2(ResponseBody responseBody, ProgressListener8 progressListener) {
        if (PatchProxy.isSupport(new Object[]{responseBody, progressListener}, this, changeQuickRedirect, 7711259)) {
            PatchProxy.accessDispatch(new Object[]{responseBody, progressListener}, this, changeQuickRedirect, 7711259);
            return ;
        }
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public InputStream source() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 2626200)) {
            return (InputStream) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 2626200);
        }
        if (bufferedStream == null) {
            // The buffer sits outside the counting stream, so progress advances in the chunk sizes
            // the buffer pulls, not in the caller's read sizes.
            bufferedStream = new BufferedInputStream(wrapWithProgress(responseBody.source()));
        }
        return bufferedStream;
    }

    private InputStream wrapWithProgress(InputStream rawInputStream) {
        if (PatchProxy.isSupport(new Object[]{rawInputStream}, this, changeQuickRedirect, 1145510)) {
            return (InputStream) PatchProxy.accessDispatch(new Object[]{rawInputStream}, this, changeQuickRedirect, 1145510);
        }
        final InputStream rawInput = rawInputStream;
        return new InputStream() {
            long bytesRead = 0L;

            private void updateProgress(long readBytes) {
                // A result of -1 adds nothing and sets the done flag. For example, reads returning
                // 8192, 8192, 500 and -1 report totals 8192, 16384, 16884 and 16884, the last with
                // done true.
                bytesRead += (readBytes == -1 ? 0 : readBytes);
                // contentLength is queried again on every callback rather than cached.
                progressListener.onProgress(bytesRead, responseBody.contentLength(), readBytes == -1);
            }

            @Override
            public int read() throws IOException {
                int read = rawInput.read();
                updateProgress(1);
                return read;
            }

            @Override
            public long skip(long byteCount) throws IOException {
                // Skipped bytes count toward progress like bytes read.
                long skip = rawInput.skip(byteCount);
                updateProgress(skip);
                return skip;
            }

            @Override
            public int read(byte[] buffer) throws IOException {
                int read = rawInput.read(buffer);
                updateProgress(read);
                return read;
            }

            @Override
            public int read(byte[] buffer, int offset, int byteCount) throws IOException {
                int read = rawInput.read(buffer, offset, byteCount);
                updateProgress(read);
                return read;
            }

            @Override
            public void close() throws IOException {
                rawInput.close();
            }
        };
    }

    @Override
    public long contentLength() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 15530945)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 15530945);
        }
        return responseBody.contentLength();
    }

    @Override
    public String contentType() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 6196330)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 6196330);
        }
        return responseBody.contentType();
    }
}
