/*
 * HashSet filled at construction with the single string "mov".
 */
package com.dianping.parrot.kit.album;

import java.util.HashSet;

final class MimeType$8 extends HashSet<String> {
    {
        add("mov");
    }
}
