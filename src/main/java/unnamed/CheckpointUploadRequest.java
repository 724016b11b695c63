/*
 * Supports resumable multipart uploads by saving, for each bucket and object key, a JSON record in
 * a named key-value store. The record holds the upload id, the file's path, size and MD5, the part
 * size and the finished parts. A caller restores state with loadCheckpoint, which checks any
 * stored record and rebuilds the set of finished part numbers and the byte count. createCheckpoint
 * starts a new in-memory record when none was restored, recordUploadedPart stores each finished
 * part, and clearCheckpoint deletes the stored record. Most steps check both the global
 * MssCoreConfig switch and the per-request checkpointEnabled flag, and the nested record class
 * does all storage access and JSON conversion.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.mss.model.Part;
import com.meituan.android.mss.net.MssBaseRequest;
import com.meituan.android.time.SntpClock;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 带断点续传能力的标准上传 Request。
 */
public class CheckpointUploadRequest extends MssBaseRequest {
    /**
     * Checked at the start of most methods; when PatchProxy reports support for a method, the call
     * is dispatched through it and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1191036023785997115L);
    }

    // 本地文件路径
    public String filePath;

    public String fileKey;
    /**
     * 本次上传分片大小
     */
    public int partSize;


    // 是否已经恢复断点信息
    public boolean checkpointLoaded;

    // 是否开启断点续传, 默认关闭
    public boolean checkpointEnabled;

    // 最大重试次数
    public int maxRetries;

    /**
     * The constructor's 259200000 ms is 3 × 24 × 3600 × 1000, and isValid compares it with the age
     * of the record's createdTime.
     */
    public long checkpointTtl; // 断点有效期，默认3天

    // 断点信息
    public CheckpointRecord checkpoint;

    // 最后一个分片的分片号，其大小可能小于 partSize
    public long currentPartNumber;

    // 已上传的分片号
    public Set<Long> uploadedPartNumbers;

    // 已上传的字节数
    public long uploadedBytes;

    // 初始化时置为 false
    public boolean a_4;

