/*
 * Runs a developer settings screen that switches the app's network environment (product, PPE,
 * beta, mock, fixed debug tunnel) and launches test tools such as QR scanning, URL opening, a
 * simulated ANR, log upload and push pages. onCreate opens a storage bucket and preferences,
 * restores saved toggle and text states into the views, and wires listeners. onClick sends each
 * tap to the matching branch by comparing view identity. onDestroy writes several view states back
 * and restarts the floating debug window service that onCreate stopped. Static flags shared across
 * instances control a request interceptor, registered at most once per process, that rewrites
 * upload URLs while the Venus test flag is on.
 */
package com.dianping.debug.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.TextView;

import com.dianping.app.AppConfigManager;
import com.dianping.app.AppServiceHolder;
import com.dianping.app.DpIdManager;
import com.dianping.app.DPActivity;
import com.dianping.app.DeviceInfo2;
import com.dianping.autotest.LyrebirdConfig;
import com.dianping.base.activity.MerchantActivity;
import com.dianping.base.push.pushservice.Push;
import com.dianping.base.push.pushservice.PushServiceConfig;
import unnamed.DpCacheManager;
import com.dianping.debug.DebugWindowService;
import com.dianping.debug.utils.DebugUtils;
import com.dianping.monitor.impl.MonitorConfig;
import com.dianping.networklog.LogSettings;
import com.dianping.nvnetwork.NVGlobal;
import com.dianping.nvnetwork.debug.DebugPanelController;
import unnamed.PrefetchDebugHelper;
import com.dianping.util.DPLog;
import com.dianping.util.PermissionChecker2;
import unnamed.AccountNavigator2;
import com.dianping.utils.ChannelHelper;
import unnamed.NetEnvironment;
import com.dianping.utils.PermissionUtils;
import com.dianping.utils.SharedPrefsHelper;
import unnamed.SwitchAccountPrefs;
import com.dianping.utils.ToastUtils2;
import com.dianping.utils.KeyboardUtils;
import com.meituan.android.cipstorage.StorageBucket;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventName;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.doraemon.sdk.debug.MCDebug;
import com.meituan.doraemon.sdk.launcher.BusinessLauncher;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.enviroment.MerchantEnv;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * One click handler serves every registered button, so each new button must be both registered in
 * onCreate and given its own branch in onClick.
 */
public class DebugActivity extends MerchantActivity implements OnClickListener {

    private CheckBox networkDelayCheck;
    private CheckBox networkErrorCheck;
    /**
     * This checkbox and the next one mirror the "debug_cache" and "debug_whitelist" keys in
     * cipStorage; onCreate reads them and onDestroy writes them back.
     */
    private CheckBox disableCacheCheck;
    private CheckBox disableWhitelistCheck;
    /**
     * Always checked when the screen opens, whatever was chosen before; onDestroy pushes its state
     * to MonitorConfig.
     */
    private CheckBox dpidDomainCheck;
    private SwitchCompat getJsByIpSwitch;
    private SwitchCompat lyrebirdSwitch;
    private Button allDomainButton;// 所有请求走正式域名
    private Button allPPEButton;
    private Button allBetaButton;// 所有请求走beta
    private Button allMockButton;// 所有请求走mock
    private Button spButton;// 使用固定的sp
    private Button spResetButton;// 重置固定的sp
    private Button spiderButton;// 打开界面选择切换域名
    private Button qrButton;
    private Button onionButton;
    private Button debugModeButton;// 调转开发者模式
    private Button sendCrashButton;
    private Button debugUrlButton;// 打开指定url
    private Button anrButton;
    private Button logoutButton;
    private Button locationButton;
    private Button mockCrashButton;
    private Button lingxiMockButton;
    private Button loganReportButton;//上传测试log
    private Button simulateLoginButton;//模拟登录
    private Button pushButton;
    private EditText debugUrlEdit;
    private EditText lyrebirdIpPortEdit;
    private TextView spInfoText;
    private TextView locationInfoText;
    private TextView debugInfoText;
    private CheckBox nvFloatViewSwitch;
    /**
     * Stores debug settings under the keys "debug_cache", "debug_whitelist", "forceTunnel" and
     * "net"; it is assigned first in onCreate, before any of these keys is read.
     */
    public StorageBucket cipStorage; // For general environment settings
    private Button mrnButton;
    private Button shieldButton;
    private Button mcButton;
    private Button prenetworkButton;

