/*
 * Native view for the page container that registers itself with the helper shared with its shadow
 * node; a null helper leaves the view unlinked.
 */
package com.meituan.msc.mmpviews.pagecontainer;

import android.content.Context;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.mmpviews.shell.MPBaseViewGroup;

/**
 * 容器视图组件
 */

public class PageContainerView extends MPBaseViewGroup {

    static {
        Paladin.record(-5381122678813797239L);
    }

    public PageContainerHelper helper;

    public PageContainerView(Context context, PageContainerHelper helper) {
        super(context);
        this.helper = helper;
        if (helper != null) {
            helper.setPageContainerView(this);
        }
    }

    public PageContainerHelper getHelper() {
        return helper;
    }
}
