package unnamed;

import android.view.View;

import com.meituan.msc.jse.bridge.UiThreadUtil;
import com.meituan.msc.uimanager.NativeViewHierarchyManager;

import javax.annotation.Nullable;

public class GuardedViewHierarchyManager extends NativeViewHierarchyManager {
    public boolean updating;

    public GuardedViewHierarchyManager(com.meituan.msc.uimanager.ViewManagerRegistry uiManager, HitchReporter reporter) {
        super(uiManager, reporter);
        updating = false;
    }

    //仅在performGuarded执行期间才交给父类处理
    @Override
    public void dropView(View view) {
        // Outside performGuarded the view is dropped here and never reaches the parent's dropView.
        if (updating) {
            super.dropView(view);
        }
    }

    public void performGuarded(int index) {
        // The flag is a plain field, so setting it, the parent call and the reset must all run on
        // the UI thread.
        UiThreadUtil.assertOnUiThread();
        updating = true;
        super.dropViewByTag(index);
        updating = false;
    }

    @Override
    public synchronized void createViewInternal(ThemedContext themedContext, int rootTag, int viewTag, String className, @Nullable ViewConfig viewConfig, int index, boolean flag) {
        super.createViewInternal(themedContext, rootTag, viewTag, className, viewConfig, index, flag);
        // This runs after the parent has created the view, so getViewForTag(viewTag) can return it for
        // binding.
        BlockCacheBinder.bindCacheStateListener(getViewForTag(viewTag), viewTag);
    }
}
