/*
 * Drives the merchant account screen: each resume fetches basic account info, falling back to
 * cached UserManager values, and three presenters handle WeChat binding, unbinding and third-party
 * bind lookup. Presenter callbacks and bind-status requests write the shared fields wechatBound,
 * bindEnabled and wechatNickname, which updateWechatBindUi and the WeChat click listener read. A
 * bind lookup runs onBindSuccess, refreshWechatBindStatus, loadWechatBindStatus and
 * applyWechatBindStatus, then updateWechatBindUi. Logout passes a confirmation dialog, a
 * push-token unbind request and clearLocalSession. A remote config lookup fills surveyUrl, which
 * the feedback link needs before it can open.
 */
package com.sankuai.merchant.user;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.thirdparty.bindthirdinfo.ThirdBindInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.merchant.platform.base.push.sharkpush.SharkPushManager;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.monitor.aopmonitor.event.BaseMonitorEvent;
import com.sankuai.merchant.platform.fast.monitor.aopmonitor.event.ManualMonitorEvent;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;
import com.sankuai.merchant.platform.fast.widget.MTBadgeView;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.user.data.AccountInfo;
import com.sankuai.merchant.user.data.DataResponse;
import com.sankuai.merchant.user.data.FeedBackConfig;
import com.sankuai.merchant.user.data.PoiSurvey;
import com.sankuai.merchant.user.data.WeChatBindStatus;
import com.sankuai.merchant.user.widget.AccountItemView;
import com.sankuai.merchant.user.widget.AccountNationAuthBindView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AgreementText;
import unnamed.AppEnvironment2;
import unnamed.CompletionListener;
import unnamed.EComServiceHolder;
import unnamed.ErrorCallback3;
import unnamed.ListUtils3;
import unnamed.MerchantStatistics;
import unnamed.MonitorEventUtil;
import unnamed.NetworkCallback4;
import unnamed.NetworkMonitor2;
import unnamed.NewPhoneView;
import unnamed.PageLoadView;
import unnamed.PageSession;
import unnamed.PasswordChangeListener;
import unnamed.BasePresenter2;
import unnamed.RouteDispatcher;
import unnamed.UriRouter;
import unnamed.ServiceLocator3;
import unnamed.SingletonRegistry;
import unnamed.SuccessCallback2;
import unnamed.ThirdBindCallback;
import unnamed.ThirdPartyBindPresenter;
import unnamed.ToastUtils8;
import unnamed.UiUtils2;
import unnamed.IUnbindWeChatPresenter;
import unnamed.UnbindWeChatView;
import unnamed.UnbindWeChatPresenter;
import unnamed.WeChatLoginPresenter;
import unnamed.LogUtils8;

public class AccountActivity extends BaseActivity {
    /**
     * Each method passes this to PatchProxy.isSupport first; when support is reported,
     * PatchProxy.accessDispatch runs instead and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView userNameText;
    public TextView userTypeText;
    public AccountItemView nameItem;
    public AccountItemView rebindMobileItem;
    public AccountItemView passwordItem;
    public AccountItemView cancellationItem;
    public TextView evaluationText;
    public View wechatLayout;
    public TextView wechatLabelText;
    public TextView wechatContentText;
    /**
     * True only while the latest third-party bind lookup found a WECHAT entry; on click it picks
     * between the unbind dialog and the bind flow, and in updateWechatBindUi between the follow
     * text and the bind prompt.
     */
    public boolean wechatBound;
    /**
     * Derived from the server's bind status: true when the status is missing, empty or NOT_BIND,
     * and after a failed status request; false for any other status, which hides the WeChat action
     * text and badge.
     */
    public boolean bindEnabled;
    /**
     * Nickname from the WECHAT bind entry, or a fixed placeholder when that entry has none; shown
     * as the row content and formatted into the unbind confirmation message.
     */
    public String wechatNickname;
    public TextView changeAccountText;
    public AccountNationAuthBindView nationAuthView;
    public MTBadgeView wechatBadge;
    public TextView wechatActionText;
    public NewPhoneView wechatBindPresenter;
    public IUnbindWeChatPresenter wechatUnbindPresenter;
    public BasePresenter2 thirdBindPresenter;
    /**
     * Survey page address from the feedback config lookup; stays null until that survey request
     * succeeds, and the feedback link restarts the lookup while it is null or empty.
     */
    public String surveyUrl;

