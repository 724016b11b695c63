package unnamed;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.meituan.ssologin.entity.request.CheckTodoRequest;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.retrofit.KNetObserver;
import com.meituan.ssologin.retrofit.RxHelper;
import com.meituan.ssologin.view.activity.CommonWebViewActivity;
import com.meituan.ssologin.view.activity.JTLoginActivity;
import com.meituan.ssologin.view.activity.VerifyAccountAndPhoneActivity;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class SsoJsBridge {
    public CommonWebViewActivity activity;
    public WebView webView;
    /**
     * Holds the disposables of requests started here, added in each observer's onStart, so destroy
     * can cancel requests that are still running.
     */
    public CompositeDisposable subscriptions;
    public static String host = "www.sso.example";
    public static String schemeSeparator = "://";
    public static String baseUrl = "mtsso" + schemeSeparator + host + File.separator;
    public static final String closeUrl = baseUrl + "close";
    public static final String verifyUrl = baseUrl + "verify/yoda";
    public static final String associateUrl = baseUrl + "associate/assist";
    public static final String checkTodoUrl = baseUrl + "check/todo";
    public static final String loginUrl = baseUrl + "passport/login";
    public String callbackParam = "cb";

    public SsoJsBridge(CommonWebViewActivity activity, WebView mWebView) {
        this.activity = activity;
        this.webView = mWebView;
        this.subscriptions = new CompositeDisposable();
    }

    /**
     * Adds rescode to the given object, mutating the caller's object or a new one when null, and
     * serializes it: code 1 with an object holding requestCode r gives one holding requestCode r
     * and rescode 1. If the put throws JSONException, the fixed string {"rescode":-1} is returned
     * instead.
     */
    private String buildResult(int code, JSONObject result) {
        try {
            if (result == null) {
                result = new JSONObject();
            }
            result.putOpt("rescode", code);
            return result.toString();
        } catch (JSONException e) {
            Logger.logException(e);
        }
        return String.format("{\"rescode\":%d}", -1);
    }

    /**
     * Works like buildResult and also adds msg; putOpt skips a null msg, so a null message yields
     * only rescode.
     */
    private String buildResultWithMsg(int code, String msg, JSONObject result) {
        try {
            if (result == null) {
                result = new JSONObject();
            }
            result.putOpt("rescode", code);
            result.putOpt("msg", msg);
            return result.toString();
        } catch (JSONException e) {
            Logger.logException(e);
        }
        return String.format("{\"rescode\":%d}", -1);
    }

    /**
     * clear disposes every request registered in subscriptions so their observers get no further
     * results, while leaving the container usable for later requests.
     */
    public void destroy() {
        if (subscriptions != null) {
            subscriptions.clear();
        }
    }

    /**
     * 获取回调Id
     */
    public String getCallbackId(String url) {
        try {
            return Uri.parse(url).getQueryParameter("cb");
        } catch (Exception e) {
            Logger.logException(e);
        }
        return null;
    }

    /**
     * 拦截过滤url处理，判断是否代理
     */
    public boolean handleUrl(String url) {
        try {
            String basePath = url.split("\\?")[0];
            Uri uri = Uri.parse(url);
            if (verifyUrl.equals(basePath)) {
                String account = uri.getQueryParameter("account");
                long now = SystemClock.uptimeMillis();
                new LoginApi().getYodaCode(account, Logger7.getDeviceInfo(activity))
                        .compose(RxHelper.singleModeThread(activity))
                        .subscribe(new YodaCodeObserver(this, now, url));
                return true;
            } else if (associateUrl.equals(basePath)) {
                try {
                    String status = uri.getQueryParameter("status");
                    String msg = uri.getQueryParameter("msg");
                    // Status "1" with no login data ends the activity with RESULT_OK and the
                    // status extra; with login data, the activity's onAssociateSuccess runs
                    // instead.
                    if ("1".equals(status)) {
                        if (activity.getLoginData() == null) {
                            Intent intent = new Intent();
                            intent.putExtra("status", status);
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                            return true;
                        } else {
                            activity.onAssociateSuccess();
                        }
                    } else {
                        if (!TextUtils.isEmpty(msg)) {
                            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
                // Reached on any status other than "1", after onAssociateSuccess, or after an
                // exception; the activity ends with RESULT_CANCELED.
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                return true;
            } else if (loginUrl.equals(basePath)) {
                try {
                    String status = uri.getQueryParameter("status");
                    String msg = uri.getQueryParameter("msg");
                    String token = uri.getQueryParameter("token");
                    // Only status "1" succeeds, returning the token parameter as an extra with
                    // RESULT_OK; the token is null if absent.
                    if ("1".equals(status)) {
                        Intent intent = new Intent();
                        intent.putExtra("token", token);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                        return true;
                    } else {
                        if (!TextUtils.isEmpty(msg)) {
                            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
                // On failure or an exception the activity ends as cancelled; a non-empty msg is
                // toasted first.
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                return true;
            } else if (checkTodoUrl.equals(basePath)) {
                try {
                    String status = uri.getQueryParameter("status");
                    Logger.log("JsBridge", "CHECK_TODO status=" + status);
                    String msg = uri.getQueryParameter("msg");
                    String launchAuthorizeResult = uri.getQueryParameter("lt");
                    // lt and st go into the CheckTodoRequest together with the device info, as
                    // they are, even when absent.
                    String serverAuthCode = uri.getQueryParameter("st");
                    if ("1".equals(status)) {
                        long now = SystemClock.uptimeMillis();
                        CheckTodoRequest checkTodoRequest = new CheckTodoRequest(launchAuthorizeResult, serverAuthCode, Logger7.getDeviceInfo(activity));
                        new LoginApi().checkTodoLogin(checkTodoRequest)
                                .compose(RxHelper.singleModeThread(activity))
                                .subscribe(new KNetObserver<LoginResponse>() {
                                    @Override
                                    public void onStart(Disposable disposable) {
                                        // Registering the disposable lets destroy cancel this
                                        // request.
                                        subscriptions.add(disposable);
                                    }

                                    @Override
                                    public void onResult(LoginResponse loginResponse) {
                                        // The response code is reported with the start time; the
                                        // code 2 is reported for an exception while handling a
                                        // 200, and 3 for a request failure.
                                        ReportHelper3.reportCount("sso_get_token_by_code", loginResponse.getCode(), now);
                                        try {
                                            Logger.log("JsBridge", "checkTodoLogin code=" + loginResponse.getCode());
                                            if (loginResponse.getCode() == 200) {
                                                // On code 200 the response data is serialized and
                                                // handed to SsoLoginHelper.startLoginActivity, and
                                                // the method returns. Any other code, or an
                                                // exception here, falls through to toasting the
                                                // response message.
                                                String topData = SsoLoginHelper.serializeLoginData(loginResponse.getData());
                                                SsoLoginHelper.startLoginActivity(activity, topData);
                                                return;
                                            }
                                        } catch (Exception e) {
                                            ReportHelper3.reportCount("sso_get_token_by_code", 2, now);
                                            Logger.logException(e);
                                        }
                                        Toast.makeText(activity, loginResponse.getMsg(), Toast.LENGTH_LONG).show();
                                    }

                                    @Override
                                    public void onFailure(String msgResp) {
                                        ReportHelper3.reportCount("sso_get_token_by_code", 3, now);
                                        Toast.makeText(activity, msgResp, Toast.LENGTH_LONG).show();
                                    }
                                });
                    } else {
                        if (!TextUtils.isEmpty(msg)) {
                            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                        }
                        // After a status other than "1", RenderConfig.getMaxLines selects the next
                        // screen: 1 opens JTLoginActivity, 2 opens VerifyAccountAndPhoneActivity,
                        // and any other value opens neither. This branch never finishes the
                        // activity.
                        if (1 == RenderConfig.getMaxLines()) {
                            JTLoginActivity.launchWithLoginResult(activity, "");
                        } else if (2 == RenderConfig.getMaxLines()) {
                            VerifyAccountAndPhoneActivity.startForLoginResult(activity, "");
                        }
                    }
                } catch (Exception e1) {
                    Logger.logException(e1);
                }
                // The URL counts as handled even when the branch threw.
                return true;
            } else {
                // Any other path returns false, leaving the URL to the caller.
                return false;
            }
        } catch (Throwable th) {
            Logger.logException(th);
        }
        return false;
    }


    /**
     * 执行JS方法
     */
    public void invokeJs(String cb, final String params) {
        Logger.log("JsBridge", "++++++" + params);
        // params is placed inside a single-quoted JS string literal
        String escapedParams = params == null ? null : params.replace("\\", "\\\\").replace("'", "\\'");
        // For cb "app.done" and params {"rescode":1}, the script is
        // javascript:app.done('{"rescode":1}').
        final String script = "javascript:" + cb + "(" + "'" + escapedParams + "'" + ")";
        // Nothing is sent once the activity is finishing, or when cb is empty or not a dotted
        // identifier.
        if (activity.isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(cb) || !isCallbackName(cb)) {
            return;
        }
        // loadUrl is posted to the WebView so it runs on the UI thread, since callers include
        // network observers and confirmation listeners; exceptions there are only logged.
        webView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    webView.loadUrl(script);
                } catch (Exception e) {
                    Logger.log("JsBridge", "invokeJs error message:" + e.getMessage());
                    Logger.logException(e);
                }
            }
        });
    }

    /**
     * Accepts only dot-separated segments that start with a letter, '_' or '$' and continue with
     * letters, digits, '_' or '$'; Character.isLetter accepts any Unicode letter. split with limit
     * -1 keeps empty segments, so "a.", ".a" and "a..b" fail, as do "alert(1)" and "a b", while
     * "window.app.done" passes.
     */
    private static boolean isCallbackName(String cb) {
        for (String part : cb.split("\\.", -1)) {
            if (part.isEmpty()) {
                return false;
            }
            for (int i = 0; i < part.length(); i++) {
                char c = part.charAt(i);
                boolean valid = c == '_' || c == '$' || (i == 0 ? Character.isLetter(c) : Character.isLetterOrDigit(c));
                if (!valid) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * These static accessors let other classes in the package reach the bridge's activity, its
     * private result builders and its WebView.
     */
    public static CommonWebViewActivity getActivity(SsoJsBridge bridge) {
        return bridge.activity;
    }

    public static String proxyBuildResult(SsoJsBridge bridge, int code, JSONObject result) {
        return bridge.buildResult(code, result);
    }

    public static String proxyBuildResultWithMsg(SsoJsBridge bridge, int code, String msg, JSONObject result) {
        return bridge.buildResultWithMsg(code, msg, result);
    }

    public static WebView getWebView(SsoJsBridge bridge) {
        return bridge.webView;
    }

}
