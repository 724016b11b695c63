/*
 * Implements jumpToLink, jumpToLauncher and the activity-result callback for links. jumpToLink
 * resolves the url to an Activity inside the host app. It then, on ExecutorHolder, sends the page
 * an inner onJumpToLink event and starts that Activity for result with request code 114. When a
 * result comes back, onResult dispatches onJumpToLink again with an empty payload, except in
 * containers named "msc". jumpToLauncher brings up the home screen.
 */
package com.meituan.msi.api.router;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiApiDefaultImpl;
import com.meituan.msi.api.ApiErrorInfo;
import com.meituan.msi.api.jumptolauncher.IJumpToLauncher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ActivityHost;
import unnamed.ActivityResultCallback;
import unnamed.ExecutorHolder;
import unnamed.MsiLogger;
import unnamed.MsiCallback;
import unnamed.MsiContext;
import unnamed.WebUrlHelper;

/**
 * 打开 app 页面、app 跳转等 API 实现
 */
public class RouterApi implements IJumpToLink, IJumpToLauncher, ActivityResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(6157898029224330951L);
    }

    @Override
    public void onResult(int requestCode, Intent intent, MsiContext msiContext) {
        Object[] objArr = {Integer.valueOf(requestCode), intent, msiContext};
        ChangeQuickRedirect changeQuickRedirect = RouterApi.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2849634)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2849634);
            return;
        }
        // Containers named "msc" get no event on return.
        if (TextUtils.equals(msiContext.getContainerInfo().name, "msc")) {
            return;
        }
        // The event is dispatched for any request code and any returned intent. Neither is
        // inspected.
        if (msiContext.getEventDispatcher() != null) {
            msiContext.getEventDispatcher().dispatchInner("onJumpToLink", "");
        }
    }

    @Override
    @MsiApiDefaultImpl
    public void jumpToLink(final JumpToLinkParam jumpToLinkParam, MsiCallback iMsiContextobj) {
        Object[] objArr = {jumpToLinkParam, iMsiContextobj};
        ChangeQuickRedirect changeQuickRedirect = RouterApi.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12759939)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12759939);
            return;
        }
        // The cast requires the callback to be an MsiContext; any other type throws
        // ClassCastException.
        final MsiContext msiContext = (MsiContext) iMsiContextobj;
        String str = jumpToLinkParam.url;
        if (TextUtils.isEmpty(str)) {
            msiContext.onError(500, "url is empty", ApiErrorInfo.generalError(20001));
            return;
        }
        Activity activity = msiContext.getActivity();
        if (activity == null) {
            msiContext.onError(500, "activity is null", ApiErrorInfo.generalError(58999));
            return;
        }
        final PackageManager packageManager = activity.getPackageManager();
        if (packageManager == null) {
            msiContext.onError(500, "packageManager is null", ApiErrorInfo.specificError(10003));
            return;
        }
        // The url is converted before the Intent is built, so the resolved target is matched
        // against the converted url.
        if (jumpToLinkParam.openWebByHttpUrl) {
            str = WebUrlHelper.toWebUrl(str);
        }
        final String url = str;
        final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        // only resolve activities inside this app
        final Intent intent2 = new Intent(intent);
        intent2.setPackage(activity.getPackageName());
        ResolveInfo resolveInfo = null;
        try {
            // 65536 is PackageManager.MATCH_DEFAULT_ONLY, so this lookup first tries activities
            // that accept CATEGORY_DEFAULT. If it finds nothing, the second lookup with flags 0
            // drops that requirement.
            resolveInfo = packageManager.resolveActivity(intent2, 65536);
        } catch (RuntimeException e) {
            // The error is logged rather than rethrown, so the fallback lookup below still runs.
            MsiLogger.error(url + ", jumpToLink fail resolveActivity RuntimeException1");
        }
        if (resolveInfo == null || resolveInfo.activityInfo == null) {
            try {
                resolveInfo = packageManager.resolveActivity(intent2, 0);
            } catch (RuntimeException e2) {
                MsiLogger.error(url + ", jumpToLink fail resolveActivity RuntimeException2");
            }
        }
        // Fails only when both lookups found no activity. A resolved target always lies inside
        // this app's package.
        if (resolveInfo == null || resolveInfo.activityInfo == null) {
            msiContext.onError(500, "resolveActivity or activityInfo is null", ApiErrorInfo.generalError(58999));
        } else {
            final ResolveInfo resolveInfo2 = resolveInfo;
            // The launch runs as a task on ExecutorHolder. Success is reported from inside the
            // task, after startActivityForResult, not when this method returns.
            ExecutorHolder.execute(new Runnable() {
                @Override
                public void run() {
                    if (msiContext.getEventDispatcher() != null) {
                        // This event carries "record_page_path", while the one sent from onResult
                        // after returning carries "".
                        msiContext.getEventDispatcher().dispatchInner("onJumpToLink", "record_page_path");
                    }
                    String str2 = resolveInfo2.activityInfo.name;
                    // The resolved activity class name travels with the intent as the "name"
                    // extra.
                    intent2.putExtra("name", str2);
                    // Request code 114 is used for the launch. onResult does not check it.
                    msiContext.startActivityForResult(intent2, 114);
                    msiContext.onSuccess("");
                }
            });
        }
    }

    @MsiApiDefaultImpl
    @Override
    public void jumpToLauncher(@NonNull MsiCallback msiContext) {
        // Needs an ActivityHost that has a live Activity. A MAIN intent with the HOME category and
        // FLAG_ACTIVITY_NEW_TASK opens the launcher, and success is reported right after
        // startActivity returns.
        if (!PatchProxy.isSupport(new Object[]{msiContext}, this, changeQuickRedirect, 14197187)) {
            ActivityHost activity = msiContext.getActivityHost();
            if (activity == null || activity.getActivity() == null) {
                msiContext.onError(500, "activity is null", ApiErrorInfo.generalError(58999));
                return;
            }
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.HOME");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.getActivity().startActivity(intent);
            msiContext.onSuccess(null);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{msiContext}, this, changeQuickRedirect, 14197187);
    }

}
