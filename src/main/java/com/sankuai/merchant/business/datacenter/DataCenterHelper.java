package com.sankuai.merchant.business.datacenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import com.google.gson.JsonParseException;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.datacenter.data.DataCenterSetting;
import com.sankuai.merchant.coremodule.net.GsonProvider;

/**
 * The data center's bottom tabs: the last setting the service sent (kept on the device, so the
 * tabs show before the next answer), the setting tab's icon and the event name of each tab.
 */
public class DataCenterHelper {
    private static final String PREFS = "datacenter";
    private static final String KEY_SETTING = "datacenter_setting";

    /** The event name reported when a tab (by its view id) is tapped. */
    public static final SparseArray<String> tabNames = new SparseArray<>();

    static {
        tabNames.put(R.id.tab_operate, "datacenter_tab_main");
        tabNames.put(R.id.tab_poi_analysis, "datacenter_tab_poi");
        tabNames.put(R.id.tab_work_analysis, "datacenter_tab_deal");
        tabNames.put(R.id.tab_setting, "datacenter_tab_suggest");
    }

    private final Context context;

    public DataCenterHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The setting last saved, or null when none was saved (or it can no longer be read). */
    public DataCenterSetting getLastSetting() {
        String json = prefs().getString(KEY_SETTING, null);
        if (json == null) {
            return null;
        }
        try {
            return GsonProvider.getGson().fromJson(json, DataCenterSetting.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** Keeps the setting for the next start; null forgets the saved one. */
    public void saveSetting(DataCenterSetting setting) {
        if (setting == null) {
            prefs().edit().remove(KEY_SETTING).apply();
        } else {
            prefs().edit().putString(KEY_SETTING, GsonProvider.getGson().toJson(setting)).apply();
        }
    }

    /** The icon of the setting tab when it shows the service's menu. */
    public Drawable getSettingIcon() {
        return ContextCompat.getDrawable(context, R.drawable.home_tab_operating_data);
    }
}
