/*
 * Runs the merchant notification settings screen. Local reminder toggles (no-disturb, sound,
 * vibration, software decoding, ticket printing) are read from the setting service at creation,
 * and each toggle change is passed to DelegateUtils; server-side settings are fetched and saved
 * through MerchantRequest calls. onCreate wires the toggles, then starts three chains: the
 * nightOpen setting for no-disturb, the WeChat binding status and the kpVoice broadcast switch.
 * onResume reloads the voicePush list into settingModels and rebuilds the voice summary, which
 * reportKpVoice also refreshes after a broadcast change. The WeChat chain sets bindEnabled and
 * wechatBound, and setupWechatClick reads wechatBound to decide what the row's click does.
 */
package com.sankuai.merchant.business.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.epassport.thirdparty.bindthirdinfo.ThirdBindInfo;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.setting.data.KPVoiceModel;
import com.sankuai.merchant.business.setting.data.SettingModel;
import com.sankuai.merchant.platform.base.util.PrinterHelper;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;
import com.sankuai.merchant.platform.fast.widget.MTSettingView;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.protocol.setting.IMerchantSettingService;
import com.sankuai.merchant.user.AccountActivity;
import com.sankuai.merchant.user.UserManager;
import com.sankuai.merchant.user.data.WeChatBindStatus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import unnamed.AppEnvironment2;
import unnamed.BasePresenter2;
import unnamed.BizServiceHolder;
import unnamed.CompletionListener;
import unnamed.AgreementText;
import unnamed.DelegateUtils;
import unnamed.ErrorCallback3;
import unnamed.ListUtils3;
import unnamed.LogUtils8;
import unnamed.MerchantStatistics;
import unnamed.NewPhoneView;
import unnamed.NotificationSettingHelper;
import unnamed.PageLoadView;
import unnamed.HomepageApiHolder;
import unnamed.ServiceLocator2;
import unnamed.ShieldLogger;
import unnamed.SuccessCallback2;
import unnamed.ThirdBindCallback;
import unnamed.ThirdPartyBindPresenter;
import unnamed.TokenReporter;
import unnamed.ToastUtils8;
import unnamed.UiUtils2;
import unnamed.UriRouter;
import unnamed.UserAccount;
import unnamed.ViewUtils6;
import unnamed.WeChatLoginPresenter;

/**
 * Lifecycle calls are forwarded to wechatPresenter, which exists only after showWechatBindView has
 * run with bindEnabled true.
 */
public class NotificationSettingActivity extends BaseActivity implements View.OnClickListener {
    public MTSettingView disturbView;
    public MTSettingView soundView;
    public MTSettingView shakeView;
    public MTSettingView voiceView;
    public MTSettingView wechatSettingView;
    /**
     * Holds the WeChatLoginPresenter built in showWechatBindView and is null until then, so every
     * use checks for null first.
     */
    public NewPhoneView wechatPresenter;
    public View wechatLayout;
    public MTSettingView audioSoftView;
    public MTSettingView printTicketView;
    public LinearLayout receiveNotificationLayout;
    public MTSettingView dialectView;
    public MTSettingView broadcastView;
    /**
     * Last voicePush list from loadPushSettings; it is null until the first successful load, and
     * refreshVoiceSummary reads it.
     */
    public List<SettingModel> settingModels;
    public MTSettingView cloudSpeakerView;
    public TextView paymentVoiceText;
    /**
     * Set true once the third-party info holds a WECHAT entry or the login presenter reports
     * showEmpty. It is read only when setupWechatClick builds a listener, so a change takes effect
     * only after setupWechatClick runs again.
     */
    public boolean wechatBound = false;
    /**
     * Starts true and is cleared only when the bind status carries a value other than NOT_BIND;
     * request failures reset it to true, so the bind row shows when the status is unknown.
     */
    public boolean bindEnabled = true;
    public BasePresenter2 thirdPartyPresenter;
    public MTSettingView optimizationView;

