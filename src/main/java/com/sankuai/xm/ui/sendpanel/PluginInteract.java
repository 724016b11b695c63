/*
 * Contract for a send-panel plugin: its icon and name, a click hook and a fragment index.
 */
package com.sankuai.xm.ui.sendpanel;

import android.graphics.drawable.Drawable;

public interface PluginInteract {
    Drawable getPluginIcon();
    String getPluginName();
    void onPluginClick();
    void setFragmentIndex(int index);
}
