/*
 * Base for controller modules: holds its host, with empty init and destroy hooks for subclasses.
 */
package com.dianping.picassocontroller.module;

import com.dianping.picassocontroller.vc.ViewControllerHost;

public abstract class ControllerModule {
    public ViewControllerHost host;

    public void init() {
    }

    public void destroy() {
    }
}
