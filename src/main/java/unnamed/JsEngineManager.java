/*
 * Lazily created singleton that handles unloading a JS engine task by its key. unload looks the
 * key up in JsEngineRegistry, calls dispatch on the EventNotifier it finds with the callback, and
 * then passes bundle id, task key and version as tags to a.c. When there is no entry, the callback
 * is failed with an exception instead. Each method first lets PatchProxy run a replacement for its
 * id.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class JsEngineManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile, so a thread that passes the unlocked null check in getInstance sees a fully built
     * instance once another thread has published it.
     */
    public static volatile JsEngineManager instance;

    static {
        com.meituan.android.paladin.a.c(-6565743609382607120L);
    }

    public static JsEngineManager getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13224968)) {
            return (JsEngineManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13224968);
        }
        if (instance == null) {
            synchronized (JsEngineManager.class) {
                // This second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new JsEngineManager();
                }
            }
        }
        return instance;
    }

    public void unload(String taskKey, JsCallback callback) {
        Object[] objArr = {taskKey, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13235624)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13235624);
            return;
        }
        EventNotifier notifier = JsEngineRegistry.getInstance().getEntry(taskKey);
        if (notifier != null) {
            notifier.dispatch(callback);
            reportUnload(taskKey, notifier);
            return;
        }
        // There is no registry entry for the key, so the callback gets a failure through
        // JsCallbackHelper and nothing is reported.
        JsCallbackHelper.notifyFailure(callback, new Exception("getJSEngine() = null"));
    }

    private void reportUnload(String taskKey, @NonNull EventNotifier notifier) {
        String bundleId;
        Object[] objArr = {taskKey, notifier};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 132883)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 132883);
            return;
        }
        RequestConfig config = notifier.getConfig();
        // Empty defaults are used when the notifier has no config, so each of the three tag keys
        // is put even then.
        String bundleId2 = "";
        String bundleVersion = "";
        if (config != null) {
            bundleId2 = notifier.getConfig().getBundleId();
            bundleVersion = notifier.getConfig().getVersion();
            bundleId = bundleId2;
        } else {
            bundleId = bundleId2;
        }
        HashMap<String, Object> tags = new HashMap<>();
        tags.put("bundle_id", bundleId);
        tags.put("task_key", taskKey);
        tags.put("version", bundleVersion);
        com.sankuai.waimai.alita.core.utils.a.c("alita_js", null, "unload", tags);
    }

}
