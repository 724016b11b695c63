package com.sankuai.merchant.selfsettled.data;

import android.support.annotation.Keep;

/**
 * A city of the city picker: its id, its id on the platform (mtCityId), its name and the pinyin
 * it is sorted and indexed by. Index headers are made as cities with only a name and pinyin.
 */
@Keep
public class CityForChoose {
    private long id;
    private long mtCityId;
    private String name;
    private String pinyin;

    public long getId() {
        return id;
    }

    public long getMtCityId() {
        return mtCityId;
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
