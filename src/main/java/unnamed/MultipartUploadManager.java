/*
 * Runs a multipart upload to an object store through a Retrofit service: initUploadFile opens the
 * file and starts or resumes an upload, uploadPart2 and uploadPartInternal send single parts, and
 * completeUpload or abortUpload ends it. Each started upload is an UploadTask3 held in uploadsById
 * under the server's upload id, while uploadIdByKey and statusByKey map the caller's request
 * object to that id and to a cancel mark. A caller must wait for the initUploadFile callback
 * before sending parts, because a part whose upload id has no registered task fails as canceled.
 * Every network step is enqueued asynchronously and answers through the caller's UploadCallback2.
 * cancelUpload may arrive at any point, and the init success callback checks for it. One shared
 * instance is reached through getInstance.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.android.mss.MssCoreConfig;
import com.meituan.android.mss.model.CompleteMultipartUpload;
import com.meituan.android.mss.model.CompleteMultipartUploadResult;
import com.meituan.android.mss.model.InitiateMultipartUploadResult;
import com.meituan.android.mss.model.Part;
import com.meituan.android.mss.net.IMssService;
import com.meituan.android.mss.net.MssUploader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.Response;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MultipartUploadManager {
  public static ChangeQuickRedirect changeQuickRedirect;
  public static int MAX_CONCURRENT_PARTS;
  public static long MAX_PART_BYTES;
  /**
   * Tasks keyed by upload id. An entry is added when init succeeds or resumes from a checkpoint.
   * It is removed by cancelUpload and by both outcomes of completeUpload, but not by abortUpload.
   */
  public Map<String, UploadTask3> uploadsById;
  /**
   * Lets cancelUpload find the upload id, and through it the task, from the same request object
   * the caller passed to initUploadFile.
   */
  public Map<CheckpointUploadRequest, String> uploadIdByKey;
  /**
   * Written only by cancelUpload, always with CANCELED. The init success callback reads it so that
   * a cancel arriving before the upload id exists still takes effect.
   */
  public Map<CheckpointUploadRequest, Integer> statusByKey;

  // Upload task states
  private static final int COMPLETING = 3;
  /**
   * These values, like COMPLETING above, are stored in UploadTask3.state. CANCELED makes
   * doUploadPart skip enqueueing and makes init report "Upload Canceled".
   */
  private static final int FAILED = 4;
  private static final int CANCELED = 5;

  static {
    com.meituan.android.paladin.a.c(-2934876573350423591L);
    // MAX_PART_BYTES below is 5 * 1024 * 1024 = 5,242,880 bytes.
    MAX_CONCURRENT_PARTS = 5;
    MAX_PART_BYTES = 5 * 1024 * 1024;
  }

  public MultipartUploadManager() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = MultipartUploadManager.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 14113754)) {
      PatchProxy.accessDispatch(args, this, redirect, 14113754);
      return;
    }
    // Concurrent maps, because the public methods and the callbacks of enqueued calls can reach
    // them from different threads.
    uploadsById = new ConcurrentHashMap<>();
    uploadIdByKey = new ConcurrentHashMap<>();
    statusByKey = new ConcurrentHashMap<>();
  }

  /**
   * Checks the request before any network work and reports only the first problem to
   * callback.onFailure: code 104 for a null request, 101 when c fails the domain-label check, 102
   * when d fails the path check. Returns true only when all three checks pass. The callback itself
   * is dereferenced, so it must not be null.
   */
  private boolean  checkPutRequest(CheckpointUploadRequest putObjectRequest, UploadCallback2 callback) {
    Object[] args = {putObjectRequest, callback};
    ChangeQuickRedirect redirect = MultipartUploadManager.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 14539158)) {
      return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 14539158);
    }
    if (putObjectRequest == null) {
      callback.onFailure((new NetworkError(new NetworkError2(1, 104,
          new NullPointerException("putObjectRequest\u4e0d\u80fd\u4e3anull")), null)));
      return false;
    }

    if (!UrlUtils.isValidDomainLabel(putObjectRequest.c)) {
      callback.onFailure((new NetworkError(new NetworkError2(1, 101,
          new IllegalArgumentException("bucket\u547d\u540d\u4e0d\u89c4\u8303")), null)));
      return false;
    }

    if (!UrlUtils.isValidPath(putObjectRequest.d)) {
      callback.onFailure((new NetworkError(new NetworkError2(1, 102,
          new IllegalArgumentException("object\u547d\u540d\u4e0d\u89c4\u8303")), null)));
      return false;
    }
    return true;
  }

  /**
   * Sends nothing for a null task, a task whose startTime was never set, or a latency above
   * MssCoreConfig.timeoutLimit times 1000 ms.
   */
  private void reportUploadMetrics(UploadTask3 uploadFileTask, int result, String token, NetworkError e) {
    Object[] args = {uploadFileTask, new Integer(result), token, e};
    ChangeQuickRedirect redirect = MultipartUploadManager.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 8711867)) {
      PatchProxy.accessDispatch(args, this, redirect, 8711867);
      return;
    }
    if (uploadFileTask == null) {
      return;
    }
    // Measured from the startTime that initUploadFile sets. For example, a startTime of 10,000 and
    // a current time of 12,500 give 2,500 ms, which is reported only if timeoutLimit * 1000 is at
    // least 2,500.
    int latency = (int) (System.currentTimeMillis() - uploadFileTask.startTime);
    if (uploadFileTask.startTime <= 0 || latency > MssCoreConfig.timeoutLimit * 1000) {
      return;
    }
    // fileSize is narrowed to int for both reports. result is the code the caller passed: 200, a
    // mapped error code, or -5001 from abortUpload.
    UploadReporter.reportNetwork("s3_multi_upload", result,
        (int) (uploadFileTask.fileSize), 0, latency);
    // The upload report is keyed by the token joined with the bucket name. It carries "200" when e
    // is null, otherwise the message derived from e.
    UploadReporter.reportUpload(StringUtils2.join(token, uploadFileTask.bucketName),
        "s3_multi_upload", e == null ? "200" : ErrorCodes.getErrorMessage(e),
        (int) (uploadFileTask.fileSize), latency);
  }

  /**
   * Builds the body for one part, enqueues its upload, and turns the response into a Part for the
   * part task's callback. In both paths the value from getPartNumber() gives the size: it is the
   * byte count read from the stream and the second argument to MultiPartRequestBody. getOffset()
   * is what goes out as the part number in the request and in the returned Part. With fromFile,
   * the body reads from the file path using the request's partSize. Otherwise the bytes come from
   * the task's shared FileInputStream, so each call advances that one stream.
   */
  private void doUploadPart(@NonNull final MssUploader uploader, final @NonNull UploadTask3 uploadFileTask,
                            final @NonNull PartUploadTask2 partTask, boolean fromFile) {
    Object[] args = {uploader, uploadFileTask, partTask, new Byte(fromFile ? (byte) 1 : (byte) 0)};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 8749188)) {
      PatchProxy.accessDispatch(args, this, redirect, 8749188);
      return;
    }
    RequestBody requestBody;
    // The content type is derived from the file path and used for both kinds of body.
    String contentType = IoUtils.getContentType(uploadFileTask.filePath);
    final HashMap headers = new HashMap<>();
    if (fromFile) {
      requestBody = new MultiPartRequestBody(new File(uploadFileTask.filePath), partTask.getPartNumber(),
          contentType, (int)partTask.getOffset(), partTask.uploader.partSize);
    } else {
      byte[] bytes = null;
      FileInputStream inputStream = uploadFileTask.inputStream;
      requestBody = null;
      try {
        MssLogger.debug("MultipartUploadManager", "partSize:" + partTask.getPartNumber());
        bytes = StreamReader.readBytes(inputStream, partTask.getPartNumber());
        requestBody = RequestBodyFactory.create(bytes, contentType);
      } catch (IOException e) {
        e.printStackTrace();
        if (partTask.getCallback() != null) {
          TimedEvent errorEvent = new TimedEvent(new NetworkError2("Read part failed"), (ServiceErrorResponse) null);
          errorEvent.timestamp = partTask.getOffset();
          partTask.getCallback().onFailure(errorEvent);
        }
        return;
      }
      // Content-MD5 is added only on the stream path and only when the task's overwrite flag is
      // set. It is the Base64 of the MD5 of exactly the bytes being sent.
      if (uploadFileTask.overwrite) {
        headers.put("Content-MD5", IoUtils.toBase64(IoUtils.md5Digest(new ByteArrayInputStream(bytes))));
      }
      if (bytes != null) {
        MssLogger.logWarning("MultipartUploadManager", "upload part byte:" + bytes.length);
      }
    }

    final MssUploadConfig mssConfig = uploader.getConfig();
    // The part URL is endpoint/bucket/key. The part number (getOffset) and the upload id go to the
    // service as separate arguments.
    Call<Void> mssCall = uploader.getRetrofit().create(IMssService.class)
        .uploadPart(mssConfig.params.getEndpoint() + "/" + uploadFileTask.bucketName + "/" + uploadFileTask.objectKey,
            String.valueOf(partTask.getOffset()), partTask.getUploadId(), requestBody, headers);
    // The call is recorded on the task before the cancel check, so cancelUpload can reach it. If
    // the task is already CANCELED, the call is kept but never enqueued, and the part callback is
    // not invoked.
    uploadFileTask.calls.add(mssCall);
    if (CANCELED == uploadFileTask.state) {
      return;
    }
    mssCall.enqueue(new NetworkCallback<Void>() {
      @Override
      public void onSuccess(Response<Void> voidResponse) {
        String etag = null;
        // Header names are matched case-insensitively. When several match, the last one wins, and
        // etag stays null when none match.
        for (Header header : voidResponse.headers()) {
          if ("Etag".equalsIgnoreCase(header.getName())) {
            etag = header.getValue();
          }
        }
        if (partTask.getCallback() != null) {
          Part part = new Part();
          part.PartNumber = partTask.getOffset();
          part.ETag = etag;
          partTask.getCallback().onSuccess(part);
        }
      }

      @Override
      public void onError(NetworkError2 networkError, ServiceErrorResponse serviceErrorResponse) {
        int code = ErrorCodes.getErrorCode(new NetworkError(networkError, serviceErrorResponse));
        // Errors that map to code -5001 are not forwarded to the part callback. abortUpload
        // reports the same code for its metrics on success.
        if (code != -5001 && partTask.getCallback() != null) {
          TimedEvent errorEvent = new TimedEvent(networkError, serviceErrorResponse);
          // timestamp carries the part's getOffset() value, the same number used as PartNumber on
          // success.
          errorEvent.timestamp = partTask.getOffset();
          partTask.getCallback().onFailure(errorEvent);
        }
      }
    });
  }

  /**
   * Registers the task under an upload id and then informs the task's callback. With a checkpoint
   * this happens at once, using the stored upload id and no network call. Otherwise it happens
   * after the initiate request returns.
   */
  private void initiateUpload(@NonNull final CheckpointUploadRequest uploadRequest,
                              @NonNull final MssUploader uploader, @NonNull final UploadTask3 uploadFileTask) {
    Object[] args = {uploadRequest, uploader, uploadFileTask};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 32168)) {
      PatchProxy.accessDispatch(args, this, redirect, 32168);
      return;
    }
    if (uploadRequest.hasCheckpoint()) {
      String uploadId = uploadRequest.getUploadId();
      uploadsById.put(uploadId, uploadFileTask);
      uploadIdByKey.put(uploadRequest, uploadId);
      if (uploadFileTask.callback != null) {
        // A resumed upload gets a locally built result: the checkpoint's upload id, c as bucket, d
        // as key, and the local file size.
        InitiateMultipartUploadResult result = new InitiateMultipartUploadResult();
        result.uploadId = uploadId;
        result.bucket = uploadRequest.c;
        result.key = uploadRequest.d;
        result.contentLength = uploadFileTask.fileSize;
        uploadFileTask.callback.onSuccess(result);
      }
      return;
    }
    String contentType = IoUtils.getContentType(uploadFileTask.filePath);
    final MssUploadConfig mssConfig = uploader.getConfig();
    HashMap headers = new HashMap<>();
    // The initiate request carries the content type derived from the file path.
    headers.put("Content-Type", contentType);
    MssLogger.logWarning("MultipartUploadManager", "uploadInit, CONTENT_TYPE=" + contentType);

    NetworkCallback<InitiateMultipartUploadResult> callback = new NetworkCallback<InitiateMultipartUploadResult>() {
      @Override
      public void onSuccess(Response<InitiateMultipartUploadResult> response) {
        String uploadId = response.body().uploadId;
        // The task is registered before the cancel check, so a later cancelUpload can still find
        // it by request. If an earlier cancelUpload already marked the request, the task becomes
        // CANCELED, its stream is closed, and the callback gets "Upload Canceled" instead of the
        // upload id.
        uploadsById.put(uploadId, uploadFileTask);
        uploadIdByKey.put(uploadRequest, uploadId);
        MssLogger.logWarning("MultipartUploadManager", "multipart upload init success, uploadId: " + response.body().uploadId);
        //同意取消请求，则通知cancel cb
        if (statusByKey.get(uploadRequest) != null && statusByKey.get(uploadRequest) == CANCELED) {
          uploadFileTask.state = CANCELED;
          closeQuietly(uploadFileTask);
        }
        if (uploadFileTask.callback != null) {
          if (CANCELED == uploadFileTask.state) {
            uploadFileTask.callback.onFailure(new NetworkError(new NetworkError2("Upload Canceled"), null));
          } else {
            InitiateMultipartUploadResult result = response.body();
            // contentLength is overwritten with the local file size before the result is handed to
            // the caller.
            result.contentLength = uploadFileTask.fileSize;
            uploadFileTask.callback.onSuccess(result);
          }
        }
      }

      @Override
      public void onError(NetworkError2 networkError, ServiceErrorResponse errorResponse) {
        // On init failure the stream is closed and no task is registered, so part uploads have no
        // task to find for this request.
        closeQuietly(uploadFileTask);
        if (uploadFileTask.callback != null) {
          if (CANCELED == uploadFileTask.state) {
            uploadFileTask.callback.onFailure(new NetworkError(new NetworkError2("Upload Canceled"), null));
          } else {
            uploadFileTask.callback.onFailure(new NetworkError(networkError, errorResponse));
          }
        }
      }
    };
    // The initiate URL appends "?uploads" to endpoint/bucket/key.
    uploader.getRetrofit().create(IMssService.class)
        .initiateMultipartUpload(
            mssConfig.params.getEndpoint() + "/" + uploadFileTask.bucketName + "/" + uploadFileTask.objectKey + "?uploads", headers)
    .enqueue(callback);
  }

  /**
   * Returns the instance built when InstanceHolder is first initialized. The JVM does that once,
   * on the first call here.
   */
  public static MultipartUploadManager getInstance() {
    return MultipartUploadManager.InstanceHolder.instance;
  }

  public void cancelUpload(CheckpointUploadRequest putObjectRequest) {
    Object[] args = {putObjectRequest};
    ChangeQuickRedirect redirect = MultipartUploadManager.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 12103413)) {
      PatchProxy.accessDispatch(args, this, redirect, 12103413);
      return;
    }
    // The mark is set first so that an init still in flight sees it in its success callback. A
    // request with no upload id yet gets only this mark.
    statusByKey.put(putObjectRequest, CANCELED);
    String uploadId = uploadIdByKey.get(putObjectRequest);
    if (uploadId != null) {
      UploadTask3 uploadFileTask = uploadsById.get(uploadId);
      if (uploadFileTask != null) {
        // Cancels every recorded part call and then the complete call, so no further part or
        // completion result reaches the task.
        for (Call call : uploadFileTask.calls) {
          call.cancel();
        }

        if (uploadFileTask.call != null) {
          uploadFileTask.call.cancel();
          uploadFileTask.call = null;
        }

        // The failure goes to the init callback stored on the task, not to any part or complete
        // callback.
        if (uploadFileTask.callback != null) {
          uploadFileTask.callback.onFailure(new NetworkError(new NetworkError2("Upload Canceled"), null));
        }

        // After removal, uploadPartInternal and completeUpload's callbacks no longer find this
        // task, and parts for the id fail as canceled.
        uploadsById.remove(uploadId);
        closeQuietly(uploadFileTask);
      }
    }
  }

  /**
   * A null task or null stream is a no-op. An IOException on close is printed and swallowed, so
   * this can run more than once on the same task, as cancel and completion paths may both do.
   */
  private static void closeQuietly(UploadTask3 uploadFileTask) {
    if (uploadFileTask == null || uploadFileTask.inputStream == null) {
      return;
    }
    try {
      uploadFileTask.inputStream.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Validates the request, opens the file, and hands a new task to initiateUpload. A missing file
   * is reported with code 108, and nothing is registered.
   */
  public void initUploadFile(@NonNull final MssUploader uploader, @NonNull final CheckpointUploadRequest uploadRequest,
                             @NonNull final String filePath,
                             final UploadCallback2<InitiateMultipartUploadResult, NetworkError> callback) {
    Object[] args = {uploader, uploadRequest, filePath, callback};
    ChangeQuickRedirect redirect = MultipartUploadManager.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 6793159)) {
      PatchProxy.accessDispatch(args, this, redirect, 6793159);
      return;
    }
    if (!checkPutRequest(uploadRequest, callback)) {
      return;
    }
    FileInputStream inputStream;
    long fileSize = 0;
    try {
      inputStream = new FileInputStream(filePath);
      fileSize = new File(filePath).length();
    } catch (FileNotFoundException e) {
      callback.onFailure(new NetworkError(new NetworkError2(1, 108), null));
      return;
    }

    // The callback becomes task.callback, which initiateUpload and cancelUpload notify.
    // checkpointLoaded is handed to the task as well.
    final UploadTask3 uploadFileTask = new UploadTask3(uploadRequest.d, uploadRequest.c, filePath, inputStream,
        uploadRequest.checkpointLoaded, callback);
    // reportUploadMetrics measures latency from this time.
    uploadFileTask.startTime = System.currentTimeMillis();
    uploadFileTask.fileSize = fileSize;
    initiateUpload(uploadRequest, uploader, uploadFileTask);
  }

  public void uploadPartInternal(@NonNull final MssUploader uploader, @NonNull final CheckpointUploadRequest uploadRequest,
                          @NonNull final long offset, @NonNull final String uploadId, @NonNull final int partNumber,
                         final @NonNull UploadCallback2<Part, NetworkError> callback, boolean fromFile) {
    Object[] args = {uploader, uploadRequest, new Long(offset), uploadId, new Integer(partNumber), callback,
        new Byte(fromFile ? (byte) 1 : (byte) 0)};
    ChangeQuickRedirect redirect = MultipartUploadManager.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 6301206)) {
      PatchProxy.accessDispatch(args, this, redirect, 6301206);
      return;
    }
    if (!checkPutRequest(uploadRequest, callback)) {
      return;
    }

    // A missing task, whether never initiated, canceled or completed, is reported as "Upload
    // Canceled" without a network call.
    final UploadTask3 uploadFileTask = uploadsById.get(uploadId);
    if (uploadFileTask == null) {
      callback.onFailure(new NetworkError(new NetworkError2("Upload Canceled"), null));
      return;
    }
    // partNumber and offset are passed in this order. doUploadPart then uses getPartNumber() as
    // the byte count and getOffset() as the part number.
    PartUploadTask2 partUploadTask = new PartUploadTask2(partNumber, offset, uploadId, callback);
    // The request is attached so that doUploadPart can read its partSize on the file path.
    partUploadTask.uploader = uploadRequest;
    doUploadPart(uploader, uploadFileTask, partUploadTask, fromFile);
  }

  public void uploadPart2(@NonNull final MssUploader uploader, @NonNull final CheckpointUploadRequest uploadRequest,
                          @NonNull final long offset, @NonNull final String uploadId, @NonNull final int partNumber,
                          final @NonNull UploadCallback2<Part, NetworkError> callback) {
    Object[] args = {uploader, uploadRequest, new Long(offset), uploadId, new Integer(partNumber), callback};
    ChangeQuickRedirect redirect = MultipartUploadManager.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 15226749)) {
      PatchProxy.accessDispatch(args, this, redirect, 15226749);
      return;
    }
    // Always takes the stream path (fromFile false), reading the next bytes from the task's shared
    // FileInputStream.
    uploadPartInternal(uploader, uploadRequest, offset, uploadId, partNumber, callback,false);
  }

  /**
   * Orders parts ascending by PartNumber with explicit comparisons instead of subtraction, so long
   * values far apart cannot overflow the int result.
   */
  private static int comparePartNumber(Part o1, Part o2) {
    Object[] args = {o1, o2};
    ChangeQuickRedirect redirect = MultipartUploadManager.changeQuickRedirect;
    if (PatchProxy.isSupport(args, null, redirect, 1977978)) {
      return (Integer) PatchProxy.accessDispatch(args, null, redirect, 1977978);
    }
    long apartNumber = o1.PartNumber;
    long bpartNumber = o2.PartNumber;
    if (apartNumber > bpartNumber) {
      return 1;
    } else if (apartNumber == bpartNumber) {
      return 0;
    } else {
      return -1;
    }
  }

  public void completeUpload(MssUploader uploader, CheckpointUploadRequest uploadRequest, final String uploadId,
                             CompleteMultipartUpload completeMultipartUpload, final UploadCallback2<ProxyWrapper, NetworkError> callback) {
    Object[] args = {uploader, uploadRequest, uploadId, completeMultipartUpload, callback};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 14168833)) {
      PatchProxy.accessDispatch(args, this, redirect, 14168833);
      return;
    }

    if (!checkPutRequest(uploadRequest, callback)) {
      return;
    }

    // A null or empty part list fails with code 104 before any request is built.
    if (completeMultipartUpload == null || completeMultipartUpload.parts == null || completeMultipartUpload.parts.size() <= 0) {
      callback.onFailure((new NetworkError(new NetworkError2(1, 104,
          new IllegalArgumentException("\u8bf7\u68c0\u67e5\u662f\u5426\u8c03\u7528\u4e86uploadMultipart\u63a5\u53e3")),
          null)));
      return;
    }
    String bucket = uploadRequest.c;
    String key = uploadRequest.d;
    final MssUploader mssUploader = uploader;
    final MssUploadConfig mssConfig = mssUploader.getConfig();

    // Sorts the caller's list in place. Parts collected in finish order 3, 1, 2 are sent as 1, 2,
    // 3.
    Collections.sort(completeMultipartUpload.parts, (o1, o2) -> comparePartNumber(o1, o2));

    Call<CompleteMultipartUploadResult> completeMultipartUpload1 = mssUploader.getRetrofit().create(IMssService.class)
            .completeMultipartUpload(mssConfig.params.getEndpoint() + "/" + bucket + "/" + key,
                    uploadId, completeMultipartUpload);

    UploadTask3 uploadFileTask = uploadsById.get(uploadId);
    if (uploadFileTask != null) {
      // Stored on the task so cancelUpload can also cancel the complete request.
      uploadFileTask.call = completeMultipartUpload1;
    }


    completeMultipartUpload1.enqueue(new NetworkCallback<CompleteMultipartUploadResult>() {
      @Override
      public void onSuccess(Response<CompleteMultipartUploadResult> response) {
        UploadTask3 uploadFileTask = uploadsById.get(uploadId);
        if (uploadFileTask != null) {
          uploadFileTask.state = COMPLETING;
        }
        // Metrics go out before the task is unregistered. A task that cancelUpload already removed
        // is null here, and reportUploadMetrics then sends nothing.
        reportUploadMetrics(uploadFileTask, 200, mssUploader.getToken(), null);
        uploadsById.remove(uploadId);
        closeQuietly(uploadFileTask);
        if (callback != null) {
          UploadedObject proxy = new UploadedObject();
          // The caller gets only the response URL, wrapped in UploadedObject and then
          // ProxyWrapper.
          proxy.url = response.url();
          callback.onSuccess(new ProxyWrapper(proxy));
        }
      }

      @Override
      public void onError(NetworkError2 networkError, ServiceErrorResponse serviceErrorResponse) {
        NetworkError networkError1 = new NetworkError(networkError, serviceErrorResponse);
        int code = ErrorCodes.getErrorCode(networkError1);
        UploadTask3 uploadFileTask = uploadsById.get(uploadId);
        // The task may already be removed by cancelUpload
        if (uploadFileTask != null) {
          uploadFileTask.state = FAILED;
        }
        // The mapped error code stands in for the result in metrics. The task is then unregistered
        // and its stream closed, just as on success.
        reportUploadMetrics(uploadFileTask, code, mssUploader.getToken(), networkError1);
        uploadsById.remove(uploadId);
        closeQuietly(uploadFileTask);
        // As with parts, errors mapping to -5001 are not passed to the caller.
        if (code != -5001 && callback != null) {
          callback.onFailure(networkError1);
        }
      }
    });
  }

  /**
   * Runs the same three checks as checkPutRequest, with the same codes, on business (used as
   * bucket) and channel (used as key). It then asks the server to abort the upload whose id is
   * channel.extra.
   */
  public void abortUpload(MssUploader uploader, ChannelInfo channel, final UploadCallback2<UploadResponse, NetworkError> callback) {
    Object[] args = {uploader, channel, callback};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 7246617)) {
      PatchProxy.accessDispatch(args, this, redirect, 7246617);
      return;
    }
    if (channel == null) {
      callback.onFailure((new NetworkError(new NetworkError2(1, 104,
          new NullPointerException("putObjectRequest\u4e0d\u80fd\u4e3anull")), null)));
      return;
    }

    if (!UrlUtils.isValidDomainLabel(channel.business)) {
      callback.onFailure((new NetworkError(new NetworkError2(1, 101,
          new IllegalArgumentException("bucket\u547d\u540d\u4e0d\u89c4\u8303")), null)));
      return;
    }

    if (!UrlUtils.isValidPath(channel.channel)) {
      callback.onFailure((new NetworkError(new NetworkError2(1, 102,
          new IllegalArgumentException("object\u547d\u540d\u4e0d\u89c4\u8303")), null)));
      return;
    }

    final MssUploadConfig mssConfig = uploader.getConfig();

    Call<Void> abortMultipartUpload = uploader.getRetrofit().create(IMssService.class)
            .abortMultipartUpload(mssConfig.params.getEndpoint() + "/" + channel.business + "/" + channel.channel,
                    channel.extra);
    abortMultipartUpload.enqueue(new NetworkCallback<Void>() {
      @Override
      public void onSuccess(Response<Void> response) {
        // On success the task found under channel.extra is reported with result -5001 and its
        // stream is closed. The task stays in uploadsById.
        UploadTask3 uploadFileTask = uploadsById.get(channel.extra);
        reportUploadMetrics(uploadFileTask, -5001, uploader.getToken(), null);
        closeQuietly(uploadFileTask);

        if (callback != null) {
          callback.onSuccess(new UploadResponse(response));
        }
      }

      @Override
      public void onError(NetworkError2 networkError, ServiceErrorResponse serviceErrorResponse) {
        if (callback != null) {
          callback.onFailure(new NetworkError(networkError, serviceErrorResponse));
        }
      }
    });

  }

  static class InstanceHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created when InstanceHolder is initialized, which happens on the first getInstance call.
     */
    public static MultipartUploadManager instance = new MultipartUploadManager();

    public InstanceHolder() {}
  }
}
