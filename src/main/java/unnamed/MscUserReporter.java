/*
 * Records container load, launch start and page events through MSCReporter's record chain, one
 * named event per method. The constructor sets a fixed sdkVersion common tag. reportLoadSuccess
 * and reportLaunchStart set mscAppId through commonTag before recording. reportContainerLoad
 * derives the page path, start scene and launch duration from a ContainerController and hands them
 * to reportLoadSuccess. The page methods copy a caller-built map into the event with q(). Each
 * event chain ends with o(). Every method first offers the call to PatchProxy and runs its body
 * only when isSupport is false.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.msc.modules.container.ContainerController;
import com.meituan.msc.modules.reporter.MSCReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class MscUserReporter extends MSCReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5496529688213561673L);
    }

    /**
     * Sets the sdkVersion tag at construction, so every reporter from getInstance carries it
     * before any event is recorded.
     */
    public MscUserReporter() {
        Object[] args = {};
        ChangeQuickRedirect changeQuickRedirect = MscUserReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6697053)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6697053);
        } else {
            commonTag("sdkVersion", "1.82.5-kaidianbao");
        }
    }

    /**
     * Reads the page path, app id, widget flag, intent and launch start time from the controller,
     * then reports them as a load success.
     */
    public void reportContainerLoad(ContainerController containerController) {
        Object[] args = {containerController};
        ChangeQuickRedirect changeQuickRedirect = MscUserReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1960538)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1960538);
            return;
        }
        String pagePath = containerController.getPagePath();
        // An empty page path falls back to the program's main page when its app config is loaded.
        com.meituan.msc.modules.engine.AppEngine engine = containerController.Z0();
        if (TextUtils.isEmpty(pagePath) && engine != null && engine.getAppConfig() != null) {
            pagePath = engine.getAppConfig().getMainPath();
        }
        // A path that is still null, whether the controller gave none or the main path was null,
        // is reported as an empty string.
        if (pagePath == null) {
            pagePath = "";
        }
        // A start time above zero gives the elapsed milliseconds, e.g. a start at 1000 read at
        // 1800 gives 800. Zero or less gives -1.
        long launchStartTime = containerController.getLaunchStartTime();
        // The start scene is "navigateToMiniProgram" when the intent's startFromMinProgram extra
        // is true, otherwise "portal"; a missing extra counts as false.
        reportLoadSuccess(containerController.N0(), containerController.isWidget(), pagePath, IntentExtras.getBoolean(containerController.getIntent(), "startFromMinProgram", false) ? "navigateToMiniProgram" : "portal", launchStartTime > 0 ? System.currentTimeMillis() - launchStartTime : -1L);
    }

    /**
     * Sets mscAppId as a common tag, then records the widget flag, page path, the path without its
     * extension as purePath, the start scene and the launch duration.
     */
    public void reportLoadSuccess(String appId, boolean widget, String pagePath, String startScene, long launchDuration) {
        // For PatchProxy, the boolean is boxed as a byte 1 or 0 and the long as a Long.
        Object[] args = {appId, Byte.valueOf(widget ? (byte) 1 : (byte) 0), pagePath, startScene, new Long(launchDuration)};
        ChangeQuickRedirect changeQuickRedirect = MscUserReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12887279)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12887279);
            return;
        }
        commonTag("mscAppId", appId);
        // Null is mapped to an empty string so that both pagePath and the purePath derived from it
        // get a non-null value.
        if (pagePath == null) {
            pagePath = "";
        }
        record("msc.user.foundation.load.success").p("widget", String.valueOf(widget)).p("pagePath", pagePath).p("purePath", PageKeys.getPathWithoutExtension(pagePath)).p("startScene", startScene).p("launchDuration", launchDuration).o();
    }

    /**
     * Follows reportLoadSuccess's pattern for the launch start event. It adds the
     * MMPToMSCIntercept flag and the URI and target path lengths, and adds the widget initial data
     * length only when that length is zero or more.
     */
    public void reportLaunchStart(String appId, boolean widget, String pagePath, String startScene, boolean mmpToMscIntercept, int uriLength, int widgetInitialDataLength, int targetPathLength) {
        Object[] args = {appId, Byte.valueOf(widget ? (byte) 1 : (byte) 0), pagePath, startScene, new Byte(mmpToMscIntercept ? (byte) 1 : (byte) 0), new Integer(uriLength), new Integer(widgetInitialDataLength), new Integer(targetPathLength)};
        ChangeQuickRedirect changeQuickRedirect = MscUserReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2791802)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2791802);
            return;
        }
        commonTag("mscAppId", appId);
        if (pagePath == null) {
            pagePath = "";
        }
        com.meituan.msc.common.report.ReportEvent event = record("msc.user.launch.start").p("widget", String.valueOf(widget)).p("pagePath", pagePath).p("purePath", PageKeys.getPathWithoutExtension(pagePath)).p("startScene", startScene).p("MMPToMSCIntercept", mmpToMscIntercept).p("uriLength", uriLength).p("targetPathLength", targetPathLength);
        // A negative length means there is no widget initial data
        if (widgetInitialDataLength >= 0) {
            event.p("widgetInitialDataLength", widgetInitialDataLength);
        }
        event.o();
    }

    public void reportFirstFramePaint(Map<String, Object> map) {
        Object[] args = {map};
        ChangeQuickRedirect changeQuickRedirect = MscUserReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2052926)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2052926);
        } else {
            record("msc.user.page.ffp").q(map).o();
        }
    }

    /**
     * Starts from the caller's map, then adds the start scene and both durations on top of the
     * map's entries.
     */
    public void reportPageLoadSuccess(Map<String, Object> map, String startScene, long launchDuration, long pageDuration) {
        Object[] args = {map, startScene, new Long(launchDuration), new Long(pageDuration)};
        ChangeQuickRedirect changeQuickRedirect = MscUserReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8700876)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8700876);
        } else {
            record("msc.user.page.load.success").q(map).p("startScene", startScene).p("launchDuration", launchDuration).p("pageDuration", pageDuration).o();
        }
    }

    public void reportPageStart(Map<String, Object> map) {
        Object[] args = {map};
        ChangeQuickRedirect changeQuickRedirect = MscUserReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5397393)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5397393);
        } else {
            record("msc.user.page.start").q(map).o();
        }
    }

    /**
     * Returns a newly constructed reporter on each call rather than a cached one.
     */
    public static MscUserReporter getInstance() {
        Object[] args = {};
        ChangeQuickRedirect changeQuickRedirect = MscUserReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7975120)) {
            return (MscUserReporter) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7975120);
        }
        return new MscUserReporter();
    }
}
