package com.sankuai.xm.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.sankuai.xm.ui.R;

/**
 * The footer under the group member grid: the expand / collapse row, the group's name and
 * description, the pin, mute and save-to-contacts switches, and the dismiss and quit buttons.
 */
public class GridFootView extends LinearLayout {

    public GridFootView(Context context) {
        this(context, null);
    }

    public GridFootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_group_setting_foot, this, true);
    }
}
