/*
 * Keep-annotated data holder with an int id and two string fields, mis and img.
 */
package com.meituan.android.uitool.biz.mark;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class PxeScanModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        b.a("b0215cd3b60c370bd71feec981762364");
    }

    public int id;
    public String mis;
    public String img;
}
