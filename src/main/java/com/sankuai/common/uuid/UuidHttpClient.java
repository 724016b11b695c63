/*
 * Sends form-encoded POST requests to the identifier service and returns the response body. One
 * lazily created instance holds a lazily built client that carries timeouts, a user agent made
 * from device build, app version, channel and package, and proxy settings. post merges the
 * caller's parameters with any from an ExtraParamsProvider and returns the body only for HTTP 200,
 * with its lines joined without separators. Every failure is printed and gives null.
 */
package com.sankuai.common.uuid;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

import unnamed.ChannelUtils;
import unnamed.ProxyConfigurer;

/**
 * 支持代理的http client工具类
 */
class UuidHttpClient {

    /**
     * The context passed to the first getInstance call is the one kept and used to build the
     * client.
     */
    private static UuidHttpClient instance = null;

    /**
     * Built on the first post rather than in the constructor, then reused.
     */
    private HttpClient httpClient;

    private Context context;

    /**
     * Optional source of extra form fields; when null, only the caller's parameters are sent.
     */
    private ExtraParamsProvider extraParamsProvider;

    static UuidHttpClient getInstance(Context context) {
        if (instance == null) {
            instance = new UuidHttpClient(context);
        }
        return instance;
    }

    private UuidHttpClient(Context context) {
        this.context = context;
    }

    /**
     * Returns null for a missing status line, any status other than 200, or any exception while
     * building, sending or reading.
     */
    String post(String url, Map<String, String> params) {
        HttpPost httpPost = null;
        String responseStr = null;

        try {
            if (httpClient == null) {
                httpClient = createHttpClient(this.context);
            }
            httpPost = new HttpPost(url);

            List<NameValuePair> nvps = new ArrayList<NameValuePair>();

            for (Map.Entry<String, String> entry : params.entrySet()) {
                nvps.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }

            // Extra fields are appended after the caller's, so a key present in both is sent twice
            // rather than replaced.
            Map<String, String> extraParams = extraParamsProvider == null ? null : extraParamsProvider.getExtraParams();
            if (extraParams != null && !extraParams.isEmpty()) {
                for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                    nvps.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
                }
            }

            httpPost.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));

            HttpResponse response = httpClient.execute(httpPost);
            StatusLine status = response.getStatusLine();
            if (status != null && status.getStatusCode() == HttpStatus.SC_OK) {
                // Lines are concatenated without line breaks, so the returned string carries no
                // newlines.
                InputStream inputStream = response.getEntity().getContent();

                BufferedReader in = null;
                try {
                    in = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuffer sb = new StringBuffer();

                    String line = null;
                    while ((line = in.readLine()) != null) {
                        sb.append(line);
                    }
                    // Closed here and again in finally, so the stream is released even when
                    // reading throws.
                    in.close();

                    responseStr = sb.toString();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return responseStr;
    }

    /**
     * Connect and read timeouts are 40 s each with an 8 KB socket buffer, and redirects are not
     * followed, so a 3xx reply counts as failure in post.
     */
    private static HttpClient createHttpClient(Context context) {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, 40000);
        HttpConnectionParams.setSoTimeout(params, 40000);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        HttpClientParams.setRedirecting(params, false);
        String pkg = "";
        String version = "";
        String chn = ChannelUtils.getChannel(context);
        int versionCode = 0;
        try {
            pkg = context.getPackageName();
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_CONFIGURATIONS);
            version = pinfo.versionName;
            versionCode = pinfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The user agent joins brand, OS release, product, the fixed "0x0-0", version name,
        // version code, channel and package with hyphens; e.g. version "2.1" with code 21 ends in
        // "-2.1-21-<channel>-<package>".
        HttpProtocolParams.setUserAgent(
                params,
                String.format("%s-%s-%s-%dx%d-%d-%s-%d-%s-%s",
                        Build.BRAND,
                        Build.VERSION.RELEASE,
                        Build.PRODUCT,
                        0, 0, 0, version, versionCode, chn, pkg));

        // Only http on port 80 and https on port 443 are registered.
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        // A single-connection manager gives the client one connection at a time.
        ClientConnectionManager manager = new SingleClientConnManager(params, schemeRegistry);

        DefaultHttpClient httpClient = new DefaultHttpClient(manager, params);

        // Proxy settings are applied to the finished client before it is returned and cached.
        ProxyConfigurer.applyProxy(context, httpClient);

        return httpClient;
    }
}
