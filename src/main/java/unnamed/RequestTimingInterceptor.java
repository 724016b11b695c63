/*
 * Times each request through the rest of the interceptor chain using wall-clock milliseconds. It
 * reports the duration as metric "mt_lx_request_time", tagged with a JSON object of the URL's
 * host, path and query. One shared instance is created lazily with double-checked locking.
 */
package unnamed;

import android.net.Uri;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.mapfoundation.starship.Interceptor;
import com.sankuai.meituan.mapfoundation.starship.Request;
import com.sankuai.meituan.mapfoundation.starship.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestTimingInterceptor implements Interceptor {
    /**
     * Volatile so that double-checked locking does not expose a partly built instance to another
     * thread.
     */
    public volatile static RequestTimingInterceptor instance;

    public static RequestTimingInterceptor getInstance() {
        if (null == instance) {
            synchronized (RequestTimingInterceptor.class) {
                if (null == instance) {
                    instance = new RequestTimingInterceptor();
                }
            }
        }
        return instance;
    }

    public MetricListener reporter;

    static {
        Paladin.record(-2064874027283888015L);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        long entireRequestStart = System.currentTimeMillis();
        Request originRequest = chain.request();
        // If proceed throws, the exception propagates and no timing is reported.
        Response entireResponse = chain.proceed(originRequest);
        long entireRequestFinish = System.currentTimeMillis();
        // For example, a start of 1000 and a finish of 1250 reports 250 ms.
        reportRequestTime(entireRequestStart, entireRequestFinish, originRequest);
        return entireResponse;
    }

    private void reportRequestTime(long entireRequestStart, long entireRequestFinish, Request originRequest) {
        // The reporter is fetched lazily; while the config returns null, the metric is dropped and
        // the lookup is retried on the next request.
        if (null == reporter) {
            reporter = MetricConfigHolder.getConfig();
        }
        Uri uri = Uri.parse(originRequest.url());
        JSONObject tag = new JSONObject();
        try {
            tag.put("host", uri.getHost());
            tag.put("path", uri.getPath());
            tag.put("query", uri.getQuery());
        } catch (JSONException e) {
            // Rethrows as an unchecked exception because intercept may only throw IOException.
            throw new RuntimeException(e);
        }
        String tagJsonStr = tag.toString();
        if (reporter != null) {
            reporter.onResult("mt_lx_request_time", entireRequestFinish - entireRequestStart, tagJsonStr);
        }
    }
}
