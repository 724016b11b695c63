/*
 * Launches a WeChat mini program through the WeChat open SDK on behalf of a login view. The
 * constructor requires the callback and creates the IWXAPI from its activity and an app id looked
 * up from the application context. launchMiniProgram sends a launch request when WeChat is
 * installed and otherwise shows a toast. onDestroy drops the callback, so later launch calls do
 * nothing.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Objects;

public class WxMiniProgramLauncher implements AccountInfo4 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SimpleCallback loginView;

    public IWXAPI wxApi;

    static {
        com.meituan.android.paladin.a.c(2435364539027094156L);
    }

    public WxMiniProgramLauncher(SimpleCallback iEPassportLoginView) {
        Object[] args = {iEPassportLoginView};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5178254)) {
            PatchProxy.accessDispatch(args, this, redirect, 5178254);
            return;
        }
        // Fails fast with a NullPointerException carrying this message, before the activity is
        // used below.
        Objects.requireNonNull(iEPassportLoginView, "IEPassportLoginView is null");
        this.loginView = iEPassportLoginView;
        this.wxApi = WXAPIFactory.createWXAPI(iEPassportLoginView.getFragmentActivity(), WeixinAppIdUtils.getWeixinAppId(this.loginView.getFragmentActivity().getApplicationContext()), false);
    }

    @Override
    public void launchMiniProgram(String userName, String path, int miniprogramType) {
        Object[] args = {userName, path, new Integer(miniprogramType)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1857404)) {
            PatchProxy.accessDispatch(args, this, redirect, 1857404);
            return;
        }
        // Returns early once onDestroy has cleared loginView, or when ActivityUtils5 reports the
        // activity invalid.
        if (this.loginView == null || ActivityUtils5.isActivityInvalid(this.loginView.getFragmentActivity())) {
            return;
        }
        if (this.wxApi.isWXAppInstalled()) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName;
            req.path = path;
            req.miniprogramType = miniprogramType;
            this.wxApi.sendReq(req);
            return;
        }
        // Read into a local and null-checked again before the toast is shown.
        SimpleCallback activityHolder = this.loginView;
        if (activityHolder != null) {
            ToastUtils6.showTextSafely(activityHolder.getFragmentActivity(), "\u8bf7\u5148\u5b89\u88c5\u5fae\u4fe1");
        }
    }

    @Override
    public void onDestroy() {
        this.loginView = null;
    }
}
