/*
 * Holds card fields as public mutable values, with no behavior or checks.
 */
package com.sankuai.xm.im;

public class IMVCardInfo {
    public short type;
    public short subtype;
    public long uid;
    public String name;
    public String account;
}
