/*
 * Exposes intersection observing to script code as the "IntersectionObserver" module. start and
 * disconnect are wrapped in UIBlock2 blocks and passed to the UI manager's d method, and
 * ObserverManager only runs when a block executes with the NativeViewHierarchyManager. observe and
 * unobserve go straight to IntersectionHandler. The handler, built in the constructor, calls back
 * into queryDataset, which fetches a list item's dataset from the main-thread JS engine through
 * executeListFunction and reports how long that call took. All four fields are set once in the
 * constructor and shared by every later call.
 */
package unnamed;

import com.meituan.msc.engine.MainThreadJSEngineServiceModule;
import com.meituan.msc.jse.bridge.MSCReadableArray;
import com.meituan.msc.jse.bridge.ReactApplicationContext;
import com.meituan.msc.modules.engine.BaseJSEngineServiceModule;
import com.meituan.msc.modules.manager.MSCMethod;
import com.meituan.msc.modules.manager.ModuleName;
import com.meituan.msc.uimanager.NativeViewHierarchyManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ModuleName(name = "IntersectionObserver")
public class IntersectionObserverModule extends BaseModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-447395549900971011L);
    }

    public com.meituan.msc.modules.manager.a moduleManager;
    public ReactApplicationContext reactContext;
    public ObserverManager observerManager;
    public IntersectionHandler intersectionHandler;

    public IntersectionObserverModule(com.meituan.msc.modules.manager.a moduleManager,
                                      ReactApplicationContext reactDelegate) {
        if (PatchProxy.isSupport(new Object[]{moduleManager, reactDelegate}, this, changeQuickRedirect, 10397330)) {
            PatchProxy.accessDispatch(new Object[]{moduleManager, reactDelegate}, this, changeQuickRedirect, 10397330);
            return;
        }
        this.moduleManager = moduleManager;
        reactContext = reactDelegate;
        // ObserverManager serves start and disconnect, while IntersectionHandler serves observe
        // and unobserve. They are separate objects, so a disconnect never reaches observers added
        // through observe.
        observerManager = new ObserverManager(reactDelegate);
        //初始化
        this.intersectionHandler = new IntersectionHandler(reactDelegate, new IntersectionHandler.ObserverCallback() {
            @Override
            public String queryDataset(int containerTag, int listTag, int itemIndex, int rootTag) {
                // The handler calls this whenever it needs an item's dataset; routing through the
                // outer instance lets queryDataset stay private.
                return IntersectionObserverModule.this.queryDataset(containerTag, listTag, itemIndex, rootTag);
            }
        });
    }

    private String queryDataset(int containerTag, int listTag, int itemIndex, int rootTag) {
        if (PatchProxy.isSupport(new Object[]{containerTag, listTag, itemIndex, rootTag}, this, changeQuickRedirect, 10840481)) {
            return (String) PatchProxy.accessDispatch(new Object[]{containerTag, listTag, itemIndex, rootTag}, this, changeQuickRedirect, 10840481);
        }
        // Returns null without touching script when the main-thread engine module or its Y2() is
        // missing.
        BaseJSEngineServiceModule executorModule = getRuntime().getModule(MainThreadJSEngineServiceModule.class);
        if (executorModule != null && executorModule.Y2() != null) {
            JSONObject param = new JSONObject();
            try {
                // For containerTag 3, listTag 17, itemIndex 0 and rootTag 5, the string sent is
                // {"pageId":3,"viewId":17,"itemIndex":0,"id":5}. A JSONException is only printed,
                // so the call still proceeds with the keys put before the failure.
                param.put("pageId", containerTag);
                param.put("viewId", listTag);
                param.put("itemIndex", itemIndex);
                param.put("id", rootTag);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only the script call is timed, in nanoseconds, so the JSON building above is not
            // included in the duration.
            long start = System.nanoTime();
            String res = executorModule.Y2().executeListFunction("JSBridge", "invoke", "RList", "getDataset", param.toString());
            long duration = System.nanoTime() - start;
            // Reported on every call, whether res is null or not, tagged with module RList and
            // method getDataset.
            ReportUtil.report(getRuntime().getReporter(), "msc.render.native.queue.duration", duration, false,
                    "module", "RList", "method", "getDataset");
            return res;
        }
        return null;
    }

    @MSCMethod
    public void start(final int containerTag, final JSONArray viewTags, final JSONArray margins, final JSONArray thresholds, final int rootTag) {
        if (PatchProxy.isSupport(new Object[]{containerTag, viewTags, margins, thresholds, rootTag}, this, changeQuickRedirect, 8496987)) {
            PatchProxy.accessDispatch(new Object[]{containerTag, viewTags, margins, thresholds, rootTag}, this, changeQuickRedirect, 8496987);
            return;
        }
        // Any null array stops here with a render message, so ObserverManager never receives
        // partial arguments.
        if (viewTags == null || margins == null || thresholds == null) {
            ReactErrorReporter.reportRenderMessage(reactContext, "[IntersectionObserverModule] params is null.");
            return;
        }
        reactContext.getUIManagerModule().d(new UIBlock2() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                // The JSON arrays are wrapped in MSCReadableArray only when the block runs, so
                // ObserverManager sees them as they are at that moment, not as they were when
                // start was called.
                observerManager.start(containerTag, new MSCReadableArray(viewTags), new MSCReadableArray(margins), new MSCReadableArray(thresholds), rootTag);

            }
        });
    }

    public void observe(JSONObject params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 7692516)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 7692516);
            return;
        }
        // Params are passed on unchecked. Unlike start and disconnect, observe and unobserve carry
        // no @MSCMethod annotation.
        this.intersectionHandler.addObserver(params);
    }

    public void unobserve(JSONObject params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 922269)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 922269);
            return;
        }
        this.intersectionHandler.removeObserver(params);
    }

    @Override
    public com.meituan.msc.modules.manager.a getModuleManager() {
        return this.moduleManager;
    }

    @MSCMethod
    public void disconnect(final int containerTag) {
        if (PatchProxy.isSupport(new Object[]{containerTag}, this, changeQuickRedirect, 15042868)) {
            PatchProxy.accessDispatch(new Object[]{containerTag}, this, changeQuickRedirect, 15042868);
            return;
        }
        reactContext.getUIManagerModule().d(new UIBlock2() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                // Queued the same way as start; only ObserverManager is told to disconnect
                // containerTag.
                observerManager.disconnect(containerTag);
            }
        });
    }

}
