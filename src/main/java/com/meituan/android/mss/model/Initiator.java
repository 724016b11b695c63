/*
 * Maps an Initiator XML element; both ID and DisplayName are optional, and either stays null when
 * absent.
 */
package com.meituan.android.mss.model;

import android.support.annotation.Keep;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Initiator", strict = false)
@Keep
public class Initiator {

    @Element(name = "ID", required = false)
    public String id;

    @Element(name = "DisplayName", required = false)
    public String displayName;

    static {
        com.meituan.android.paladin.b.a(-7734989933450496471L);
    }
}
