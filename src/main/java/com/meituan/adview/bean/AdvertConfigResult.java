/*
 * Holds the advert configuration under data, marked for JSON mapping by @JsonType; @Keep stops
 * code shrinking from removing or renaming it.
 */
package com.meituan.adview.bean;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.android.turbo.annotations.JsonType;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
@JsonType
public class AdvertConfigResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    public AdvertConfig data;

    static {
        b.a("d162bab35e61af68c6700c3dc38ca5cc");
    }
}
