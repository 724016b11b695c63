/*
 * Maps a CommonPrefixes XML element; strict=false skips unmapped children, and an absent Prefix
 * leaves the field null.
 */
package com.meituan.android.mss.model;

import android.support.annotation.Keep;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "CommonPrefixes", strict = false)
@Keep
public class CommonPrefixes {

    @Element(name = "Prefix", required = false)
    public String prefix;

    static {
        com.meituan.android.paladin.b.a(1463041831683814306L);
    }
}
