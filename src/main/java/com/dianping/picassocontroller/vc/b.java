package com.dianping.picassocontroller.vc;

/**
 * The host of a Picasso page's view controller (obfuscated name kept as its callers use it);
 * module code that needs the page's controller host checks for this type (PicassoJsContext).
 */
public abstract class b extends a {
}
