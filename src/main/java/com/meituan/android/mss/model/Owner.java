/*
 * Maps an Owner XML element: ID is required and fails deserialization when missing, and
 * DisplayName is optional.
 */
package com.meituan.android.mss.model;

import android.support.annotation.Keep;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Owner", strict = false)
@Keep
public class Owner {
    @Element(name = "ID")
    public String id;

    @Element(name = "DisplayName", required = false)
    public String displayName;

    static {
        com.meituan.android.paladin.b.a(1590863793478415195L);
    }
}
