package com.meituan.fd.xiaodai.ocr.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.fd.xiaodai.base.utils.ImageUtils2;
import com.meituan.fd.xiaodai.ocr.R;
import com.meituan.fd.xiaodai.ocr.model.PhotoFolder;

import java.util.List;

/**
 * The albums of the photo selector, one row each: thumbnail, name and picture count. The list is
 * kept by reference, so the screen refills it and calls notifyDataSetChanged.
 */
public class PhotoFolderAdapter extends RecyclerView.Adapter<PhotoFolderAdapter.FolderHolder> {

    /** Told of the album the user picked. */
    public interface OnFolderClickListener {
        void onFolderClick(PhotoFolder photoFolder);
    }

    private final Context context;
    private final List<PhotoFolder> folders;
    private OnFolderClickListener onFolderClickListener;

    public PhotoFolderAdapter(Context context, List<PhotoFolder> folders) {
        this.context = context;
        this.folders = folders;
    }

    public void setOnFolderClickListener(OnFolderClickListener listener) {
        this.onFolderClickListener = listener;
    }

    @Override
    public FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.xiaodai_ocr_item_photo_folder, parent, false);
        return new FolderHolder(view);
    }

    @Override
    public void onBindViewHolder(FolderHolder holder, int position) {
        final PhotoFolder folder = folders.get(position);
        holder.name.setText(folder.getName());
        holder.count.setText(String.valueOf(folder.getCount()));
        holder.thumbnail.setImageDrawable(null);
        int size = context.getResources().getDisplayMetrics().widthPixels / 6;
        ImageUtils2.loadImage(holder.thumbnail, folder.getThumbnail(), size, size, true);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFolderClickListener != null) {
                    onFolderClickListener.onFolderClick(folder);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return folders == null ? 0 : folders.size();
    }

    static class FolderHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView name;
        final TextView count;

        FolderHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.img_folder_thumbnail);
            name = (TextView) itemView.findViewById(R.id.txt_folder_name);
            count = (TextView) itemView.findViewById(R.id.txt_folder_count);
        }
    }
}
