package com.sankuai.merchant.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.merchant.home.model.BusinessesAmount;
import com.sankuai.merchant.home.model.Member;
import com.sankuai.merchant.home.model.OperatingDataModel;
import com.sankuai.merchant.home.model.TotalAmount;
import com.sankuai.merchant.platform.utils.CollectionUtils2;

import java.util.List;

/**
 * The operating card's rows: one a business (its name and figures; a tap opens the business,
 * type 1), then the new members when there are any (type 2).
 */
public class OperatingDataAdapter extends RecyclerView.Adapter<OperatingDataAdapter.RowHolder> {
    public static final int TYPE_BUSINESS = 1;
    public static final int TYPE_MEMBER = 2;

    public interface OnDataItemClickListener {
        void onItemClick(String title, String url, View view, int type);
    }

    private final Context context;
    private OperatingDataModel data;
    private OnDataItemClickListener listener;

    public OperatingDataAdapter(Context context) {
        this.context = context;
    }

    public void setData(OperatingDataModel data) {
        this.data = data;
    }

    public void setOnDataItemClickListener(OnDataItemClickListener listener) {
        this.listener = listener;
    }

    private int businessCount() {
        return data == null || data.getBusinessesAmount() == null ? 0 : data.getBusinessesAmount().size();
    }

    private boolean hasMembers() {
        Member member = data == null ? null : data.getMember();
        return member != null && !CollectionUtils2.isEmpty(member.getMemberContents());
    }

    @Override
    public int getItemCount() {
        return businessCount() + (hasMembers() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < businessCount() ? TYPE_BUSINESS : TYPE_MEMBER;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int pad = Math.round(10 * context.getResources().getDisplayMetrics().density);
        row.setPadding(0, pad, 0, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(context);
        title.setTextColor(0xFF222222);
        title.setTextSize(14);
        row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView figures = new TextView(context);
        figures.setTextColor(0xFF666666);
        figures.setTextSize(13);
        row.addView(figures, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(row, title, figures);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        final String title;
        final String url;
        final int type;
        if (getItemViewType(position) == TYPE_BUSINESS) {
            BusinessesAmount business = data.getBusinessesAmount().get(position);
            title = business.getBusinessName();
            url = business.getBusinessUrl();
            type = TYPE_BUSINESS;
            holder.figures.setText(join(business.getDatas()));
        } else {
            Member member = data.getMember();
            title = member.getTitle();
            url = null;
            type = TYPE_MEMBER;
            TotalAmount.Data count = member.getMemberCnt();
            holder.figures.setText(count == null ? "" : join(java.util.Collections.singletonList(count)));
        }
        holder.title.setText(title);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(title, url, v, type);
            }
        });
    }

    /** "key value" pairs, two spaces apart. */
    private static String join(List<TotalAmount.Data> datas) {
        StringBuilder builder = new StringBuilder();
        if (datas != null) {
            for (TotalAmount.Data item : datas) {
                if (item == null) {
                    continue;
                }
                if (builder.length() > 0) {
                    builder.append("  ");
                }
                builder.append(TextUtils.isEmpty(item.getKey()) ? "" : item.getKey() + " ")
                        .append(item.getValue() == null ? "" : item.getValue());
            }
        }
        return builder.toString();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView figures;

        RowHolder(View itemView, TextView title, TextView figures) {
            super(itemView);
            this.title = title;
            this.figures = figures;
        }
    }
}
