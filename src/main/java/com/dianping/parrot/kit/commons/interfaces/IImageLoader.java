package com.dianping.parrot.kit.commons.interfaces;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import unnamed.ResourceLoadListener2;

/**
 * 图片加载器接口
 */

public interface IImageLoader {
    /**
     * 加载url地址指向的图片加载
     * @param context 上下文
     * @param imageView  ImageView
     * @param url 图片的url
     */
    void loadImage(Context context, ImageView imageView, String url);

    /**
     * 加载url指向的图片资源，并进行显示比例缩略处理
     *
     * @param context   上下文
     * @param imageView ImageView
     * @param url       图片的url
     * @param scaleSize 图片缩放比例
     */
    void loadImage(Context context, ImageView imageView, String url, int scaleSize);

    /**
     * 加载头像图片，区分发送方与接收方
     * @param context  上下文
     * @param imageView ImageView
     * @param url  图片的url
     * @param sender 是否为发送方
     */
    void loadAvatarImage(Context context, ImageView imageView, String url, boolean sender);

    /**
     * @param context 上下文
     * @param imageView ImageView
     * @param url 图片的url
     * @param resourceLoadListener 图片加载监听
     * @param placeHolderResId 占位图ID
     */
    void loadImageWithPlaceholderAndListener(Context context, ImageView imageView, String url, ResourceLoadListener2 resourceLoadListener, @DrawableRes int placeHolderResId);

    /**
     * @param context 上下文
     * @param imageView ImageView
     * @param url 图片的url
     * @param placeHolderResId 占位图ID
     */
    void loadImageWithPlaceholder(Context context, ImageView imageView, String url, @DrawableRes int placeHolderResId);
}
