/*
 * A bottom-anchored, full-screen dialog that lists items of type T in a RecyclerView and lets the
 * user pick one, with an optional extra footer row after the data. Callers fill it through
 * setData, setChoosedPosition, setHasFooter and setCallback, and call refresh after later changes.
 * Tapping a row updates currentChoosedPosition, redraws the list and notifies the callback; the
 * commit button reports the chosen item, while tapping the blank area or cancel rolls the choice
 * back to the last committed one. The callback also decides what each row shows, through
 * onBindItem.
 */
package com.sankuai.merchant.digitaldish.digitaldish.widget;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppEnvironment;
import unnamed.GridSpacingDecoration;
import unnamed.ListUtils;

/**
 * dataList变更或currentChoosedPosition变更后调用refresh()来刷新ui
 */
public class ChooseDialog<T> extends SafeDialogFragment {


    /**
     * Callers supply row content in onBindItem and get tap and commit events; the dialog itself
     * only sets text style, selected state and the check icon.
     */
    public interface ChoiceCallback<T> {

        void onItemSelected(T item, boolean isSelected);

        void onBindItem(T item, ChooseDialog<T>.ChoiceViewHolder viewHolder, boolean isSelected);

        void onCommit(T data);
    }


    public View space;
    public TextView tvCancel;
    public TextView tvCommit;
    public RecyclerView rvList;
    /**
     * Used without a null check by the commit button, so it must be set before the user can
     * commit.
     */
    public ChoiceCallback<T> callback;
    public List<T> dataList = new ArrayList<>();
    public ChoiceAdapter adapter;
    /**
     * -1 means nothing is chosen; a value equal to dataList.size() is the footer row.
     */
    public int currentChoosedPosition = -1;
    /**
     * The last committed position, restored when the dialog is dismissed without committing.
     */
    public int oldChoosedPosition = -1;
    public boolean hasFooter = false; //是否有脚标项
    public boolean commitViewVisible = false;
    public ChooseDialog() {
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 1：无标题样式
        setStyle(1, R.style.ChooseDialog);
    }

    @Override
    public void onStart() {
        // Window size is set here, after the dialog window exists, making it fill the screen with
        // content anchored at the bottom.
        super.onStart();

        if (getDialog() != null) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            Window window = getDialog().getWindow();
            if (window != null) {
                params.copyFrom(window.getAttributes());
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.BOTTOM;
                window.setAttributes(params);
            }
        }
    }

    public void setCallback(ChoiceCallback<T> callback) {
        this.callback = callback;
    }


    /**
     * Sets both positions, so a later cancel falls back to this initial choice.
     */
    public void setChoosedPosition(int position) {
        this.currentChoosedPosition = position;
        this.oldChoosedPosition = position;
    }

    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
    }

    /**
     * Can be called before the view exists; the flag is applied again when the view is created.
     */
    public void setCommitViewVisible(boolean visible){
        this.commitViewVisible = visible;
        if(tvCommit != null){
            tvCommit.setVisibility(visible? View.VISIBLE : View.GONE);
        }
    }

    public void setData(List<T> dataList) {
        // A null or empty list is ignored, leaving the previous items in place; the items are
        // copied into this dialog's own list.
        if (ListUtils.isEmpty(dataList)) {
            return;
        }
        this.dataList.clear();
        this.dataList.addAll(dataList);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(com.meituan.android.paladin.a.d(R.layout.layout_digital_dish_choose_category_dialog), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        space = view.findViewById(R.id.space);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvCommit = view.findViewById(R.id.tv_commit);
        space.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes any uncommitted tap before closing.
                currentChoosedPosition = oldChoosedPosition;
                dismissAllowingStateLoss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentChoosedPosition = oldChoosedPosition;
                dismissAllowingStateLoss();
            }
        });

        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing chosen, the commit tap is ignored and the dialog stays open.
                if (currentChoosedPosition == -1) {

                } else {
                    // If the footer row is chosen its index equals the list size, so nothing is
                    // committed, but the dialog still closes.
                    if (dataList.size() > currentChoosedPosition) {
                        oldChoosedPosition = currentChoosedPosition;
                        callback.onCommit(dataList.get(currentChoosedPosition));
                    }
                    dismissAllowingStateLoss();
                }
            }
        });

        tvCommit.setVisibility(commitViewVisible? View.VISIBLE : View.GONE);


        adapter = new ChoiceAdapter();
        rvList = view.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvList.addItemDecoration(new GridSpacingDecoration(1, 1, ContextCompat.getColor(AppEnvironment.getApplication(), R.color.color_E5E5E5)));
        rvList.setAdapter(adapter);
    }


    /**
     * Depends on the adapter created in onViewCreated, so it can only be used once the view has
     * been built.
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Inner (non-static) class, so each holder reads the dialog's callback, list and positions
     * directly.
     */
    public class ChoiceViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView subTitleView;
        public ImageView checkIcon;
        /**
         * Holds the footer flag passed from onBindViewHolder, not whether the row is chosen.
         */
        public boolean selected;
        public T item;

        public ChoiceViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.layout_item_choose), parent, false));
            titleView = itemView.findViewById(R.id.tv_title);
            subTitleView = itemView.findViewById(R.id.tv_sub_title);
            checkIcon = itemView.findViewById(R.id.iv_choosed);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // getAdapterPosition gives this row's current index; refresh then rebinds
                    // every row so that only that one is shown bold and checked. Footer taps skip
                    // this and reach only the callback.
                    if (!selected) {//非脚标项时更新选中位置并刷新
                        getOuter().currentChoosedPosition = getAdapterPosition();
                        refresh();
                    }

                    if (callback != null) {//通知点击回调
                        callback.onItemSelected(item, selected);
                    }
                }
            });
        }

        /**
         * @param item       数据
         * @param isSelected 是否选中
         */
        private void updateView(T item, boolean isSelected, boolean isEnd) {
            // The callback receives the footer flag as its third argument, and it runs before the
            // item and flag are stored on the holder.
            if (callback != null) {
                callback.onBindItem(item, this, isEnd);
            }
            this.item = item;
            this.selected = isEnd;
            // Chosen rows get bold, selected text and a visible check icon; every other row is
            // reset, because holders are reused between rows.
            if (isSelected) {
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                subTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                subTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            titleView.setSelected(isSelected);
            subTitleView.setSelected(isSelected);


            checkIcon.setVisibility(isSelected ? View.VISIBLE : View.GONE);

        }

        /**
         * Returns the enclosing dialog as a raw type; it is used only to write
         * currentChoosedPosition.
         */
        final ChooseDialog getOuter() {
            return ChooseDialog.this;
        }
    }


    /**
     * Binds one row per data item, plus a footer row when hasFooter is set.
     */
    private class ChoiceAdapter extends RecyclerView.Adapter<ChoiceViewHolder> {
        @NonNull
        @Override
        public ChoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            return new ChoiceViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull ChoiceViewHolder holder, int position) {
            // The footer row, at index dataList.size(), is bound with a null item and the footer
            // flag set.
            if (position == dataList.size()) {
                holder.updateView(null, position == currentChoosedPosition, true);
            } else {
                holder.updateView(dataList.get(position), position == currentChoosedPosition, false);
            }
        }

        @Override
        public int getItemCount() {
            // With three items and hasFooter true this returns 4, and position 3 is bound as the
            // footer.
            int size = dataList.size();
            if (hasFooter) {
                size += 1;
            }
            return size;
        }
    }

}