    /**
     * Shown as the items of the mock dialog; the chosen text is checked for the substrings
     * "product" and "beta" to decide the login mock value.
     */
    public static final String[] mockHosts = new String[]{
            "mock.corp.example_product",
            "mock.corp.example_beta",
    };

    /**
     * Static, so it outlives a single activity instance and keeps the interceptor from being
     * handed to Retrofit more than once per process.
     */
    private static boolean interceptorsAdded = false;
    /**
     * Static and read by the interceptor on every request, so a change takes effect on the next
     * request without registering again.
     */
    private static boolean venusTestEnabled = false;

    /**
     * Returns its argument, so callers can store and test the new value in one expression.
     */
    public static boolean setVenusTestEnabled(boolean enabled) {
        venusTestEnabled = enabled;
        return enabled;
    }

    public static CheckBox getNvFloatViewSwitch(DebugActivity activity) {
        return activity.nvFloatViewSwitch;
    }

    public static boolean isVenusTestEnabled() {
        return venusTestEnabled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened before the checkbox states below are read from it; onDestroy and onClick keep
        // using this same bucket.
        cipStorage = StorageBucket.getInstance(this, "general_environment", 2);
        setContentView(PaladinLoader.trace(R.layout.activity_debug));
        try {
            // Stops the floating debug window while this screen is open; onDestroy starts it again
            // on debuggable builds. Any failure is only printed.
            stopService(new Intent(this, DebugWindowService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }

        allDomainButton = (Button) findViewById(R.id.allDomainButton);
        allDomainButton.setOnClickListener(this);

        allBetaButton = (Button) findViewById(R.id.allBetaButton);
        allBetaButton.setOnClickListener(this);

        allPPEButton = (Button) findViewById(R.id.allPPEButton);
        allPPEButton.setOnClickListener(this);

        allMockButton = (Button) findViewById(R.id.allMockButton);
        allMockButton.setOnClickListener(this);

        spButton = (Button) findViewById(R.id.spButton);
        spButton.setOnClickListener(this);

        onionButton = (Button) findViewById(R.id.onionButton);
        onionButton.setOnClickListener(this);

        spiderButton = (Button) findViewById(R.id.spiderButton);
        spiderButton.setOnClickListener(this);

        spResetButton = (Button) findViewById(R.id.spResetButton);
        spResetButton.setOnClickListener(this);
        // spInfoText must be assigned before updateTunnelInfo runs later in onCreate, because that
        // method writes into it.
        spInfoText = (TextView) findViewById(R.id.spInfo);

        loganReportButton = (Button) findViewById(R.id.debug_logan_report);
        loganReportButton.setOnClickListener(this);

        simulateLoginButton = (Button) findViewById(R.id.debug_simulate_login);
        simulateLoginButton.setOnClickListener(this);

        pushButton = (Button) findViewById(R.id.debug_push);
        pushButton.setOnClickListener(this);

        shieldButton = (Button) findViewById(R.id.debug_shield);
        shieldButton.setOnClickListener(this);

        mrnButton = (Button) findViewById(R.id.debug_mrn);
        mrnButton.setOnClickListener(this);

        mcButton = (Button) findViewById(R.id.debug_mc);
        mcButton.setOnClickListener(this);

        prenetworkButton = (Button) findViewById(R.id.debug_prenetwork);
        prenetworkButton.setOnClickListener(this);

        // The simulate login button is shown only when there is no account token, but the next
        // block shows it again whenever a simulated id is stored.
        if (TextUtils.isEmpty(accountService().token())) {
            simulateLoginButton.setVisibility(View.VISIBLE);
        } else {
            simulateLoginButton.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(SwitchAccountPrefs.getInstance(this).getSimulateId())) {
            simulateLoginButton.setVisibility(View.VISIBLE);
            // The label shows the stored simulated id so the tester can see which user is active.
            simulateLoginButton.setText("当前模拟的用户是:" + SwitchAccountPrefs.getInstance(this).getSimulateId());
        }

        qrButton = (Button) findViewById(R.id.qrButton);
        debugUrlButton = (Button) findViewById(R.id.debug_url_btn);
        debugModeButton = (Button) findViewById(R.id.debug_mode);
        sendCrashButton = (Button) findViewById(R.id.debug_send_crash);
        anrButton = (Button) findViewById(R.id.debug_anr);
        logoutButton = (Button) findViewById(R.id.debug_logout);
        locationButton = (Button) findViewById(R.id.location_btn);
        mockCrashButton = (Button) findViewById(R.id.debug_mock_crash);
        lingxiMockButton = (Button) findViewById(R.id.lingxi_mock);

        debugUrlEdit = (EditText) findViewById(R.id.debug_url);
        // Restores the last URL that the debug URL button opened successfully.
        String urlEditInfo = SharedPrefsHelper.getString2(this, "urlEditText");
        if (!TextUtils.isEmpty(urlEditInfo)) debugUrlEdit.setText(urlEditInfo);
        // lyrebird
        lyrebirdIpPortEdit = (EditText) findViewById(R.id.lyrebird_ip_port);
        // Prefills the mock address; onDestroy saves the trimmed field text back through
        // LyrebirdConfig.
        if (!TextUtils.isEmpty(LyrebirdConfig.getMockUrl(this))) {
            lyrebirdIpPortEdit.setText(LyrebirdConfig.getMockUrl(this));
        }

        locationInfoText = (TextView) findViewById(R.id.location_info);
        debugInfoText = (TextView) findViewById(R.id.debugInfoText);
        // Built once at creation, so the values do not refresh while the screen stays open.
        debugInfoText.setText(buildDebugInfo());

        nvFloatViewSwitch = (CheckBox) findViewById(R.id.nv_float_view_switch);
        networkDelayCheck = (CheckBox) findViewById(R.id.debug_network_delay);
        networkErrorCheck = (CheckBox) findViewById(R.id.debug_network_error);
        disableCacheCheck = (CheckBox) findViewById(R.id.debug_disable_cache);
        // Falls back to false when the key was never saved.
        disableCacheCheck.setChecked(cipStorage.getBoolean("debug_cache", false));
        disableWhitelistCheck = (CheckBox) findViewById(R.id.debug_disable_whitelist);
        disableWhitelistCheck.setChecked(cipStorage.getBoolean("debug_whitelist", false));
        // The title bar's left action behaves the same as the back key in onKeyDown: a relogin
        // dialog when logged in, otherwise the login flow.
        getTitleBar().setLeftView(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DebugActivity.this.isLogined()) {
                    triggerLogoutDialog(DebugActivity.this);
                } else {
                    DebugActivity.this.goToLogin();
                }
            }
        });
        // Shows the current tunnel host, port and mode as soon as the screen opens.
        updateTunnelInfo();
        dpidDomainCheck = (CheckBox) findViewById(R.id.dpid_domain);
        // Because it is forced on here, onDestroy enables the dpid domain unless the tester
        // unchecks it during this visit.
        dpidDomainCheck.setChecked(true);

