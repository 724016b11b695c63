/*
 * Builds a client for object storage transfers and routes uploads to either a direct or a
 * multipart path. The static factories pair an auth interceptor with a matching request signer: a
 * UrlRequester feeds SignAuthInterceptor and S3PlusSigner, and a CredentialProvider feeds
 * StsAuthInterceptor and S3Signer. The constructor wires one config into the network client,
 * tunnel, uploaders and downloader. uploadFile stores the computed part count on the request, and
 * cancelUpload later reads that count to pick which path to cancel. The multipart step methods
 * each hand off to the UploadManager singleton with this client's network client.
 */
package com.meituan.android.mss;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.meituan.android.mss.download.DownloadManager2;
import com.meituan.android.mss.model.ClientConfig;
import com.meituan.android.mss.model.CompleteMultipartUpload;
import com.meituan.android.mss.model.InitiateMultipartUploadResult;
import com.meituan.android.mss.model.ListPartsResult;
import com.meituan.android.mss.model.Part;
import com.meituan.android.mss.monitor.MssMonitor;
import com.meituan.android.mss.net.MssBaseRequest;
import com.meituan.android.mss.net.MssUploader;
import com.meituan.android.mss.net.NetworkTunnel;
import com.meituan.android.mss.net.SignAuthInterceptor;
import com.meituan.android.mss.net.StsAuthInterceptor;
import com.meituan.android.mss.net.error.LocalError;
import com.meituan.android.mss.net.error.MssError;
import com.meituan.android.mss.net.sign.RequestSigner;
import com.meituan.android.mss.net.sign.S3PlusSigner;
import com.meituan.android.mss.net.sign.S3Signer;
import com.meituan.android.mss.starmanutils.StarmanUtils;
import com.meituan.android.mss.upload.DirectUploader;
import com.meituan.android.mss.upload.ListPartsRequest;
import com.meituan.android.mss.upload.MultipartUploader;
import com.meituan.android.mss.upload.UploadManager;
import com.meituan.android.mss.upload.UploadObjectRequest;
import com.meituan.android.mss.upload.UploadObjectResult;
import com.meituan.android.mss.upload.UploadRequest;
import com.meituan.android.mss.upload.UploadResponse;
import com.meituan.android.mss.utils.Endpoint;
import com.meituan.android.mss.utils.Logger2;
import com.meituan.android.mss.utils.UrlUtils;
import com.sankuai.meituan.retrofit2.v;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class MssClient {

    public MssUploader netClient;
    public NetworkTunnel httpSender;
    public DirectUploader directUploader;
    public MultipartUploader multipartUploader;
    public DownloadManager2 downloader;
    /**
     * Static, so one pool serves every client. Core size 0 with a SynchronousQueue means a task
     * that finds no idle thread always gets a new thread, and idle threads exit after 30 seconds.
     */
    public final static ExecutorService uploadExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
            30L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(),
            new ThreadFactory() {
                // Starts at 1, so threads are named mss_exec_pool_1, mss_exec_pool_2 and so on.
                public final AtomicInteger threadCounter = new AtomicInteger(1);

                @Override
                public Thread newThread(@NonNull Runnable runnable) {
                    return new Thread(runnable, "mss_exec_pool_" + threadCounter.getAndIncrement());
                }
            });
    /**
     * Static handler on the main looper, shared by all clients for posting work to the main
     * thread.
     */
    public final static Handler mainHandler = new Handler(Looper.getMainLooper());

    public ClientConfig config;

    public static MssClient createClient(@NonNull Context context, @NonNull UrlRequester urlRequester) {
        // Uses the fixed bizId "default".
        return createClientForBiz(context, urlRequester, "default");
    }

    public static MssClient createClientForBiz(@NonNull Context context, @NonNull UrlRequester urlRequester, String bizId) {
        return new MssClient(context, new SignAuthInterceptor(bizId, urlRequester),
                new S3PlusSigner(bizId, urlRequester), bizId);
    }

    public static MssClient createClientWithSts(@NonNull Context context, @NonNull CredentialProvider credentialProvider) {
        return createClientWithStsForBiz(context, credentialProvider, "default");
    }

    public static MssClient createClientWithStsForBiz(@NonNull Context context, @NonNull CredentialProvider credentialProvider, String bizId) {
        return new MssClient(context, new StsAuthInterceptor(bizId, credentialProvider),
                new S3Signer(bizId, credentialProvider), bizId);
    }


    public static void setLogEnabled(boolean debug) {
        // Maps true to log level 1 and false to 0.
        Endpoint.setLogLevel(debug ? 1 : 0);
    }

    /**
     * 切换域名
     */
    public void setEndpoint(String endpoint) {
        // Rejects anything that is not an http or https URL before config is touched, so a bad
        // value leaves the old endpoint in place.
        if (!UrlUtils.isValidHttpUrl(endpoint)) {
            throw new RuntimeException("请输入正确的http/https 地址");
        }
        config.credentials = new Endpoint(endpoint);
    }

    /**
     * Every static factory comes through here, so the request type is always S3Plus and bizId is
     * what gets passed to the builder's setEndpoint.
     */
    public MssClient(Context context, v retrofit, RequestSigner requestSignHandler, String bizId) {
        this(context, retrofit, new ClientConfig.Builder()
                .setEndpoint(bizId)
                .setRequestType(MssBaseRequest.RequestType.S3Plus)
                .setRequestSigner(requestSignHandler)
                .build());
    }

    public MssClient(Context context, v retrofit, ClientConfig config) {
        Logger2.log("MssClient", config.getEndpoint() + " bizId init...");

        // Core config is initialised before any network component is created from the context.
        MssCoreConfig.init(context);

        this.netClient = MssUploader.create(context, retrofit, config);
        this.httpSender = NetworkTunnel.create(context, config);
        this.directUploader = new DirectUploader(httpSender, netClient);
        // Receives the client itself while the config field is still null, because config is only
        // assigned at the end of this constructor.
        this.multipartUploader = new MultipartUploader(this);

        this.downloader = new DownloadManager2(httpSender, netClient);
        // Monitoring is initialised after the downloader is built and before config is stored.
        MssMonitor.init(context);

        this.config = config;
    }

    /**
     * 上传文件, 根据分片大小选择分片上传或直接上传
     *
     * @param uploadRequest 上传的请求参数
     * @param filePath      待上传文件路径
     * @param callback      上传结果的回调
     */
    public void uploadFile(@NonNull UploadRequest uploadRequest, @NonNull String filePath,
                           @NonNull ResultCallback<UploadResponse, MssError> callback) {

        // A missing file produces a failure callback carrying LocalError(1, 102) and returns
        // before any uploader is reached or partCount is set.
        File f = new File(filePath);
        if (!f.exists()) {
            if (callback != null) {
                Exception error = new IllegalArgumentException("待上传文件不存在");
                callback.onFailure(new MssError(new LocalError(1, 102, error), null));
            }
            Logger2.log("Mss", "error upload file is not exist!!!");
            return;
        }

        // Stored on the request because cancelUpload later reads it to decide which cancel path to
        // use.
        long partCount = calculatePartCount(f, uploadRequest.partSize);
        uploadRequest.partCount = partCount;
        // A count of 0, from a part size under 5 MiB, selects direct upload.
        if (partCount > 0) {
            Logger2.log("Mss", "use multipart, part num:" + partCount + ";object:" + uploadRequest.objectName);
            this.multipartUploader.upload(filePath, uploadRequest, partCount, callback);
        } else {
            Logger2.log("Mss", "use direct upload, object:" + uploadRequest.objectName);
            directUploader.upload(uploadRequest, filePath, callback);
        }
    }

    /**
     * 取消上传
     **/
    public void cancelUpload(UploadRequest uploadRequest) {
        // Depends on the partCount that uploadFile wrote; a request whose count is not positive is
        // cancelled as a direct upload.
        if (uploadRequest.partCount > 0) {
            Logger2.log("Mss", "cancel multipart, part num:" + uploadRequest.partCount + ";object:" + uploadRequest.objectName);
            // The cancel key is the endpoint URL, bucket and object joined by slashes, for example
            // url/bucket/photo.jpg.
            StarmanUtils.cancel(this.netClient.config.credentials.getUrl() + "/" + uploadRequest.bucketName + "/" + uploadRequest.objectName);
            UploadManager.getInstance().cancel(uploadRequest);
        } else {
            Logger2.log("Mss", "cancel direct upload");
            directUploader.cancel(uploadRequest);
        }
    }

    public void initiateMultipartUpload(@NonNull UploadRequest uploadRequest, @NonNull String filePath, @NonNull ResultCallback<InitiateMultipartUploadResult, MssError> callback) {
        // The multipart steps (initiate, upload part, complete) each go through the UploadManager
        // singleton with this client's netClient.
        UploadManager.getInstance().initiateMultipartUpload(netClient, uploadRequest, filePath, callback);
    }

    public void uploadPart(@NonNull UploadRequest uploadRequest, @NonNull long p, @NonNull String filePath, @NonNull String uploadId, @NonNull int sio, @NonNull ResultCallback<Part, MssError> callback) {
        UploadManager.getInstance().uploadPart(netClient, uploadRequest, p, filePath, sio, callback);
    }

    public void completeMultipartUpload(@NonNull UploadRequest uploadRequest, @NonNull String filePath, @NonNull String uploadId,
                                        @NonNull CompleteMultipartUpload completeMultipartUpload, @NonNull ResultCallback<UploadResponse, MssError> callback) {
        UploadManager.getInstance().completeMultipartUpload(netClient, uploadRequest, filePath, completeMultipartUpload, callback);
    }

    public void uploadObject(@NonNull UploadObjectRequest uploadRequest,
                             @NonNull ResultCallback<UploadObjectResult, MssError> callback) {
        UploadManager.getInstance().uploadObject(netClient, uploadRequest, callback);
    }

    public void listParts(@NonNull ListPartsRequest listPartsRequest, @NonNull ResultCallback<ListPartsResult, MssError> callback) {
        UploadManager.getInstance().listParts(netClient, listPartsRequest, callback);
    }

    /**
     * Returns 0 whenever partSize is below 5 MiB (5242880 bytes), whatever the file size.
     * Otherwise it is the ceiling of length over partSize: a 12 MiB file with 5 MiB parts gives
     * ceil(2.4) = 3, and an empty file gives 0, so it goes to direct upload.
     */
    private long calculatePartCount(File f, int partSize) {
        long partCount = 0L;
        long fileSizeByte = f.length();
        if (partSize >= 5 * 1024 * 1024) {
            // The ceiling is cast to int and then widened back to long.
            partCount = (int) Math.ceil(f.length() / (double) partSize);
        }
        Logger2.log("Mss", "file size byte: " + fileSizeByte + ";partNumber: " + partCount + ";partSize:" + partSize);
        return partCount;
    }

}
