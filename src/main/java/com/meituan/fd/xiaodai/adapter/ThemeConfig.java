/*
 * Carries title-bar styling values: colours, drawable and dimension resource ids, and a gravity.
 * Instances come from the no-argument constructor, which leaves every value at zero, or from the
 * nested builder. The builder's chained setters record values, and its build copies them into a
 * new ThemeConfig. ThemeConfig itself has getters but no setters.
 */
package com.meituan.fd.xiaodai.adapter;

import android.support.annotation.ColorInt;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;

public class ThemeConfig {

    @ColorInt
    private int titleBackgroundColor;
    /**
     * Drawable fields hold resource ids; 0 is left when the builder never sets them, so callers
     * should treat 0 as unset before inflating a drawable.
     */
    @DrawableRes
    private int imgBack;
    @DrawableRes
    private int arrowUpDrawable;
    @DrawableRes
    private int arrowDownDrawable;
    @ColorInt
    private int titleTextColor;
    /**
     * Holds a dimension resource id rather than a pixel size, so it must be resolved through
     * resources before it is applied to text.
     */
    @DimenRes
    private int titleTextSize;
    /**
     * Unannotated and unchecked, so whatever int the builder receives is stored as given.
     */
    private int titleGravity;

    public ThemeConfig() {
    }

    public int getTitleBackgroundColor() {
        return titleBackgroundColor;
    }

    public int getImgBack() {
        return imgBack;
    }


    public int getTitleTextColor() {
        return titleTextColor;
    }

    public int getArrowUpDrawable() {
        return arrowUpDrawable;
    }

    public int getArrowDownDrawable() {
        return arrowDownDrawable;
    }

    public int getTitleTextSize() {
        return titleTextSize;
    }

    public int getTitleGravity() {
        return titleGravity;
    }


    /**
     * Each setter returns the same builder so calls can chain, and unset values stay zero. Because
     * build copies primitive values, later setter calls do not change instances already built, and
     * one builder can produce several configs.
     */
    public static class ThemeConfigBuilder {
        @ColorInt
        private int titleBackgroundColor;
        @DrawableRes
        private int imgBack;
        @DrawableRes
        private int arrowUpDrawable;
        @DrawableRes
        private int arrowDownDrawable;
        @ColorInt
        private int titleTextColor;
        @DimenRes
        private int titleTextSize;
        private int titleGravity;

        public ThemeConfigBuilder() {
        }

        public ThemeConfigBuilder titleBackgroundColor(int titleBackgroundColor) {
            this.titleBackgroundColor = titleBackgroundColor;
            return this;
        }

        public ThemeConfigBuilder imgBack(int imgBack) {
            this.imgBack = imgBack;
            return this;
        }

        public ThemeConfigBuilder arrowUpDrawable(int arrowUpDrawable) {
            this.arrowUpDrawable = arrowUpDrawable;
            return this;
        }

        public ThemeConfigBuilder arrowDownDrawable(int arrowDownDrawable) {
            this.arrowDownDrawable = arrowDownDrawable;
            return this;
        }

        public ThemeConfigBuilder titleTextColor(@ColorInt int titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        public ThemeConfigBuilder titleTextSize(@DimenRes int titleTextSize) {
            this.titleTextSize = titleTextSize;
            return this;
        }

        public ThemeConfigBuilder titleGravity(int titleGravity) {
            this.titleGravity = titleGravity;
            return this;
        }

        /**
         * Creates a fresh ThemeConfig each call and copies all seven values; a value added to one
         * class must be added here too, or it will silently stay zero.
         */
        public ThemeConfig build() {
            ThemeConfig themeConfig = new ThemeConfig();
            themeConfig.titleBackgroundColor = this.titleBackgroundColor;
            themeConfig.imgBack = this.imgBack;
            themeConfig.arrowUpDrawable = this.arrowUpDrawable;
            themeConfig.arrowDownDrawable = this.arrowDownDrawable;
            themeConfig.titleTextColor = this.titleTextColor;
            themeConfig.titleTextSize = this.titleTextSize;
            themeConfig.titleGravity = this.titleGravity;
            return themeConfig;
        }
    }
}
