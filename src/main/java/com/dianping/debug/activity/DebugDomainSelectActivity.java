/*
 * Shows a debug screen that points four domain items at a typed domain and starts or stops
 * UrlschemeService from a toggle. onCreate reads the real service state first, so the toggle
 * starts out matching it. Switching on sets the four items, enables the ad list GA test mode,
 * starts the service with device and domain extras, and closes the screen. Switching off disables
 * that test mode and sends an exit command to the service. Every destroy ends with a short toast
 * from checkProxyPort.
 */
package com.dianping.debug.activity;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.dianping.app.DPActivity;
import com.dianping.base.activity.MerchantActivity;
import com.dianping.debug.UrlschemeService;
import com.dianping.debug.view.DebugDomainItem;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.AdGaTestUtils;
import unnamed.DeviceInfo3;

public class DebugDomainSelectActivity extends MerchantActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onCreate from the live service list, then kept in step by the toggle through
     * setServiceRunning.
     */
    public boolean serviceRunning;
    /**
     * Each of the four items gets the domain typed into the autotest field when the toggle is
     * switched on.
     */
    public DebugDomainItem apiItem;
    public DebugDomainItem mapiItem;
    public DebugDomainItem gaItem;
    public DebugDomainItem locateItem;

    /**
     * Looked up in onCreate; proxyPortEditText is read in checkProxyPort when the activity is
     * destroyed.
     */
    public EditText proxyEditText, proxyPortEditText;
    static {
        Paladin.register(-2804681634340362130L);
    }

    /**
     * Returns true if any running service has the same fully qualified class name as cls.
     */
    private boolean isServiceRunning(Class<?> cls) {
        Object[] objArr = {cls};
        ChangeQuickRedirect changeQuickRedirect = DebugDomainSelectActivity.changeQuickRedirect;
        // When PatchProxy.isSupport returns true, the call goes to PatchProxy.accessDispatch, its
        // result is returned, and the body below does not run.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13221630)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13221630)).booleanValue();
        }
        // Integer.MAX_VALUE sets no practical cap on how many running services are listed, so a
        // match is never missed because of the list size.
        for (ActivityManager.RunningServiceInfo runningServiceInfo : ((ActivityManager) getSystemService("activity")).getRunningServices(Integer.MAX_VALUE)) {
            if (cls.getName().equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public void checkProxyPort() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DebugDomainSelectActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6006309)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6006309);
            return;
        }
        // Any parse failure, including empty text, is swallowed, so the toast below shows whether
        // the port text is a number or not.
        try {
            Integer.parseInt(this.proxyPortEditText.getText().toString());
        } catch (Exception unused) {
        }
        showShortToast("注册成功");
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect = DebugDomainSelectActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2553218)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2553218);
            return;
        }
        super.onCreate(bundle);
        super.setContentView(Paladin.layout(R.layout.mer_debug_domain_select));
        // Must run before the toggle is set up below, because setChecked uses this value to show
        // the current state.
        this.serviceRunning = isServiceRunning(UrlschemeService.class);
        this.apiItem = (DebugDomainItem) findViewById(R.id.api_item);
        this.mapiItem = (DebugDomainItem) findViewById(R.id.mapi_item);
        this.gaItem = (DebugDomainItem) findViewById(R.id.ga_item);
        this.locateItem = (DebugDomainItem) findViewById(R.id.locate_item);
        this.proxyEditText = (EditText) findViewById(R.id.debug_proxy);
        this.proxyPortEditText = (EditText) findViewById(R.id.debug_proxy_port);
        ((ToggleButton) findViewById(R.id.test)).setChecked(this.serviceRunning);
        ((ToggleButton) findViewById(R.id.test)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                // The initial setChecked call runs before this listener is attached, so opening
                // the screen never starts or stops the service by itself.
                if (z) {
                    Intent intent = new Intent(DebugDomainSelectActivity.this, UrlschemeService.class);
                    String obj = ((EditText) DebugDomainSelectActivity.this.findViewById(R.id.autotest)).getText().toString();
                    // Builds a query-style string such as "dpid=42&deviceinfo=Pixel
                    // 5&version=1.2.0"; with no stored dpid it starts with "dpid=&", and the
                    // values are not URL-encoded.
                    intent.putExtra("device", "dpid=" + DPActivity.preferences(DebugDomainSelectActivity.this).getString("dpid", "") + "&deviceinfo=" + Build.MODEL + "&version=" + DeviceInfo3.getVersionName(DebugDomainSelectActivity.this));
                    intent.putExtra("domain", obj);
                    // An exception from any step here is only printed, and the remaining steps are
                    // skipped. The flag may then stay false, but the service is still started
                    // below.
                    try {
                        DebugDomainSelectActivity.this.apiItem.setDomain(obj);
                        DebugDomainSelectActivity.this.mapiItem.setDomain(obj);
                        DebugDomainSelectActivity.this.gaItem.setDomain(obj);
                        DebugDomainSelectActivity.this.locateItem.setDomain(obj);
                        AdGaTestUtils.enableTestAdListGA(DebugDomainSelectActivity.this);
                        DebugDomainSelectActivity.setServiceRunning(DebugDomainSelectActivity.this, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    DebugDomainSelectActivity.this.startService(intent);
                    // Finishing the activity leads to onDestroy, which shows the checkProxyPort
                    // toast.
                    DebugDomainSelectActivity.this.finish();
                } else {
                    AdGaTestUtils.disableTestAdListGA(DebugDomainSelectActivity.this);
                    DebugDomainSelectActivity.setServiceRunning(DebugDomainSelectActivity.this, false);
                    Intent intent2 = new Intent(DebugDomainSelectActivity.this, UrlschemeService.class);
                    // Stopping is requested with a "Command"="Exit" extra sent through
                    // startService, not stopService; the service decides how to act on it.
                    intent2.putExtra("Command", "Exit");
                    DebugDomainSelectActivity.this.startService(intent2);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DebugDomainSelectActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 151867)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 151867);
            return;
        }
        super.onDestroy();
        // Runs after super.onDestroy, so the toast appears on every destroy, including the finish
        // after switching the toggle on.
        checkProxyPort();
    }

    // Stores the flag on the activity and returns it.
    public static boolean setServiceRunning(DebugDomainSelectActivity activity, boolean serviceRunning) {
        activity.serviceRunning = serviceRunning;
        return serviceRunning;
    }
}
