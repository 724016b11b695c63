/*
 * Handles the reply to the verification-code request that SsoJsBridge.handleUrl starts for the
 * verify endpoint. A 200 response passes its request code to YodaConfirm.startConfirm with a
 * YodaConfirmListener that answers the page later. A non-200 code, an exception while starting, or
 * a request failure answers the page's callback at once with rescode -1 and a message.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

import com.meituan.android.yoda.YodaConfirm;
import com.meituan.ssologin.entity.response.YodaCodeResponse;
import com.meituan.ssologin.retrofit.KNetObserver;

class YodaCodeObserver extends KNetObserver<YodaCodeResponse> {
    final long startTime;
    /**
     * Holds the whole intercepted URL; getCallbackId extracts the cb parameter from it when
     * replying.
     */
    final String callbackId;
    final SsoJsBridge bridge;

    YodaCodeObserver(SsoJsBridge ssoJsBridge, long j, String str) {
        this.bridge = ssoJsBridge;
        this.startTime = j;
        this.callbackId = str;
    }

    @Override
    public void onStart(Disposable disposable) {
        this.bridge.subscriptions.add(disposable);
    }

    @Override
    public void onResult(YodaCodeResponse yodaCodeResponse) {
        // The response code is reported with the start time. The code 2 marks an exception while
        // starting the confirmation, a null data field among them, and 3 marks a request failure.
        ReportHelper3.reportCount("sso_get_request_code", yodaCodeResponse.getCode(), startTime);
        if (yodaCodeResponse.getCode() == 200) {
            try {
                YodaConfirm.getInstance(SsoJsBridge.getActivity(this.bridge), new YodaConfirmListener(this)).startConfirm(yodaCodeResponse.getData().getRequestCode());
            } catch (Exception e) {
                ReportHelper3.reportCount("sso_get_request_code", 2, startTime);
                this.bridge.invokeJs(this.bridge.getCallbackId(callbackId), SsoJsBridge.proxyBuildResultWithMsg(bridge, -1, e.getMessage(), null));
            }
        } else {
            this.bridge.invokeJs(this.bridge.getCallbackId(callbackId), SsoJsBridge.proxyBuildResultWithMsg(bridge, -1, yodaCodeResponse.getMsg(), null));
            Logger.log("JsBridge", "getYodaCode code=" + yodaCodeResponse.getCode());
            Logger.log("JsBridge", "getYodaCode code=" + yodaCodeResponse.getCode());
        }
    }

    @Override
    public void onFailure(String str) {
        ReportHelper3.reportCount("sso_get_request_code", 3, startTime);
        this.bridge.invokeJs(this.bridge.getCallbackId(callbackId), SsoJsBridge.proxyBuildResultWithMsg(bridge, -1, "\u7f51\u7edc\u5f02\u5e38", null));
    }
}
