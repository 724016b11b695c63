/*
 * Wraps another request body so that writing it reports upload progress to a listener. writeTo
 * sends the wrapped body's bytes through a buffered stream over a counting OutputStream. That
 * stream forwards each write to the real stream, then calls onProgress with the bytes written so
 * far, the total from contentLength, and whether the two are equal. Length and content type come
 * straight from the wrapped body.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.RequestBody;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ProgressRequestBody extends RequestBody {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built on the first writeTo and reused by later calls.
     */
    public BufferedOutputStream bufferedStream;
    public RequestBody body;
    public ProgressListener8 progressListener;

    static {
        Paladin.trace(-3726081505117515066L);
    }

    public ProgressRequestBody(RequestBody requestBody, ProgressListener8 progressListener) {
        Object[] objArr = {requestBody, progressListener};
        ChangeQuickRedirect changeQuickRedirect = ProgressRequestBody.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14421947)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14421947);
            return;
        }
        this.body = requestBody;
        this.progressListener = progressListener;
    }

    @Override // com.sankuai.meituan.retrofit2.RequestBody
    public void writeTo(OutputStream outputStream) throws IOException {
        Object[] objArr = {outputStream};
        ChangeQuickRedirect changeQuickRedirect = ProgressRequestBody.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15635791)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15635791);
            return;
        }
        if (this.bufferedStream == null) {
            this.bufferedStream = new BufferedOutputStream(wrapWithProgress(outputStream));
        }
        this.body.writeTo(this.bufferedStream);
        // The flush pushes bytes still held in the buffer to the counting stream; without it, the
        // tail of the body would not be sent here, and the last progress call, the one with done
        // set, would not happen.
        this.bufferedStream.flush();
    }

    public static ProgressListener8 getProgressListener(ProgressRequestBody progressRequestBody) {
        return progressRequestBody.progressListener;
    }

    private OutputStream wrapWithProgress(OutputStream outputStream) {
        Object[] objArr = {outputStream};
        ChangeQuickRedirect changeQuickRedirect = ProgressRequestBody.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8752456) ? (OutputStream) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8752456) : new OutputStream() {
            // Counts accumulate across every write made through this wrapper.
            long written = 0;
            long total = 0;

            private void updateProgress(long j) {
                this.written += j;
                // The total is fetched lazily on the first update; while contentLength returns 0,
                // it is fetched again on every update.
                if (this.total == 0) {
                    this.total = ProgressRequestBody.this.contentLength();
                }
                // E.g. with contentLength 10000 and an 8192-byte buffer, the calls are (8192,
                // 10000, false) then (10000, 10000, true); if the count never equals the total,
                // done stays false.
                ProgressRequestBody.getProgressListener(ProgressRequestBody.this).onProgress(this.written, this.total, this.written == this.total);
            }

            @Override // java.io.OutputStream
            public void write(int i) throws IOException {
                // Each write reaches the real stream before progress is counted, so a failed write
                // throws and is not reported.
                outputStream.write(i);
                updateProgress(1);
            }

            @Override // java.io.OutputStream
            public void write(byte[] bArr) throws IOException {
                outputStream.write(bArr);
                updateProgress(bArr.length);
            }

            @Override // java.io.OutputStream
            public void write(byte[] bArr, int i, int i2) throws IOException {
                outputStream.write(bArr, i, i2);
                updateProgress(i2);
            }
        };
    }

    @Override // com.sankuai.meituan.retrofit2.RequestBody
    public long contentLength() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ProgressRequestBody.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13183964) ? ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13183964)).longValue() : this.body.contentLength();
    }

    @Override // com.sankuai.meituan.retrofit2.RequestBody
    public String contentType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ProgressRequestBody.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16233458) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16233458) : this.body.contentType();
    }
}
