/*
 * Hosts one MCCommonFragment, built from the data URI of the launch Intent, and passes activity
 * callbacks on to it. onCreate reads the URI as an MRN URL. Where the URL lacks a biz, component
 * or entry, it falls back to "mc" or to query parameters. It then copies the query parameters into
 * a properties map and installs the fragment in the layout container. After the fragment field is
 * set, activity results, permission results, key-up events and back presses reach the fragment
 * first. Otherwise the base activity handles them.
 */
package com.sankuai.merchant.platform.base.mrn;

import android.app.assist.AssistContent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.meituan.android.mrn.container.MRNBaseFragment;
import com.meituan.android.mrn.router.MRNURL;
import com.meituan.android.paladin.a;
import com.meituan.doraemon.sdk.container.IDefaultBackHandler;
import com.meituan.doraemon.sdk.container.bean.MCBundleInfo;
import com.meituan.doraemon.sdk.container.mrn.MCCommonFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import unnamed.ActivityTrace;

public class DoraemonUIActivity extends BaseActivity implements IDefaultBackHandler {
    /**
     * Each method below first asks PatchProxy.isSupport whether a patch is registered on this
     * field for the method's id. If one is, accessDispatch runs it and the normal body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(6415129256098330032L);
    }

    /**
     * Set only in onCreate, after the URI passes validation. It stays null when onCreate finishes
     * early, so every delegating callback then falls through to the superclass.
     */
    public MCCommonFragment fragment;

    @Override
    public void finish() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DoraemonUIActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1572629)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1572629);
        } else {
            super.finish();
            // Passing 0 for both animations removes the transition when the activity closes.
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every return path calls ActivityTrace.end. Any new early return must also call it so
        // each begin stays paired with an end.
        ActivityTrace.begin();
        Object[] objArr = {new Integer(requestCode), new Integer(resultCode), data};
        ChangeQuickRedirect changeQuickRedirect = DoraemonUIActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 289823)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 289823);
            ActivityTrace.end();
            return;
        }
        // When a fragment exists, the result goes only to the fragment and super.onActivityResult
        // is not called.
        if (hasFragment()) {
            MCCommonFragment fragment = getFragment();
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
                ActivityTrace.end();
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        ActivityTrace.end();
    }

    @Override
    public void onBackPressed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DoraemonUIActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14645312)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14645312);
            return;
        }
        if (hasFragment()) {
            MRNBaseFragment fragment = getFragment();
            if (fragment != null) {
                // A true return means the fragment consumed the back press. Only on false does the
                // base back behavior run.
                if (fragment.onBackPressed()) {
                    return;
                }
            }
        }

        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = DoraemonUIActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16681565)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16681565);
            return;
        }
        super.onCreate(savedInstanceState);
        getToolbar().setVisibility(View.GONE);
        Uri data = getIntent().getData();

        // Without a data URI there is nothing to load, so the activity closes before any fragment
        // is created.
        if (data == null) {
            finish();
            return;
        }

        MRNURL url = new MRNURL(data.toString());
        // The launch is accepted if either the MRN URL is legal or a miniappid parameter is
        // present. For example, a URI that fails isLegal but carries miniappid=x continues. With
        // no biz in the URL, bizName becomes "mc", and entryName is taken from miniappid.
        if (!url.isLegal() && TextUtils.isEmpty(data.getQueryParameter("miniappid"))) {
            finish();
            return;
        }

        // fall back to query parameters when the MRN url lacks them
        String bizName = TextUtils.isEmpty(url.getBizName()) ? "mc" : url.getBizName();
        // getQueryParameter returns null when the parameter is absent, so componentName or
        // entryName can be null if neither the URL nor the query supplies it.
        String componentName = TextUtils.isEmpty(url.getComponentName()) ? data.getQueryParameter("mc_component") : url.getComponentName();
        String entryName = TextUtils.isEmpty(url.getEntryName()) ? data.getQueryParameter("miniappid") : url.getEntryName();

        MCBundleInfo info = new MCBundleInfo.Builder().setBiz(bizName).setComponent(componentName).setEntry(entryName).build();

        // url parameters
        Set<String> names = data.getQueryParameterNames();
        // Every query parameter is copied, including mc_component and miniappid, and null values
        // are skipped. For a name that repeats, getQueryParameter yields only its first value.
        Map<String, String> properties = new HashMap<>();
        for (String name : names) {
            String value = data.getQueryParameter(name);
            if (value != null) {
                properties.put(name, value);
            }
        }

        this.fragment = MCCommonFragment.newMCCommonFragment(info, properties, null);
        FragmentManager fragmentManager = getSupportFragmentManager();

        if (fragmentManager != null) {
            // replace swaps out any fragment already in platform_fl_container.
            // commitAllowingStateLoss lets the commit go ahead even after the state has been
            // saved, at the cost that the transaction may not be restored.
            fragmentManager.beginTransaction().replace(R.id.platform_fl_container, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Object[] objArr = {new Integer(keyCode), event};
        ChangeQuickRedirect changeQuickRedirect = DoraemonUIActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1146498)) {
            return (boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1146498);
        }
        if (hasFragment()) {
            MCCommonFragment fragment = getFragment();
            if (fragment != null) {
                // The fragment gets the key first. Because || short-circuits, super.onKeyUp runs
                // only when the fragment returns false.
                return fragment.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onProvideAssistContent(AssistContent outContent) {
        Object[] objArr = {outContent};
        ChangeQuickRedirect changeQuickRedirect = DoraemonUIActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 531054)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 531054);
            return;
        }
        // replace the launch intent so it is not exposed to the assistant
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (outContent != null && outContent.getIntent() != null) {
                outContent.setIntent(new Intent());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Object[] objArr = {new Integer(requestCode), permissions, grantResults};
        ChangeQuickRedirect changeQuickRedirect = DoraemonUIActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 780004)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 780004);
            return;
        }
        // As with activity results, a present fragment receives the permission result instead of
        // the superclass.
        if (hasFragment()) {
            MCCommonFragment fragment = getFragment();
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private boolean hasFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DoraemonUIActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7303045)) {
            return (boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7303045);
        }
        // getFragment below has no patch check and simply returns the same field.
        return this.fragment != null;
    }

    private MCCommonFragment getFragment() {
        return fragment;
    }

    @Override
    public int getContentViewLayoutId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DoraemonUIActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5195331)) {
            return (int) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5195331);
        }
        return a.d(R.layout.platform_translucent_activity);
    }

    /**
     * Calls the base back behavior directly, skipping the fragment routing in onBackPressed. A
     * fragment can therefore ask for the default back action without coming back through its own
     * onBackPressed.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DoraemonUIActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5531278)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5531278);
            return;
        }
        super.onBackPressed();
    }

}
