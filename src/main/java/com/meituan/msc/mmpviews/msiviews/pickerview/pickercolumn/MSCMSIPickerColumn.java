package com.meituan.msc.mmpviews.msiviews.pickerview.pickercolumn;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A picker column: the wheel of rows, a mask that fades the rows above and below the middle, and the indicator
 * lines around the middle row.
 */
public class MSCMSIPickerColumn extends FrameLayout {
    private final PickerScrollView scrollView;
    private final View mask;
    private final View indicator;

    public MSCMSIPickerColumn(Context context) {
        super(context);
        scrollView = new PickerScrollView(context);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mask = new View(context);
        mask.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0xE6FFFFFF, 0x00FFFFFF, 0x00FFFFFF, 0xE6FFFFFF}));
        mask.setClickable(false);
        addView(mask, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicator = new View(context);
        GradientDrawable lines = new GradientDrawable();
        lines.setColor(Color.TRANSPARENT);
        lines.setStroke(1, 0xFFE5E5E5);
        indicator.setBackground(lines);
        indicator.setClickable(false);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.CENTER_VERTICAL));
    }

    /** The rows of the column. */
    public ViewGroup getInnerContainer() {
        return scrollView.getInnerContainer();
    }

    public void setColumnEventListener(PickerScrollView.ColumnEventListener listener) {
        scrollView.setColumnEventListener(listener);
    }

    public void setValue(int index) {
        scrollView.setValue(index);
    }

    public void setImmediateChange(boolean immediateChange) {
        scrollView.setImmediateChange(immediateChange);
    }

    public void setMaskOpacity(float opacity) {
        mask.setAlpha(opacity);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The indicator frames the middle row, which is as tall as a row.
        int itemHeight = scrollView.getItemHeight();
        ViewGroup.LayoutParams lp = indicator.getLayoutParams();
        if (lp.height != itemHeight) {
            lp.height = itemHeight;
            indicator.setLayoutParams(lp);
        }
        super.onLayout(changed, left, top, right, bottom);
    }
}
