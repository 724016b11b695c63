package com.dianping.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A number stepper: "-", the current value and "+". A step stays within the range set by
 * setNumValueRange; the listener hears each press with whether the value changed and the value
 * after it.
 */
public class NumOperateButton extends LinearLayout implements View.OnClickListener {

    public interface NumOperateListener {
        void addResult(boolean success, int resultNum);

        void subtractResult(boolean success, int resultNum);
    }

    private final TextView subtractView;
    private final TextView valueView;
    private final TextView addView;
    private int minValue = 0;
    private int maxValue = Integer.MAX_VALUE;
    private int currentValue;
    private NumOperateListener listener;

    public NumOperateButton(Context context) {
        this(context, null);
    }

    public NumOperateButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumOperateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        subtractView = makeCell(context, "-");
        valueView = makeCell(context, "0");
        addView = makeCell(context, "+");
        subtractView.setOnClickListener(this);
        addView.setOnClickListener(this);
        addView(subtractView);
        addView(valueView);
        addView(addView);
        updateViews();
    }

    private TextView makeCell(Context context, String text) {
        TextView view = new TextView(context);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
        view.setLayoutParams(new LayoutParams(size, size));
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(Color.parseColor("#333333"));
        view.setText(text);
        return view;
    }

    public void setNumValueRange(int min, int max) {
        minValue = Math.min(min, max);
        maxValue = Math.max(min, max);
        setCurrentValue(currentValue);
    }

    /** Sets the shown value, kept within the range. */
    public void setCurrentValue(int value) {
        currentValue = Math.max(minValue, Math.min(maxValue, value));
        updateViews();
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public void setNumOperateListener(NumOperateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == addView) {
            boolean success = currentValue < maxValue;
            if (success) {
                currentValue++;
                updateViews();
            }
            if (listener != null) {
                listener.addResult(success, currentValue);
            }
        } else if (v == subtractView) {
            boolean success = currentValue > minValue;
            if (success) {
                currentValue--;
                updateViews();
            }
            if (listener != null) {
                listener.subtractResult(success, currentValue);
            }
        }
    }

    private void updateViews() {
        valueView.setText(String.valueOf(currentValue));
        subtractView.setEnabled(currentValue > minValue);
        addView.setEnabled(currentValue < maxValue);
        subtractView.setTextColor(currentValue > minValue ? Color.parseColor("#333333") : Color.parseColor("#CCCCCC"));
        addView.setTextColor(currentValue < maxValue ? Color.parseColor("#333333") : Color.parseColor("#CCCCCC"));
    }
}
