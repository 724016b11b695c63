/*
 * HashSet filled at construction with the single string "ts".
 */
package com.dianping.parrot.kit.album;

import java.util.HashSet;

final class MimeType$13 extends HashSet<String> {
    {
        add("ts");
    }
}
