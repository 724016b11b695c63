/*
 * Lets a merchant on the catering edition switch the app to the general (service-retail) edition.
 * initView shows two cards: the catering card starts checked and a tap on it only records a click,
 * while a tap on the general card records a click and opens a confirmation dialog. Confirming runs
 * switchToRetail, which asks the server to unbind the push token when an app signature exists, or
 * goes straight to logoutLocally otherwise. logoutLocally registers a logout route payload, then
 * switchToGeneralAndLogin sets the app key and logs in again with the current EPassport token; on
 * success it updates the account and opens home.
 */
package com.sankuai.merchant.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.dianping.app.AppServices;
import com.dianping.archive.DPObject;
import com.dianping.entity.DpmerLoginResult;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.base.push.sharkpush.SharkPushManager;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.user.widget.BizSelectView;

import unnamed.AccountNavigator2;
import unnamed.CacheableResource;
import unnamed.AppEnvironment;
import unnamed.MerchantStatistics;
import unnamed.MsgResponse;
import unnamed.PageSession;
import unnamed.RequestCallback3;
import unnamed.RouteDispatcher;
import unnamed.ServiceLocator;
import unnamed.ToastUtils;

public class AccountBizCheckoutActivity extends BaseActivity {

    /**
     * Card for the general edition, kept as a field so logoutLocally can mark it checked once the
     * switch proceeds.
     */
    public BizSelectView generalBizView;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-5061303975875260962L);
    }

    /**
     * Entered only from the dialog's positive button, through onConfirmSwitch. The progress dialog
     * shown here is hidden later by either onSwitchFailed or logoutLocally.
     */
    private void switchToRetail() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3872872)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3872872);
            return;
        }
        showProgressDialog("正在切换为服务零售商家版…");
        String appSignature = AppEnvironment.getAppSignature();
        // With a signature, unbindTokenV2 is sent with the push union id. A success result goes to
        // onUnbindResult, and the handler given to setLoadingListener shows the failure toast. An
        // empty signature skips the request entirely.
        if (!TextUtils.isEmpty(appSignature)) {
            new MerchantRequest<>(this).setCall(ServiceLocator.getMerchantApi().unbindTokenV2(appSignature, SharkPushManager.getUnionId())).setSuccessListener(result -> onUnbindResult(result)).setLoadingListener(() -> onSwitchFailed()).execute();
        } else {
            logoutLocally();
        }
    }

    /**
     * Hides the progress dialog and shows a toast saying the switch failed; the card selection is
     * left as it was.
     */
    private void onSwitchFailed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13557001)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13557001);
            return;
        }
        hideProgressDialog();
        ToastUtils.show(this, "切换失败，请稍后再试");
    }

    /**
     * Click handler for the general card. Cancel passes no listener, so the switch starts only
     * from the positive button.
     */
    private void showSwitchConfirm(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9848043)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9848043);
            return;
        }
        MerchantStatistics.writeClickTag("b_merchant_pfg2l58z_mc", "c_merchant_074u1wox");
        MTAlertDialog.Builder builder = new MTAlertDialog.Builder(this);
        builder.setTitle("确定需要切换吗？").setMessage("确认后将从餐饮商家版切换至服务零售商家版").setCancelable(false).setPositiveButton("确定切换", (dialogInterface, i) -> onConfirmSwitch(dialogInterface, i)).setNegativeButton("取消", null);
        builder.showPlain();
    }

    /**
     * Common end of both switchToRetail paths. The bundle with needRemoveToken and needLogout both
     * false is registered under merchant_logout through RouteDispatcher before
     * switchToGeneralAndLogin runs.
     */
    private void logoutLocally() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1441409)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1441409);
            return;
        }
        hideProgressDialog();
        this.generalBizView.setChecked(true);
        PageSession message = new PageSession();
        Bundle bundle = new Bundle();
        bundle.putBoolean("needRemoveToken", false);
        bundle.putBoolean("needLogout", false);
        message.args = bundle;
        RouteDispatcher.register("merchant_logout", message);
        switchToGeneralAndLogin(this);
    }

    /**
     * The catering card user_biz_can is set to biz 0 and starts checked; the general card
     * user_biz_zong is set to biz 1. setClickChecked(false) is applied to both cards, and each
     * card gets its own click handler.
     */
    private void initView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14911782)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14911782);
            return;
        }
        BizSelectView bizSelectView = (BizSelectView) findViewById(R.id.user_biz_can);
        bizSelectView.setClickChecked(false);
        bizSelectView.setChecked(true);
        BizSelectView bizSelectView2 = (BizSelectView) findViewById(R.id.user_biz_zong);
        this.generalBizView = bizSelectView2;
        bizSelectView2.setClickChecked(false);
        bizSelectView.setBiz(0);
        bizSelectView.setContent(getString(R.string.user_biz_choice_food), getString(R.string.user_biz_choice_food_desc));
        this.generalBizView.setBiz(1);
        this.generalBizView.setContent(getString(R.string.user_biz_choice_general), getString(R.string.user_biz_choice_general_desc));
        bizSelectView.setOnClickListener(v -> onFoodBizClick(v));
        this.generalBizView.setOnClickListener(v -> showSwitchConfirm(v));
    }

    /**
     * Sets the app key to general and the background source to 2 before logging in with the
     * current EPassport token. Only a finished request whose result reports success updates the
     * account service and opens home with flags 268468224.
     */
    public void switchToGeneralAndLogin(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13773127)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13773127);
            return;
        }
        AppShellGlobal.setAppKey("general");
        UserManager.getInstance().updateBgSource(AppEnvironment.getApplication(), 2);
        AccountNavigator2.loginByEdperDefault(null, activity, EPassportSdkManager.getToken(), new RequestCallback3<CacheableResource, MsgResponse>() {
            @Override
            public void onRequestFinish(CacheableResource request, MsgResponse response) {
                // response.result() is cast to DPObject, so a result of any other type throws
                // ClassCastException here.
                DpmerLoginResult loginResult = new DpmerLoginResult(true, (DPObject) response.result());
                if (loginResult.isSuccess()) {
                    AppServices.getInstance().getAccountService().update(loginResult.getLoginResult());
                    AccountNavigator2.goHomeWithFlags(activity, 268468224);
                }
            }

            @Override
            public void onRequestFailed(CacheableResource request, MsgResponse response) {
            }
        }, true);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6701179)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6701179);
            return;
        }
        super.onCreate(bundle);
        setTitleText(getString(R.string.user_biz_checkout_biz_line));
        initView();
    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10548118)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10548118);
            return;
        }
        // Page id matches the one written with both click tags on this screen; it is set before
        // super.onResume runs.
        MerchantStatistics.setPageInfo("merchant", this, "c_merchant_074u1wox");
        super.onResume();
    }

    /**
     * Positive-button handler of the confirmation dialog; the dialog and button index are only
     * forwarded to PatchProxy.
     */
    private void onConfirmSwitch(DialogInterface dialogInterface, int i) {
        Object[] objArr = {dialogInterface, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3832991)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3832991);
        } else {
            switchToRetail();
        }
    }

    /**
     * Static, so the guard passes null as its target. The catering card is already checked, so a
     * tap only records the click.
     */
    private static void onFoodBizClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11112386)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11112386);
        } else {
            MerchantStatistics.writeClickTag("b_merchant_q42q22dk_mc", "c_merchant_074u1wox");
        }
    }

    /**
     * Success listener of the unbind request; the response string is not inspected, so any success
     * result continues to the local logout.
     */
    private void onUnbindResult(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10270089)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10270089);
        } else {
            logoutLocally();
        }
    }

    @Override // com.sankuai.merchant.platform.fast.baseui.BaseActivity
    public int getContentViewLayoutId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6613700) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6613700)).intValue() : Paladin.trace(R.layout.user_biz_business_checkout_activity);
    }
}
