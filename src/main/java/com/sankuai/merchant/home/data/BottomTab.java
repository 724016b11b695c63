/*
 * Holds the display data for one tab: a tag, a name, an icon drawable resource and an animation
 * drawable resource. The constructor sets all four, and each can then be read or replaced through
 * its public field or its getter and setter pair. @Keep stops code shrinking from removing or
 * renaming the class.
 */
package com.sankuai.merchant.home.data;

import android.support.annotation.DrawableRes;
import android.support.annotation.Keep;

@Keep
public class BottomTab {

    public BottomTab(String tabTag, String tabName, @DrawableRes int tabResource, @DrawableRes int lottieResource) {
        this.tabTag = tabTag;
        this.tabName = tabName;
        this.tabResource = tabResource;
        this.lottieResource = lottieResource;
    }


    public String tabTag;//tab标签的唯一标识

    public String tabName;//tab标签名

    public @DrawableRes int tabResource;//tab图标资源

    public @DrawableRes int lottieResource;//tab更新动画资源

    public int getLottieResource() {
        return lottieResource;
    }

    public void setLottieResource(int lottieResource) {
        this.lottieResource = lottieResource;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public int getTabResource() {
        return tabResource;
    }

    public void setTabResource(int tabResource) {
        this.tabResource = tabResource;
    }

    public String getTabTag() {
        return tabTag;
    }

    public void setTabTag(String tabTag) {
        this.tabTag = tabTag;
    }
}
