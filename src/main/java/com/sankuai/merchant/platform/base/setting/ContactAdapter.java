package com.sankuai.merchant.platform.base.setting;

import android.content.Context;

import com.google.gson.Gson;
import com.sankuai.merchant.business.setting.data.DealDetail;

import java.util.ArrayList;
import java.util.List;

import unnamed.DealDetailAdapter;

/**
 * The deal rows of the older contact-BD screen: the current rows ({@link DealDetailAdapter}:
 * title, end date, price, and a button that fetches the deal's business contact and offers to
 * call it), fed with the older platform's deal model.
 */
public class ContactAdapter extends DealDetailAdapter {

    private static final Gson GSON = new Gson();

    public ContactAdapter(Context context) {
        super(context);
    }

    /** Replaces the rows shown with the given list. */
    public void setData(List<com.sankuai.merchant.platform.base.net.model.DealDetail> list) {
        setDeals(toDeals(list));
    }

    /** Appends the given rows after those already shown. */
    public void addData(List<com.sankuai.merchant.platform.base.net.model.DealDetail> list) {
        addDeals(toDeals(list));
    }

    private static List<DealDetail> toDeals(List<com.sankuai.merchant.platform.base.net.model.DealDetail> list) {
        List<DealDetail> deals = new ArrayList<>();
        if (list == null) {
            return deals;
        }
        for (com.sankuai.merchant.platform.base.net.model.DealDetail item : list) {
            DealDetail deal = GSON.fromJson(GSON.toJsonTree(item), DealDetail.class);
            // the contact is asked for by the deal's id as text
            if (deal.getStringDealId().isEmpty()) {
                deal.setStringDealId(String.valueOf(item.getDealId()));
            }
            deals.add(deal);
        }
        return deals;
    }
}
