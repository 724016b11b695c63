/*
 * Opens a GET connection through MonitoredUrlConnections with a 5-second connect and 10-second
 * read timeout. It then either returns the response header map or reads the body as a string. Both
 * methods first let a registered patch redirect take over the call. Otherwise the connection is
 * disconnected before returning or rethrowing.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class ConnectionUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7921746096734364650L);
    }

    /**
     * 通过HttpURLConnection以GET请求的方式去获取Response中的Headers。
     */
    public static Map<String, List<String>> fetchHeaderFields(String url) throws Exception {
        Map<String, List<String>> obj;
        // When PatchProxy reports a redirect for this method id, the call and its result go to it
        // and the body below never runs.
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, 15565030)) {
            return (Map<String, List<String>>) PatchProxy.accessDispatch(new Object[]{url}, null,changeQuickRedirect, 15565030);
        }else {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) MonitoredUrlConnections.wrapConnection(new URL(url).openConnection());
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(10000);
                conn.connect();
                // The map is captured before the disconnect below, so the caller receives it after
                // the connection is closed.
                obj = conn.getHeaderFields();
            } catch (Exception e) {
                if (conn != null){
                    conn.disconnect();
                }
                throw e;
            } catch (Throwable th){
                if (conn != null){
                    conn.disconnect();
                }
                throw th;
            }
            conn.disconnect();
            return obj;
        }
    }
    public static String fetchPublicIp(String url) throws Exception {
        Object obj;
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, 15764699)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, 15764699);
        } else {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) MonitoredUrlConnections.wrapConnection(new URL(url).openConnection());
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(10000);
                conn.connect();
                int responseCode = conn.getResponseCode();
                // A status other than 200 is not thrown: it comes back as a text message ending in
                // the code, the same type as a normal body.
                if (responseCode == 200) {
                    int contentLength = conn.getContentLength();
                    // A length of -1 (no Content-Length header) or 0 gives an empty string, so
                    // bodies of unknown length are never read.
                    if (contentLength > 0) {
                        int len = 0;
                        byte[] retBytes = new byte[contentLength];
                        InputStream in = conn.getInputStream();
                        int n;
                        // With Content-Length 20 and reads of 12 then 8 bytes, len reaches 20; if
                        // the stream ends after 12, only those 12 bytes are kept.
                        while (len < contentLength && (n = in.read(retBytes, len, contentLength - len)) > 0) {
                            len += n;
                        }
                        // Trims to the bytes actually received; the String constructor decodes
                        // them with the platform default charset.
                        byte[] newBytes = new byte[len];
                        System.arraycopy(retBytes, 0, newBytes, 0, len);
                        obj = new String(newBytes);
                    } else {
                        obj = "";
                    }
                } else {
                    obj = "request failed  url:https://api.ipify.org/?format=json  respCode:" + responseCode;
                }
            } catch (Exception e) {
                if (conn != null) {
                    conn.disconnect();
                }
                throw e;
            } catch (Throwable th) {
                if (conn != null) {
                    conn.disconnect();
                }
                throw th;
            }
            conn.disconnect();
            return (String) obj;
        }
    }
}
