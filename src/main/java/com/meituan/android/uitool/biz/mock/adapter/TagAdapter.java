package com.meituan.android.uitool.biz.mock.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of tags that filters the project list. Tapping a tag selects it; tapping the selected
 * tag clears the filter. Either way the listener gets the tag now in force (null for none).
 */
public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagHolder> {

    public interface OnTagClickListener {
        void onTagClick(View view, String tag);
    }

    private final Context context;
    private final List<String> tags = new ArrayList<>();
    private String selectedTag;
    private OnTagClickListener listener;

    public TagAdapter(Context context) {
        this.context = context;
    }

    public void setTags(List<String> tags) {
        this.tags.clear();
        if (tags != null) {
            this.tags.addAll(tags);
        }
        notifyDataSetChanged();
    }

    public void setSelectedTag(String tag) {
        this.selectedTag = tag;
        notifyDataSetChanged();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    @Override
    public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagHolder(LayoutInflater.from(context).inflate(R.layout.pxe_mock_tag_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TagHolder holder, int position) {
        final String tag = tags.get(position);
        holder.name.setText(tag);
        boolean selected = TextUtils.equals(tag, selectedTag);
        holder.name.setTextColor(selected ? context.getResources().getColor(R.color.pxe_white) : 0xFF333333);
        holder.name.setBackgroundResource(selected ? R.drawable.pxe_btn_theme_bg : R.drawable.pxe_btn_white_bg);
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTag = TextUtils.equals(tag, selectedTag) ? null : tag;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onTagClick(v, selectedTag);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    static class TagHolder extends RecyclerView.ViewHolder {
        final TextView name;

        TagHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.pxe_mock_tag_name);
        }
    }
}
