package com.dianping.picassocontroller.vc;

import unnamed.ModuleContext;

/**
 * A module context that hosts a Picasso view controller; module methods post their UI work to it.
 */
public interface VCHost extends ModuleContext {
}
