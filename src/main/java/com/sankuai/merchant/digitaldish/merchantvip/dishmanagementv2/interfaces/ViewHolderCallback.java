/*
 * Single-method callback that receives a RecyclerView.ViewHolder through onHolderBound.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.interfaces;

import android.support.v7.widget.RecyclerView;

public interface ViewHolderCallback {
    void onHolderBound(RecyclerView.ViewHolder holder);
}
