/*
 * HashSet filled at construction with the single string "webp".
 */
package com.dianping.parrot.kit.album;

import java.util.HashSet;

final class MimeType$5 extends HashSet<String> {
    {
        add("webp");
    }
}
