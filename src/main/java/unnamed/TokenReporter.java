/*
 * Sends the user's push token to the server. reportTokenIfLoggedIn acts only for a logged-in user:
 * for app key "food" it uploads the token, otherwise it activates the push channel. uploadToken
 * reads the token from AppEnvironment2, falls back to AppConfig12's stored copy and caches it
 * back. It then posts the token with the shark union id through a MerchantRequest, whose success
 * and loading listeners are both the caller's callback.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.platform.base.push.sharkpush.SharkPushManager;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.HashMap;

public class TokenReporter {
    static {
        com.meituan.android.paladin.a.c(-8756586255881794628L);
    }

    public static void reportTokenIfLoggedIn(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 13777789)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 13777789);
            return;
        }
        // getUserService is called twice; the null check guards the second call.
        if (AppEnvironment2.getUserService() != null && AppEnvironment2.getUserService().isLoggedIn()) {
            if ("food".equals(AppShellGlobal.getAppKey())) {
                // No callback is passed, so the outcome of this upload is not observed.
                uploadToken(context, null);
            } else {
                PushMessageHandler.activatePushChannel();
            }
        }
    }

    /**
     * 上报Token
     */
    public static void uploadToken(Context context, final TokenCallback callback) {
        if (PatchProxy.isSupport(new Object[]{context, callback}, null, changeQuickRedirect, 3718586)) {
            PatchProxy.accessDispatch(new Object[]{context, callback}, null, changeQuickRedirect, 3718586);
            return;
        }
        if (context == null)
            return;
        String token = AppEnvironment2.getAppSignature();
        // Only whether a token exists is logged; its value is masked as ***.
        LogUtils8.writeLoganTagged("dev_user", "TokenUtils 获取token：" + (TextUtils.isEmpty(token) ? "" : "***"));
        if (TextUtils.isEmpty(token)) {
            token = AppConfig12.loadToken(context);
            if (TextUtils.isEmpty(token)) {
                // With neither a cached nor a stored token, nothing is sent and the callback is
                // never invoked.
                return;
            }
            // Cached so that later uploads skip loading from AppConfig12.
            AppEnvironment2.setAppSignature(token);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("sharkToken", SharkPushManager.getUnionId());

        Call<ApiResponse<String>> call = ServiceLocator3.getService().reportToken(params);
        new MerchantRequest<String>(context).setCall(call).setSuccessListener(callback).setLoadingListener(callback).execute();

    }

    /**
     * A single object serves as both the success listener and the loading listener in uploadToken.
     */
    public interface TokenCallback extends SuccessCallback2<String>, CompletionListener {
    }


    public static ChangeQuickRedirect changeQuickRedirect;
}
