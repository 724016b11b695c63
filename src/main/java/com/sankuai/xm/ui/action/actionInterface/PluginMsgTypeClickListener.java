package com.sankuai.xm.ui.action.actionInterface;

import android.support.v4.app.Fragment;

/**
 * Handles a tap on a plugin of the send panel (1..8 the built-in kinds: photo, camera, location,
 * card, ...). fragment is the plugin's fragment, requestCode the code to answer with and content
 * what the plugin carries. Returns true when the app handled the tap itself, so the plugin's
 * default action is skipped; false lets it run.
 */
public interface PluginMsgTypeClickListener {
    boolean onClick(int type, Fragment fragment, int requestCode, Object content);
}
