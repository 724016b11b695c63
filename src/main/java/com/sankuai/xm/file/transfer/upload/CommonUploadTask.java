/*
 * Uploads one local file to the file service with a single HTTP PUT and turns the server's JSON
 * reply into file info on the transfer context. prepareContext creates the shared mContext,
 * prepare fills in size and MD5 and rejects missing, empty or unreadable files, and upload streams
 * the body and reports the outcome. prepare writes into mContext, so prepareContext must run
 * first, and upload depends on the mFileSize that prepare set. For files under crypto paths, the
 * size and the streamed bytes both come from the transformed view rather than the raw file.
 */
package com.sankuai.xm.file.transfer.upload;

import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.IOUtils;
import com.sankuai.xm.base.util.JavaFileUtils;
import com.sankuai.xm.file.bean.FileInfoBean;
import com.sankuai.xm.file.bean.SdkServerResult;
import com.sankuai.xm.file.bean.TransferContext;
import com.sankuai.xm.file.proxy.RequestHelper;
import com.sankuai.xm.file.util.Encoder;
import com.sankuai.xm.file.util.FileLogUtil;
import com.sankuai.xm.integration.crypto.CryptoProxy;
import com.sankuai.xm.monitor.TrafficStatisticsContext;
import com.sankuai.xm.network.http.HttpConnection;
import com.sankuai.xm.network.http.HttpManager;
import com.sankuai.xm.network.http.OutputStreamCallback;
import com.sankuai.xm.network.setting.HostManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class CommonUploadTask extends AbstractCommonUploadTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String LOGTAG = "LogCommonUploadTask";
    public int mInsId;
    public String mFileName;
    /**
     * Path checked, measured, hashed and streamed. It also decides mShouldDecrypt.
     */
    public String mLocalPath;// local path of file
    /**
     * Byte count announced as Content-length and used as the progress denominator. For crypto
     * paths it holds the transformed length, not the raw file length.
     */
    public long mFileSize;
    public String mFileMd5;
    /**
     * When true, prepare takes the length and upload takes the stream through the crypto transform
     * with mode 1, so both match.
     */
    public boolean mShouldDecrypt;

    static {
        a.c(5018374248869028835L);
    }

    public CommonUploadTask(String mFilePath, String fileName, int insId) {
        super(0, insId, 0, 0);
        Object[] objArr = {mFilePath, fileName, Integer.valueOf(insId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If a patch is registered for this method id, the patched version runs and the rest of
        // the constructor is skipped. Every method here begins with the same guard.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4400915)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4400915);
            return;
        }
        this.mLocalPath = mFilePath;
        this.mInsId = insId;
        this.mFileName = fileName;
        // Decided once, from the path given at construction.
        this.mShouldDecrypt = CryptoProxy.getInstance().isInCryptoPaths(this.mLocalPath);
    }

    @Override
    public boolean prepare() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4257955)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4257955)).booleanValue();
        }
        // A missing file fails with 11011 before any size or hash work is done.
        if (!JavaFileUtils.exists(this.mLocalPath)) {
            notifyError(11011);
            FileLogUtil.e("%s::prepare => file not exist", LOGTAG);
            return false;
        }

        this.mFileSize = JavaFileUtils.length(this.mLocalPath);
        if (mShouldDecrypt) {
            this.mFileSize = CryptoProxy.getInstance().getTransformedLength(this.mLocalPath, 1);
            // A length of -1 from the transform is the failure signal here. The method stops
            // before the context length is set.
            if (this.mFileSize == -1) {
                FileLogUtil.e("%s::prepare => failed in getting length of encrypted file", LOGTAG);
                return false;
            }
        }

        // The length is stored before the zero check, so a rejected empty file still records its
        // size on the context.
        mContext.setLength(this.mFileSize);
        // An empty file must stop here, because upload divides by mFileSize to compute percent
        // progress.
        if (this.mFileSize == 0) {
            recordFinalBizCode(11012);
            notifyError(11012);
            FileLogUtil.e("%s::prepare => file size is 0 path=%s", LOGTAG, mLocalPath);
            return false;
        }
        long startTime = System.currentTimeMillis();
        // The MD5 is taken over the file at mLocalPath. The elapsed time is kept in the statistics
        // entry.
        this.mFileMd5 = Encoder.fileMD5(this.mLocalPath, new AtomicBoolean());
        mContext.getStatisticEntry().calculateMD5Time = System.currentTimeMillis() - startTime;
        // A null or empty digest means hashing failed, so it is reported as 11014.
        if (TextUtils.isEmpty(this.mFileMd5)) {
            recordFinalBizCode(11014);
            notifyError(11014);
            FileLogUtil.e("%s::prepare => calculate md5 failed", LOGTAG);
            return false;
        }
        FileLogUtil.i("%s::prepare => size: %d, md5: %s", LOGTAG, this.mFileSize, this.mFileMd5);
        // These size and MD5 values stay on the context until a successful upload replaces the
        // whole file info with the server's data.
        mContext.getFileInfo().setSize(this.mFileSize);
        mContext.getFileInfo().setMd5(this.mFileMd5);
        return true;
    }

    @Override
    public void prepareContext() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11960395)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11960395);
            return;
        }
        // Each call builds a fresh context and replaces any earlier mContext. Its length starts at
        // 0 until prepare sets the real size.
        TransferContext context = new TransferContext();
        context.setTaskType(9);
        context.setTransferType(2);
        context.setLocalPath(this.mLocalPath);
        context.setCurrentProgress(0);
        context.setLastProgress(0);
        context.setLength(0);
        context.setState(3);
        context.setOwnerId(mInsId);
        mContext = context;
    }

    @Override
    public boolean upload() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10035559)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10035559)).booleanValue();
        }
        String url = HostManager.getInstance().getSetting().getHttpHost(false) + "/xs/file/v1";
        String contentType = getContentType();
        boolean result = false;
        HttpConnection input = null;
        // A new random id for each attempt is sent as Request-Id and tags every error log and
        // recorded message for this request.
        final String id = UUID.randomUUID().toString();
        Map<String, String> headers = null;
        TrafficStatisticsContext.TrafficStatistics statistics = TrafficStatisticsContext.TrafficStatistics.create();
        String reportInfo = "url:" + url + " auth:" + RequestHelper.getCookieAuthHeadersString(headers) + " ";
        try {
            mContext.getStatisticEntry().url = url;
            input = HttpManager.openConnection(url);
            // Cookie auth headers come first, then content type and name are added. The map
            // returned by buildFileTransferHeaders for this url is copied onto the connection.
            headers = RequestHelper.getCookieAuthHeaders(headers);
            headers.put("Content-Type", contentType);
            headers.put("name", this.mFileName);
            for (Map.Entry<String, String> entry : RequestHelper.buildFileTransferHeaders(url, headers).entrySet()) {
                input.setRequestProperty(entry.getKey(), entry.getValue());
            }
            input.setRequestProperty("Connection", "Keep-Alive");
            // This declared length must equal the bytes written, which is why the writer below
            // trims its last chunk.
            input.setRequestProperty("Content-length", String.valueOf(this.mFileSize));
            input.setRequestProperty("Request-Id", id);
            input.setRequestProperty("name", this.mFileName);
            input.setRequestProperty("secure", String.valueOf(false));
            input.setRequestMethod("PUT");
            input.setConnectTimeout(30000);
            input.setReadTimeout(30000);
            input.setDoOutput(true);
            input.setChunkedStreamingMode(0);
            statistics.setURL(input.getURL()).setRequestHeader(input.getRequestProperties()).setRequestBodyLength(this.mFileSize);
            // The writer is set before getResponseCode is called.
            input.setOutputStreamCallback(new OutputStreamCallback() {
                @Override
                public void writeTo(OutputStream output) {
                    InputStream is = null;
                    BufferedOutputStream outputStream = null;
                    try {
                        outputStream = new BufferedOutputStream(output);
                        is = new BufferedInputStream(JavaFileUtils.inputStream(mLocalPath));
                        if (mShouldDecrypt) {
                            is = CryptoProxy.getInstance().transformInputStream(is, 1);
                        }
                        int len = 0;
                        // The body is copied in 1024-byte chunks. Reading stops when the stream
                        // ends or when mFileSize bytes have been counted.
                        byte[] buf = new byte[1024];
                        int preTaskProgress = -1;
                        long sentLength = 0;
                        do {
                            len = is.read(buf, 0, buf.length);
                            if (len > 0) {
                                sentLength += len;
                                // never write more than the expected file size
                                if (sentLength > mFileSize) {
                                    // This write trims the overshoot. For example, with mFileSize
                                    // 2500 the third read brings sentLength to 3072, so only 1024
                                    // - 572 = 452 bytes are written.
                                    outputStream.write(buf, 0, len - (int) (sentLength - mFileSize));
                                } else {
                                    outputStream.write(buf, 0, len);
                                }
                                // Integer percent of the total: for a 2048-byte file and 1024-byte
                                // reads this gives 50, then 100. Progress is reported only when
                                // the percent rises, and it is logged only on exact multiples of
                                // 20.
                                int taskProgress = (int) (100 * sentLength / mFileSize);
                                if (taskProgress > preTaskProgress) {
                                    notifyProgress(sentLength, mFileSize);
                                    if (taskProgress % 20 == 0) {
                                        FileLogUtil.i("%s::uploadFile => percent: %d [task id: %d]", LOGTAG, taskProgress, mContext.getTaskId());
                                    }
                                    preTaskProgress = taskProgress;
                                }
                                if (sentLength >= mFileSize) {
                                    break;
                                }
                            } else {
                                break;
                            }
                        } while (len != -1);
                        outputStream.flush();
                    } catch (Exception e) {
                        // Errors while writing are only logged. Only the input stream is closed
                        // here.
                        FileLogUtil.e(id, e);
                    } finally {
                        IOUtils.closeQuietly(is);
                    }
                }
            });
            // The status code and the response body are read after the writer is set.
            int httpCode = input.getResponseCode();
            mContext.setHttpCode(httpCode);
            String response = getResponse(input.getInputStream());
            statistics.setConnectType(102).setReqType(1).setResponseHeader(input.getHeaderFields())
                    .setResponseBodyLength(response != null ? response.getBytes().length : 0).endTraffic();
            // A 200 or 201 status is not enough for success. The JSON envelope must also report no
            // error before its data becomes the context's file info.
            if (httpCode == 200 || httpCode == 201) {
                SdkServerResult out = new SdkServerResult();
                out.deserializeJson(response);
                if (!out.hasError()) {
                    FileInfoBean fileInfoBean = new FileInfoBean();
                    fileInfoBean.deserializeJson(out.getData());
                    mContext.setFileInfo(fileInfoBean);
                    result = true;
                } else {
                    FileLogUtil.e("%s::upload => code: %d, message: %s", LOGTAG, out.getResCode(), out.getErrorMessage());
                    String errorInfo = reportInfo + LOGTAG + " upload single file error " + "error is " + out.getErrorMessage();
                    // On a server-side error, the server's result code is both recorded with the
                    // report text and stored on the context.
                    recordCodeMessage(out.getResCode(), errorInfo, id);
                    mContext.setServerResCode(out.getResCode());
                }
            } else {
                FileLogUtil.e("%s::upload => httpCode: %d", LOGTAG, httpCode);
                // Any other HTTP status is recorded with its code and leaves result false.
                recordCodeMessage(httpCode, reportInfo + "http code:" + String.valueOf(httpCode), id);
            }
        } catch (Exception e) {
            FileLogUtil.e(id, e);
            // An exception anywhere in the request records a default code with the exception
            // message. The method then returns false.
            recordDefaultCodeMessage(reportInfo + e.getMessage(), id);
        } finally {
            if (input != null) {
                try {
                    // The connection is always disconnected. A failure while disconnecting is
                    // logged as a warning and does not change the result.
                    input.disconnect();
                } catch (Exception e) {
                    FileLogUtil.w("%s::close connection exception: %s", LOGTAG, e.getMessage());
                }
            }
        }
        return result;
    }

    /**
     * Unless patched, every upload is sent as application/octet-stream.
     */
    public String getContentType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7047308) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7047308) : "application/octet-stream";
    }
}
