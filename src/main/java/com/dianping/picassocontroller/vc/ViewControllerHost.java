/*
 * Gives a controller its Context, its page id and services looked up by class.
 */
package com.dianping.picassocontroller.vc;

import android.content.Context;

public interface ViewControllerHost {

    public Context getContext();

    public Object getService(Class key);

    public String getPageId();
}
