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
}
