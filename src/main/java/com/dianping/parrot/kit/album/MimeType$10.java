/*
 * HashSet filled at construction with the strings "3g2" and "3gpp2".
 */
package com.dianping.parrot.kit.album;

import java.util.HashSet;

final class MimeType$10 extends HashSet<String> {
    {
        add("3g2");
        add("3gpp2");
    }
}
