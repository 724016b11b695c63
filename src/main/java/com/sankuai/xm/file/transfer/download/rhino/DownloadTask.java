/*
 * Downloads a server-stored file into a cache file under the agent's cache folder, then checks its
 * length and copies it to the local path. If a partial cache already exists, the download resumes
 * it with an HTTP Range request. prepareContext must run first because it creates mContext, which
 * every later step reads. prepare then resolves the file info and mCachePath, and getDownloadUrl
 * sets mDownloadUrl. downloadFile needs both, and checkFileLength, finishDownload and removeCache
 * all act on mCachePath. The mShouldEncrypt flag, set at construction, decides both how
 * downloadFile writes the cache and what length checkFileLength expects.
 */
package com.sankuai.xm.file.transfer.download.rhino;

import android.text.TextUtils;

import com.sankuai.xm.base.util.HashUtils;
import com.sankuai.xm.base.util.IOUtils;
import com.sankuai.xm.base.util.net.NetMonitor;
import com.sankuai.xm.file.FileAgent;
import com.sankuai.xm.file.bean.DownloadTempUrl;
import com.sankuai.xm.file.bean.FileInfoBean;
import com.sankuai.xm.file.bean.TransferContext;
import com.sankuai.xm.file.proxy.RequestHelper;
import com.sankuai.xm.file.proxy.WrapObject;
import com.sankuai.xm.file.transfer.download.AbstractDownloadTask;
import com.sankuai.xm.file.util.FileLogUtil;
import com.sankuai.xm.file.util.FileUtil;
import com.sankuai.xm.integration.crypto.CryptoProxy;
import com.sankuai.xm.monitor.TrafficStatisticsContext;
import com.sankuai.xm.network.Request;
import com.sankuai.xm.network.analyse.HttpErrorAnalyse;
import com.sankuai.xm.network.http.HttpConnection;
import com.sankuai.xm.network.http.HttpManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.UUID;

public class DownloadTask extends AbstractDownloadTask {
    /**
     * Set in prepare from the server file name prefix and the operation id. downloadFile appends
     * to this file, checkFileLength measures it, finishDownload copies from it and removeCache
     * deletes it.
     */
    protected String mCachePath;
    protected String mDownloadUrl;
    protected String mServerPath;
    protected String mLocalPath;
    /**
     * True when the local path lies in a crypto path; the cache bytes are then written through the
     * crypto output stream, so their on-disk length differs from the file size.
     */
    protected boolean mShouldEncrypt;
    /**
     * Null when the four-argument constructor is used; prepare then fetches it from the server.
     */
    protected FileInfoBean mFileInfo;

    /**
     * Supplying the file info lets prepare skip the server lookup; fileInfo must not be null
     * because its owner fields are read at once.
     */
    public DownloadTask(String localPath, FileInfoBean fileInfo) {
        super(fileInfo.getOwnerType(), fileInfo.getOwnerId());
        mServerPath = fileInfo.getServerPath();
        mLocalPath = localPath;
        mFileInfo = fileInfo;
        mShouldEncrypt = CryptoProxy.getInstance().isInCryptoPaths(mLocalPath);
    }

    public DownloadTask(int ownerType, long ownerId, String serverPath, String localPath) {
        super(ownerType, ownerId);
        mServerPath = serverPath;
        mLocalPath = localPath;
        mShouldEncrypt = CryptoProxy.getInstance().isInCryptoPaths(mLocalPath);
    }

    @Override
    public void prepareContext() {
        // Progress and length start at zero; prepare later sets the length from the file info.
        TransferContext ctx = new TransferContext();
        ctx.setTransferType(1);
        ctx.setOwnerType(mOwnerType);
        ctx.setOwnerId(mOwnerId);
        ctx.setServerPath(mServerPath);
        ctx.setLocalPath(mLocalPath);
        ctx.setLastProgress(0L);
        ctx.setCurrentProgress(0L);
        ctx.setLength(0L);
        ctx.setState(3);
        ctx.setTaskType(1);
        mContext = ctx;
    }

