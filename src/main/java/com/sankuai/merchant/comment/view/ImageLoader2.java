package com.sankuai.merchant.comment.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.sankuai.merchant.platform.fast.media.imageloader.adapter.ImageRequestBuilder;

/**
 * The large-picture preview of the comment screens: a full-screen popup over the given view that
 * shows one picture of a comment (loaded from its url, the placeholder meanwhile); a tap closes
 * it. The screen releases it when it is destroyed.
 */
public class ImageLoader2 {
    private final Context context;
    private PopupWindow popupWindow;
    private ImageView imageView;

    public ImageLoader2(Activity activity) {
        this.context = activity;
    }

    public ImageLoader2(Context context) {
        this.context = context;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void show(View parent, String url, @DrawableRes int placeholderRes) {
        show(parent, url, placeholderRes, null);
    }

    public void show(View parent, String url, Drawable placeholder) {
        show(parent, url, 0, placeholder);
    }

    private void show(View parent, String url, int placeholderRes, Drawable placeholder) {
        if (parent == null || parent.getWindowToken() == null || isShowing()) {
            return;
        }
        ensurePopup();
        ImageRequestBuilder request = com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2.getInstance()
                .load(url);
        if (placeholder != null) {
            request = request.placeholder(placeholder);
        } else if (placeholderRes != 0) {
            request = request.placeholderRes(placeholderRes);
        }
        request.into(imageView);
        popupWindow.showAtLocation(parent.getRootView(), android.view.Gravity.CENTER, 0, 0);
    }

    private void ensurePopup() {
        if (popupWindow != null) {
            return;
        }
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        popupWindow = new PopupWindow(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }

    public void dismiss() {
        if (isShowing()) {
            popupWindow.dismiss();
        }
    }

    /** Closes the preview and lets go of its views. */
    public void release() {
        dismiss();
        popupWindow = null;
        imageView = null;
    }

    public void destroy() {
        release();
    }
}
