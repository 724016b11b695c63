/*
 * HashSet filled at construction with the single string "png".
 */
package com.dianping.parrot.kit.album;

import java.util.HashSet;

final class MimeType$2 extends HashSet<String> {
    {
        add("png");
    }
}
