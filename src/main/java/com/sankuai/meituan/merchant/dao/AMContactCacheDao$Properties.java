package com.sankuai.meituan.merchant.dao;

import unnamed.age;

/**
 * Properties of entity AMContactCache.
 */
public class AMContactCacheDao$Properties  {
    /**
     * Ordinals match the column offsets used in AMContactCacheDao. Only UnitId, the primary key in
     * createTable, carries the true flag.
     */
    public final static age UnitId = new age(0, String.class, "unitId", true, "UNIT_ID");
    public final static age Pubid = new age(1, long.class, "pubid", false, "PUBID");
    public final static age Uid = new age(2, long.class, "uid", false, "UID");
    public final static age Name = new age(3, String.class, "name", false, "NAME");
    public final static age Email = new age(4, String.class, "email", false, "EMAIL");
    public final static age Mobile = new age(5, String.class, "mobile", false, "MOBILE");
    public final static age Introduction = new age(6, String.class, "introduction", false, "INTRODUCTION");
}
