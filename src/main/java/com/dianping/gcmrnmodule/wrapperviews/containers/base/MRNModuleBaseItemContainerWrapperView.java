package com.dianping.gcmrnmodule.wrapperviews.containers.base;

import android.view.View;

import com.dianping.gcmrnmodule.wrapperviews.MRNModuleBaseWrapperView;
import com.facebook.react.bridge.ReactContext;

/**
 * A wrapper that holds one item (a header cell, a loading view, ...): its info is the info of its first child
 * wrapper of the kind it takes ({@link #getChildCellInfo}), or null while it holds none.
 *
 * @param <T> the type of the item's info
 */
public abstract class MRNModuleBaseItemContainerWrapperView<T> extends MRNModuleBaseWrapperView<T> {

    public MRNModuleBaseItemContainerWrapperView(ReactContext reactContext) {
        super(reactContext);
    }

    /** The info of the child wrapper, or null when the child is not of the kind this container takes. */
    public abstract T getChildCellInfo(MRNModuleBaseWrapperView<?> childWrapperView);

    @Override
    public T createViewInfo() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MRNModuleBaseWrapperView) {
                MRNModuleBaseWrapperView<?> wrapper = (MRNModuleBaseWrapperView<?>) child;
                wrapper.updateViewInfo();
                T childInfo = getChildCellInfo(wrapper);
                if (childInfo != null) {
                    return childInfo;
                }
            }
        }
        return null;
    }

    @Override
    public void updateViewInfo() {
        info = createViewInfo();
    }
}
