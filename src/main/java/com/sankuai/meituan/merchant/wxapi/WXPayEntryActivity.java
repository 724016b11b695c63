/*
 * Receives WeChat payment callbacks and hands them to the PayDispatcher singleton. onCreate builds
 * the SDK handle and passes it the launching intent, and onNewIntent does the same for a reused
 * instance. The SDK then calls onResp, which dispatches the response and closes the activity.
 */
package com.sankuai.meituan.merchant.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.PayDispatcher;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8202533238577697443L);
    }

    /**
     * Created in onCreate; onNewIntent assumes it is already set.
     */
    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 6883888)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 6883888);
            return;
        }
        super.onCreate(savedInstanceState);
        // The last argument is true, so the WeChat SDK checks the app signature.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, 5513912)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, 5513912);
            return;
        }
        super.onNewIntent(intent);
        // Replaces the stored intent before handling, so getIntent matches what the SDK has just
        // processed.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    /**
     * Requests from WeChat are not acted on; only responses reach PayDispatcher.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (PatchProxy.isSupport(new Object[]{baseResp}, this, changeQuickRedirect, 12315422)) {
            PatchProxy.accessDispatch(new Object[]{baseResp}, this, changeQuickRedirect, 12315422);
            return;
        }
        // The response is passed on as received, with no null or type check here. finish() follows
        // whatever dispatchResp does, unless it throws.
        PayDispatcher.getInstance().dispatchResp(baseResp);
        finish();
    }
}
