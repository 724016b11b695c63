/*
 * Holds a list of adverts under data, marked for JSON mapping by @JsonType; @Keep stops code
 * shrinking from removing or renaming the class.
 */
package com.meituan.adview.bean;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.android.turbo.annotations.JsonType;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
@JsonType
public class AdvertResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<Advert> data;

    static {
        b.a("d8c1a46ba65b381e636b7756af79a48e");
    }
}
