package com.sankuai.merchant.food.deal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sankuai.merchant.deal.data.DelUnavaiResult;
import com.sankuai.merchant.food.deal.data.DealInfo;
import com.sankuai.merchant.food.network.ApiClient;
import com.sankuai.merchant.platform.base.component.ui.widget.MTToast;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The food deal's unavailable date ranges, each "start 至 end" with the deal's text for a
 * confirmed range (status 1) or one that still waits for confirmation. A long press asks whether
 * to delete the range; once the service deleted it, it leaves the list.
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
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        final DealInfo.DateRange range = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(range.getStartDate() + " 至 " + range.getEndDate());
        String statusText = description == null ? null
                : range.getStatus() == 1 ? description.getConfirmed() : description.getToBeConfirmed();
        if (TextUtils.isEmpty(statusText)) {
            statusText = range.getStatus() == 1 ? "已确认" : "待确认";
        }
        ((TextView) view.findViewById(android.R.id.text2)).setText(statusText);
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                confirmDelete(range);
                return true;
            }
        });
        return view;
    }

    private void confirmDelete(final DealInfo.DateRange range) {
        new AlertDialog.Builder(activity)
                .setTitle("删除不可用日期")
                .setMessage("确定删除该不可用日期吗？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delete(range);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void delete(final DealInfo.DateRange range) {
        new MerchantRequest<DelUnavaiResult>(activity)
                .setCall(ApiClient.getApi().deleteDisableDate(dealId, range.getStartDate(), range.getEndDate(),
                        productId, dealType))
                .setSuccessListener(new MerchantRequest.SuccessCallback<DelUnavaiResult>() {
                    @Override
                    public void onSuccess(@NonNull DelUnavaiResult result) {
                        dateRanges.remove(range);
                        notifyDataSetChanged();
                    }
                })
                .setErrorListener(new MerchantRequest.ErrorCallback<ApiResponse.Error>() {
                    @Override
                    public void onError(ApiResponse.Error error) {
                        MTToast.makeWithoutIcon(activity, error != null && !TextUtils.isEmpty(error.getMessage())
                                ? error.getMessage() : "删除失败，请稍后重试").show();
                    }
                })
                .execute();
    }
}
