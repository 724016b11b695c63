/*
 * Adds an onShareActionNew callback on top of OnShareListenerNew, so one implementing object
 * receives both sets of callbacks.
 */
package com.sankuai.android.share.common;

import com.sankuai.android.share.publicapi.OnShareListenerNew;

public interface ShareActionListenerNew extends OnShareListenerNew {
    abstract void onShareActionNew();
}
