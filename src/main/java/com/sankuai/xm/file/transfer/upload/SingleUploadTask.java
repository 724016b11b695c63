package com.sankuai.xm.file.transfer.upload;

import android.text.TextUtils;

import com.sankuai.xm.base.util.IOUtils;
import com.sankuai.xm.base.util.JavaFileUtils;
import com.sankuai.xm.file.FileError;
import com.sankuai.xm.file.bean.FileInfoBean;
import com.sankuai.xm.file.bean.SdkServerResult;
import com.sankuai.xm.file.bean.TransferContext;
import com.sankuai.xm.file.proxy.RequestHelper;
import com.sankuai.xm.file.util.Encoder;
import com.sankuai.xm.file.util.FileLogUtil;
import com.sankuai.xm.monitor.TrafficStatisticsContext;
import com.sankuai.xm.network.http.HttpConnection;
import com.sankuai.xm.network.http.HttpManager;
import com.sankuai.xm.network.http.OutputStreamCallback;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Uploads a local file to the file server in one request: a multipart POST to getUrl() with the
 * JSON of getParams() ("params") and the file ("file"). The server's answer describes the stored
 * file. Subclasses name the API, its parameters and the task type.
 */
public abstract class SingleUploadTask extends AbstractCommonUploadTask {

    protected String mServerPath;
    protected String mLocalPath;
    protected long mFileSize;
    protected String mFileMd5;
    protected short mChannelId;

    public SingleUploadTask(int ownerType, long ownerId, String serverPath, String localPath, int position, int transferType) {
        super(ownerType, ownerId, position, transferType);
        mServerPath = serverPath;
        mLocalPath = localPath;
    }

    /** The API url the file goes to. */
    public abstract String getUrl();

    /** The JSON parameters sent with the file. */
    public abstract String getParams();

    public abstract String getLogTag();

    public void setChannelId(short channelId) {
        mChannelId = channelId;
    }

    /** The name the file is stored under: the local file's name. */
    public String getFileName() {
        return TextUtils.isEmpty(mLocalPath) ? "" : new File(mLocalPath).getName();
    }

    /** The parameters every upload sends: owner, size and transfer kind. */
    public Map<String, Object> getBaseParam() {
        Map<String, Object> params = new HashMap<>();
        params.put("ownerType", mOwnerType);
        params.put("ownerId", mOwnerId);
        params.put("size", mFileSize);
        params.put("position", mPosition);
        params.put("transferType", mTransferType);
        return params;
    }

    @Override
    public void prepareContext() {
        TransferContext context = new TransferContext();
        context.setTransferType(2);
        context.setOwnerType(mOwnerType);
        context.setOwnerId(mOwnerId);
        context.setServerPath(mServerPath);
        context.setLocalPath(mLocalPath);
        context.setCurrentProgress(0);
        context.setLastProgress(0);
        context.setLength(0);
        context.setState(3);
        mContext = context;
    }

    @Override
    public boolean prepare() {
        if (!JavaFileUtils.exists(mLocalPath)) {
            FileLogUtil.e("%s::prepare => file not exist: %s", getLogTag(), mLocalPath);
            recordFinalBizCode(FileError.ERROR_LOCAL_FILE_NOT_EXIST);
            notifyError(FileError.ERROR_LOCAL_FILE_NOT_EXIST);
            return false;
        }
        mFileSize = JavaFileUtils.length(mLocalPath);
        mContext.setLength(mFileSize);
        if (mFileSize <= 0) {
            recordFinalBizCode(FileError.ERROR_LOCAL_FILE_SIZE_IS_ZERO);
            notifyError(FileError.ERROR_LOCAL_FILE_SIZE_IS_ZERO);
            return false;
        }
        long start = System.currentTimeMillis();
        mFileMd5 = Encoder.fileMD5(mLocalPath, new AtomicBoolean());
        mContext.getStatisticEntry().calculateMD5Time = System.currentTimeMillis() - start;
        if (TextUtils.isEmpty(mFileMd5)) {
            recordFinalBizCode(FileError.ERROR_GENERATE_UPLOAD_MANIFEST_FAIL);
            notifyError(FileError.ERROR_GENERATE_UPLOAD_MANIFEST_FAIL);
            return false;
        }
        mContext.getFileInfo().setSize(mFileSize);
        mContext.getFileInfo().setMd5(mFileMd5);
        mContext.getFileInfo().setName(getFileName());
        return true;
    }

