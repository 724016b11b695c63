/*
 * Abstract RecyclerView adapter whose positions run headers first, then data items, then footers,
 * with footers counted only while footerVisible is true. getItemViewType tags each band.
 * onCreateViewHolder builds an empty FrameLayout holder for headers and footers, and inflates
 * layoutRes into a ViewHolder2 for items. onBindViewHolder either moves the stored header or
 * footer view into that frame or passes the item to the onBindItem hook. Each guarded method runs
 * a PatchProxy redirect in place of its body when one is registered for its id.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public abstract class HeaderFooterAdapter<T> extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Header and footer views in display order. Binding moves each View into a holder's frame, so
     * it shows in only one row at a time.
     */
    public List<View> headers;
    public List<View> footers;
    public ItemClickListener<T> onItemClickListener;
    public List<T> items;
    public int layoutRes;
    /**
     * Defaults to false, so footers are stored but add no rows to getItemCount until
     * setFooterVisible(true) is called.
     */
    public boolean footerVisible;

    public HeaderFooterAdapter() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12205606)) {
            PatchProxy.accessDispatch(args, this, redirect, 12205606);
            return;
        }
        headers = new ArrayList<>();
        footers = new ArrayList<>();
        onItemClickListener = null;
        items = new ArrayList<>();
    }

    public HeaderFooterAdapter(int layoutRes, List<T> items) {
        Object[] args = {Integer.valueOf(layoutRes), items};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6363005)) {
            PatchProxy.accessDispatch(args, this, redirect, 6363005);
            return;
        }
        headers = new ArrayList<>();
        footers = new ArrayList<>();
        onItemClickListener = null;
        // A null list is replaced with an empty one. A non-null list is kept by reference, so the
        // caller and the adapter share the same items.
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
        this.layoutRes = layoutRes;
    }

    public static class FrameViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public FrameLayout frame;

        public FrameViewHolder(View itemView) {
            super(itemView);
            Object[] args = {itemView};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 8213625)) {
                PatchProxy.accessDispatch(args, this, redirect, 8213625);
                return;
            }
            // The cast holds because onCreateViewHolder only ever hands this holder a FrameLayout.
            this.frame = (FrameLayout) itemView;
        }
    }

    private void attachViewToHolder(FrameViewHolder holder, View view) {
        Object[] args = {holder, view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13265611)) {
            PatchProxy.accessDispatch(args, this, redirect, 13265611);
            return;
        }
        // A View can have only one parent, so it is first detached from whatever frame held it,
        // and the target frame is emptied so it shows only this view. A null view leaves the
        // frame's old content in place.
        if (view != null) {
            ViewGroup vg = (ViewGroup) view.getParent();
            if (vg != null) {
                vg.removeView(view);
            }
            holder.frame.removeAllViews();
            holder.frame.addView(view);
        }
    }

    public void insertHeaderAtTop(View view) {
        Object[] args = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9997530)) {
            PatchProxy.accessDispatch(args, this, redirect, 9997530);
            return;
        }
        // A view already in headers is ignored. Otherwise it becomes position 0 and every other
        // row shifts down by one.
        if (!headers.contains(view)) {
            headers.add(0, view);
            notifyItemInserted(0);
        }
    }


    public int appendItems(List<T> itemList) {
        Object[] args = {itemList};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2204932)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 2204932);
        }
        // Returns the new total, not the number added: 3 items plus a list of 2 gives 5. A null
        // list returns 0 and sends no notification.
        if (itemList == null) {
            return 0;
        }
        items.addAll(itemList);
        notifyDataSetChanged();
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Object[] args = {holder, Integer.valueOf(position)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10144308)) {
            PatchProxy.accessDispatch(args, this, redirect, 10144308);
            return;
        }
        // Example with 2 headers, 3 items and 2 footers: positions 0–1 are headers and 2–4 are
        // items, so position 4 is item index 2. Positions 5–6 are footers, so position 6 maps to
        // footer index 6 - 3 - 2 = 1.
        if (position < headers.size()) {
            View view = headers.get(position);
            attachViewToHolder((FrameViewHolder) holder, view);
        } else if (position >= headers.size() + getDataCount()) {
            View view = footers.get(position - getDataCount() - headers.size());
            attachViewToHolder((FrameViewHolder) holder, view);
        } else {
            final int itemIndex = position - headers.size();
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // itemIndex is fixed at bind time, so the click re-checks it against the
                        // current list in case items shrank before the tap.
                        if (itemIndex >= 0 && itemIndex < items.size()) {
                            onItemClickListener.onItemClick(v, items.get(itemIndex));
                        }
                    }
                });
            }
            bindItemViewHolder(holder, items.get(itemIndex), itemIndex);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Object[] args = {parent, Integer.valueOf(viewType)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16689447)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(args, this, redirect, 16689447);
        }
        // 0 is the item type from getItemViewType. Header and footer types both take the else
        // branch and get a full-width, wrap-height frame that attachViewToHolder fills on bind.
        if (viewType == 0) {
            return createItemViewHolder(parent, viewType);
        } else {
            FrameLayout frameLayout = new FrameLayout(parent.getContext());
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FrameViewHolder(frameLayout);
        }
    }

    // Inflates the item layout for regular data rows
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        Object[] args = {parent, Integer.valueOf(viewType)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7006417)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(args, this, redirect, 7006417);
        }
        // attachToRoot is false, so the row takes layout params from parent while RecyclerView
        // does the attaching.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new ViewHolder2(itemView);
    }

    public void addFooter(View footerView) {
        Object[] args = {footerView};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12702593)) {
            PatchProxy.accessDispatch(args, this, redirect, 12702593);
            return;
        }
        // Existing footers are discarded, so at most one footer is held afterwards. The notified
        // position is headers plus items plus 1 minus 1: with 1 header and 4 items it is 5.
        footers.clear();
        footers.add(footerView);
        notifyItemInserted(headers.size() + items.size() + footers.size() - 1);
    }


    public void addHeader(View headView) {
        Object[] args = {headView};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16590216)) {
            PatchProxy.accessDispatch(args, this, redirect, 16590216);
            return;
        }
        // Duplicates are skipped. A new header goes after the existing ones, at position
        // headers.size() - 1 once added.
        if (!headers.contains(headView)) {
            headers.add(headView);
            notifyItemInserted(headers.size() - 1);
        }
    }

    @SuppressWarnings("unchecked")
    public T getItem2(int position) {
        Object[] args = {Integer.valueOf(position)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4380216)) {
            return (T) PatchProxy.accessDispatch(args, this, redirect, 4380216);
        }
        // position indexes items directly, not adapter positions. An empty list or an out-of-range
        // index yields null.
        if (ListUtils3.isEmpty(items) || position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public void clear() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6329896)) {
            PatchProxy.accessDispatch(args, this, redirect, 6329896);
            return;
        }
        items.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        Object[] args = {Integer.valueOf(position)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10827002)) {
            PatchProxy.accessDispatch(args, this, redirect, 10827002);
            return;
        }
        // position is a data index here too. Anything outside 0..items.size()-1 is ignored without
        // notification.
        if (position > items.size() - 1 || position < 0) {
            return;
        }
        items.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Object[] args = {Integer.valueOf(position)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11818860)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 11818860);
        }
        if (position < headers.size()) {
            // Integer.MAX_VALUE marks headers and Integer.MIN_VALUE footers, leaving 0 as the only
            // type that onCreateViewHolder inflates from layoutRes.
            return Integer.MAX_VALUE;
        } else if (position >= headers.size() + getDataCount()) {
            return Integer.MIN_VALUE;
        }
        return 0;
    }

    public void bindItemViewHolder(RecyclerView.ViewHolder holder, T item, int position) {
        Object[] args = {holder, item, Integer.valueOf(position)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3468471)) {
            PatchProxy.accessDispatch(args, this, redirect, 3468471);
            return;
        }
        // The cast relies on createItemViewHolder having returned a ViewHolder2 for item rows.
        onBindItem((ViewHolder2) holder, item, position);
    }

    /**
     * 需要override的method
     */
    public void onBindItem(ViewHolder2 holder, T item, int position) {

    }

    public int getDataCount() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10255639)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 10255639);
        }
        // Counts data items only. getItemViewType and onBindViewHolder add it to headers.size() to
        // find where the footer band starts.
        return items.size();
    }

    public int indexOfItem(T t) {
        Object[] args = {t};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2093551)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 2093551);
        }
        // indexOf compares with equals and returns -1 when the item is absent.
        return items == null ? -1 : items.indexOf(t);
    }

    public int getHeaderCount() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2778981)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 2778981);
        }
        return headers.size();
    }

    public List<T> getItems() {
        // This is the live list, so changes made through it send no notification.
        return this.items;
    }

    public boolean isFooterVisible() {
        return footerVisible;
    }

    public void removeFooter(View footer) {
        Object[] args = {footer};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3264545)) {
            PatchProxy.accessDispatch(args, this, redirect, 3264545);
            return;
        }
        if (footers.contains(footer)) {
            // The position is computed before removal, while indexOf can still find the footer:
            // with 1 header, 4 items and the footer at index 0 it is 5.
            notifyItemRemoved(headers.size() + items.size() + footers.indexOf(footer));
            footers.remove(footer);
        }
    }

    public void removeHeader(View header) {
        Object[] args = {header};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15129868)) {
            PatchProxy.accessDispatch(args, this, redirect, 15129868);
            return;
        }
        if (headers.contains(header)) {
            // Notified before removal for the same reason: indexOf needs the header still in the
            // list.
            notifyItemRemoved(headers.indexOf(header));
            headers.remove(header);
        }
    }

    @Override
    public int getItemCount() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13118745)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 13118745);
        }
        // With 2 headers, 5 items and 1 footer this returns 7 while footers are hidden and 8 once
        // footerVisible is true.
        return getDataCount() + (footerVisible ? footers.size() : 0) + headers.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so a row's id changes whenever rows before it are
        // inserted or removed.
        return position;
    }

    /**
     * 设置Item点击listener
     */
    public void setOnItemClickListener(ItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setFooterVisible(boolean footerVisible) {
        Object[] args = {Byte.valueOf(footerVisible ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11419784)) {
            PatchProxy.accessDispatch(args, this, redirect, 11419784);
            return;
        }
        // Rebinding happens only when the flag changes. Setting the same value does nothing.
        if (this.footerVisible != footerVisible) {
            this.footerVisible = footerVisible;
            notifyDataSetChanged();
        }
    }

}
