package com.meituan.ssologin.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

/**
 * The row of other entrances at the bottom of a login screen, one text button a host-app entry
 * (its title and click listener), divided by bars. The accent is a colour ("#RRGGBB") for the
 * titles; anything else keeps the default grey.
 */
public class EntranceView extends LinearLayout {

    private static final int DEFAULT_COLOR = 0xFF666666;

    public EntranceView(Context context, Map<String, View.OnClickListener> entrances, String accent) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        int color = parseColor(accent);
        boolean first = true;
        if (entrances == null) {
            return;
        }
        for (Map.Entry<String, View.OnClickListener> entry : entrances.entrySet()) {
            if (!first) {
                TextView bar = new TextView(context);
                bar.setText("|");
                bar.setTextColor(DEFAULT_COLOR);
                bar.setPadding(padding, 0, padding, 0);
                addView(bar);
            }
            first = false;
            TextView item = new TextView(context);
            item.setText(entry.getKey());
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setTextColor(color);
            item.setOnClickListener(entry.getValue());
            addView(item);
        }
    }

    private static int parseColor(String accent) {
        if (!TextUtils.isEmpty(accent) && accent.startsWith("#")) {
            try {
                return Color.parseColor(accent);
            } catch (IllegalArgumentException ignored) {
                // not a colour: keep the default
            }
        }
        return DEFAULT_COLOR;
    }
}
