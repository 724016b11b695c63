/*
 * Adds an onShareAction callback on top of OnShareListener, so one implementing object receives
 * both sets of callbacks.
 */
package com.sankuai.android.share.common;

import com.sankuai.android.share.interfaces.OnShareListener;

public interface ShareActionListener extends OnShareListener {
    abstract void onShareAction();
}
