/*
 * Contract for a preload job: subclasses supply its type, business name and id, and do the work in
 * onExecute.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 预加载任务基类
 */
public abstract class PreloadTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String getScene() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PreloadTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9111134)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9111134);
        }
        // The scene defaults to an empty string, never null, unless a subclass overrides it.
        return "";
    }

    public abstract String getPreloadType();

    public abstract void onExecute();

    public abstract String getBusinessName();

    public abstract String getBusinessId();
}
