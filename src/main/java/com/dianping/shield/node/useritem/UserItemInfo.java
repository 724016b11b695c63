/*
 * Records a section and index position with a list of untyped items; the list starts null until
 * assigned.
 */
package com.dianping.shield.node.useritem;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

public class UserItemInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("deb4bc63de5393d7041723cf900ef0cc");
    }

    public int section;
    public int index;
    public ArrayList<Object> items;
}
