/*
 * Plain mutable holder of styling values for the upgrade dialog: drawable and color resource ids
 * plus three float sizes, held as public fields with no logic. Any field left unset keeps Java's
 * default, 0 for the int ids and 0.0f for the floats.
 */
package com.meituan.android.upgrade;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

import com.meituan.robust.ChangeQuickRedirect;

public class DialogStyle {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once, when the class is first loaded.
        com.meituan.android.paladin.b.a("61b3578586f44fb48ffff43ef49f8082");
    }

    @DrawableRes
    public int backgroundRes;

    @DrawableRes
    public int buttonBackground;

    public float marginSize;

    public float cornerRadius;

    public float textSize;

    @DrawableRes
    public int headerImage;

    @DrawableRes
    public int closeIcon;

    @DrawableRes
    public int progressDrawable;

    @DrawableRes
    public int negativeButtonBackground;

    @DrawableRes
    public int positiveButtonBackground;

    @ColorRes
    public int titleColor;

    @ColorRes
    public int textColor;

    @ColorRes
    public int progressColor;

    @ColorRes
    public int buttonTextColor;
}