    static {
        com.meituan.android.paladin.a.c(-8381607737644898782L);
    }

    public AccountActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AccountActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15412274)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15412274);
            return;
        }
        // The screen starts out treating WeChat as unbound with binding allowed, so the bind
        // prompt shows until a bind lookup or status request says otherwise.
        this.wechatBound = false;
        this.bindEnabled = true;
    }

    /**
     * Creates the three WeChat-related presenters, each given a view callback whose
     * getFragmentActivity returns this activity, and registers a password-change listener through
     * the static SingletonRegistry; onDestroy releases the first two presenters and clears that
     * listener.
     */
    private void initPresenters() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AccountActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1065549)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1065549);
            return;
        }
        // The loading callbacks are left empty, so the bind flow shows no progress UI on this
        // screen.
        this.wechatBindPresenter = new WeChatLoginPresenter(new PageLoadView() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void setLoading(boolean z) {
            }

            @Override
            public void hideLoading2() {
            }

            // showEmpty is the path this screen treats as a finished bind: it reloads the bind
            // status with true, which lets updateWechatBindUi show the success dialog or re-run
            // the third-party lookup.
            @Override
            public void showEmpty() {
                AccountActivity.this.loadWechatBindStatus(true);
            }

            @Override
            public void showError(Throwable th) {
                // Every bind failure shows the same fixed toast; the Throwable is not inspected.
                ToastUtils8.showToast(AccountActivity.this, "微信绑定失败");
            }

            @Override
            public FragmentActivity getFragmentActivity() {
                return AccountActivity.this;
            }
        });
        this.wechatUnbindPresenter = new UnbindWeChatPresenter(new UnbindWeChatView() {
            @Override
            public void onUnbindSuccess() {
                // State and labels return to the unbound defaults locally before the status
                // refresh, so the row changes at once instead of waiting for the network.
                AccountActivity.this.wechatBound = false;
                AccountActivity.this.wechatContentText.setText("去绑定");
                AccountActivity.this.wechatLabelText.setText("绑定微信");
                ToastUtils8.showToast(AccountActivity.this, "微信解绑成功");
                AccountActivity.this.refreshWechatBindStatus();
            }

            @Override
            public void onUnbindError(Throwable th) {
                String str;
                ServerException serverException = (ServerException) th;
                // The server's message is shown when present; a null exception or an empty message
                // falls back to a fixed failure toast.
                if (serverException == null || TextUtils.isEmpty(serverException.message)) {
                    str = "微信解绑失败";
                } else {
                    str = serverException.message;
                }
                ToastUtils8.showToast(AccountActivity.this, str);
            }

            @Override
            public FragmentActivity getFragmentActivity() {
                return AccountActivity.this;
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }
        });
        this.thirdBindPresenter = new ThirdPartyBindPresenter(new ThirdBindCallback() {
            @Override
            public void onBindError(Throwable th) {
                // A failed lookup is shown as unbound; the national auth view is left as it was.
                AccountActivity.this.wechatBound = false;
                AccountActivity.this.wechatContentText.setText("去绑定");
                AccountActivity.this.refreshWechatBindStatus();
            }

            @Override
            public void onBindSuccess(ThirdBindInfo thirdBindInfo) {
                // A null result or an empty list means nothing is bound, so both WeChat and the
                // national auth view are reset before the status refresh.
                if (thirdBindInfo == null || ListUtils3.isEmpty(thirdBindInfo.getThirdBindingInfo())) {
                    AccountActivity.this.wechatBound = false;
                    AccountActivity.this.wechatContentText.setText("去绑定");
                    AccountActivity.this.nationAuthView.updateBindState(false);
                    AccountActivity.this.refreshWechatBindStatus();
                    return;
                }
                // wechatBound is cleared before the scan so it ends true only if a WECHAT entry
                // appears; null entries and entries with no platform are skipped. Example:
                // [CT_DID, WECHAT with empty nickname] marks the auth view bound, sets
                // wechatBound, uses the placeholder nickname, switches the label to the unbind
                // text and refreshes once.
                AccountActivity.this.wechatBound = false;
                for (ThirdBindInfo.BindInfo bindInfo : thirdBindInfo.getThirdBindingInfo()) {
                    if (!(bindInfo == null || TextUtils.isEmpty(bindInfo.getThirdPlatform()))) {
                        if ("WECHAT".equals(bindInfo.getThirdPlatform())) {
                            AccountActivity.this.wechatBound = true;
                            if (TextUtils.isEmpty(bindInfo.getNickName())) {
                                AccountActivity.this.wechatNickname = "微信昵称";
                            } else {
                                AccountActivity.this.wechatNickname = bindInfo.getNickName();
                            }
                            AccountActivity.this.wechatContentText.setText(AccountActivity.this.wechatNickname);
                            AccountActivity.this.wechatLabelText.setText("解绑微信");
                            AccountActivity.this.refreshWechatBindStatus();
                        } else if ("CT_DID".equals(bindInfo.getThirdPlatform())) {
                            AccountActivity.this.nationAuthView.updateBindState(true);
                        }
                    }
                }
                // Covers a list without a WECHAT entry, for example only CT_DID: the row returns
                // to the bind prompt and one status refresh runs.
                if (!AccountActivity.this.wechatBound) {
                    AccountActivity.this.wechatContentText.setText("去绑定");
                    AccountActivity.this.refreshWechatBindStatus();
                }
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public FragmentActivity getFragmentActivity() {
                return AccountActivity.this;
            }
        });
        // Unlike clearLocalSession, this registers merchant_logout with a null page session, so no
        // my_account flag is passed; it also shows a re-login toast and writes a logout view tag
        // before returning true.
        SingletonRegistry.setPasswordChangeListener(new PasswordChangeListener() {
            @Override
            public boolean onForgotOldPasswordSuccess(FragmentActivity fragmentActivity) {
                ToastUtils8.showLongToast(AccountActivity.this, "密码修改成功，请重新登录");
                RouteDispatcher.register("merchant_logout", null);
                MerchantStatistics.writeViewTag("account_logout", "account_logout");
                return true;
            }
        });
    }

    /**
     * Wires the row and text clicks; the WeChat and feedback handlers read the presenter fields
     * and surveyUrl only at click time, so initPresenters and loadFeedbackSurvey may run after
     * this method as long as they run before the user taps.
     */
    private void initListener() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AccountActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1234665)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1234665);
            return;
        }
        this.nameItem.setRowClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserManager.getInstance().registerNameChangeCallback(view.getContext());
            }
        });
        this.passwordItem.setRowClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UriRouter.openAccountPage(AccountActivity.this);
                MerchantStatistics.writeClickTag("b_merchant_zkp8gyk8_mc", "c_6s14fcog");
            }
        });
        this.rebindMobileItem.setRowClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MerchantStatistics.writeClickTag("b_merchant_4aox8t12_mc", "c_6s14fcog");
                UriRouter.openBindPhone(AccountActivity.this);
            }
        });
        this.changeAccountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UriRouter.openUriDefault(AccountActivity.this, Uri.parse("merchant://merchant.example/mrn?mrn_biz=meishi&mrn_entry=merchant-account&mrn_component=mrnAccount"));
            }
        });
        // One listener serves both the whole WeChat row and its action text, so both branch on
        // wechatBound the same way.
        View.OnClickListener wechatClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MerchantStatistics.writeClickTag("b_merchant_91envw0k_mc", "c_6s14fcog");
                // Bound: asks for confirmation with the nickname formatted into the string
                // resource, and only the confirming button unbinds, using the current token; the
                // other button has no listener.
                if (AccountActivity.this.wechatBound) {
                    new BaseDialog.Builder<>()
                            .setMessage(String.format(AccountActivity.this.getString(R.string.user_account_unbind_wx), AccountActivity.this.wechatNickname))
                            .addButtonText("确定解绑", 1, new BaseDialog.ButtonClickListener() {
                                @Override
                                public void onClick4(BaseDialog baseDialog) {
                                    AccountActivity.this.wechatUnbindPresenter.unbind(UserManager.getInstance().getToken());
                                }
                            }).addButtonText("不了我再想想", 0, null).create().show(AccountActivity.this);
                    return;
                }
                // Unbound: starts the bind flow by handing the current token to the bind
                // presenter.
                AccountActivity.this.wechatBindPresenter.showToast(UserManager.getInstance().getToken());
            }
        };
        this.wechatLayout.setOnClickListener(wechatClickListener);
        this.wechatActionText.setOnClickListener(wechatClickListener);
        this.cancellationItem.setRowClickListener(this::openAccountCancellation);
        this.evaluationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no survey URL the tap shows a retry toast and restarts the config lookup; a
                // later tap can open the survey only after that asynchronous request has stored
                // surveyUrl.
                if (AccountActivity.this.surveyUrl == null || AccountActivity.this.surveyUrl.isEmpty()) {
                    Toast.makeText(AccountActivity.this.getApplicationContext(), "获取反馈问卷失败，请稍后点击重试", Toast.LENGTH_SHORT).show();
                    AccountActivity.this.loadFeedbackSurvey();
                    return;
                }
                // The survey URL plus a scene and theme suffix is URL-encoded as one H5_url value.
                // Example: surveyUrl s?id=1 becomes the encoded form of
                // s?id=1&scene=kdb_app&theme=kaidianbao-yellow, with ?, = and & turned into %3F,
                // %3D and %26, so those characters stay inside the parameter instead of splitting
                // the outer query. The suffix starts with &, joining it to the query the survey
                // URL already carries.
                try {
                    StringBuilder sb = new StringBuilder();
                    sb.append("merchant://merchant.example/doraemon/translucent?mrn_biz=meishi&mrn_entry=merchant-cem&mrn_component=merchant-cem");
                    sb.append("&H5_url=");
                    sb.append(URLEncoder.encode(AccountActivity.this.surveyUrl + "&scene=kdb_app&theme=kaidianbao-yellow", "UTF-8"));
                    String sb2 = sb.toString();
                    UriRouter.openUriDefault(AccountActivity.this.getApplicationContext(), Uri.parse(sb2));
                } catch (UnsupportedEncodingException e) {
                    LogUtils8.debug(e.getMessage());
                }
            }
        });
    }

    /**
     * Writes a click tag whose params nest biz_acct_id inside a custom map, then opens the
     * account-cancellation web page, taking the test host when AppEnvironment2.isInternalEnabled()
     * returns true and the production host otherwise.
     */
    private void openAccountCancellation(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = AccountActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6005722)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6005722);
            return;
        }
        Map<String, Object> hashMap = new HashMap<>();
        Map<String, Object> hashMap2 = new HashMap<>();
        hashMap2.put("biz_acct_id", UserManager.getInstance().getAccountId());
        hashMap.put("custom", hashMap2);
        MerchantStatistics.writeClickTagWithParams("b_merchant_r19jevhs_mc", hashMap, "c_6s14fcog");
        String str = AppEnvironment2.isInternalEnabled() ? "https://ecom-test.example/kdbaccount/acctcancel-h5/home" : "https://ecom.example/kdbaccount/acctcancel-h5/home";
        UriRouter.openUriString(this, str);
    }

    /**
     * Reports one manual monitor event that records whether logout succeeded, with the app
     * signature stored under the key push_token.
     */
    private void trackLogout(boolean z, String str) {
        Object[] objArr = {new Byte(z ? (byte) 1 : 0), str};
        ChangeQuickRedirect changeQuickRedirect = AccountActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13309223)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13309223);
            return;
        }
        BaseMonitorEvent manualMonitorEvent = new ManualMonitorEvent();
        manualMonitorEvent.addExtra("logout_success", z).addExtra("push_token", str);
        MonitorEventUtil.fillMonitorEvent(null, manualMonitorEvent);
        NetworkMonitor2.getInstance().report(manualMonitorEvent);
    }

    /**
     * Linear scan that returns the feedbackId of the first config whose bundle name equals the
     * given name; with duplicates the first match wins, and no match returns null, which the
     * caller treats like an empty id and skips the survey request.
     */
    private String findFeedbackId(List<FeedBackConfig> list, String str) {
        Object[] objArr = {list, str};
        ChangeQuickRedirect changeQuickRedirect = AccountActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 984371)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 984371);
        }
        for (FeedBackConfig feedBackConfig : list) {
            if (feedBackConfig.getBundleName().equals(str)) {
                return feedBackConfig.getFeedbackId();
            }
        }
        return null;
    }

    /**
     * Registers a Horn callback for the feedback-id config, first calling Horn.debug with true for
     * the same key when AppEnvironment2.isInternalEnabled() is true. The callback resolves this
     * screen's feedback id and then requests the survey, so surveyUrl is filled asynchronously,
     * possibly well after onCreate.
     */
    private void loadFeedbackSurvey() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AccountActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15966262)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15966262);
            return;
        }
        if (AppEnvironment2.isInternalEnabled()) {
            Horn.debug(getApplicationContext(), "merchant_feedback_id_config", true);
        }
        Horn.register("merchant_feedback_id_config", new HornCallback() {
            @Override
            public void onChanged(boolean z, String str) {
                // Only a reported change with a non-empty payload is parsed; otherwise the
                // callback does nothing.
                if (z && !TextUtils.isEmpty(str)) {
                    try {
                        // The payload must be a JSON object, since new JSONObject throws
                        // JSONException otherwise, which is caught and logged; Gson then reads the
                        // serialized object again and maps its feedbackConfig array to
                        // FeedBackConfig entries.
                        JSONObject jSONObject = new JSONObject(str);
                        Gson gson = new Gson();
                        List list = (List) gson.fromJson(gson.fromJson(String.valueOf(jSONObject), JsonObject.class).get("feedbackConfig"), new TypeToken<List<FeedBackConfig>>() {
                        }.getType());
                        AccountActivity accountActivity = AccountActivity.this;
                        String findFeedbackId = accountActivity.findFeedbackId(list, "merchant-home-mine-acct");
                        // Example: a config entry with bundle name merchant-home-mine-acct and
                        // feedbackId 42 leads to queryPoiSurvey(42, 11); a successful reply stores
                        // its survey URL, while failures are only logged and leave surveyUrl
                        // unchanged.
                        if (findFeedbackId != null && !findFeedbackId.isEmpty()) {
                            ((MerchantRequest) ((MerchantRequest) new MerchantRequest<>(this).setCall(EComServiceHolder.getService().queryPoiSurvey(Long.parseLong(findFeedbackId), 11)).setSuccessListener(new SuccessCallback2<PoiSurvey>() {
                                @Override
                                public void onSuccess(@NonNull PoiSurvey poiSurvey) {
                                    AccountActivity.this.surveyUrl = poiSurvey.getSurveyUrl();
                                }
                            })).setErrorListener(new ErrorCallback3<ApiResponse.Error>() {
                                @Override
                                public void onFail(@Nullable ApiResponse.Error error) {
                                    if (error != null) {
                                        LogUtils8.debug(error.getMessage());
                                    }
                                }

                                @Override
                                public void onError(Throwable th) {
                                    LogUtils8.debug(th.getMessage());
                                }
                            })).execute();
                        }
                    } catch (JSONException e) {
                        LogUtils8.debug(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Starts two independent asynchronous loads, the basic-info request and, when the presenter
     * exists, the third-party bind lookup; neither waits for the other.
     */
    private void loadAccountInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AccountActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3475332)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3475332);
            return;
        }
        AgreementText.getMeishiService().getAccountBasicInfo().enqueue(new NetworkCallback4<DataResponse<AccountInfo>>() {
            @Override
            public void onFailure(Call<DataResponse<AccountInfo>> call, Throwable th) {
                AccountActivity.this.showCachedAccount();
            }

            @Override
            public void onResponse(Call<DataResponse<AccountInfo>> call, Response<DataResponse<AccountInfo>> response) {
                // A missing response, body or resp, or a code other than 200, falls back to cached
                // values, as does a network failure. Example: code 500 shows the cached login and
                // account type.
                if (response == null || response.body() == null || response.body().getResp() == null || response.body().getResp().getCode() != 200) {
                    AccountActivity.this.showCachedAccount();
                } else {
                    AccountActivity.this.showAccountInfo(response.body().getData());
                }
            }
        });
        BasePresenter2 basePresenter2 = this.thirdBindPresenter;
        if (basePresenter2 != null) {
            basePresenter2.bindThirdInfo(UserManager.getInstance().getToken());
        }
    }

    /**
     * A null info object changes nothing. Otherwise the phone is normalized first: null or the
     * string 0 becomes empty, so the mobile row shows nothing and the empty value is what gets
     * passed on to UserManager.
     */
    private void showAccountInfo(AccountInfo accountInfo) {
        Object[] objArr = {accountInfo};
        ChangeQuickRedirect changeQuickRedirect = AccountActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5136040)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5136040);
        } else if (accountInfo != null) {
            if (accountInfo.getPhone() == null || accountInfo.getPhone().equals("0")) {
                accountInfo.setPhone("");
            }
            this.userTypeText.setText(accountInfo.getType());
            // An empty login from the server falls back to the cached login.
            if (TextUtils.isEmpty(accountInfo.getLogin())) {
                this.userNameText.setText(UserManager.getInstance().getLogin());
            } else {
                this.userNameText.setText(accountInfo.getLogin());
            }
            this.rebindMobileItem.setRightText(accountInfo.getPhone());
            this.nameItem.setRightText(accountInfo.getName());
            // Passes the info, including any normalized phone, to UserManager.updateAccountInfo
            // with the application context.
            UserManager.getInstance().updateAccountInfo(AppEnvironment2.getApplication(), accountInfo);
        }
    }

    /**
     * Fallback that fills only the name and account type from UserManager; the phone and name rows
     * keep whatever they showed before.
     */
    private void showCachedAccount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AccountActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8431091)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8431091);
            return;
        }
        this.userNameText.setText(UserManager.getInstance().getLogin());
        this.userTypeText.setText(UserManager.getInstance().getAccountType());
    }

    /**
     * Fetches the WeChat bind status; z reaches updateWechatBindUi on success and on both failure
     * paths, and is true only when called from the bind presenter's showEmpty callback.
     */
    private void loadWechatBindStatus(boolean z) {
        Object[] objArr = {new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = AccountActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12987660)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12987660);
            return;
        }
        ((MerchantRequest) ((MerchantRequest) new MerchantRequest<>(this).setCall(AgreementText.getMeishiService().getAccountBindStatus()).setSuccessListener(new SuccessCallback2<WeChatBindStatus>() {
            @Override
            public void onSuccess(@NonNull WeChatBindStatus weChatBindStatus) {
                AccountActivity.this.applyWechatBindStatus(weChatBindStatus);
                AccountActivity.this.updateWechatBindUi(z);
            }
        })).setErrorListener(new ErrorCallback3<ApiResponse.Error>() {
            @Override
            public void onFail(@Nullable ApiResponse.Error error) {
                // A failed request keeps binding enabled, the same result as a NOT_BIND status.
                AccountActivity.this.bindEnabled = true;
                AccountActivity.this.updateWechatBindUi(z);
            }

            @Override
            public void onError(Throwable th) {
                AccountActivity.this.bindEnabled = true;
                AccountActivity.this.updateWechatBindUi(z);
            }
        })).execute();
    }

    private void applyWechatBindStatus(WeChatBindStatus weChatBindStatus) {
        Object[] objArr = {weChatBindStatus};
        ChangeQuickRedirect changeQuickRedirect = AccountActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15432277)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15432277);
            return;
        }
        // Example: null, an empty string or NOT_BIND gives true; any other status string gives
        // false.
        if (weChatBindStatus == null || TextUtils.isEmpty(weChatBindStatus.getWeChatBindStatus()) || TextUtils.equals("NOT_BIND", weChatBindStatus.getWeChatBindStatus())) {
            this.bindEnabled = true;
        } else {
            this.bindEnabled = false;
        }
    }

    private void refreshWechatBindStatus() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AccountActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14477610)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14477610);
        } else {
            // Reloads without the post-bind step, so no success dialog or extra lookup follows.
            loadWechatBindStatus(false);
        }
    }

    /**
     * Sets the action text and badge from bindEnabled and wechatBound, then runs the post-bind
     * step only when z is true.
     */
    private void updateWechatBindUi(boolean z) {
        Object[] objArr = {new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = AccountActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 670931)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 670931);
            return;
        }
        // Three cases: bindEnabled false hides both views; bindEnabled with wechatBound shows the
        // follow text without a badge; bindEnabled alone shows the unbound badge and the bind
        // text. Example: a NOT_BIND status after a lookup that found a WECHAT entry gives the
        // second case.
        if (!this.bindEnabled) {
            this.wechatActionText.setVisibility(View.GONE);
            this.wechatBadge.setVisibility(View.GONE);
        } else if (this.wechatBound) {
            this.wechatBadge.setVisibility(View.GONE);
            this.wechatActionText.setVisibility(View.VISIBLE);
            this.wechatActionText.setText(getResources().getString(R.string.user_biz_account_follow));
        } else {
            this.wechatBadge.setVisibility(View.VISIBLE);
            this.wechatBadge.setBadgeText("未绑定");
            this.wechatActionText.setVisibility(View.VISIBLE);
            this.wechatActionText.setText(getResources().getString(R.string.user_biz_account_bind));
        }
        // Post-bind step: while binding is still enabled, a dialog that cannot be cancelled offers
        // the guide page; otherwise the third-party lookup runs again, which ends in a status
        // refresh with z false, so this step does not repeat.
        if (z) {
            if (this.bindEnabled) {
                new BaseDialog.Builder<>().setMessage("微信绑定成功").addButtonText("去绑定公众号", 1, new BaseDialog.ButtonClickListener() {
                    @Override
                    public void onClick4(BaseDialog baseDialog) {
                        UriRouter.openUriString(AccountActivity.this, AccountActivity.getBizGuideUrl());
                    }
                }).setCanceledOnTouchOutside(false).setCancelable3(false).create().show(this);
            } else {
                BasePresenter2 basePresenter2 = this.thirdBindPresenter;
                if (basePresenter2 != null) {
                    basePresenter2.bindThirdInfo(UserManager.getInstance().getToken());
                }
            }
        }
    }

    /**
     * Static builder for the guide page address; the query carries poiid from UiUtils2.getPoiId()
     * and accountid from AppShellGlobal.getSessionId(), joined by plain string concatenation
     * without URL encoding.
     */
    public static String getBizGuideUrl() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AccountActivity.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect, 1089077) ? (String) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect, 1089077) : "https://ecom.example/emis/dailyops/guide?poiid=" + UiUtils2.getPoiId() + "&accountid=" + AppShellGlobal.getSessionId();
    }

    /**
     * Click handler set on the logout text in onCreate; it only logs the click and asks for
     * confirmation, and doLogout runs only from the positive button.
     */
    @SuppressLint("InlinedApi")
    public void logout(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = AccountActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10560960)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10560960);
            return;
        }
        MerchantStatistics.writeClickTag("b_merchant_so8tpq6w_mc", "c_6s14fcog");
        MTAlertDialog.Builder builder = new MTAlertDialog.Builder(this);
        builder.setTitle("退出登录").setMessage("确定要退出登录吗？").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                AccountActivity.this.doLogout();
            }
        }).setNegativeButton("取消", null);
        builder.showPlain();
    }

    /**
     * Shows the progress dialog before anything else so the later paths can hide it. With an empty
     * app signature the server request is skipped and the session is cleared directly; otherwise
     * clearing waits for the unbind request to succeed.
     */
    private void doLogout() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AccountActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7565298)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7565298);
            return;
        }
        showProgressDialog("正在退出");
        // Declared final so the anonymous request callbacks can capture it for trackLogout.
        final String appSignature = AppEnvironment2.getAppSignature();
        if (!TextUtils.isEmpty(appSignature)) {
            ((MerchantRequest) ((MerchantRequest) new MerchantRequest<>(this).setCall(ServiceLocator3.getService().unbindTokenV2(appSignature, SharkPushManager.getUnionId())).setSuccessListener(new SuccessCallback2<String>() {
                @Override
                public void onSuccess(@NonNull String str) {
                    // On success the event is reported with logout_success true before the local
                    // session is cleared.
                    AccountActivity.this.trackLogout(true, appSignature);
                    AccountActivity.this.clearLocalSession();
                }
            })).setLoadingListener(new CompletionListener() {
                @Override
                public void onComplete() {
                    AccountActivity.this.hideProgressDialog();
                    AccountActivity.this.trackLogout(false, appSignature);
                    ToastUtils8.showLongToast(AccountActivity.this, "退出失败，请重试");
                }
            })).execute();
        } else {
            clearLocalSession();
        }
    }

    /**
     * Hides the progress dialog that doLogout showed, on both the success and the no-signature
     * paths, then registers merchant_logout with a page session whose args carry my_account true
     * and finishes this activity.
     */
    private void clearLocalSession() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AccountActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1512088)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1512088);
            return;
        }
        hideProgressDialog();
        PageSession pageSession = new PageSession();
        Bundle bundle = new Bundle();
        bundle.putBoolean("my_account", true);
        pageSession.args = bundle;
        RouteDispatcher.register("merchant_logout", pageSession);
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect = AccountActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15918315)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15918315);
            return;
        }
        // Views are looked up first, because the listeners and presenter callbacks set up below
        // read these fields.
        super.onCreate(bundle);
        setTitleText(getString(R.string.biz_more_account_title));
        this.nameItem = (AccountItemView) findViewById(R.id.reset_name);
        this.rebindMobileItem = (AccountItemView) findViewById(R.id.account_rebind_mobile);
        this.passwordItem = (AccountItemView) findViewById(R.id.reset_pw);
        this.cancellationItem = (AccountItemView) findViewById(R.id.account_cancellation);
        this.userNameText = (TextView) findViewById(R.id.user_tv_user_name);
        this.userNameText.getPaint().setFakeBoldText(true);
        this.userTypeText = (TextView) findViewById(R.id.user_tv_user_type);
        this.wechatActionText = (TextView) findViewById(R.id.l_vx_desc);
        this.wechatLabelText = (TextView) findViewById(R.id.select_label2);
        this.wechatBadge = (MTBadgeView) findViewById(R.id.bubble_text2);
        this.wechatContentText = (TextView) findViewById(R.id.select_content2);
        this.wechatLayout = findViewById(R.id.wx_layout);
        this.changeAccountText = (TextView) findViewById(R.id.tv_change_account);
        this.nationAuthView = (AccountNationAuthBindView) findViewById(R.id.account_bind_nation_auth_view);
        this.evaluationText = (TextView) findViewById(R.id.user_biz_use_evaluation);
        AccountItemView accountItemView = (AccountItemView) findViewById(R.id.user_st_change_biz);
        List<Integer> accountTypes = com.meituan.epassport.base.datastore.a.g();
        // An empty list (as ListUtils3.isEmpty judges it) or one without the value 2 hides the
        // change-business row; otherwise the row is shown and opens the checkout screen.
        if (ListUtils3.isEmpty(accountTypes) || !accountTypes.contains(2)) {
            accountItemView.setVisibility(View.GONE);
        } else {
            accountItemView.setVisibility(View.VISIBLE);
            accountItemView.setRowClickListener(this::onBizCheckoutClick);
        }
        ((TextView) findViewById(R.id.user_biz_logout)).setOnClickListener(this::logout);
        // Listeners are attached before the presenters exist; this works because the handlers read
        // the presenter fields only when clicked.
        initListener();
        UserManager.getInstance().prepareHost();
        initPresenters();
        // Started here so that surveyUrl can arrive before the feedback link is tapped.
        loadFeedbackSurvey();
        // Default labels for the unbound state; the bind lookup started in onResume replaces them.
        this.wechatLabelText.setText("绑定微信");
        this.wechatContentText.setText("去绑定");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("biz_acct_id", UserManager.getInstance().getAccountId());
        hashMap.put("poi_id", UserManager.getInstance().getPoiId());
        // The page view carries both the account id and the POI id from UserManager.
        MerchantStatistics.writePageView("merchant", this, "c_merchant_jwp6lkqc", hashMap);
    }

    private void onBizCheckoutClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = AccountActivity.changeQuickRedirect;
        // The same patch check as the other methods, with the two branches in the opposite order.
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10792384)) {
            openBizCheckout();
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10792384);
        }
    }

    private void openBizCheckout() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AccountActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 792779)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 792779);
            return;
        }
        MerchantStatistics.writeClickTag("b_merchant_4h61uzri_mc", "c_6s14fcog");
        startActivity(new Intent(this, AccountBizCheckoutActivity.class));
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AccountActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4839533)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4839533);
            return;
        }
        // Releases the bind and unbind presenters and the auth view's presenters, and clears the
        // password-change listener so the static registry no longer holds a listener bound to this
        // activity.
        super.onDestroy();
        this.wechatBindPresenter.onDestroy();
        this.wechatUnbindPresenter.onDestroy();
        this.nationAuthView.destroyPresenters();
        SingletonRegistry.clearPasswordChangeListener();
    }

    @Override
    public void onPause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AccountActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13019417)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13019417);
            return;
        }
        // Pauses the bind and unbind presenters and the auth view's presenters.
        super.onPause();
        this.wechatBindPresenter.onPause();
        this.wechatUnbindPresenter.onPause();
        this.nationAuthView.pausePresenters();
    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AccountActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11155078)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11155078);
            return;
        }
        // Page info is set before super.onResume; account info and the bind lookup are then
        // reloaded on every resume, so changes made on pages opened from this screen show up on
        // return.
        MerchantStatistics.setPageInfo("merchant", this, "c_6s14fcog");
        super.onResume();
        loadAccountInfo();
        this.wechatBindPresenter.onResume();
    }

    @Override
    public int getContentViewLayoutId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AccountActivity.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9291840) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9291840)).intValue() : com.meituan.android.paladin.a.d(R.layout.user_biz_more_account);
    }
}
