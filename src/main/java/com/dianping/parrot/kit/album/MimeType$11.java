/*
 * HashSet filled at construction with the single string "mkv".
 */
package com.dianping.parrot.kit.album;

import java.util.HashSet;

final class MimeType$11 extends HashSet<String> {
    {
        add("mkv");
    }
}
