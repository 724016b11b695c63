package com.sankuai.merchant.home.data;

import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * One MRN bundle in the to-do order panel's list: the bundle, and the components of it on which
 * the panel may show (none listed: the whole bundle blocks the panel).
 */
@Keep
public class TodoOrderMRNBlackList {
    public String bundle_name;
    public List<String> components = new ArrayList<>();

    public String getBundleName() {
        return bundle_name;
    }

    public void setBundleName(String bundle_name) {
        this.bundle_name = bundle_name;
    }

    public List<String> getComponents() {
        return components;
    }

    public void setComponents(List<String> components) {
        this.components = components;
    }
}
