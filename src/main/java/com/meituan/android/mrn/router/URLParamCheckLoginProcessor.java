/*
 * Intercepts a URI-based navigation intent whose query asks for login and names the MRN biz, entry
 * and component, and checks that the user is logged in before the standard MRN container opens.
 * processIntent first validates those query parameters. It then calls isTargetStandardActivity,
 * which resolves the intent within the app's own package and confirms it targets
 * MRNStandardActivity. If the login check center from MRNStrategyManager reports a logged-out
 * user, login is started with a listener that replays the original URI on success. A true result
 * means login was started; every false path leaves the caller's intent unchanged.
 */
package com.meituan.android.mrn.router;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.mrn.config.MRNStrategyManager;
import com.meituan.android.mrn.container.MRNStandardActivity;
import com.meituan.android.mrn.user.ILoginCheckCenter;
import com.meituan.android.mrn.user.IUserLoginListener;
import com.meituan.android.paladin.a;

public class URLParamCheckLoginProcessor {

    private static final String PARAM_NEED_LOGIN = "mrn_needLogin";
    private static final String PARAM_MRN_BIZ = "mrn_biz";
    private static final String PARAM_MRN_ENTRY = "mrn_entry";
    private static final String PARAM_MRN_COMPONENT = "mrn_component";

    static {
        a.c(-5410371623994923437L);
    }

    /**
     * 判断目标页面是否为标准页
     */
    private boolean isTargetStandardActivity(Activity context, Intent intent) {
        if (context == null) {
            return false;
        }

        final PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return false;
        }

        // Copies the intent so that restricting the package for resolution does not alter the
        // caller's intent.
        final Intent targetIntent = new Intent(intent);
        targetIntent.setPackage(context.getPackageName());

        ResolveInfo resolveInfo = null;
        try {
            resolveInfo = packageManager.resolveActivity(targetIntent, PackageManager.MATCH_DEFAULT_ONLY);
        } catch (RuntimeException ignored) {
        }

        if (resolveInfo == null || resolveInfo.activityInfo == null) {
            try {
                // Falls back to flags 0, which can also match activities without the DEFAULT
                // category; a RuntimeException from either lookup leaves resolveInfo null and the
                // result false.
                resolveInfo = packageManager.resolveActivity(targetIntent, 0);
            } catch (RuntimeException ignored) {
            }
        }

        if (resolveInfo != null) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            // Only an exact class-name match counts, so a subclass of MRNStandardActivity returns
            // false.
            if (activityInfo != null && TextUtils.equals(activityInfo.name, MRNStandardActivity.class.getName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * 拦截 SchemaUri 跳转到 MRN 标准容器的 url，并对参与跳转的 Intent 中的 MRN 相关参数进行校验。
     * 如果校验通过则直接返回，未通过则跳转到相应的登录界面。
     */
    public boolean processIntent(Activity context, Intent intent) {
        if (context == null || intent == null || intent.getData() == null) {
            return false;
        }

        final Uri uri = intent.getData();
        if (uri == null) {
            return false;
        }

        String value;
        // 配置了 mrn_needLogin 参数
        value = uri.getQueryParameter(PARAM_NEED_LOGIN);
        // The value must be exactly "true", so "TRUE" or "1" skips the login check.
        if (!TextUtils.equals(value, "true")) {
            return false;
        }

        // 配置了 mrn_biz 参数
        value = uri.getQueryParameter(PARAM_MRN_BIZ);
        if (TextUtils.isEmpty(value)) {
            return false;
        }

        // 配置了 mrn_entry 参数
        value = uri.getQueryParameter(PARAM_MRN_ENTRY);
        if (TextUtils.isEmpty(value)) {
            return false;
        }

        // 配置了 mrn_component 参数
        value = uri.getQueryParameter(PARAM_MRN_COMPONENT);
        if (TextUtils.isEmpty(value)) {
            return false;
        }

        // 目标页面是否为标准页
        if (!isTargetStandardActivity(context, intent)) {
            return false;
        }

        // 添加登录检查
        final ILoginCheckCenter loginCheckCenter = MRNStrategyManager.sharedInstance().getLoginCheckCenter();
        // With no login check center configured, the intent passes through unchanged and false is
        // returned.
        if (loginCheckCenter != null && !loginCheckCenter.isLogin()) {
            // The replay intent carries only the URI, not the original extras, flags or package.
            final Intent poiIntent = new Intent();
            poiIntent.setData(uri);
            // 登录完成后回调 onLogin 事件
            loginCheckCenter.startLogin(context, new IUserLoginListener() {
                @Override
                public void onLogin(boolean status) {
                    if (status && context != null) {
                        // 登录成功后跳转到原先指定的界面
                        context.startActivity(poiIntent);
                    }
                }
            });

            final Uri loginUri = loginCheckCenter.getLoginPageUri();
            if (loginUri != null) {
                // 原始的跳转时启动的 Activity 保持不变，它启动的将是登录界面
                intent.setData(loginUri);
                intent.setPackage(context.getPackageName());
            }
            // True is returned even when no login URI is available, in which case the intent keeps
            // its original data.
            return true;
        }

        return false;
    }
}
