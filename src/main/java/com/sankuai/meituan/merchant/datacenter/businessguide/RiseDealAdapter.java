/*
 * Lists rising deals (PromoteTop.Promote) in the same row layout and the same way as the hot-deal
 * list: name, price, struck-through original price, image, own-deal marker and rank badge.
 * getCount limits the rows by the expanded flag, which toggleExpanded flips before refreshing.
 * getView reuses each row's tag-held holder and binds it through bindHolder, then attaches a click
 * listener built from this adapter and the row index.
 */
package com.sankuai.meituan.merchant.datacenter.businessguide;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.PromoteTop;
import com.sankuai.meituan.merchant.model.PromoteTop.Promote;

import java.util.List;

import unnamed.TouchableImageTarget;

public class RiseDealAdapter extends BaseAdapter {
    Context context;
    List<PromoteTop.Promote> deals;
    /**
     * Starts true, which shows only the first 3 rows when there are more than 3 deals.
     */
    private boolean expanded = true;

    public RiseDealAdapter(Context context, List<PromoteTop.Promote> deals) {
        this.context = context;
        this.deals = deals;
    }

    public void toggleExpanded() {
        this.expanded = !this.expanded;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (deals == null) {
            return 0;
        } else if (deals.size() > 3) {
            return expanded ? 3 : deals.size();
        } else {
            return deals.size();
        }
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            // Uses the same row layout as the hot-deal list, so both holders bind the same view
            // ids.
            view = inflater.inflate(R.layout.datacenter_bussiness_guide_hot_item, viewGroup, false);
            RiseDealAdapter$ViewHolder holder = new RiseDealAdapter$ViewHolder(view);
            view.setTag(holder);
        }

        bindHolder((RiseDealAdapter$ViewHolder) view.getTag(), i);
        // Replaced on every bind, since a recycled row may carry an older position.
        view.setOnClickListener(new RiseDealClickListener(this, i));
        return view;
    }

    private void bindHolder(RiseDealAdapter$ViewHolder holder, int position) {
        // Skips binding when the list is null or the index lies outside it.
        if (position >= 0 && deals != null && position <= (deals.size() - 1)) {
            PromoteTop.Promote deal = deals.get(position);

            holder.name.setText(deal.getDealName());
            holder.price.setText(String.valueOf(deal.getPrice()));
            holder.originPrice.setText(String.valueOf(deal.getOriginPrice()));
            // setFlags replaces every paint flag, so only strike-through and anti-aliasing stay
            // set on this text.
            holder.originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            TouchableImageTarget.create(context, holder.categoryIcon)
                    .loadWithPlaceholder(deal.getImgUrl(), R.drawable.g_list_img_bg);

            holder.poiMe.setVisibility(deal.isOneself() ? View.VISIBLE : View.GONE);

            int rank = deal.getRank();

            // Ranks 1 to 3 get their own badge drawable and white text; any other rank gets no
            // background and gray text.
            if (rank == 1) {
                holder.rank.setTextColor(context.getResources().getColor(R.color.white));
                holder.rank.setBackgroundResource(R.drawable.poi_first_bg);
            } else if (rank == 2) {
                holder.rank.setBackgroundResource(R.drawable.poi_second_bg);
                holder.rank.setTextColor(context.getResources().getColor(R.color.white));
            } else if (rank == 3) {
                holder.rank.setBackgroundResource(R.drawable.poi_third_bg);
                holder.rank.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                // Resource 0 removes any badge left on a recycled view from a top-three row.
                holder.rank.setBackgroundResource(0);
                holder.rank.setTextColor(context.getResources().getColor(R.color.text_gray));
            }

            holder.rank.setText(String.valueOf(rank));

        }
    }
}
