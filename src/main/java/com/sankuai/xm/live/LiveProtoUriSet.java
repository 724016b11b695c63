/*
 * Exposes, as a static set, the two protocol URIs that LiveProtoHandler.onProto handles. The set
 * is filled once during class initialization by an instance initializer of an anonymous HashSet
 * subclass.
 */
package com.sankuai.xm.live;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashSet;

public class LiveProtoUriSet {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final HashSet<Integer> LIVE_URIS;

    static {
        Paladin.record(7178383170450150806L);
        LIVE_URIS = new HashSet<Integer>() {
            {
                add(Integer.valueOf(27525121));
                add(Integer.valueOf(27525122));
            }
        };
    }
}
