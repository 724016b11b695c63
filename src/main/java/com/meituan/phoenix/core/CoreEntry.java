/*
 * Pairs a public label with an enabled flag; every newly constructed entry starts disabled.
 */
package com.meituan.phoenix.core;

public class CoreEntry {

    static {
        com.meituan.android.paladin.b.a("12d96f9809a1ccf4edbf6a367e45e43d");
    }

    public String label;
    public boolean enabled;

    public CoreEntry(String label) {
        this.enabled = false;
        this.label = label;
    }

}
