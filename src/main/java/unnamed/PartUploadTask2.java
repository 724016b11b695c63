/*
 * Holds the identity of one part in a multipart upload: its part number, byte offset, upload id,
 * and a callback typed for a Part or a NetworkError. The constructor sets every field but
 * uploader, and the getters return these values.
 */
package unnamed;

import com.meituan.android.mss.model.Part;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PartUploadTask2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(736635562948396827L);
    }

    public long offset;
    public String uploadId;
    public int partNumber;
    public CheckpointUploadRequest uploader;
    public UploadCallback2<Part, NetworkError> callback;

    public PartUploadTask2(int partNumber, long offset, String uploadId, UploadCallback2<Part, NetworkError> callback) {
        // When a Robust patch is registered, it runs instead and the assignments below are
        // skipped.
        if (PatchProxy.isSupport(new Object[]{partNumber, offset, uploadId, callback}, this, changeQuickRedirect,
            10804231)) {
            PatchProxy.accessDispatch(new Object[]{partNumber, offset, uploadId, callback}, this, changeQuickRedirect,
                10804231);
            return;
        }
        this.offset = offset;
        this.uploadId = uploadId;
        this.partNumber = partNumber;
        this.callback = callback;
    }

    public int getPartNumber() {
        return partNumber;
    }

    public UploadCallback2 getCallback() {
        return callback;
    }

    public long getOffset() {
        return offset;
    }

    public String getUploadId() {
        return uploadId;
    }
}
