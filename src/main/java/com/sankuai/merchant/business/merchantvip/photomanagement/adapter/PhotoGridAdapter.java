package com.sankuai.merchant.business.merchantvip.photomanagement.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.listener.ItemMoveListener;
import com.sankuai.merchant.pictures.PictureData;
import com.sankuai.merchant.pictures.picupload.activity.NetImagePreviewActivity;
import com.sankuai.merchant.platform.base.imageloader.ImageLoader3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The head-picture grid of the photo management page. The list ends with one DEFAULT-state item,
 * shown as the "add" cell. In the mode "detail_head_image" a tap previews the pictures; in
 * "edit_image_grid" each picture has a delete button and the drag callback reorders them. The
 * first picture carries the head-picture label.
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemMoveListener {
    private static final int TYPE_ADD = 110;
    private static final int TYPE_PICTURE = 111;

    private final Context context;
    private List<PictureData> pictures;
    private String mode;
    private OnItemActionListener listener;

    public PhotoGridAdapter(Context context, List<PictureData> pictures, String mode) {
        this.context = context;
        this.pictures = pictures != null ? pictures : new ArrayList<PictureData>();
        this.mode = mode;
    }

    /** The list is kept as given; its last item is taken as the add cell. */
    public void setPictures(List<PictureData> pictures) {
        this.pictures = pictures != null ? pictures : new ArrayList<PictureData>();
        notifyDataSetChanged();
    }

    /** The pictures without the trailing add cell. */
    public List<PictureData> getPictures() {
        List<PictureData> result = new ArrayList<>();
        for (int i = 0; i < pictures.size() - 1; i++) {
            result.add(pictures.get(i));
        }
        return result;
    }

    public void setMode(String mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    @Override
    public int getItemViewType(int position) {
        return PictureData.State.DEFAULT.equals(pictures.get(position).getState()) ? TYPE_ADD : TYPE_PICTURE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_ADD) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.photomanage_head_pic_add_item, parent, false)) {
            };
        }
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.photomanage_head_pic_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        View itemView = holder.itemView;
        if (getItemViewType(position) == TYPE_ADD) {
            itemView.findViewById(R.id.add_image_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddClicked();
                    }
                }
            });
            return;
        }
        final PictureData data = pictures.get(position);
        ImageView image = (ImageView) itemView.findViewById(R.id.image_view);
        itemView.findViewById(R.id.page_picture_label).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        View overlay = itemView.findViewById(R.id.trans_overlay);
        if ("edit_image_grid".equals(mode)) {
            overlay.setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = pictures.indexOf(data);
                    if (index < 0) {
                        return;
                    }
                    pictures.remove(index);
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onItemDeleted(index);
                    }
                }
            });
            image.setOnClickListener(null);
            if (!TextUtils.isEmpty(data.getThumbUrl())) {
                ImageLoader3.getInstance().loadUrl(data.getThumbUrl()).roundCorner(5).into(image);
            }
        } else {
            overlay.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(data.getUrl())) {
                ImageLoader3.getInstance().loadUrl(data.getUrl()).roundCorner(5).into(image);
            }
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = NetImagePreviewActivity.buildIntent(new ArrayList<>(getPictures()), position);
                    if (intent != null) {
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    /** Moves a picture one drag step; the add cell stays last. */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        int last = pictures.size() - 1;
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= last || toPosition >= last) {
            return;
        }
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(pictures, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(pictures, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        if (listener != null) {
            listener.onItemMoved(fromPosition, toPosition);
        }
    }

    /** Heard after a picture was removed or moved in the list, and when the add cell is tapped. */
    public interface OnItemActionListener {
        void onItemDeleted(int fromPosition);

        void onItemMoved(int fromPosition, int toPosition);

        void onAddClicked();
    }
}