    /**
     * 初始化断点信息
     */
    public CheckpointUploadRequest(String bucket, String objectKey) {
        // Delegates with an empty fileKey, and the three-argument constructor passes a partSize of
        // 0.
        this(bucket, objectKey, "");
        Object[] objArr2 = {bucket, objectKey};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, 4687377)) {
            PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, 4687377);
        }
    }

    /**
     * 根据当前配置获取分片信息
     */
    public List<Part> getParts() {
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, 15083739)) {
            return (List) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, 15083739);
        }
        // Returns the record's own list rather than a copy, so callers also see parts that
        // recordUploadedPart appends later.
        if (com.meituan.android.mss.MssCoreConfig.isCheckpointEnabled() && checkpointEnabled && checkpoint != null) {
            return checkpoint.parts;
        }
        return Collections.emptyList();
    }

    /**
     * 加载本地记录的断点信息，并确认断点信息是否合法
     */
    public void loadCheckpoint() {
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, 9226706)) {
            PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, 9226706);
            return;
        }
        if (!com.meituan.android.mss.MssCoreConfig.isCheckpointEnabled()) {
            return;
        }
        // When the global switch is on but this request opted out, any record stored for the same
        // bucket and key is deleted, so a later request that opts in starts fresh.
        if (!checkpointEnabled) {
            CheckpointRecord.removeRecord(c, d);
            return;
        }
        try {
            // load record
            checkpoint = CheckpointRecord.load(c, d);
            if (checkpoint == null) {
                return;
            }
            // validate record
            if (!CheckpointRecord.isRecordValid(checkpoint, this)) {
                CheckpointRecord.removeRecord(c, d);
                checkpoint = null;
                return;
            }
            // update parts status
            uploadedPartNumbers = new TreeSet<>();
            for (Part part : checkpoint.parts) {
                uploadedPartNumbers.add(part.PartNumber);
                // Only the part whose number equals currentPartNumber may be short, so that value
                // must be set before this runs. If no part number matches, every part counts as a
                // full partSize. Example: fileSize 10485760 and partSize 4194304 give remainder
                // 2097152, so parts 1 to 3 with currentPartNumber 3 add 4194304 + 4194304 +
                // 2097152 = 10485760. A partSize of 0 makes the modulo throw ArithmeticException,
                // which the catch handles by dropping the record.
                if (part.PartNumber == currentPartNumber) {
                    long remainder = checkpoint.fileSize % partSize;
                    uploadedBytes += remainder == 0L ? partSize : remainder;
                } else {
                    uploadedBytes += partSize;
                }
            }
        } catch (Throwable error) {
            // 文件存在问题或者解析Checkpoint出错，清除数据
            CheckpointRecord.removeRecord(c, d);
            checkpoint = null;
        }
    }

    /**
     * 创建Checkpoint
     */
    public void createCheckpoint(String uploadId) {
        Object[] objArr2 = {uploadId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, 11412720)) {
            PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, 11412720);
            return;
        }
        if (com.meituan.android.mss.MssCoreConfig.isCheckpointEnabled() && checkpointEnabled) {
            // A restored checkpoint is kept, so a resumed upload keeps its stored uploadId and
            // ignores the argument.
            if (checkpoint == null) {
                // The new record exists only in memory. Nothing is written until the first
                // recordUploadedPart, so an upload that finishes no parts leaves no stored record.
                checkpoint = CheckpointRecord.create(this, uploadId);
                uploadedPartNumbers = new TreeSet<>();
            }
        }
    }

    /**
     * 清除 Checkpoint 信息
     */
    public void clearCheckpoint() {
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, 2368769)) {
            PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, 2368769);
            return;
        }
        // Only the stored entry is removed. The checkpoint field and the part set stay in memory,
        // so hasCheckpoint still returns true afterwards.
        if (com.meituan.android.mss.MssCoreConfig.isCheckpointEnabled() && checkpointEnabled && checkpoint != null) {
            CheckpointRecord.removeRecord(c, d);
        }
    }

    /**
     * 记录上传的分片信息
     */
    public void recordUploadedPart(Part part) {
        Object[] objArr2 = {part};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, 16274766)) {
            PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, 16274766);
            return;
        }
        if (com.meituan.android.mss.MssCoreConfig.isCheckpointEnabled() && checkpointEnabled && checkpoint != null) {
            // Uses the same monitor as the synchronized isPartUploaded, so parts finishing on
            // several threads can be recorded while others query. The TreeSet and the record's
            // ArrayList are not synchronized on their own.
            synchronized (this) {
                uploadedPartNumbers.add(part.PartNumber);
                // Each call writes the whole record again as JSON, so the cost grows with the
                // number of recorded parts.
                CheckpointRecord.recordPart(part, checkpoint);
            }
        }
    }

    /**
     * 初始化断点信息
     */
    public CheckpointUploadRequest(String bucket, String objectKey, String fileKey) {
        // Delegates with a partSize of 0.
        this(bucket, objectKey, fileKey, 0);
        Object[] objArr2 = {bucket, objectKey, fileKey};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, 3079245)) {
            PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, 3079245);
        }
    }

    /**
     * 初始化断点信息
     */
    public CheckpointUploadRequest(String bucket, String objectKey, String fileKey, int partSize) {
        Object[] objArr2 = {bucket, objectKey, fileKey, new Integer(partSize)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, 4819065)) {
            PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, 4819065);
            return;
        }
        // Checkpointing starts disabled with 5 retries, and the part set stays null until
        // loadCheckpoint or createCheckpoint assigns it.
        this.checkpointLoaded = false;
        this.checkpointEnabled = false;
        this.maxRetries = 5;
        this.checkpointTtl = 259200000L;
        this.checkpoint = null;
        this.uploadedPartNumbers = null;
        this.uploadedBytes = 0L;
        // The record class reads c and d back from the request to build the storage key, so they
        // must hold bucket and objectKey.
        this.c = bucket;
        this.d = objectKey;
        this.fileKey = fileKey;
        this.a_4 = false;
        this.partSize = partSize;
    }

    /**
     * 获取该 request 上传的 uploadId
     */
    public String getUploadId() {
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, 5525132)) {
            return (String) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, 5525132);
        }
        // Unlike the other checks here, this does not consult the global MssCoreConfig switch.
        if (!checkpointEnabled || checkpoint == null) {
            return null;
        }
        return checkpoint.uploadId;
    }

    /**
     * 获取该 request 已经上传的字节数
     */
    public long getUploadedBytes() {
        // Only loadCheckpoint adds to this value; recordUploadedPart does not change it.
        return uploadedBytes;
    }

    /**
     * 调用 CheckpointUploadRequest 的时候，业务方可以使用该方法判断是否有历史上传记录
     */
    public boolean hasCheckpoint() {
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, 6111167)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, 6111167)).booleanValue();
        }
        return com.meituan.android.mss.MssCoreConfig.isCheckpointEnabled() && checkpointEnabled && checkpoint != null;
    }

    public synchronized boolean isPartUploaded(long partNumber) {
        Object[] objArr2 = {new Long(partNumber)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, 16392987)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, 16392987)).booleanValue();
        }
        // A null part set, meaning neither loadCheckpoint nor createCheckpoint has assigned one,
        // gives false.
        return com.meituan.android.mss.MssCoreConfig.isCheckpointEnabled() && checkpointEnabled && uploadedPartNumbers != null && uploadedPartNumbers.contains(partNumber);
    }

    /**
     * One stored upload record, converted to and from JSON by Gson. The static methods are the
     * only code that reads or writes the checkpoint store.
     */
    static class CheckpointRecord {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Gson gson = new Gson();
        public String bucket;
        public String objectKey;
        public String uploadId;
        public String filePath;
        public long fileSize;
        public String fileMd5;
        public long partSize;
        public List<Part> parts;
        /**
         * -1 means no part has been recorded yet. appendPart sets it once, so the TTL counts from
         * the first finished part, not from when the record was built.
         */
        public long createdTime;

        public CheckpointRecord() {
            Object[] objArr2 = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, 1530348)) {
                PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, 1530348);
                return;
            }
            this.parts = new ArrayList();
            this.createdTime = -1L;
        }

        /**
         * If the file does not exist, fileSize and fileMd5 stay 0 and null.
         */
        private static CheckpointRecord buildRecord(CheckpointUploadRequest request, String uploadId) {
            Object[] objArr2 = {request, uploadId};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect2, 4430914)) {
                return (CheckpointRecord) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect2, 4430914);
            }
            CheckpointRecord record = new CheckpointRecord();
            record.bucket = request.c;
            record.objectKey = request.d;
            record.uploadId = uploadId;
            record.partSize = request.partSize;
            record.filePath = request.filePath;

            File file = new File(request.filePath);
            if (file.exists()) {
                record.fileSize = file.length();
                record.fileMd5 = computeFileMd5(request.filePath);
            }
            return record;
        }

        /**
         * 保证断点信息正确性
         */
        private static String computeFileMd5(String filePath) {
            Object[] objArr2 = {filePath};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect2, 14555911)) {
                return (String) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect2, 14555911);
            }
            try {
                // Reads the file in 8192-byte chunks. Any exception, such as an unreadable file,
                // makes the method return null.
                MessageDigest digest = MessageDigest.getInstance("MD5");
                try {
                    InputStream fis = new FileInputStream(filePath);
                    try {
                        byte[] buffer = new byte[8192];
                        while (true) {
                            int numRead = fis.read(buffer);
                            if (numRead == -1) {
                                break;
                            }
                            digest.update(buffer, 0, numRead);
                        }
                        StringBuilder sb = new StringBuilder();
                        for (byte b : digest.digest()) {
                            // Writes each digest byte as two lowercase hex digits, giving a
                            // 32-character string for MD5.
                            sb.append(String.format("%02x", new Object[]{Byte.valueOf(b)}));
                        }
                        String sb2 = sb.toString();
                        fis.close();
                        return sb2;
                    } catch (Throwable th) {
                        try {
                            fis.close();
                        } catch (Throwable th2) {
                        }
                    }
                } catch (Throwable th3) {
                }
            } catch (Throwable th4) {
            }
            return null;
        }

        private boolean isValid(CheckpointUploadRequest request) {
            Object[] objArr2 = {request};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, 11115237)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, 11115237)).booleanValue();
            }
            // Cheap field checks come first. The hash is computed last because it reads the whole
            // file.
            int partSize = request.partSize;
            if (partSize != this.partSize || TextUtils.isEmpty(this.uploadId) || !TextUtils.equals(request.filePath, this.filePath)) {
                return false;
            }
            File file = new File(request.filePath);
            if (!file.exists()) {
                return false;
            }
            // A createdTime of 0 or less, meaning no part has been recorded yet, skips the age
            // check.
            if (this.createdTime > 0) {
                // Example: with the default TTL, a record first written 80 hours ago is 288000000
                // ms old, which is more than 259200000, so it is rejected.
                if (SntpClock.currentTimeMillis() - this.createdTime > request.checkpointTtl) {
                    return false;
                }
            }
            // The size is compared first, so the file is hashed only when the sizes match.
            return file.length() == this.fileSize && TextUtils.equals(this.fileMd5, computeFileMd5(request.filePath)) && true;
        }

        /**
         * 加载本地记录的断点信息
         */
        private static CheckpointRecord loadRecord(String bucket, String objectKey) {
            Object[] objArr2 = {bucket, objectKey};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect2, 15561616)) {
                return (CheckpointRecord) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect2, 15561616);
            }
            String key = buildKey(bucket, objectKey);
            String recordJson = getStorage().getString(key, null);
            if (recordJson == null) {
                return null;
            }
            // Malformed JSON makes Gson throw here. loadCheckpoint catches the exception and
            // deletes the entry.
            return gson.fromJson(recordJson, CheckpointRecord.class);
        }

        public static void removeRecord(String bucket, String objectKey) {
            Object[] objArr2 = {bucket, objectKey};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect2, 13040668)) {
                // When the global switch is off, removal is skipped and stored records stay in
                // place.
                PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect2, 13040668);
            } else if (!com.meituan.android.mss.MssCoreConfig.isCheckpointEnabled()) {

            } else {
                getStorage().remove(buildKey(bucket, objectKey));
            }
        }

        private static void appendPart(Part part, CheckpointRecord record) {
            Object[] objArr2 = {part, record};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect2, 16086504)) {
                PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect2, 16086504);
                return;
            }
            if (record.createdTime < 0) {
                record.createdTime = SntpClock.currentTimeMillis();
            }
            record.parts.add(part);
            // save the checkpoint to storage
            getStorage().setString(buildKey(record.bucket, record.objectKey), gson.toJson(record));
            getStorage().sync();
        }

        public static CheckpointRecord create(CheckpointUploadRequest request, String uploadId) {
            return buildRecord(request, uploadId);
        }

        public static CheckpointRecord load(String bucket, String objectKey) {
            return loadRecord(bucket, objectKey);
        }

        public static boolean isRecordValid(CheckpointRecord record, CheckpointUploadRequest request) {
            return record.isValid(request);
        }

        public static void recordPart(Part part, CheckpointRecord record) {
            appendPart(part, record);
        }

        private static String buildKey(String bucket, String objectKey) {
            Object[] objArr2 = {bucket, objectKey};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect2, 2313881)) {
                return (String) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect2, 2313881);
            }
            // Example: bucket "b1" and key "dir/a.jpg" give "b1#dir/a.jpg".
            return bucket + "#" + objectKey;
        }

        private static CIPStorageCenter getStorage() {
            Object[] objArr2 = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect2, 7840283)) {
                return (CIPStorageCenter) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect2, 7840283);
            }
            // All records share one store named "mss-checkpoint", opened with the application
            // context held by MssCoreConfig.
            return CIPStorageCenter.instance(com.meituan.android.mss.MssCoreConfig.appContext, "mss-checkpoint");
        }
    }
}
