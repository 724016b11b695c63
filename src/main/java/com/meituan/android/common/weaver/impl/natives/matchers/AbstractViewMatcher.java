package com.meituan.android.common.weaver.impl.natives.matchers;

import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.android.common.weaver.impl.natives.PagePathHelper;

/**
 * Decides whether a view counts as rendered content of the first screen, and of which type.
 */
public abstract class AbstractViewMatcher {

    /** The one-letter type of the views this matcher counts. */
    public abstract String getViewType();

    /** Whether the view counts as rendered content now. */
    public abstract boolean match(View view, @Nullable PagePathHelper pagePathHelper);

    /** The type of the view when this matcher handles such views; null when it does not. */
    @Nullable
    public String match(View view) {
        return null;
    }

    /** Drops whatever the matcher keeps about the views it has seen. */
    public void clear() {
    }
}
