/*
 * Turns a server error that asks for extra verification into a verification prompt on the main
 * thread. handleVerifyError checks the activity, the exception type, its verify type and its
 * request code. If all of them hold, it posts the prompt, and in every case it returns an error
 * Observable. On success the prompt writes the request and response codes, the second-verify flag
 * and any non-empty getTicket value into the caller's map and passes that map to the callback.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.network.model.EPassportApiResponse;

import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

public class YodaVerifyHelper {
    static {
        com.meituan.android.paladin.a.c(3157040829594433740L);
    }

    /**
     * Created on the first post and bound to the main looper.
     */
    public static Handler mainHandler;

    private static void showYodaVerify(FragmentActivity activity, final Map params, final ServerException exception, final Action1<Map<String, String>> callback, String requestCode) {
        try {
            YodaConfirm.getInstance(activity, new YodaResponseListener() {
                @Override
                public void onYodaResponse(String requestCode, String responseCode) {
                    // Each of the three outcomes first cancels any toast.
                    ToastUtils6.cancelToast();
                    // Writes into the caller's own map, so the callback receives the same object
                    // that was passed to handleVerifyError.
                    params.put("requestCode", requestCode);
                    params.put("responseCode", responseCode);
                    params.put("secondVerify", String.valueOf(exception.isSecondVerify()));
                    String ticket = exception.getTicket();
                    if (!TextUtils.isEmpty(ticket)) {
                        params.put("ticket", ticket);
                    }
                    if (callback != null) {
                        callback.call(params);
                    }
                }

                @Override
                public void onError(String requestCode, com.meituan.android.yoda.retrofit.Error error) {
                    ToastUtils6.cancelToast();
                    exception.setMessage(error.message);
                    Observable.error(exception);
                }

                @Override
                public void onCancel(String requestCode) {
                    ToastUtils6.cancelToast();
                }
            }).startConfirm(requestCode);
        } catch (Exception e) {
            Observable.error(e);
        }
    }

    /**
     * Always returns an error Observable; a verification result reaches the caller only through
     * action1.
     */
    public static <T> Observable<EPassportApiResponse<T>> handleVerifyError(FragmentActivity activity, Throwable throwable, Map<String, String> params, final Action1<Map<String, String>> action1) {
        if (ActivityUtils5.isActivityInvalid(activity)) {
            return Observable.error(throwable);
        }
        if (!(throwable instanceof ServerException)) {
            return Observable.error(throwable);
        }
        ServerException exception = (ServerException) throwable;
        String requestCode = exception.getRequestCode();

        // Verification starts only when both a verify type and a request code are present.
        if (TextUtils.isEmpty(exception.getVerifyType()) || TextUtils.isEmpty(requestCode)) {
            return Observable.error(throwable);
        } else {
            postYodaVerify(activity, exception, requestCode, params, action1);
            return Observable.error(exception);
        }
    }

    private static void postYodaVerify(FragmentActivity activity, final ServerException exception, final String requestCode, final Map<String, String> params,
                                       final Action1<Map<String, String>> callback) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        // Posting to the main looper shows the prompt from the main thread, whichever thread
        // reported the error.
        mainHandler.post(() -> showYodaVerify(activity, params, exception, callback, requestCode));
    }
}
