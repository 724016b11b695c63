/*
 * Shows one row per crop-ratio code, with an icon and a label picked from the code, and tracks
 * which row is selected. Each bind gives the row a MarkTextClickListener that holds its position.
 * That listener calls notifyItemClicked, which hands the view, the code and the position to the
 * registered OnItemClickListener. selectedPosition is shown through the mark view's selected
 * state, set either by a full bind or by a 101 or 102 payload.
 */
package com.sankuai.meituan.merchant.dawn.image.crop.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

import java.util.List;

public class MarkTextAdapter extends RecyclerView.a<RecyclerView.t> {
    /**
     * Ratio codes in display order, kept as the caller's own list; getItemCount and binding read
     * it live.
     */
    private List<Integer> items;

    private Context context;


    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnItemClickListener listener;

    /**
     * Index of the row drawn as selected; it starts at the first row.
     */
    private int selectedPosition = 0;

    /**
     * Only stores the index and refreshes nothing, so the caller must notify the changed rows, for
     * example with 101 and 102 payloads.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }


    public MarkTextAdapter(List<Integer> list, Context context) {
        this.items = list;
        this.context = context;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Integer type, int pos);
    }

    @NonNull
    @Override
    public RecyclerView.t onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params without
        // adding the view, which the list adds itself.
        View inflate = LayoutInflater.from(context)
                .inflate(R.layout.dawn_layout_marktext, parent, false);
        return new MarkTextViewHolder(inflate);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.t holder, final int position) {
        if (holder instanceof MarkTextViewHolder) {
            MarkTextViewHolder cHolder = (MarkTextViewHolder) holder;
            MarkTextViewHolder.getIconView(cHolder).setImageDrawable(context.getResources().getDrawable(getRatioIcon(items.get(position))));
            MarkTextViewHolder.getTextView(cHolder).setText(getRatioText(items.get(position)));

            // A new listener on each bind fixes the position at bind time, so rows must be rebound
            // after items move, or a click reports the old index.
            MarkTextViewHolder.getMarkView(cHolder).setOnClickListener(new MarkTextClickListener(this, position));

            // A full bind marks the selected row selected and clears every other row.
            if (selectedPosition == position) {
                MarkTextViewHolder.getMarkView(cHolder).setSelected(true);
            } else if (selectedPosition != position) {
                MarkTextViewHolder.getMarkView(cHolder).setSelected(false);
            }
        }
    }

    /**
     * Looks up the code at the given position and forwards it; with no listener set, the click is
     * dropped.
     */
    public final void notifyItemClicked(int position, View view) {
        if (this.listener != null) {
            this.listener.onItemClick(view, this.items.get(position), position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.t holder, int position, @NonNull List<Object> payloads) {
        // With no payload this does a full bind. Otherwise only the last payload is read, and it
        // must be an Integer: 102 selects, 101 deselects, and other values change nothing.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (!(holder instanceof MarkTextViewHolder)) return;

            int type = (Integer) payloads.get(payloads.size() - 1);

            MarkTextViewHolder cHolder = (MarkTextViewHolder) holder;

            switch (type) {
                case 102:
                    MarkTextViewHolder.getMarkView(cHolder).setSelected(true);
                    break;
                case 101:
                    MarkTextViewHolder.getMarkView(cHolder).setSelected(false);
                    break;
            }
        }
    }

    /**
     * Codes 1, 2, 4 and 6 have labels; 3, 5 and any other code give an empty string.
     */
    private String getRatioText(Integer ratio) {
        switch (ratio) {
            case 1:
                return "自由";
            case 2:
                return "1:1";
            case 4:
                return "4:3";
            case 6:
                return "16:9";
            case 3:
            case 5:
            default:
                return "";
        }
    }

    /**
     * Uses the same codes as getRatioText; any other code returns 0, not a drawable id.
     */
    private int getRatioIcon(Integer ratio) {
        switch (ratio) {
            case 1:
                return R.drawable.dawn_icon_crop_free;
            case 2:
                return R.drawable.dawn_icon_crop_11;
            case 4:
                return R.drawable.dawn_icon_crop_43;
            case 6:
                return R.drawable.dawn_icon_crop_169;
            case 3:
            case 5:
            default:
                return 0;

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds its three views once in the constructor and exposes them only through static getters
     * that take the holder.
     */
    public static class MarkTextViewHolder extends RecyclerView.t {
        private TextView textView;
        private ImageView iconView;

        public static ImageView getIconView(MarkTextViewHolder holder) {
            return holder.iconView;
        }

        public static TextView getTextView(MarkTextViewHolder holder) {
            return holder.textView;
        }

        public static View getMarkView(MarkTextViewHolder holder) {
            return holder.markView;
        }

        private View markView;

        /**
         * item_mark_text is the view that takes clicks and shows the selected state.
         */
        public MarkTextViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_text);
            iconView = itemView.findViewById(R.id.iv_icon);
            markView = itemView.findViewById(R.id.item_mark_text);
        }
    }
}
