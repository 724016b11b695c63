/*
 * Converts between the Android platform WebView types and their MT counterparts, mostly in the
 * platform-to-MT direction. Every method first asks PatchProxy whether changeQuickRedirect should
 * handle the call, and if so returns that result instead. Most conversions to MT types return
 * anonymous wrappers that forward each call to the platform object, so they reflect it live rather
 * than copying it. The response and console-message conversions instead copy values into new
 * objects. The settings and client methods wrap their arguments in new adapter objects on every
 * call.
 */
package unnamed;

import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.meituan.mtwebkit.MTConsoleMessage;
import com.meituan.mtwebkit.MTJsPromptResult;
import com.meituan.mtwebkit.MTJsResult;
import com.meituan.mtwebkit.MTPermissionRequest;
import com.meituan.mtwebkit.MTRenderProcessGoneDetail;
import com.meituan.mtwebkit.MTSslErrorHandler;
import com.meituan.mtwebkit.MTValueCallback;
import com.meituan.mtwebkit.MTWebResourceError;
import com.meituan.mtwebkit.MTWebResourceRequest;
import com.meituan.mtwebkit.MTWebResourceResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class WebViewAdapters {
    /**
     * Shared by every method in the class as the redirect handed to PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6052552209396491385L);
    }

    public static WebResourceResponse toWebResourceResponse(@NonNull MTWebResourceResponse response) {
        Object[] args = {response};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 7743499)) {
            return (WebResourceResponse) PatchProxy.accessDispatch(args, null, redirect, 7743499);
        }
        WebResourceResponse webResourceResponse;
        // A status code of 0 takes the three-argument constructor, which carries only mime type,
        // encoding and data, so headers are set afterwards. Any other code builds the full
        // response.
        if (response.getStatusCode() == 0) {
            webResourceResponse = new WebResourceResponse(response.getMimeType(), response.getEncoding(), response.getData());
            webResourceResponse.setResponseHeaders(response.getResponseHeaders());
            return webResourceResponse;
        }
        // The platform constructor that takes a status code rejects an empty reason phrase, so a
        // null or empty one is replaced by the literal text "null".
        webResourceResponse = new WebResourceResponse(response.getMimeType(), response.getEncoding(), response.getStatusCode(),
                TextUtils.isEmpty(response.getReasonPhrase())? "null" : response.getReasonPhrase(), response.getResponseHeaders(), response.getData());

        return webResourceResponse;
    }

    public static MTConsoleMessage.MessageLevel toMTMessageLevel(@NonNull ConsoleMessage.MessageLevel level) {
        Object[] args = {level};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 13350342)) {
            return (MTConsoleMessage.MessageLevel) PatchProxy.accessDispatch(args, null, redirect, 13350342);
        }
        // Each of the five platform levels maps to the MT level with the same name.
        switch (level) {
            case TIP:
                return MTConsoleMessage.MessageLevel.TIP;
            case LOG:
                return MTConsoleMessage.MessageLevel.LOG;
            case WARNING:
                return MTConsoleMessage.MessageLevel.WARNING;
            case ERROR:
                return MTConsoleMessage.MessageLevel.ERROR;
            case DEBUG:
                return MTConsoleMessage.MessageLevel.DEBUG;
        }
        // Reached only for a level outside the five cases above. A null level fails earlier, at
        // the switch itself.
        return null;
    }

    public static MTWebResourceResponse toMTWebResourceResponse(@NonNull WebResourceResponse response) {
        Object[] args = {response};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 2690119)) {
            return (MTWebResourceResponse) PatchProxy.accessDispatch(args, null, redirect, 2690119);
        }
        // Unlike toWebResourceResponse, no status code is handled specially here. An empty reason
        // phrase becomes "null" in the same way.
        return new MTWebResourceResponse(true,
                response.getMimeType(), response.getEncoding(), response.getStatusCode(),
                TextUtils.isEmpty(response.getReasonPhrase()) ? "null" : response.getReasonPhrase(),
                response.getResponseHeaders(), response.getData());
    }

    public static WebViewSettings wrapSettings(@NonNull WebSettings settings) {
        Object[] args = {settings};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 7503008)) {
            return (WebViewSettings) PatchProxy.accessDispatch(args, null, redirect, 7503008);
        }
        // Builds a new WebSettingsAdapter around the given settings on each call, with nothing
        // cached.
        return new WebSettingsAdapter(settings);
    }

    public static <T> ValueCallback<T> toValueCallback(@NonNull final MTValueCallback<T> callback) {
        Object[] args = {callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 3851990)) {
            return (ValueCallback<T>) PatchProxy.accessDispatch(args, null, redirect, 3851990);
        }
        // Each value the platform delivers is passed unchanged to the MT callback.
        return new ValueCallback<T>() {
            @Override
            public void onReceiveValue(T t) {
                callback.onReceiveValue(t);
            }
        };
    }

    public static WebChromeClient wrapChromeClient(@NonNull WebViewDelegate delegate, @NonNull WebChromeClientAdapter callback) {
        Object[] args = {delegate, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 7532409)) {
            return (WebChromeClient) PatchProxy.accessDispatch(args, null, redirect, 7532409);
        }
        // A fresh chrome-client adapter holding both the delegate and the callback is built on
        // every call.
        return new WebChromeClientAdapter2(delegate, callback);
    }

    public static WebViewClient wrapWebViewClient(@NonNull WebViewDelegate delegate, @NonNull WebViewCallback callback) {
        Object[] args = {delegate, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 9563666)) {
            return (WebViewClient) PatchProxy.accessDispatch(args, null, redirect, 9563666);
        }
        // The web-view-client adapter pairs the delegate with a WebViewCallback rather than the
        // chrome-client callback type.
        return new WebViewClientAdapter(delegate, callback);
    }

    public static MTConsoleMessage toMTConsoleMessage(@NonNull ConsoleMessage message) {
        Object[] args = {message};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 4177700)) {
            return (MTConsoleMessage) PatchProxy.accessDispatch(args, null, redirect, 4177700);
        }
        // Message text, source id and line number are copied now. The level goes through
        // toMTMessageLevel, which runs its own patch check.
        return new MTConsoleMessage(message.message(), message.sourceId(), message.lineNumber(),
               toMTMessageLevel(message.messageLevel()));
    }

    public static MTJsPromptResult toMTJsPromptResult(@NonNull final JsPromptResult promptResult) {
        Object[] args = {promptResult};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 5513846)) {
            return (MTJsPromptResult) PatchProxy.accessDispatch(args, null, redirect, 5513846);
        }
        // The receiver settles the platform prompt when the MT result completes: confirm if
        // getResult is true, cancel otherwise.
        MTJsPromptResult.ResultReceiver receiver = new MTJsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(MTJsResult mtJsResult) {
                if (mtJsResult.getResult()) {
                    promptResult.confirm();
                } else {
                    promptResult.cancel();
                }
            }
        };
        return new MTJsPromptResult(receiver) {
            @Override
            public void confirm(String result) {
                // This override does not call the superclass, so the text goes straight to the
                // platform prompt without passing through the receiver.
                promptResult.confirm(result);
            }
        };
    }

    public static MTJsResult toMTJsResult(@NonNull final JsResult jsResult) {
        Object[] args = {jsResult};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 209019)) {
            return (MTJsResult) PatchProxy.accessDispatch(args, null, redirect, 209019);
        }
        // Same completion rule as the prompt: a true result confirms the platform dialog result,
        // and false cancels it.
        return new MTJsResult(new MTJsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(MTJsResult mtJsResult) {
                if (mtJsResult.getResult()) {
                    jsResult.confirm();
                } else {
                    jsResult.cancel();
                }
            }
        });
    }

    public static MTPermissionRequest toMTPermissionRequest(@NonNull final PermissionRequest request) {
        Object[] args = {request};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 14751289)) {
            return (MTPermissionRequest) PatchProxy.accessDispatch(args, null, redirect, 14751289);
        }
        // Each method forwards to the platform request at call time, so origin and resources are
        // read live, and grant or deny act on it directly.
        return new MTPermissionRequest() {
            @Override
            public Uri getOrigin() {
                return request.getOrigin();
            }

            @Override
            public String[] getResources() {
                return request.getResources();
            }

            @Override
            public void deny() {
                request.deny();
            }

            @Override
            public void grant(String[] resources) {
                request.grant(resources);
            }
        };
    }

    /**
     * Marked for API 26 and up, where the platform RenderProcessGoneDetail class exists.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static MTRenderProcessGoneDetail toMTRenderProcessGoneDetail(@NonNull final RenderProcessGoneDetail detail) {
        Object[] args = {detail};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 13800623)) {
            return (MTRenderProcessGoneDetail) PatchProxy.accessDispatch(args, null, redirect, 13800623);
        }
        // didCrash and rendererPriorityAtExit are read from the platform detail on each call.
        return new MTRenderProcessGoneDetail() {
            @Override
            public boolean didCrash() {
                return detail.didCrash();
            }

            @Override
            public int rendererPriorityAtExit() {
                return detail.rendererPriorityAtExit();
            }
        };
    }

    public static MTSslErrorHandler toMTSslErrorHandler(@NonNull final SslErrorHandler handler) {
        Object[] args = {handler};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 16356541)) {
            return (MTSslErrorHandler) PatchProxy.accessDispatch(args, null, redirect, 16356541);
        }
        // cancel and proceed act directly on the platform handler, and the wrapper adds no
        // decision of its own.
        return new MTSslErrorHandler() {
            @Override
            public void cancel() {
                handler.cancel();
            }

            @Override
            public void proceed() {
                handler.proceed();
            }
        };
    }

    public static MTWebResourceError toMTWebResourceError(@NonNull final WebResourceError error) {
        Object[] args = {error};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 5053926)) {
            return (MTWebResourceError) PatchProxy.accessDispatch(args, null, redirect, 5053926);
        }
        return new MTWebResourceError() {
            // Both getters are marked for API 23 and up, where the platform WebResourceError
            // exposes description and error code.
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public CharSequence getDescription() {
                return error.getDescription();
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public int getErrorCode() {
                return error.getErrorCode();
            }
        };
    }

    public static MTWebResourceRequest toMTWebResourceRequest(@NonNull final WebResourceRequest request) {
        Object[] args = {request};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 3658640)) {
            return (MTWebResourceRequest) PatchProxy.accessDispatch(args, null, redirect, 3658640);
        }
        // URL, method, headers and flags are read from the platform request whenever they are
        // asked for.
        return new MTWebResourceRequest() {
            @Override
            public Map<String, String> getRequestHeaders() {
                return request.getRequestHeaders();
            }

            @Override
            public Uri getUrl() {
                return request.getUrl();
            }

            @Override
            public boolean isForMainFrame() {
                return request.isForMainFrame();
            }

            // Only isRedirect carries an API 24 mark; the other getters forward without one.
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public boolean isRedirect() {
                return request.isRedirect();
            }

            @Override
            public boolean hasGesture() {
                return request.hasGesture();
            }

            @Override
            public String getMethod() {
                return request.getMethod();
            }
        };
    }
}
