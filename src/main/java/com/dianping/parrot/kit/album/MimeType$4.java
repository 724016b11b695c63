/*
 * HashSet filled at construction with the single string "bmp".
 */
package com.dianping.parrot.kit.album;

import java.util.HashSet;

final class MimeType$4 extends HashSet<String> {
    {
        add("bmp");
    }
}
