package com.sankuai.merchant.home.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.model.PromoteBizModel;
import com.sankuai.merchant.platform.base.util.ColorUtils;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

/**
 * The promote card's activities in a row, then its footers (the "more" card, and a spacer while
 * the user pulls past the end). A tap on an activity goes to the item click listener.
 */
public class PromoteBizAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    /** Footers get view types from here on, one a footer. */
    private static final int TYPE_FOOTER = 1000;

    public interface OnItemClickListener {
        void onItemClick(View view, PromoteBizModel.ActivityListBean item);
    }

    private final Context context;
    @LayoutRes
    private final int itemLayout;
    private final List<PromoteBizModel.ActivityListBean> data = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private boolean showMore;
    private OnItemClickListener onItemClickListener;

    public PromoteBizAdapter(Context context, @LayoutRes int itemLayout) {
        this.context = context;
        this.itemLayout = itemLayout;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setData(List<PromoteBizModel.ActivityListBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<PromoteBizModel.ActivityListBean> getData() {
        return data;
    }

    public PromoteBizModel.ActivityListBean getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void addFooterView(View footer) {
        if (footer != null && !footers.contains(footer)) {
            footers.add(footer);
            notifyDataSetChanged();
        }
    }

    public void removeFooterView(View footer) {
        if (footer != null && footers.remove(footer)) {
            notifyDataSetChanged();
        }
    }

    public int getFooterCount() {
        return footers.size();
    }

    @Override
    public int getItemCount() {
        return data.size() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < data.size() ? TYPE_ITEM : TYPE_FOOTER + position - data.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= TYPE_FOOTER) {
            // The footer view sits in a fresh frame, so it can move between positions.
            FrameLayout frame = new FrameLayout(context);
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(frame) {
            };
        }
        return new ItemHolder(LayoutInflater.from(context).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position >= data.size()) {
            FrameLayout frame = (FrameLayout) holder.itemView;
            View footer = footers.get(position - data.size());
            frame.removeAllViews();
            if (footer.getParent() instanceof ViewGroup) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            frame.addView(footer);
            return;
        }
        final PromoteBizModel.ActivityListBean item = data.get(position);
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.name.setText(item.getActivityName());
        itemHolder.feature.setText(item.getActivityFeature());
        itemHolder.value.setText(item.getActivityValue());
        itemHolder.tip.setText(item.getEnrollTip());
        itemHolder.tip.setVisibility(TextUtils.isEmpty(item.getEnrollTip()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(item.getActivityImgUrl())) {
            ImageLoader2.getInstance().load(item.getActivityImgUrl()).into(itemHolder.image);
        } else {
            itemHolder.image.setImageDrawable(null);
        }
        itemHolder.itemView.setBackgroundColor(ColorUtils.parseColor(item.getBackgroundColor(), 0xFFFFF5F0));
        itemHolder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, item);
            }
        });
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView feature;
        final TextView value;
        final TextView tip;

        ItemHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.home_promote_biz_img);
            name = itemView.findViewById(R.id.home_promote_biz_name);
            feature = itemView.findViewById(R.id.home_promote_biz_feature);
            value = itemView.findViewById(R.id.home_promote_biz_value);
            tip = itemView.findViewById(R.id.home_promote_biz_tip);
        }
    }
}
