package com.sankuai.merchant.comment;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.merchant.platform.base.imageloader.ImageLoader3;

import java.util.List;

/**
 * Grid of the appeal draft's evidence images (UploadImageBlock): a PENNDING entry is the add tile,
 * the others show their picture (uploaded url or local file) with a delete mark.
 */
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageHolder> {

    public interface ImageGridListener {
        void onDelete(int position);

        void onAddClick();
    }

    private final Context context;
    private final List<ImageData> images;
    private final String tag;
    private ImageGridListener listener;

    public ImageGridAdapter(Context context, List<ImageData> images, String tag) {
        this.context = context;
        this.images = images;
        this.tag = tag;
    }

    public void setImageGridListener(ImageGridListener listener) {
        this.listener = listener;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * A new image goes before the add tile when there is one at the end.
     */
    public void addImage(ImageData imageData) {
        int last = images.size() - 1;
        if (last >= 0 && images.get(last).getCurrentState() == ImageData.State.PENNDING
                && imageData.getCurrentState() != ImageData.State.PENNDING) {
            images.add(last, imageData);
        } else {
            images.add(imageData);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = (int) (context.getResources().getDisplayMetrics().density * 64);
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        cell.setTag(tag);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView delete = new TextView(context);
        delete.setText("\u00d7");
        delete.setTextColor(Color.WHITE);
        delete.setBackgroundColor(0x99000000);
        delete.setGravity(Gravity.CENTER);
        cell.addView(delete, new FrameLayout.LayoutParams(size / 3, size / 3, Gravity.TOP | Gravity.END));
        return new ImageHolder(cell, image, delete);
    }

    @Override
    public void onBindViewHolder(final ImageHolder holder, int position) {
        ImageData data = images.get(position);
        if (data.getCurrentState() == ImageData.State.PENNDING) {
            holder.image.setImageResource(android.R.drawable.ic_input_add);
            holder.image.setScaleType(ImageView.ScaleType.CENTER);
            holder.image.setRotation(0);
            holder.delete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddClick();
                    }
                }
            });
            return;
        }
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (data.getPic() != null) {
            ImageLoader3.getInstance().load(data.getPic().getUrl()).into(holder.image);
        } else if (data.getLocalFileUri() != null) {
            holder.image.setImageURI(data.getLocalFileUri());
        }
        holder.image.setRotation(data.getRotedDegree());
        holder.itemView.setOnClickListener(null);
        holder.delete.setVisibility(View.VISIBLE);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onDelete(pos);
                    notifyDataSetChanged();
                }
            }
        });
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView delete;

        ImageHolder(View itemView, ImageView image, TextView delete) {
            super(itemView);
            this.image = image;
            this.delete = delete;
        }
    }
}
