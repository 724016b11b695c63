/*
 * Shows each integer from minNum to maxNum inclusive as one RecyclerView row and passes a tapped
 * row's number to a registered callback. Row position maps to a number by offset from minNum, and
 * the item count comes from the same two bounds. setMaxNum therefore resizes the list and forces a
 * full rebind. An optional label is written beside every number.
 */
package com.dianping.horai.adapter;

import android.support.v7.widget.RecyclerView;
import com.dianping.horai.adapter.NumPickerBottomAdapter.NumViewHolder;
import com.dianping.horai.adapter.NumPickerBottomAdapter.OnItemClick;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianping.horai.common.R;

public class NumPickerBottomAdapter extends RecyclerView.Adapter<NumPickerBottomAdapter.NumViewHolder> {
    private int minNum;
    private int maxNum;

    private OnItemClick onItemClick;
    private String label;

    public NumPickerBottomAdapter(int minNum, int maxNum) {
        this.minNum = minNum;
        this.maxNum = maxNum;
    }


    public NumPickerBottomAdapter(int minNum, int maxNum, String label) {
        this.minNum = minNum;
        this.maxNum = maxNum;
        this.label = label;
    }

    @Override
    public NumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bottom_number_picker, parent, false);
        return new NumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NumViewHolder holder, final int position) {
        // The number becomes text by string concatenation before the holder displays it.
        holder.bindView(getNum(position) + "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onItemClick != null) {
                                    // The number is recomputed from the position captured at bind
                                    // time rather than read back from the view.
                                    onItemClick.onClick(getNum(position));
                                }
                            }
                        }
        );
    }

    private int getNum(int position) {
        // Position is an offset from minNum; with minNum 3, position 0 gives 3 and position 4
        // gives 7.
        return minNum + position;
    }

    @Override
    public int getItemCount() {
        // Both bounds are inclusive, so minNum 1 and maxNum 5 give five rows.
        return maxNum - minNum + 1;
    }

    public void setMaxNum(int maxNum) {
        // A full refresh is skipped when the bound is unchanged; otherwise every row is rebound
        // because the count and numbers may shift.
        if (this.maxNum != maxNum) {
            this.maxNum = maxNum;
            notifyDataSetChanged();
        }
    }


    public void setOnItemClick(OnItemClick onItemClick) {
        // Passing null stops click reporting, since the click handler checks for it.
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onClick(int num);
    }

    /**
     * Non-static inner class so bindView can read the adapter's label.
     */
    class NumViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public TextView labelView;

        public NumViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.numberTextView);
            labelView = (TextView) itemView.findViewById(R.id.labelTextView);
        }

        public void bindView(String num) {
            textView.setText(num);
            // A null or empty label leaves labelView's current text untouched.
            if (!TextUtils.isEmpty(label)) {
                labelView.setText(label);
            }
        }
    }
}
