package com.sankuai.xm.file.proxy;

import com.sankuai.xm.base.util.IOUtils;
import com.sankuai.xm.file.bean.DownloadTempUrl;
import com.sankuai.xm.file.bean.FileInfoBean;
import com.sankuai.xm.file.bean.SdkServerResult;
import com.sankuai.xm.file.util.FileLogUtil;
import com.sankuai.xm.network.Request;
import com.sankuai.xm.network.http.HttpConnection;
import com.sankuai.xm.network.http.HttpManager;
import com.sankuai.xm.network.http.OutputStreamCallback;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/**
 * Calls of the file server's storage API (/pan/base/7/...): a file's info by server path or share
 * link, and a temporary url to download it from. Each call answers null on success, with the
 * result in the given holder, or the error.
 */
public class CoreServerProxy {

    private static final int TIMEOUT = 30 * 1000;

    public Request.Error executeStoragePathInfo(String serverPath, WrapObject<FileInfoBean> out) {
        String params = RequestHelper.paramBuilder().addParam("path", serverPath).buildJSON();
        return executeFileInfo(FileServerConfig.SERVER_API_STORAGE_PATH_INFO, params, out);
    }

    public Request.Error executeSharePathInfo(String linkId, String relativePath, WrapObject<FileInfoBean> out) {
        String params = RequestHelper.paramBuilder().addParam("linkId", linkId).addParam("path", relativePath).buildJSON();
        return executeFileInfo(FileServerConfig.SERVER_API_SHARE_PATH_INFO, params, out);
    }

    public Request.Error executeSwiftDownloadTempUrl(String serverPath, WrapObject<DownloadTempUrl> out) {
        String params = RequestHelper.paramBuilder().addParam("path", serverPath).buildJSON();
        return executeTempUrl(FileServerConfig.SERVER_API_SWIFT_DOWNLOAD_TEMPURL, params, out);
    }

    public Request.Error executeShareDownloadTempUrl(String linkId, String relativePath, WrapObject<DownloadTempUrl> out) {
        String params = RequestHelper.paramBuilder().addParam("linkId", linkId).addParam("path", relativePath).buildJSON();
        return executeTempUrl(FileServerConfig.SERVER_API_SHARE_DOWNLOAD_TEMPURL, params, out);
    }

    private Request.Error executeFileInfo(String api, String params, WrapObject<FileInfoBean> out) {
        WrapObject<SdkServerResult> result = new WrapObject<>();
        Request.Error error = postJson(FileServerConfig.getServerApiUrl(api), params, result);
        if (error != null) {
            return error;
        }
        out.setObject(new FileInfoBean().deserializeJson(result.getObject().getData()));
        return null;
    }

    private Request.Error executeTempUrl(String api, String params, WrapObject<DownloadTempUrl> out) {
        WrapObject<SdkServerResult> result = new WrapObject<>();
        Request.Error error = postJson(FileServerConfig.getServerApiUrl(api), params, result);
        if (error != null) {
            return error;
        }
        try {
            String data = result.getObject().getData();
            out.setObject(new DownloadTempUrl().deserializeJson(new JSONObject(data == null ? "{}" : data)));
            return null;
        } catch (Exception e) {
            return new Request.Error(-1, "bad download url answer: " + e.getMessage());
        }
    }

    /** POSTs params as JSON to url with the auth headers; the parsed answer goes to out. */
    public Request.Error postJson(String url, final String params, WrapObject<SdkServerResult> out) {
        String requestId = UUID.randomUUID().toString();
        HttpConnection connection = null;
        InputStream input = null;
        try {
            connection = HttpManager.openConnection(url);
            Map<String, String> headers = RequestHelper.buildFileTransferHeaders(url, RequestHelper.getCookieAuthHeaders(null));
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
            connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            connection.setRequestProperty("Request-Id", requestId);
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setDoOutput(true);
            connection.setOutputStreamCallback(new OutputStreamCallback() {
                @Override
                public void writeTo(OutputStream output) {
                    try {
                        output.write(params.getBytes(StandardCharsets.UTF_8));
                        output.flush();
                    } catch (Exception e) {
                        FileLogUtil.e("CoreServerProxy::post => write failed: %s", e.getMessage());
                    }
                }
            });
            int httpCode = connection.getResponseCode();
            if (httpCode != 200) {
                return new Request.Error(httpCode, "http code " + httpCode + " for " + url);
            }
            input = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while (input != null && (count = input.read(buffer)) > 0) {
                body.write(buffer, 0, count);
            }
            SdkServerResult result = new SdkServerResult().deserializeJson(body.toString("UTF-8"));
            if (result.hasError()) {
                return new Request.Error(result.getResCode(), result.getErrorMessage());
            }
            out.setObject(result);
            return null;
        } catch (Exception e) {
            FileLogUtil.e(requestId, e);
            return new Request.Error(-1, e.getMessage());
        } finally {
            IOUtils.closeQuietly(input);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
