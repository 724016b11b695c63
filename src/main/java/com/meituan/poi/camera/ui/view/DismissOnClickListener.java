package com.meituan.poi.camera.ui.view;

import android.app.Dialog;
import android.view.View;

/**
 * The "got it" button of the example dialog: hands the click to ExampleDialog.onKnowClick, which
 * dismisses the dialog.
 */
public final class DismissOnClickListener implements View.OnClickListener {

    private final Dialog dialog;

    public DismissOnClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ExampleDialog.onKnowClick(dialog, v);
    }
}
