/*
 * One entry of the prefetch script's result, parsed by Gson: an image URL plus a width and height
 * that the download step treats as dp.
 */
package com.meituan.android.mrn.prefetch.imageprefetch;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class ImagePrefetchData {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String url;

    public float height;

    public float width;

    static {
        a.c(9108521320325021569L);
    }
}
