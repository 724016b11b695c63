/*
 * Backs a RecyclerView whose rows are all VideoViewHolder views, shown either in a normal mode or
 * an action mode with an overlay. onBindViewHolder sets click handling from mode and then calls
 * bindItem, which subclasses override to fill the row from its item. Clicks and drag moves from
 * the ItemTouchAdapter callback are passed to the ItemActionListener given through setListener.
 * Items and mode are set from outside, and the adapter calls no notify method itself when they
 * change.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

public class ItemListAdapter<T> extends RecyclerView.Adapter implements ItemTouchAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4248788386248505879L);
    }

    public Context context;
    public List<T> items;
    public ItemActionListener<T> listener;
    //view模式 普通模式和拖动模式
    public int mode;
    /**
     * Formats a time as minutes and seconds; the GMT zone set in the constructor means a
     * millisecond count such as 65000 prints as 01:05, with no local offset added.
     */
    public SimpleDateFormat timeFormat;
    //item高度
    public int itemHeight;
    public int dividerHeight;

    public ItemListAdapter(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = ItemListAdapter.changeQuickRedirect;
        // When PatchProxy reports a redirect, the dispatched call stands in for the whole body and
        // the fields below keep their defaults.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13101446)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13101446);
            return;
        }
        mode = 0;
        itemHeight = 210;
        this.context = context;
        timeFormat = new SimpleDateFormat("mm:ss");
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        // Overwrites the 210 set above with 105 dp in pixels from ScreenUtils12.dpToPx, and the
        // divider is 2 dp the same way.
        itemHeight = ScreenUtils12.dpToPx(context, 105.0F);
        dividerHeight = ScreenUtils12.dpToPx(context, 2.0F);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Object[] objArr = {parent, Integer.valueOf(viewType)};
        ChangeQuickRedirect changeQuickRedirect = ItemListAdapter.changeQuickRedirect;
        // viewType is ignored: every row gets the same layout, inflated without attaching to
        // parent because RecyclerView adds the view itself.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 508420) ? (RecyclerView.ViewHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 508420) : new VideoViewHolder(LayoutInflater.from(context).inflate(com.meituan.android.paladin.a.d(R.layout.video_uploadlist_item), parent, false));
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        Object[] objArr = {Integer.valueOf(fromPosition), Integer.valueOf(toPosition)};
        ChangeQuickRedirect changeQuickRedirect = ItemListAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5347931)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5347931);
            return;
        }
        // Only reports the move; items is not reordered here, so any change to the list order is
        // left to the listener.
        if (listener != null) {
            listener.onItemMoved(fromPosition, toPosition);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Object[] objArr = {holder, Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect = ItemListAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2361044)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2361044);
            return;
        }
        // Rows are left untouched when items is null or the holder is of another type.
        if (holder instanceof VideoViewHolder && items != null) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            //普通模式：隐藏遮罩，点击条目回调 onItemClick
            if (mode == 0) {
                videoViewHolder.transOverlay.setVisibility(View.GONE);
                // The click handlers keep the position from this bind and read items at click
                // time, so they rely on items still matching that position.
                videoViewHolder.reviewStateLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(position, items.get(position));

                        }
                    }
                });
            } else {
                //其他模式：显示遮罩，点击按钮回调 onActionClick
                videoViewHolder.transOverlay.setVisibility(View.VISIBLE);
                videoViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onActionClick(position, items.get(position));

                        }
                    }
                });
                // Holders are recycled, so a row-click handler left from an earlier normal-mode
                // bind is cleared here.
                videoViewHolder.reviewStateLayout.setOnClickListener(null);
            }
            // Called after the mode-specific setup, so an override can still change visibility or
            // listeners set above.
            bindItem((VideoViewHolder) holder, position, items.get(position));
        }
    }

    /**
     * Empty by default; subclasses fill the row's views from item here.
     */
    public void bindItem(VideoViewHolder videoViewHolder, int position, T item) {

    }

    public List<T> getItems() {
        return items;
    }

    public ItemActionListener getListener() {
        return listener;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ItemListAdapter.changeQuickRedirect;
        // Returns 0 when items is null, otherwise its size.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12757578) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12757578)).intValue() : items != null ? items.size() : 0;
    }

    /**
     * Only onActionClick and onItemSelect must be implemented; the rest are empty hooks, and this
     * adapter calls only onItemClick, onActionClick and onItemMoved.
     */
    public static abstract class ItemActionListener<T> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public abstract void onActionClick(int position, T item);

        public abstract void onItemSelect(int position, T item);

        public void onStart() {
        }

        public void onEnd() {
        }

        public void onCancel() {
        }

        public void onItemMoved(int fromIndex, int toIndex) {
        }

        public void onItemChanged(int position, T info) {
        }

        public void onItemClick(int position, T item) {
        }
    }
}
