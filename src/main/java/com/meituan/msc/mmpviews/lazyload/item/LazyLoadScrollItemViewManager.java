/*
 * Registers LazyLoadScrollItemView under a fixed name and creates a new instance for each themed
 * context. It relies on the shell delegate manager base class for property handling and uses
 * BaseUiNode as its node type.
 */
package com.meituan.msc.mmpviews.lazyload.item;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.a;
import com.meituan.msc.mmpviews.shell.MPShellDelegateViewGroupManager;

import unnamed.BaseUiNode;
import unnamed.ThemedContext;

public class LazyLoadScrollItemViewManager extends MPShellDelegateViewGroupManager<LazyLoadScrollItemView, BaseUiNode> {

    static {
        a.c(-1893343996271390569L);
    }

    @NonNull
    @Override
    public LazyLoadScrollItemView createViewInstance(@NonNull ThemedContext reactContext) {
        return new LazyLoadScrollItemView(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        // This string is the name the rendering layer uses to look up this manager, so renaming it
        // breaks existing lookups.
        return "MSCLazyLoadScrollViewItem";
    }
}
