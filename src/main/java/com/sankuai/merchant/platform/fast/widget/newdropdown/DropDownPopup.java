package com.sankuai.merchant.platform.fast.widget.newdropdown;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of {@link DropDownOption}s that drops down below an anchor view. It is made by a
 * {@link Builder}: one level, or several (a tap on an entry with a sub list opens that list);
 * one choice or several (multi-select, chosen again on a second tap); laid out in columns.
 * The chosen positions go to the {@link DropDownSelectListener}.
 */
public class DropDownPopup<T extends DropDownOption> {
    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_SELECTED = 0xFFFF6200;
    private static final int COLOR_DIM = 0x66000000;

    private final Context context;
    private final Builder<T> params;
    private final PopupWindow popupWindow;
    private final RecyclerView listView;
    private final OptionAdapter adapter = new OptionAdapter();
    /** For a multi-level list, the position chosen on each level opened so far. */
    private final List<Integer> path = new ArrayList<>();
    /** For a multi-select list, the positions checked. */
    private final List<Integer> checked = new ArrayList<>();
    private List<T> shown;

    private DropDownPopup(Context context, Builder<T> params) {
        this.context = context;
        this.params = params;
        this.shown = params.data != null ? params.data : new ArrayList<T>();
        if (params.selectedPositions != null) {
            for (int position : params.selectedPositions) {
                if (params.multiSelect) {
                    checked.add(position);
                }
            }
        }
        listView = new RecyclerView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setLayoutManager(new GridLayoutManager(context, Math.max(1, params.columnCount)));
        if (params.showDivider) {
            listView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        }
        listView.setAdapter(adapter);
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(COLOR_DIM));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                path.clear();
                shown = DropDownPopup.this.params.data != null ? DropDownPopup.this.params.data : new ArrayList<T>();
                adapter.notifyDataSetChanged();
                if (DropDownPopup.this.params.listener != null) {
                    DropDownPopup.this.params.listener.onClosed();
                }
            }
        });
    }

    /** Drops the list down below the anchor, as wide as the screen times the width ratio. */
    public void show(View anchor) {
        if (anchor == null || popupWindow.isShowing()) {
            return;
        }
        int width = anchor.getRootView().getWidth();
        if (width <= 0) {
            width = context.getResources().getDisplayMetrics().widthPixels;
        }
        popupWindow.setWidth(params.widthRatio > 0 && params.widthRatio < 1f ? (int) (width * params.widthRatio) : width);
        popupWindow.showAsDropDown(anchor);
        if (params.listener != null) {
            params.listener.onOpened();
        }
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    private boolean isSelected(int position) {
        if (params.multiSelect) {
            return checked.contains(position);
        }
        int level = path.size();
        int[] selected = params.selectedPositions;
        return selected != null && level < selected.length && selected[level] == position;
    }

    private void onOptionClick(int position) {
        T option = shown.get(position);
        List sub = option.getSubList();
        if (params.multiLevel && sub != null && !sub.isEmpty()) {
            path.add(position);
            shown = (List<T>) sub;
            adapter.notifyDataSetChanged();
            return;
        }
        int[] result;
        if (params.multiSelect) {
            if (checked.contains(position)) {
                checked.remove(Integer.valueOf(position));
            } else {
                checked.add(position);
            }
            adapter.notifyDataSetChanged();
            result = toArray(checked);
        } else {
            List<Integer> chosen = new ArrayList<>(path);
            chosen.add(position);
            result = toArray(chosen);
            params.selectedPositions = result;
            adapter.notifyDataSetChanged();
        }
        if (params.listener != null) {
            params.listener.onSelected(result);
        }
        if (params.dismissOnSelect) {
            dismiss();
        }
    }

    private static int[] toArray(List<Integer> values) {
        int[] array = new int[values.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = values.get(i);
        }
        return array;
    }

    private final class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, parent.getResources().getDisplayMetrics());
            text.setPadding(padding, padding, padding, padding);
            text.setGravity(Gravity.CENTER_VERTICAL);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            TextView text = (TextView) holder.itemView;
            T option = shown.get(position);
            text.setText(option != null ? option.getName() : null);
            boolean selected = isSelected(position);
            text.setSelected(selected);
            text.setTextColor(selected ? COLOR_SELECTED : COLOR_TEXT);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int at = holder.getAdapterPosition();
                    if (at != RecyclerView.NO_POSITION) {
                        onOptionClick(at);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return shown.size();
        }
    }

    /** The settings of a drop-down list; {@link #build} makes it. */
    public static class Builder<T extends DropDownOption> {
        private boolean multiLevel;
        private boolean multiSelect;
        private List<T> data;
        private int columnCount = 1;
        private boolean showDivider;
        private boolean dismissOnSelect = true;
        private float widthRatio = 1f;
        private int[] selectedPositions;
        private DropDownSelectListener listener;

        public Builder<T> setMultiLevel(boolean multiLevel) {
            this.multiLevel = multiLevel;
            return this;
        }

        public Builder<T> setMultiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder<T> setData(List<T> data) {
            this.data = data;
            return this;
        }

        public Builder<T> setColumnCount(int columnCount) {
            this.columnCount = columnCount;
            return this;
        }

        public Builder<T> setShowDivider(boolean showDivider) {
            this.showDivider = showDivider;
            return this;
        }

        public Builder<T> setDismissOnSelect(boolean dismissOnSelect) {
            this.dismissOnSelect = dismissOnSelect;
            return this;
        }

        public Builder<T> setWidthRatio(float widthRatio) {
            this.widthRatio = widthRatio;
            return this;
        }

        public Builder<T> setSelectedPositions(int[] selectedPositions) {
            this.selectedPositions = selectedPositions;
            return this;
        }

        public Builder<T> setOnSelectListener(DropDownSelectListener listener) {
            this.listener = listener;
            return this;
        }

        public DropDownPopup<T> build(Context context) {
            return new DropDownPopup<>(context, this);
        }
    }
}
