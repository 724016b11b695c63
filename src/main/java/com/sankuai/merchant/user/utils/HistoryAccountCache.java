/*
 * Keeps a history of up to five account strings, newest first, as a JSON list in the merchant
 * shared preferences. addHistory reads the list through getHistoryList, prepends the new entry if
 * absent, trims the list and writes it back.
 */
package com.sankuai.merchant.user.utils;

import com.google.gson.reflect.TypeToken;
import com.sankuai.merchant.user.data.HistoryDropDownData;

import java.util.ArrayList;
import java.util.List;

import unnamed.GsonProvider;
import unnamed.SharedPrefsProvider;

public class HistoryAccountCache {
    static {
        com.meituan.android.paladin.a.c(4917951373907735300L);
    }
    public static List<HistoryDropDownData> getHistoryList() {
        String history = SharedPrefsProvider.getMerchantPrefs().getString("sp_key_history_account", "");
        List<HistoryDropDownData> list;
        try {
            list = GsonProvider.getGson().fromJson(history, new TypeToken<List<HistoryDropDownData>>(){}.getType());
        } catch (Exception e){
            // 可修改的空列表，供addHistory继续写入
            list = new ArrayList<>();
            // Unparseable stored data is removed so that later reads do not fail on it again.
            SharedPrefsProvider.getMerchantPrefsEditor().remove("sp_key_history_account").apply();
        }
        // A null parse result is replaced by a new mutable list, so addHistory can always add to
        // it.
        return list != null ? list : new ArrayList<>();
    }

    public static void addHistory(String account) {
        try {
            List<HistoryDropDownData> list = getHistoryList();
            HistoryDropDownData data = new HistoryDropDownData(account);
            // Matching uses HistoryDropDownData equality, and an account already present keeps its
            // position rather than moving to the front.
            if (!list.contains(data)) {
                list.add(0, data);
            }
            // 最多五个
            list = list.size() > 5 ? list.subList(0, 5) : list;
            String gson = GsonProvider.getGson().toJson(list);
            SharedPrefsProvider.getMerchantPrefsEditor().putString("sp_key_history_account", gson).apply();
        } catch (Exception e) {}
    }
}
