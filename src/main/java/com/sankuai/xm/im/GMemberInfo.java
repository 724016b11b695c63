package com.sankuai.xm.im;

/**
 * 群成员表
 */

public class GMemberInfo {
    /**
     * A plain holder. Ids default to 0 and strings to null until set.
     */
    public long gid = 0;        // 群id
    public long uid = 0;        // 成员id
    public long jts = 0;        // secc join ts
    public String role = null;         // 在这个群中的角色
    public String jsonExt = null;      // 信息扩展字段，json格式
}
