/*
 * Container view for empty-state content; it only passes the React context to its superclass
 * constructor.
 */
package com.dianping.gcmrnmodule.wrapperviews.containers.viewscontainer

import com.facebook.react.bridge.ReactContext

/**
 * 容器组件的空视图容器
 */
class MRNModuleEmptyViewContainerWrapperView : MRNModuleViewContainerWrapperView {

    constructor(reactContext: ReactContext) : super(reactContext) {
    }
}
