/*
 * Describes one uploaded part by its number, ETag, last-modified time and size, the size kept as
 * text.
 */
package com.meituan.android.mss.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;

@Keep

public class Part {
    static {
        Paladin.record(6062260931661812026L);
    }
    public long PartNumber;
    public String ETag;
    public String lastModified;
    public String size;
}
