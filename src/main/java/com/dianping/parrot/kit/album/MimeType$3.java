/*
 * HashSet filled at construction with the single string "gif".
 */
package com.dianping.parrot.kit.album;

import java.util.HashSet;

final class MimeType$3 extends HashSet<String> {
    {
        add("gif");
    }
}
