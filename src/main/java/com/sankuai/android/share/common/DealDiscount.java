/*
 * Holds deal discount display data as public fields (buy status, color, festival, info url, logo,
 * long title, short tag and tag) and has no behavior. Because it is Serializable, it can go
 * through Java object serialization.
 */
package com.sankuai.android.share.common;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@Keep
public class DealDiscount implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public int buystatus;
    public String color;
    public String festival;
    public String infoUrl;
    public String logo;
    public String longTitle;
    public String shortTag;
    public String tag;

    static {
        Paladin.record(7865153310053792425L);
    }
}
