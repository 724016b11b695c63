/*
 * Turns a navigation command JSON into a NavigationBean and carries it out through the host
 * adapter, acting on the activity AsgMonitor2 reports as current. A push opens a URL and then
 * schedules a check 3000 ms later. If the activity current at that time is a KNB page, the check
 * injects JavaScript into its WebView to hide its standard dialogs. The script comes from
 * ASGSmartManager, and for type 100 there is a built-in fallback.
 */
package com.sankuai.wme.asg.event;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.wme.asg.ASGSmartManager;
import com.sankuai.wme.asg.model.NavigationBean;
import com.sankuai.wme.asg.monitor.AsgMonitor2;
import com.sankuai.wme.asg.util.AsgExecutor;
import com.sankuai.wme.asg.util.GuideLogger;

import org.json.JSONObject;

public class NavigatorAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String TAG;

    static {
        com.meituan.android.paladin.b.a("18e1246fecbe672d759bfa987de74832");
        TAG = "NavigatorAction";
    }

    /**
     * {
     * "data": {
     * "subType": "push",
     * "pageUrl": "<pageUrl>"
     * }
     * }
     */
    public void onNavigateAction(final JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, 15950805)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, 15950805);
            return;
        }
        // jsonObject must be non-null; a missing or non-object "data" only logs and performs no
        // navigation.
        JSONObject dataObj = jsonObject.optJSONObject("data");
        if (dataObj != null) {
            // optString yields an empty string for a missing key, so an absent subType falls
            // through to the unknown-subType branch.
            String subType = dataObj.optString("subType");
            String pageUrl = dataObj.optString("pageUrl");
            NavigationBean navigationBean = new NavigationBean();
            // Matching ignores case, so "POP" or "Pop" also finishes the activity.
            if ("pop".equalsIgnoreCase(subType)) {
                navigationBean.finishActivity = true;
            } else if ("goBack".equalsIgnoreCase(subType)) {
                navigationBean.goBack = true;
            } else if ("push".equalsIgnoreCase(subType)) {
                navigationBean.pageUrl = pageUrl;
            } else {
                // With debugging off, an unknown subType sends an empty bean on; handleNavigation
                // then does nothing, because neither flag is set and TextUtils.isEmpty(null) is
                // true.
                if (ASGSmartManager.debugEnabled)
                    throw new IllegalArgumentException("subType illegal : " + subType);
            }
            handleNavigation(navigationBean);
        } else {
            GuideLogger.info(TAG, "data == null");
        }
    }

    private void handleNavigation(NavigationBean navigationBean) {
        if (PatchProxy.isSupport(new Object[]{navigationBean}, this, changeQuickRedirect, 7782257)) {
            PatchProxy.accessDispatch(new Object[]{navigationBean}, this, changeQuickRedirect, 7782257);
            return;
        }
        if (navigationBean != null) {
            GuideLogger.info(TAG, "navigationBean: " + navigationBean.toString());
            // Only one action runs, in priority order: finishActivity, then goBack, then a
            // non-empty pageUrl.
            if (navigationBean.finishActivity == true) {
                AsgMonitor2.getInstance().getWrapper().getHostAdapter().finishActivity(AsgMonitor2.getInstance().getCurrentActivity());
            } else if (navigationBean.goBack == true) {
                AsgMonitor2.getInstance().getWrapper().getHostAdapter().goBack(AsgMonitor2.getInstance().getCurrentActivity());
            } else if (!TextUtils.isEmpty(navigationBean.pageUrl)) {
                AsgMonitor2.getInstance().getWrapper().getHostAdapter().openUrl(AsgMonitor2.getInstance().getCurrentActivity(), navigationBean.pageUrl);
                // The delayed check looks up the current activity again when it runs 3000 ms
                // later, so it inspects whatever page is in front then.
                AsgExecutor.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideKnbDialog();
                    }
                }, 3000L);
            }
        }
    }

    /**
     * 隐藏Knb页面标准弹窗
     */
    private void hideKnbDialog() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 16306701)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 16306701);
            return;
        }
        Activity activity = AsgMonitor2.getInstance().getCurrentActivity();
        // Injection is limited to a running ASG session and an activity whose simple class name
        // contains "KNB", with case counted.
        if (activity != null && AsgMonitor2.getInstance().isASGRunning()) {
            String clsName = activity.getClass().getSimpleName();
            if (!TextUtils.isEmpty(clsName) && clsName.contains("KNB")) {
                // 100: script type that hides the KNB page dialog
                loadScript(100);
            }
        }
    }

    private void loadScript(int scriptType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(scriptType)}, this, changeQuickRedirect, 8263998)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(scriptType)}, this, changeQuickRedirect, 8263998);
            return;
        }
        GuideLogger.debug("run [scriptType] loadUrl: " + scriptType);
        try {
            // A script supplied by the app takes precedence over the built-in one, and either way
            // it is run through loadUrl with a "javascript:" prefix.
            String appScript = ASGSmartManager.getInstance().getScriptContent(scriptType);
            GuideLogger.debug("run [scriptType] appScript from app: " + appScript);

            if (TextUtils.isEmpty(appScript)) {
                // Only type 100 has a local fallback: a style rule that hides .NewGuid and .Remind
                // elements, appended to document.head when it exists.
                if (scriptType == 100) {
                    appScript = "javascript:" +
                            "var ASGDialogHideStyle = document.createElement('style');\n" +
                            "ASGDialogHideStyle.innerText = '.NewGuid,.Remind{display: none !important;}';\n" +
                            "if (document && document.head) {\n" +
                            "    document.head.appendChild(ASGDialogHideStyle);\n" +
                            "}";
                    GuideLogger.debug("run [scriptType] appScript from local: " + appScript);
                }
            } else {
                appScript = "javascript:" + appScript;
            }

            // Any other type without app-supplied content ends here, and nothing is loaded.
            if (TextUtils.isEmpty(appScript)) {
                return;
            }

            WebView webView = AsgMonitor2.getInstance().getWrapper().getHostAdapter().getWebView(AsgMonitor2.getInstance().getCurrentActivity());
            // Hosts that return no WebView for the current activity get no injection.
            if (webView != null) {
                webView.loadUrl(appScript);
            }
        } catch (Exception e) {
            // Any failure while fetching or loading the script is logged and swallowed, so
            // navigation itself is unaffected.
            GuideLogger.error(e);
        }
    }
}
