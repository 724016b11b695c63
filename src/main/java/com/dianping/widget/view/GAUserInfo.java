package com.dianping.widget.view;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Extra fields that go with a statistics event: where it happened (url, title, index) and the
 * business ids it concerns.
 */
public class GAUserInfo implements Serializable, Cloneable {

    public Integer index;
    public String title;
    public String url;
    public String shop_id;
    public String biz_id;
    public String query_id;
    public String keyword;
    public String utm;
    public String marketing_source;
    public HashMap<String, String> custom = new HashMap<>();

    @Override
    public GAUserInfo clone() {
        try {
            GAUserInfo copy = (GAUserInfo) super.clone();
            copy.custom = new HashMap<>(custom);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "GAUserInfo{index=" + index + ", title=" + title + ", url=" + url + ", shop_id=" + shop_id
                + ", biz_id=" + biz_id + ", query_id=" + query_id + ", keyword=" + keyword + ", custom=" + custom + "}";
    }
}
