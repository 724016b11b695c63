/*
 * Holds the state of one upload: the target bucket and object key copied from a
 * CheckpointUploadRequest, the local file, callback, headers, retry and progress counters,
 * cancellation flag and the Call in flight. The constructor fills these in. When the source's
 * checkpointLoaded flag is set, it also adds a Content-MD5 header built from the file. The
 * remaining public fields are set directly by callers or through the simple accessors.
 */
package unnamed;

import com.meituan.android.mss.net.MssBaseRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;

import java.io.File;
import java.util.HashMap;

/**
* 上传请求
 */
public class UploadRequest2 {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String bucket;
    public String objectKey;
    public long startTime;
    // 重试次数
    public int retryCount;
    // 上传文件相关，文件路径
    public String filePath;
    // 文件名
    public String fileName;
    // 上传回调
    public UploadCallback2 callback;
    public HashMap<String, String> headers;
    // 是否计算和上传MD5信息
    public boolean md5Check;
    // 上传文件总字节数
    public volatile long totalBytes;
    // 已传输字节数
    public volatile long bytesSent;
    public boolean cancelled;

    public CheckpointUploadRequest source;
    public MssBaseRequest.RequestType requestType;

    public Call call;

    static {
        com.meituan.android.paladin.a.c(-619277698615665345L);
    }

    public UploadRequest2(CheckpointUploadRequest checkpointUploadRequest, String fileName, String filePath, UploadCallback2 callback) {
        Object[] objArr = {checkpointUploadRequest, fileName, filePath, callback};
        ChangeQuickRedirect changeQuickRedirect = UploadRequest2.changeQuickRedirect;
        // When PatchProxy handles this constructor it returns early, and every field, including
        // headers, stays at its default of null or zero.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14937650)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14937650);
            return;
        }
        headers = new HashMap<>();
        this.source = checkpointUploadRequest;
        this.bucket = checkpointUploadRequest.c;
        this.objectKey = checkpointUploadRequest.d;
        this.fileName = fileName;
        this.filePath = filePath;
        this.callback = callback;
        this.retryCount = 0;
        this.md5Check = checkpointUploadRequest.checkpointLoaded;
        this.requestType = MssBaseRequest.RequestType.S3Plus;
        // Hashes the file at filePath with IoUtils.fileMd5 on the constructing thread and stores
        // the result Base64-encoded under Content-MD5; otherwise headers stays empty.
        if (md5Check) {
            String base64Encode = IoUtils.base64Encode(IoUtils.fileMd5(new File(filePath)));
            headers.put("Content-MD5", base64Encode);
        }
    }

    public String getBucket() {
        return bucket;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getFileName() {
        return fileName;
    }

    public UploadCallback2 getCallback() {
        return callback;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
