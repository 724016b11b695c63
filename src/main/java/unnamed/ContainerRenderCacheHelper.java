/*
 * Routes container lifecycle events to the rendering-cache renderer, gated per container by the
 * renderingCache A/B experiment. When the view is created, an enabled container shows the cached
 * rendering in its ViewGroup. A disabled one instead deletes its cache files, but only if
 * MSCHornRollbackConfig.P1() is true. Removal, pause and resume events look up the renderer
 * registered for the controller in RenderingCacheRegistry and then remove its view tree, suspend
 * it or resume it. Every entry point returns at once for a null controller.
 */
package unnamed;

import android.view.ViewGroup;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.modules.container.ContainerController;
import com.meituan.msc.modules.engine.MSCHornRollbackConfig;
import com.meituan.msc.render.rn.renderingcache.RenderingCacheRenderer;
import com.sankuai.meituan.abtestv2.ABTestManager;

/**
 * 负责：
 * 接收并处理 Container 视图创建完成时的事件
 * 接收并处理 Container 被移除/暂停/恢复时的事件
 */
public class ContainerRenderCacheHelper {
    static {
        Paladin.record(8926753997226179278L);
    }

    /**
     * Container 视图创建完成时的事件
     */
    public static void handleContainerView(ContainerController containerCtrl, ViewGroup container) {
        if (containerCtrl == null) {
            return;
        }
        // The experiment is queried again on every event, so whether to show the cache or delete
        // its files is decided anew each time a view is created.
        if (isRenderCacheEnabled(containerCtrl.N0())) {
            if (container != null) {
                RenderingCacheRenderer.showRenderingCache(containerCtrl, container);
            }
        } else if (MSCHornRollbackConfig.P1()) {
            try {
                // Exceptions from deletion are logged and swallowed, so a failed delete does not
                // propagate out of view-creation handling.
                CacheFileUtils.deleteCache(containerCtrl.N0());
            } catch (Exception e) {
                LogUtils.error("ContainerListenerForRenderingCache", "remove all render cache files failed", e);
            }
        }
    }

    /**
     * Container 被移除时的事件
     * @param containerCtrl Container
     */
    public static void releaseRenderCache(ContainerController containerCtrl) {
        if (containerCtrl == null) {
            return;
        }
        if (isRenderCacheEnabled(containerCtrl.N0())) {
            // If no renderer is registered for this controller, find returns null and nothing is
            // removed.
            RenderingCacheRenderer renderer = RenderingCacheRegistry.find(containerCtrl);
            if (renderer != null) {
                renderer.removeViewTree();
            }
        }
    }

    /**
     * Container 暂停时的事件
     * @param containerCtrl Container
     */
    public static void flushRenderCache(ContainerController containerCtrl) {
        if (containerCtrl == null) {
            return;
        }
        if (isRenderCacheEnabled(containerCtrl.N0())) {
            RenderingCacheRenderer renderer = RenderingCacheRegistry.find(containerCtrl);
            if (renderer != null) {
                // On pause, the renderer that was found is suspended.
                renderer.suspend();
            }
        }
    }

    /**
     * Container 恢复时的事件
     *
     * @param containerCtrl Container
     */
    public static void clearRenderCache(ContainerController containerCtrl) {
        if (containerCtrl == null) {
            return;
        }
        if (isRenderCacheEnabled(containerCtrl.N0())) {
            RenderingCacheRenderer renderer = RenderingCacheRegistry.find(containerCtrl);
            if (renderer != null) {
                // On resume, the renderer that was found is resumed; as in the other handlers, a
                // null lookup result is skipped.
                renderer.resume();
            }
        }
    }

    /**
     * 判断是否启用渲染缓存
     *
     * @param appId appId
     * @return 是否需要启用渲染缓存
     */
    public static boolean isRenderCacheEnabled(String appId) {
        // Reads the renderingCache experiment state for the given id from the shared ABTestManager
        // instance.
        return ABTestManager.getInstance().isShiyanzuEnabled("renderingCache", appId);
    }
}
