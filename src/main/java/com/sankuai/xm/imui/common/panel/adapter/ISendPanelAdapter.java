package com.sankuai.xm.imui.common.panel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.xm.imui.common.panel.plugin.Plugin;

/**
 * Makes the send panel of a session screen: the input bar with its plugins, and the first say on
 * each plugin event.
 */
public interface ISendPanelAdapter {

    /** The panel's content, made in container (not attached to it). */
    View createView(Context context, ViewGroup container);

    /** A plugin of the panel raised event (Plugin.EVENT_*); true when handled here. */
    boolean onPluginEvent(Plugin plugin, int event, Object value);
}
