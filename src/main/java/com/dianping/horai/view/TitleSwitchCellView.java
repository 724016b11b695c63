/*
 * Shows a title next to a SwitchView, both found in a layout inflated into this view. The title
 * comes from the title attribute and can be replaced with setTitle, while the open state and the
 * change listener go straight to the switch.
 */
package com.dianping.horai.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dianping.horai.common.R;

public class TitleSwitchCellView extends RelativeLayout {

    private TextView titleView;
    private SwitchView switchView;

    public TitleSwitchCellView(Context context) {
        super(context);
        init(context, null);
    }

    public TitleSwitchCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TitleSwitchCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating into this view means the lookups below search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.view_title_switch_call_layout, this);
        titleView = findViewById(R.id.titleTextView);
        switchView = findViewById(R.id.switchView);

        // When built from code, attrs is null and the title is null, so the title view shows no
        // text.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleSwitchCellView);
        String title = typedArray.getString(R.styleable.TitleSwitchCellView_title);
        typedArray.recycle();

        titleView.setText(title);

    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setOpened(boolean opened){
        switchView.setOpened(opened);
    }

    public void setOnStateChangedListener(SwitchView.OnStateChangedListener listener){
        // A null listener is ignored, so any listener already set stays on the switch.
        if (listener != null){
            switchView.setOnStateChangedListener(listener);
        }
    }
}
