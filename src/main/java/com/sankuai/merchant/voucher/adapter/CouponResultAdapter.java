package com.sankuai.merchant.voucher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sankuai.merchant.voucher.R;
import com.sankuai.merchant.voucher.data.CouponVerifyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the verify result list: first the verified deal (its name and info), then one row a
 * verified code. The result screen offers no undo, so the code rows hide their undo control.
 */
public class CouponResultAdapter extends BaseAdapter {

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_CODE = 1;

    private final Context context;
    private final String head;
    private final List<String> codes;

    /**
     * verifyType is the way the codes were verified (1 input, else scan); every row reads the same
     * whatever it is.
     */
    public CouponResultAdapter(Context context, CouponVerifyResult result, int verifyType) {
        this.context = context;
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(result.getTicketName())) {
            sb.append(result.getTicketName());
        }
        if (!TextUtils.isEmpty(result.getDealInfo())) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(result.getDealInfo());
        }
        this.head = sb.length() > 0 ? sb.toString() : null;
        this.codes = result.getTicketList() != null ? result.getTicketList() : new ArrayList<String>();
    }

    private int headCount() {
        return head == null ? 0 : 1;
    }

    @Override
    public int getCount() {
        return headCount() + codes.size();
    }

    @Override
    public Object getItem(int position) {
        return position < headCount() ? head : codes.get(position - headCount());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < headCount() ? TYPE_HEAD : TYPE_CODE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_HEAD) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.voucher_result_list_head_item, parent, false);
            ((TextView) view.findViewById(R.id.voucher_verify_head_view)).setText(head);
            return view;
        }
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.voucher_result_list_item, parent, false);
            view.findViewById(R.id.voucher_result_item_undo).setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.voucher_result_item_value)).setText((String) getItem(position));
        return view;
    }
}
