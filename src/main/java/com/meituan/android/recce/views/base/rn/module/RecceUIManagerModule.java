package com.meituan.android.recce.views.base.rn.module;

import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.recce.exception.RecceInnerExceptionDispatcher;
import com.meituan.android.recce.views.base.rn.uimanager.RecceUIManager;
import com.meituan.android.recce.views.base.rn.viewmanager.RecceViewManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.RecceContext;

/**
 * The UI manager of one Recce instance: it tags the root views, keeps their measure specs and
 * finds view managers by name, from a fixed list or through a resolver. Stand-in for the
 * renderer's UI operations (no renderer here): nothing draws the bundle's views.
 */
public class RecceUIManagerModule implements RecceUIManager {

    /** Finds view managers by name when they are created on demand. */
    public interface ViewManagerResolver {
        @Nullable
        RecceViewManager getViewManager(String viewManagerName);

        List<String> getViewManagerNames();
    }

    /** Root tags step by 10, starting at 1, so they never clash with view tags. */
    private static final int ROOT_VIEW_TAG_INCREMENT = 10;

    private final RecceContext recceContext;
    private final ViewManagerResolver viewManagerResolver;
    private final Map<String, RecceViewManager> viewManagers = new HashMap<>();
    private final Map<String, Object> config;
    private final RecceInnerExceptionDispatcher exceptionDispatcher;
    private final SparseArray<View> rootViews = new SparseArray<>();
    private final SparseArray<int[]> rootLayoutSpecs = new SparseArray<>();
    private int nextRootViewTag = 1;

    public RecceUIManagerModule(RecceContext recceContext, ViewManagerResolver viewManagerResolver, Map<String, Object> config, RecceInnerExceptionDispatcher exceptionDispatcher) {
        this.recceContext = recceContext;
        this.viewManagerResolver = viewManagerResolver;
        this.config = config;
        this.exceptionDispatcher = exceptionDispatcher;
    }

    public RecceUIManagerModule(RecceContext recceContext, List<RecceViewManager> viewManagerList, Map<String, Object> config, RecceInnerExceptionDispatcher exceptionDispatcher) {
        this(recceContext, (ViewManagerResolver) null, config, exceptionDispatcher);
        for (RecceViewManager manager : viewManagerList) {
            viewManagers.put(manager.getName(), manager);
        }
    }

    /** The manager of that name, asked of the resolver the first time in on-demand mode. */
    @Nullable
    public RecceViewManager getViewManager(String viewManagerName) {
        RecceViewManager manager = viewManagers.get(viewManagerName);
        if (manager == null && viewManagerResolver != null) {
            manager = viewManagerResolver.getViewManager(viewManagerName);
            if (manager != null) {
                viewManagers.put(viewManagerName, manager);
            }
        }
        return manager;
    }

    @Override
    public <T extends View> int addRootView(T view) {
        int tag = nextRootViewTag;
        nextRootViewTag += ROOT_VIEW_TAG_INCREMENT;
        view.setId(tag);
        rootViews.put(tag, view);
        return tag;
    }

    /** The renderer's touch event dispatcher; with no renderer here there is none. */
    @Override
    public <T> T getEventDispatcher() {
        return null;
    }

    @Override
    public void updateRootLayoutSpecs(int rootViewTag, int widthMeasureSpec, int heightMeasureSpec) {
        if (rootViews.get(rootViewTag) != null) {
            rootLayoutSpecs.put(rootViewTag, new int[]{widthMeasureSpec, heightMeasureSpec});
        }
    }

    /** Forgets every root view and view manager; the instance builds a new module after this. */
    public void destroy() {
        rootViews.clear();
        rootLayoutSpecs.clear();
        viewManagers.clear();
    }
}
