package com.sankuai.xm.ui.entity;

/**
 * 群成员信息
 */
public class UIGMemberInfo {
    /**
     * Group id
     */
    public long gid = 0;
    /**
     * Uid
     */
    public long uid = 0;

    /**
     * Join group timestamp
     */
    public long jts = 0;

    /**
     * Role
     */
    public String role = null;

    /**
     * 保留字段
     */
    public String jsonExt = null;
}
