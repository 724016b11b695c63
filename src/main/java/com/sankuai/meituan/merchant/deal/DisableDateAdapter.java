/*
 * List adapter that shows a deal's unavailable date ranges, one row per range, each with a status
 * label and a delete button. getView binds each row and attaches a click handler that captures the
 * range's dates and position. The delete flow then reads this adapter's deal id, context and
 * shared loading dialog, and removes the item once the server reports success. getDateRanges
 * copies out the items currently held.
 */
package com.sankuai.meituan.merchant.deal;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.deal.data.DealInfo;
import com.sankuai.merchant.deal.data.DealInfo.DateRange;
import com.sankuai.merchant.deal.data.DealInfo.Description;
import com.sankuai.meituan.merchant.mylib.BaseListAdapter;
import com.sankuai.meituan.merchant.mylib.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.UiUtil;

/**
 * 不可用日期适配器
 */
public class DisableDateAdapter extends BaseListAdapter<DealInfo.DateRange> {
    /**
     * Deal id sent with each delete request made from these rows.
     */
    String dealId;
    /**
     * One loading dialog shared by all rows; it is shown when a delete is confirmed and dismissed
     * when the response arrives.
     */
    LoadingDialog progressDialog;
    private DealInfo.Description description;

    public DisableDateAdapter(Activity context, List<DealInfo.DateRange> items, String dealId, DealInfo.Description description) {
        super(context, R.layout.deal_unavailabledate_row, items);
        this.dealId = dealId;
        this.description = description;
        progressDialog = new LoadingDialog(context);
        progressDialog.setMessage("正在删除...");
    }

    /** The date ranges now in the list, in list order. */
    public List<DealInfo.DateRange> getDateRanges() {
        List<DealInfo.DateRange> ranges = new ArrayList<>(getCount());
        for (int i = 0; i < getCount(); i++) {
            ranges.add(getItem(i));
        }
        return ranges;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only newly inflated rows get a holder; recycled rows reuse the one stored in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.deal_unavailabledate_row, parent, false);

            DateRowHolder holder = new DateRowHolder(this);
            holder.dateText = (TextView) convertView.findViewById(R.id.deal_unavaliabledate);
            holder.statusText = (TextView) convertView.findViewById(R.id.deal_unavaliablestatus);
            holder.deleteButton = (Button) convertView.findViewById(R.id.button);

            convertView.setTag(holder);
        }

        DateRowHolder holder = (DateRowHolder) convertView.getTag();
        final DealInfo.DateRange item = getItem(position);
        final String startDate = item.getStartDate();
        final String endDate = item.getEndDate();
        holder.dateText.setText(startDate + " 至 " + endDate);
        // Status 1 shows the confirmed text; any other value shows the to-be-confirmed text.
        holder.statusText.setText(item.getStatus() == 1 ? description.getConfirmed() : description.getToBeConfirmed());
        // A new listener is set on every bind, so a recycled button deletes the range it now
        // shows.
        holder.deleteButton.setOnClickListener(new DisableDateAdapter$1(this, startDate, endDate, position));

        UiUtil.expandTouchArea(holder.deleteButton, 15.0F);

        return convertView;
    }
}
