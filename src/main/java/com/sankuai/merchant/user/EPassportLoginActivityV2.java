/*
 * Runs the merchant login and registration screen: it reads launch extras, wires a
 * MerchantLoginView to three presenters and registers itself as the view's callback. The view then
 * calls back into this activity, which routes each request to a presenter, a router URI or the
 * privacy dialog. thirdPartyType, set through bindThirdParty, is shared state that decides whether
 * submitLogin and onMobileLogin attach the WeChat presenter's name, the nation presenter's ticket
 * or nothing. Most methods first ask PatchProxy whether a patch is registered for their id; if so
 * the call is dispatched to it and the body below is skipped. initView runs inside onCreate and
 * must finish before any callback or lifecycle method uses loginView or the presenters.
 */
package com.sankuai.merchant.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.user.data.HelpCenterResponseInfo;
import com.sankuai.merchant.user.widget.MerchantLoginView;

import unnamed.ActivityTrace;
import unnamed.AccountNavigator;
import unnamed.AccountTracker;
import unnamed.AgreementText;
import unnamed.AppEnvironment2;
import unnamed.DelegatingLocator;
import unnamed.EPassportLoginPresenter;
import unnamed.NationLoginPresenter;
import unnamed.NetworkCallback4;
import unnamed.ScreenUtils12;
import unnamed.UriRouter;
import unnamed.WXLoginPresenter;
import unnamed.MerchantStatistics;
import unnamed.HelpCenterServiceProvider;

/**
 * 登陆注册页
 */
public class EPassportLoginActivityV2 extends BaseActivity implements MerchantLoginView.MerchantLoginCallback {
    /**
     * Robust patch hook read by each PatchProxy.isSupport check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    static{com.meituan.android.paladin.a.c(5992590265165083578L);}
    /**
     * Passed as the first argument of every reportMessage and report* call made on
     * accountPresenter below.
     */
    public static int appId = 86;

    /**
     * Login form found in initView; onActivityResult forwards results to it, and each presenter is
     * built around it.
     */
    public MerchantLoginView loginView;

    public EPassportLoginPresenter accountPresenter;

    public WXLoginPresenter wechatPresenter;

    /**
     * Holds a DelegatingLocator built in initView; it supplies the ticket for nation logins and
     * handles nationLogin and requestYodaAuthorize.
     */
    public NationLoginPresenter nationPresenter;

    /**
     * Login type sent with the onMobileLogin reports; onCaptchaRequest sets it back to "SMS".
     */
    public String loginType;

    /**
     * Cached help-centre URL; empty means not fetched yet, and onLoginRetry fills it from the
     * first usable response.
     */
    public String helpUrl;
    /**
     * True while a help-centre request is in flight, so repeated taps don't start parallel
     * requests.
     */
    public boolean helpLoading;

    /**
     * "THIRDPARTY_WX" and "THIRDPARTY_NATION" select extra credentials in submitLogin and
     * onMobileLogin; any other value takes the plain account path.
     */
    public String thirdPartyType;

    public TextView registerText;
    public TextView downloadText;

