/*
 * Opens a WeChat mini program through the WeChat open SDK, or shows a toast asking the user to
 * install WeChat when it is missing. The constructor builds the API handle from the view's
 * activity and an app id, so the view must be non-null and attached at that point. After
 * detachView nulls the view, later launches do nothing.
 */
package com.meituan.epassport.thirdparty.miniprogram;

import com.meituan.epassport.base.thirdparty.AppIdProvider;
import com.meituan.epassport.base.thirdparty.miniprogram.LoginView;
import com.meituan.epassport.base.thirdparty.miniprogram.MiniProgramLauncher;
import com.meituan.epassport.base.utils.ActivityUtils2;
import com.meituan.epassport.utils.ToastUtils2;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MiniProgramPresenter implements MiniProgramLauncher {
    public LoginView view;
    public IWXAPI wxApi;

    public MiniProgramPresenter(LoginView view) {
        if (view == null) {
            throw new NullPointerException("IEPassportLoginView is null");
        }
        this.view = view;
        // The last argument is the SDK's checkSignature flag, passed as false.
        wxApi = WXAPIFactory.createWXAPI(this.view.getFragmentActivity(), AppIdProvider.getAppId(this.view.getFragmentActivity().getApplicationContext()), false);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void launchMiniProgram(String userName, String path, int miniprogramType) {
        // Returns silently after detachView or once the activity is invalid, so no request or
        // toast reaches a dead screen.
        if (view == null || ActivityUtils2.isInvalid(view.getFragmentActivity())) return;
        if (wxApi.isWXAppInstalled()) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName;
            req.path = path;
            req.miniprogramType = miniprogramType;
            wxApi.sendReq(req);
        } else if (view != null) {
            ToastUtils2.showToast(view.getFragmentActivity(), "请先安装微信");
        }
    }

    @Override
    public void onVisibilityChanged(boolean userVisibleHint) {

    }

    @Override
    public void detachView() {
        this.view = null;
    }
}
