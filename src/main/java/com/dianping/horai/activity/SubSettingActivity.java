/*
 * Hosts any settings Fragment chosen by its class name: startSubSettingActivity puts the name into
 * the targetFragment extra, and onCreate reads it back and either builds the fragment or finishes
 * when it is missing. initFragment reuses a fragment already tagged with that name, tells it
 * whether to show its own title bar based on tablet mode, and commits without state checks. Each
 * stop resaves the shop config, and destroy unregisters the activity from ActivityUtils.
 */
package com.dianping.horai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.dianping.horai.common.R;
import com.dianping.horai.manager.config.ShopConfigManager;
import com.dianping.horai.utils.ActivityUtils;
import com.dianping.horai.utils.DeviceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.jetbrains.annotations.Nullable;

public class SubSettingActivity extends BaseHoraiActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only the class name travels in the intent, so the fragment must be creatable from its name
     * alone, which Fragment.instantiate does by reflection through a public no-argument
     * constructor.
     */
    public static void startSubSettingActivity(Context context, Class<? extends Fragment> fragmentClass) {
        Object[] objArr = {context, fragmentClass};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "41cbf5a1db97201b6b20a1b616aaaebf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "41cbf5a1db97201b6b20a1b616aaaebf");
            return;
        }
        Intent intent = new Intent(context, SubSettingActivity.class);
        intent.putExtra("targetFragment", fragmentClass.getName());
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4b3117771bde1f8a87cc82bd0d786cb1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4b3117771bde1f8a87cc82bd0d786cb1");
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_setting_layout);
        hideActionBar();
        Intent intent = getIntent();
        String targetFragment = intent.getStringExtra("targetFragment");
        // TextUtils.isEmpty treats both a missing extra and an empty string as absent, closing the
        // activity.
        if (!TextUtils.isEmpty(targetFragment)) {
            initFragment(targetFragment);
        } else {
            finish();
        }
    }

    private void initFragment(String targetPage) {
        Object[] objArr = {targetPage};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e3fb0a9b084469323eca4b5d5fb8a76d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e3fb0a9b084469323eca4b5d5fb8a76d");
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The tag is the class name, so after recreation a fragment already restored by the
        // fragment manager is found and not added a second time.
        Fragment targetFragment = getSupportFragmentManager().findFragmentByTag(targetPage);
        if (targetFragment == null) {
            targetFragment = Fragment.instantiate(this, targetPage);
            transaction.add(R.id.fragmentContainer, targetFragment, targetPage);
        }
        Bundle arguments = new Bundle();
        // Phones get show_title_bar true and tablets false; the new bundle replaces any arguments
        // the fragment had.
        arguments.putBoolean("show_title_bar", !DeviceUtils.isTablet());
        targetFragment.setArguments(arguments);
        transaction.show(targetFragment);
        // Allows the commit even after the state has been saved, at the cost of losing this
        // transaction if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onStop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "aad0b26255fc62744f44ed548c8d40af", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "aad0b26255fc62744f44ed548c8d40af");
            return;
        }
        super.onStop();
        // Runs after every stop, so the shop config is saved again each time the page is no longer
        // visible.
        ShopConfigManager.getInstance().resaveShopConfig();
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "85c3bb7dd772a083188d6f3c905d07b0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "85c3bb7dd772a083188d6f3c905d07b0");
            return;
        }
        super.onDestroy();
        // Unregistered only after the base class teardown completes.
        ActivityUtils.INSTANCE.removeActivity(this);
    }

    @Override
    public String pageName() {
        return "sub_setting";
    }
}
