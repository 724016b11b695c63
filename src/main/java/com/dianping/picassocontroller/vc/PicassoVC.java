package com.dianping.picassocontroller.vc;

/**
 * The view controller of one Picasso page as the bridge modules see it: the page's context, its
 * services and its page id. The script engine hands it in with each module call.
 */
public interface PicassoVC extends ViewControllerHost {
}
