package com.meituan.msc.lib.interfaces;

import android.graphics.Typeface;

/**
 * The font families a mini program loaded at run time (loadFontFace), by family name.
 */
public interface IFontfaceModule {
    void addFontface(String family, Typeface typeface);
}
