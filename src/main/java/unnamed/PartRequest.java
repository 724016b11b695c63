package unnamed;

import com.meituan.android.mss.net.MssBaseRequest;

/**
 * Asks for the parts already stored for one multipart upload of an object.
 */
public class PartRequest extends MssBaseRequest {
    public String uploadId;

    public PartRequest(String bucketName, String objectKey, String uploadId) {
        this.c = bucketName;
        this.d = objectKey;
        this.uploadId = uploadId;
    }

    public String getUploadId() {
        return uploadId;
    }
}
