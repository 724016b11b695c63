/*
 * Click handler for a row's delete button, holding the range's dates and the row position captured
 * when the row was bound. A click opens a confirmation dialog that quotes both dates. Only its
 * positive button starts the delete, and the click is logged either way.
 */
package com.sankuai.meituan.merchant.deal;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.sankuai.meituan.merchant.data.AnalyticsEvent;
import com.sankuai.meituan.merchant.mylib.DialogBuilder;

class DisableDateAdapter$1 implements View.OnClickListener {
    final DisableDateAdapter adapter;
    final String startDate;
    final String endDate;
    final int position;
    DisableDateAdapter$1(DisableDateAdapter adapter, String startDate, String endDate, int position) {
        this.adapter = adapter;
        this.startDate = startDate;
        this.endDate = endDate;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context must be a FragmentActivity, or this cast throws
        // ClassCastException.
        new DialogBuilder((FragmentActivity) adapter.context)
            .setTitle("删除不可用日期")
            .setMessage("您确定删除此不可用日期(" + startDate + "至" + endDate + ")吗?")
            .setPositiveButton("确定", new DisableDateAdapter$1$1(this))
            .setNegativeButton("取消", null)
            .show();
        AnalyticsEvent.logEvent(AnalyticsEvent.DEAL_UNAVAIABLEDATE_DEL);
    }
}
