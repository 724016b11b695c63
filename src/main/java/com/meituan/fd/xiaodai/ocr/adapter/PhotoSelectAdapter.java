package com.meituan.fd.xiaodai.ocr.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.fd.xiaodai.base.utils.ImageUtils2;
import com.meituan.fd.xiaodai.ocr.R;

import java.util.List;

/** The pictures of the album shown in the photo selector's grid, as square cells. */
public class PhotoSelectAdapter extends RecyclerView.Adapter<PhotoSelectAdapter.PhotoHolder> {

    /** Told of the picture the user tapped: its place in the grid and its path. */
    public interface OnItemClickListener {
        void onItemClick(int position, String path);
    }

    private final Context context;
    private List<String> photos;
    private OnItemClickListener onItemClickListener;

    public PhotoSelectAdapter(Context context, List<String> photos) {
        this.context = context;
        this.photos = photos;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Shows these pictures instead (the list is kept by reference). */
    public void setPhotos(List<String> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    public List<String> getPhotos() {
        return photos;
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.xiaodai_ocr_item_photo_select, parent, false);
        int side = parent.getMeasuredWidth() > 0 ? parent.getMeasuredWidth() / 4
                : context.getResources().getDisplayMetrics().widthPixels / 4;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = side;
        view.setLayoutParams(params);
        return new PhotoHolder(view);
    }

    @Override
    public void onBindViewHolder(final PhotoHolder holder, int position) {
        final String path = photos.get(position);
        holder.image.setImageDrawable(null);
        int side = context.getResources().getDisplayMetrics().widthPixels / 4;
        ImageUtils2.loadImage(holder.image, path, side, side, true);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = holder.getAdapterPosition();
                if (onItemClickListener != null && current != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(current, photos.get(current));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos == null ? 0 : photos.size();
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        PhotoHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.img_photo_item);
        }
    }
}
