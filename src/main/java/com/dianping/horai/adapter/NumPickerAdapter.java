/*
 * Shows a short strip of selectable numbers taken from an Integer array, ending in a "more" cell
 * when the array is long enough. getItemCount caps the strip at eight cells, and getItemViewType
 * makes positions 0 to 6 number cells and position 7 the more cell. From that, onCreateViewHolder
 * inflates a layout for each type and onBindViewHolder fills in and wires each cell. Taps go
 * through the optional OnItemClick callback: a number cell passes its value and the more cell
 * passes Integer.MAX_VALUE. Most methods first call PatchProxy.isSupport and, when it returns
 * true, delegate to PatchProxy.accessDispatch instead of running their body.
 */
package com.dianping.horai.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianping.horai.common.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NumPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stored as given; bind and tap both read from this same array.
     */
    private Integer[] numbers;

    /**
     * This can be set before or after binding, because the listeners read the field only when a
     * cell is tapped; with no callback set, taps do nothing.
     */
    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    private OnItemClick onItemClick;

    /**
     * View types returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int TYPE_NUM = 0;
    private static final int TYPE_MORE = 1;

    /**
     * Receives the tapped number, or Integer.MAX_VALUE for the more cell, so that value serves as
     * the more marker.
     */
    public interface OnItemClick {
        void onClick(int num);
    }

    public NumPickerAdapter(Integer[] numbers) {
        if (PatchProxy.isSupport(new Object[]{numbers}, this, changeQuickRedirect, false, "8ad2d415ea691529acf8d050c76ac723", 4611686018427387904L, new Class[]{Integer[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{numbers}, this, changeQuickRedirect, false, "8ad2d415ea691529acf8d050c76ac723", new Class[]{Integer[].class}, Void.TYPE);
        } else {
            this.numbers = numbers;
        }
    }

    class NumViewHolder extends RecyclerView.ViewHolder {

        public NumViewHolder(View itemView) {
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{NumPickerAdapter.this, itemView}, this, changeQuickRedirect, false, "5e0794c8e66b456135c0cceb378e5d1c", 4611686018427387904L, new Class[]{NumPickerAdapter.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{NumPickerAdapter.this, itemView}, this, changeQuickRedirect, false, "5e0794c8e66b456135c0cceb378e5d1c", new Class[]{NumPickerAdapter.class, View.class}, Void.TYPE);
            } else {
                textView = (TextView) itemView.findViewById(R.id.numberTextView);
            }
        }

        public TextView textView;

        public void bindView(String num) {
            if (PatchProxy.isSupport(new Object[]{num}, this, changeQuickRedirect, false, "a51e02e32aa1aec9132f679cf1dafa17", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{num}, this, changeQuickRedirect, false, "a51e02e32aa1aec9132f679cf1dafa17", new Class[]{String.class}, Void.TYPE);
            } else {
                textView.setText(num);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "9d131d5d25fc13ebc8435159121de1ca", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "9d131d5d25fc13ebc8435159121de1ca", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        } else {
            // Any viewType other than TYPE_MORE falls back to the number layout.
            if (viewType == TYPE_MORE) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_number_picker_more_layout, parent, false);
                return new MoreViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_number_picker_layout, parent, false);
                return new NumViewHolder(view);
            }

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "88b15598cf56b8a2d262c30571c04078", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "88b15598cf56b8a2d262c30571c04078", new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        int type = getItemViewType(position);
        if (type == TYPE_MORE) {
            // The more cell binds no data; it only gets a listener that reports the
            // Integer.MAX_VALUE marker.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f4310d880b815a40ad84bad1d8443147", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f4310d880b815a40ad84bad1d8443147", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    if (onItemClick != null) {
                        onItemClick.onClick(Integer.MAX_VALUE);
                    }
                }
            });
        } else {
            final NumViewHolder numViewHolder = (NumViewHolder) holder;
            // Only positions 0 to 6 reach this branch, and getItemCount keeps every position below
            // numbers.length, so the index is in range.
            String str = numbers[position].toString();
            numViewHolder.bindView(str);
            // The listener is replaced on every bind, so a recycled holder reports the value at
            // its new position and not its old one.
            numViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "4010f6a3396c89794762a797ee59ddb7", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "4010f6a3396c89794762a797ee59ddb7", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    if (onItemClick != null) {
                        // The array is read again at tap time instead of reusing str, and the
                        // Integer is unboxed for the callback.
                        onItemClick.onClick(numbers[position]);
                    }
                }
            });
        }
    }

    /**
     * Worked cases together with getItemCount: 5 values give 5 number cells and no more cell; 8
     * values give 7 number cells plus the more cell at position 7, so the eighth value is not
     * shown as a number; 20 values also give 8 cells.
     */
    @Override
    public int getItemViewType(int position) {
        //超出 7个数字  显示 "更多"
        if (position >= 7) {
            return TYPE_MORE;
        } else {
            return TYPE_NUM;
        }
    }

    class MoreViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds no view references, because onBindViewHolder only attaches a click listener to
         * this cell.
         */
        public MoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        // The cap of 8 is the 7 number cells plus the more cell; a null array gives no cells.
        return numbers != null ? Math.min(numbers.length, 8) : 0;
    }
}
