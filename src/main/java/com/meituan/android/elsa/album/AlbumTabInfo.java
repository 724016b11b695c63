/*
 * Pairs an album category with the display name of one tab; @Keep retains the class under code
 * shrinking, and toString prints both fields with the name quoted.
 */
package com.meituan.android.elsa.album;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;

@Keep
public class AlbumTabInfo {

    public AlbumCategory category;

    public String name;

    static {
        a.c(-8609480325263311026L);
    }

    public AlbumTabInfo(AlbumCategory category, String name) {
        this.category = category;
        this.name = name;
    }

    @Override
    public String toString() {
        return "AlbumTabInfo{" +
                "category=" + category +
                ", name='" + name + '\'' +
                '}';
    }
}
