/*
 * Lists each amContactCache column as a greenDAO Property giving its ordinal, Java type, property
 * name, primary-key flag and column name.
 */
package com.sankuai.meituan.merchant.dao;

import de.greenrobot.dao.Property;

/**
 * Properties of entity AMContactCache.
 */
public class AMContactCacheDao$Properties  {
    /**
     * UnitId is the only property flagged as primary key. Ordinals 0 to 6 match the column order
     * in createTable and the cursor offsets read by the DAO.
     */
    public final static Property UnitId = new Property(0, String.class, "unitId", true, "UNIT_ID");
    public final static Property Pubid = new Property(1, long.class, "pubid", false, "PUBID");
    public final static Property Uid = new Property(2, long.class, "uid", false, "UID");
    public final static Property Name = new Property(3, String.class, "name", false, "NAME");
    public final static Property Email = new Property(4, String.class, "email", false, "EMAIL");
    public final static Property Mobile = new Property(5, String.class, "mobile", false, "MOBILE");
    public final static Property Introduction = new Property(6, String.class, "introduction", false, "INTRODUCTION");
}
