/*
 * Service module registered under the name "Service" that creates a JS service engine at most once
 * and makes the result available through the inherited engineFuture. onBind can start that
 * creation early on a background executor when EngineConfig allows pre-creation for this path.
 * createService provides the JSEngineService instance for the base class. The engineCreateStarted
 * flag and the future are shared state, guarded by synchronizing on this module.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.common.support.java.util.concurrent.CompletableFuture;
import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msc.modules.engine.BaseJSEngineServiceModule;
import com.meituan.msc.modules.engine.EngineConfig;
import com.meituan.msc.modules.engine.EngineCreateCallback;
import com.meituan.msc.modules.manager.ModuleName;
import com.meituan.msc.modules.service.IServiceEngine;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@ModuleName(name = "Service")
public class ServiceEngineModule extends BaseJSEngineServiceModule<JSEngineService> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(1468050353311939552L);
    }

    /**
     * Path passed to EngineConfig.shouldPreCreate to decide whether onBind starts engine creation
     * early.
     */
    public String path;

    public ServiceEngineModule(ErrorCallback2 lifecycle, String path) {
        super(lifecycle);
        if (PatchProxy.isSupport(new Object[]{lifecycle, path}, this, changeQuickRedirect, 16406012)) {
            PatchProxy.accessDispatch(new Object[]{lifecycle, path}, this, changeQuickRedirect, 16406012);
            return;
        }
        this.path = path;
    }

    public void createEngine() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14998831)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14998831);
            return;
        }
        // Only the first caller sets the flag and creates the future, so later or concurrent calls
        // return at once and share the same engineFuture.
        synchronized (this) {
            if (engineCreateStarted) {
                return;
            }
            engineCreateStarted = true;
            engineFuture = new CompletableFuture<>();
        }

        try {
            createServiceEngine(new EngineCreateCallback() {
                @Override
                public void onEngineCreated(IServiceEngine engine) {
                    // The "engineCreated" event is published before the future completes, so its
                    // subscribers run before code waiting on the future resumes.
                    getRuntime().getEventManager().publish("engineCreated", null, null);

                    engineFuture.complete(engine);
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while createServiceEngine is called land here; the future
            // then fails with that exception.
            engineFuture.completeExceptionally(e);
        }
    }

    @Override
    public void onBind(AppEngine appEngine) {
        if (PatchProxy.isSupport(new Object[]{appEngine}, this, changeQuickRedirect, 13342092)) {
            PatchProxy.accessDispatch(new Object[]{appEngine}, this, changeQuickRedirect, 13342092);
            return;
        }
        // The base binding runs first, so getRuntime and the other inherited state are ready
        // before any engine is created.
        super.onBind(appEngine);
        if (EngineConfig.shouldPreCreate(path)) {
            // Creation runs off the binding thread, and the guard in createEngine keeps a later
            // direct call from creating a second engine.
            AsyncExecutor2.execute(new Runnable() {
                @Override
                public void run() {
                    createEngine();
                }
            });
        }
    }

    @Override
    public JSEngineService createService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8336212)) {
            return (JSEngineService) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8336212);
        }
        return new JSEngineService();
    }
}
