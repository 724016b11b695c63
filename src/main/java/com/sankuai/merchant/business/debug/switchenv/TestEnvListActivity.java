/*
 * Switches the app between an online environment and test environments and keeps the push service
 * and a network setting in step. onCreate reads the persisted online flag and beta-switch state
 * and registers a listener with EnvSwitchManager. When the manager reports a side,
 * applyEnvironment picks an environment code for EnvironmentService, restarts push, updates the
 * "key_general_net_env" value and persists "is_online". A QR scan hands its result to
 * EnvSwitchManager.switchByScanResult and sets isScan, so the next applyEnvironment reloads the
 * fragment's list. The listener is removed on back and on destroy and is re-added after a scan if
 * the manager has none.
 */
package com.sankuai.merchant.business.debug.switchenv;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dianping.base.push.pushservice.Push;
import com.meituan.android.cipstorage.n;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.enviroment.EnvironmentManager;
import com.sankuai.merchant.enviroment.service.EnvironmentService;
import com.sankuai.merchant.platform.base.net.switchtestenv.EnvSwitchListener;
import com.sankuai.merchant.platform.base.net.switchtestenv.EnvSwitchManager;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.baseui.PermissionRequester;
import com.sankuai.merchant.platform.fast.media.qrcode.CommonQRReaderActivity;
import com.sankuai.merchant.platform.utils.ToastUtils2;
import com.sankuai.merchant.platform.utils.sharepref.SharePrefFactory;

public class TestEnvListActivity extends BaseActivity {
    /**
     * Compared with the stored "current_env" value in applyEnvironment; it picks code 4 in the
     * online branch, while STAGE_EVN picks 3.
     */
    private static final int PROD_EVN = 0;
    private static final int STAGE_EVN = 1;
    /**
     * PatchProxy checks this at the top of most methods and, if it says so, runs a replacement
     * instead of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public SharedPreferences preferences;
    /**
     * Mirrors the "is_online" preference, which defaults to true. applyEnvironment writes it, and
     * onReplaceDnsChanged reads it.
     */
    public boolean isOnLine;
    /**
     * Mirrors "pref_forward_rules_valid" and the beta switch. On the test side it picks
     * environment code 0 when true and 1 when false.
     */
    public boolean betaType;
    /**
     * Built in onCreate. The same instance is removed in onBackPressed and onDestroy, and it is
     * added again after a scan if EnvSwitchManager reports no listeners.
     */
    public EnvSwitchListener listener;
    private TestEnvListFragment fragment;
    private TextView scanBtn;
    private SwitchCompat betaSwitch;
    /**
     * Set after a scan result is handed to EnvSwitchManager. applyEnvironment clears it once it
     * has reloaded the list.
     */
    public boolean isScan;

    static {
        com.meituan.android.paladin.b.a("316292504b90ab5cc808e8f7d10448bb");
    }

