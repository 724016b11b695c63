/*
 * Reacts to keyboard-state codes from the detail layout's listener by toggling the reply input bar
 * and the reply button together, so only one of them is usable at a time.
 */
package com.sankuai.meituan.merchant.feedback;

import android.view.View;
import com.sankuai.meituan.merchant.mylib.OnKeyboardStateListener;

class EvaluationDetailActivity$1 implements OnKeyboardStateListener {
    final EvaluationDetailActivity activity;

    EvaluationDetailActivity$1(final EvaluationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardStateChanged(final int n) {
        // Code -3 shows the input bar and disables the reply button. Code -2 makes the bar
        // invisible, keeping its space, and re-enables the button. Any other code changes nothing.
        switch (n) {
            case -3:
                this.activity.mInput.setVisibility(View.VISIBLE);
                this.activity.mBtnReply.setEnabled(false);
                break;
            case -2:
                this.activity.mInput.setVisibility(View.INVISIBLE);
                this.activity.mBtnReply.setEnabled(true);
                break;
        }
    }
}
