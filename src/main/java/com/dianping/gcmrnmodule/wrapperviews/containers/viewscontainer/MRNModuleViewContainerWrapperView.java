package com.dianping.gcmrnmodule.wrapperviews.containers.viewscontainer;

import com.dianping.gcmrnmodule.wrapperviews.MRNModuleBaseWrapperView;
import com.dianping.gcmrnmodule.wrapperviews.containers.base.MRNModuleBaseItemContainerWrapperView;
import com.dianping.shield.dynamic.model.view.ViewInfo;
import com.facebook.react.bridge.ReactContext;

/**
 * A wrapper that holds one view of a module (its loading, empty, mask, background or header view, ...): its
 * info is the view info of the view item it holds.
 */
public class MRNModuleViewContainerWrapperView extends MRNModuleBaseItemContainerWrapperView<ViewInfo> {

    public MRNModuleViewContainerWrapperView(ReactContext reactContext) {
        super(reactContext);
    }

    @Override
    public ViewInfo getChildCellInfo(MRNModuleBaseWrapperView<?> childWrapperView) {
        Object childInfo = childWrapperView.getInfo();
        return childInfo instanceof ViewInfo ? (ViewInfo) childInfo : null;
    }
}
