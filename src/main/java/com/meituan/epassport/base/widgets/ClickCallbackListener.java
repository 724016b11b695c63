package com.meituan.epassport.base.widgets;

import android.view.View;

/**
 * Forwards clicks on the forget account view to its dialog's onForgetAccountClick.
 */
public final class ClickCallbackListener implements View.OnClickListener {
    private final PrettyBottomDialog dialog;

    public ClickCallbackListener(PrettyBottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.onForgetAccountClick(v);
    }
}
