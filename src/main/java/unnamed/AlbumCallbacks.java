package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The album grid adapter of the photo manager (official and user albums): holds the albums, the
 * store id and the click listener; subclasses bind the rows. items and dataList are the same list.
 */
public abstract class AlbumCallbacks<T> extends RecyclerView.Adapter<AlbumCallbacks.ViewHolder2> {
    public Context context;
    public List<T> items;
    public List<T> dataList;
    public String poiId;
    public ItemClickListener itemClickListener;
    public ItemClickListener albumClickListener;

    public AlbumCallbacks(Context context, List<T> list, String poiId) {
        this.context = context;
        this.items = list == null ? new ArrayList<T>() : list;
        this.dataList = this.items;
        this.poiId = poiId;
    }

    /**
     * Clicks on an album. A user album reports onItemClick / onItemLongClick; an official album
     * reports onEmptyAlbumClick (no photo yet: upload) or onAlbumItemClick (open its detail), which
     * hand on to onUploadClick and onAlbumDetailClick.
     */
    public interface ItemClickListener {
        default void onItemClick(int position) {
        }

        default void onItemLongClick(int position) {
        }

        default void onUploadClick(int position) {
        }

        default void onAlbumDetailClick(int position) {
        }

        default void onEmptyAlbumClick(int position) {
            onUploadClick(position);
        }

        default void onAlbumItemClick(int position) {
            onAlbumDetailClick(position);
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
        this.albumClickListener = listener;
    }

    public void setOnAlbumClickListener(ItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    @Override
    public ViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder2(LayoutInflater.from(parent.getContext()).inflate(R.layout.photomanage_album_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /** One album row; the user-album names (nameText, container, ...) are the same views. */
    public static class ViewHolder2 extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView countView;
        public TextView descView;
        public ImageView coverView;
        public ImageView addView;
        public TextView nameText;
        public TextView countText;
        public ImageView container;
        public ImageView emptyIcon;

        public ViewHolder2(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.photomanage_album_name);
            countView = (TextView) itemView.findViewById(R.id.photomanage_album_count);
            descView = (TextView) itemView.findViewById(R.id.photomanage_album_desc);
            coverView = (ImageView) itemView.findViewById(R.id.photomanage_album_cover);
            addView = (ImageView) itemView.findViewById(R.id.photomanage_album_add);
            nameText = nameView;
            countText = countView;
            container = coverView;
            emptyIcon = addView;
        }
    }
}
