/*
 * Runs the About screen: it fills a version line, wires a list of setting rows to routes, browser
 * pages and actions, and hides developer entries behind tap gestures on the merchant icon.
 * onCreate calls initViews, which finds every row, sets the version text and print row, then calls
 * updateDevSettingVisibility and initDebugEntry, which both need the fields it assigned.
 * checkUpdate then asks UpdateManager for a new version and writes the result into the update row.
 * Taps on every row go through one onClick that branches on view id, and a long press on the icon
 * shows a diagnostics dialog. The developer-mode flag in the "debug_mode_settings" preferences is
 * the state shared between the eight-tap gesture that writes it and the visibility check that
 * reads it on each creation.
 */
package com.sankuai.merchant.business.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianping.networklog.Logan;
import com.meituan.android.common.channel.ChannelReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.base.upgrade.UpdateChecker;
import com.sankuai.merchant.platform.base.util.PrinterHelper;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.widget.MTSettingView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import rx.functions.Action1;

import unnamed.AppEnvironment2;
import unnamed.UriRouter;
import unnamed.LogUtils8;
import com.jakewharton.rxbinding.view.RxView;
import unnamed.ToastUtils8;
import unnamed.MerchantStatistics;
import unnamed.UpdateListener;
import unnamed.UpdateManager;
import unnamed.UserAccount;

public class ShowAboutActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {
    /**
     * One formatter shared by all instances, used only by the log-upload branch of onClick to
     * build the day strings passed to Logan.
     */
    public static final SimpleDateFormat dateFormat;
    /**
     * These three views are null until initViews assigns them, so any method touching them must
     * run after it.
     */
    public ImageView merchantIcon;
    public MTSettingView updateSetting;
    public MTSettingView devSetting;

