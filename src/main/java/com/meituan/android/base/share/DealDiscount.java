/*
 * Serializable holder of public fields, one int and seven strings, with no behaviour of its own.
 */
package com.meituan.android.base.share;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.model.NoProguard;

import java.io.Serializable;

@NoProguard
public class DealDiscount implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResolver.register("207d5c59ef2601e8f9af10a4a906bcef");
    }


    /**
     * The default serial version is derived from the class's fields, so adding, renaming or
     * retyping a field breaks reading instances serialized earlier.
     */
    public int buystatus;
    public String logo;
    public String tag;
    public String shortTag;
    public String infoUrl;

    public String longTitle;

    public String festival;

    public String color;
}