    public EPassportLoginActivityV2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginActivityV2.changeQuickRedirect;
        // When a patch is registered for the constructor it runs instead, and the defaults below
        // are not set here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1024405)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1024405);
            return;
        }
        this.loginType = "SMS";
        this.helpUrl = "";
        this.helpLoading = false;
        this.thirdPartyType = "THIRDPARTY_DEFAULT";
    }

    /**
     * Runs the accepted task first, then closes the dialog itself, because showPrivacyDialog turns
     * dismiss-on-click off.
     */
    private static void confirmAndDismiss(MerchantLoginView.Task task, BaseDialog confirmationDialog) {
        Object[] objArr = {task, confirmationDialog};
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginActivityV2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14091370)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14091370);
            return;
        }
        task.execute();
        confirmationDialog.dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginActivityV2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3358535)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3358535);
        } else {
            // initView must come after super.onCreate, since it looks up views by id and builds
            // the presenters later callbacks use.
            super.onCreate(bundle);
            initView();
        }
    }

    @Override
    public int getContentViewLayoutId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginActivityV2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11930513)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11930513)).intValue();
        }
        return com.meituan.android.paladin.a.d(R.layout.user_activity_epassport_login_v2);
    }

    private void initView() {
        int i;
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginActivityV2.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1716249)) {
            // Without extras all three values keep their defaults: no tab, no prefilled name, and
            // need_add_related false.
            Intent intent = getIntent();
            boolean z = false;
            String str = null;
            String tab = null;
            if (intent != null && getIntent().getExtras() != null) {
                tab = getIntent().getExtras().getString("tab");
                str = getIntent().getExtras().getString("name");
                z = getIntent().getExtras().getBoolean("need_add_related");
            }
            // The add-related flag labels tracking "add_account" instead of "normal_account" and
            // also skips the background-source reset further down.
            AccountTracker.setAccountType(z ? "add_account" : "normal_account");
            this.loginView = (MerchantLoginView) findViewById(R.id.mlv_login_view);
            this.accountPresenter = new EPassportLoginPresenter(this.loginView);
            this.wechatPresenter = new WXLoginPresenter(this.loginView);
            this.nationPresenter = new DelegatingLocator(this.loginView);
            this.loginView.setOnMerchantLoginCallback(this);
            if (!TextUtils.isEmpty(str)) {
                this.loginView.setAccountName(str);
            }
            // Only a tab extra equal to "account" sends handler message 4 to the login view; any
            // other tab value is ignored.
            if (!TextUtils.isEmpty(tab) && "account".equals(tab)) {
                this.loginView.sendHandlerMessage(4);
            }
            this.loginView.setNeedAddRelated(z);
            this.registerText = (TextView) findViewById(R.id.tv_register);
            // Example: the text has 10 characters and index 6 is where "立即注册" starts, so both
            // spans cover characters 6 to 10, the trailing link words; flag 33 is
            // SPAN_EXCLUSIVE_EXCLUSIVE.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("还没有账号？立即注册");
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#1C6CDC")), 6, spannableStringBuilder.length(), 33);
            // A tap opens the registration route through onAccountLoginRequested, then logs a
            // click under page id c_6lipcrnm.
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    EPassportLoginActivityV2.this.onAccountLoginRequested();
                    MerchantStatistics.writeClick("merchant", EPassportLoginActivityV2.this, "b_merchant_ssdcir8e_mc", null, "c_6lipcrnm", null);
                }

                @Override
                public void updateDrawState(TextPaint textPaint) {
                    textPaint.setColor(Color.parseColor("#1C6CDC"));
                    textPaint.setUnderlineText(false);
                }
            }, 6, spannableStringBuilder.length(), 33);
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
            this.registerText.setMovementMethod(LinkMovementMethod.getInstance());
            this.registerText.setText(spannableStringBuilder);
            // Resets the background source to -1 only for a normal login; submitLogin later sets
            // it to 1.
            if (!z) {
                UserManager.getInstance().updateBgSource(AppEnvironment2.getApplication(), -1);
            }
            this.downloadText = (TextView) findViewById(R.id.tv_download);
            TextView textView = this.downloadText;
            // str held the "name" extra, already consumed above, so it is reused for the button
            // label; an empty configured title falls back to "下载正式版".
            if (TextUtils.isEmpty(UserManager.getLoginPageUpdateTitle())) {
                str = "下载正式版";
            } else {
                str = UserManager.getLoginPageUpdateTitle();
            }
            textView.setText(str);
            TextView textView2 = this.downloadText;
            // 0 is View.VISIBLE and 8 is View.GONE, so the download button shows only when
            // UserManager reports a login page update.
            if (UserManager.isLoginPageUpdate()) {
                i = 0;
            } else {
                i = 8;
            }
            textView2.setVisibility(i);
            this.downloadText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the configured update URL with an ACTION_VIEW intent, or a fixed
                    // download page when no URL is configured.
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(TextUtils.isEmpty(UserManager.getLoginPageUpdateUrl()) ? "https://w.merchant.example/cube/evoke/download.html" : UserManager.getLoginPageUpdateUrl()));
                    EPassportLoginActivityV2.this.startActivity(intent);
                }
            });
            AccountTracker.reportAccountView();
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1716249);
    }

    @Override
    public void onAccountLoginRequested() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginActivityV2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6394420)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6394420);
        } else {
            // Reached from the register link; opens the business choice route tagged
            // fromSource=intentToRegister.
            UriRouter.openUriDefault(this, Uri.parse("merchant://e.merchant.example/business/choice?fromSource=intentToRegister"));
        }
    }

    @Override
    public void onWxLoginRequested() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginActivityV2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10753187)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10753187);
            return;
        }
        WXLoginPresenter wXLoginPresenter = this.wechatPresenter;
        // Does nothing if initView has not built the presenter yet.
        if (wXLoginPresenter != null) {
            wXLoginPresenter.reset();
        }
    }

    @Override
    public void bindThirdParty(String str) {
        // Not routed through PatchProxy; the stored type is read on the next submitLogin or
        // onMobileLogin call.
        this.thirdPartyType = str;
    }

    @Override
    public void onWxCodeReceived() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginActivityV2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2425155)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2425155);
            return;
        }
        WXLoginPresenter wXLoginPresenter = this.wechatPresenter;
        if (wXLoginPresenter != null) {
            // Pairs the channel key "WECHAT_MOBILE_APP" with the presenter's own name value.
            wXLoginPresenter.setPair("WECHAT_MOBILE_APP", wXLoginPresenter.getName());
        }
    }

    @Override
    public void onMobileLogin(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginActivityV2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4064370)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4064370);
        } else if (this.thirdPartyType.equals("THIRDPARTY_WX") && this.wechatPresenter != null) {
            this.accountPresenter.reportWithTagsDetailed(appId, str, str2, this.loginType, this.wechatPresenter.getName());
        } else if (this.thirdPartyType.equals("THIRDPARTY_NATION") && this.nationPresenter != null) {
            this.accountPresenter.reportWithTags(appId, str, str2, this.loginType, this.nationPresenter.getTicket());
        } else {
            this.accountPresenter.reportWithParams(appId, str, str2, this.loginType);
        }
    }

    @Override
    public void onLoginRetry() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginActivityV2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13871033)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13871033);
            return;
        }
        // Example: first tap finds helpUrl empty and helpLoading false, so it sets the flag and
        // sends a request; a second tap before the reply does nothing; after a reply with a
        // jumpUrl, later taps open the cached URL without a request.
        String str = this.helpUrl;
        if (TextUtils.isEmpty(str)) {
            if (!this.helpLoading) {
                this.helpLoading = true;
                // Sends the platform "android" and the OS release version with the request.
                HelpCenterServiceProvider.getHelpCenterService().getHelpCenterUrl("android", Build.VERSION.RELEASE).enqueue(new NetworkCallback4<HelpCenterResponseInfo>() {
                    @Override
                    public void onFailure(Call<HelpCenterResponseInfo> call, Throwable th) {
                        // Clearing the flag on failure lets the next tap try again.
                        EPassportLoginActivityV2.this.helpLoading = false;
                    }

                    @Override
                    public void onResponse(Call<HelpCenterResponseInfo> call, Response<HelpCenterResponseInfo> response) {
                        // Opens only when the body exists, its code is 200, its data is non-null
                        // and jumpUrl is non-empty; otherwise helpUrl stays empty and the next tap
                        // fetches again.
                        if (!(response == null || response.body() == null || response.body().getCode() != 200 || response.body().getData() == null)) {
                            String jumpUrl = response.body().getData().getJumpUrl();
                            if (!TextUtils.isEmpty(jumpUrl)) {
                                EPassportLoginActivityV2.this.helpUrl = jumpUrl;
                                UriRouter.openUriDefault(EPassportLoginActivityV2.this, Uri.parse(EPassportLoginActivityV2.this.helpUrl));
                            }
                        }
                        // Runs after every response, usable or not, so the in-flight guard always
                        // lifts.
                        EPassportLoginActivityV2.this.helpLoading = false;
                    }
                });
            }
        } else {
            UriRouter.openUriDefault(this, Uri.parse(str));
        }
    }

    @Override
    public void onForgetPassword() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginActivityV2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8746378)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8746378);
        } else {
            AccountNavigator.startFindPassword(this, 2);
        }
    }

    @Override
    public void onCaptchaRequest(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginActivityV2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3169154)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3169154);
            return;
        }
        // A captcha request switches the login type back to SMS before the presenter sends it for
        // this account.
        this.loginType = "SMS";
        this.accountPresenter.reportMessage(appId, str);
    }

    @Override
    public void loginWithNationCode(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginActivityV2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6578146)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6578146);
        } else if (this.nationPresenter != null) {
            // Nation login under channel "CT_DID_APP"; skipped when the presenter is missing.
            this.nationPresenter.nationLogin("CT_DID_APP", str, str2);
        }
    }

    private SpannableStringBuilder buildPrivacyText() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginActivityV2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3979291)) {
            return (SpannableStringBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3979291);
        }
        // Builds the agreement message with "#FF6000" as the highlight color; showPrivacyDialog
        // uses it as the dialog body.
        return AgreementText.buildColoredAgreementText(this, "为了更好地保障您的合法权益，请先阅读并同意《商家助手隐私政策》和《商家助手商户服务协议》", "#FF6000");
    }

    @Override
    public void runAfterPrivacy(MerchantLoginView.Task task2) {
        Object[] objArr = {task2};
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginActivityV2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6334202)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6334202);
        } else {
            // Each task passed here runs only if the user accepts in the privacy dialog.
            showPrivacyDialog(task2);
        }
    }

    @Override
    public void submitLogin(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginActivityV2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7427624)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7427624);
            return;
        }
        // The app key "food" and background source 1 are set before the presenter call on all
        // three paths.
        AppShellGlobal.setAppKey("food");
        UserManager.getInstance().updateBgSource(AppEnvironment2.getApplication(), 1);
        // Same three-way choice as onMobileLogin, ending in loginWechat, loginNation or
        // loginAccount.
        if (this.thirdPartyType.equals("THIRDPARTY_WX") && this.wechatPresenter != null) {
            this.accountPresenter.loginWechat(str, str2, false, this.wechatPresenter.getName());
        } else if (this.thirdPartyType.equals("THIRDPARTY_NATION") && this.nationPresenter != null) {
            this.accountPresenter.loginNation(str, str2, false, this.nationPresenter.getTicket());
        } else {
            this.accountPresenter.loginAccount(str, str2, false);
        }
    }

    @Override
    public void onNationLoginRequested() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginActivityV2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4297186)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4297186);
            return;
        }
        NationLoginPresenter nationLoginPresenter = this.nationPresenter;
        if (nationLoginPresenter != null) {
            nationLoginPresenter.requestYodaAuthorize();
        }
    }

    public void showPrivacyDialog(final MerchantLoginView.Task task2) {
        Object[] objArr = {task2};
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginActivityV2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 734025)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 734025);
            return;
        }
        // "同意" runs the task and then dismisses; "拒绝" only dismisses, so the task is dropped.
        // Cancelable and dismiss-on-click are off, so each button closes the dialog itself.
        // Gravity 17 is Gravity.CENTER, and LinkMovementMethod lets clickable spans in the
        // agreement text respond to taps.
        new BaseDialog.Builder<>().addButtonText("同意", 1, baseDialog -> confirmAndDismiss(task2, baseDialog))
                .addButtonText("拒绝", 0, DialogFragment::dismiss).setMessage(buildPrivacyText()).setContentGravity(17).setLineSpacing(ScreenUtils12.dpToPx(this, 8.0f)).setMovementMethod(LinkMovementMethod.getInstance()).setStyle2(1002).setCancelable(false).setDismissOnClick(false).create().show(this);
    }

    @Override
    public boolean isScreenCompat() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // begin is paired with an end call on each of the three return paths; a new early return
        // needs its own end.
        ActivityTrace.begin();
        Object[] objArr = {Integer.valueOf(requestCode), Integer.valueOf(resultCode), data};
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginActivityV2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14988081)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14988081);
            ActivityTrace.end();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // A fragment tagged "sso" takes the result alone, and the checks below are skipped.
        if (getSupportFragmentManager().findFragmentByTag("sso") != null) {
            getSupportFragmentManager().findFragmentByTag("sso").onActivityResult(requestCode, resultCode, data);
            ActivityTrace.end();
            return;
        }
        // Result codes other than RESULT_OK are ignored. Request 102 passes its result back to
        // this activity's caller and closes the page. Other requests go to the login view.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 102) {
                setResult(resultCode, data);
                finish();
            } else {
                this.loginView.handleActivityResult(requestCode, data);
            }
        }
        ActivityTrace.end();
    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginActivityV2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16720640)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16720640);
            return;
        }
        // Uses the same page id as the register-link click event, so both land on one page in
        // statistics.
        MerchantStatistics.setPageInfo("merchant", this, "c_6lipcrnm");
        super.onResume();
        UserManager.getInstance().prepareHost();
    }

    @Override
    public void onPause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginActivityV2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9612838)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9612838);
            return;
        }
        super.onPause();
        // The presenters come from initView, so these calls rely on onCreate having completed it.
        this.accountPresenter.onPause();
        this.wechatPresenter.onPause();
        this.nationPresenter.onPause();
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginActivityV2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11782334)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11782334);
            return;
        }
        super.onDestroy();
        // Like onPause, this forwards to all three presenters built in initView, after the base
        // class.
        this.accountPresenter.onDestroy();
        this.wechatPresenter.onDestroy();
        this.nationPresenter.onDestroy();
    }
}
