/*
 * Binds a list of FilterModel entries to rows that show a rounded thumbnail, a name and a selected
 * indicator, and tracks one selected position that starts at 0. A tap on a row goes through
 * FilterClickListener to selectItem. selectItem moves the selection, asks RecyclerView to rebind
 * the old row with payload code 101 and the new row with 102, and then tells the registered
 * OnItemClickListener. The payload overload of onBindViewHolder changes only the selection look
 * for those codes, and falls back to a full bind when no payload is given. Most methods first let
 * PatchProxy handle the call and return early when it does.
 */
package com.sankuai.meituan.merchant.dawn.image.filter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.dawn.basic.image.ImageLoaderProxy;
import com.sankuai.meituan.merchant.dawn.model.FilterModel;
import com.sankuai.meituan.merchant.dawn.utils.DisplayUtils;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        b.a("8b9bf3761a58be8d88750eb65bf4fa4d");
    }

    /**
     * Held by reference, so getFilterList hands out this same list; changing it sends no notify to
     * RecyclerView.
     */
    private List<FilterModel> filterList;
    private Context context;
    /**
     * Starting at 0 means the first row shows as selected on its first bind, and getSelectedItem
     * returns the first entry until a tap moves it.
     */
    private int selectedPosition = 0;
    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }


    public List<FilterModel> getFilterList() {
        return filterList;
    }

    public FilterAdapter(List<FilterModel> filterList, Context context) {
        // When PatchProxy supports this call, it is dispatched there and the normal body is
        // skipped; the same guard opens most methods below.
        if (PatchProxy.isSupport(new Object[]{filterList, context}, this, changeQuickRedirect, false, "1ad53e1f8f9c7be494f88f2ed29caca3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{filterList, context}, this, changeQuickRedirect, false, "1ad53e1f8f9c7be494f88f2ed29caca3");
            return;
        }
        this.filterList = filterList;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "9683639bd974c4d3e6026b37c423c70d", 4611686018427387904L)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "9683639bd974c4d3e6026b37c423c70d");
        }
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the row gets its layout params.
        View view = LayoutInflater.from(context).inflate(b.a(R.layout.dawn_item_filter), parent, false);

        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "90ffb096e408a5f5c49ddef4baab8a01", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "90ffb096e408a5f5c49ddef4baab8a01");
            return;
        }

        if (holder instanceof FilterViewHolder) {
            FilterViewHolder filterViewHolder = (FilterViewHolder) holder;
            // Loads the thumbnail from a resource id with 5dp corners, turned into pixels for the
            // screen density by DisplayUtils.
            ImageLoaderProxy.getInstance()
                    .setContext(context)
                    .load(Integer.valueOf(filterList.get(position).thumbResId))
                    .roundCorners(DisplayUtils.dp2px(context , 5.0F))
                    .into(filterViewHolder.thumbView);

            filterViewHolder.nameText.setText(filterList.get(position).name);

            // A new listener is made on each full bind and keeps the position the row had at that
            // moment.
            filterViewHolder.itemContainer.setOnClickListener(new FilterClickListener(this, position));

            // A full bind shows the selected look on the selected row, and clears it on unselected
            // rows. Other selection changes go through the payloads sent by selectItem.
            if (selectedPosition == position) {
                filterViewHolder.nameText.setSelected(true);
                filterViewHolder.selectedIndicator.setVisibility(View.VISIBLE);
            } else {
                if (selectedPosition != position) {
                    filterViewHolder.nameText.setSelected(false);
                    filterViewHolder.selectedIndicator.setVisibility(View.GONE);
                }
            }
        }
    }

    public final void selectItem(int position, View view) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), view}, this, changeQuickRedirect, false, "8133bba8fe7872c7206f9c4feb274a28", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), view}, this, changeQuickRedirect, false, "8133bba8fe7872c7206f9c4feb274a28");
            return;
        }

        // A tap on the row that is already selected sends no notify, but the listener below is
        // still called. For example, with row 0 selected, a tap on row 3 sends 101 to row 0 to
        // clear it and 102 to row 3 to mark it.
        if (selectedPosition != position) {
            // The old row must be notified before selectedPosition is overwritten, or its index
            // would be lost.
            notifyItemChanged(selectedPosition ,101);
            selectedPosition = position;
            notifyItemChanged(selectedPosition , 102);
        }
        // The listener is optional; without one the tap only changes the selection.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, filterList.get(position), position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position), payloads}, this, changeQuickRedirect, false, "deba3117ae9dc1d90a85afde5ab9d416", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position), payloads}, this, changeQuickRedirect, false, "deba3117ae9dc1d90a85afde5ab9d416");
            return;
        }

        // An empty payload list means a full change, such as a plain notifyItemChanged, so the
        // whole row, thumbnail included, is bound again.
        if(payloads.isEmpty()){
            onBindViewHolder(holder ,position);
        }else {
            if(!(holder instanceof FilterViewHolder)){
                return ;
            }
            // Only the last payload is read, and it must be an Integer. Unknown codes fall to
            // default and change nothing.
            int type = (int) payloads.get(payloads.size() - 1);

            FilterViewHolder filterViewHolder = (FilterViewHolder) holder;

            // The default label sits between the cases; since each case ends in break, label order
            // has no effect.
            switch (type){
                case 101:
                    filterViewHolder.nameText.setSelected(false);
                    filterViewHolder.selectedIndicator.setVisibility(View.GONE);
                    break;
                default:
                    break;
                case 102:
                    filterViewHolder.nameText.setSelected(true);
                    filterViewHolder.selectedIndicator.setVisibility(View.VISIBLE);
                    break;
            }


        }

    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eb89e97b7de6f94dd16bcdca3981baff", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eb89e97b7de6f94dd16bcdca3981baff");
        }
        return filterList.size();
    }

    /**
     * Returns the entry at the stored position; on an empty list get throws an
     * IndexOutOfBoundsException.
     */
    public FilterModel getSelectedItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2f30d5fd0027155585f4367a4cb33c78", 4611686018427387904L)) {
            return (FilterModel) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2f30d5fd0027155585f4367a4cb33c78");
        }
        return filterList.get(selectedPosition);
    }

    // 滤镜列表项
    public static class FilterViewHolder extends RecyclerView.ViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;

        ImageView thumbView;
        TextView nameText;
        View itemContainer;
        View selectedIndicator;

        /**
         * Looks up the child views once per holder, so each bind reuses these fields instead of
         * searching the row again.
         */
        public FilterViewHolder(@NonNull View itemView) {
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{itemView}, this, changeQuickRedirect, false, "a1efd205ea351503340ebfa8993a015d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{itemView}, this, changeQuickRedirect, false, "a1efd205ea351503340ebfa8993a015d");
                return;
            }
            nameText = itemView.findViewById(R.id.tv_filter);
            thumbView = itemView.findViewById(R.id.img_filter);
            selectedIndicator = itemView.findViewById(R.id.view_selected);
            itemContainer = itemView.findViewById(R.id.item_filter);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, FilterModel model, int position);
    }
}
