/*
 * Lists each APP_START_ADS_ENTITY column as a greenDAO Property with its ordinal, Java type, name,
 * key flag and column name. All types are wrapper classes, so every value may be null.
 */
package com.sankuai.meituan.merchant.dao;

import de.greenrobot.dao.Property;

/**
 * Properties of entity AppStartAdsEntity.
 */
public class AppStartAdsEntityDao$Properties  {
    /**
     * Id is the only key property. Ordinals 0 to 10 match the column order in createTable and the
     * DAO's cursor offsets.
     */
    public final static Property Id = new Property(0, Long.class, "id", true, "ID");
    /**
     * INDEX is an SQL keyword. createTable double-quotes every column name, which allows it to be
     * used as a column name.
     */
    public final static Property Index = new Property(1, Integer.class, "index", false, "INDEX");
    public final static Property Img_url = new Property(2, String.class, "img_url", false, "IMG_URL");
    public final static Property Local_path = new Property(3, String.class, "local_path", false, "LOCAL_PATH");
    public final static Property Redirect_url = new Property(4, String.class, "redirect_url", false, "REDIRECT_URL");
    public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
    public final static Property Name = new Property(6, String.class, "name", false, "NAME");
    public final static Property Keyword = new Property(7, String.class, "keyword", false, "KEYWORD");
    public final static Property Ga = new Property(8, String.class, "ga", false, "GA");
    public final static Property Ad_id = new Property(9, Integer.class, "ad_id", false, "AD_ID");
    public final static Property C_time = new Property(10, Long.class, "c_time", false, "C_TIME");
}
