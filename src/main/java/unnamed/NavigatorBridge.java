/*
 * Turns a navigation message carrying a JSON "data" object into a NavigationBean and carries it
 * out through the navigator of AsgManager's page info provider: close the current activity, go
 * back, or open a URL. After opening a URL it schedules a check, three seconds later, of whatever
 * activity is then current. If that activity's class name contains "KNB" and AsgManager is
 * running, a script is loaded into that page's WebView. The script comes from AsgSmartManager by
 * type, with a built-in style script as fallback for the one type used here.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.wme.asg.model.NavigationBean;

import org.json.JSONObject;

/**
 * KNB Nav 返回数据桥接
 */
public class NavigatorBridge {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Log tag for every SmartGuideLog.info call here; it is public and non-final, set in the
     * static block, and so can be reassigned from other code.
     */
    public static String navigatorTag;

    /**
     * 隐藏弹窗样式的脚本类型
     */
    private static final int ASG_DIALOG_HIDE_STYLE = 100;

    /**
     * 本地兜底的隐藏弹窗样式脚本
     */
    private static final String ASGDialogHideStyle = "javascript:var ASGDialogHideStyle = document.createElement('style');\nASGDialogHideStyle.innerText = '.NewGuid,.Remind{display: none !important;}';\nif (document && document.head) {\n    document.head.appendChild(ASGDialogHideStyle);\n}";

    static {
        com.meituan.android.paladin.a.c(7888862852169674527L);
        navigatorTag = "NavigatorAction";
    }

