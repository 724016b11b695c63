/*
 * Answers web resource requests from prefetched data. Each URL load starts a prefetch for that
 * URL. A later GET request with an empty user agent, or with a Chrome version below 60.0.3108.0
 * before Android Q, is handed to the prefetch interceptor. Otherwise, once a Chrome version is
 * found, the request becomes JSON and waits up to three seconds for the prefetch manager's result,
 * which is turned into a response. A disabled switch, a POST, missing headers, no Chrome version,
 * a timeout, an error or an empty result all yield null.
 */
package unnamed;

import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.dianping.prenetwork.PrefetchManager;
import com.dianping.prenetwork.web.PrefetchWebUtils;
import com.sankuai.titans.protocol.context.ITitansWebPageContext;
import com.sankuai.titans.protocol.lifecycle.WebPageLifeCycleAdapter;
import com.sankuai.titans.protocol.lifecycle.WebUrlLoadParam;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class WebPrefetchInterceptor extends WebPageLifeCycleAdapter {

    static {
        com.meituan.android.paladin.a.c(-3752310792985650671L);
    }

    /**
     * The prefetch result is handed from onSuccess through a local reference, not through this value.
     * It is removed after each read so later requests on this thread never reuse it.
     */
    public static ThreadLocal<JSONObject> pendingResult = new ThreadLocal<>();


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse onWebShouldInterceptRequest(
            final ITitansWebPageContext titansWebPageContext,
            final WebResourceRequest request) {
        // The remote switch is checked first so nothing below runs when it is off.
        if (!WebHornConfigManager.getInstance().isWebPnEnabled()) {
            return null;
        }

        if ("POST".equalsIgnoreCase(request.getMethod())) {
            // POST 请求不拦截
            return null;
        }

        Map<String, String> headerMap = request.getRequestHeaders();
        if (headerMap == null) {
            return null;
        }
        String userAgent = headerMap.get("User-Agent");
        // 匹配 Chrome 版本号
        String chromeRegex = "Chrome/([\\d.]+)";
        Pattern chromeVersionRegex = Pattern.compile(chromeRegex);
        if (TextUtils.isEmpty(userAgent)) {
            return PrefetchInterceptor.getInstance().interceptRequest(request);
        } else {
            Matcher matcher = chromeVersionRegex.matcher(userAgent);
            if (matcher.find()) {
                // group() returns the whole match, so splitting on the slash leaves the version,
                // e.g. Chrome/59.0.3071.125 gives 59.0.3071.125.
                String chromeVersion = matcher.group().split("/")[1];
                // Android Q 以下且内核版本低于 60.0.3108.0 时直接拦截
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
                        PrefetchWebUtils.compareVersion(chromeVersion, "60.0.3108.0") < 0) {
                    // A null response falls through to the final return null rather than trying
                    // the latch path.
                    WebResourceResponse response = PrefetchInterceptor.getInstance().interceptRequest(request);
                    if (response != null) {
                        return response;
                    }
                } else {
                    try {
                        JSONObject requestJson = PrefetchWebUtils.buildRequestJson(request);
                        if (null == requestJson) {
                            return null;
                        }
                        // Either callback counts down the single latch, so the wait ends on
                        // success, on error or at the timeout.
                        final CountDownLatch latch = new CountDownLatch(1);
                        final AtomicReference<JSONObject> resultRef = new AtomicReference<>();
                        boolean isAlive = PrefetchManager.getInstance().fetchOrWait("request", requestJson, new WXLoginCallback() {
                            @Override
                            public void onSuccess(@Nullable JSONObject result) {
                                PrefetchLogger.logToFile("Web onSuccess: " + result);
                                resultRef.set(result);
                                latch.countDown();
                            }

                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                PrefetchLogger.logToFile("Web onError: " + errorMessage);
                                latch.countDown();
                            }
                        });
                        // When fetchOrWait returns false there is no wait, and the result is
                        // whatever the callback has already stored.
                        if (isAlive) {
                            // 等待预拉取结果，最多 3 秒
                            latch.await(3000L, TimeUnit.MILLISECONDS);
                        }
                        // After a timeout or an error nothing was stored, so the reference is
                        // still null and no response is built.
                        JSONObject tempObject = resultRef.get();
                        // 清除跟线程绑定的对象
                        pendingResult.remove();
                        if (tempObject != null) {
                            WebResourceResponse response = PrefetchInterceptor.getInstance().buildResponse(tempObject);
                            if (response != null) {
                                return response;
                            }
                        }
                    } catch (JSONException | InterruptedException e) {
                        PrefetchLogger.logError(e);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public WebResourceResponse onWebShouldInterceptRequest(ITitansWebPageContext iTitansWebPageContext, String s) {
        // The string-URL overload never produces a response.
        return null;
    }

    /**
     * 页面加载时执行预拉取
     */
    @Override
    public boolean onWebUrlLoad(ITitansWebPageContext iTitansWebPageContext, WebUrlLoadParam webUrlLoadParam) {
        PrefetchLogger.logToFile("onPageStarted schemaUrl: " + webUrlLoadParam.getUrl());
        // The prefetch is started with the page URL, and returning false does not mark the load as
        // handled here.
        PrefetchInterceptor.getInstance().prefetch(webUrlLoadParam.getUrl());
        return false;
    }

    /**
     * 提供内部使用的线程变量对象
     */
    public static ThreadLocal getPendingResult() {
        return pendingResult;
    }
}