    @Override
    public boolean upload() {
        SdkServerResult result = postMultipart(getUrl(), getParams(), 0, mFileSize, UUID.randomUUID().toString());
        if (result == null) {
            return false;
        }
        FileInfoBean info = new FileInfoBean().deserializeJson(result.getData());
        if (info.getSize() < 0) {
            info.setSize(mFileSize);
        }
        if (TextUtils.isEmpty(info.getMd5())) {
            info.setMd5(mFileMd5);
        }
        mContext.setFileInfo(info);
        return true;
    }

    /**
     * POSTs params ("params", JSON) and length bytes of the local file from offset ("file") as
     * multipart/form-data to url, reporting progress against the whole file. Returns the
     * server's answer, or null after recording why it failed.
     */
    protected SdkServerResult postMultipart(String url, String params, final long offset, final long length, final String requestId) {
        final String boundary = "----xm" + UUID.randomUUID().toString().replace("-", "");
        final byte[] head = ("--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"params\"\r\n"
                + "Content-Type: application/json; charset=utf-8\r\n\r\n"
                + params + "\r\n"
                + "--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"file\"; filename=\"" + getFileName().replace("\"", "") + "\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8);
        final byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
        TrafficStatisticsContext.TrafficStatistics statistics = TrafficStatisticsContext.TrafficStatistics.create();
        final AtomicReference<Exception> writeError = new AtomicReference<>();
        HttpConnection connection = null;
        try {
            mContext.getStatisticEntry().url = url;
            connection = HttpManager.openConnection(url);
            Map<String, String> headers = RequestHelper.buildFileTransferHeaders(url, RequestHelper.getCookieAuthHeaders(null));
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            connection.setRequestProperty("Request-Id", requestId);
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setChunkedStreamingMode(0);
            statistics.setURL(connection.getURL()).setRequestHeader(connection.getRequestProperties())
                    .setRequestBodyLength(head.length + length + tail.length);
            connection.setOutputStreamCallback(new OutputStreamCallback() {
                @Override
                public void writeTo(OutputStream output) {
                    InputStream input = null;
                    try {
                        output.write(head);
                        input = JavaFileUtils.inputStream(mLocalPath);
                        long skipped = 0;
                        while (skipped < offset) {
                            long n = input.skip(offset - skipped);
                            if (n <= 0) {
                                break;
                            }
                            skipped += n;
                        }
                        byte[] buffer = new byte[8192];
                        long sent = 0;
                        int lastPercent = -1;
                        int count;
                        while (sent < length && (count = input.read(buffer, 0, (int) Math.min(buffer.length, length - sent))) > 0) {
                            output.write(buffer, 0, count);
                            sent += count;
                            int percent = (int) (100 * (offset + sent) / mFileSize);
                            if (percent > lastPercent) {
                                lastPercent = percent;
                                notifyProgress(offset + sent, mFileSize);
                            }
                        }
                        output.write(tail);
                        output.flush();
                    } catch (Exception e) {
                        FileLogUtil.e(requestId, e);
                        writeError.set(e);
                    } finally {
                        IOUtils.closeQuietly(input);
                    }
                }
            });
            int httpCode = connection.getResponseCode();
            mContext.setHttpCode(httpCode);
            if (writeError.get() != null) {
                recordDefaultCodeMessage("url:" + url + " " + writeError.get().getMessage(), requestId);
                return null;
            }
            String response = getResponse(connection.getInputStream());
            statistics.setConnectType(102).setReqType(1).setResponseHeader(connection.getHeaderFields())
                    .setResponseBodyLength(response != null ? response.length() : 0).endTraffic();
            if (httpCode != 200 && httpCode != 201) {
                recordCodeMessage(httpCode, "url:" + url + " http code:" + httpCode, requestId);
                return null;
            }
            SdkServerResult result = new SdkServerResult().deserializeJson(response);
            if (result.hasError()) {
                recordCodeMessage(result.getResCode(), "url:" + url + " " + result.getErrorMessage(), requestId);
                mContext.setServerResCode(result.getResCode());
                return null;
            }
            return result;
        } catch (Exception e) {
            FileLogUtil.e(requestId, e);
            recordDefaultCodeMessage("url:" + url + " " + e.getMessage(), requestId);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
