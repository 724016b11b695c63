/*
 * Shows a read-only dialog of app and page details. The host package name and version name are
 * read from the package manager. The app id and scheme come from a BaseInfo, and the activity name
 * is passed in through chained setters before the dialog is shown.
 */
package com.sankuai.titans.debug.business.dialog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;
import com.sankuai.titans.debug.adapter.bean.BaseInfo;

public class DebugBaseInfoDialog extends TitansDebugBaseDialog {
    public BaseInfo mBaseInfo;
    public String  mActivityName;

    static {
        a.c(-7476487218521293757L);
    }

    public DebugBaseInfoDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Both setters return this so calls can be chained. They must run before show(), because
     * onCreate reads the fields only while building the view.
     */
    public DebugBaseInfoDialog setBaseInfo(BaseInfo baseInfo) {
        mBaseInfo = baseInfo;
        return this;
    }

    public DebugBaseInfoDialog setActivityName(String activityName) {
        mActivityName = activityName;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(a.d(R.layout.titans_debug_base_info_dialog));
        String appName = "";
        String versionName = "";
        try {
            // Flag 0 asks for no extra package data. If the lookup throws, both labels keep the
            // empty text they started with.
            PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            appName = packageInfo.packageName;
            versionName = packageInfo.versionName;
        } catch (Exception e) {
        }
        ((TextView) findViewById(R.id.tv_name_content)).setText(appName);
        ((TextView) findViewById(R.id.tv_edition_content)).setText(versionName);
        ((TextView) findViewById(R.id.tv_KNBAppId_content)).setText(mBaseInfo.KNBAppId);
        ((TextView) findViewById(R.id.tv_activity_content)).setText(mActivityName);
        ((TextView) findViewById(R.id.tv_scheme_content)).setText(mBaseInfo.scheme);

    }
}
