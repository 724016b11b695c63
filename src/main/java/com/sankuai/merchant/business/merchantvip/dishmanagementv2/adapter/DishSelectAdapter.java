package com.sankuai.merchant.business.merchantvip.dishmanagementv2.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.data.DishList;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.interfaces.DishDragListener;
import com.sankuai.merchant.coremodule.ui.adapter.RecyclerAdapter;
import com.sankuai.merchant.platform.base.component.ui.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Single-selection dish list of the dish pickers (BaseDishSelectActivty). The selection is one
 * DishInfo matched by id; tapping the selected row clears it. The page type picks the row label:
 * 1 (sort) shows the new/main label in place of the checkbox, 2 and 3 (set main / set new) show a
 * checkbox with the label, 4 (select dish) shows a checkbox; drafts (status 5) show "draft" and
 * can't be picked.
 */
public class DishSelectAdapter extends RecyclerAdapter<DishList.DishInfo> {
    private static final int STATUS_DRAFT = 5;
    private static final int TYPE_NEW = 3;
    private static final int TYPE_MAIN = 4;

    private final Context context;
    private final int mode;
    private DishList.DishInfo selectedDish;
    private boolean dragEnabled = true;
    private DishDragListener dragListener;

    public DishSelectAdapter(Context context, int pageType) {
        super(R.layout.dish_select_dish_item, null);
        this.context = context;
        this.mode = pageType;
        setItemClickListener(new unnamed.ItemClickListener<DishList.DishInfo>() {
            @Override
            public void onItemClick(View view, DishList.DishInfo item) {
                if (item == null || !isSelectable(item)) {
                    return;
                }
                if (selectedDish != null && selectedDish.getId() == item.getId()) {
                    selectedDish = null;
                } else {
                    selectedDish = item;
                }
                notifyDataSetChanged();
            }
        });
    }

    /** The dish shown as picked when the list first appears. */
    public void setDefaultDish(DishList.DishInfo dish) {
        this.selectedDish = dish;
    }

    public DishList.DishInfo getSelectedDish() {
        return selectedDish;
    }

    public void setSelectedDish(DishList.DishInfo dish) {
        this.selectedDish = dish;
        notifyDataSetChanged();
    }

    /** Whether rows may be dragged to reorder them (on by default; the pickers turn it off). */
    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    /** Told when the user long-presses a row while dragging is on (the sort screen). */
    public void setOnDragListener(DishDragListener listener) {
        this.dragListener = listener;
    }

    /** The dishes in the order shown. */
    public List<DishList.DishInfo> getDishList() {
        List<DishList.DishInfo> data = getData();
        return data == null ? new ArrayList<DishList.DishInfo>() : data;
    }

    /** Moves the row at adapter position from to adapter position to (the sort screen's drag). */
    public void moveItem(int from, int to) {
        List<DishList.DishInfo> data = getData();
        int header = getHeaderCount();
        int fromIndex = from - header;
        int toIndex = to - header;
        if (data == null || fromIndex < 0 || toIndex < 0 || fromIndex >= data.size() || toIndex >= data.size()) {
            return;
        }
        if (fromIndex < toIndex) {
            for (int i = fromIndex; i < toIndex; i++) {
                Collections.swap(data, i, i + 1);
            }
        } else {
            for (int i = fromIndex; i > toIndex; i--) {
                Collections.swap(data, i, i - 1);
            }
        }
        notifyItemMoved(from, to);
    }

    private boolean isSelectable(DishList.DishInfo dish) {
        if (dish.getStatus() == STATUS_DRAFT) {
            return false;
        }
        return mode != 1 || (dish.getType() != TYPE_NEW && dish.getType() != TYPE_MAIN);
    }

    @Override
    protected void bindData(ViewHolder holder, DishList.DishInfo data, int position) {
        if (data == null) {
            return;
        }
        final RecyclerView.ViewHolder rowHolder = holder;
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (dragEnabled && dragListener != null) {
                    dragListener.onDragStart(rowHolder);
                    return true;
                }
                return false;
            }
        });
        holder.setText(R.id.tv_dish_name, data.getName());
        TextView price = holder.getView(R.id.tv_dish_price);
        if (data.getPrice() > 0f) {
            price.setVisibility(View.VISIBLE);
            price.setText(String.format(Locale.CHINA, "￥%s", formatPrice(data.getPrice())));
        } else {
            price.setVisibility(View.GONE);
        }
        TextView msg = holder.getView(R.id.tv_dish_msg);
        CheckBox check = holder.getView(R.id.iv_dish_icon);
        check.setClickable(false);
        check.setChecked(selectedDish != null && selectedDish.getId() == data.getId());
        if (data.getStatus() == STATUS_DRAFT) {
            msg.setVisibility(View.VISIBLE);
            msg.setText(R.string.dishmanagement_popup_dish_status_draft);
            check.setVisibility(View.GONE);
            return;
        }
        String label = null;
        if (data.getType() == TYPE_NEW) {
            label = context.getString(mode == 1 ? R.string.dishmanagement_popup_sort_dish_status_new
                    : R.string.dishmanagement_popup_dish_status_new);
        } else if (data.getType() == TYPE_MAIN) {
            label = context.getString(mode == 1 ? R.string.dishmanagement_popup_sort_dish_status_main
                    : R.string.dishmanagement_popup_dish_status_main);
        }
        if (mode == 4) {
            label = null;
        }
        check.setVisibility(mode == 1 && label != null ? View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(label)) {
            msg.setVisibility(View.GONE);
        } else {
            msg.setVisibility(View.VISIBLE);
            msg.setText(label);
        }
    }

    private static String formatPrice(float value) {
        if (value == (long) value) {
            return String.valueOf((long) value);
        }
        return new java.text.DecimalFormat("0.##").format(value);
    }
}
