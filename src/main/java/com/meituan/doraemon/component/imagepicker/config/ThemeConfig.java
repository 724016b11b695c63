/*
 * Holds the colour and drawable resource IDs that theme the album pages, plus a flag telling
 * whether the theme is the built-in default. Values are collected in the nested Builder, which
 * starts from preset resources, lets each setter override one value and chain, and copies them
 * into a new ThemeConfig on build(). After that, only the isDefault flag can change. The builder's
 * status bar colour is stored and read back as the toolbar background colour. Each method with a
 * PatchProxy.isSupport check hands the call to PatchProxy.accessDispatch when the check succeeds,
 * and then skips its own body.
 */
package com.meituan.doraemon.component.imagepicker.config;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

import com.meituan.doraemon.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 相册页面的主题配置类
 */
public class ThemeConfig {

    /**
     * Static redirect handle passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @ColorRes
    private int themeColor;
    @ColorRes
    private int toolbarTxtColor;
    /**
     * Filled from Builder.statusBarColor, because the builder has no field of this name.
     */
    @ColorRes
    private int toolBarBackgroundColor;
    @DrawableRes
    private int takePhotoBtnDrawable;
    @ColorRes
    private int textColor;
    @ColorRes
    private int textDisableColor;
    @DrawableRes
    private int backIcon;
    @DrawableRes
    private int selectIcon;
    /**
     * The constructor always sets this to false, and only setDefault changes it;
     * ImagePickerEnvironment's two-argument constructor sets it to true.
     */
    private boolean isDefault;

    /**
     * Starts from preset resources; each setter overwrites one value and returns this so calls can
     * chain, and build() copies the current values into a new ThemeConfig. Because the values are
     * ints, later builder changes do not reach configs already built.
     */
    public static class Builder {

        public static ChangeQuickRedirect changeQuickRedirect;

        @ColorRes
        private int themeColor;
        @ColorRes
        private int toolbarTxtColor;
        /**
         * Ends up in ThemeConfig.toolBarBackgroundColor and is read through
         * getToolBarBackgroundColor.
         */
        @ColorRes
        private int statusBarColor;
        @DrawableRes
        private int takePhotoBtnDrawable;
        @ColorRes
        private int textColor;
        @ColorRes
        private int textDisableColor;
        @DrawableRes
        private int backIcon;
        @DrawableRes
        private int selectIcon;


        /**
         * Presets every value, so a config built with no setter calls still has a valid resource
         * in each slot.
         */
        public Builder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f022c90c7d318eaf068aeff58a3a1337",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f022c90c7d318eaf068aeff58a3a1337");
                return;
            }
            themeColor = R.color.np_black1;
            toolbarTxtColor = R.color.np_black1;
            // Unlike the other defaults, this one comes from the platform's resources, not the
            // app's R class.
            statusBarColor = android.R.color.white;
            takePhotoBtnDrawable = R.drawable.mc_nativephoto_bg_green_camera;
            textColor = R.color.np_black3;
            textDisableColor = R.color.np_black2;
            backIcon = R.drawable.mc_image_back_icon_selector;
            selectIcon = R.drawable.mc_nativephoto_review_ic_image_select;
        }


        public Builder themeColor(@ColorRes int themeColor) {
            this.themeColor = themeColor;
            return this;
        }


        public Builder textColor(@ColorRes int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder textDisableColor(@ColorRes int textDisableColor) {
            this.textDisableColor = textDisableColor;
            return this;
        }


        public Builder takePhotoBtnDrawable(@DrawableRes int takePhotoBtnDrawable) {
            this.takePhotoBtnDrawable = takePhotoBtnDrawable;
            return this;
        }


        public Builder toolbarTxtColor(@ColorRes int toolbarTxtColor) {
            this.toolbarTxtColor = toolbarTxtColor;
            return this;
        }


        /**
         * The colour given here is what getToolBarBackgroundColor later returns.
         */
        public Builder statusBarColor(@ColorRes int statusBarColor) {
            this.statusBarColor = statusBarColor;
            return this;
        }


        public Builder backIcon(@DrawableRes int backIcon) {
            this.backIcon = backIcon;
            return this;
        }

        public Builder selectIcon(@DrawableRes int selectIcon) {
            this.selectIcon = selectIcon;
            return this;
        }


        public ThemeConfig build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dc6827e7f2a26f83ca8975856a366b48",
                    4611686018427387904L)) {
                return (ThemeConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dc6827e7f2a26f83ca8975856a366b48");
            } else {
                return new ThemeConfig(this);
            }
        }
    }


    /**
     * Copies all eight resource values one to one, except that statusBarColor is mapped to
     * toolBarBackgroundColor.
     */
    public ThemeConfig(Builder builer) {
        if (PatchProxy.isSupport(new Object[]{builer}, this, changeQuickRedirect, false, "eb6ff8ff59d1c2eba02e9c38eb9efbc7",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{builer}, this, changeQuickRedirect, false, "eb6ff8ff59d1c2eba02e9c38eb9efbc7");
            return;
        }
        // A freshly built theme is never treated as the default; the caller has to mark it with
        // setDefault(true).
        isDefault = false;

        themeColor = builer.themeColor;
        toolbarTxtColor = builer.toolbarTxtColor;
        toolBarBackgroundColor = builer.statusBarColor;
        takePhotoBtnDrawable = builer.takePhotoBtnDrawable;
        textColor = builer.textColor;
        textDisableColor = builer.textDisableColor;
        backIcon = builer.backIcon;
        selectIcon = builer.selectIcon;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public int getThemeColor() {
        return themeColor;
    }

    public int getToolbarTxtColor() {
        return toolbarTxtColor;
    }

    public int getToolBarBackgroundColor() {
        return toolBarBackgroundColor;
    }

    public int getTakePhotoBtnDrawable() {
        return takePhotoBtnDrawable;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextDisableColor() {
        return textDisableColor;
    }

    public int getBackIcon() {
        return backIcon;
    }

    public int getSelectIcon() {
        return selectIcon;
    }
}
