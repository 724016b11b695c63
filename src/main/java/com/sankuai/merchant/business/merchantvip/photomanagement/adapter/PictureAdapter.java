package com.sankuai.merchant.business.merchantvip.photomanagement.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.base.imageloader.ImageLoader3;

import java.util.List;

/**
 * The pictures of one failed-upload reason, as square tiles three to a row: the grid's width,
 * less its margins, split in three.
 */
public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureViewHolder> {
    private static final int COLUMNS = 3;
    private static final float MARGINS_DP = 60f;

    private final List<String> urls;

    public PictureAdapter(List<String> urls) {
        this.urls = urls;
    }

    @Override
    public PictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_official_verify_pic, parent, false);
        return new PictureViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PictureViewHolder holder, int position) {
        ImageLoader3.getInstance().load(urls.get(position)).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return urls == null ? 0 : urls.size();
    }

    static class PictureViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        PictureViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_upload_verify_pic);
            int screenWidth = itemView.getResources().getDisplayMetrics().widthPixels;
            int margins = (int) (MARGINS_DP * itemView.getResources().getDisplayMetrics().density + 0.5f);
            if (screenWidth > margins) {
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                params.width = (screenWidth - margins) / COLUMNS;
                params.height = params.width;
                imageView.setLayoutParams(params);
                itemView.findViewById(R.id.mask).setLayoutParams(params);
            }
        }
    }
}
