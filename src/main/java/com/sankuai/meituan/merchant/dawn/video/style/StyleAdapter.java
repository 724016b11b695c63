/*
 * Drives the style strip's RecyclerView and keeps one row marked as selected. A full bind loads
 * the model's image, sets the label from field e, attaches a click listener that remembers the
 * row's position, and draws the selected state from selectedPosition. A click goes through
 * handleItemClick. It refreshes only the old and the new row, sending the IS_SELECTED or
 * NO_SELECTED flag as a payload. The payload bind overload then toggles the label's selected state
 * and the indicator's visibility without loading the image again. After that, the external
 * OnItemClickListener2 gets the model and the position.
 */
package com.sankuai.meituan.merchant.dawn.video.style;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianping.video.util.FilterManager;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

import unnamed.DisplayUtils;
import unnamed.ImageLoader;

public class StyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public List<FilterManager.FilterModel> filterModels;
    public OnItemClickListener2 listener;
    /**
     * Starts at 0, so the first row shows as selected before any tap. Nothing checks it against
     * the list size, so with an empty list no row matches it.
     */
    public int selectedPosition = 0;

    static {
        a.c(-751309643781022602L);
    }

    public StyleAdapter(List<FilterManager.FilterModel> filters, Context context) {
        if (PatchProxy.isSupport(new Object[]{filters,context}, this, changeQuickRedirect, 10006187)) {
            PatchProxy.accessDispatch(new Object[]{filters,context}, this, changeQuickRedirect, 10006187);
            return;
        }
        this.filterModels = filters;
        this.context = context;
    }

    // 处理点击事件
    private void handleItemClick(int position, View itemView) {
        if (PatchProxy.isSupport(new Object[]{position, itemView}, this, changeQuickRedirect, 12182734)) {
            PatchProxy.accessDispatch(new Object[]{position, itemView}, this, changeQuickRedirect, 12182734);
            return;
        }
        // Example: row 0 is selected and row 2 is tapped. Row 0 is sent NO_SELECTED,
        // selectedPosition becomes 2, and row 2 is sent IS_SELECTED. The old row must be notified
        // before the field is overwritten, or its index would be lost.
        if (selectedPosition != position) {
            notifyItemChanged(selectedPosition,StyleViewHolder.NO_SELECTED);
            selectedPosition = position;
            notifyItemChanged(selectedPosition,StyleViewHolder.IS_SELECTED);
        }
        // This runs even when the tapped row was already selected, so the listener can get the
        // same model twice in a row.
        if (listener != null) {
            // Throws IndexOutOfBoundsException if position is outside the list.
            listener.onItemClick(itemView, filterModels.get(position), position);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, 15888605)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, 15888605);
            return;
        }
        if (holder instanceof StyleViewHolder) {
            StyleViewHolder mHolder = (StyleViewHolder) holder;
            // The argument to placeholder is 5 dp converted to pixels for this context.
            ImageLoader.getInstance().with(context).load(filterModels.get(position).l).placeholder(DisplayUtils.dpToPx(context, 5.0F)).into(mHolder.getImage());
            mHolder.getLabel().setText(filterModels.get(position).e);
            // Each bind attaches a new listener with the position as it is at bind time, and this
            // replaces the one from the view's previous row.
            mHolder.getFilterItem().setOnClickListener(new StyleClickListener(this, position));
            //对选中状态的处理
            if (selectedPosition == position) {
                mHolder.getLabel().setSelected(true);
                mHolder.getSelectedIndicator().setVisibility(View.VISIBLE);
            } else if (selectedPosition != position) {
                mHolder.getLabel().setSelected(false);
                mHolder.getSelectedIndicator().setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, 15662397)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, 15662397);
        }
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(context).inflate(a.d(R.layout.dawn_item_filter), parent, false);
        return new StyleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (PatchProxy.isSupport(new Object[]{holder,new Integer(position), payloads}, this, changeQuickRedirect, 9248133)) {
            PatchProxy.accessDispatch(new Object[]{holder,new Integer(position), payloads}, this, changeQuickRedirect, 9248133);
            return;
        }
        // An empty payload list comes from a first bind or from a notify without a payload. Those
        // cases need the full bind, image included.
        if (payloads.isEmpty()){
            onBindViewHolder(holder, position);
            return;
        }
        if (!(holder instanceof StyleViewHolder)) {
            return;
        }
        // Only the last payload is read, and it must be an Integer. RecyclerView can merge
        // several payloads for one item, and the earlier ones are ignored. Any value other than the two
        // flags leaves the item as it was.
        int flag = (int) payloads.get(payloads.size() - 1);
        StyleViewHolder mHolder = (StyleViewHolder) holder;
        switch (flag){
            case StyleViewHolder.IS_SELECTED:
                mHolder.getLabel().setSelected(true);
                mHolder.getSelectedIndicator().setVisibility(View.VISIBLE);
                break;
            case StyleViewHolder.NO_SELECTED:
                mHolder.getLabel().setSelected(false);
                mHolder.getSelectedIndicator().setVisibility(View.GONE);
                break;
        }
    }

    public List<FilterManager.FilterModel> getFilterModels() {
        return filterModels;
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7778853)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7778853);
        }
        // Counts the list as it is now, so changes to the stored list show up once the
        // RecyclerView is notified.
        return filterModels.size();
    }

    /** Selects the row as {@link StyleClickListener} bound it. */
    void selectItem(int position, View itemView) {
        // The call passes straight through, so selecting the current row again still reaches the
        // listener.
        handleItemClick(position, itemView);
    }

    // 定义点击事件回调接口
    public interface OnItemClickListener2 {
        void onItemClick(View itemView, FilterManager.FilterModel filterModel, int position);
    }

    /** An item click under the name the strips' forwarders implement. */
    public interface OnStyleSelectListener extends OnItemClickListener2 {
        /**
         * Implementers only write this method. The default onItemClick below forwards all three
         * arguments to it unchanged.
         */
        void onStyleSelected(View itemView, FilterManager.FilterModel filterModel, int position);

        @Override
        default void onItemClick(View itemView, FilterManager.FilterModel filterModel, int position) {
            onStyleSelected(itemView, filterModel, position);
        }
    }

    public static class StyleViewHolder extends RecyclerView.ViewHolder{
        /***
         *允许局部刷新
         */
        public static final int IS_SELECTED = 102;

        /**
         * The two flags only need to differ from each other. The payload bind ignores any other
         * value.
         */
        public static final int NO_SELECTED = 101;

        public static ChangeQuickRedirect changeQuickRedirect;

        public TextView label;
        public ImageView image;
        public View selectedIndicator;

        public View filterItem;

        public StyleViewHolder(@NonNull View itemView) {
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{itemView}, this, changeQuickRedirect, 10425839)) {
                PatchProxy.accessDispatch(new Object[]{itemView}, this, changeQuickRedirect, 10425839);
                return;
            }
            // If the row layout lacks one of these ids, the matching getter returns null and
            // binding throws.
            label = itemView.findViewById(R.id.tv_filter);
            image = itemView.findViewById(R.id.img_filter);
            selectedIndicator = itemView.findViewById(R.id.view_selected);
            filterItem = itemView.findViewById(R.id.item_filter);
        }

        public ImageView getImage() {
            return image;
        }

        public TextView getLabel() {
            return label;
        }

        public View getFilterItem() {
            return filterItem;
        }

        public View getSelectedIndicator() {
            return selectedIndicator;
        }
    }
}
