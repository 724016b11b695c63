/*
 * Shows a list of AlbumSection entries in a RecyclerView and reports which one was tapped.
 * onCreateViewHolder inflates a row and keeps its three views in a holder. onBindViewHolder fills
 * them from the entry at that position and stores the position as the row's tag. The adapter is
 * the click listener for every row, so onClick reads the tag back to find the entry and passes it
 * to the listener given to setListener.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AlbumDirAdapter extends RecyclerView.Adapter<AlbumDirAdapter.AlbumDirViewHolder>
        implements View.OnClickListener {

    static {
        com.meituan.android.paladin.a.c(-8397540693230933330L);
    }

    public Context context;
    public List<AlbumSection> items;
    public ResultCallback16 listener;

    public AlbumDirAdapter(Context context, List<AlbumSection> itemList) {
        this.context = context;
        items = itemList;
    }

    @Override
    public void onBindViewHolder(AlbumDirViewHolder holder, int position) {

        // The entry's subtitle is parsed as a Uri for the thumbnail, so it must hold a URI string
        // rather than display text.
        AlbumSection info = items.get(position);
        Picasso.L0(context)
                .v0(Uri.parse(info.getSubtitle()))
                .r()
                .Q(holder.getThumbnail());
        holder.getName().setText(info.getTitle());
        holder.getCount().setText(MediaUtils2.formatCount(info.getCount()));
        // All rows share one listener, and the tag set next is what lets onClick tell them apart.
        // The tag is rewritten on each bind because holders are recycled for other positions.
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(position);
    }

    @Override
    public AlbumDirViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(com.meituan.android.paladin.a.d(R.layout.elsa_item_album_dir_info), null);

        return new AlbumDirViewHolder(itemView);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while no listener is set; otherwise the position saved in
        // onBindViewHolder selects the entry.
        if (listener != null) {
            listener.onResult(items.get((Integer) v.getTag()));
        }
    }

    public void setListener(ResultCallback16 listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the thumbnail, name and count views once per row, so binding does not repeat
     * findViewById.
     */
    static class AlbumDirViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView name, count;

        public ImageView getThumbnail() {
            return thumbnail;
        }

        public TextView getName() {
            return name;
        }

        public TextView getCount() {
            return count;
        }


        public AlbumDirViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            count = (TextView) itemView.findViewById(R.id.tv_num);

        }
    }

}
