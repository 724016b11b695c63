package com.meituan.fd.xiaodai.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * The base hosts the developer screen offers, one row each. A tap is told to the listener with
 * the row's position, which the screen uses as an index into the same list.
 */
public class BaseUrlAdapter extends RecyclerView.Adapter<BaseUrlAdapter.UrlHolder> {

    private final Context context;
    private final List<String> urls;
    private AdapterEvents.ItemClickListener onItemClickListener;

    public BaseUrlAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    public void setOnItemClickListener(AdapterEvents.ItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public UrlHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new UrlHolder(view);
    }

    @Override
    public void onBindViewHolder(final UrlHolder holder, int position) {
        holder.url.setText(urls.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = holder.getAdapterPosition();
                if (onItemClickListener != null && current != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(new AdapterEvents.ItemEvent(current));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return urls == null ? 0 : urls.size();
    }

    static class UrlHolder extends RecyclerView.ViewHolder {
        final TextView url;

        UrlHolder(View itemView) {
            super(itemView);
            url = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }
}
