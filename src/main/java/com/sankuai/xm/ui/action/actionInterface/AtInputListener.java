package com.sankuai.xm.ui.action.actionInterface;

import android.support.v4.app.Fragment;

/**
 * Told when the user types "@" in a group chat's input box, so the app can open its member
 * picker from the given fragment and answer with the given request code.
 */
public interface AtInputListener {
    void onAtInput(Fragment fragment, int requestCode);
}
