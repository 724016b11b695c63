/*
 * HashSet filled at construction with the single string "avi".
 */
package com.dianping.parrot.kit.album;

import java.util.HashSet;

final class MimeType$14 extends HashSet<String> {
    {
        add("avi");
    }
}
