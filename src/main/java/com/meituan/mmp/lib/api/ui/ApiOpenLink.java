package com.meituan.mmp.lib.api.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.mmp.lib.ContainerController;
import com.meituan.mmp.lib.HeraActivity;
import com.meituan.mmp.lib.RouterCenterActivity;
import com.meituan.mmp.lib.api.ActivityApi;
import com.meituan.mmp.lib.trace.Logger;
import com.meituan.mmp.main.IApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiOpenLink extends ActivityApi {
    static {
        Paladin.mark("81bb287869a262950d2e5fa444c259de");
    }

    @Override
    public String[] getApiNames() {
        return new String[]{"openLink"};
    }

    @Override
    public void invoke(String event, JSONObject data, IApiCallback callback) {
        // optString yields an empty string when the key is absent, so the isEmpty check below
        // covers both a missing and an empty URL.
        final String url = data.optString("url");
        Logger.info("openLink " + url);
        JSONObject ret = new JSONObject();
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            Activity activity = getActivity();
            ContainerController controller = getContainerController();
            Logger.info("openLink activity " + activity);
            PackageManager packageManager = getContext().getPackageManager();
            if (packageManager != null) {
                // Try to resolve the link inside this app first
                final Intent intent2 = new Intent(intent);
                intent2.setPackage(getContext().getPackageName());

                ResolveInfo resolveInfo = null;
                try {
                    // MATCH_DEFAULT_ONLY only matches activities whose filters include
                    // CATEGORY_DEFAULT; the retry with flags 0 below drops that requirement.
                    resolveInfo = packageManager.resolveActivity(intent2, PackageManager.MATCH_DEFAULT_ONLY);
                } catch (RuntimeException exception) {
                    Logger.error("openLink fail resolveActivity RuntimeException1 ", exception);
                }
                // Also reached when the first lookup threw, because resolveInfo is still null
                // then.
                if (resolveInfo == null || resolveInfo.activityInfo == null) {
                    try {
                        resolveInfo = packageManager.resolveActivity(intent2, 0);
                    } catch (RuntimeException exception) {
                        Logger.error("openLink fail resolveActivity RuntimeException2 ", exception);
                    }
                }
                if (resolveInfo != null && resolveInfo.activityInfo != null) {
                    if (controller != null) {
                        controller.onOpenLink(url);
                    }
                    // Extras are added only for inner apps that passed extraData, and only when
                    // the resolved class is HeraActivity, RouterCenterActivity or a subclass of
                    // either.
                    if (isInnerApp() && data.has("extraData")) {
                        try {
                            // The class is loaded by the resolved activity's name; if loading
                            // fails, the exception is printed and the launch goes ahead without
                            // extras.
                            Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(resolveInfo.activityInfo.name);
                            if (HeraActivity.class.isAssignableFrom(activityClass) || RouterCenterActivity.class.isAssignableFrom(activityClass)) {
                                intent2.putExtra("startFromMinProgram", true);
                                intent2.putExtra("srcAppId", getAppId());
                                // Wraps the value in a new object and passes it as a string, e.g.
                                // extraData 5 becomes {"extraData":5}.
                                intent2.putExtra("extraData", new JSONObject().put("extraData", data.opt("extraData")).toString());
                            }
                        } catch (ClassNotFoundException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The launch uses request code 98, the same code as the weixin launch below.
                    activity.startActivityForResult(intent2, 98);
                    try {
                        ret.put("errMsg", "openLink:ok");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback.onSuccess(ret);
                    Logger.info("openLink success ");
                    return;
                }
            }
            //wx开头的，当外链上打开
            if (url.startsWith("weixin://")) {
                if (controller != null) {
                    controller.onOpenLink(url);
                }
                activity.startActivityForResult(intent, 98);
                try {
                    ret.put("errMsg", "openLink:ok");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onSuccess(ret);
                Logger.info("openLink weixin success ");
                return;
            }
        }
        // Reached for an empty URL, a null package manager, or a URL with no in-app match that is
        // not a weixin link.
        try {
            ret.put("errMsg", "openLink:fail");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onFail(ret);
        Logger.info("openLink fail ");
    }
}
