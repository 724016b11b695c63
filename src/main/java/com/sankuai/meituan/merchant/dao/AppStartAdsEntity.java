package com.sankuai.meituan.merchant.dao;

import java.io.Serializable;

/**
 * One start-up ad row of APP_START_ADS_ENTITY. Every column may be NULL, so each field is boxed;
 * a null id lets SQLite pick the next autoincrement value on insert.
 */
public class AppStartAdsEntity implements Serializable {

    private Long id;
    private Integer index;
    private String img_url;
    private String local_path;
    private String redirect_url;
    private String title;
    private String name;
    private String keyword;
    private String ga;
    private Integer ad_id;
    private Long c_time;

    public AppStartAdsEntity() {
    }

    public AppStartAdsEntity(Long id) {
        this.id = id;
    }

    public AppStartAdsEntity(Long id, Integer index, String img_url, String local_path, String redirect_url,
                             String title, String name, String keyword, String ga, Integer ad_id, Long c_time) {
        this.id = id;
        this.index = index;
        this.img_url = img_url;
        this.local_path = local_path;
        this.redirect_url = redirect_url;
        this.title = title;
        this.name = name;
        this.keyword = keyword;
        this.ga = ga;
        this.ad_id = ad_id;
        this.c_time = c_time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getLocal_path() {
        return local_path;
    }

    public void setLocal_path(String local_path) {
        this.local_path = local_path;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getGa() {
        return ga;
    }

    public void setGa(String ga) {
        this.ga = ga;
    }

    public Integer getAd_id() {
        return ad_id;
    }

    public void setAd_id(Integer ad_id) {
        this.ad_id = ad_id;
    }

    public Long getC_time() {
        return c_time;
    }

    public void setC_time(Long c_time) {
        this.c_time = c_time;
    }
}
