package com.dianping.titans.ui;

import android.content.Context;
import android.view.View;

import com.dianping.titans.widget.BaseTitleBar;

/**
 * A title-bar button of the web container whose taps are also told to a PerformClickListener
 * (for statistics), before the button's own click listener runs.
 */
public class ComplexButton extends BaseTitleBar.TitleButton {

    public interface PerformClickListener {
        void onPerformClick(View view);
    }

    private PerformClickListener performClickListener;

    public ComplexButton(Context context) {
        super(context);
    }

    public void setPerformClickListener(PerformClickListener listener) {
        this.performClickListener = listener;
    }

    @Override
    public boolean performClick() {
        if (performClickListener != null) {
            performClickListener.onPerformClick(this);
        }
        return super.performClick();
    }
}
