package unnamed;

import com.meituan.msc.uimanager.NativeViewHierarchyManager;

/**
 * A piece of work queued to run on the UI thread with the page's native views, after the view operations
 * queued before it.
 */
public interface UIBlock2 {
    void execute(NativeViewHierarchyManager nativeViewHierarchyManager);
}
