/*
 * Adds the audit notice bar to the bills screen once onProgress receives 1000; onStart and every
 * other progress value leave the layout untouched.
 */
package com.sankuai.meituan.merchant.bills;

import android.view.ViewGroup;

import com.sankuai.meituan.merchant.mylib.ProgressCallback;

class AuditNoticeCallback implements ProgressCallback {
    final BillsActivity activity;


    AuditNoticeCallback(BillsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int result) {
        if (result == 1000) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Index 0 places the bar above all existing children of the root layout.
            activity.rootLayout.addView(activity.auditNotice, 0, params);
        }
    }
}
