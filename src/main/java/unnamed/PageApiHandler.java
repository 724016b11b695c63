/*
 * Base for API handlers that act on one page. attach stores the engine and registers this handler
 * with the portal under getApiName(). findPage then resolves a request to a page using the pageId
 * in its UI arguments and the engine's page container manager.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.msi.ApiPortal;
import com.meituan.msi.api.ApiRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class PageApiHandler<T> implements ResultHandler<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public com.meituan.msc.modules.engine.AppEngine engine;

    public abstract String getApiName();

    /**
     * Returns -1 when the request has no UI arguments or no pageId entry; otherwise returns the
     * entry as an int, e.g. {"pageId": 3} gives 3.
     */
    private static int getPageId(ApiRequest<?> apiRequest) {
        Object[] objArr = {apiRequest};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16328784)) {
            return (Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16328784);
        }
        JsonObject ui = apiRequest.getUIArgs();
        if (ui != null) {
            JsonElement pageId = ui.get("pageId");
            if (pageId != null) {
                return pageId.getAsInt();
            }
        }
        return -1;
    }

    public PageRenderHost findPage(ApiRequest<?> apiRequest) {
        Object[] objArr = {apiRequest};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1158658)) {
            return (PageRenderHost) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1158658);
        }
        int pageId = getPageId(apiRequest);
        // Null covers a missing or negative page id and a handler that has not been attached yet,
        // since only attach sets engine.
        if (pageId < 0 || this.engine == null) {
            return null;
        }
        PageContainerManager pageContainerManager = this.engine.getPageContainerManager();
        return pageContainerManager != null ? pageContainerManager.getPageById(pageId) : null;
    }

    public void attach(ApiPortal.c portal, com.meituan.msc.modules.engine.AppEngine engine) {
        Object[] objArr = {portal, engine};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12454007)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12454007);
            return;
        }
        // The engine is stored before registration so that a request routed right after
        // registering can already find pages.
        this.engine = engine;
        portal.registerApi(getApiName(), this);
    }

    public com.meituan.msc.modules.engine.AppEngine getEngine() {
        return this.engine;
    }
}
