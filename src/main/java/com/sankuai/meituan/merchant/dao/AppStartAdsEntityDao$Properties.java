package com.sankuai.meituan.merchant.dao;

import unnamed.age;

/**
 * Properties of entity AppStartAdsEntity.
 */
public class AppStartAdsEntityDao$Properties  {
    /**
     * Ordinals match the column offsets used in AppStartAdsEntityDao. Only Id, the autoincrement
     * primary key, carries the true flag.
     */
    public final static age Id = new age(0, Long.class, "id", true, "ID");
    public final static age Index = new age(1, Integer.class, "index", false, "INDEX");
    public final static age Img_url = new age(2, String.class, "img_url", false, "IMG_URL");
    public final static age Local_path = new age(3, String.class, "local_path", false, "LOCAL_PATH");
    public final static age Redirect_url = new age(4, String.class, "redirect_url", false, "REDIRECT_URL");
    public final static age Title = new age(5, String.class, "title", false, "TITLE");
    public final static age Name = new age(6, String.class, "name", false, "NAME");
    public final static age Keyword = new age(7, String.class, "keyword", false, "KEYWORD");
    public final static age Ga = new age(8, String.class, "ga", false, "GA");
    public final static age Ad_id = new age(9, Integer.class, "ad_id", false, "AD_ID");
    public final static age C_time = new age(10, Long.class, "c_time", false, "C_TIME");
}
