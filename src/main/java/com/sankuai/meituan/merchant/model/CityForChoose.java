package com.sankuai.meituan.merchant.model;

/**
 * A city row of the city picker. pinyin sorts the rows; a one-letter pinyin marks an index
 * header row and "#" sorts last.
 */
public class CityForChoose {
    private long id;
    private long mtCityId;
    private String name;
    private String pinyin;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMtCityId() {
        return mtCityId;
    }

    public void setMtCityId(long mtCityId) {
        this.mtCityId = mtCityId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
