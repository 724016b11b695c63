/*
 * Receives callbacks from the WeChat SDK for login, sharing and deep links that WeChat opens.
 * onCreate and onNewIntent both pass the current intent to the shared wxApi, which calls back into
 * onReq or onResp. onReq turns a WeChat message into a merchant-scheme route, and falls back to
 * the splash route on any failure. onResp hands login results on or broadcasts share results. Both
 * callbacks close the activity once a request or a non-null response has been handled.
 */
package com.sankuai.meituan.merchant.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import unnamed.WeixinAuthNotifier;
import unnamed.WeixinConfig;
import unnamed.MerchantStatistics;
import unnamed.UriRouter;

/**
 * 微信登录、分享的返回值由此Activity相应~
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    /**
     * Each of the four overridden methods checks this through PatchProxy.isSupport. When a
     * redirect is supported for that method, accessDispatch runs instead and the original body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6838475204231929954L);
    }

    /**
     * Set in onCreate and reused by onNewIntent, which only runs on an instance that has already
     * been created.
     */
    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 15214938)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 15214938);
            return;
        }
        super.onCreate(savedInstanceState);
        // The last argument is true, so the WeChat SDK checks the app signature. The app
        // id comes from WeixinConfig for the application context.
        wxApi = WXAPIFactory.createWXAPI(WXEntryActivity.this, WeixinConfig.getWeixinAppId(getApplicationContext()), true);
        // Dispatches the launching intent, which may arrive at onReq or onResp below.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, 2767736)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, 2767736);
            return;
        }
        super.onNewIntent(intent);
        // setIntent comes first so that later getIntent calls see this intent rather than the one
        // that created the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    //微信发送请求给app的回调
    @Override
    public void onReq(BaseReq req) {
        if (PatchProxy.isSupport(new Object[]{req}, this, changeQuickRedirect, 12111678)) {
            PatchProxy.accessDispatch(new Object[]{req}, this, changeQuickRedirect, 12111678);
            return;
        }
        // 微信启动商家版的scheme，处理deeplink内容
        try {
            // Both casts and the parse can throw. A request of another type fails the cast, and a
            // missing message or extInfo fails with a null access. Each of these lands in the
            // catch block.
            ShowMessageFromWX.Req msg = (ShowMessageFromWX.Req) req;
            WXAppExtendObject wxobj = (WXAppExtendObject) msg.message.mediaObject;
            Uri uri = Uri.parse(wxobj.extInfo);
            if (!"merchant".equalsIgnoreCase(uri.getScheme())) {
                throw new IllegalArgumentException("unsupported scheme");
            }
            UriRouter.openUriDefault(this, uri);
            HashMap<String, Object> value = new HashMap<>();
            // Logs the raw extInfo string, not the parsed Uri.
            value.put("uri", wxobj.extInfo);
            MerchantStatistics.writeView("merchant", null, "jump_from_wechat", value, "jump_from_wechat", null);
        } catch (Exception e) {
            // Any exception above, including the scheme rejection, ends here and opens the splash
            // path instead of the requested one.
            UriRouter.openUriDefault(this, new Uri.Builder()
                    .scheme("merchant")
                    .authority("merchant-app.example")
                    .path("splash")
                    .build());
            MerchantStatistics.writeView("merchant", null, "error_from_wechat", null, "jump_from_wechat", null);
        } finally {
            // Runs on success and failure alike, so this pass-through screen closes after every
            // request.
            finish();
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        if (PatchProxy.isSupport(new Object[]{resp}, this, changeQuickRedirect, 2591156)) {
            PatchProxy.accessDispatch(new Object[]{resp}, this, changeQuickRedirect, 2591156);
            return;
        }
        // A null response returns here without reaching finish().
        if (resp == null) {
            return;
        }
        // Only login and share responses are acted on. Any other type just closes the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            //登录认证结果
            WeixinAuthNotifier.sendLoginResult(this, resp);
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            //分享结果，发广播
            Intent intent = new Intent();
            intent.setAction("weixinshare");
            // errCode is passed unchanged. Receivers must register for the "weixinshare" action to
            // read it.
            intent.putExtra("result", resp.errCode);
            sendBroadcast(intent);
        }
        finish();
    }
}
