/*
 * Holds a fixed set of integer URI values in a public static HashSet, filled once by an instance
 * initializer when the class loads, for membership checks.
 */
package com.sankuai.xm.pub.util;

import java.util.HashSet;

public class PubProtoUriSet {
    public static final HashSet<Integer> PUB_URIS = new HashSet<Integer>() {

        {
            add(26869777);
            add(26869778);
            add(26869761);
            add(26869762);
            add(26869773);
            add(26869775);
            add(26869769);
            add(26869770);
            add(26869803);
        }
    };
}
