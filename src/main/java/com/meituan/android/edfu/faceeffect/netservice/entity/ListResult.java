/*
 * Holds a count, a message and a list of items of type T, read only through getters; the class
 * sets none of them, so an unset list stays null and count is not tied to the list's size here.
 */
package com.meituan.android.edfu.faceeffect.netservice.entity;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class ListResult<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int count;
    private String message;
    private List<T> list;

    static {
        b.a("f3f460d4d6b58d8bd8053f9621b84fbb");
    }

    public int getCount() {
        return count;
    }

    public String getMessage() {
        return message;
    }

    public List<T> getList() {
        return list;
    }
}
