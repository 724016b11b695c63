/*
 * HashSet filled at construction with the strings "jpg" and "jpeg".
 */
package com.dianping.parrot.kit.album;

import java.util.HashSet;

final class MimeType$1 extends HashSet<String> {
    {
        add("jpg");
        add("jpeg");
    }
}