    /**
     * When this is set and PatchProxy.isSupport accepts a method's key, each method forwards its
     * arguments to accessDispatch and returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1900286400372297128L);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    public int getContentViewLayoutId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13733359)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13733359)).intValue();
        }
        return R.layout.biz_more_showabout;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, 469294)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, 469294);
            return;
        }
        super.onCreate(bundle);
        // initViews must run first because the update callback writes into updateSetting, which
        // initViews assigns.
        initViews();
        checkUpdate();
    }

    private void checkUpdate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13870552)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13870552);
        } else if (!PrinterHelper.isWangposDevice()) {
            UpdateManager.getInstance().checkUpdate(this, new UpdateListener() {
                @Override
                public void onUpdateAvailable(String message, String url, String signature, boolean needRemind) {
                    // Only the row description changes here; the message, url and signature are
                    // not used, and a real update flow starts only when the row is tapped.
                    ShowAboutActivity.this.updateSetting.setDesc("当前有新版本");
                }

                @Override
                public void onUpdateCurrent(String message) {
                    ShowAboutActivity.this.updateSetting.setDesc("");
                }
            });
        }
    }

    private String getBuildNum() {
        String buildNum;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10628580)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10628580);
        }
        // For example, a packaged build carrying a buildnum value shows that value, while a build
        // with no such channel entry (null or empty) shows "debug".
        String channelInfo = ChannelReader.getChannelInfo(getApplicationContext(), "buildnum");
        if (TextUtils.isEmpty(channelInfo)) {
            buildNum = "debug";
        } else {
            buildNum = channelInfo;
        }
        return buildNum;
    }

    private void openDebugPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11163179)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11163179);
        } else if (AppEnvironment2.isDebugEnabled()) {
            UriRouter.openUriWithFlags(this, Uri.parse("merchant://e.merchant.example/debug/main"), null, 335544320);
        }
    }

    /**
     * Repeated taps on the merchant icon trigger a test crash for the test account,
     * or switch on developer mode in offline builds.
     */
    private void initDebugEntry() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4612019)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4612019);
            return;
        }
        // accountName stays null when there is no user service or account bundle; equalsIgnoreCase
        // then returns false and control falls to the debug-build branch.
        String accountName = null;
        UserAccount userAccount = AppEnvironment2.getUserService();
        if (userAccount != null) {
            Bundle accountBundle = userAccount.getAccountBundle();
            if (accountBundle != null) {
                accountName = accountBundle.getString("name");
            }
        }
        if ("canyinceshi".equalsIgnoreCase(accountName)) {
            // buffer(7) groups icon clicks into lists of seven, so every seventh tap delivers a
            // list; share() makes the click stream multicast.
            RxView.clicks(this.merchantIcon).share().buffer(7).subscribe(new Action1<List<Void>>() {
                @Override
                public void call(List<Void> list) {
                    // The size check skips a shorter trailing list that buffer emits if the click
                    // stream completes with fewer than seven taps pending.
                    if (list.size() == 7) {
                        throw new CrashTestException("餐饮测试crash");
                    }
                }
            });
        } else if (AppEnvironment2.isDebugEnabled()) {
            RxView.clicks(this.merchantIcon).share().buffer(8).subscribe(new Action1<List<Void>>() {
                @Override
                public void call(List<Void> list) {
                    if (list.size() == 8) {
                        SharedPreferences sharedPreferences = ShowAboutActivity.this.getSharedPreferences("debug_mode_settings", 0);
                        // If the flag is already set, the eighth tap only shows a toast and leaves
                        // the row and listener as they are.
                        if (sharedPreferences.getBoolean("debug_mode_settings_enable", false)) {
                            ToastUtils8.showInfo(ShowAboutActivity.this, "你已开启开发者模式. ");
                            return;
                        }
                        // apply writes the flag in the background; the row is shown and wired
                        // right away so the page needs no reload, and later creations pick up the
                        // flag in updateDevSettingVisibility.
                        sharedPreferences.edit().putBoolean("debug_mode_settings_enable", true).apply();
                        ToastUtils8.showInfo(ShowAboutActivity.this, "你已成功开启开发者模式. ");
                        ShowAboutActivity.this.devSetting.setVisibility(View.VISIBLE);
                        ShowAboutActivity.this.devSetting.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ShowAboutActivity.this.openDebugPage();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * The stored flag is honoured only in debug-enabled builds, so release builds always hide the
     * dev row.
     */
    private void updateDevSettingVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7397038)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7397038);
        } else if (!AppEnvironment2.isDebugEnabled()) {
            this.devSetting.setVisibility(View.GONE);
        } else if (getSharedPreferences("debug_mode_settings", 0).getBoolean("debug_mode_settings_enable", false)) {
            // This row opens the debug page through openDebugPage, which checks the debug switch
            // again before routing.
            this.devSetting.setVisibility(View.VISIBLE);
            this.devSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShowAboutActivity.this.openDebugPage();
                }
            });
        } else {
            this.devSetting.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15836099)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15836099);
        } else {
            setTitleText(getString(R.string.biz_more_aboutus));
            // Rows are looked up before any listener is set; every row that should react passes
            // this activity as listener, so routing stays in onClick.
            this.updateSetting = (MTSettingView) findViewById(R.id.main_update);
            MTSettingView ecomSetting = (MTSettingView) findViewById(R.id.main_ecom);
            MTSettingView websiteSetting = (MTSettingView) findViewById(R.id.main_meituan);
            this.devSetting = (MTSettingView) findViewById(R.id.main_dev_setting);
            MTSettingView printSetting = (MTSettingView) findViewById(R.id.main_set_print);
            MTSettingView reportLogSetting = (MTSettingView) findViewById(R.id.main_report_log);
            MTSettingView netDiagnosticSetting = (MTSettingView) findViewById(R.id.sv_net_diagnostic);
            MTSettingView feedbackSetting = (MTSettingView) findViewById(R.id.sv_message_feedback);
            MTSettingView secretSetting = (MTSettingView) findViewById(R.id.main_secret);
            secretSetting.setOnClickListener(this);
            feedbackSetting.setOnClickListener(this);
            this.merchantIcon = (ImageView) findViewById(R.id.merchant_icon);
            ((MTSettingView) findViewById(R.id.main_recommend)).setOnClickListener(this);
            this.merchantIcon.setOnLongClickListener(this);
            reportLogSetting.setOnClickListener(this);
            netDiagnosticSetting.setOnClickListener(this);
            this.updateSetting.setOnClickListener(this);
            ecomSetting.setOnClickListener(this);
            websiteSetting.setOnClickListener(this);
            TextView textView = (TextView) findViewById(R.id.merchant_version_info);
            ((TextView) findViewById(R.id.merchant_registration_number)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("https://beian.miit.gov.cn/"));
                    ShowAboutActivity.this.startActivity(intent);
                }
            });
            // The resource format takes four arguments in order: version name, build number, build
            // kind and channel; for example a debug-enabled build with no buildnum entry fills
            // "debug" and "offline" into the second and third places.
            String versionFormat = getString(R.string.merchant_current_version_info);
            Object[] formatArgs = new Object[4];
            formatArgs[0] = AppEnvironment2.versionName;
            formatArgs[1] = getBuildNum();
            formatArgs[2] = AppEnvironment2.isDebugEnabled() ? "offline" : "release";
            formatArgs[3] = AppEnvironment2.channel;
            textView.setText(String.format(versionFormat, formatArgs));
            // The printer row exists only on Wangpos devices; elsewhere it is hidden and gets no
            // listener, so the main_set_print branch of onClick cannot fire.
            if (PrinterHelper.isWangposDevice()) {
                printSetting.setVisibility(View.VISIBLE);
                printSetting.setOnClickListener(this);
            } else {
                printSetting.setVisibility(View.GONE);
            }
            // Visibility is settled from the stored flag before the tap gestures are attached, so
            // a flag set in an earlier session shows the dev row at once.
            updateDevSettingVisibility();
            initDebugEntry();
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 789660)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 789660);
        } else if (view.getId() == R.id.main_report_log) {
            try {
                // Upload the logs of the last seven days, ending today
                Calendar calendar = Calendar.getInstance();
                // Starting seven days back and adding one day before each format yields seven
                // dates, with dates[0] six days before today and dates[6] today.
                calendar.add(6, -7);
                String[] dates = new String[7];
                for (int i = 0; i < 7; i++) {
                    calendar.add(6, 1);
                    dates[i] = dateFormat.format(calendar.getTime());
                }
                // Any exception from building the dates or from the upload is caught and only
                // logged, so a failed upload shows no toast to the user.
                Logan.s(dates, AppEnvironment2.getUniqueId());
                ToastUtils8.showSuccess(this, "日志上报成功");
                LogUtils8.debug("主动上报日志成功");
            } catch (Exception e) {
                LogUtils8.debug("主动上报日志失败，原因为 ： " + e.getMessage());
            }
        } else if (view.getId() == R.id.sv_net_diagnostic) {
            UriRouter.openUriDefault(this, Uri.parse("merchant://e.merchant.example/networkdiagnostics"));
        } else if (view.getId() == R.id.main_set_print) {
            UriRouter.openUriDefault(this, Uri.parse("merchant_printer://connect"));
        } else if (view.getId() == R.id.main_update) {
            // On Wangpos devices the update row does nothing and no statistics event is sent.
            if (!PrinterHelper.isWangposDevice()) {
                UpdateChecker.check(true, this);
                MerchantStatistics.sendEventLog("my_update", "my_update", null, "my_update", null, view);
            }
        } else if (view.getId() == R.id.main_ecom) {
            UriRouter.openUriDefault(this, Uri.parse(getString(R.string.biz_wap_url)));
        } else if (view.getId() == R.id.main_meituan) {
            UriRouter.openUriDefault(this, Uri.parse(getString(R.string.biz_www_url)));
        } else if (view.getId() == R.id.main_recommend) {
            UriRouter.shareApp(this);
        } else if (view.getId() == R.id.sv_message_feedback) {
            UriRouter.openUriDefault(this, Uri.parse("merchant://e.merchant.example/message/feedback"));
        } else if (view.getId() == R.id.main_secret) {
            UriRouter.openUriDefault(this, Uri.parse("https://rules-center.merchant.example/rules-detail/576?commonType=1"));
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 11761654)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 11761654)).booleanValue();
        }
        // The dialog lists version code, version name, channel, app signature and unique id, built
        // with the default locale; its single button passes no listener, so it only closes the
        // dialog.
        new BaseDialog.Builder<>().setMessage(String.format(Locale.getDefault(), "versionCode：%d\nversionName：%s\nchannel：%s\nidentify-p：%s\nidentify-u：%s", new Object[]{Integer.valueOf(AppEnvironment2.versionCode), AppEnvironment2.versionName, AppEnvironment2.channel, AppEnvironment2.getAppSignature(), AppEnvironment2.getUniqueId()})).addButtonText("确定", 0, null).create().show(this);
        // Returning false leaves the long press unconsumed, so on release the touch may still be
        // delivered as a click on the icon and counted by the tap buffers.
        return false;
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10386774)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10386774);
            return;
        }
        // The page identifier is registered with statistics on every resume, not just on creation,
        // so returning to this screen is recorded again.
        MerchantStatistics.setPageInfo("merchant", this, "c_5gbmqba2");
        super.onResume();
    }
}
