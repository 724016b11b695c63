/*
 * Loads a Typeface from a font path string through one method.
 */
package com.meituan.msi.provider;

import android.graphics.Typeface;

public interface FontProvider {

    Typeface loadTypeface(String fontPath);

}
