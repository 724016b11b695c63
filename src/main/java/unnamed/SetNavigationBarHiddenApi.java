/*
 * Bridge handler for setNavigationBarHidden. asyncInvoke validates the parameter, looks up the
 * host's KnbPageContainer and turns the numeric flag into a FeatureSwitch. It then schedules
 * setToolbarVisible through AsyncExecutor and reports success to the MsiContext right after
 * scheduling. onReset schedules the same container call with a fresh FeatureSwitch and a true
 * second argument. canIUse reports availability only while the host exposes a navigation
 * container, and each method reads that container from knbHost at call time rather than caching
 * it.
 */
package unnamed;

import com.meituan.android.knb.bridge.api.window_api.SetNavigationBarHiddenParam;
import com.meituan.msi.api.ApiResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 显示/隐藏自定义头部
 */
public class SetNavigationBarHiddenApi extends ApiMethod implements AsyncAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4299292705611002119L);
    }

    /**
     * The base constructor receives the host and session provider before the PatchProxy check
     * runs.
     */
    public SetNavigationBarHiddenApi(KnbHost knbHost, SessionIdProvider sessionIdProvider) {
        super(knbHost, sessionIdProvider);
        Object[] objArr = {knbHost, sessionIdProvider};
        ChangeQuickRedirect changeQuickRedirect = SetNavigationBarHiddenApi.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1693769)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1693769);
        }
    }

    /**
     * Name under which the bridge invokes this handler.
     */
    public String getMethodName() {
        return "setNavigationBarHidden";
    }

    @Override
    public void asyncInvoke(final MsiContext msiContext, Object rawParam) throws Exception {
        ChangeQuickRedirect changeQuickRedirect = SetNavigationBarHiddenApi.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{msiContext, rawParam}, this, changeQuickRedirect, 10167620)) {
            PatchProxy.accessDispatch(new Object[]{msiContext, rawParam}, this, changeQuickRedirect, 10167620);
            return;
        }

        // A wrong parameter type fails with code 400 and a "parameter format error" message,
        // before any UI work.
        if (!(rawParam instanceof SetNavigationBarHiddenParam)) {
            msiContext.fail(400, "参数格式错误", com.meituan.msi.api.e.d(29999));
            return;
        }
        final KnbPageContainer navigation = this.knbHost.getNavigation();
        // Hosts without a navigation container answer NOT_FUND with a "bridge capability not
        // implemented" message.
        if (navigation == null) {
            msiContext.fail(ApiResponse.NOT_FUND, "桥能力没有实现", com.meituan.msi.api.e.d(57996));
            return;
        }

        final FeatureSwitch featureSwitch = new FeatureSwitch();
        // Any nonzero flag enables the switch: flag 1 or -1 gives enabled = true, and flag 0 gives
        // false.
        featureSwitch.enabled = ((SetNavigationBarHiddenParam) rawParam).flag != 0;

        // navigation and featureSwitch are final locals captured by the runnable;
        // setToolbarVisible is called through AsyncExecutor rather than directly.
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                applyNavBarState(navigation, featureSwitch);
            }
        });
        // Success is sent without waiting on or inspecting setToolbarVisible, so the reply only
        // confirms that the request was accepted.
        msiContext.onSuccess("");
    }

    private static void applyNavBarState(KnbPageContainer container, FeatureSwitch featureSwitch) {
        ChangeQuickRedirect changeQuickRedirect = SetNavigationBarHiddenApi.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{container, featureSwitch}, null, changeQuickRedirect, 4286280)) {
            PatchProxy.accessDispatch(new Object[]{container, featureSwitch}, null, changeQuickRedirect, 4286280);
            return;
        }
        container.setToolbarVisible(featureSwitch, false);
    }

    /**
     * 重置导航栏状态
     */
    @Override
    public void onReset() {
        ChangeQuickRedirect changeQuickRedirect = SetNavigationBarHiddenApi.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12620507)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12620507);
            return;
        }
        KnbPageContainer navigation = this.knbHost.getNavigation();
        // With no container there is nothing to reset, and no error is reported.
        if (navigation == null) {
            return;
        }
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                resetNavBar(navigation);
            }
        });
    }

    private static void resetNavBar(KnbPageContainer container) {
        ChangeQuickRedirect changeQuickRedirect = SetNavigationBarHiddenApi.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{container}, null, changeQuickRedirect, 12690527)) {
            PatchProxy.accessDispatch(new Object[]{container}, null, changeQuickRedirect, 12690527);
            return;
        }
        // Reset passes an untouched FeatureSwitch and true, where asyncInvoke passes the
        // flag-derived switch and false.
        container.setToolbarVisible(new FeatureSwitch(), true);
    }

    @Override
    public boolean canIUse() {
        ChangeQuickRedirect changeQuickRedirect = SetNavigationBarHiddenApi.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5067774)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5067774)).booleanValue();
        } else if (this.knbHost.getNavigation() != null) {
            return true;
        }
        return false;
    }
}
