/*
 * A named launch task that passes the engine and page path to ThreadPriorityManager.d, with a
 * callback that logs any error message. It skips that step when checkBlinkMode is set and the page
 * is found to use blink rendering. Blink counts as on when the launch Uri has the query
 * enableBlink=true. It also counts as on when the horn config's enableBlinkWhiteList holds an
 * entry whose appId equals engine.v() and whose pagePath equals the page path without extension;
 * in that case config.G2 gives the answer. The static helpers read a Uri from a page host's intent
 * data. execute always returns null.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.msc.common.utils.ThreadPriorityManager;
import com.meituan.msc.modules.apploader.LaunchInfo;
import com.meituan.msc.modules.update.AppConfigModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 提升js线程优先级，blink渲染模式下跳过
 */
public class ThreadPriorityBoostTask extends AbstractExecutor<Void> {
    /**
     * Robust patch hook checked through PatchProxy before each method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public com.meituan.msc.modules.engine.AppEngine engine;
    public Uri uri;
    public String pagePath;
    /**
     * When false, execute skips every blink check and always calls ThreadPriorityManager.d.
     */
    public boolean checkBlinkMode;

    static {
        com.meituan.android.paladin.a.c(-5071030810373588403L);
    }

    public ThreadPriorityBoostTask(com.meituan.msc.modules.engine.AppEngine engine, Uri uri, String pagePath, boolean checkBlinkMode) {
        super("JSThreadPriorityBoost");

        Object[] args = {engine, uri, pagePath, new Byte(checkBlinkMode ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3443808)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3443808);
            return;
        }

        this.engine = engine;
        this.uri = uri;
        this.pagePath = pagePath;
        this.checkBlinkMode = checkBlinkMode;
    }

    private boolean isBlinkEnabledByUri() {

        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6866707)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6866707);
        }

        boolean isEnableBlink = false;
        if (uri != null) {
            String enableBlink = uri.getQueryParameter("enableBlink");
            // Only the exact lowercase string "true" enables blink; "TRUE", "1", a missing
            // parameter or a null uri all give false.
            if (!TextUtils.isEmpty(enableBlink)) {
                isEnableBlink = !TextUtils.isEmpty(enableBlink) && "true".equals(enableBlink);
            }
        }

        return isEnableBlink;
    }

    private boolean isBlinkEnabledByHorn() {

        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15212584)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15212584);
        }

        // Each missing piece, whether engine, launch info, horn config, AppConfigModule or
        // whitelist, gives false rather than throwing.
        if (engine == null) {
            return false;
        }
        LaunchInfo launchInfo = engine.Y(LaunchInfo.class);
        if (launchInfo == null) {
            return false;
        }
        JSONObject hornConfig = (JSONObject) launchInfo.hornConfig();
        if (hornConfig == null) {
            return false;
        }
        AppConfigModule config = engine.Y(AppConfigModule.class);
        if (config == null) {
            return false;
        }
        JSONArray whiteList = hornConfig.optJSONArray("enableBlinkWhiteList");
        if (whiteList == null) {
            return false;
        }
        // Whitelist paths are compared against the page path with its extension stripped, and the
        // same stripped path is passed to G2.
        String noExpPagePath = PageKeys.getPathWithoutExtension(pagePath);
        for (int i = 0; i < whiteList.length(); i++) {
            JSONObject item = whiteList.optJSONObject(i);
            // Entries that are not JSON objects are skipped.
            if (item != null) {
                String appId = item.optString("appId");
                String configPagePath = item.optString("pagePath");
                if (TextUtils.equals(appId, engine.v()) && TextUtils.equals(configPagePath, noExpPagePath)) {
                    // The first entry matching both fields decides the result; later entries are
                    // not examined.
                    return config.G2(noExpPagePath);
                }
            }
        }

        return false;
    }

    @Override
    public Void execute(TaskContext2 context) {

        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13586152)) {
            return (Void) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13586152);
        }

        Logger10.log("JSThreadPriorityBoostTask", "executeTaskSync", pagePath, checkBlinkMode);
        // The && short-circuits, so the Uri and horn checks run only when checkBlinkMode is true.
        if (checkBlinkMode && isBlinkRenderMode()) {
            Logger10.log("JSThreadPriorityBoostTask", "blink render mode skip!");
        } else {
            ThreadPriorityManager.d(engine, this.pagePath, new ThreadPriorityManager.c() {
                @Override
                public void a(String errMsg) {
                    Logger10.log("JSThreadPriorityBoostTask", "increaseJsThreadPriority errMsg:" + errMsg);
                }
            });
        }
        return null;
    }

    public static Uri getUriFromPage(MscPageHost containerPage) {

        Object[] args = {containerPage};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15390410)) {
            return (Uri) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15390410);
        }

        // A null page or a null intent yields a null Uri, which isBlinkEnabledByUri then treats as
        // blink off.
        if (containerPage == null) {
            return null;
        }
        return getUriFromIntent(containerPage.getIntent());
    }

    public static Uri getUriFromIntent(Intent intent) {

        Object[] args = {intent};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 503786)) {
            return (Uri) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 503786);
        }

        if (intent == null) {
            return null;
        }
        return intent.getData();
    }

    private boolean isBlinkRenderMode() {

        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15532051)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15532051);
        }

        // The Uri check runs first; the horn whitelist is consulted only when the Uri does not
        // enable blink.
        return isBlinkEnabledByUri() || isBlinkEnabledByHorn();
    }

}
