/*
 * Registers the navigator component under the name "MSCNavigator". It builds a new
 * MSCNavigatorView for each requested instance, using the themed context as the view's Context.
 */
package com.meituan.msc.mmpviews.navigator;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.mmpviews.view.MPBaseHoverViewManager;

import unnamed.BaseUiNode;
import unnamed.ThemedContext;

public class MSCNavigatorViewManager extends MPBaseHoverViewManager<MSCNavigatorView, BaseUiNode> {

    static {
        Paladin.record(-4065814114438168447L);
    }

    @NonNull
    @Override
    public String getName() {
        return "MSCNavigator";
    }

    @NonNull
    @Override
    public MSCNavigatorView createViewInstance(@NonNull ThemedContext reactContext) {
        return new MSCNavigatorView(reactContext);
    }
}
