/*
 * Builds a toast centred on screen whose view is an inflated layout showing a text message and,
 * when a positive drawable id is given, an image.
 */
package com.sankuai.xm.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sankuai.xm.ui.R;

public class ImageToast extends Toast {
    private Context mContext;

    public ImageToast(Context context, String msg, int resId) {
        super(context);
        // Assigned before init, because init reads this context to inflate the layout and load the
        // drawable.
        mContext = context;
        init(resId, msg);
    }


    private void init(int resId, String msg) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.image_toast_layout, null);
        TextView tv = (TextView) view.findViewById(R.id.toast_message);
        tv.setText(msg);
        // An id of 0 or below leaves the image view as inflated.
        if (resId > 0) {
            ImageView iv = (ImageView) view.findViewById(R.id.toast_image);
            iv.setBackgroundDrawable(mContext.getResources().getDrawable(resId));
        }
        setView(view);
        setGravity(Gravity.CENTER, 0, 0);
    }
}
