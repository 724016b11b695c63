/*
 * Downloads a URL's body as a string with a blocking GET: fetchUrl returns null for an empty URL
 * and otherwise calls fetchUrlContent, which opens the connection through
 * MonitoredUrlConnections.wrapConnection, reads the whole stream into memory and returns the text.
 * MalformedURLException and IOException end in null after the buffer and connection are released;
 * any other Throwable is released the same way and rethrown.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpFetcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6293578477998871419L);
    }

    public static String fetchUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, 6964077)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, 6964077);
        } else if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            return fetchUrlContent(url);
        }
    }

    private static String fetchUrlContent(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, 2352747)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, 2352747);
        }
        HttpURLConnection connection = null;
        ByteArrayOutputStream out = null;
        String result = null;
        // Reads proceed in 4 KB chunks; the loop stops at the first read returning 0 or -1.
        byte[] data = new byte[4096];
        try {
            URL rawUrl = new URL(url);
            connection = (HttpURLConnection) MonitoredUrlConnections.wrapConnection(rawUrl.openConnection());
            connection.setRequestMethod("GET");
            // Fifteen-second limits apply to connecting and to each read; a timeout surfaces as an
            // IOException and so as null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.connect();
            InputStream in = connection.getInputStream();
            out = new ByteArrayOutputStream();
            while (true) {
                int count = in.read(data);
                if (count <= 0) {
                    break;
                }
                out.write(data, 0, count);
            }
            // Bytes are decoded with the platform default charset; the code does not read any
            // charset the server declares.
            String content = out.toString();
            try {
                out.close();
                connection.disconnect();
                // result is set only after close and disconnect succeed, so an IOException there
                // also returns null.
                result = content;
            } catch (IOException e) {
            }
        } catch (MalformedURLException e2) {
            try {
                if (out != null) {
                    out.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (IOException e) {
            }
        } catch (IOException e3) {
            try {
                if (out != null) {
                    out.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (IOException e) {
            }
        } catch (Throwable th) {
            try {
                if (out != null) {
                    out.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (IOException e4) {
            }
            // Runtime exceptions and Errors reach the caller after cleanup instead of becoming
            // null.
            throw th;
        }
        return result;
    }
}