    @Override
    public boolean prepare() {
        // The lookup only runs when no file info was passed in; if it fails, code 11013 is
        // recorded and notified, and prepare returns false.
        if (mFileInfo == null) {
            final WrapObject<FileInfoBean> object = new WrapObject<>();
            final Request.Error error = FileAgent.getInstance().getCoreServerProxy().executeStoragePathInfo(mServerPath, object);
            if (null != error) {
                recordCodeMessage(error);
                recordFinalBizCode(11013);
                FileLogUtil.e("DownloadTask::prepare => path: %s not exist", mServerPath);
                notifyError(11013);
                return false;
            }

            mFileInfo = object.getObject();
        }
        mContext.setFileInfo(mFileInfo);
        mContext.setLength(mFileInfo.getSize());
        FileLogUtil.i("DownloadTask::prepare => path: %s", mServerPath);

        String cachePrefix = getCacheFileNamePrefix();
        String cacheFolder = FileAgent.getInstance().getCacheFolder() + "/.cache/";
        // For a server path ending in "photo.jpg" with operation id 42, the cache becomes
        // "<cacheFolder>/.cache/photo.jpg_42", so each operation id gets its own resumable cache.
        mCachePath = cacheFolder + cachePrefix + "_" + Long.toString(mFileInfo.getOperationId());
        // Other caches with the same prefix but a different numeric suffix are deleted, so only
        // this operation's partial bytes can be resumed.
        recycleCache(cacheFolder, cachePrefix);

        return true;
    }

    @Override
    public boolean getDownloadUrl() {
        WrapObject<DownloadTempUrl> objectWrapObject = new WrapObject<>();
        Request.Error error = FileAgent.getInstance().getCoreServerProxy().executeSwiftDownloadTempUrl(mServerPath, objectWrapObject);
        if (null != error) {
            FileLogUtil.e("DownloadTask::getDownloadUrl => httpCode: %d, message: %s", error.getCode(), error.getMessage());
            recordCodeMessage(error);
            return false;
        }

        // The URL is temporary and fetched per attempt; an empty URL is recorded as a failure,
        // just like a request error.
        mDownloadUrl = objectWrapObject.getObject().getDownloadUrl();
        if (TextUtils.isEmpty(mDownloadUrl)) {
            FileLogUtil.e("DownloadTask::getDownloadUrl => download url is empty");
            recordDefaultCodeMessage("download url is empty", "");
            return false;
        }

        FileLogUtil.i("DownloadTask::getDownloadUrl => download url: %s", mDownloadUrl);
        return true;
    }

