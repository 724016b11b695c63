/*
 * Click handler for the reply button. It makes the input bar visible, focuses its text field, then
 * raises the soft keyboard for that focused field.
 */
package com.sankuai.meituan.merchant.feedback;

import android.view.View;

import unnamed.UiUtil;

class EvaluationDetailActivity$3 implements View.OnClickListener {
    final EvaluationDetailActivity activity;

    EvaluationDetailActivity$3(final EvaluationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.mInput.setVisibility(View.VISIBLE);
        this.activity.mInputEt.requestFocus();
        UiUtil.showKeyboard(this.activity.mInputEt);
    }
}
