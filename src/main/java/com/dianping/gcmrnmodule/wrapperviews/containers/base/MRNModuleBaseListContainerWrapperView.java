package com.dianping.gcmrnmodule.wrapperviews.containers.base;

import android.view.View;

import com.dianping.gcmrnmodule.wrapperviews.MRNModuleBaseWrapperView;
import com.facebook.react.bridge.ReactContext;

import java.util.ArrayList;
import java.util.List;

/**
 * A wrapper that holds a list of items (the cells of a section, ...): its info is the infos of its child
 * wrappers of the kind it takes ({@link #getChildCellInfo}), in their order.
 *
 * @param <T> the type of an item's info
 */
public abstract class MRNModuleBaseListContainerWrapperView<T> extends MRNModuleBaseWrapperView<List<T>> {

    public MRNModuleBaseListContainerWrapperView(ReactContext reactContext) {
        super(reactContext);
    }

    /** The info of the child wrapper, or null when the child is not of the kind this container takes. */
    public abstract T getChildCellInfo(MRNModuleBaseWrapperView<?> childWrapperView);

    @Override
    public List<T> createViewInfo() {
        List<T> infos = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MRNModuleBaseWrapperView) {
                MRNModuleBaseWrapperView<?> wrapper = (MRNModuleBaseWrapperView<?>) child;
                wrapper.updateViewInfo();
                T childInfo = getChildCellInfo(wrapper);
                if (childInfo != null) {
                    infos.add(childInfo);
                }
            }
        }
        return infos;
    }

    @Override
    public void updateViewInfo() {
        info = createViewInfo();
    }
}
