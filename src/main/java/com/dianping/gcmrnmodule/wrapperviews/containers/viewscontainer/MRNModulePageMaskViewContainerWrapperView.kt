/*
 * Subclasses MRNModuleViewContainerWrapperView, passing its ReactContext straight to the parent
 * and adding no members.
 */
package com.dianping.gcmrnmodule.wrapperviews.containers.viewscontainer

import com.facebook.react.bridge.ReactContext

class MRNModulePageMaskViewContainerWrapperView(reactContext: ReactContext):MRNModuleViewContainerWrapperView(reactContext){
}
