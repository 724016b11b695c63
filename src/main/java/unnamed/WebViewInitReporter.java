/*
 * Reports how long WebView initialization took, as a metric named
 * "msc.launch.duration.webview.init". The constructor tags every report from this instance with an
 * SDK version and the app id. reportWebViewInit then works out whether this was a first
 * initialization, gathers process, type, preload and foreground details as tags, and records the
 * time elapsed since start.
 */
package unnamed;

import android.os.SystemClock;

import com.meituan.msc.common.process.MSCProcess;
import com.meituan.msc.modules.page.render.webview.WebViewCacheManager;
import com.meituan.msc.modules.reporter.MSCReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WebViewInitReporter extends MSCReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4885952277118682556L);
    }

    public WebViewInitReporter(String appId) {
        Object[] objArr = {appId};
        ChangeQuickRedirect changeQuickRedirect = WebViewInitReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9402577)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9402577);
            return;
        }
        this.commonTag("sdkVersion", "1.82.5-kaidianbao")
                .commonTag("mscAppId", appId);
    }

    /**
     * 上报 WebView 初始化耗时。
     *
     * @param mtWebViewType 系统内核（MT_WEB_VIEW_SYSTEM）按 CHROME 的初始化状态判断是否首次初始化。
     */
    public void reportWebViewInit(WebViewCacheManager.WebViewType mtWebViewType, long initWebViewDuration, String usage, long start) {
        Object[] objArr = {mtWebViewType, new Long(initWebViewDuration), usage,
                new Long(start)};
        ChangeQuickRedirect chan = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, chan, 8327020)) {
            PatchProxy.accessDispatch(objArr, this, chan, 8327020);
            return;
        }
        boolean isMTEnabled = (mtWebViewType == WebViewCacheManager.WebViewType.MT_WEB_VIEW_SYSTEM)
                ? com.meituan.msc.modules.page.render.webview.WebViewCacheManager.d.get(WebViewCacheManager.WebViewType.CHROME) : com.meituan.msc.modules.page.render.webview.WebViewCacheManager.d.get(mtWebViewType);
        // firstInit is the inverse of the flag looked up above.
        boolean firstInit = !isMTEnabled;
        // A null current process is tagged as an empty string.
        MSCProcess process = MSCProcess.getCurrentProcess();
        String webViewType = PageLoadParams.toWebViewTypeName(mtWebViewType);
        boolean isMTWebViewPreload = PreloadManager.getInstance().isWebViewPreloaded();
        // start must be a SystemClock.elapsedRealtime() reading, because the elapsed time is
        // computed against that clock; realInitDuration is passed separately and only as a tag.
        record("msc.launch.duration.webview.init")
                .q(MapBuilder3.hashMapOf8("process", process == null ? "" : process.getLogName(), "webViewType", webViewType, "isPreload", !com.meituan.msc.modules.container.a.d.q(), "isMTWebViewPreload",
                        isMTWebViewPreload, "firstInit", firstInit, "appForeground", com.meituan.msc.modules.container.a.c_3.r(), "realInitDuration", initWebViewDuration, "usage", usage))
                .r(SystemClock.elapsedRealtime() - start).m();
    }
}
