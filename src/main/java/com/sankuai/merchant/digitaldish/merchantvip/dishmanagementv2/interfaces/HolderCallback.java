package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.interfaces;

import android.support.v7.widget.RecyclerView;

/**
 * Called with the RecyclerView.ViewHolder holder whose action was triggered.
 */
public interface HolderCallback {

    void onHolderAction(RecyclerView.ViewHolder holder);
}
