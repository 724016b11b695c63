package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Routes an Apache http client through the device's HTTP proxy, when one is set (the system's
 * http.proxyHost / http.proxyPort); without one the client connects directly.
 */
public class ProxyConfigurer {

    public static void applyProxy(Context context, DefaultHttpClient httpClient) {
        if (httpClient == null) {
            return;
        }
        String host = System.getProperty("http.proxyHost");
        if (TextUtils.isEmpty(host)) {
            httpClient.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
            return;
        }
        int port = 80;
        try {
            port = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
        } catch (NumberFormatException ignored) {
        }
        httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(host, port));
    }
}
