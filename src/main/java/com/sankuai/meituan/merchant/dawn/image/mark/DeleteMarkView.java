/*
 * A ConstraintLayout that inflates its own child layout and turns the auto-delete MarkTextView
 * into a toggle. Each click flips the button's selected state and tells the registered
 * ProcessImageListener whether it is now selected or unselected. It also logs an analytics event
 * carrying the new state. setBtnSelected changes the state without the listener or logging, while
 * notifySelected fires only the selected callback.
 */
package com.sankuai.meituan.merchant.dawn.image.mark;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.meituan.android.paladin.b;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.dawn.utils.Analytics;
import com.sankuai.meituan.merchant.dawn.widget.MarkTextView;

import java.util.HashMap;

/**
 * 带自动擦除按钮的 view
 */
public class DeleteMarkView extends ConstraintLayout {

    static {
        b.a(8180594534799212711L);
    }

    /**
     * Found in onFinishInflate; its selected state is the only record of whether the toggle is on.
     */
    public MarkTextView autoDeleteButton;
    public ProcessImageListener listener;

    public DeleteMarkView(@NonNull Context context) {
        super(context);
    }

    public DeleteMarkView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    /**
     * This constructor and the two-argument one inflate dawn_frame_delete_mark into the view itself.
     */
    public DeleteMarkView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    /**
     * Passing attachToRoot as true adds the inflated children directly to this view, so the later
     * findViewById for tv_auto_delete in onFinishInflate can find them.
     */
    private void inflateLayout(Context context) {
        LayoutInflater.from(context)
                .inflate(b.a(R.layout.dawn_frame_delete_mark), this, true);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setupClickListener();
    }

    /**
     * Sets the state without calling the listener or logging; the null check covers calls made
     * before onFinishInflate has found the button.
     */
    public void setBtnSelected(boolean selected) {
        if (autoDeleteButton != null) {
            autoDeleteButton.setSelected(selected);
        }
    }

    private void setupClickListener() {
        autoDeleteButton = findViewById(R.id.tv_auto_delete);
        autoDeleteButton.setOnClickListener(new DeleteClickListener(this));
    }

    /** A click on the auto-delete button (through {@link DeleteClickListener}). */
    void onDeleteClicked(View view) {
        HashMap<String, Object> params = new HashMap<>();

        // Branches on the state before the click. Selected becomes unselected and logs type 2;
        // otherwise it selects and logs type 1. A listener must already be set through
        // setOnProcessImageListener.
        if (autoDeleteButton.isSelected()) {
            autoDeleteButton.setSelected(false);
            listener.onUnselected();
            params.put("type", 2);
        } else {
            autoDeleteButton.setSelected(true);
            this.notifySelected(view);
            params.put("type", 1);
        }

        Analytics.logEvent("b_merchant_u5rtnant_mc", params, "c_merchant_dzob8z73");
    }

    public void notifySelected(View view) {
        listener.onSelected(view);
    }

    public void setOnProcessImageListener(ProcessImageListener listener) {
        this.listener = listener;
    }

    public interface ProcessImageListener {
        void onUnselected();

        void onSelected(View view);
    }
}
