/*
 * Wraps an upload HTTP client, built from a retrofit interceptor and a config, and sends each
 * object either as one direct upload or as a multipart upload. The static factories choose the
 * interceptor: a signing one from a RequestHandler, or a credential one from an MssStsSource. They
 * pass the business id on as the config category. uploadFile picks the path from the file size and
 * request.partSize, and stores the part count on the request so that cancelUpload can later pick
 * the matching cancel path. The other methods forward single multipart steps to MssRequestExecutor
 * or to the MultipartUploadManager singleton, all over the same httpClient.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.android.mss.model.CompleteMultipartUpload;
import com.meituan.android.mss.model.InitiateMultipartUploadResult;
import com.meituan.android.mss.model.Part;
import com.meituan.android.mss.MssCoreConfig;
import com.meituan.android.mss.net.MssBaseRequest;
import com.meituan.android.mss.net.MssUploader;
import com.meituan.android.mss.net.SignInterceptor;
import com.meituan.android.mss.net.StsInterceptor;

import java.io.File;

public class MssClient {

    /**
     * Shared by the direct uploader and by every forwarding method below, so all of their requests
     * pass through the same interceptor.
     */
    public MssUploader httpClient;
    /**
     * Kept on the client so setEndpoint can replace its endpoint params after construction.
     */
    public MssUploadConfig config;
    public UploadManager directUploader;
    public MultipartUploadManager2 multipartUploader;

    static {
        // Runs once when the class is loaded, before any constructor or factory.
        com.meituan.android.paladin.a.c(5892529484349663755L);
    }

    public MssClient(Context context, com.sankuai.meituan.retrofit2.o interceptor2, String bizId) {
        // Builds a config whose category is bizId and whose request type is S3Plus; every other
        // setting keeps the builder's default.
        this(context, interceptor2, new MssUploadConfig.Builder()
            .setCategory(bizId)
            .setRequestType(MssBaseRequest.RequestType.S3Plus)
            .build());
    }

    /**
     * 可以通过 MssUploadConfig 来完全自定义参数配置
     */
    public MssClient(Context context, com.sankuai.meituan.retrofit2.o interceptor2, MssUploadConfig config) {
        MssLogger.logWarning(
            "MssClient",
            config.getCategory() + " bizId init...");
        // Core config is initialised from the context before the uploader is created; both
        // uploaders below are then built on the finished httpClient.
        MssCoreConfig.init(context);
        this.httpClient = MssUploader.create(context, interceptor2, config);
        this.directUploader = new UploadManager(httpClient);
        // The multipart uploader receives this client itself rather than httpClient.
        this.multipartUploader = new MultipartUploadManager2(MssClient.this);

        MssContextHolder.init(context);

        this.config = config;
    }

    /**
     * 通过 RequestHandler 创建 client，业务方为 default
     *
     * @param context application context
     * @param requestHandler requestHandler
     * @return client
     */
    public static MssClient createClient(@NonNull Context context, @NonNull RequestHandler requestHandler) {
        return createClientWithBiz(context, requestHandler, "default");
    }

    /**
     * 通过 RequestHandler 创建 client，允许用户设置业务方
     */
    public static MssClient createClientWithBiz(
        @NonNull Context context,
        @NonNull RequestHandler requestHandler,
        String bizId
    ) {
        // bizId goes to the signing interceptor and, through the three-argument constructor, also
        // becomes the config category.
        com.sankuai.meituan.retrofit2.o innerSignInterceptor = new SignInterceptor(bizId, requestHandler);

        return new MssClient(context, innerSignInterceptor, bizId);
    }

    /**
     * 通过 MssStsSource 构造 client，业务方为 default
     *
     * @param context application context
     * @param source sts 源
     * @return client
     */
    public static MssClient createClientFromPk(
        @NonNull Context context, @NonNull MssStsSource source
    ) {
        return createClientFromPkWithBiz(context, source, "default");
    }

    /**
     * 通过 MssStsSource 构造 client
     *
     * @param context application context
     * @param source sts 源
     * @param bizId 定义的bizid
     * @return client
     */
    public static MssClient createClientFromPkWithBiz(
        @NonNull Context context,
        @NonNull MssStsSource source,
        String bizId
    ) {
        // Same as createClientWithBiz, except that requests are prepared by an StsInterceptor
        // built from the source.
        com.sankuai.meituan.retrofit2.o stsInterceptor = new StsInterceptor(bizId, source);

        MssClient client = new MssClient(context, stsInterceptor, bizId);

        return client;
    }

    public static void setDebug(boolean isDebug) {
        // A static call not tied to any client instance: true passes 1 and false passes 0.
        ExtraStorageUrl.setEnvironment(isDebug ? 1 : 0);
    }

    /**
     * Returns 0 to mean direct upload. A file is split only when partSize is at least 5 MiB
     * (5242880 bytes), and the count is then the length divided by partSize, rounded up. Example:
     * a 12 MiB file with 5 MiB parts gives ceil(2.4) = 3, while the same file with 4 MiB parts
     * gives 0, and so does an empty file.
     */
    private long computePartCount(File file, int partSize) {
        long partCount = 0L;
        // 计算分块数目
        long fileSize = file.length();
        if (partSize >= 5 * 1024 * 1024) {
            // partSize 不小于5M，才分块
            partCount = (int) Math.ceil(file.length() * 1.0 / partSize);
        }
        MssLogger.logWarning(
            "Mss",
            "file size byte: " + fileSize + ";partNumber: "
                + partCount + ";partSize:" + partSize);
        return partCount;
    }

    public void cancelUpload(CheckpointUploadRequest request) {
        // currentPartNumber holds the count stored by uploadFile, so a value above 0 means the
        // multipart path was taken; 0 or less goes to the direct uploader.
        if (request.currentPartNumber > 0) {
            MssLogger.logWarning(
                "Mss",
                "cancel multipart, part num:" + request.currentPartNumber
                    + ";object:" + request.d);
            MultipartUploadManager.getInstance().cancelUpload(request);
        } else {
            MssLogger.logWarning(
                "Mss",
                "cancel direct upload");
            directUploader.cancel(request);
        }
    }

    /**
     * 上传文件，调用接口的入口，会自动判断是否切片
     *
     * @param request 上传请求
     * @param filePath 待上传文件路径
     * @param callback 回调
     */
    public void uploadFile(
        @NonNull CheckpointUploadRequest request,
        @NonNull String filePath,
        @NonNull final UploadCallback2<ProxyWrapper, NetworkError> callback
    ) {
        File uploadFile = new File(filePath);
        // A missing file is reported as a failure through the callback and no upload starts; the
        // null check on callback runs despite the annotation.
        if (!uploadFile.exists()) {
            if (callback != null) {
                callback.onFailure(new NetworkError(
                    new NetworkError2(
                        1, 102,
                        new IllegalArgumentException("待上传文件不存在")),
                    null
                ));
            }
            MssLogger.logWarning("Mss", "error upload file is not exist!!!");
            return;
        }
        long partCount = computePartCount(uploadFile, request.partSize);
        // Stored on the request before either upload starts, so cancelUpload can tell which
        // uploader owns it.
        request.currentPartNumber = partCount;
        if (partCount > 0) {
            MssLogger.logWarning(
                "Mss",
                "use multipart, part num:" + partCount
                    + ";object:" + request.d);
            // The multipart uploader receives the path, the request and the computed count, and
            // starts the multipart upload.
            multipartUploader.initMultipartUpload(filePath, request, partCount, callback);
        } else {
            MssLogger.logWarning(
                "Mss",
                "use direct upload");
            directUploader.upload(request, filePath, callback);
        }
    }

    public void setEndpoint(String endpoint) {
        // Anything UrlUtils does not accept as an http or https URL is rejected with an unchecked
        // exception, and the previous endpoint stays in place.
        if (!UrlUtils.isHttpUrl(endpoint)) {
            throw new RuntimeException("请输入正确的http/https 地址");
        }
        // Replaces the endpoint params on this client's config object.
        config.params = new ExtraStorageUrl(endpoint);
    }

    public void execute(
        @NonNull ChannelInfo channelInfo,
        @NonNull UploadCallback2<UploadResponse, NetworkError> callback
    ) {
        // Delegates to the singleton's abortUpload with this client's httpClient; the outcome
        // arrives through callback.
        MultipartUploadManager.getInstance().abortUpload(httpClient, channelInfo, callback);
    }

    public void completeMultipart(@NonNull CheckpointUploadRequest request,
                                  @NonNull String folderPath,
                                  @NonNull String uploadId,
                                  @NonNull CompleteMultipartUpload completeMultipartUpload,
                                  @NonNull final UploadCallback2<ProxyWrapper, NetworkError> callback) {
        // Forwards to the singleton with httpClient and the collected part list.
        MultipartUploadManager.getInstance().completeUpload(httpClient, request, folderPath, completeMultipartUpload, callback);
    }

    /**
     * 直接上传
     * @param request 上传请求
     * @param callback 回调
     */
    public void sendRequest(@NonNull CompleteUploadRequest request, @NonNull final UploadCallback2<ProxyWrapper, NetworkError> callback) {
        // Sends the request in one call through the executor, skipping the file-existence and size
        // checks in uploadFile.
        MssRequestExecutor.executeUpload(httpClient, request, callback);
    }

    public void initiateMultipartRequest(@NonNull MssHeaderRequest request,
                                         @NonNull final UploadCallback2<InitiateMultipartUploadResult, NetworkError> callback) {
        // Only initiates the multipart upload; the result type carries what later part and
        // complete calls need.
        MssRequestExecutor.initiateMultipartUpload(httpClient, request, callback);
    }

    public void initiateMultipart(@NonNull CheckpointUploadRequest request,
                                  @NonNull String folderPath,
                                  @NonNull final UploadCallback2<InitiateMultipartUploadResult, NetworkError> callback) {
        MultipartUploadManager.getInstance().initUploadFile(httpClient, request, folderPath, callback);
    }

    public void uploadPart(@NonNull CheckpointUploadRequest request,
                           @NonNull long partSize,
                           @NonNull String folderPath,
                           @NonNull String uploadId,
                           @NonNull int partNumber,
                           @NonNull final UploadCallback2<Part, NetworkError> callback) {
        // Uploads one part, given its size and number, through the singleton's uploadPart2.
        MultipartUploadManager.getInstance().uploadPart2(httpClient, request, partSize, folderPath, partNumber, callback);
    }

    public void uploadPartAsync(@NonNull CheckpointUploadRequest request,
                                @NonNull long partSize,
                                @NonNull String folderPath,
                                @NonNull String uploadId,
                                @NonNull int partNumber,
                                @NonNull final UploadCallback2<Part, NetworkError> callback) {
        // Same forwarding as uploadPart, but to uploadPartInternal with a trailing flag of true.
        MultipartUploadManager.getInstance().uploadPartInternal(httpClient, request, partSize, folderPath, partNumber, callback, true);
    }

    public void listParts(@NonNull PartRequest request, @NonNull final UploadCallback2<Part, NetworkError> callback) {
        // Runs the part request directly through the executor over httpClient.
        MssRequestExecutor.executePartRequest(httpClient, request, callback);
    }
}
