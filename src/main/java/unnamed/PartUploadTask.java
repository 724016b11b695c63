package unnamed;

import com.meituan.android.mss.model.CompleteMultipartUpload;

/**
 * One part of a multipart upload, run on the manager's pool when multipart concurrency is on.
 */
public class PartUploadTask implements Runnable {
    public final MultipartUploadManager2 manager;
    public final String filePath;
    public final String uploadId;
    public final CheckpointUploadRequest request;
    public final int partSize;
    public final int partNumber;
    public final long partCount;
    public final CompleteMultipartUpload completeMultipartUpload;
    public final long fileLength;
    public final UploadCallback2 callback;

    public PartUploadTask(MultipartUploadManager2 manager, String filePath, String uploadId, CheckpointUploadRequest request,
                          int partSize, int partNumber, long partCount, CompleteMultipartUpload completeMultipartUpload,
                          long fileLength, UploadCallback2 callback) {
        this.manager = manager;
        this.filePath = filePath;
        this.uploadId = uploadId;
        this.request = request;
        this.partSize = partSize;
        this.partNumber = partNumber;
        this.partCount = partCount;
        this.completeMultipartUpload = completeMultipartUpload;
        this.fileLength = fileLength;
        this.callback = callback;
    }

    @Override
    public void run() {
        MultipartUploadManager2.runPartUpload(manager, filePath, uploadId, request, partSize, partNumber, partCount,
                completeMultipartUpload, fileLength, callback);
    }
}
