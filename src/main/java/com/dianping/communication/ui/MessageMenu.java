package com.dianping.communication.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * The small dark menu shown over a long-pressed chat message: one entry per item, in a row,
 * centred on the given screen point. A click hands the entry's index to the listener and closes
 * the menu.
 */
public class MessageMenu {

    public interface MessageMenuListener {
        /** Whether the menu may open for this message view; false keeps it closed. */
        boolean isItemEnabled(View adapterView, View contextView, int contextPosition);

        void onItemClick(View contextView, int contextPosition, int position);
    }

    private final Context context;
    private PopupWindow popupWindow;

    public MessageMenu(Context context) {
        this.context = context;
    }

    /**
     * Opens the menu for {@code anchor} with its centre at ({@code rawX}, {@code rawY}) on the
     * screen.
     */
    public void show(final View anchor, final int contextPosition, int rawX, int rawY, List<String> items,
            final MessageMenuListener listener) {
        if (anchor == null || items == null || items.isEmpty()) {
            return;
        }
        if (listener != null && !listener.isItemEnabled(anchor, anchor, contextPosition)) {
            return;
        }
        dismiss();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(dp(4));
        row.setBackground(bg);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView item = new TextView(context);
            item.setText(items.get(i));
            item.setTextColor(Color.WHITE);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setGravity(Gravity.CENTER);
            item.setPadding(dp(12), dp(8), dp(12), dp(8));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onItemClick(anchor, contextPosition, position);
                    }
                }
            });
            row.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        row.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        popupWindow = new PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        int x = Math.max(0, rawX - row.getMeasuredWidth() / 2);
        int y = Math.max(0, rawY - row.getMeasuredHeight() / 2);
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, x, y);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