    /**
     * Streams the response into the cache file in append mode and reports progress. Returns true
     * after a completed stream; it returns false on a rejected response, a failed resume or an
     * IOException. HTTP diagnostics are recorded on every path.
     */
    @Override
    public boolean downloadFile() {

        // A fresh id sent as the Request-Id header and written into logs and the statistic
        // message, so one attempt can be traced across client and server.
        String requestId = UUID.randomUUID().toString();

        TrafficStatisticsContext.TrafficStatistics trafficStatistics = TrafficStatisticsContext.TrafficStatistics.create();

        FileLogUtil.i("DownloadTask::downloadFile =>request-Id is: %s , url: %s", requestId, mDownloadUrl);

        String extra = "url:" + mDownloadUrl + " ";

        HttpConnection httpClient = null;
        InputStream input = null;
        OutputStream output = null;
        long downloadedBytes = 0;
        try {
            mContext.getStatisticEntry().url = mDownloadUrl;
            httpClient = HttpManager.openConnection(mDownloadUrl);
            Map<String, String> headers = RequestHelper.getDownloadHeaders(mDownloadUrl, false);
            headers = RequestHelper.buildFileTransferHeaders(mDownloadUrl, headers);
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                httpClient.setRequestProperty(entry.getKey(), entry.getValue());
            }
            httpClient.setRequestProperty("Request-Id", requestId);
            httpClient.setRequestMethod("GET");
            httpClient.setConnectTimeout(30 * 1000);
            httpClient.setReadTimeout(30 * 1000);

            File cacheFile = new File(mCachePath);
            // File.length is 0 for a missing file, so length is the number of bytes already cached
            // and the resume offset.
            long length = cacheFile.length();
            mContext.getStatisticEntry().startSize = length;
            // request type for traffic statistics: full download
            float reqType = 2.0F;
            String rangeValue = "";
            if (!cacheFile.exists()) {
                cacheFile.getParentFile().mkdirs();
                cacheFile.createNewFile();
                FileLogUtil.i("DownloadTask::downloadFile => [requestId:%s] Range: 0, cacheFile: %s", requestId, cacheFile);
            } else {
                // request type for traffic statistics: resumed (ranged) download
                reqType = 2.1F;
                // For a cache holding 5000 bytes this sends "bytes=5000-", asking only for the
                // rest.
                rangeValue = "bytes=" + Long.toString(length) + "-";
                httpClient.setRequestProperty("Range", rangeValue);
                FileLogUtil.i("DownloadTask::downloadFile => [requestId:%s] Range: %s, cacheFile: %s", requestId, rangeValue, cacheFile);
            }

            long totalBytes = mContext.getFileInfo().getSize();
            trafficStatistics.setURL(httpClient.getURL()).setRequestHeader(httpClient.getRequestProperties());

            // If the response is rejected here, the method returns before any stream is opened or
            // any byte is written.
            if (!checkResponseData(httpClient)) {
                return false;
            }

            input = new BufferedInputStream(httpClient.getInputStream());
            // Append mode places the resumed bytes after the cached ones instead of overwriting
            // them.
            output = new BufferedOutputStream(new FileOutputStream(mCachePath, true));

            if (mShouldEncrypt) {
                // The crypto stream wraps the buffered file stream, so data is transformed before
                // it is buffered and written.
                output = CryptoProxy.getInstance().transformOutputStream(output, 0);
            }
            mContext.getStatisticEntry().msg = "RequestId:" + requestId;

            // A size of -1 means unknown, so it is taken from Content-Length. With 5000 cached
            // bytes and a 206 response of 3000, the total becomes 8000.
            if (totalBytes == -1) {
                totalBytes = httpClient.getContentLength();
                if (totalBytes != -1 && !TextUtils.isEmpty(rangeValue) && httpClient.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
                    // A ranged (206) response carries only the remaining bytes, so the cached length is added.
                    totalBytes += length;
                }
                mContext.getFileInfo().setSize(totalBytes);
            }

            // A resume is only trusted with a 206 status and a non-empty Accept-Ranges header.
            // Otherwise the cache is deleted and false returned, so the next attempt starts from
            // byte zero instead of appending a full body to old bytes.
            if (!TextUtils.isEmpty(rangeValue)) {
                if (httpClient.getResponseCode() != HttpURLConnection.HTTP_PARTIAL || TextUtils.isEmpty(httpClient.getHeaderField("Accept-Ranges"))) {
                    removeCache();
                    return false;
                }
            }

            byte[] buffer = new byte[1024];
            int count = 0;
            int lastProgress = -1;
            // needStop is checked before each write, so a stop drops the chunk just read; the loop
            // also ends at end of stream.
            while ((count = input.read(buffer)) > 0) {
                if (needStop()) {
                    break;
                }
                output.write(buffer, 0, count);
                downloadedBytes += count;
                long progress = (downloadedBytes + length);
                // The percentage counts cached plus new bytes. For example, 8000 of 10000 gives
                // 80. Progress is only notified when the whole percentage rises, and it is logged
                // at each multiple of 20.
                int lastLevel = (int) (progress * 100 / mFileInfo.getSize());

                if (lastLevel > lastProgress) {
                    notifyProgress(progress, mFileInfo.getSize());
                    if (lastLevel % 20 == 0) {
                        FileLogUtil.i("DownloadTask::downloadFile => [requestId:%s] percent: %d", requestId, lastLevel);
                    }
                    lastProgress = lastLevel;
                }
            }
            output.flush();

            trafficStatistics.setConnectType(102).setReqType(reqType)
                    .setResponseHeader(httpClient.getHeaderFields())
                    .setResponseBodyLength(downloadedBytes)
                    .endTraffic();

            return true;
        } catch (IOException e) {
            // Exception details go into mHttpInfo, which the finally block records; control then
            // falls through to return false.
            mHttpInfo.setExceptionName(e.getClass().getName());
            mHttpInfo.setExceptionMessage(e.getMessage());
            FileLogUtil.e(requestId, e);
            recordDefaultCodeMessage(extra + e.getMessage(), requestId);
        } finally {
            // Runs for success, early return and exception alike: it stamps network type, local IP
            // and time, records the HTTP info, then closes both streams and disconnects.
            mHttpInfo.setNetType(NetMonitor.getNetType());
            String localIP = NetMonitor.getLocalIP();
            mHttpInfo.setLocalIp(localIP);
            mContext.getStatisticEntry().localIP = localIP;
            mHttpInfo.setTs(System.currentTimeMillis());
            HttpErrorAnalyse.getInstance().record(mHttpInfo);
            IOUtils.closeQuietly(input);
            IOUtils.closeQuietly(output);
            if (null != httpClient) {
                httpClient.disconnect();
            }
        }
        return false;
    }

    @Override
    public boolean checkFileLength() {
        long fileSize = mContext.getFileInfo().getSize();
        // An unknown (-1) or zero size cannot be checked, so it passes.
        if (fileSize == -1 || fileSize == 0) {
            return true;
        }
        File cacheFile = new File(mCachePath);
        if (!cacheFile.exists()) {
            FileLogUtil.e("DownloadTask::checkFileLength noExist=>cachePath :%s", mCachePath);
            return false;
        }
        long fileLength = cacheFile.length();
        if (mShouldEncrypt) {
            // An encrypted cache is compared against the transformed length, not the plain file
            // size.
            fileSize = CryptoProxy.getInstance().getTransformedLength(fileSize, 0);
        }
        if (fileLength == fileSize) {
            FileLogUtil.i("DownloadTask::checkFileLength => success length is %d", fileLength);
            return true;
        } else {
            FileLogUtil.e("DownloadTask::checkFileLength => length is %s ,size is %s , path is %s, downloadUrl is: %s", fileLength, fileSize, mCachePath, mDownloadUrl);
            return false;
        }
    }

    @Override
    public boolean finishDownload() {
        // Creates missing parent folders, then copies the cache to the local path; the cache file
        // is not deleted here.
        File file = new File(mLocalPath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        if (FileUtil.copyFile(mCachePath, mLocalPath)) {
            FileLogUtil.i("DownloadTask::finishDownload => move success path is %s cache file is %s", mLocalPath, mCachePath);
            return true;
        } else {
            FileLogUtil.e("DownloadTask::checkFileLength => move failed path is %s cache file is %s", mLocalPath, mCachePath);
            return false;
        }
    }

    @Override
    public boolean removeCache() {
        FileLogUtil.i("DownloadTask::removeCache => path is %s", mCachePath);
        File file = new File(mCachePath);
        return file.delete();
    }

    /**
     * Deletes files in folder named prefix, underscore, then an optional minus and digits, except
     * the current cache. With prefix "photo.jpg" and cache "photo.jpg_42", it deletes
     * "photo.jpg_7" and "photo.jpg_-3" but keeps "photo.jpg_42" and "photo.jpg_x". Individual
     * delete results are ignored, so it always returns true.
     */
    public boolean recycleCache(String folder, final String prefix) {
        File root = new File(folder);
        if (!root.exists()) {
            return true;
        }

        final String cacheFileName = new File(mCachePath).getName();
        File[] files = root.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                if (name.equals(cacheFileName)) {
                    return false;
                }
                if (name.startsWith(prefix + "_") && name.substring(prefix.length() + 1).matches("-?\\d+")) {
                    return true;
                }
                return false;
            }
        });

        // listFiles returns null when the folder cannot be listed; that is treated as nothing to
        // delete.
        if (null == files) {
            return true;
        }

        for (File file : files) {
            file.delete();
        }
        return true;
    }

    /**
     * Uses the last segment of the server path. Names over 100 characters are cut to their first
     * 100, then MD5-hashed, so long names sharing those 100 characters get the same prefix. Any
     * exception yields an empty prefix.
     */
    public String getCacheFileNamePrefix() {
        try {
            File file = new File(mServerPath);
            String name = file.getName();
            if (!TextUtils.isEmpty(name) && name.length() > 100) {
                name = name.substring(0, 100);
                name = HashUtils.MD5(name);
            }
            return name;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
