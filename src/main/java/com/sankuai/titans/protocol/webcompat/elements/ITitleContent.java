package com.sankuai.titans.protocol.webcompat.elements;

import android.graphics.Bitmap;
import android.view.View;

/**
 * The title's place in a title bar: a text title, or an image in its stead.
 */
public interface ITitleContent {

    /** Decides about image titles before they are shown. */
    interface IImageTitleInterceptor {
    }

    int getCalculatedWidth();

    void setOnTitleClickListener(View.OnClickListener listener);

    void setTitleText(String text);

    String getTitleText();

    /** @return whether the image is shown as the title */
    boolean setTitleImage(Bitmap bitmap);

    void setTitleImageLayout(int height, int width);

    void setImageTitleInterceptor(IImageTitleInterceptor imageTitleInterceptor);

    IImageTitleInterceptor getImageTitleInterceptor();

    /** Extra settings of the title from the page (setTitle's arguments); ignored unless the content uses them. */
    default void setTitleContentParams(org.json.JSONObject extraParams) {
    }

    /** Runs the action on the main thread. */
    default void runOnUiThread(Runnable runnable) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(runnable);
    }

    /** Hears the title's own events (taps, tab changes); ignored unless the content sends any. */
    default void setOnTitleBarEventListener(OnTitleBarEventListener listener) {
    }

    /** Whether the content has left its window. */
    default boolean isDetachedFromWindow() {
        return this instanceof View && !((View) this).isAttachedToWindow();
    }
}
