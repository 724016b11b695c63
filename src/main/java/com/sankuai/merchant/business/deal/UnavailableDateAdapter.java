package com.sankuai.merchant.business.deal;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.deal.data.DealInfo;
import com.sankuai.merchant.business.main.MainDataProvider;
import com.sankuai.merchant.coremodule.net.NetRequest;
import com.sankuai.merchant.coremodule.net.ResponseCallback;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils;
import com.sankuai.merchant.deal.data.DelUnavaiResult;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 不可用日期适配器: one row a range, "start 至 end" with the confirmed or to-be-confirmed text of
 * the deal; the row's button deletes the range on the server and, once it is deleted, from the list.
 */
public class UnavailableDateAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<DealInfo.DateRange> dateRanges;
    private final String dealId;
    private final DealInfo.Description description;
    private final int dealType;
    private final int productId;

    public UnavailableDateAdapter(Activity activity, List<DealInfo.DateRange> dateRanges, String dealId,
                                  DealInfo.Description description, int dealType, int productId) {
        this.activity = activity;
        this.dateRanges = dateRanges == null ? new ArrayList<DealInfo.DateRange>() : dateRanges;
        this.dealId = dealId;
        this.description = description;
        this.dealType = dealType;
        this.productId = productId;
    }

    /** The ranges now in the list, in list order. */
    public List<DealInfo.DateRange> getDateRanges() {
        return dateRanges;
    }

    @Override
    public int getCount() {
        return dateRanges.size();
    }

    @Override
    public DealInfo.DateRange getItem(int position) {
        return dateRanges.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.deal_unavailabledate_row, parent, false);
        final DealInfo.DateRange range = getItem(position);
        ((TextView) view.findViewById(R.id.deal_unavaliabledate)).setText(range.getStartDate() + " 至 " + range.getEndDate());
        String status = null;
        if (description != null) {
            status = range.getStatus() == 1 ? description.getConfirmed() : description.getToBeConfirmed();
        }
        ((TextView) view.findViewById(R.id.deal_unavaliablestatus)).setText(status);
        Button deleteButton = (Button) view.findViewById(R.id.button);
        deleteButton.setText("删除");
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(range);
            }
        });
        return view;
    }

    private void delete(final DealInfo.DateRange range) {
        new NetRequest<DelUnavaiResult>(new ResponseCallback<DelUnavaiResult>() {
            @Override
            public void onSuccess(DelUnavaiResult result) {
                dateRanges.remove(range);
                notifyDataSetChanged();
            }

            @Override
            public void onError(ApiResponse.Error error) {
                if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                    ToastUtils.showMessage(activity, error.getMessage());
                }
            }
        }).request(activity, 0, MainDataProvider.getDealApi().deleteDisableDate(dealId, range.getStartDate(),
                range.getEndDate(), productId, dealType));
    }
}
