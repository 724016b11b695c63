package com.meituan.epassport.base.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.epassport.base.network.model.AccountExData;

import java.util.List;

/**
 * The extra lines of an account row: one "label：value" line for each entry.
 */
public class AdditionalInformationText extends LinearLayout {

    public AdditionalInformationText(Context context) {
        this(context, null);
    }

    public AdditionalInformationText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(List<AccountExData> data) {
        removeAllViews();
        if (data == null) {
            return;
        }
        for (AccountExData item : data) {
            if (item == null) {
                continue;
            }
            TextView line = new TextView(getContext());
            line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            line.setTextColor(Color.parseColor("#999999"));
            line.setText((item.getKey() == null ? "" : item.getKey()) + "：" + (item.getValue() == null ? "" : item.getValue()));
            addView(line);
        }
    }
}
