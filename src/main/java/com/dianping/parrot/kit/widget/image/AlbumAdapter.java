/*
 * Binds album rows from a database cursor to cover tiles in a RecyclerView. Each row becomes an
 * Album, shown as its name with a count and a cover loaded through the optional image loader. The
 * adapter itself is the click listener for every tile and forwards the Album stored in the tile's
 * tag to the registered OnItemClickListener.
 */
package com.dianping.parrot.kit.widget.image;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianping.parrot.kit.adapter.CursorRecyclerViewAdapter;
import com.dianping.parrot.kit.album.entity.Album;
import com.dianping.parrot.kit.commons.interfaces.IImageLoader;
import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

public class AlbumAdapter extends CursorRecyclerViewAdapter<AlbumAdapter.AlbumHolder> implements View.OnClickListener {

    public Context context;

    public IImageLoader imageLoader;

    static {
        a.c(-3490715002744796248L);
    }

    public AlbumAdapter(Context context, Cursor cursor, IImageLoader imageLoader) {
        super(context, cursor);
        this.context = context;
        this.imageLoader = imageLoader;
    }

    public OnItemClickListener listener;

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The tag is written in onBindViewHolder, so a bound tile yields the album it
            // currently shows.
            listener.onItemClick(v, (Album) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Album album);
    }

    @Override
    public void onBindViewHolder(AlbumHolder holder, Cursor cursor) {
        Album album = Album.valueOf(cursor);
        // The label is the name followed by the count in parentheses, for example "Camera(12)".
        holder.tvName.setText(album.getDisplayName() + "(" + album.getCount() + ")");
        // Without an image loader the cover stays as inflated from the layout.
        if (imageLoader != null) {
            imageLoader.loadImage(context, holder.album, album.getCoverPath());
        }
        // Tiles are recycled across rows, so the tag is reset on every bind to let the shared
        // onClick find this row's album.
        holder.itemView.setTag(album);
    }

    @Override
    public AlbumAdapter.AlbumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(a.d(R.layout.item_album_cover), parent,
                false);
        // This adapter serves as the one click listener for every tile.
        itemView.setOnClickListener(this);
        return new AlbumHolder(itemView);
    }

    static class AlbumHolder extends RecyclerView.ViewHolder {
        public ImageView album;
        public TextView tvName;

        public AlbumHolder(View itemView) {
            super(itemView);
            album = (ImageView) itemView.findViewById(R.id.album);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
