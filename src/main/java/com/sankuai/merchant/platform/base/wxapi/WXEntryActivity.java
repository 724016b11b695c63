/*
 * Handles callbacks from the WeChat SDK. Each time the activity starts or receives a new intent,
 * the API object parses that intent and calls back onReq or onResp on this same activity. A
 * request opens the app's splash URI. A response is rebroadcast under the action "weixinshare",
 * and both paths then finish the activity. Each overridden callback first asks PatchProxy whether
 * to take over the call, and skips its own body when it does.
 */
package com.sankuai.merchant.platform.base.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.tools.intent.IntentHelper;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    /**
     * Passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in onCreate. onNewIntent relies on it being set already, which holds because Android
     * always runs onCreate before onNewIntent on the same instance.
     */
    private IWXAPI api;

    public WXEntryActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9ff5bf276553e3fdd6bd1a360227d970", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9ff5bf276553e3fdd6bd1a360227d970", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "16463005d944ce7461b34e8d9e4665c2", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "16463005d944ce7461b34e8d9e4665c2", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The third argument turns on the SDK's signature check. The handleIntent call below needs
        // api to be assigned first, or it would fail on null.
        this.api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        this.api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "83888ed1a3e9604dedbb3c74d2395685", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "83888ed1a3e9604dedbb3c74d2395685", new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it rather than the launch intent.
        setIntent(intent);
        this.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        if (PatchProxy.isSupport(new Object[]{baseReq}, this, changeQuickRedirect, false, "852247100cb3d578eae7ca891523428b", 4611686018427387904L, new Class[]{BaseReq.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{baseReq}, this, changeQuickRedirect, false, "852247100cb3d578eae7ca891523428b", new Class[]{BaseReq.class}, Void.TYPE);
            return;
        }
        Uri intent = new Uri.Builder().scheme("merchant").authority("merchant.example").path("splash").build();
        IntentHelper.openUri(this.instance, intent);
        // Finishing right away keeps this activity from staying on the back stack once it has
        // dispatched.
        finish();
    }

    @Override
    public void onResp(BaseResp res) {
        if (PatchProxy.isSupport(new Object[]{res}, this, changeQuickRedirect, false, "8c90e9a2d92ed03d9a865419d8bc3ef0", 4611686018427387904L, new Class[]{BaseResp.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{res}, this, changeQuickRedirect, false, "8c90e9a2d92ed03d9a865419d8bc3ef0", new Class[]{BaseResp.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent();
        intent.setAction("weixinshare");
        // res.a is passed unchanged under the key "result", where receivers registered for
        // "weixinshare" read it.
        intent.putExtra("result", res.a);
        sendBroadcast(intent);
        finish();
    }
}
