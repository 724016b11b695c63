/*
 * Carries three lists as one value: activity strings, H5 strings and MRN entries. The public
 * fields keep snake_case names while the accessors use camelCase, and nothing here filters, copies
 * or checks the lists.
 */
package com.sankuai.merchant.home.data;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class TodoOrderBlackList {
    public List<String> activity_list;
    public List<String> h5_list;
    public List<TodoOrderMRNBlackList> mrn_list;

    public List<String> getActivityList() {
        return activity_list;
    }

    public void setActivityList(List<String> activity_list) {
        this.activity_list = activity_list;
    }

    public List<String> getH5List() {
        return h5_list;
    }

    public void setH5List(List<String> h5_list) {
        this.h5_list = h5_list;
    }

    public List<TodoOrderMRNBlackList> getMrnList() {
        return mrn_list;
    }

    public void setMrnList(List<TodoOrderMRNBlackList> mrn_list) {
        this.mrn_list = mrn_list;
    }
}
