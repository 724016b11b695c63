/*
 * HashSet filled at construction with the single string "webm".
 */
package com.dianping.parrot.kit.album;

import java.util.HashSet;

final class MimeType$12 extends HashSet<String> {
    {
        add("webm");
    }
}
