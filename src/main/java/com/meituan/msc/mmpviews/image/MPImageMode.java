package com.meituan.msc.mmpviews.image;

import android.support.annotation.Nullable;

import unnamed.ThemedContext;

/**
 * The display mode of an image element (the mini-program image's "mode"): how the picture is scaled into the
 * element (scaleToFill, aspectFit, aspectFill), sized by it (widthFix, heightFix), or placed without scaling
 * (top, bottom, center, left, right and the corners).
 */
public enum MPImageMode {
    scaleToFill("scaleToFill"),
    aspectFit("aspectFit"),
    aspectFill("aspectFill"),
    widthFix("widthFix"),
    heightFix("heightFix"),
    top("top"),
    bottom("bottom"),
    center("center"),
    left("left"),
    right("right"),
    topLeft("topleft"),
    topRight("topright"),
    bottomLeft("bottomleft"),
    bottomRight("bottomright");

    public final String modeName;

    MPImageMode(String modeName) {
        this.modeName = modeName;
    }

    /** The mode named name (spaces removed, as "top left" is "topleft"), or null when there is none. */
    @Nullable
    public static MPImageMode valueOfWithAsset(@Nullable String name, @Nullable ThemedContext context) {
        if (name == null) {
            return null;
        }
        for (MPImageMode mode : values()) {
            if (mode.modeName.equals(name)) {
                return mode;
            }
        }
        return null;
    }
}
