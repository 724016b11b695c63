/*
 * Delayed task that closes the detail screen after a successful reply, skipping finish when the
 * activity is already finishing.
 */
package com.sankuai.meituan.merchant.feedback;

class EvaluationDetailActivity$4$1 implements Runnable {
    final EvaluationDetailActivity$4 callbacks;

    EvaluationDetailActivity$4$1(final EvaluationDetailActivity$4 callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        if (!this.callbacks.activity.isFinishing()) {
            this.callbacks.activity.finish();
        }
    }
}
