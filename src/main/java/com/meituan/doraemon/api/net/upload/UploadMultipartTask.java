/*
 * Uploads one part of a multipart upload through the MssClient and reports the outcome to an
 * UploadMultipartTaskQueue. uploadMultipart sends the part given by partNumber and partSize of the
 * file at the config's path under uploadId. On success the returned Part goes to the queue's
 * completeTask. On failure the task first passes a ChannelInfo built from bucket, remote path and
 * uploadId to mss.execute, and only after that call answers does it report abortTask to the queue.
 */
package com.meituan.doraemon.api.net.upload;

import android.support.annotation.UiThread;

import com.meituan.android.mss.model.Part;
import com.meituan.android.paladin.a;

import unnamed.UploadResponse;
import unnamed.ChannelInfo;
import unnamed.CheckpointUploadRequest;
import unnamed.MssClient;
import unnamed.NetworkError;
import unnamed.UploadCallback2;

public class UploadMultipartTask {

    static {
        a.c(5347873405046805086L);
    }

    /**
     * partNumber and partSize go unchanged to mss.uploadPart with uploadId and the config's file
     * path; the task keeps no other state.
     */
    public int partNumber;
    public int partSize;
    public MssClient mss;
    public CheckpointUploadRequest request;
    public String uploadId;
    public UploadFileConfig uploadFileConfig;

    public UploadMultipartTask(MssClient mss, CheckpointUploadRequest request, String uploadId, int partNumber, int partSize, UploadFileConfig uploadFileConfig) {
        this.partNumber = partNumber;
        this.partSize = partSize;
        this.mss = mss;
        this.request = request;
        this.uploadId = uploadId;
        this.uploadFileConfig = uploadFileConfig;
    }

    /**
     * A null listener is allowed: the execute call still runs, but its result is dropped.
     */
    private void abortMultipartUpload(final AbortMultipartUploadListener listener) {

        ChannelInfo channelInfo = new ChannelInfo(uploadFileConfig.getBucket(), uploadFileConfig.getRemotePath(), uploadId);

        mss.execute(channelInfo, new UploadCallback2<UploadResponse, NetworkError>() {
            @Override
            public void onFailure(NetworkError networkError) {
                if (listener != null) {
                    listener.onFailure(networkError);
                }
            }

            @Override
            public void onSuccess(UploadResponse abortResult) {
                if (listener != null) {
                    listener.onSuccess(abortResult);
                }
            }
        });
    }


    public interface AbortMultipartUploadListener {
        void onSuccess(UploadResponse result);

        void onFailure(NetworkError error);
    }

    public void uploadMultipart(final UploadMultipartTaskQueue uploadMultipartTaskQueue) {
        mss.uploadPart(request, partNumber, uploadId, uploadFileConfig.getFilePath(), partSize, new UploadCallback2<Part, NetworkError>() {
            @Override
            public void onFailure(NetworkError networkError) {
                //终止任务
                abortMultipartUpload(new AbortMultipartUploadListener() {
                    @Override
                    public void onSuccess(UploadResponse result) {
                        uploadMultipartTaskQueue.abortTask(null);
                    }

                    @Override
                    public void onFailure(NetworkError error) {
                        uploadMultipartTaskQueue.abortTask(error);
                    }
                });
            }

            @UiThread
            @Override
            public void onSuccess(Part result) {
                // The queue lowers its running count here and either reports success or starts
                // more queued tasks.
                uploadMultipartTaskQueue.completeTask(result);
            }


        });
    }


}
