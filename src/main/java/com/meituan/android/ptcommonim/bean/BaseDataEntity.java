/*
 * Holds an int code, a msg string and a typed data payload; @Keep stops shrinking tools from
 * removing or renaming them.
 */
package com.meituan.android.ptcommonim.bean;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 接口返回通用结构
 */
@Keep
public class BaseDataEntity<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        a.c(-7839335053674371682L);
    }
    public int code;
    public String msg;
    public T data;

}
