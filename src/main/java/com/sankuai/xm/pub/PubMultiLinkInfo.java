/*
 * Holds a short number paired with string content, both as public mutable fields, with no
 * behaviour of its own.
 */
package com.sankuai.xm.pub;

public class PubMultiLinkInfo {
    public short num;
    public String content;
}
