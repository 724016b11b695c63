/*
 * Listens for the store-change notification broadcast and reads its "data" extra as JSON for a
 * Poi. The parsed store becomes the current one in PoiStorage only if its id and name are
 * non-empty. Intents with a null or other action, empty data, or JSON that fails to parse change
 * nothing; parse failures are only logged.
 */
package com.sankuai.merchant.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sankuai.merchant.home.model.PoiList;

import unnamed.GsonProvider;
import unnamed.LogUtils;
import unnamed.PoiStorage;
import unnamed.ValueUtils;

/**
 * 接受poi变化的通知
 */
public class HomePoiChangeReceiver extends BroadcastReceiver {

    static {
        com.meituan.android.paladin.a.c(-8385367313598477895L);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Checks the action by exact string match, so other broadcasts sent to this receiver are
        // ignored.
        if (intent != null && !TextUtils.isEmpty(intent.getAction()) && "com.meituan.imerchantbiz.mc.homepoi.change.notification".equals(intent.getAction())) {
            String result = intent.getStringExtra("data");
            if (!TextUtils.isEmpty(result)) {
                LogUtils.verboseFormat("com.meituan.imerchantbiz.mc.homepoi.change.notification receive data is %s", result);
                try {
                    PoiList.CityPoiList.Poi receivePoi = GsonProvider.getGson().fromJson(result, PoiList.CityPoiList.Poi.class);
                    if (receivePoi != null && !ValueUtils.isEmptyValue(receivePoi.getPoiIdStr()) && !TextUtils.isEmpty(receivePoi.getPoiName())) {
                        PoiStorage.getInstance().setCurrentPoi(receivePoi);
                    }
                } catch (Exception e) {
                    LogUtils.debug("com.meituan.imerchantbiz.mc.homepoi.change.notification receive data parse json error");
                }
            }
        }
    }
}
