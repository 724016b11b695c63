/*
 * Shows a short toast centred vertically using the biz_toast_custom layout, with msg set on its
 * text view; the layout is inflated with a null root, so the toast becomes its only parent.
 */
package com.meituan.epassport.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.epassport.R;

public class ToastUtil {

    public static void show(Context context, String msg) {
        View layout = LayoutInflater.from(context).inflate(R.layout.biz_toast_custom, null);
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(msg);

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}