        getJsByIpSwitch = (SwitchCompat) findViewById(R.id.getJsByIP);
        // The flag is stored as the string "true" or "false"; a missing entry or any other value
        // leaves the switch off. Reading and writing pass the same lifetime value.
        getJsByIpSwitch.setChecked("true".equals(DpCacheManager.getInstance().getString("", "DPPOS_Picasso", 31539600 * 1000L, false)));
        getJsByIpSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    DpCacheManager.getInstance().putString("", "DPPOS_Picasso", "true", 31539600 * 1000L, false);
                } else {
                    DpCacheManager.getInstance().putString("", "DPPOS_Picasso", "false", 31539600 * 1000L, false);
                }
            }
        });

        lyrebirdSwitch = (SwitchCompat) findViewById(R.id.lyrebirdOn);
        // Shows the saved on/off state; each toggle writes it back at once through LyrebirdConfig.
        lyrebirdSwitch.setChecked(LyrebirdConfig.isLyrebirdOn(this));
        lyrebirdSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    LyrebirdConfig.setLyrebirdOn(DebugActivity.this, true);
                } else {
                    LyrebirdConfig.setLyrebirdOn(DebugActivity.this, false);
                }
            }
        });

        nvFloatViewSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Sets the same checkbox to the state it already has, which CompoundButton
                // ignores, so the listener does not run again.
                getNvFloatViewSwitch(DebugActivity.this).setChecked(isChecked);
                if (isChecked) {
                    DebugPanelController.show(DebugActivity.this);
                } else {
                    DebugPanelController.dismissPanel();
                }
            }
        });

        CheckBox venusEnable = findViewById(R.id.switch_venus_test_domain);
        // Shows the static flag, so the choice stays visible across instances of this screen
        // within the process.
        venusEnable.setChecked(venusTestEnabled);
        venusEnable.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Registers the interceptor (once per process) before the flag changes; the order
                // is harmless because the interceptor reads the flag on each request.
                updateVenusInterceptors(DebugActivity.this);
                setVenusTestEnabled(isChecked);

                if (isVenusTestEnabled()) {
                    ToastUtils2.showQuickToast(DebugActivity.this, "切换Venus测试环境成功");
                } else {
                    ToastUtils2.showQuickToast(DebugActivity.this, "关闭Venus测试环境成功");
                }
            }
        });
    }

    @Override
    public void onPause() {
        // Hides the soft keyboard from the URL field before the screen goes to the background.
        KeyboardUtils.hideKeyboard(debugUrlEdit);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Restarts the floating window stopped in onCreate, but only on debuggable builds.
        if (DeviceInfo2.isDebuggable(this)) {
            startService(new Intent(this, DebugWindowService.class));
        }

        // network environment
        cipStorage.setBoolean("debug_cache", disableCacheCheck.isChecked());
        // This line and the one above save the two checkboxes so the next onCreate restores them.
        cipStorage.setBoolean("debug_whitelist", disableWhitelistCheck.isChecked());

        //mock Lyrebird
        LyrebirdConfig.setMockUrl(this, lyrebirdIpPortEdit.getText().toString().trim());

        // The checkbox was forced on in onCreate, so this enables the dpid domain unless it was
        // unchecked during the visit.
        MonitorConfig.setDpidDomainEnabled(dpidDomainCheck.isChecked());
    }

    @Override
    public void onClick(View v) {
        // Product: tunnel mode 2, net env "product", mode saved to cipStorage, statistics debug
        // and mock turned off, label refreshed, picasso cache cleared, and push restarted outside
        // beta.
        if (v == allDomainButton) {
            NVGlobal.setForceTunnel(2);
            DebugUtils.setNetEnv(this, "product");
            cipStorage.setInteger("forceTunnel", 2);
            Statistics.disableDebug();
            Statistics.disableMock();
            updateTunnelInfo();
            clearPicassoCache();
            setPushEnabled(false);
        } else if (v == allPPEButton) {
            // PPE saves mode 3 to a separate bucket named "com.dianping.mapidebugagent" instead of
            // cipStorage, sets an empty net env and leaves push unchanged.
            StorageBucket mapiStorage = StorageBucket.getInstance(this, "com.dianping.mapidebugagent", 2);
            NVGlobal.setForceTunnel(3);
            DebugUtils.setNetEnv(this, "");
            mapiStorage.setInteger("forceTunnel", 3);
            Statistics.disableDebug();
            Statistics.disableMock();
            updateTunnelInfo();
            clearPicassoCache();
        } else if (v == allBetaButton) {
            // Beta uses the same tunnel mode as PPE but saves to cipStorage and restarts push in
            // its beta environment.
            NVGlobal.setForceTunnel(3);
            DebugUtils.setNetEnv(this, "beta");
            cipStorage.setInteger("forceTunnel", 3);
            Statistics.disableDebug();
            Statistics.disableMock();
            updateTunnelInfo();
            clearPicassoCache();
            setPushEnabled(true);
        } else if (v == allMockButton) {
            // Mock mode, tunnel mode 3 and the cache clear happen right away, because show() does
            // not wait; the host choice is applied later inside the dialog callback.
            DebugUtils.setMockEnabled(this, true);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setItems(mockHosts, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // "product" is tested first. For example, picking "mock.corp.example_beta"
                    // fails that test, matches "beta", and stores loginMock = "beta".
                    if (mockHosts[which].contains("product")) {
                        DPActivity.preferences(DebugActivity.this).edit().putString("loginMock", "product").commit();
                    } else if (mockHosts[which].contains("beta")) {
                        DPActivity.preferences(DebugActivity.this).edit().putString("loginMock", "beta").commit();
                    }
                    // Whichever item is picked, the same mock host and mock URI are set for
                    // statistics and MCDebug.
                    cipStorage.setString("net", "mock.corp.example");
                    Statistics.enableDebug();
                    Statistics.enableMock();
                    Statistics.setMockUri(Uri.parse("https://mock.corp.example/"));
                    MCDebug.enableMock("https://mock.corp.example/");
                }
            });
            builder.show();
            NVGlobal.setForceTunnel(3);
            cipStorage.setInteger("forceTunnel", 3);
            updateTunnelInfo();
            clearPicassoCache();
        } else if (v == spButton) {
            // Fixed tunnel: an empty host with port 8000 under forced mode 2, saved so it can be
            // restored.
            NVGlobal.setForceTunnel(2);
            NVGlobal.debugTunnelAddress("", 8000);
            cipStorage.setInteger("forceTunnel", 2);
            updateTunnelInfo();
        } else if (v == spResetButton) {
            // Clears the debug tunnel address and returns to mode 3; the label then reads "null:0
            // tunnel = 3" because an empty host is shown as "null".
            NVGlobal.debugTunnelAddress(null, 0);
            NVGlobal.setForceTunnel(3);
            cipStorage.setInteger("forceTunnel", 3);
            updateTunnelInfo();
        } else if (v == qrButton) {
            // The scanner opens directly when the camera permission is already held; otherwise it
            // opens from the permission callback.
            if (!PermissionUtils.hasCameraPermission(this)) {
                PermissionUtils.requestCameraPermission(this, new PermissionChecker2.PermissionCallback() {
                    @Override
                    public void onPermissionCheckCallback(int requestCode,
                                                          String[] permissions,
                                                          int[] grantResults) {
                        // Only the first result is checked, since a single camera permission is
                        // requested.
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            triggerQrScanner(DebugActivity.this);
                        }
                    }
                });
            } else {
                openQrScanner();
            }
        } else if (debugModeButton == v) {
            // Stops the debug service and closes this screen.
            DebugUtils.stopDebugService(this);
            finish();
        } else if (debugUrlButton == v) {
            try {
                // The URL is saved only after startActivity returns without throwing, so bad input
                // keeps the previous saved value and shows a toast.
                startActivity(debugUrlEdit.getText().toString().trim());
                SharedPrefsHelper.putString(this, "urlEditText", debugUrlEdit.getText().toString().trim());
            } catch (Exception e) {
                showShortToast("请输入正确的地址");
            }
        } else if (spiderButton == v) {
            startActivity(new Intent(this, DebugDomainSelectActivity.class));
        } else if (onionButton == v) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "imarket://www.shop.example/food/pxe?&functionType=7")));
        } else if (v == anrButton) {
            // The click already runs on the UI thread, so runOnUiThread runs this at once; the
            // billion-step loop blocks the main thread to cause an ANR on purpose.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (long index = 0; index < 1000000000; index++) {
                        String content = index % 1000 + "";
                    }
                }
            });
        } else if (v == sendCrashButton) {
            ToastUtils2.showQuickToast(this, "功能暂不可用");
        } else if (v == logoutButton) {
            AccountNavigator2.logout((Context) this);
        } else if (v == locationButton) {
            AppServiceHolder.getInstance().getLocationService().refresh();
        } else if (v == mockCrashButton) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://mockcrash")));
        } else if (v == lingxiMockButton) {
            // Builds a click event with fixed bid and element ids and writes it to the statistics
            // channel to test event reporting.
            EventInfo eventInfo = new EventInfo();
            eventInfo.nm = EventName.MGE;
            eventInfo.val_bid = "debug_lingxitest_tap";
            eventInfo.element_id = "debug_testlingxi";
            eventInfo.index = "1";
            eventInfo.event_type = "click";
            Statistics.getChannel().writeEvent(eventInfo);
        } else if (v == loganReportButton) {
            // Writes a log entry of type 7, then uploads with an empty type array under the device
            // dpid.
            LogSettings.write("", 7);
            LogSettings.upload(new String[]{}, DpIdManager.getInstance().getDpid());
            DPLog.e("Debug", "");
        } else if (v == simulateLoginButton) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://simulate")));
        } else if (v == pushButton) {
            startActivity(new Intent(this, PushMessageActivity.class));
        } else if (v == mrnButton) {
            Intent debugIntent = new Intent();
            debugIntent.addCategory("android.intent.category.DEFAULT");
            debugIntent.setAction("android.intent.action.VIEW");
            debugIntent.setData(Uri.parse("dpmer://mrn?mrn_biz=mrn&mrn_entry=mrn-debug&mrn_component=mrndebug"));
            // Setting the package limits resolution of the mrn URI to this app's own activities.
            debugIntent.setPackage(getPackageName());
            startActivity(debugIntent);
        } else if (v == shieldButton) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://shield")));
        } else if (v == mcButton) {
            // Starts the business launcher with empty arguments and returns at once.
            BusinessLauncher businessLauncher = new BusinessLauncher();
            Activity activity = this;
            businessLauncher.launch(activity, "", "");
            return;

        } else if (v == prenetworkButton) {
            PrefetchDebugHelper.getInstance();
            PrefetchDebugHelper.syncDebugService(this);
        }
    }

    /**
     * Static wrapper so anonymous listeners can reach the private dialog method through an
     * explicit activity reference.
     */
    public static void triggerLogoutDialog(DebugActivity activity) {
        activity.showLogoutDialog();
    }

    public static void triggerQrScanner(DebugActivity activity) {
        activity.openQrScanner();
    }

    /**
     * Stops and then starts the push service so the beta/online setting takes effect.
     */
    private void setPushEnabled(boolean enabled) {
        PushServiceConfig.setBetaEnvironment(DebugActivity.this, enabled);
        Push.stopPushService(DebugActivity.this);
        Push.startPushService(DebugActivity.this);
    }

    /**
     * Called after each environment switch to drop entries cached under the "picasso" key.
     */
    private void clearPicassoCache() {
        DpCacheManager.getInstance().clearKey("picasso");
    }

    private void openQrScanner() {
        // scanner
        Uri uri = Uri.parse("dpmer://qrscan");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra("hideShop", true);
        startActivity(intent);
    }

    /**
     * Every section sits in one try, so an exception ends the text at the failing line; the part
     * built so far is still returned and the error is logged.
     */
    private String buildDebugInfo() {
        StringBuilder info = new StringBuilder();
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            info.append("versionName=")
                    .append(DeviceInfo2.getVersionName(this)).append('\n');
            info.append("versionCode=")
                    .append(DeviceInfo2.getVersionCode(this)).append('\n');
            info.append("source=")
                    .append(DeviceInfo2.getSourceChannel(this)).append('\n');
            info.append("")
                    .append(ChannelHelper.getChannelValue(this, "hash")).append('\n');
            info.append("dpid=")
                    .append(DpIdManager.getInstance().getDpid()).append('\n');
            info.append("unionid=")
                    .append(AppConfigManager.getInstance().getConfigString()).append('\n');
            info.append("debuggable=")
                    .append((pi.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0).append('\n');
            info.append("imei=").append(DeviceInfo2.getImei(this)).append('\n');

            info.append("android.SDK=").append(Build.VERSION.SDK_INT).append('\n');
            info.append("android.VERSION=").append(Build.VERSION.RELEASE).append('\n');
            info.append("android.ID=").append(Build.ID).append('\n');
            info.append("android.BRAND=").append(Build.BRAND).append('\n');
            info.append("android.MODEL=").append(Build.MODEL).append('\n');
            info.append('\n');
            info.append("========================").append('\n');
            // Empty when the asset is missing or unreadable, because readAsset returns "" on
            // failure.
            info.append("jenkins buildTime=").append(readAsset("buildEndTime.txt")).append('\n');
            // With an empty key the search prefix is "_", so this shows the first APK entry whose
            // name contains an underscore, with every underscore removed.
            info.append("mapid=").append(readChannelFromApk("", getApplication())).append('\n');
            info.append("========================").append('\n');
            info.append('\n');
            DisplayMetrics dm = new DisplayMetrics();
            ((android.view.WindowManager) getSystemService("window")).getDefaultDisplay()
                    .getMetrics(dm);
            info.append("widthPixels=").append(dm.widthPixels).append('\n');
            info.append("heightPixels=").append(dm.heightPixels).append('\n');
            info.append("density=").append(dm.density).append('\n');
            info.append("densityDpi=").append(dm.densityDpi).append('\n');
            info.append("scaledDensity=").append(dm.scaledDensity).append('\n');
            info.append("").append(dm.xdpi).append('\n');
            info.append("").append(dm.ydpi).append('\n');
            info.append("DENSITY_LOW=").append(DisplayMetrics.DENSITY_LOW).append('\n');
            info.append("DENSITY_MEDIUM=").append(DisplayMetrics.DENSITY_MEDIUM).append('\n');
            // Only adds the TV density constant on API levels that define it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                info.append("DENSITY_TV=").append(DisplayMetrics.DENSITY_TV).append('\n');
            }
            info.append("DENSITY_HIGH=").append(DisplayMetrics.DENSITY_HIGH).append('\n');

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                info.append("").append('\n');
            }
            info.append("").append(dm.toString()).append('\n');

            info.append("pushToken=")
                    .append(PushServiceConfig.getPushToken(this)).append('\n');
            // Shows which push environment setPushEnabled last chose.
            info.append("")
                    .append(PushServiceConfig.isBetaEnvironment(this) ? "beta" : "online").append('\n');
            info.append("\n\n");
        } catch (Exception e) {
            DPLog.e("Debug", e.getLocalizedMessage());
        }
        return info.toString();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The back key never closes the screen directly: logged in shows the relogin dialog,
        // logged out starts login; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isLogined()) {
            showLogoutDialog();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && !isLogined()) {
            goToLogin();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The positive button logs out only when a token exists; the negative button closes the
        // screen.
        builder.setMessage("是否要重新登录？              ").setPositiveButton("",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!TextUtils.isEmpty(accountService().token())) {
                            AccountNavigator2.logout((Context) DebugActivity.this);
                        }
                    }
                }).setNegativeButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DebugActivity.this.finish();
            }
        });
        builder.create().show();
    }

    /**
     * Joins the asset's lines with no separator, so "a\nb" becomes "ab"; any failure, including a
     * missing file, returns "".
     */
    public String readAsset(String file) {
        String result = "";
        try {
            InputStreamReader isr = new InputStreamReader(getResources().getAssets().open(
                    PaladinLoader.traceAsset(file)));
            BufferedReader bufReader = new BufferedReader(isr);

            String line = "";
            while ((line = bufReader.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    public void updateTunnelInfo() {
        // An empty debug host is shown as "null", giving text like "null:0" after a reset.
        final String host = (TextUtils.isEmpty(NVGlobal.debugTunnelHost()) ?
                "null" : NVGlobal.debugTunnelHost()) + ":" + NVGlobal.debugTunnelPort();
        final int tunnel = NVGlobal.forceTunnel();
        final String spInfo = host + " tunnel = " + tunnel;
        spInfoText.setText(spInfo);
    }

    public void goToLogin() {
        // An empty net environment (as set by the PPE button) uses the unified login; any other
        // value uses the standard login.
        if ("".equals(NetEnvironment.getNetEnvironment(this))) {
            AccountNavigator2.startUnifyLogin(this);
        } else {
            AccountNavigator2.startLogin(this);
        }
    }

    /**
     * 获取channel 渠道号
     */
    public static String readChannelFromApk(String channelKey, Context context) {
        // Scans the APK's zip entries in order and stops at the first name containing channelKey +
        // "_"; it returns "" when none matches or on an I/O error, and the zip is closed in
        // finally.
        String channel = "";
        String startKey = channelKey + "_";

        String sourceDir = context.getApplicationInfo().sourceDir;
        ZipFile zipfile = null;
        try {
            //Zipfile对象
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.contains(startKey)) {
                    // Removes only the prefix text wherever it occurs, so with key "abc" an entry
                    // "META-INF/abc_123" yields "META-INF/123", keeping the path.
                    channel = entryName.replace(startKey, "");
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return channel;
    }

    private void addDebugInterceptors() {
        // Release builds never get the interceptor: it is added only when MerchantEnv or
        // DeviceInfo2 reports a debug build.
        if (!MerchantEnv.isDebug() && !DeviceInfo2.isDebugBuild()) {
            return;
        }

        List<Interceptor> debugInterceptor = new ArrayList<Interceptor>();

        // 拦截请求，切换测试环境
        debugInterceptor.add(new Interceptor() {

            @Override
            public RawResponse intercept(Chain chain) throws IOException {
                Request request = chain.request();

                // Checks the static flag per request; for example ".../upload.shop.example/a.jpg"
                // becomes ".../uploader.test.shop.example/a.jpg" while the flag is on.
                if (isVenusTestEnabled()) {
                    String requestUrl = request.url();
                    if (requestUrl.startsWith("https://upload.shop.example/")) {
                        String url = requestUrl.replace("https://upload.shop.example/", "http://uploader.test.shop.example/");
                        request = request.newBuilder().url(url).build();
                    }
                }
                // Requests that are not rewritten pass through unchanged.
                return chain.proceed(request);
            }
        });

        // Registration is process-wide, so the static guard stops the same interceptor from being
        // added on every toggle or new instance.
        if (!interceptorsAdded) {
            try {
                //添加拦截器
                Retrofit.addInterceptors(debugInterceptor);
            } catch (Throwable t) {
                //防护
            }
        }
        // Set after the attempt whatever its outcome, so each later call builds the list but skips
        // registering it.
        interceptorsAdded = true;
    }

    /**
     * Static entry point used by the Venus checkbox listener to reach the private registration
     * method.
     */
    public static void updateVenusInterceptors(DebugActivity debugActivity) {
        debugActivity.addDebugInterceptors();
    }
}
