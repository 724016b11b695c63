/*
 * HashSet filled at construction with the strings "mpeg" and "mpg".
 */
package com.dianping.parrot.kit.album;

import java.util.HashSet;

final class MimeType$6 extends HashSet<String> {
    {
        add("mpeg");
        add("mpg");
    }
}
