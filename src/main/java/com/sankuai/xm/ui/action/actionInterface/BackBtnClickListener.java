package com.sankuai.xm.ui.action.actionInterface;

import android.content.Context;

/**
 * Handles the back button of a session's title bar.
 */
public interface BackBtnClickListener {
    void onClick(Context context);
}
