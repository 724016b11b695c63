package com.meituan.android.common.weaver.impl.natives.matchers;

import android.support.annotation.Nullable;

import com.meituan.android.common.weaver.impl.natives.PagePathHelper;
import com.meituan.android.common.weaver.interfaces.virtual.BaseVirtualNode;

/**
 * Decides whether a virtual node counts as rendered content of the first screen, and of which
 * type.
 */
public abstract class BaseNodeMatcher {

    /** The type of the nodes this matcher counts. */
    public abstract String getViewType();

    /** Whether the node counts as rendered content now. */
    public abstract boolean match(BaseVirtualNode node, @Nullable PagePathHelper pagePathHelper);
}
