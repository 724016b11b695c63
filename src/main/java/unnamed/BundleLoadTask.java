/*
 * An async command that tells the engine's renderer service that resources are ready, sending a
 * page path as JSON. The path is the PathService result stored in the task context, or the app
 * config's main path when that result is empty. The command also records a perf mark and a log
 * line, then returns a new future on which k(null) is called before execute returns.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.common.support.java.util.concurrent.CompletableFuture;
import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class BundleLoadTask extends AsyncCommand<Void> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public AppEngine engine;

    static {
        Paladin.record(2229493753212135836L);
    }

    public BundleLoadTask(@NonNull AppEngine appEngine) {
        super("BundleLoadTask");
        Object[] objArr = {appEngine};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy supports this constructor, it takes the call and the engine field is not
        // assigned here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1345215)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1345215);
        } else {
            this.engine = appEngine;
        }
    }

    @Override
    public CompletableFuture<Void> execute(TaskContext2 taskContext2) {
        Object[] objArr = {taskContext2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14137423)) {
            return (CompletableFuture) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14137423);
        }
        CompletableFuture<Void> completableFuture = new CompletableFuture<>();
        RendererService rendererService = this.engine.getModule(RendererService.class);
        Map<String, Object> hashMap = new HashMap<>();
        String str = taskContext2.getResult(PathService.class);
        // TextUtils.isEmpty is true for both null and "", so either case falls back to the main
        // path.
        if (TextUtils.isEmpty(str)) {
            str = this.engine.getAppConfig().getMainPath();
        }
        // The map holds only the "path" key, so the JSON sent carries just that one value.
        hashMap.put("path", str);
        String json = JsonBuilder.toJson(hashMap);
        Logger11.log("BundlePreloadTask", "service onResourceReady", json);
        PerfTrace.getInstance().mark("serviceSendResourceReady").commit();
        rendererService.notifyResourceReady(json);
        completableFuture.k(null);
        return completableFuture;
    }
}
