/*
 * Downloads a URL over HTTP GET into a cache file, optionally through a crypto-transforming output
 * stream, then verifies its length and copies it to the local path. prepare derives the cache path
 * and prepareContext builds the transfer context that the other methods read. downloadFile,
 * checkFileLength, finishDownload and removeCache all work on that cache path. downloadFile also
 * records the size from the response into the shared context for checkFileLength.
 */
package com.sankuai.xm.file.transfer.download;

import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.sankuai.xm.base.util.IOUtils;
import com.sankuai.xm.base.util.JavaFileUtils;
import com.sankuai.xm.base.util.net.NetMonitor;
import com.sankuai.xm.file.FileAgent;
import com.sankuai.xm.file.bean.TransferContext;
import com.sankuai.xm.file.util.Encoder;
import com.sankuai.xm.file.util.FileLogUtil;
import com.sankuai.xm.integration.crypto.CryptoProxy;
import com.sankuai.xm.monitor.TrafficStatisticsContext;
import com.sankuai.xm.network.http.HttpConnection;
import com.sankuai.xm.network.http.HttpManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class CommonDownloadTask extends AbstractSimpleDownloadTask {

    static {
        Paladin.record(-287215115857863807L);
    }

    public String mName;
    public String mLocalPath;
    public String mCachePath;
    /**
     * Stays -1 (unknown) until the first response supplies a content length.
     */
    public long mSize;
    public String mDownloadUrl;
    public HashMap<String, Object> mHeaders;
    public boolean mEncrypt;

    public CommonDownloadTask(String name, String localPath, String downloadUrl, Map<String, Object> headers) {
        super(-1, -1L);
        mName = name;
        mLocalPath = localPath;
        mSize = -1;
        mDownloadUrl = downloadUrl;
        mHeaders = new HashMap<>();
        // Copies the caller's headers into a private map; a null map makes HashMap.putAll throw.
        mHeaders.putAll(headers);
        // Whether to encrypt is decided once, from the local path, at construction.
        mEncrypt = CryptoProxy.getInstance().isInCryptoPaths(localPath);
    }

    @Override
    public boolean checkFileLength() {
        long expectLength = mContext.getFileInfo().getSize();
        // An expected size of -1 or 0 means it is unknown, so the check passes without reading the
        // file.
        if (expectLength == -1 || expectLength == 0) {
            return true;
        }

        // A missing cache file is only logged; the length comparison below still decides the
        // result.
        if (!JavaFileUtils.exists(mCachePath)) {
            FileLogUtil.e("CommonDownloadTask::checkFileLength noExist=>cachePath :%s", mCachePath);
        }

        long currentLength = JavaFileUtils.length(mCachePath);
        if (mEncrypt) {
            // On disk the encrypted file has the transformed length, computed with the same offset
            // 0 used by transformOutputStream in downloadFile.
            expectLength = CryptoProxy.getInstance().getTransformedLength(expectLength, 0);
        }

        if (currentLength == expectLength) {
            FileLogUtil.i("CommonDownloadTask::checkFileLength => success length is %d", currentLength);
            return true;
        } else {
            FileLogUtil.e("CommonDownloadTask::checkFileLength => length is %s ,size is %s , path is %s, " +
                    "downloadUrl is: %s", Long.valueOf(currentLength),  Long.valueOf(expectLength), mCachePath,
                    mDownloadUrl);
            return false;
        }
    }

    @Override
    public boolean downloadFile() {

        // The random id is sent as a header and repeated in logs and statistics so a single
        // attempt can be traced.
        String requestId = UUID.randomUUID().toString();
        FileLogUtil.i("CommonDownloadTask::downloadFile =>request-Id is: %s , url: %s", requestId, mDownloadUrl);
        String info = "url:" + mDownloadUrl + " ";
        // 统计流量
        TrafficStatisticsContext.TrafficStatistics st = TrafficStatisticsContext.TrafficStatistics.create();
        InputStream is = null;
        OutputStream os = null;
        HttpConnection connection = null;
        try {
            mContext.getStatisticEntry().url = mDownloadUrl;
            connection = HttpManager.openConnection(mDownloadUrl);
            Iterator<Map.Entry<String, Object>> it = mHeaders.entrySet().iterator();
            while(it.hasNext()) {
                Map.Entry<String, Object> entry = it.next();
                // Header values are sent as their toString(); a null value throws, and the catch
                // below turns that into a failed download.
                connection.setRequestProperty(entry.getKey(), entry.getValue().toString());
            }
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Request-Id", requestId);
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(30*1000);
            connection.setReadTimeout(30*1000);
            // Each attempt starts from an empty cache file, so the append-mode stream below never
            // resumes a partial download.
            mContext.getStatisticEntry().startSize = 0L;
            if (JavaFileUtils.exists(mCachePath)) {
                JavaFileUtils.delete(mCachePath);
            }
            JavaFileUtils.createNewFile(mCachePath);

            st.setURL(connection.getURL()).setRequestHeader(connection.getRequestProperties());
            // When the response check fails, control skips to the final return false, still
            // passing through the finally block.
            if (checkResponseData(connection)) {
                is = new BufferedInputStream(connection.getInputStream());
                os = new BufferedOutputStream(JavaFileUtils.outputStream(mCachePath, true));

                if (mEncrypt) {
                    // The crypto stream wraps the buffered stream, so data is transformed before
                    // it is buffered and written.
                    os = CryptoProxy.getInstance().transformOutputStream(os, 0);
                }

                // getContentLength is -1 when the server sends no length, which fails the size
                // check below.
                int size = connection.getContentLength();
                mContext.getStatisticEntry().msg = "RequestId:" + requestId;

                // The first response fixes mSize and writes it into the context's file info, which
                // checkFileLength later compares against.
                if (mSize == -1) {
                    mSize = size;
                    mContext.getFileInfo().setSize(mSize);
                }
                double downloadSize = 0;
                int percent = -1;
                int buffSize = 1024;
                byte[] buff = new byte[buffSize];
                int readByte;
                if (size > 0 && mSize > 0) {
                    while ((readByte = is.read(buff)) > 0 && !needStop()) {
                        os.write(buff, 0, readByte);
                        downloadSize += readByte;
                        // downloadSize is a double, so 100 * downloadSize cannot overflow; e.g.
                        // mSize 2048 and 1024 bytes read give 50.
                        int newPercent = (int) (100 * downloadSize / mSize);
                        // Progress is reported only when the whole-number percent rises, so there
                        // are at most about 101 notifications; a percent that is skipped, such as
                        // 20, is never logged.
                        if (newPercent > percent) {
                            percent = newPercent;
                            notifyProgress((long) downloadSize, mSize);
                            if (percent % 20 == 0) {
                                FileLogUtil.i("CommonDownloadTask::downloadFile => [requestId:%s] percent: %d", requestId, percent);
                            }
                        }
                    }
                } else {
                    String msg = String.format("SimpleDownloadTask::downloadFile size error, [requestId:%s] info: %s, realSize: %s, targetSize: %s",
                            requestId, info, Integer.valueOf(size), Long.valueOf(mSize));
                    FileLogUtil.e(msg);
                    // The size error is recorded with the request id before failing.
                    recordCodeMessage(11018, msg, requestId);
                    return false;
                }

                os.flush();
                // Traffic statistics are completed only on this path, after the last bytes are
                // flushed.
                st.setConnectType(102)
                        .setReqType(2.0F)
                        .setResponseHeader(connection.getHeaderFields())
                        .setResponseBodyLength((long) downloadSize).endTraffic();
                return true;
            }
        } catch (Exception e) {
            // Any failure in opening, reading or writing is logged and recorded together with the
            // URL, then the method returns false.
            FileLogUtil.e(requestId, e);
            recordDefaultCodeMessage(info + e.getMessage(), requestId);
        } finally {
            // Runs on every exit, including the early returns, so streams are closed and the
            // connection is released.
            mContext.getStatisticEntry().localIP = NetMonitor.getLocalIP();
            IOUtils.closeQuietly(is);
            IOUtils.closeQuietly(os);
            if (connection != null) {
                connection.disconnect();
            }
        }
        return false;
    }

    @Override
    public boolean finishDownload() {
        // The cache file is copied, not moved, so it remains until removeCache deletes it.
        if (JavaFileUtils.copyFile(mCachePath, mLocalPath)) {
            FileLogUtil.i("CommonDownloadTask::finishDownload => move success path is %s cache file is %s", mLocalPath,
                    mCachePath);
            return true;
        } else {
            FileLogUtil.e("CommonDownloadTask::checkFileLength => move failed path is %s cache file is %s", mLocalPath,
                    mCachePath);
            return false;
        }
    }

    @Override
    public boolean prepare() {
        String cacheFolder = FileAgent.getInstance().getCacheFolder() + "/.cache/";
        // A cache path set earlier is kept; otherwise it is the cache folder plus "/.cache/", the
        // name, "_" and the MD5 of the URL, so the same name and URL always map to the same file.
        if (TextUtils.isEmpty(mCachePath)) {
            mCachePath = cacheFolder + mName + "_" + Encoder.encode("MD5", mDownloadUrl, "UTF-8");
        }
        return true;
    }

    @Override
    public void prepareContext() {
        // The context captures mSize as it is at this moment, so it may hold -1 until downloadFile
        // updates the file info.
        TransferContext context = new TransferContext();
        context.setTransferType(1);
        context.setLocalPath(mLocalPath);
        context.setCurrentProgress(0);
        context.setLastProgress(0);
        context.setLength(mSize);
        context.getFileInfo().setSize(mSize);
        context.getFileInfo().setUrl(mDownloadUrl);
        context.getFileInfo().setName(mName);
        context.setState(3);
        mContext = context;
    }

    @Override
    public boolean removeCache() {
        FileLogUtil.i("CommonDownloadTask::removeCache => path is %s", mCachePath);
        // Deletes only the cache file and returns whether the delete succeeded.
        return JavaFileUtils.delete(mCachePath);
    }
}
