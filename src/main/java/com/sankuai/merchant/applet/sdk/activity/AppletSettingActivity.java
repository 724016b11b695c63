/*
 * Shows one applet's permission scopes as six switches and keeps them in step with
 * PermissionManager. onCreate reads the applet key from the intent and loads the AppletInfo from
 * AppletCache. It then builds the views and sets each switch from the stored grant state. Last, it
 * attaches listeners that write each toggle back to PermissionManager.
 */
package com.sankuai.merchant.applet.sdk.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.sankuai.merchant.applet.sdk.R;
import com.sankuai.merchant.applet.sdk.core.AppletCache;
import com.sankuai.merchant.applet.sdk.model.AppletInfo;
import com.sankuai.merchant.applet.sdk.permission.PermissionManager;

/**
 * Description:小程序权限设置的界面
 */
public class AppletSettingActivity extends AppletBaseActivity {
    private TextView tvTip;
    /**
     * Set once in initData. Supplies the app key for every permission read and write, and the name
     * shown in the tip.
     */
    private AppletInfo appletInfo;
    /**
     * Each switch maps to one scope string. That string must be identical in initView's read and
     * initEvent's write.
     */
    private SwitchCompat scLocation, scStoreDish, scStoreVideo, scStoreAlbum, scUniqueid, scStoreInfo;

    public AppletSettingActivity() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run first, because initView and every listener dereference appletInfo.
        initData();
        initTopBar();
        initView();
        // Listeners are attached only after initView has set the switches. If they were attached
        // earlier, those initial setChecked calls would fire onCheckedChanged and write the loaded
        // state straight back to PermissionManager.
        initEvent();

    }

    private void initView() {
        tvTip = findViewById(R.id.tv_setting_tip);
        scLocation = findViewById(R.id.sc_setting_location);
        scStoreInfo = findViewById(R.id.sc_setting_storeinfo);
        scUniqueid = findViewById(R.id.sc_setting_uniqueid);
        scStoreAlbum = findViewById(R.id.sc_setting_storealbum);
        scStoreVideo = findViewById(R.id.sc_setting_storevideo);
        scStoreDish = findViewById(R.id.sc_setting_storedish);

        getToolbar().setTitleText("权限设置");

        String appletName = appletInfo.getName();
        // A null or empty name falls back to the generic label, so the tip reads 允许"小程序" instead
        // of 允许"".
        String pName = TextUtils.isEmpty(appletName) ? "小程序" : appletName;
        tvTip.setText("允许\"" + pName + "\"");

        scLocation.setText("获取定位信息");
        scStoreDish.setText("获取商家菜品");
        scStoreVideo.setText("获取商家视频");
        scStoreAlbum.setText("获取商家相册");
        scUniqueid.setText("获取商家标识");
        scStoreInfo.setText("获取商家信息");


        //要从权限框架里面查询权限的授权状态，来初始化开关的状态（是否开启）
        scLocation.setChecked(PermissionManager.getInstance().isScopeGranted(appletInfo.getAppKey(), this, "scope.location"));
        // Scope strings here are read with the same app key and context that the matching listener
        // in initEvent uses to write them.
        scStoreDish.setChecked(PermissionManager.getInstance().isScopeGranted(appletInfo.getAppKey(), this, "scope.storedish"));
        scStoreVideo.setChecked(PermissionManager.getInstance().isScopeGranted(appletInfo.getAppKey(), this, "scope.storevideo"));
        scStoreAlbum.setChecked(PermissionManager.getInstance().isScopeGranted(appletInfo.getAppKey(), this, "scope.storealbum"));
        scUniqueid.setChecked(PermissionManager.getInstance().isScopeGranted(appletInfo.getAppKey(), this, "scope.uniqueid"));
        scStoreInfo.setChecked(PermissionManager.getInstance().isScopeGranted(appletInfo.getAppKey(), this, "scope.storeinfo"));

    }

    private void initData() {
        // The key arrives as the "appletKey" intent extra, and the caller must supply it.
        String appletKey = getIntent().getStringExtra("appletKey");
        appletInfo = AppletCache.getApplet(appletKey);
    }

    private void initEvent() {
        // Each listener stores 1 when its switch turns on and 0 when it turns off, under this
        // applet's key and the switch's scope. For example, turning scLocation off stores 0 for
        // "scope.location".
        scLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //在权限框架里面开启或关闭权限
                PermissionManager.getInstance().setScopeGranted(appletInfo.getAppKey(), AppletSettingActivity.this, "scope.location", isChecked ? 1 : 0);
            }
        });

        scStoreDish.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //在权限框架里面开启或关闭权限
                PermissionManager.getInstance().setScopeGranted(appletInfo.getAppKey(), AppletSettingActivity.this, "scope.storedish", isChecked ? 1 : 0);
            }
        });

        scStoreVideo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //在权限框架里面开启或关闭权限
                PermissionManager.getInstance().setScopeGranted(appletInfo.getAppKey(), AppletSettingActivity.this, "scope.storevideo", isChecked ? 1 : 0);
            }
        });

        scStoreAlbum.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //在权限框架里面开启或关闭权限
                PermissionManager.getInstance().setScopeGranted(appletInfo.getAppKey(), AppletSettingActivity.this, "scope.storealbum", isChecked ? 1 : 0);
            }
        });

        scUniqueid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //在权限框架里面开启或关闭权限
                PermissionManager.getInstance().setScopeGranted(appletInfo.getAppKey(), AppletSettingActivity.this, "scope.uniqueid", isChecked ? 1 : 0);
            }
        });

        scStoreInfo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //在权限框架里面开启或关闭权限
                PermissionManager.getInstance().setScopeGranted(appletInfo.getAppKey(), AppletSettingActivity.this, "scope.storeinfo", isChecked ? 1 : 0);
            }
        });
    }


    /**
     * This layout must contain the tip view and all six switch ids looked up in initView.
     */
    @Override
    public int getContentViewLayoutId() {
        return R.layout.applet_activity_settings;
    }
}
