package com.sankuai.meituan.merchant.model;

import java.io.Serializable;

/**
 * A deal of the consumption list: its picture, price, start day, coupons sold (curnumber) and consumed (num).
 */
public class Deal implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String imageUrl;
    private String price;
    private String begintime;
    private String curnumber;
    private String num;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getBegintime() {
        return begintime;
    }

    public String getCurnumber() {
        return curnumber;
    }

    public String getNum() {
        return num;
    }
}
