/*
 * Chooses a renderer type for a page path taken from the result of a PathService task in the task
 * context. It returns null when the context holds no such task. When the task's result is empty,
 * it falls back to the path from appEngine.W().E3(). Then it hands that path to appEngine.W().y3
 * for the type.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.msc.modules.page.render.RendererType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RendererResolver {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2358078708879029906L);
    }

    public static RendererType resolveRendererType(TaskContext2 taskContext, com.meituan.msc.modules.engine.AppEngine appEngine) {
        Object[] args = {taskContext, appEngine};
        ChangeQuickRedirect changeQuickRedirect = RendererResolver.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 9521191)) {
            return (RendererType) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 9521191);
        }
        Task4 task = taskContext.findTask(PathService.class, false);
        if (task == null) {
            return null;
        }
        String path = (String) taskContext.getResult(task);
        if (TextUtils.isEmpty(path)) {
            path = appEngine.W().E3();
        }
        return appEngine.W().y3(path);
    }
}
