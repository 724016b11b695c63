/*
 * Contract that lets ExclusiveDialogManager rank, show, query and dismiss a dialog.
 */
package com.sankuai.merchant.platform.fast.widget.exclusivedialog;

import android.content.Context;

public interface ExclusiveDialog {
    DialogPriority getPriority();
    boolean isExclusiveDialogShowing();
    void showExclusiveDialog(Context context);
    void dismissExclusiveDialog();
}