    static {
        com.meituan.android.paladin.a.c(3508377116638677451L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_more_setting);

        initViews();
        IMerchantSettingService settingService = ServiceLocator2.getSettingService();
        // With no setting service, sound, vibration and no-disturb show as on and software
        // decoding as off, the same values each getBoolean call uses as its default.
        soundView.setChecked(settingService == null || settingService.getBoolean(
                "merchant_sound_remind", true));
        shakeView.setChecked(settingService == null || settingService.getBoolean(
                "merchant_vibrate_remind", true));
        audioSoftView.setChecked(settingService != null && settingService.getBoolean(
                "merchant_software_decoding_broadcast", false));
        // Highlights the word 收款 in the payment announcement description with the red colour
        // resource.
        paymentVoiceText.setText(ViewUtils6.highlightText(AppEnvironment2.getApplication(), getString(R.string.biz_more_payment_announcement_desc), "收款", R.color.color_CD0000));

        disturbView.setChecked(settingService == null
                || settingService.getBoolean("merchant_no_disturb", true));

        disturbView.setOnToggleClick(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Each toggle passes its setting key and "1" or "0" for the new state to
                // DelegateUtils.containsIgnoreCase.
                DelegateUtils.containsIgnoreCase("merchant_no_disturb", checked ? "1" : "0");
                // Only no-disturb also goes through handleToggle, which may ask for confirmation
                // before saving to the server; the token is reported afterwards.
                handleToggle(disturbView,checked);
                TokenReporter.reportTokenIfLoggedIn(NotificationSettingActivity.this);
            }
        });

        soundView.setOnToggleClick(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                DelegateUtils.containsIgnoreCase("merchant_sound_remind", checked ? "1" : "0");
            }
        });

        shakeView.setOnToggleClick(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                DelegateUtils.containsIgnoreCase("merchant_vibrate_remind", checked ? "1" : "0");
            }
        });

        audioSoftView.setOnToggleClick(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                DelegateUtils.containsIgnoreCase("merchant_software_decoding_broadcast", checked ? "1" : "0");
            }
        });

        // The ticket printing row is made visible and wired only when
        // PrinterHelper.isWangposDevice returns true; otherwise it keeps its layout visibility and
        // gets no listener.
        if (PrinterHelper.isWangposDevice()) {
            printTicketView.setVisibility(View.VISIBLE);
            printTicketView.setChecked(settingService == null || settingService.getBoolean("merchant_print", true));
            printTicketView.setOnToggleClick(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    DelegateUtils.containsIgnoreCase("merchant_print", checked ? "1" : "0");
                }
            });
        }

        // Without a user service the screen closes before any network request, because the
        // nightOpen call needs the token.
        UserAccount accountInfo = AppEnvironment2.getUserService();
        if(accountInfo == null){
            NotificationSettingActivity.this.finish();
            return;
        }
        String token = accountInfo.getToken();

        // 免打扰
        new MerchantRequest<List<SettingModel>>(this).setCall(BizServiceHolder.getBizService().getPushSetting(token, "nightOpen"))
                .setSuccessListener(new SuccessCallback2<List<SettingModel>>() {
                    @Override
                    public void onSuccess(@NonNull List<SettingModel> settingModels) {
                        // Only the first nightOpen entry is used. Its type goes into disturbView's
                        // tag for handleToggle to send, and set > 0 checks the toggle and is
                        // passed on under the no-disturb key; for example, set 1 gives checked and
                        // "1".
                        if(!ListUtils3.isEmpty(settingModels)){
                            SettingModel model = settingModels.get(0);
                            disturbView.setTag(model.getType());
                            disturbView.setChecked(model.getSet() > 0);
                            DelegateUtils.containsIgnoreCase("merchant_no_disturb", model.getSet() > 0 ? "1" : "0");
                        }
                    }
                }).execute();
        // true makes applyWechatBindingUi take the showWechatBindView branch on this first load.
        loadWechatBindStatus(true);

        // 获取播报开关
        loadKpVoice();
    }

    /**
     * Reads the push setting type that the nightOpen response left in the view's tag. Turning on
     * saves "1" at once. Turning off opens a confirmation dialog: cancel puts the toggle back on
     * and confirm saves "0". The click tag is written straight after the dialog is shown, before
     * the user answers.
     */
    private void handleToggle(MTSettingView view, boolean checked) {
        final String type = (String) view.getTag();
        if (!checked) {
            MTAlertDialog.Builder builder = new MTAlertDialog.Builder(NotificationSettingActivity.this);
            builder.setMessage(getString(R.string.biz_more_push_setting_close_tips));
            builder.setNegativeButton(R.string.biz_more_push_setting_close_cancel, (dialog, which) -> {
                // The dialog only appears after the switch went off, so cancelling has to check it
                // again.
                view.setChecked(true);
            });
            builder.setPositiveButton(R.string.biz_more_push_setting_close_confirm, (dialog, which) -> {
                savePushSetting(type, "0");
            });
            builder.showWithTransition(false);
        } else {
            savePushSetting(type, "1");
        }
        MerchantStatistics.writeClickTag("b_merchant_rlwm3ksl_mc", "c_926me4yy");
    }

    private void savePushSetting(String type, String value) {
        // No success or error listener is attached, so the result of the save never changes the
        // toggle.
        new MerchantRequest<>().setCall(HomepageApiHolder.getService().savePushSetting(AppEnvironment2.getToken(), "" + type, value)).execute();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.l_push_setting){
            PushSettingActivity.start(NotificationSettingActivity.this, getString(R.string.biz_more_push_setting_title), "push");
            MerchantStatistics.writeClickTag("b_merchant_zxrs0bua_mc", "c_926me4yy");
        } else if(v.getId() == R.id.l_voice_setting){
            PushSettingActivity.start(NotificationSettingActivity.this, getString(R.string.biz_more_voice_setting_title), "voicePush");
            MerchantStatistics.writeClickTag("b_merchant_e9m9szae_mc", "c_926me4yy");
        } else if (v.getId() == R.id.l_receive_notification) {
            MerchantStatistics.writeClickTagWithParams("b_merchant_9gqxulos_mc", buildNotificationParams(), "c_926me4yy");
            // The system notification settings open only when ViewUtils6.isLoggedIn returns false,
            // the same condition under which updateReceiveNotification shows this row.
            if (!ViewUtils6.isLoggedIn(this)) {
                ViewUtils6.openNotificationSettings(this);
            }
        } else if (v.getId() == R.id.l_dialect_voice_setting) {
            Intent intent = new Intent(this, DialectSettingActivity.class);
            startActivity(intent);
            MerchantStatistics.writeClickTag("b_merchant_rk9rqva7_mc", "c_926me4yy");
        } else if (v.getId() == R.id.l_bind_cloud_speaker) {
            StringBuilder sb = new StringBuilder();
            // Chooses the test or the production speaker-management page from
            // AppEnvironment2.isInternalEnabled and opens it through UriRouter.
            if (AppEnvironment2.isInternalEnabled()) {
                sb.append("https://ecom.test.merchant.example").append("/kdb-app/speaker-management");
            } else {
                sb.append("https://ecom.merchant.example").append("/kdb-app/speaker-management");
            }
            UriRouter.openUriDefault(getApplicationContext(), Uri.parse(sb.toString()));
        } else if (v.getId() == R.id.l_notification_setting_optimization) {
            ShieldLogger.instance.logVerbose("NotificationSettingActivity","我要去优化通知了！");
            UriRouter.openUriDefault(NotificationSettingActivity.this, Uri.parse("merchant://e.merchant.example/notification_op_page"));
            MerchantStatistics.writeClickTagWithParams("b_merchant_1j5wyrwp_mc", buildAnalyticsParams(), "c_926me4yy");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // wechatPresenter stays null unless showWechatBindView created it, so each lifecycle hook
        // checks it before forwarding.
        if (wechatPresenter != null) {
            wechatPresenter.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (wechatPresenter != null) {
            wechatPresenter.onPause();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        MerchantStatistics.setPageInfo("merchant", this, "c_926me4yy");
        super.onResume();
        if (wechatPresenter != null) {
            wechatPresenter.onResume();
        }
        // Reloads the voicePush summary and the optimization label each time the screen returns to
        // the foreground, so changes made on the pages it opens show up.
        loadPushSettings();
        updateOptimizationText();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The receive-notification row and the dialect label are refreshed on every start.
        updateReceiveNotification();
        IMerchantSettingService settingService = ServiceLocator2.getSettingService();
        // A missing setting service gives an empty name, and an empty stored value is logged. Both
        // fall back to the default voice label, so the check below always finds text.
        String dialectName = settingService != null ? settingService.getString("merchant_language_mode", "默认语音") : "";
        if (TextUtils.isEmpty(dialectName)) {
            LogUtils8.debugWithFormat("%s, %s", "NotificationSettingActivity", "!!! dialectName is empty, please verify seriously !!!");
            dialectName = "默认语音";
        }
        if (!TextUtils.isEmpty(dialectName))
            dialectView.setMoreText(dialectName, true);
    }

    private void initViews() {
        // Binds views by id. pushSettingView is only needed here to attach the click listener, so
        // it stays a local.
        disturbView = findViewById(R.id.l_push_disturb);
        soundView = findViewById(R.id.l_push_sound);
        shakeView = findViewById(R.id.l_push_shake);
        MTSettingView pushSettingView = findViewById(R.id.l_push_setting);
        voiceView = findViewById(R.id.l_voice_setting);
        wechatSettingView = findViewById(R.id.l_vx_setting);
        wechatLayout = findViewById(R.id.layout_wx);
        dialectView = findViewById(R.id.l_dialect_voice_setting);
        audioSoftView = findViewById(R.id.l_push_audio_soft);
        printTicketView = findViewById(R.id.l_print_small_ticket);
        receiveNotificationLayout = findViewById(R.id.l_receive_notification);
        broadcastView = findViewById(R.id.l_broadcast_related);
        paymentVoiceText = findViewById(R.id.t_payment_voice_reminder);
        optimizationView = findViewById(R.id.l_notification_setting_optimization);

        // Writes the optimization row's view tag on each creation, with the same poi and account
        // params its click tag uses.
        MerchantStatistics.writeViewTagWithParams("b_merchant_1j5wyrwp_mv", buildAnalyticsParams(), "c_926me4yy");

        cloudSpeakerView = findViewById(R.id.l_bind_cloud_speaker);


        pushSettingView.setOnClickListener(this);
        voiceView.setOnClickListener(this);
        receiveNotificationLayout.setOnClickListener(this);
        dialectView.setOnClickListener(this);
        optimizationView.setOnClickListener(this);

        // The listener goes on the inner toggle button, not the row. It reads
        // broadcastView.isChecked at click time and sends 1 or 0 to reportKpVoice and to the click
        // tag.
        broadcastView.getToggleButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportKpVoice(broadcastView.isChecked() ? 1 : 0);
                MerchantStatistics.writeClickTagWithParams("b_merchant_540xh872_mc", buildDisturbParams(broadcastView.isChecked() ? 1 : 0), "c_merchant_fu2iwmiq");
            }
        });

        cloudSpeakerView.setOnClickListener(this);
    }

    /**
     * Builds the poi_id and biz_acct_id map shared by the optimization row's view and click tags.
     */
    private Map<String, Object> buildAnalyticsParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("poi_id", UiUtils2.getPoiId());
        String bizAcctId = UserManager.getInstance().getAccountId();
        params.put("biz_acct_id", bizAcctId);
        return params;
    }

    private void updateOptimizationText(){
        // Shows the no-need label only when the helper reports optimized and no remaining
        // optimization item; any other combination shows the need label.
        if(NotificationSettingHelper.INSTANCE.isOptimized(this) && !NotificationSettingHelper.INSTANCE.hasOptimizationItem(this)){
            optimizationView.setText(getString(R.string.notification_setting_optimization_no_need));
        } else {
            optimizationView.setText(getString(R.string.notification_setting_optimization_need));
        }
    }

    /**
     * usage_status carries 1 or 0 for the broadcast switch, next to the account id.
     */
    private Map<String, Object> buildDisturbParams(int disturb) {
        Map<String, Object> params = new HashMap<>();
        params.put("usage_status", disturb);
        String bizAcctId = UserManager.getInstance().getAccountId();
        params.put("biz_acct_id", bizAcctId);
        return params;
    }

    /**
     * Puts the AppShellGlobal session id under accountid for the WeChat row's tags.
     */
    @NotNull
    private Map<String, Object> buildAccountParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("accountid", AppShellGlobal.getSessionId());
        return params;
    }

    /**
     * With bindEnabled, builds two presenters. ThirdPartyBindPresenter asks for binding info with
     * the user token and sets wechatBound through checkWechatBinding. WeChatLoginPresenter, on
     * showEmpty, marks WeChat bound and reloads the status with false, which leads to
     * showWechatUnbindDialog. The row gets the not-bound labels whatever the later results; only
     * its click behaviour changes, through setupWechatClick. Without bindEnabled the WeChat layout
     * is hidden.
     */
    private void showWechatBindView() {
        if (bindEnabled) {
            thirdPartyPresenter = new ThirdPartyBindPresenter(new ThirdBindCallback() {
                @Override
                public void showLoading() {

                }

                @Override
                public void hideLoading() {

                }

                @Override
                public void onBindSuccess(ThirdBindInfo info) {
                    checkWechatBinding(info);
                    setupWechatClick();
                }

                @Override
                public void onBindError(Throwable e) {
                    // A failed lookup counts as not bound, so the row's click goes to
                    // wechatPresenter.showToast.
                    wechatBound = false;
                    setupWechatClick();
                }

                @Override
                public FragmentActivity getFragmentActivity() {
                    return NotificationSettingActivity.this;
                }
            });
            thirdPartyPresenter.bindThirdInfo(UserManager.getInstance().getToken());
            wechatPresenter = new WeChatLoginPresenter(new PageLoadView() {
                @Override
                public void showEmpty() {
                    wechatBound = true;
                    setupWechatClick();
                    // false routes the reloaded status to showWechatUnbindDialog instead of
                    // rebuilding the bind view.
                    loadWechatBindStatus(false);
                }

                @Override
                public void showError(Throwable tr) {
                    wechatBound = false;
                    ToastUtils8.show(NotificationSettingActivity.this, "微信绑定失败");
                }

                @Override
                public void showLoading() {

                }

                @Override
                public void hideLoading() {

                }

                @Override
                public void setLoading(boolean refreshing) {

                }

                @Override
                public void hideLoading2() {

                }

                @Override
                public FragmentActivity getFragmentActivity() {
                    return NotificationSettingActivity.this;
                }
            });
            wechatSettingView.setBubbleText("未绑定");
            wechatSettingView.setMoreText("去绑定", true);
            wechatLayout.setVisibility(View.VISIBLE);
            MerchantStatistics.writeViewTagWithParams("b_merchant_s48h2ymp_mv", buildAccountParams(), "c_926me4yy");
        } else {
            wechatLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reached after showEmpty. While bindEnabled is still true, it shows a dialog with
     * outside-touch cancelling off and setCancelable3(false), whose one button opens the guide
     * URL. Otherwise it shows an informational dialog and hides the WeChat layout.
     */
    private void showWechatUnbindDialog() {
        if (bindEnabled) {
            new BaseDialog.Builder<>().setMessage("微信绑定成功").addButtonText("去绑定公众号", 1, new BaseDialog.ButtonClickListener() {
                @Override
                public void onClick4(BaseDialog dialog) {
                    UriRouter.openUriString(NotificationSettingActivity.this, AccountActivity.getBizGuideUrl());
                }
            })
                    .setCanceledOnTouchOutside(false)
                    .setCancelable3(false).create().show(this);
        } else {
            new BaseDialog.Builder<>().setTitle("绑定成功").setMessage("在【门店助手】公众号内，您将收到门店差评提醒、结算打款等重要消息").addButtonText("好的", 1, null).create()
                    .show(NotificationSettingActivity.this);
            wechatLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the listener from wechatBound at call time. Bound opens the guide URL; not bound
     * hands the token to wechatPresenter.showToast when a presenter exists. Both branches write
     * the same click tag.
     */
    private void setupWechatClick() {
        View.OnClickListener clickListener = wechatBound
                ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UriRouter.openUriString(NotificationSettingActivity.this, AccountActivity.getBizGuideUrl());
                MerchantStatistics.writeClickTagWithParams("b_merchant_s48h2ymp_mc", buildAccountParams(), "c_926me4yy");
            }
        }
                : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wechatPresenter != null) {
                    wechatPresenter.showToast(UserManager.getInstance().getToken());
                }
                MerchantStatistics.writeClickTagWithParams("b_merchant_s48h2ymp_mc", buildAccountParams(), "c_926me4yy");
            }
        };

        wechatSettingView.setOnClickListener(clickListener);
    }

    private HashMap<String, Object> buildNotificationParams() {
        // Unlike the other param builders, this one puts biz_acct_id inside a nested custom map
        // next to poi_id.
        HashMap<String, Object> params = new HashMap<>(2);
        Map<String, Object> custom = new HashMap<>(1);
        String bizAcctId = UserManager.getInstance().getAccountId();
        custom.put("biz_acct_id", bizAcctId);
        params.put("poi_id", UiUtils2.getPoiId());
        params.put("custom", custom);
        return params;
    }

    /**
     * 获取当前门店的播报设置情况
     */
    private void loadKpVoice() {
        // With no token the request is skipped and the broadcast toggle keeps its layout state.
        final String token = AppEnvironment2.getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        new MerchantRequest<KPVoiceModel>(this)
                .setCall(BizServiceHolder.getBizService().getKpVoice(token))
                .setSuccessListener(new SuccessCallback2<KPVoiceModel>() {
                    @Override
                    public void onSuccess(@NonNull KPVoiceModel kpVoiceModel) {
                        // Only kpVoice 1 counts as on; any other value turns the toggle off and
                        // logs usage_status 0.
                        if (kpVoiceModel.getKpVoice() == 1) {
                            broadcastView.setChecked(true);
                        } else {
                            broadcastView.setChecked(false);
                        }
                        MerchantStatistics.writeViewTagWithParams("b_merchant_540xh872_mv", buildDisturbParams(kpVoiceModel.getKpVoice() == 1 ? 1 : 0), "c_merchant_fu2iwmiq");
                    }
                }).setLoadingListener(new CompletionListener() {
            @Override
            public void onComplete() {
                LogUtils8.debugWithFormat("NotificationSettingActivity", "播报相关getKpVoice失败");
                broadcastView.setChecked(false);
                MerchantStatistics.writeViewTagWithParams("b_merchant_540xh872_mv", buildDisturbParams(0), "c_merchant_fu2iwmiq");
            }
        }).execute();
    }


    /**
     * 上报播报设置情况
     *
     * @param value 1为打开，0为关闭
     */
    private void reportKpVoice(final int value) {
        // With no token nothing is sent and the toggle keeps its clicked state. Otherwise kpVoice,
        // poiId and token go out as one map.
        final String token = AppEnvironment2.getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("kpVoice", value);
        params.put("poiId", UiUtils2.getPoiId());
        params.put("token", token);
        new MerchantRequest<Object>(this)
                .setCall(BizServiceHolder.getBizService().reportKPVoice(params))
                .setSuccessListener(new SuccessCallback2<Object>() {
                    @Override
                    public void onSuccess(@NonNull Object o) {
                        // Turning broadcast off resets the voice row to the set-up prompt. Turning
                        // it on lists every cached voicePush item (refreshVoiceSummary with true),
                        // or reloads them when nothing is cached yet.
                        if (value == 0) {
                            voiceView.setMoreText("去设置", true);
                        } else {
                            if (settingModels != null && settingModels.size() > 0) {
                                //本地有数据
                                refreshVoiceSummary(true);
                            } else {
                                loadPushSettings();
                            }
                        }
                        LogUtils8.debugFormat("NotificationSettingActivity", "播报相关reportKPVoice" + value + o.toString());
                    }
                }).setLoadingListener(new CompletionListener() {
            @Override
            public void onComplete() {
                // Shows the failure text for the attempted value and sets the toggle to the
                // opposite of value; for example, value 1 leaves it unchecked.
                ToastUtils8.show(NotificationSettingActivity.this, value == 1 ? "开启失败" : "关闭失败");
                LogUtils8.debugWithFormat("NotificationSettingActivity", "播报相关reportKPVoice失败");
                broadcastView.setChecked(value != 1);
            }
        }).execute();
    }


    /**
     * 获取推送设置的摘要信息
     */
    private void loadPushSettings() {
        // Caches the voicePush list in settingModels and shows only its enabled items; a failed or
        // errored call shows the set-up prompt instead.
        String token = AppEnvironment2.getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        new MerchantRequest<List<SettingModel>>(this)
                .setCall(BizServiceHolder.getBizService().getPushSetting(token, "voicePush"))
                .setSuccessListener(new SuccessCallback2<List<SettingModel>>() {
                    @Override
                    public void onSuccess(@NonNull List<SettingModel> settings) {
                        settingModels = settings;
                        refreshVoiceSummary(false);
                    }
                })
                .setErrorListener(new ErrorCallback3<ApiResponse.Error>() {
                    @Override
                    public void onFail(@Nullable ApiResponse.Error error) {
                        voiceView.setMoreText("去设置", true);
                    }

                    @Override
                    public void onError(Throwable tr) {
                        voiceView.setMoreText("去设置", true);
                    }
                }).execute();
    }

    /**
     * 更新语音通知摘要
     *
     * @param broadcastOn true时列出全部项，false时只列出已开启的项
     */
    private void refreshVoiceSummary(boolean broadcastOn) {
        // An empty list leaves the voice row text unchanged. settingModels must be non-null here,
        // which both callers ensure before calling.
        if (settingModels.size() > 0) {
            int count = 0;
            StringBuilder summary = new StringBuilder();
            for (int index = 0; index < settingModels.size(); index++) {
                // Items whose set is not 1 are skipped unless broadcastOn is true.
                if (settingModels.get(index).getSet() != 1 && !broadcastOn) {
                    continue;
                }
                String name = settingModels.get(index).getName();
                // Names ending in 语音通知 have that text removed, so 到店语音通知 becomes 到店. replace
                // removes every occurrence, not only the ending.
                if (!TextUtils.isEmpty(name) && name.endsWith("语音通知")) {
                    name = name.replace("语音通知", "");
                }
                count++;
                // At most three names are joined with 、, and the third is appended without a
                // separator before the loop ends. For example, enabled 到店 and 收款 give 到店、收款、,
                // which is trimmed below to 到店、收款.
                if (count >= 3) {
                    summary.append(name);
                    break;
                } else {
                    summary.append(name).append("、");
                }
            }
            if (summary.toString().endsWith("、")) {
                summary.delete(summary.length() - 1, summary.length());
            }
            if (summary.length() > 0) {
                // A summary longer than 10 characters keeps its first 10 and gains ..., so a
                // 13-character join becomes 10 characters plus ...; an empty summary becomes the
                // set-up prompt.
                if (summary.length() > 10) {
                    summary.delete(10, summary.length());
                    summary.append("...");
                }
            } else {
                summary.append("去设置");
            }
            voiceView.setMoreText(summary.toString(), true);
        }
    }

    private void updateReceiveNotification() {
        // The row and its view tag appear only when ViewUtils6.isLoggedIn returns false.
        if (ViewUtils6.isLoggedIn(this)) {
            receiveNotificationLayout.setVisibility(View.GONE);
        } else {
            receiveNotificationLayout.setVisibility(View.VISIBLE);
            MerchantStatistics.writeViewTagWithParams("b_merchant_9gqxulos_mv", buildNotificationParams(), "c_926me4yy");
        }
    }

    /**
     * 查询商户的微信绑定状态
     */
    private void loadWechatBindStatus(final boolean showDialog) {
        // showDialog opens nothing itself; it is passed on to applyWechatBindingUi to pick a
        // branch. Failures set bindEnabled to true before taking the same step.
        new MerchantRequest<WeChatBindStatus>(this)
                .setCall(AgreementText.getMeishiService().getAccountBindStatus())
                .setSuccessListener(new SuccessCallback2<WeChatBindStatus>() {
                    @Override
                    public void onSuccess(@NonNull WeChatBindStatus value) {
                        applyWechatBindState(value);
                        applyWechatBindingUi(showDialog);
                    }
                })
                .setErrorListener(new ErrorCallback3<ApiResponse.Error>() {
                    @Override
                    public void onFail(@Nullable ApiResponse.Error error) {
                        bindEnabled = true;
                        applyWechatBindingUi(showDialog);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        bindEnabled = true;
                        applyWechatBindingUi(showDialog);
                    }
                }).execute();
    }

    /**
     * 根据微信绑定状态决定是否需要绑定
     */
    private void applyWechatBindState(WeChatBindStatus status) {
        // bindEnabled turns false only for a non-null status with a non-empty value other than
        // NOT_BIND. A null status, an empty value or NOT_BIND all keep binding enabled.
        if (status != null && !TextUtils.isEmpty(status.getWeChatBindStatus())
                && !TextUtils.equals("NOT_BIND", status.getWeChatBindStatus())) {
            bindEnabled = false;
        } else {
            bindEnabled = true;
        }
    }

    /**
     * 应用微信绑定UI
     */
    private void applyWechatBindingUi(boolean shouldShowDialog) {
        // true, used on the first load, builds the bind row; false, used after showEmpty, shows
        // the post-bind dialog.
        if (shouldShowDialog) {
            showWechatBindView();
        } else {
            showWechatUnbindDialog();
        }
    }

    /**
     * 检查第三方绑定信息中是否包含微信
     */
    private void checkWechatBinding(ThirdBindInfo info) {
        // A null info or an empty list means not bound. Otherwise the first entry whose platform
        // equals WECHAT sets wechatBound and returns; null entries are skipped.
        if (info == null || ListUtils3.isEmpty(info.getThirdBindingInfo())) {
            wechatBound = false;
        } else {
            for (ThirdBindInfo.BindInfo thirdBindingInfo : info.getThirdBindingInfo()) {
                if (thirdBindingInfo != null && !TextUtils.isEmpty(thirdBindingInfo.getThirdPlatform()) && "WECHAT".equals(thirdBindingInfo.getThirdPlatform())) {
                    wechatBound = true;
                    return;
                }
            }
            wechatBound = false;
        }
    }
}
