/*
 * Uploads a file in parts through MssClient, optionally resuming from a checkpoint and uploading
 * parts concurrently. initMultipartUpload zeroes the request's byte count, loads its checkpoint
 * and starts the upload; on success it creates a checkpoint and calls uploadParts. uploadParts
 * sizes each part, skips recorded ones and sends the rest through uploadPart, either in order or
 * on a thread pool. Each part success adds to a shared CompleteMultipartUpload, and the callback
 * that fills it to the part count calls completeUpload. Apart from runPartUpload and the
 * callbacks, each method first offers the call to PatchProxy.
 */
package unnamed;

import com.meituan.android.mss.MssCoreConfig;
import com.meituan.android.mss.model.CompleteMultipartUpload;
import com.meituan.android.mss.model.InitiateMultipartUploadResult;
import com.meituan.android.mss.model.Part;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public class MultipartUploadManager2 {

    public static ChangeQuickRedirect changeQuickRedirect;
    public MssClient service;
    /**
     * Running count of bytes uploaded per request. initMultipartUpload puts 0, a checkpoint resume
     * and each part success add to it, and completeUpload removes the entry however it ends. Part
     * callbacks update it while holding the lock on that upload's CompleteMultipartUpload.
     */
    public ConcurrentHashMap<CheckpointUploadRequest, Long> uploadedBytes;

    static {
        Paladin.record(350506403319424473L);
    }

    public MultipartUploadManager2(MssClient mssService) {
        Object[] objArr = {mssService};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10246917)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10246917);
            return;
        }
        this.uploadedBytes = new ConcurrentHashMap<>();
        this.service = mssService;
    }

    /**
     * Logs the client-side error and the server error separately. Either may be absent, and a
     * server response without an error object is not logged.
     */
    private void logUploadError(NetworkError networkError) {
        Object[] objArr = {networkError};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8088817)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8088817);
            return;
        }
        NetworkError2 networkError2 = networkError.clientError;
        if (networkError2 != null) {
            MssLogger
                    .logWarning("MssMultiPartManager", "clientException string: " + networkError2
                            .toString());
        }
        ServiceErrorResponse serviceErrorResponse = networkError.serverError;
        if (serviceErrorResponse != null && serviceErrorResponse.getError() != null) {
            MssLogger
                    .logWarning("MssMultiPartManager", "serviceException string: " + serviceErrorResponse
                            .getError().toString());
        }
    }

    /**
     * Called from initMultipartUpload's success callback, after uploadedBytes holds an entry for
     * this request; without that entry the unboxing in the checkpoint branch throws
     * NullPointerException. partNumbers is the number of parts the file is split into.
     */
    private void uploadParts(final String filePath, final CheckpointUploadRequest checkpointUploadRequest, final String uploadId, final long partNumbers, final UploadCallback2<ProxyWrapper, NetworkError> uploadCallback) {
        Object[] objArr = {filePath, checkpointUploadRequest, uploadId, Long
                .valueOf(partNumbers), uploadCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1104600)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1104600);
            return;
        }
        // The file length is read once here and serves both for the last part's size and as the
        // progress total.
        final long length = new File(filePath).length();
        final CompleteMultipartUpload completeMultipartUpload = new CompleteMultipartUpload();
        // With checkpoints on, previously recorded parts go into the completion list first, so the
        // count check in uploadPart reaches the part count once only the remaining parts have
        // finished.
        if (MssCoreConfig.isCheckpointEnabled()) {
            completeMultipartUpload.parts.addAll(checkpointUploadRequest.getParts());
        }
        ExecutorService executorService = null;
        // The pool is named after the upload id and sized by maxRetries. When concurrency is off,
        // executorService stays null and parts take the sequential path.
        if (MssCoreConfig.isMultipartConcurrencyEnabled()) {
            executorService = Jarvis
                    .newFixedThreadPool("mss-multi-" + uploadId, checkpointUploadRequest.maxRetries);
        }
        // Bytes already uploaded according to the checkpoint are added to the running total and
        // reported as progress before any new part starts.
        if (MssCoreConfig.isCheckpointEnabled() && checkpointUploadRequest
                .getUploadedBytes() > 0) {
            ConcurrentHashMap<CheckpointUploadRequest, Long> concurrentHashMap = this.uploadedBytes;
            concurrentHashMap
                    .put(checkpointUploadRequest, Long.valueOf(concurrentHashMap
                            .get(checkpointUploadRequest)
                            .longValue() + checkpointUploadRequest.getUploadedBytes()));
            if (uploadCallback instanceof ProgressCallback2) {
                ((ProgressCallback2) uploadCallback)
                        .onProgress(this.uploadedBytes.get(checkpointUploadRequest).longValue(), length);
            }
        }
        for (int i = 1; i <= partNumbers; i++) {
            if (!checkpointUploadRequest.isPartUploaded(i)) {
                final long j = i;
                // Every part but the last is partSize bytes, and the last takes the remainder. For
                // a 10,500,000-byte file with partSize 5,000,000 and 3 parts, parts 1 and 2 are
                // 5,000,000 bytes and part 3 is 10,500,000 - 2 × 5,000,000 = 500,000.
                final int length2 = i == partNumbers ? (int) (length - (partNumbers - 1) * checkpointUploadRequest.partSize) : checkpointUploadRequest.partSize;
                if (MssCoreConfig.isMultipartConcurrencyEnabled() && executorService != null) {
                    // PartUploadTask receives the same values as the direct call below, with this
                    // manager as its first argument.
                    executorService.submit(new PartUploadTask(this, filePath, uploadId, checkpointUploadRequest, length2, i, partNumbers, completeMultipartUpload, length, uploadCallback));
                } else {
                    uploadPart(filePath, uploadId, checkpointUploadRequest, length2, j, partNumbers, completeMultipartUpload, length, uploadCallback);
                }
            }
        }
        // shutdown lets already submitted part tasks run to the end but accepts no new ones, and
        // it does not wait for them.
        if (executorService != null) {
            executorService.shutdown();
        }
    }

    /**
     * Arguments arrive as the part's byte length in partIndex, its 1-based number in partNumbers,
     * the part count in totalSize and the file length in partSize, and the body uses them in those
     * roles. The part is sent with uploadPartAsync, and its outcome is handled in the callback.
     */
    private void uploadPart(final String filePath, final String uploadId, final CheckpointUploadRequest checkpointUploadRequest, final int partIndex, final long partNumbers, final long totalSize, final CompleteMultipartUpload completeMultipartUpload, final long partSize, final UploadCallback2<ProxyWrapper, NetworkError> uploadCallback) {
        Object[] objArr = {filePath, uploadId, checkpointUploadRequest, Integer.valueOf(partIndex), Long
                .valueOf(partNumbers), Long.valueOf(totalSize), completeMultipartUpload, Long
                .valueOf(partSize), uploadCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15940047)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15940047);
            return;
        }
        MssLogger.logWarning("MssMultiPartManager", "uploadPart index: " + partNumbers);
        this.service.uploadPartAsync(checkpointUploadRequest, partNumbers, uploadId, filePath, partIndex, new UploadCallback2<Part, NetworkError>() {
            @Override
            public void onSuccess(Part part) {
                ConcurrentHashMap uploadedMap = MultipartUploadManager2.this.uploadedBytes;
                CheckpointUploadRequest checkpointUploadRequest2 = checkpointUploadRequest;
                final boolean allPartsUploaded;
                // Adding the byte length, adding the part and checking the count all happen under
                // one lock on the shared CompleteMultipartUpload. So with parts finishing on
                // several threads, only the callback whose add makes the size equal the part count
                // sees true.
                synchronized (completeMultipartUpload) {
                    uploadedMap
                            .put(checkpointUploadRequest2, Long
                                    .valueOf(((Long) uploadedMap.get(checkpointUploadRequest2))
                                            .longValue() + (long) partIndex));
                    completeMultipartUpload.parts.add(part);
                    allPartsUploaded = completeMultipartUpload.parts.size() == totalSize;
                }
                // Progress reports the running byte total against the file length.
                if (uploadCallback instanceof ProgressCallback2) {
                    ((ProgressCallback2) uploadCallback)
                            .onProgress(MultipartUploadManager2.this.uploadedBytes
                                    .get(checkpointUploadRequest)
                                    .longValue(), partSize);
                }
                MssLogger.logWarning("MssMultiPartManager", "uploadPart onSuccess, partIndex: " + partNumbers + ";partSize:" + partIndex);
                checkpointUploadRequest.recordUploadedPart(part);
                // Within this class completeUpload is reached only from here, once the last
                // outstanding part succeeds.
                if (allPartsUploaded) {
                    MssLogger.logWarning("MssMultiPartManager", "onSuccess 开始合成");
                    MultipartUploadManager2.this
                            .completeUpload(filePath, checkpointUploadRequest, uploadId, completeMultipartUpload, uploadCallback);
                }
            }

            @Override
            public void onFailure(NetworkError networkError) {
                MssLogger.logWarning("MssMultiPartManager", "upload part fail:" + partNumbers);
                MultipartUploadManager2.this.logUploadError(networkError);
                UploadCallback2 uploadCallback2 = uploadCallback;
                if (uploadCallback2 != null) {
                    uploadCallback2.onFailure(networkError);
                }
            }
        });
    }

    public void initMultipartUpload(final String filePath, final CheckpointUploadRequest checkpointUploadRequest, final long partCount, final UploadCallback2<ProxyWrapper, NetworkError> uploadCallback) {
        Object[] objArr = {filePath, checkpointUploadRequest, Long.valueOf(partCount), uploadCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4155075)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4155075);
            return;
        }
        // Resets this request's byte total to 0; uploadParts and the part callbacks then add to
        // it.
        this.uploadedBytes.put(checkpointUploadRequest, 0L);
        checkpointUploadRequest.filePath = filePath;
        checkpointUploadRequest.loadCheckpoint();
        MssLogger.logWarning("MssMultiPartManager", "init multipart");
        this.service
                .initiateMultipart(checkpointUploadRequest, filePath, new UploadCallback2<InitiateMultipartUploadResult, NetworkError>() {
                    @Override
                    public void onSuccess(InitiateMultipartUploadResult initiateMultipartUploadResult) {
                        MssLogger
                                .logWarning("MssMultiPartManager", "init multipart onSuccess: " + initiateMultipartUploadResult.bucket + ",object:" + checkpointUploadRequest.d + ",uploadId:" + initiateMultipartUploadResult.uploadId);
                        UploadCallback2 uploadCallback2 = uploadCallback;
                        if (uploadCallback2 instanceof ProgressCallback2) {
                            ((ProgressCallback2) uploadCallback2).onProgress(1048576L, initiateMultipartUploadResult.contentLength);
                        }
                        // The checkpoint is created for the new upload id before any part upload
                        // starts.
                        checkpointUploadRequest.createCheckpoint(initiateMultipartUploadResult.uploadId);
                        MultipartUploadManager2.this
                                .uploadParts(filePath, checkpointUploadRequest, initiateMultipartUploadResult.uploadId, partCount, uploadCallback);
                        MssLogger.logWarning("MssMultiPartManager", "init multipart success");
                    }

                    @Override
                    public void onFailure(NetworkError networkError) {
                        UploadCallback2 uploadCallback2 = uploadCallback;
                        if (uploadCallback2 != null) {
                            uploadCallback2.onFailure(networkError);
                        }
                        MultipartUploadManager2.this.logUploadError(networkError);
                    }
                });
    }

    /**
     * Static route into the private uploadPartSync for code outside this class. It makes no
     * PatchProxy check of its own.
     */
    public static void runPartUpload(MultipartUploadManager2 manager, String filePath, String uploadId, CheckpointUploadRequest checkpointUploadRequest, int partSize, int partNumber, long partCount, CompleteMultipartUpload completeMultipartUpload, long fileLength, UploadCallback2 uploadCallback) {
        manager.uploadPartSync(filePath, uploadId, checkpointUploadRequest, partSize, partNumber, partCount, completeMultipartUpload, fileLength, uploadCallback);
    }

    /**
     * Sends the collected part list to finish the upload. Both outcomes remove the request from
     * uploadedBytes and clear its checkpoint.
     */
    private void completeUpload(final String filePath, final CheckpointUploadRequest checkpointUploadRequest, final String uploadId, CompleteMultipartUpload completeMultipartUpload, final UploadCallback2<ProxyWrapper, NetworkError> uploadCallback) {
        Object[] objArr = {filePath, checkpointUploadRequest, uploadId, completeMultipartUpload, uploadCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4999992)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4999992);
            return;
        }
        this.service
                .completeMultipart(checkpointUploadRequest, uploadId, filePath, completeMultipartUpload, new UploadCallback2<ProxyWrapper, NetworkError>() {
                    @Override
                    public void onSuccess(ProxyWrapper proxyWrapper) {
                        MssLogger.logWarning("MssMultiPartManager", "completeMultipartUpload onSuccess: " + proxyWrapper.bridge.url);
                        // Tracking is dropped before the caller's onSuccess runs, and the
                        // checkpoint is cleared after it.
                        MultipartUploadManager2.this.uploadedBytes.remove(checkpointUploadRequest);
                        UploadCallback2 uploadCallback2 = uploadCallback;
                        if (uploadCallback2 != null) {
                            uploadCallback2.onSuccess(proxyWrapper);
                        }
                        checkpointUploadRequest.clearCheckpoint();
                    }

                    @Override
                    public void onFailure(NetworkError networkError) {
                        MultipartUploadManager2.this.uploadedBytes.remove(checkpointUploadRequest);
                        MultipartUploadManager2.this.logUploadError(networkError);
                        checkpointUploadRequest.clearCheckpoint();
                        // A rejected part list means the checkpoint is stale; retry as a plain upload
                        boolean retryWithoutCheckpoint = false;
                        // The fallback needs the global checkpoint switch, the request's own flag,
                        // and a server error with status 400 and code InvalidPart. Any other
                        // failure goes to the callback's onFailure.
                        if (MssCoreConfig.isCheckpointEnabled() && checkpointUploadRequest.checkpointEnabled) {
                            ServiceErrorResponse serviceErrorResponse = networkError.serverError;
                            if (serviceErrorResponse != null && serviceErrorResponse
                                    .getError() != null && networkError.serverError
                                    .getStatusCode() == 400 && "InvalidPart"
                                    .equals(networkError.serverError.getErrorCode())) {
                                retryWithoutCheckpoint = true;
                            }
                        }
                        if (retryWithoutCheckpoint) {
                            // Clearing the request's flag first means the check above cannot pass
                            // again for this request. The fallback's result goes to the same
                            // callback, which gets no onFailure for this error.
                            checkpointUploadRequest.checkpointEnabled = false;
                            MultipartUploadManager2.this.service.uploadFile(checkpointUploadRequest, filePath, uploadCallback);
                            return;
                        }
                        UploadCallback2 uploadCallback2 = uploadCallback;
                        if (uploadCallback2 != null) {
                            uploadCallback2.onFailure(networkError);
                        }
                    }
                });
    }

    /**
     * Runs uploadPart with its arguments unchanged; runPartUpload reaches it from outside the
     * class.
     */
    private void uploadPartSync(String filePath, String uploadId, CheckpointUploadRequest checkpointUploadRequest, int partSize, int partNumber, long partCount, CompleteMultipartUpload completeMultipartUpload, long fileLength, UploadCallback2 uploadCallback) {
        Object[] objArr = {filePath, uploadId, checkpointUploadRequest, Integer.valueOf(partSize), Integer.valueOf(partNumber), Long.valueOf(partCount), completeMultipartUpload, Long.valueOf(fileLength), uploadCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12653302)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12653302);
            return;
        }
        uploadPart(filePath, uploadId, checkpointUploadRequest, partSize, partNumber, partCount, completeMultipartUpload, fileLength, uploadCallback);
    }
}
