/*
 * Provides a module view with no content: refresh, reload and release do nothing, and
 * getViewHolder wraps the view itself, as the deal module does.
 */
package com.sankuai.merchant.home.newmodule;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.sankuai.merchant.home.adapter.ModuleViewHolder;

public class DefaultEmptyModule extends NewBaseModuleView {

    public DefaultEmptyModule(@NonNull Context context) {
        super(context);
    }

    /**
     * The AttributeSet overload allows this view to be inflated from an XML layout.
     */
    public DefaultEmptyModule(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void reload(int type) {
    }

    @Override public void onRefresh(int type) {
    }

    @Override public ModuleViewHolder getViewHolder() {
        return new ModuleViewHolder<>(this);
    }
}
