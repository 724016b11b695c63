package com.dianping.gcmrnmodule.wrapperviews.containers.viewscontainer;

import com.dianping.gcmrnmodule.wrapperviews.base.MRNModuleBaseViewGroupManager;

/**
 * The view manager of a tag that holds one view of a module; each subclass names its tag, makes its wrapper and
 * says which view items it takes.
 */
public abstract class MRNModuleViewContainerManager extends MRNModuleBaseViewGroupManager<MRNModuleViewContainerWrapperView> {
}