    /**
     * 处理 Navigation 返回的数据
     */
    public void onNavigationData(JSONObject object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, 15950805)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, 15950805);
            return;
        }
        // optJSONObject yields null when "data" is missing or is not an object, which lands in the
        // logging branch; object itself must not be null.
        JSONObject dataObject = object.optJSONObject("data");
        if (dataObject != null) {
            // optString returns "" for a missing key, so an absent subType falls to the last else
            // and an absent pageUrl leaves push with an empty URL.
            String subType = dataObject.optString("subType");
            String pageUrl = dataObject.optString("pageUrl");

            NavigationBean navigationBean = new NavigationBean();
            // Matching ignores case, so "POP" or "GoBack" also match; each branch sets only one
            // field of a fresh bean.
            if ("pop".equalsIgnoreCase(subType)) {
                navigationBean.finishActivity = true;
            } else if ("goBack".equalsIgnoreCase(subType)) {
                navigationBean.goBack = true;
            } else if ("push".equalsIgnoreCase(subType)) {
                navigationBean.pageUrl = pageUrl;
            } else {
                // With preferCache true an unknown subType throws IllegalArgumentException out of
                // this method; otherwise the untouched bean is still passed on to
                // handleNavigation.
                if (AsgSmartManager.preferCache) {
                    throw new IllegalArgumentException("subType illegal : " + subType);
                }
            }
            handleNavigation(navigationBean);
        } else {
            // data 为null
            SmartGuideLog.info(navigatorTag, "data == null");
        }
    }

    /**
     * 处理导航的数据
     */
    private void handleNavigation(NavigationBean navigationBean) {
        if (PatchProxy.isSupport(new Object[]{navigationBean}, this, changeQuickRedirect, 7782257)) {
            PatchProxy.accessDispatch(new Object[]{navigationBean}, this, changeQuickRedirect, 7782257);
            return;
        }
        if (navigationBean != null) {
            SmartGuideLog.info(navigatorTag, "navigationBean: " + navigationBean.toString());
            // The checks run in this order and each returns, so at most one action happens even if
            // several fields were set: finish first, then back, then open.
            if (navigationBean.finishActivity) {
                // 关闭页面
                AsgManager.getInstance().getPageInfoProvider().getNavigator().finishPage(AsgManager.getInstance().getCurrentActivity());
                return;
            }
            if (navigationBean.goBack) {
                // 返回上一级页面
                AsgManager.getInstance().getPageInfoProvider().getNavigator().goBackPage(AsgManager.getInstance().getCurrentActivity());
                return;
            }
            // A null or empty pageUrl, as from a push with no URL, skips both the navigation and
            // the delayed check.
            if (!TextUtils.isEmpty(navigationBean.pageUrl)) {
                // 跳转到新的页面
                AsgManager.getInstance().getPageInfoProvider().getNavigator().openUrl(AsgManager.getInstance().getCurrentActivity(), navigationBean.pageUrl);
                // The delay gives the new page time to become the current activity before
                // checkKnbPage inspects it; the Runnable keeps this bridge reachable until it
                // runs.
                TaskExecutor4.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkKnbPage(NavigatorBridge.this);
                    }
                }, 3000L);
            }
        }
    }

    /**
     * 若页面处于跳转之后的页面使用webView加载脚本
     */
    private void checkKnbActivity() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 16306701)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 16306701);
            return;
        }
        Activity currentActivity = AsgManager.getInstance().getCurrentActivity();

        // Nothing happens if no current activity is known or AsgManager is not running by the time
        // the delayed check fires.
        if (currentActivity != null && AsgManager.getInstance().isRunning()) {
            String className = currentActivity.getClass().getSimpleName();
            if (!TextUtils.isEmpty(className)) {
                // A case-sensitive substring test on the simple class name: a class named
                // KNBWebActivity would match, knbWebActivity would not.
                if (className.contains("KNB")) {
                    loadScript(ASG_DIALOG_HIDE_STYLE);
                }
            }
        }

    }

    /**
     * 通过webView调用JS代码
     *
     * @param scriptType 脚本类型
     */
    private void loadScript(int scriptType) {
        if (PatchProxy.isSupport(new Object[]{scriptType}, this, changeQuickRedirect, 8263998)) {
            PatchProxy.accessDispatch(new Object[]{scriptType}, this, changeQuickRedirect, 8263998);
            return;
        }
        SmartGuideLog.infoMessage("run [scriptType] loadUrl: " + scriptType);
        try {
            // Any exception from fetching the script, building it or loading it is caught below
            // and only logged.
            String appScript = AsgSmartManager.getInstance().getScriptContent(scriptType);
            SmartGuideLog.infoMessage("run [scriptType] appScript from app: " + appScript);

            // Only type 100 has a local fallback, and that text already starts with javascript:; a
            // non-empty app script gets the prefix added here so that loadUrl runs it as code.
            if (TextUtils.isEmpty(appScript)) {
                // The fallback adds a style element to the document head that hides elements with
                // the NewGuid and Remind classes, and only when document.head exists.
                if (scriptType == ASG_DIALOG_HIDE_STYLE) {
                    // 兜底隐藏样式
                    appScript = ASGDialogHideStyle;
                    SmartGuideLog.infoMessage("run [scriptType] appScript from local: " + appScript);
                }
            } else {
                appScript = "javascript:" + appScript;
            }

            // Still empty here means a script type other than 100 had no app content, so nothing
            // is loaded.
            if (!TextUtils.isEmpty(appScript)) {
                WebView webView = AsgManager.getInstance().getPageInfoProvider().getNavigator().getWebView(AsgManager.getInstance().getCurrentActivity());
                // The navigator may return no WebView for the current activity, in which case the
                // script is dropped without logging.
                if (webView != null) {
                    webView.loadUrl(appScript);
                }
            }
        } catch (Exception e) {
            SmartGuideLog.throwableError(e);
        }
    }

    /**
     * 跳转后延迟检查当前页面，KNB页面则隐藏dialog
     */
    public static void checkKnbPage(NavigatorBridge navigatorBridge) {
        // Static entry point that the delayed Runnable in handleNavigation calls; it just forwards
        // to checkKnbActivity on the given bridge.
        navigatorBridge.checkKnbActivity();
    }
}
