/*
 * Handles HTTP 418 responses that carry a sec-yoda-check: true header and a JSON content type by
 * running a Yoda verification and then resending the request. intercept reads the error body into
 * memory and parses it into a YodaNativeRequest. When that request is valid, it starts YodaConfirm
 * with a YodaCallbackListener, stored in pendingListeners under the request's requestCode. Cancel
 * or error hands the caller the rebuilt 418 response; success schedules RetryRunnable on the main
 * looper after one second, which clones and enqueues the call, and RetryCallback forwards the new
 * result. Each of the three listener outcomes removes its entry from pendingListeners.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.meituan.retrofit2.Header;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.common.dfingerprint.DFPConfigs;
import com.meituan.android.common.dfingerprint.network.ContentType;
import com.meituan.android.common.utils.mtguard.MTGLog.MTGuardLog;
import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;

/**
 * intercept returns true once it has taken responsibility for calling the callback, either at once
 * or after verification, and false when it has not called it.
 */
public class YodaRiskInterceptor2 implements ResponseHandler2 {

    static {
        com.meituan.android.paladin.a.c(3637582949688608367L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    /**
     * Listeners for verifications still in progress, keyed by the request code parsed from the
     * error body; an entry is put when a confirm starts and removed by that listener's outcome
     * callbacks.
     */
    public HashMap<String, YodaResponseListener> pendingListeners;
    /**
     * Bound to the main looper, so the delayed resend runs on the main thread.
     */
    public Handler mainHandler;
    public int timeoutMs;

    public YodaRiskInterceptor2(Context context) {
        // In each outer-class method that starts this way, when PatchProxy supports the given id
        // its dispatch replaces the method body and its result is returned; here that also leaves
        // the fields unset.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 16414204)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 16414204);
            return;
        }
        timeoutMs = 1000;
        this.context = context;
        pendingListeners = new HashMap<>();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Drains the stream fully into memory in 1 KB chunks; a read returning 0 keeps the loop going
     * and only -1 ends it. Any Throwable is logged and gives null, which intercept treats as not
     * handled. The stream is not closed here; intercept closes it.
     */
    private ByteArrayOutputStream readStream(InputStream inputStream) {
        if (PatchProxy.isSupport(new Object[]{inputStream}, this, changeQuickRedirect, 9002838)) {
            return (ByteArrayOutputStream) PatchProxy.accessDispatch(new Object[]{inputStream}, this, changeQuickRedirect, 9002838);
        }
        try {
            ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) > -1) {
                outSteam.write(buffer, 0, len);
            }
            outSteam.flush();
            return outSteam;
        } catch (Throwable e) {
            MTGuardLog.setErrorLogan(e);
            return null;
        }
    }

    /**
     * Rebuilds a 418 error Response whose headers, code, message and url come from the original
     * but whose error body reads from the given stream. This lets the bytes already consumed by
     * readStream be read again by whoever receives it. The raw body() is null; the content travels
     * only in the rebuilt error body.
     */
    private Response buildErrorResponse(final Response response, InputStream inputStream1) {
        if (PatchProxy.isSupport(new Object[]{response, inputStream1}, this, changeQuickRedirect, 14721243)) {
            return (Response) PatchProxy.accessDispatch(new Object[]{response, inputStream1}, this, changeQuickRedirect, 14721243);
        }
        RawResponse httpResponse = new RawResponse() {
            @Override
            @Nullable
            public List<Header> headers() {
                return response.headers();
            }

            @Override
            public ResponseBody body() {
                return null;
            }

            @Override
            public int code() {
                return response.code();
            }

            @Override
            public String reason() {
                return response.message();
            }

            @Override
            public String url() {
                return response.url();
            }
        };
        return Response.error(response.errorBody().newBuilder().h(inputStream1).e(), httpResponse);
    }

