package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.yoda.YodaConfirm;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The OkHttp side of the risk interceptor (RiskInterceptor does the same on the NV network): it
 * tells the server that Yoda verification can run natively (yodaReady / yodaVersion headers, unless
 * the URL already says so), and when the server answers with a Yoda check (418, "sec-yoda-check:
 * true", a JSON body naming the request code) it starts the verification. The answer itself goes
 * back to the caller unchanged. The request signature of the security SDK is not added here: that
 * SDK is not part of this tree.
 */
public class FallbackInterceptor implements Interceptor {
    private static final long MAX_CHECK_BODY = 64 * 1024;

    public final Context appContext;

    public FallbackInterceptor(Context context) {
        this.appContext = context == null ? null : context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Uri uri = Uri.parse(request.url().toString());
        if (uri.getQueryParameter("yodaReady") == null && YodaConfirm.isInterceptReady()) {
            request = request.newBuilder()
                    .header("yodaReady", "native")
                    .header("yodaVersion", YodaConfirm.getVersion())
                    .build();
        }
        Response response = chain.proceed(request);
        if (isYodaCheckResponse(response) && appContext != null) {
            String body = response.peekBody(MAX_CHECK_BODY).string();
            YodaNativeRequest yodaRequest = YodaNativeRequest.parse(body);
            if (yodaRequest != null && yodaRequest.isValid()) {
                YodaConfirm.interceptConfirm(appContext, yodaRequest.requestCode, null);
            }
        }
        return response;
    }

    private static boolean isYodaCheckResponse(Response response) {
        if (response == null || response.code() != 418) {
            return false;
        }
        if (!"true".equals(response.header("sec-yoda-check"))) {
            return false;
        }
        String contentType = response.header("Content-Type");
        return !TextUtils.isEmpty(contentType) && contentType.contains("application/json");
    }
}
