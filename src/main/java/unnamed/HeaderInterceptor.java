package unnamed;

import android.text.TextUtils;

import com.meituan.android.recce.common.bridge.request.exception.RequestException;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

/**
 * Adds the Recce runtime's User-Agent and the user's token to each common request, where the
 * caller has not set them, then sends the request on.
 */
public class HeaderInterceptor extends BaseInterceptor {

    @Override
    public RawResponse intercept(com.sankuai.meituan.retrofit2.o.a chain) throws IOException, RequestException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        String userAgent = ReccePlatform.getUserAgent();
        if (TextUtils.isEmpty(request.header("User-Agent")) && !TextUtils.isEmpty(userAgent)) {
            builder.header("User-Agent", userAgent);
        }
        AppEnvProvider provider = ReccePlatform.getAppEnvProvider();
        if (provider != null && TextUtils.isEmpty(request.header("token")) && !TextUtils.isEmpty(provider.getUserToken())) {
            builder.header("token", provider.getUserToken());
        }
        return chain.a(builder.build());
    }
}