    /**
     * True when any non-null header is named M-SHARK-DURATION, compared without case; a null
     * response or null header list gives false. RetryRunnable uses it to choose report code 901
     * over 902.
     */
    private boolean hasSharkDurationHeader(Response response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, 4404493)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, 4404493);
        }
        if (response != null && response.headers() != null) {
            List<Header> headers = response.headers();
            for (Header header : headers) {
                if (header != null && "M-SHARK-DURATION".equalsIgnoreCase(header.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean intercept(Call call, Response response, NetworkCallback4 callback) {
        if (PatchProxy.isSupport(new Object[]{call, response, callback}, this, changeQuickRedirect, 9908647)) {
            return (boolean)PatchProxy.accessDispatch(new Object[]{call, response, callback}, this, changeQuickRedirect, 9908647);
        }
        // Only 418 responses flagged for verification go further; every other response returns
        // false untouched.
        if (!isYodaCheckResponse(response)) {
            return false;
        }
        ResponseBody errorBody = response.errorBody();
        // A missing body, or a content length of 0 or less, leaves nothing to parse.
        if (errorBody != null && errorBody.contentLength() > 0) {
            InputStream inputStream1 = errorBody.source();
            if (inputStream1 == null) {
                return false;
            }
            ByteArrayOutputStream byteArrayOutputStream = readStream(inputStream1);
            try {
                // The original source is closed here because its bytes now live in
                // byteArrayOutputStream; a failure to close is only logged.
                inputStream1.close();
            } catch (Exception e) {
                MTGuardLog.setErrorLogan(e);
            }
            if (byteArrayOutputStream == null) {
                return false;
            }
            // If decoding fails, data keeps its initial value and parsing goes ahead with it.
            String data = "";
            try {
                data = new String(byteArrayOutputStream.toByteArray(), Charset.forName("UTF-8"));
            } catch (Exception e) {
                Logger3.log("MtRetrofitInterceptor", "intercept exception = " + e.getMessage(), true);
            }
            YodaNativeRequest request = YodaNativeRequest.parse(data);
            if (request != null) {
                // The HTTP status is copied onto the parsed request; it is always 418 at this
                // point because of the check above.
                request.code = response.code();
            }
            // A fresh stream over the saved bytes replaces the consumed body in every response
            // built below.
            InputStream inputStream3 = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
            // An unparsable or invalid body ends interception at once: the caller gets the 418
            // response with its body readable, and true is returned.
            if (request == null || !request.isValid()) {
                callback.onResponse(call, buildErrorResponse(response, inputStream3));
                return true;
            }
            if (context != null) {
                // The listener keeps the rebuilt 418 response so cancel or error can deliver it
                // later; it is registered under requestCode after the confirm has been started.
                YodaResponseListener yodaListener = createYodaListener(call, buildErrorResponse(response, inputStream3), callback);
                YodaConfirm.interceptConfirm(context, request.requestCode, yodaListener);
                pendingListeners.put(request.requestCode, yodaListener);
                return true;
            } else {
                // Without a context no verification can start, so false is returned.
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns true only for status 418 with a header named sec-yoda-check in any case whose value
     * is true in any case. Either of two headers returns false at once wherever it appears in the
     * list: a sec-yoda-check with another value, or a header named exactly Content-Type whose
     * value lacks the JSON content type. Example: 418 with sec-yoda-check: TRUE and no
     * Content-Type gives true; 200 with the same header gives false.
     */
    public boolean isYodaCheckResponse(Response response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, 11612726)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, 11612726);
        }
        if (response == null || response.code() != 418) {
            return false;
        }
        boolean isYodaCheckResponse = false;
        List<Header> headers = response.headers();
        for (Header header : headers) {
            if (header == null || TextUtils.isEmpty(header.getName())) {
                continue;
            }
            if (header.getName().equalsIgnoreCase("sec-yoda-check")) {
                if ("true".equalsIgnoreCase(header.getValue())) {
                    isYodaCheckResponse = true;
                } else {
                    return false;
                }
            }
            // The Content-Type name match is case-sensitive, unlike the sec-yoda-check match
            // above.
            if (header.getValue() != null
                && "Content-Type".equals(header.getName())
                && !header.getValue().contains(DFPConfigs.getContentType(ContentType.application_json))) {
                return false;
            }
        }
        return isYodaCheckResponse;
    }

    /**
     * Wraps the call, the rebuilt error response and the callback so the verification outcome can
     * finish the original request.
     */
    private YodaResponseListener createYodaListener(final Call call, final Response response, final NetworkCallback4 callback) {
        if (PatchProxy.isSupport(new Object[]{call, response, callback}, this, changeQuickRedirect, 15480928)) {
            return (YodaResponseListener) PatchProxy.accessDispatch(new Object[]{call, response, callback}, this, changeQuickRedirect, 15480928);
        }
        return new YodaCallbackListener(this, response, call, callback);
    }

    /**
     * Finishes a request paused for verification. Cancel and error both deliver the stored 418
     * response against the original call, while success schedules a resend. Each path then drops
     * its entry from the owner's pendingListeners.
     */
    private static class YodaCallbackListener implements YodaResponseListener {
        final YodaRiskInterceptor2 owner;
        final Response response;
        final Call call;
        final NetworkCallback4 callback;

        YodaCallbackListener(YodaRiskInterceptor2 interceptor, Response response, Call call, NetworkCallback4 networkCallback) {
            this.owner = interceptor;
            this.response = response;
            this.call = call;
            this.callback = networkCallback;
        }

        @Override
        public void onCancel(String requestCode) {
            // With no callback nothing is delivered, but the pending entry is still removed below.
            if (callback != null) {
                Logger3.log("RiskResponseInterceptor", "buildYodaCallback onCancel ", true);
                callback.onResponse(call, response);
            }

            if (getPendingListeners(owner) != null) {
                getPendingListeners(owner).remove(requestCode);
            }
        }

        @Override
        public void onError(String requestCode, com.meituan.android.yoda.retrofit.Error error) {
            if (callback != null) {
                Logger3.log("RiskResponseInterceptor", "buildYodaCallback onError ", true);
                callback.onResponse(call, response);
            }

            if (getPendingListeners(owner) != null) {
                getPendingListeners(owner).remove(requestCode);
            }
        }

        @Override
        public void onYodaResponse(String requestCode, String doodle) {
            // Verification passed: resend the original call after a short delay
            Handler h = getMainHandler(owner);
            if (h != null) {
                // The resend waits 1000 ms on the main looper; if no handler is available no
                // resend is scheduled and the callback is not invoked on this path.
                h.postDelayed(new RetryRunnable(this), 1000L);
            }

            if (getPendingListeners(owner) != null) {
                getPendingListeners(owner).remove(requestCode);
            }
        }
    }

    /**
     * Runs once after successful verification. It reports a resend count tagged 901 when the
     * stored response carried M-SHARK-DURATION and 902 otherwise, then sends a copy of the
     * original call.
     */
    private static class RetryRunnable implements Runnable {
        final YodaCallbackListener listener;

        RetryRunnable(YodaCallbackListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            try {
                // 统计风控拦截并重发的次数
                int anInt = YodaRiskInterceptor2.checkSharkDuration(listener.owner, listener.response) ? 901 : 902;
                SampleLogUtils.report("risk_resend_count", anInt, 0L, 100);
                // clone gives a new call, so the already-executed original is not enqueued again;
                // RetryCallback receives the result of the copy.
                listener.call.clone().enqueue(new RetryCallback(this));
            } catch (Exception e) {
                Logger3.log("RiskResponseInterceptor", "" + e.getMessage(), true);
                // If reporting or resending throws, the caller receives the stored 418 response
                // instead, so the request still gets an answer.
                if (listener.callback != null) {
                    listener.callback.onResponse(listener.call, listener.response);
                }
            }
        }
    }


    /**
     * Forwards the resend result to the original callback. Failures are passed with the cloned
     * call, while responses are delivered against the original call.
     */
    private static class RetryCallback implements NetworkCallback4 {
        final RetryRunnable runnable;

        RetryCallback(RetryRunnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            if (runnable.listener.callback != null) {
                runnable.listener.callback.onFailure(call, t);
            }
        }

        @Override
        public void onResponse(Call call, Response response) {
            Logger3.log("RiskResponseInterceptor", "buildYodaCallback retry execute ", true);
            if (runnable.listener.callback != null) {
                runnable.listener.callback.onResponse(runnable.listener.call, response);
            }
            // A resend that still ends with status 400 or above is reported with its code and the
            // original request's url. When the call or its request is null, an empty url is
            // reported instead. The response itself has already been delivered before this report.
            if (response != null && response.code() >= 400) {
                int errorCode = response.code();
                String url = runnable.listener.call == null || runnable.listener.call.request() == null ? "" : runnable.listener.call.request().url();
                SampleLogUtils.reportWithUrl("risk_resend_fail", errorCode, 0L, url, 100);
            }
        }
    }

    /**
     * These static accessors let the nested static classes reach the owner's handler, its pending
     * listeners and its header check.
     */
    public static Handler getMainHandler(YodaRiskInterceptor2 input) {
        return input.mainHandler;
    }

    public static  HashMap getPendingListeners(YodaRiskInterceptor2 input) {
        return input.pendingListeners;
    }

    public static boolean checkSharkDuration(YodaRiskInterceptor2 input, Response response) {
        return input.hasSharkDurationHeader(response);
    }
}
