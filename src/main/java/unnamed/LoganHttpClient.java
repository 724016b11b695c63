/*
 * Posts an optional request body, read from a stream, to an https URL and returns the reply body
 * as a string. The host is chosen by the Logan beta flag, with fixed fallbacks, and connections
 * come from a replaceable ConnectionFactory. Both post methods build the URL, add headers, set 30
 * s timeouts, copy the body out, read the reply in, then close every stream and disconnect. They
 * differ only in whether the 1 KB copy buffer is the instance field or a fresh array per call;
 * callers normally reach one instance through getInstance.
 */
package unnamed;

import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.dianping.networklog.Logan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class LoganHttpClient {

    /**
     * Both post methods open connections only through this interface, inside their try blocks, so
     * an IOException thrown here is caught and turns into an empty response.
     */
    interface ConnectionFactory {
        HttpURLConnection open(URL url) throws IOException;
    }

    @VisibleForTesting
    public static class DefaultConnectionFactory implements ConnectionFactory {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public HttpURLConnection open(URL url) throws IOException {
            Object[] args = {url};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            // When PatchProxy reports a redirect for this call, its dispatched result is returned
            // and the default open below is skipped.
            if (PatchProxy.isSupport(args, this, redirect, 4815899)) {
                return (HttpURLConnection) PatchProxy.accessDispatch(args, this, redirect, 4815899);
            }
            // The wrapped connection is cast back to HttpURLConnection, so wrapConnection must
            // hand back one.
            return (HttpURLConnection)HttpConnectionHelper.wrapConnection(url.openConnection());
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Mutable fallbacks, read only by buildUrl when LoganUrlUtils returns an empty host.
     */
    public static String productionHost = "upload.example";
    public static String testHost = "upload.test.example";

    /**
     * Used only by postWithSharedBuffer; since getInstance hands every caller the same object, all
     * callers of that method share this array.
     */
    public byte[] buffer = new byte[1024];
    /**
     * Public and replaceable, which lets callers swap in another factory without touching the post
     * logic.
     */
    public ConnectionFactory connectionFactory = new DefaultConnectionFactory();

    /**
     * The JVM initializes this holder once, on the first getInstance call, so the instance is
     * created lazily and only once.
     */
    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final LoganHttpClient INSTANCE = new LoganHttpClient();

    }

    public static LoganHttpClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @VisibleForTesting
    public String buildUrl(String api) {
        StringBuilder sb = new StringBuilder("https://");
        String host;
        if (Logan.beta) {
            host = LoganUrlUtils.getLoganTestUrl();
            if (TextUtils.isEmpty(host)) {
                host = testHost;
            }
        } else {
            host = LoganUrlUtils.getLoganUrl();
            if (TextUtils.isEmpty(host)) {
                host = productionHost;
            }
        }
        sb.append(host).append(api);
        return sb.toString();
    }

    // 使用共享的 buffer，不可并发调用
    public String postWithSharedBuffer(String api, InputStream inputStream, Map<String, String> params) {
        // This early return happens before the try, so here inputStream is not closed, unlike
        // every other exit.
        if (TextUtils.isEmpty(api)) return null;

        DebugLog2.log("LoganHttpClient", "LoganHttpClient doPostRequest: path - " + api +
                "; headerMap - " + params);
        HttpURLConnection httpConnection = null;
        InputStream is = null;
        OutputStream os = null;
        // Stays empty if anything in the try throws, so callers get "" for a failed request and
        // null only for an empty api.
        String response = "";

        try {
            String requestUrl = buildUrl(api);
            URL url = new URL(requestUrl);
            httpConnection = connectionFactory.open(url);
            // 设置请求头
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // addRequestProperty adds rather than replaces, so a header already set on the
                    // connection keeps its earlier value too.
                    httpConnection.addRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            //设置读取超时时间
            httpConnection.setReadTimeout(30 * 1000);
            //设置连接超时时间
            httpConnection.setConnectTimeout(30 * 1000);
            //设置是否获取httpConnection输入流(Get请求不用设置,默认true)
            httpConnection.setDoInput(true);
            //设置请求方式
            httpConnection.setRequestMethod("POST");
            // 设置是否写入httpConnection输出流
            if (inputStream != null) {
                // Output is enabled only when there is a body; with a null stream a POST is still
                // sent, just without content.
                httpConnection.setDoOutput(true);
                // 写入请求参数
                os = httpConnection.getOutputStream();

                int len;
                // Only len bytes are written because the final read may fill just part of the
                // 1024-byte buffer.
                while ((len = inputStream.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
                os.flush();
            }
            // 读取返回的内容
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            is = httpConnection.getInputStream();
            int len;
            // HttpURLConnection throws an IOException here for error status codes, so those
            // replies also end in the catch block.
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            baos.flush();
            // toString decodes with the platform default charset.
            response = baos.toString();
            DebugLog2.log("LoganHttpClient", "LoganHttpClient doPostRequest: path - " + api +
                    "; response - " + response);
            com.dianping.networklog.c.k().e("LoganHttpClient doPostRequest: path - " + api +"; response - " + response);
        } catch (Exception ex) {
            DebugLog2.log("LoganHttpClient", "LoganHttpClient doPostRequest: path - " + api +
                    "; error - " + ex.getMessage());
            com.dianping.networklog.c.k().e("LoganHttpClient doPostRequest: path - " + api + "; error - " + ex.getMessage());
        } finally {
            CloseableUtils.close(os);
            CloseableUtils.close(is);
            // The caller's stream is closed here on success and failure alike, so it must not be
            // reused afterwards.
            CloseableUtils.close(inputStream);
            if (httpConnection != null) {
                //关闭连接
                httpConnection.disconnect();
            }
        }

        return response;
    }

    // 多个请求并发，buffer在每个请求里单独申请
    public String postWithLocalBuffer(String api, InputStream inputStream, Map<String, String> params) {
        if (TextUtils.isEmpty(api)) return null;

        DebugLog2.log("LoganHttpClient", "LoganHttpClient doPostRequest: path - " + api +
                "; headerMap - " + params);

        // This local array shadows the field, so concurrent calls each copy through their own
        // buffer.
        byte[] buffer = new byte[1024];
        HttpURLConnection httpConnection = null;
        InputStream is = null;
        OutputStream os = null;
        String response = "";

        try {
            String requestUrl = buildUrl(api);
            URL url = new URL(requestUrl);
            httpConnection = connectionFactory.open(url);
            // 设置请求头
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    httpConnection.addRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            //设置读取超时时间
            httpConnection.setReadTimeout(30 * 1000);
            //设置连接超时时间
            httpConnection.setConnectTimeout(30 * 1000);
            //设置是否获取httpConnection输入流(Get请求不用设置,默认true)
            httpConnection.setDoInput(true);
            //设置请求方式
            httpConnection.setRequestMethod("POST");
            // 设置是否写入httpConnection输出流
            if (inputStream != null) {
                httpConnection.setDoOutput(true);
                // 写入请求参数
                os = httpConnection.getOutputStream();

                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
                os.flush();
            }
            // 读取返回的内容
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            is = httpConnection.getInputStream();
            int len;
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            baos.flush();
            response = baos.toString();
            DebugLog2.log("LoganHttpClient", "LoganHttpClient doPostRequest: path - " + api +
                    "; response - " + response);
            com.dianping.networklog.c.k().e("LoganHttpClient doPostRequest: path - " + api +"; response - " + response);
        } catch (Exception ex) {
            DebugLog2.log("LoganHttpClient", "LoganHttpClient doPostRequest: path - " + api +
                    "; error - " + ex.getMessage());
            com.dianping.networklog.c.k().e("LoganHttpClient doPostRequest: path - " + api + "; error - " + ex.getMessage());
        } finally {
            CloseableUtils.close(os);
            CloseableUtils.close(is);
            // As in postWithSharedBuffer, the caller's stream is closed here whenever api was
            // non-empty.
            CloseableUtils.close(inputStream);
            if (httpConnection != null) {
                //关闭连接
                httpConnection.disconnect();
            }
        }

        return response;
    }

}
