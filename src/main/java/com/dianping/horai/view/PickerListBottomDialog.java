/*
 * Bottom-anchored dialog that hands minNum, maxNum and label to a NumPickerBottomAdapter shown in
 * a vertical list. The chained setters only store values, and showBottomDialog builds the view
 * from them, so the setters must be called first. Each call to showBottomDialog rebuilds the
 * content. A picked number is passed to the OnItemClickListener, and then the dialog closes.
 */
package com.dianping.horai.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianping.horai.adapter.NumPickerBottomAdapter;
import com.dianping.horai.common.R;

public class PickerListBottomDialog extends Dialog {

    private OnItemClickListener onItemClickListener;

    private String title;
    private String label;

    /**
     * Both bounds default to 0 when their setters are not called.
     */
    private int minNum = 0;
    private int maxNum = 0;

    private NumPickerBottomAdapter bottomNumAdapter;

    public PickerListBottomDialog(@NonNull Context context) {
        super(context, R.style.BottomDialog);

    }

    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_number_picker_bottom_layout, null);

        TextView title = contentView.findViewById(R.id.titleTextView);
        title.setText(this.title);

        RecyclerView recyclerView = contentView.findViewById(R.id.numberPickBottomList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter takes the bounds and label as they are at this moment. Later setter calls
        // have no effect until showBottomDialog runs again.
        bottomNumAdapter = new NumPickerBottomAdapter(minNum, maxNum, label);
        bottomNumAdapter.setOnItemClick(new NumPickerBottomAdapter.OnItemClick() {
            @Override
            public void onClick(int num) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(num);
                }
                // The listener is optional, and the dialog closes on every pick either way.
                dismiss();
            }
        });
        recyclerView.setAdapter(bottomNumAdapter);

        setContentView(contentView);
        // The layout params exist only once setContentView has attached the view, which is why
        // this step follows it. The width is then set to the full screen width in pixels.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getContext().getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.DialogAnimation);
    }

    public PickerListBottomDialog setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * Overloads Dialog.setTitle for String arguments. It stores text for the inflated title view
     * instead of setting the window title, and it returns this for chaining.
     */
    public PickerListBottomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public PickerListBottomDialog setLabel(String label) {
        this.label = label;
        return this;
    }

    public PickerListBottomDialog setMinNum(int minNum) {
        this.minNum = minNum;
        return this;
    }

    public PickerListBottomDialog setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        return this;
    }


    public void showBottomDialog() {
        initView();
        this.show();
    }

    public interface OnItemClickListener {
        void onClick(int num);
    }
}
