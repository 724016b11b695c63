/*
 * Sends HTTP requests synchronously on one OkHttp client that all instances share. execute builds
 * the request with buildRequest, blocks for the response and wraps it in a ResponseHolder. A
 * failure to build or to send gives null instead of an exception. Requests carry the info's
 * non-empty headers, a User-Agent when a Context was given, a POST body when one is set, and
 * no-store cache control.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Iterator;

import okhttp3.CacheControl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpConnector implements HttpClient2 {

    @Deprecated
    public OkHttpConnector() {
        initClient();
    }

    public OkHttpConnector(Context context) {
        this.context = context;
        initClient();
    }

    private Context context;

    /**
     * Static and volatile, so every connector reuses the client once initClient has built and
     * configured it.
     */
    protected static volatile OkHttpClient client;

    private Request buildRequest(HttpRequestInfo httpRequestInfo) {
        Request.Builder builder = new Request.Builder().tag(httpRequestInfo);
        try {
            if (httpRequestInfo.getHeaders() != null) {
                for (Iterator iter = httpRequestInfo.getHeaders().keySet().iterator(); iter.hasNext(); ) {
                    String key = (String) iter.next();
                    // A header whose value is null or prints as an empty string is dropped rather
                    // than sent empty.
                    if (httpRequestInfo.getHeaders().get(key) != null
                            && !TextUtils.isEmpty(httpRequestInfo.getHeaders().get(key).toString())) {
                        builder.addHeader(key, httpRequestInfo.getHeaders().get(key).toString());
                    }
                }
            }
            if (context != null) {
                StringBuilder userAgent = new StringBuilder();
                // The User-Agent prefix depends on which package hosts the app, and the version
                // comes from the named package. If that package is missing, getPackageInfo throws
                // and the whole request becomes null.
                if (TextUtils.equals("com.sankuai.meituan", context.getPackageName())) {
                    userAgent.append("ishopapp/").append(context.getPackageManager().getPackageInfo("com.sankuai.meituan",
                            16384).versionName);
                } else {
                    userAgent.append("reviewapp/").append(context.getPackageManager().getPackageInfo("com.dianping.v1",
                            16384).versionName);
                }
                userAgent.append("(Android;Android ").append(Build.VERSION.RELEASE).append(";Scale/3.00)");
                builder.addHeader("User-Agent", userAgent.toString());
            }
            builder.url(httpRequestInfo.getUrl());
            // Only a non-empty body turns this into a POST; the charset field is parsed as the
            // media type.
            if (!TextUtils.isEmpty(httpRequestInfo.getBody())) {
                builder.post(RequestBody.create(MediaType.parse(httpRequestInfo.getCharset()),
                        httpRequestInfo.getBody()));
            }
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
        builder.cacheControl(new CacheControl.Builder().noStore().build());
        return builder.build();
    }

    private void initClient() {
        if (client == null) {
            final OkHttpClient.Builder builder = new OkHttpClient.Builder();
            HttpClientConfigurer.configure(builder);
            client = builder.build();
        }
    }

    @Override
    public HttpResponse execute(HttpRequestInfo httpRequestInfo, String s) {
        if (httpRequestInfo == null) {
            return null;
        }

        Request request = buildRequest(httpRequestInfo);

        if (request == null) {
            return null;
        }

        Response response;
        try {
            response = client.newCall(request).execute();
        } catch (IOException e) {
            e.getMessage();
            return null;
        }
        return new ResponseHolder(response);
    }
}
