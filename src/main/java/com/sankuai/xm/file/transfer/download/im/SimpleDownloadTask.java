package com.sankuai.xm.file.transfer.download.im;

import android.text.TextUtils;

import com.sankuai.xm.base.util.IOUtils;
import com.sankuai.xm.base.util.JavaFileUtils;
import com.sankuai.xm.file.FileAgent;
import com.sankuai.xm.file.FileConstants;
import com.sankuai.xm.file.bean.TransferContext;
import com.sankuai.xm.file.proxy.RequestHelper;
import com.sankuai.xm.file.transfer.download.AbstractSimpleDownloadTask;
import com.sankuai.xm.file.util.Encoder;
import com.sankuai.xm.file.util.FileLogUtil;
import com.sankuai.xm.integration.crypto.CryptoProxy;
import com.sankuai.xm.monitor.TrafficStatisticsContext;
import com.sankuai.xm.network.http.HttpConnection;
import com.sankuai.xm.network.http.HttpManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.UUID;

/**
 * Downloads an IM media file from its url into dir/fileName, sending the user's identity headers
 * and, when the message carries one, its download token. key names the task; ownerId is the user.
 * The subclasses only set the task type (FileConstants.TASK_TYPE_COMMON_*).
 */
public class SimpleDownloadTask extends AbstractSimpleDownloadTask {

    protected String mKey;
    protected String mUrl;
    protected String mLocalPath;
    protected String mToken;
    protected String mCachePath;
    protected boolean mEncrypt;

    public SimpleDownloadTask(String key, long ownerId, String url, String dir, String fileName) {
        this(key, ownerId, url, dir, fileName, null);
    }

    public SimpleDownloadTask(String key, long ownerId, String url, String dir, String fileName, String token) {
        super(FileConstants.OWNER_TYPE_DEFAULT, ownerId);
        mKey = key;
        mUrl = url;
        mLocalPath = TextUtils.isEmpty(dir) ? fileName : new File(dir, fileName).getPath();
        mToken = token;
        mEncrypt = CryptoProxy.getInstance().isInCryptoPaths(mLocalPath);
    }

    @Override
    public void prepareContext() {
        TransferContext context = new TransferContext();
        context.setTransferType(FileConstants.TYPE_DOWNLOAD);
        context.setOwnerType(mOwnerType);
        context.setOwnerId(mOwnerId);
        context.setLocalPath(mLocalPath);
        context.setCurrentProgress(0);
        context.setLastProgress(0);
        context.setLength(FileConstants.DEFAULT_FILE_SIZE);
        context.getFileInfo().setUrl(mUrl);
        context.getFileInfo().setName(new File(mLocalPath).getName());
        context.setState(FileConstants.STATE_INIT);
        mContext = context;
    }

    @Override
    public boolean prepare() {
        if (TextUtils.isEmpty(mUrl) || TextUtils.isEmpty(mLocalPath)) {
            recordDefaultCodeMessage("empty url or local path", "");
            return false;
        }
        mCachePath = FileAgent.getInstance().getCacheFolder() + "/" + FileConstants.CACHE_PATH
                + Encoder.encode("MD5", mUrl, "UTF-8");
        return true;
    }

    @Override
    public boolean downloadFile() {
        String requestId = UUID.randomUUID().toString();
        TrafficStatisticsContext.TrafficStatistics statistics = TrafficStatisticsContext.TrafficStatistics.create();
        HttpConnection connection = null;
        InputStream input = null;
        OutputStream output = null;
        try {
            mContext.getStatisticEntry().url = mUrl;
            connection = HttpManager.openConnection(mUrl);
            Map<String, String> headers = RequestHelper.buildFileTransferHeaders(mUrl, RequestHelper.getDownloadHeaders(mUrl, false));
            if (!TextUtils.isEmpty(mToken)) {
                headers.put("token", mToken);
            }
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
            connection.setRequestProperty("Request-Id", requestId);
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(30 * 1000);
            statistics.setURL(connection.getURL()).setRequestHeader(connection.getRequestProperties());
            if (JavaFileUtils.exists(mCachePath)) {
                JavaFileUtils.delete(mCachePath);
            }
            JavaFileUtils.createNewFile(mCachePath);
            if (!checkResponseData(connection)) {
                return false;
            }
            long total = connection.getContentLength();
            mContext.getFileInfo().setSize(total);
            input = new BufferedInputStream(connection.getInputStream());
            output = new BufferedOutputStream(JavaFileUtils.outputStream(mCachePath, true));
            if (mEncrypt) {
                output = CryptoProxy.getInstance().transformOutputStream(output, 0);
            }
            byte[] buffer = new byte[4096];
            long received = 0;
            int lastPercent = -1;
            int count;
            while ((count = input.read(buffer)) > 0) {
                if (needStop()) {
                    return false;
                }
                output.write(buffer, 0, count);
                received += count;
                if (total > 0) {
                    int percent = (int) (100 * received / total);
                    if (percent > lastPercent) {
                        lastPercent = percent;
                        notifyProgress(received, total);
                    }
                }
            }
            output.flush();
            if (total <= 0) {
                mContext.getFileInfo().setSize(received);
            }
            statistics.setConnectType(102).setReqType(2.0F).setResponseHeader(connection.getHeaderFields())
                    .setResponseBodyLength(received).endTraffic();
            return true;
        } catch (Exception e) {
            FileLogUtil.e(requestId, e);
            recordDefaultCodeMessage("url:" + mUrl + " " + e.getMessage(), requestId);
            return false;
        } finally {
            IOUtils.closeQuietly(input);
            IOUtils.closeQuietly(output);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public boolean checkFileLength() {
        long expected = mContext.getFileInfo().getSize();
        if (expected <= 0) {
            return true;
        }
        if (mEncrypt) {
            expected = CryptoProxy.getInstance().getTransformedLength(expected, 0);
        }
        long actual = JavaFileUtils.length(mCachePath);
        if (actual != expected) {
            FileLogUtil.e("SimpleDownloadTask::checkFileLength => length %d, expected %d, url: %s", actual, expected, mUrl);
            return false;
        }
        return true;
    }

    @Override
    public boolean finishDownload() {
        File target = new File(mLocalPath);
        if (target.getParentFile() != null && !target.getParentFile().exists()) {
            target.getParentFile().mkdirs();
        }
        return JavaFileUtils.copyFile(mCachePath, mLocalPath);
    }

    @Override
    public boolean removeCache() {
        return JavaFileUtils.delete(mCachePath);
    }
}
