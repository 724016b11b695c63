package com.sankuai.merchant.digitaldish.digitaldish.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.ArrayRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The steps of a digital dish flow in a row, numbered from 1; the current step is shown bold and
 * in the highlight colour, the others grey.
 */
public class DishStepView extends LinearLayout {

    private int selectIndex = -1;

    public DishStepView(Context context) {
        this(context, null);
    }

    public DishStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DishStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /** Shows the step names of the string array, replacing any shown before. */
    public void setSteps(@ArrayRes int stepsRes) {
        removeAllViews();
        String[] steps = getResources().getStringArray(stepsRes);
        for (int i = 0; i < steps.length; i++) {
            TextView step = new TextView(getContext());
            step.setText((i + 1) + " " + steps[i]);
            step.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            step.setGravity(Gravity.CENTER);
            addView(step, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        refreshSteps();
    }

    /** Marks the step at index (from 0) as the current one. */
    public void setSelectIndex(int index) {
        selectIndex = index;
        refreshSteps();
    }

    private void refreshSteps() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView step = (TextView) getChildAt(i);
            boolean current = i == selectIndex;
            step.setSelected(current);
            step.setTextColor(current ? Color.parseColor("#FF6200") : Color.parseColor("#999999"));
            step.setTypeface(current ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }
}
