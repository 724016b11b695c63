/*
 * Relays the end of the confirmation flow to the page through the bridge and callback URL held by
 * the owning YodaCodeObserver. Cancel and error send rescode -1 with a message, while a completed
 * confirmation sends rescode 1 with both codes.
 */
package unnamed;

import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.retrofit.Error;

import org.json.JSONObject;

class YodaConfirmListener implements YodaResponseListener {
    final YodaCodeObserver observer;

    YodaConfirmListener(YodaCodeObserver yodaCodeObserver) {
        this.observer = yodaCodeObserver;
    }

    @Override // com.meituan.android.yoda.YodaResponseListener
    public void onCancel(String str) {
        this.observer.bridge.invokeJs(this.observer.bridge.getCallbackId(observer.callbackId), SsoJsBridge.proxyBuildResultWithMsg(observer.bridge, -1, "\u5df2\u53d6\u6d88", null));
        Logger.log("JsBridge", "onCancel:" + str);
        Logger.log("JsBridge", "onCancel:" + str);
    }

    @Override // com.meituan.android.yoda.YodaResponseListener
    public void onError(String str, Error error) {
        // A null error.message leaves out the msg key, because buildResultWithMsg uses putOpt.
        this.observer.bridge.invokeJs(this.observer.bridge.getCallbackId(observer.callbackId), SsoJsBridge.proxyBuildResultWithMsg(observer.bridge, -1, error.message, null));
        Logger.log("JsBridge", "onError:" + str + "---" + error.message);
        Logger.log("JsBridge", "onError:" + str + "---" + error.message);
    }

    @Override // com.meituan.android.yoda.YodaResponseListener
    public void onYodaResponse(String str, String str2) {
        // Given request r and response s, the page receives an object holding requestCode r,
        // responseCode s and rescode 1. A null code simply leaves out its key, and if a put
        // throws, the partly filled object is still sent.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("requestCode", str);
            jSONObject.put("responseCode", str2);
        } catch (Exception e) {
            Logger.logException(e);
        }
        this.observer.bridge.invokeJs(this.observer.bridge.getCallbackId(observer.callbackId), SsoJsBridge.proxyBuildResult(observer.bridge, 1, jSONObject));
        Logger.log("JsBridge", "onYodaResponse:" + str + "-" + str2);
        Logger.log("JsBridge", "onYodaResponse:" + str + "-" + str2);
    }
}
