/*
 * Opens a page for a bridge call. It validates the OpenPageParam, merges its query map into the
 * target URI, starts an activity and reports the result through the MsiContext. Each failed check
 * calls onError with 400 and returns at once, so each call ends in a single onSuccess or onError.
 * http URLs are URL-encoded into a router or fixed web-scheme prefix as its url parameter, while
 * other schemes keep their own URI. The built URI is tried with the startActivity flag true, then
 * false, and a 500 is reported only when both attempts fail.
 */
package unnamed;

import unnamed.CommonUtils;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.knb.bridge.api.webview_api.OpenPageParam;
import com.meituan.android.knb.common.KnbLog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/**
 * 打开页面
 */
public class OpenPageApi extends KnbBaseApi implements AsyncAction {

    @Override
    public void asyncInvoke(final MsiContext msiContext, Object param) throws Exception {
        if (!(param instanceof OpenPageParam)) {
            msiContext.onError(400, "参数格式错误", com.meituan.msi.api.e.d(29999));
            return;
        }
        OpenPageParam openPageParam = (OpenPageParam) param;
        if (TextUtils.isEmpty(openPageParam.url)) {
            msiContext.onError(400, "url 不能为空", com.meituan.msi.api.e.d(29999));
            return;
        }
        Uri uri;
        try {
            uri = UriUtils.parseUri(openPageParam.url);
            if (uri == null) {
                msiContext.onError(400, "非法 url", com.meituan.msi.api.e.d(29999));
                return;
            }
        } catch (Exception e) {
            msiContext.onError(400, "url 解析失败", com.meituan.msi.api.e.d(29999));
            return;
        }
        JsBridgeRemoteConfig jsBridgeRemoteConfig = mKnbContext.getService(JsBridgeRemoteConfig.class, new JsBridgeRemoteConfig());
        Map<String, String> query;
        // 配置允许时 query 可为空，否则必须传入
        if (jsBridgeRemoteConfig.allowNoQuery) {
            query = openPageParam.query == null ? Collections.<String, String>emptyMap() : openPageParam.query;
        } else {
            if (openPageParam.query == null) {
                msiContext.onError(400, "query 参数为空", com.meituan.msi.api.e.d(29999));
                return;
            }
            query = openPageParam.query;
        }
        Uri.Builder builder = new Uri.Builder();
        if (UriUtils.isHttpScheme(uri.getScheme())) {
            String url;
            // 对于 http 请求外层会再加一层 web scheme
            try {
                // Encoding keeps the whole target, including its own ?, & and = characters, inside
                // the single url value instead of letting it split into extra parameters.
                url = URLEncoder.encode(openPageParam.url, StandardCharsets.UTF_8.toString());
            } catch (Exception e) {
                msiContext.onError(400, "URL 编码失败", com.meituan.msi.api.e.d(29999));
                return;
            }
            String prefix;
            if (jsBridgeRemoteConfig.useRouterScheme) {
                prefix = RouterUtils.buildRouterUrl() + url;
            } else {
                prefix = "appscheme://www.app.example/web?url=" + url;
            }
            Uri prefixUri = UriUtils.parseUri(prefix);
            if (prefixUri == null) {
                msiContext.onError(400, "scheme 解析失败", com.meituan.msi.api.e.d(29999));
                return;
            }
            builder = prefixUri.buildUpon();
            // 跳过空 key 和 url 参数
            for (Map.Entry<String, String> entry : query.entrySet()) {
                // The prefix already carries url, so copying a caller's url key would put a second
                // url parameter on the same URI.
                if (!TextUtils.isEmpty(entry.getKey()) && !entry.getKey().equals("url")) {
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        } else {
            builder = uri.buildUpon();
            // appendQueryParameter adds rather than replaces, so a key already in the URI appears
            // twice: ?id=1 merged with {id: 2} gives ?id=1&id=2.
            for (Map.Entry<String, String> entry : query.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey())) {
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        // This attempt is logged as inner; a false return falls through to a second attempt with
        // the flag false, logged as outer.
        if (CommonUtils.startActivity(mKnbContext, builder.build(), true)) {
            KnbLog.j("knb_bridge", "OpenPageApi", "startActivity inner");
            msiContext.onSuccess("");
            return;
        }
        if (CommonUtils.startActivity(mKnbContext, builder.build(), false)) {
            KnbLog.j("knb_bridge", "OpenPageApi", "startActivity outer");
            msiContext.onSuccess("");
            return;
        }
        KnbLog.e("knb_bridge", "OpenPageApi", "startActivity failed");
        msiContext.onError(500, "打开页面失败", com.meituan.msi.api.e.d(57998));
    }

    public OpenPageApi(KnbHost knbHost) {
        super(knbHost);
    }
}