    public TestEnvListActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f73e69b345aa1f24e6694d26aefa57d9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f73e69b345aa1f24e6694d26aefa57d9");
            return;
        }
        // Fetched here, before onCreate, because onCreate reads both flags from it straight away.
        preferences = SharePrefFactory.getPreferences();
        isScan = false;
    }

    @Override
    public void onCreate(Bundle bundle) {

        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "8b307d6db4f04a19b25fa2682068f48f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "8b307d6db4f04a19b25fa2682068f48f");
            return;
        }

        super.onCreate(bundle);
        setTitleText("开店宝一键切换环境");
        // Lets the anonymous listeners below reach this activity for patch dispatch and for calls
        // back into it.
        final TestEnvListActivity activity = this;
        // The toolbar back icon goes through onBackPressed, so it also unregisters the listener.
        getToolbar().getLeftIconView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, activity, changeQuickRedirect, false, "3575111f10a43dda1f8cca43edd80744", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, activity, changeQuickRedirect, false, "3575111f10a43dda1f8cca43edd80744");
                    return;
                }

                activity._lambda$onCreate$12$TestEnvListActivity(v);
            }
        });

        betaType = preferences.getBoolean("pref_forward_rules_valid", false);
        isOnLine = preferences.getBoolean("is_online", true);

        listener = new EnvSwitchListener() {
            @Override
            public void registerEnvironmnet(boolean isOnline) {

                if (PatchProxy.isSupport(new Object[]{new Byte(isOnline ? (byte) 1 : (byte) 0)}, activity, changeQuickRedirect, false, "b14ab0deca45121f266ffa21c9f37572", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{new Byte(isOnline ? (byte) 1 : (byte) 0)}, activity, changeQuickRedirect, false, "b14ab0deca45121f266ffa21c9f37572");
                    return;
                }

                applyEnvironment(isOnline);
            }
        };
        EnvSwitchManager.addListener(listener);
        EnvSwitchManager.init(getApplicationContext());
        CharacterParser.init(getApplicationContext());
        // When restored, the framework has already re-attached the fragment, so it is looked up by
        // container id rather than added a second time.
        if (bundle == null) {
            fragment = new TestEnvListFragment();
            getFragmentManager().beginTransaction().add(R.id.url_transfer_container, fragment).commit();
        } else {
            fragment = (TestEnvListFragment) getFragmentManager().findFragmentById(R.id.url_transfer_container);
        }

        betaSwitch = (SwitchCompat) findViewById(R.id.replace_dns_enable);
        betaSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.isSupport(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, activity, changeQuickRedirect, false, "ff1161de09224e5e52fb5155102f0192", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, activity, changeQuickRedirect, false, "ff1161de09224e5e52fb5155102f0192");
                    return;
                }

                onReplaceDnsChanged(buttonView, isChecked);
            }
        });
        // The change listener is already attached. So if this call changes the checked state,
        // onReplaceDnsChanged runs: it writes the same preference back and, while offline,
        // switches to code 0 or 1.
        betaSwitch.setChecked(betaType);

        scanBtn = (TextView) findViewById(R.id.scan_one_click);
        scanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (PatchProxy.isSupport(new Object[]{v}, activity, changeQuickRedirect, false, "46d6f7c1c32d4ec1f42ceeee23c1d899", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, activity, changeQuickRedirect, false, "46d6f7c1c32d4ec1f42ceeee23c1d899");
                    return;
                }

                _lambda$onCreate$15$TestEnvListActivity(v);
            }
        });
    }

    public void _lambda$onCreate$12$TestEnvListActivity(View v) {
        onBackPressed();
    }

    /**
     * Moves the screen to the side EnvSwitchManager reports: true for online.
     */
    public void applyEnvironment(boolean isOnline) {
        // The default of -1 matches neither constant. If nothing is stored, the online branch
        // makes no switchEnv call but still resets push and the network value.
        int currentEnv = preferences.getInt("current_env", -1);
        if (isOnline) {
            // For example, a stored 0 switches to code 4, a stored 1 switches to code 3, and any
            // other value leaves EnvironmentService untouched.
            if (currentEnv == PROD_EVN) {
                setDebugEnvEnable(4);
            } else if (currentEnv == STAGE_EVN) {
                setDebugEnvEnable(3);
            }
            // isOnLine is set before the switch is unchecked. So onReplaceDnsChanged, fired by
            // that uncheck, only clears the preference and skips its test-side switch.
            isOnLine = true;
            betaType = false;
            betaSwitch.setChecked(false);
            changePushEnvironment(false);
            changeMApiServiceEnv(false);
        } else {
            // Uses the same mapping as onReplaceDnsChanged: beta on gives code 0, beta off gives
            // code 1. Both cases enable push and the "beta" network value.
            if (betaType) {
                isOnLine = false;
                setDebugEnvEnable(0);
                changePushEnvironment(true);
                changeMApiServiceEnv(true);
            } else {
                isOnLine = false;
                changePushEnvironment(true);
                changeMApiServiceEnv(true);
                setDebugEnvEnable(1);
            }
        }
        // Persisted after either branch, so the next onCreate starts from the side that was last
        // applied.
        preferences.edit().putBoolean("is_online", isOnLine).apply();
        // The list is reloaded only for a switch that follows a scan, and only while the fragment
        // is attached. The flag is cleared first, so one scan causes at most one reload.
        if (isScan && fragment != null && fragment.isAdded()) {
            isScan = false;
            fragment.reloadEnvList();
        }
    }

    /**
     * Always records the choice. On the online side it only stores it for the next switch to the
     * test side. On the test side it applies it at once: checked gives code 0, unchecked gives
     * code 1.
     */
    public void onReplaceDnsChanged(CompoundButton buttonView, boolean isChecked) {
        preferences.edit().putBoolean("pref_forward_rules_valid", isChecked).apply();
        betaType = isChecked;
        if (!isOnLine) {
            if (isChecked) {
                setDebugEnvEnable(0);
            } else {
                setDebugEnvEnable(1);
            }
        }
    }

    public void _lambda$onCreate$15$TestEnvListActivity(View v) {
        final TestEnvListActivity activity = this;
        // The camera permission is requested only on API 23 and above. The reader is then started
        // without waiting for the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionRequester.hasPermissions(activity, "android.permission.CAMERA")) {
                new PermissionRequester.Builder(activity).setPermissions(new String[]{"android.permission.CAMERA"}).build().requestPermissions();
            }
        }

        Intent intent = new Intent(activity, CommonQRReaderActivity.class);
        // onActivityResult matches request code 100 to pick out the scan result.
        activity.startActivityForResult(intent, 100);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c4225d6ab18993e0747d0a277552dd0a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c4225d6ab18993e0747d0a277552dd0a");
            return;
        }

        // Unregistered before the activity finishes. onDestroy repeats this for exits that do not
        // go through back.
        EnvSwitchManager.removeListener(listener);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        EnvSwitchManager.removeListener(listener);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        if (PatchProxy.isSupport(new Object[]{menuItem}, this, changeQuickRedirect, false, "97bddf7595f7f48bf903f8ca6a993661", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{menuItem}, this, changeQuickRedirect, false, "97bddf7595f7f48bf903f8ca6a993661");
        }

        // With no fragment, returning false leaves menu handling to the default path.
        if (fragment == null) {
            return false;
        }
        return fragment.onOptionsItemSelected(menuItem);
    }

    /**
     * 切换到相应的环境
     */
    private void setDebugEnvEnable(int mEnv) {

        if (PatchProxy.isSupport(new Object[]{new Integer(mEnv)}, this, changeQuickRedirect, false, "d4053224b64b4b3770a511ff66ee03d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(mEnv)}, this, changeQuickRedirect, false, "d4053224b64b4b3770a511ff66ee03d5");
            return;
        }

        EnvironmentService envService = EnvironmentManager.getEnvironmentService();
        if (envService != null) {
            envService.switchEnv(mEnv);
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {

        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2), intent}, this, changeQuickRedirect, false, "8da5bb2a33d722cbaf2ce3a0ea1e5128", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2), intent}, this, changeQuickRedirect, false, "8da5bb2a33d722cbaf2ce3a0ea1e5128");
            return;
        }

        super.onActivityResult(i, i2, intent);
        // Only a successful scan with request code 100 is acted on. Other results just reach the
        // base class.
        if (i == 100 && i2 == RESULT_OK) {
            // Restores the listener when the manager has none, so the switch started by the scan
            // still reaches applyEnvironment.
            if (EnvSwitchManager.isListenerEmpty()) {
                EnvSwitchManager.addListener(listener);
            }
            EnvSwitchManager.switchByScanResult(this, intent.getStringExtra("scan_result"));
            // This is set only after switchByScanResult returns, so the list reload happens in an
            // applyEnvironment call that runs after this line.
            isScan = true;
        }
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.forward_rule_layout;
    }


    private void changePushEnvironment(boolean isRDEnvironment) {

        if (PatchProxy.isSupport(new Object[]{new Byte(isRDEnvironment ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "99b13c7b75fabc26436f8f5698940df3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isRDEnvironment ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "99b13c7b75fabc26436f8f5698940df3");
            return;
        }

        // The service is stopped and started again after the flag is set, so it runs with the new
        // setting. A toast then reports the result.
        Push.setBetaEnv(this, isRDEnvironment);
        Push.stopPushService(this);
        Push.startPushService(this);
        ToastUtils2.showToast(this, isRDEnvironment ? "push test环境启用" : "push test环境关闭");
    }


    private void changeMApiServiceEnv(boolean isRDEnvironment) {

        if (PatchProxy.isSupport(new Object[]{new Byte(isRDEnvironment ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7587fe2f6ea0df90581eae87431f9eda", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isRDEnvironment ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7587fe2f6ea0df90581eae87431f9eda");
            return;
        }

        // The test side stores "beta" under "key_general_net_env" in the "general_environment"
        // store. The online side calls b on that key instead.
        n mSecureStorage = n.a(this, "general_environment", 2);
        if (isRDEnvironment) {
            mSecureStorage.a("key_general_net_env", "beta");
        } else {
            mSecureStorage.b("key_general_net_env");
        }
    }

}
