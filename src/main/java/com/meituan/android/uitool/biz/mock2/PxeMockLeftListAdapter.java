/*
 * Shows one text row per sub-category name in a RecyclerView and tracks which row is highlighted.
 * onBindViewHolder passes each entry's name and index to LeftItemHolder.bind, which stores the
 * index and colors the text by comparing it with the adapter's selectedPosition. A click on a row
 * reports that stored index to the registered OnItemClickListener. The adapter never changes the
 * selection on a click, so some caller must call setSelectedPosition, which redraws only the old
 * and new rows. Most methods first ask PatchProxy.isSupport and, when it returns true, hand the
 * call to accessDispatch and skip their own body.
 */
package com.meituan.android.uitool.biz.mock2;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

public class PxeMockLeftListAdapter extends RecyclerView.Adapter<PxeMockLeftListAdapter.LeftItemHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;


    public Context context;
    /**
     * Kept by reference, so getItemCount and onBindViewHolder always read the caller's current
     * list contents.
     */
    public List<MockSubCategory.SubCategory> subCategories;
    /**
     * May stay null, in which case row clicks are ignored.
     */
    public OnItemClickListener clickListener;

    /**
     * Starts at 0, so the first row is highlighted until setSelectedPosition is called.
     */
    public int selectedPosition = 0;

    static {
        com.meituan.android.paladin.b.a("8c68e6ae7493f76c7725ad2b71c434b6");
    }

    public PxeMockLeftListAdapter(Context context, List<MockSubCategory.SubCategory> subCategories) {
        if (PatchProxy.isSupport(new Object[]{context, subCategories}, this, changeQuickRedirect, 13387833)) {
            PatchProxy.accessDispatch(new Object[]{context, subCategories}, this, changeQuickRedirect, 13387833);
            return;
        } else {
            this.context = context;
            this.subCategories = subCategories;
        }
    }

    @Override
    public LeftItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, viewType}, this, changeQuickRedirect, 171117)) {
            return (LeftItemHolder) PatchProxy.accessDispatch(new Object[]{parent, viewType}, this, changeQuickRedirect, 171117);
        }
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(com.meituan.android.paladin.b.a(R.layout.pxe_mock_left_list_item), parent, false);
        return new LeftItemHolder(view);
    }

    public class LeftItemHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView titleView;
        /**
         * Set on every bind, so a recycled holder reports the row it currently shows rather than
         * an earlier one.
         */
        public int position;

        public LeftItemHolder(View itemView) {
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{PxeMockLeftListAdapter.this, itemView}, this, changeQuickRedirect, 15911167)) {
                PatchProxy.accessDispatch(new Object[]{PxeMockLeftListAdapter.this, itemView}, this, changeQuickRedirect, 15911167);
                return;
            } else {
                titleView = (TextView) itemView.findViewById(R.id.pxe_mock_left_list_item);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {
                            // Sends the index saved at the last bind, not a fresh lookup from the
                            // adapter.
                            clickListener.onItemClick(view, position);
                        }
                    }
                });
            }
        }

        public void bind(String subCategoryName, int position) {
            if (PatchProxy.isSupport(new Object[]{subCategoryName, position}, this, changeQuickRedirect, 15655884)) {
                PatchProxy.accessDispatch(new Object[]{subCategoryName, position}, this, changeQuickRedirect, 15655884);
                return;
            } else {
                titleView.setText(subCategoryName);
                this.position = position;

                // Both branches set a color because a recycled holder may still carry the other
                // one; with selectedPosition 2, row 2 gets #ff7049 and every other row gets
                // #999999.
                if (position == selectedPosition) {
                    titleView.setTextColor(Color.parseColor("#ff7049"));
                } else {
                    titleView.setTextColor(Color.parseColor("#999999"));
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(LeftItemHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, position}, this, changeQuickRedirect, 6257572)) {
            PatchProxy.accessDispatch(new Object[]{holder, position}, this, changeQuickRedirect, 6257572);
            return;
        } else {
            // position must be below subCategories.size(), which getItemCount reports to the
            // RecyclerView.
            holder.bind(subCategories.get(position).subCategoryName, position);
        }
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 15107182)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 15107182);
        } else {
            return subCategories.size();
        }
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setSelectedPosition(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, 15494308)) {
            PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, 15494308);
            return;
        } else {
            // Choosing the row that is already selected returns at once with no redraw.
            if (selectedPosition == position) return;
            // The old index is saved before it is overwritten so both rows can be refreshed;
            // moving from 0 to 3 notifies rows 0 and 3, and their rebinds recolor them.
            int updateItemPosition = selectedPosition;
            this.selectedPosition = position;

            notifyItemChanged(updateItemPosition);
            notifyItemChanged(selectedPosition);
        }
    }
}
