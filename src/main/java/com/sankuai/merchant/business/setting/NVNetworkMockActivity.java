/*
 * Debug screen that turns the NV network mock mode on or off. Flipping the switch saves the flag
 * in this activity's private preferences, sets NVGlobal debug, and writes or removes a "mock" key
 * in CIP storage under general_environment through persistMockState. While the mode is on, a
 * button leads to NVNetworkMockRegisterActivity. That screen opens only once the camera permission
 * is granted and StrategyManager reports NV network enabled. The permission callback repeats that
 * second check before opening it.
 */
package com.sankuai.merchant.business.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import com.dianping.nvnetwork.NVGlobal;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.MerchantEnvironment;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;

import unnamed.PermissionHelper;
import unnamed.StrategyManager;
import unnamed.ToastUtils;

public class NVNetworkMockActivity extends BaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SwitchCompat enableSwitch;
    public Button gotoRegisterButton;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Checked on every button click; the register screen scans QR codes, which needs the camera.
     */
    public String[] requiredPermissions;
    /**
     * Loaded from preferences in onCreate; the switch listener does not update it afterwards.
     */
    public boolean mockEnabled;

    public NVNetworkMockActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8515718)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8515718);
            return;
        }
        this.requiredPermissions = new String[]{"android.permission.CAMERA"};
        this.mockEnabled = false;
    }

    static {
        com.meituan.android.paladin.a.c(-4018065315781306943L);
    }

    /**
     * Mirrors the switch into CIP storage: on sets key mock to the string mock, off removes it, so
     * the key exists only while the mode is on.
     */
    private void persistMockState(boolean z) {
        Object[] objArr = {Byte.valueOf(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14283101)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14283101);
            return;
        }
        CIPStorageCenter instance = CIPStorageCenter.instance(this, "general_environment", 2);
        if (z) {
            instance.setString("mock", "mock");
        } else {
            instance.remove("mock");
        }
    }

    @Override
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3909818)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3909818);
        } else if (view.getId() == R.id.debug_goto_mock_register) {
            // Without permission this only asks for it with request code 100, and the screen is
            // opened later from onRequestPermissionsResult once the permission is granted.
            if (!PermissionHelper.hasPermissions(this, this.requiredPermissions)) {
                PermissionHelper.requestPermissions(this, this.requiredPermissions, 100);
            } else if (!StrategyManager.getInstance().isNvNetworkEnabled()) {
                ToastUtils.show(this, getString(R.string.debug_mock_nvnetwork_no_nvnetwork_tips));
            } else {
                startActivity(new Intent(this, NVNetworkMockRegisterActivity.class));
            }
        }
    }

    @Override
    public int getContentViewLayoutId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5705992) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5705992)).intValue() : R.layout.activity_nvnetwork_mock;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13968268)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13968268);
            return;
        }
        super.onCreate(bundle);
        // Private preferences scoped to this activity; the editor is kept for the switch listener.
        this.prefsEditor = getPreferences(0).edit();
        setTitleText(getString(R.string.debug_mock_nvnetwork_title));
        this.gotoRegisterButton = (Button) findViewById(R.id.debug_goto_mock_register);
        this.gotoRegisterButton.setOnClickListener(this);
        this.mockEnabled = getPreferences(0).getBoolean("enable_mock_nvnetwork", false);
        this.gotoRegisterButton.setVisibility(this.mockEnabled ? View.VISIBLE : View.GONE);
        this.enableSwitch = (SwitchCompat) findViewById(R.id.nvnetwork_enable);
        // setChecked runs before the listener is attached, so restoring the saved state does not
        // rewrite preferences or storage.
        this.enableSwitch.setChecked(this.mockEnabled);
        NVGlobal.setDebug(this.mockEnabled);
        this.enableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                NVNetworkMockActivity.this.prefsEditor.putBoolean("enable_mock_nvnetwork", z).apply();
                NVGlobal.setDebug(z);
                NVNetworkMockActivity.this.gotoRegisterButton.setVisibility(z ? View.VISIBLE : View.GONE);
                // Turning off also passes null to enableMock. Turning on while NV network is
                // disabled only warns, and the flag is still saved as on.
                if (!z) {
                    com.dianping.nvnetwork.c.c().f(false);
                    MerchantEnvironment.enableMock(null);
                } else if (!StrategyManager.getInstance().isNvNetworkEnabled()) {
                    ToastUtils.show(NVNetworkMockActivity.this, NVNetworkMockActivity.this.getString(R.string.debug_mock_nvnetwork_no_nvnetwork_tips));
                }
                NVNetworkMockActivity.this.persistMockState(z);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        Object[] objArr = {Integer.valueOf(i), strArr, iArr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11088350)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11088350);
        } else if (i == 100 && iArr.length == 1 && iArr[0] == 0) {
            if (!StrategyManager.getInstance().isNvNetworkEnabled()) {
                ToastUtils.show(this, getString(R.string.debug_mock_nvnetwork_no_nvnetwork_tips));
            } else {
                startActivity(new Intent(this, NVNetworkMockRegisterActivity.class));
            }
        }
    }
}
