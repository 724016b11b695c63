package com.sankuai.merchant.platform.utils;

import android.graphics.Shader;
import android.view.View;

/**
 * A {@link LayoutStyler} under the names the home cards use: a rounded card of one color (or a
 * shader) with a soft shadow on the chosen sides (0x1111: left, top, right, bottom), set as the
 * view's background by apply / build.
 */
public class BackgroundBuilder extends LayoutStyler {
    public BackgroundBuilder(View view) {
        super(view);
    }

    @Override
    public BackgroundBuilder setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        return this;
    }

    public BackgroundBuilder backgroundColor(int color) {
        return setBackgroundColor(color);
    }

    public BackgroundBuilder fillColor(int color) {
        return setBackgroundColor(color);
    }

    public BackgroundBuilder setBgColor(int color) {
        return setBackgroundColor(color);
    }

    @Override
    public BackgroundBuilder setCornerRadius(int px) {
        super.setCornerRadius(px);
        return this;
    }

    public BackgroundBuilder cornerRadius(int px) {
        return setCornerRadius(px);
    }

    public BackgroundBuilder radius(int px) {
        return setCornerRadius(px);
    }

    public BackgroundBuilder setShapeRadius(int px) {
        return setCornerRadius(px);
    }

    @Override
    public BackgroundBuilder setShadowColor(int color) {
        super.setShadowColor(color);
        return this;
    }

    public BackgroundBuilder shadowColor(int color) {
        return setShadowColor(color);
    }

    public BackgroundBuilder strokeColor(int color) {
        return setShadowColor(color);
    }

    @Override
    public BackgroundBuilder setShadowRadius(int px) {
        super.setShadowRadius(px);
        return this;
    }

    public BackgroundBuilder shadowRadius(int px) {
        return setShadowRadius(px);
    }

    public BackgroundBuilder strokeWidth(int px) {
        return setShadowRadius(px);
    }

    @Override
    public BackgroundBuilder setShadowSide(int mask) {
        super.setShadowSide(mask);
        return this;
    }

    @Override
    public BackgroundBuilder setShader(Shader shader) {
        super.setShader(shader);
        return this;
    }

    public void build() {
        apply();
    }
}
