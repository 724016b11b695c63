package com.sankuai.xm.ui.action.actionInterface;

import android.content.Context;

/**
 * Handles a tap on one of the header rows above the contact list, by its position.
 */
public interface OnHeadItemClickListener {
    void onItemClick(Context context, int position);
}
