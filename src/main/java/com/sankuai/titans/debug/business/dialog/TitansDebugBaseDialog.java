/*
 * Base for the debug dialogs. It applies a default dialog theme and, each time the dialog starts,
 * stretches its window to the full screen width with no padding on a white background.
 */
package com.sankuai.titans.debug.business.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

public class TitansDebugBaseDialog extends Dialog {

    static {
        a.c(-1411015757064421241L);
    }

    public TitansDebugBaseDialog(@NonNull Context context) {
        this(context, R.style.CustomDialogTheme);
    }

    public TitansDebugBaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Runs in onStart, when the window exists, and is reapplied on every start. The decor padding
     * is cleared so the MATCH_PARENT width reaches the screen edges. getWindow may return null, in
     * which case the layout changes are skipped.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
            dialogWindow.getDecorView().setBackgroundColor(Color.WHITE);
        }
    }
}
