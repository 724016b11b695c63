package unnamed;

import android.net.TrafficStats;

import com.meizu.cloud.pushsdk.util.MinSdkChecker;

/**
 * The type Response body closer.
 */
public final class ResponseBodyCloser {

    /**
     * Close response body.
     *
     * @param response     the response
     * @param okHttpOption the ok http option
     */
    public static void closeResponseBody(HttpResponse3 response, HttpRequest3 okHttpOption) {
        // The caller keeps the raw OkHttp response open.
        if (okHttpOption.getResponseType() == com.meizu.cloud.pushsdk.c.a.e.OK_HTTP_RESPONSE) {
            return;
        }
        // Nothing is closed without a source, and only then is the thread stats tag cleared,
        // subject to the MinSdkChecker check.
        if (response != null && response.getBody() != null && response.getBody().getSource() != null) {
            try {
                response.getBody().getSource().close();
            } catch (Exception e) {
                // Close failures are logged and swallowed; callers never see them.
                LogUtil2.error("Unable to close source data");
            } finally {
                if (MinSdkChecker.isSupportNotificationChannel()) {
                    TrafficStats.clearThreadStatsTag();
                }
            }
        }
    }
}
