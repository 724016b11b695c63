/*
 * HashSet filled at construction with the strings "3gp" and "3gpp".
 */
package com.dianping.parrot.kit.album;

import java.util.HashSet;

final class MimeType$9 extends HashSet<String> {
    {
        add("3gp");
        add("3gpp");
    }
}
