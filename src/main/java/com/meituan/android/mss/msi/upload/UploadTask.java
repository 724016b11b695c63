package com.meituan.android.mss.msi.upload;

import java.io.File;

import unnamed.CheckpointUploadRequest;
import unnamed.MssClient;

/**
 * One file upload queued by the uploadFileToMss API: its task id, the file, the object name, the
 * bucket, the way it is sent (in one request or in parts), the client that sends it, and the
 * request of the upload once it has started (kept so that an abort can cancel it).
 */
public class UploadTask {

    /** How the file is sent. A multipart upload carries its part size in MiB. */
    public enum UploadType {
        SAMPLE("sample"),
        MULTIPART("multipart");

        public final String type;
        public int partSize;

        UploadType(String type) {
            this.type = type;
        }
    }

    /** Told of the upload's progress and of its end. */
    public interface UploadCallback {
        void onProgress(long bytesWritten, long totalSize);

        void onSuccess(UploadFileToMssResponse response);

        void onFail(int errCode, String errMessage);
    }

    public final String taskId;
    public final File file;
    public final String name;
    public final UploadType uploadType;
    /** Whether a multipart upload may resume from its checkpoint. */
    public final boolean resumable;
    public String bucket;
    public MssClient client;
    public UploadCallback taskCallback;
    public volatile CheckpointUploadRequest uploadRequest;

    public UploadTask(String taskId, File file, String name, UploadType uploadType, boolean resumable) {
        this.taskId = taskId;
        this.file = file;
        this.name = name;
        this.uploadType = uploadType;
        this.resumable = resumable;
    }

    public String getTaskId() {
        return taskId;
    }

    public File getFile() {
        return file;
    }

    public String getName() {
        return name;
    }

    public UploadType getUploadType() {
        return uploadType;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public MssClient mssClient() {
        return client;
    }

    public void setClient(MssClient client) {
        this.client = client;
    }

    public UploadCallback getTaskCallback() {
        return taskCallback;
    }

    public void setTaskCallback(UploadCallback taskCallback) {
        this.taskCallback = taskCallback;
    }

    public CheckpointUploadRequest getUploadRequest() {
        return uploadRequest;
    }

    public void setUploadRequest(CheckpointUploadRequest uploadRequest) {
        this.uploadRequest = uploadRequest;
    }
}
