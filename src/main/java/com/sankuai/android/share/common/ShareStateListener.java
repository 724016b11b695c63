/*
 * Adds a single extra callback, onDismiss, on top of OnShareListener.
 */
package com.sankuai.android.share.common;

import com.sankuai.android.share.interfaces.OnShareListener;

public interface ShareStateListener extends OnShareListener {
    void onDismiss();
}
