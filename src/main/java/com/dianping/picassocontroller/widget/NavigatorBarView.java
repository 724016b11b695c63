/*
 * Drives a navigation bar. It sets the title and the left and right items, each with a click
 * listener, and sets the background and shadow colors. It can also hide or show the bar and report
 * whether it is hidden.
 */
package com.dianping.picassocontroller.widget;

import android.view.View;

import com.dianping.picassocontroller.module.NavigatorModule;

public interface NavigatorBarView {

    public void setTitle(NavigatorModule.NavItemArgument title, View.OnClickListener clickListener);

    public void setLeftItems(NavigatorModule.NavItemArgument[] leftItems, View.OnClickListener clickListener);

    public void setRightItems(NavigatorModule.NavItemArgument[] rightItems, View.OnClickListener clickListener);

    public void setBackgroundColor(int backgroundColor);

    public void setShadowColor(int shadowColor);

    public void setHidden(boolean hidden);

    public boolean isHidden();
}
