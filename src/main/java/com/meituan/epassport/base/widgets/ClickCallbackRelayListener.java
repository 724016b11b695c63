package com.meituan.epassport.base.widgets;

import android.view.View;

/**
 * Forwards clicks on the cancel view to its dialog's onCancelClick.
 */
public final class ClickCallbackRelayListener implements View.OnClickListener {
    private final PrettyBottomDialog dialog;

    public ClickCallbackRelayListener(PrettyBottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.onCancelClick(v);
    }
}
