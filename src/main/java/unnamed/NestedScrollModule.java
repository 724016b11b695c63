/*
 * Exposes two script-callable methods, bind and unbind, under the module name NestedScrollManager;
 * each turns nested scrolling on or off through one NestedScrollBridge. Neither acts during the
 * call itself. Each queues a UI block on the context's UI manager module, and only when that block
 * executes does it wrap the JSON params in an MSCReadableMap, call the bridge, and pass the
 * bridge's reported arguments to the caller's CompleteCallback. The bridge, task executor and
 * context are all set once in the constructor.
 */
package unnamed;

import com.meituan.msc.jse.bridge.MSCReadableMap;
import com.meituan.msc.jse.bridge.ReactApplicationContext;
import com.meituan.msc.modules.manager.MSCMethod;
import com.meituan.msc.modules.manager.ModuleName;
import com.meituan.msc.modules.manager.TaskExecutor;
import com.meituan.msc.uimanager.NativeViewHierarchyManager;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

@ModuleName(name = "NestedScrollManager")
public class NestedScrollModule extends BaseModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built from the constructor's context and shared by bind and unbind, so enabling and
     * disabling act on the same bridge.
     */
    public NestedScrollBridge helper;
    public TaskExecutor moduleManager;
    public ReactApplicationContext context;

    static {
        Paladin.record(-8904037111862259295L);
    }

    public NestedScrollModule(TaskExecutor moduleManager, ReactApplicationContext context) {
        Object[] args = {moduleManager, context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When the call is dispatched here, helper, moduleManager and context stay null, and bind
        // or unbind then throw NullPointerException when they reach context.
        if (PatchProxy.isSupport(args, this, redirect, 16416111)) {
            PatchProxy.accessDispatch(args, this, redirect, 16416111);
            return;
        }
        helper = new NestedScrollBridge(context);
        this.moduleManager = moduleManager;
        this.context = context;
    }

    public TaskExecutor getModuleManager() {
        return moduleManager;
    }

    @MSCMethod
    public void bind(final JSONObject params, final CompleteCallback callback) {
        Object[] args = {params, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12018188)) {
            PatchProxy.accessDispatch(args, this, redirect, 12018188);
            return;
        }
        // The bridge call runs when the UI manager executes its queued blocks, not during this
        // method. params and callback are final so the anonymous classes can capture them.
        context.getUIManagerModule().addUIBlock(new UIBlock2() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {

                helper.enableNestedScroll(new MSCReadableMap(params), new VarargsInvoker() {
                    @Override
                    public void invoke(Object... args) {
                        // Forwards the bridge's arguments to the caller unchanged.
                        callback.onComplete(args);
                    }
                });

            }
        });
    }

    @MSCMethod
    public void unbind(final JSONObject params, final CompleteCallback callback) {
        Object[] args = {params, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15402116)) {
            PatchProxy.accessDispatch(args, this, redirect, 15402116);
            return;
        }
        context.getUIManagerModule().addUIBlock(new UIBlock2() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {

                // Same path as bind, with disableNestedScroll in place of enableNestedScroll.
                helper.disableNestedScroll(new MSCReadableMap(params), new VarargsInvoker() {
                    @Override
                    public void invoke(Object... args) {
                        callback.onComplete(args);
                    }
                });

            }
        });
    }
}
