/*
 * HashSet filled at construction with the strings "mp4" and "m4v".
 */
package com.dianping.parrot.kit.album;

import java.util.HashSet;

final class MimeType$7 extends HashSet<String> {
    {
        add("mp4");
        add("m4v");
    }
}
