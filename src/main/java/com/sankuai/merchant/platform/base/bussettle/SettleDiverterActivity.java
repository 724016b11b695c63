/*
 * Shows a list of entries built from two parallel resource string arrays, one of names and one of
 * URLs. onCreate first sets up the list with an empty adapter, then fills the adapter. Tapping an
 * entry logs an analytics event chosen by matching its name against four resource strings. It then
 * opens the entry's URL through IntentRouter with needLogin set to false.
 */
package com.sankuai.merchant.platform.base.bussettle;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;

import com.meituan.android.common.statistics.b;
import com.sankuai.merchant.platform.R;
import com.sankuai.merchant.platform.base.analyse.Analytics;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.intent.IntentRouter;

import java.util.ArrayList;
import java.util.List;

public class SettleDiverterActivity extends BaseActivity {

    private ListView listView;

    private DiverterAdapter adapter;
    private List<DiverterItemData> diverterItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_settlediverter_activity);

        initList();
        loadDiverterItems();
    }

    private void initList() {
        listView = (ListView) findViewById(R.id.list_view);
        // Created with no items; loadDiverterItems supplies them after the adapter is attached to
        // the list.
        adapter = new DiverterAdapter(this, null);
        adapter.setDiverterClickListener(new DiverterAdapter.DiverterClickListener() {
            @Override
            public void onDiverterClick(String name, String url) {
                // A null name means neither an event is logged nor the URL opened, even when a URL
                // is present.
                if (name != null) {
                    // Names are compared with localized resource strings. A name matching none of
                    // the four logs nothing but still opens its URL.
                    if (name.equals(getResources().getString(R.string.biz_settlediverter_name_food))) {
                        Analytics.logEvent(b.a(), null, "shc_shunt", null, "shc_shunt_meishi", null);
                    } else if (name.equals(getResources().getString(R.string.biz_settlediverter_name_wm))) {
                        Analytics.logEvent(b.a(), null, "shc_shunt", null, "shc_shunt_waimai", null);
                    } else if (name.equals(getResources().getString(R.string.biz_settlediverter_name_hotel))) {
                        Analytics.logEvent(b.a(), null, "shc_shunt", null, "shc_shunt_jiudian", null);
                    } else if (name.equals(getResources().getString(R.string.biz_settlediverter_name_dp))) {
                        Analytics.logEvent(b.a(), null, "shc_shunt", null, "shc_shunt_zonghe", null);
                    }
                    if (url != null) {
                        openUrl(url);
                    }
                }
            }
        });
        listView.setAdapter(adapter);
    }

    private void loadDiverterItems() {
        diverterItems = new ArrayList<DiverterItemData>();
        String[] names = getResources().getStringArray(R.array.settle_diverter_names);
        String[] urls = getResources().getStringArray(R.array.settle_diverter_urls);
        // Iterates by the names array length, so the URL array must be at least as long or urls[i]
        // throws; any extra URLs are ignored.
        for(int i = 0; i < names.length; i++) {
            DiverterItemData itemData = new DiverterItemData();
            itemData.setName(names[i]);
            itemData.setUrl(urls[i]);
            diverterItems.add(itemData);
        }

        adapter.setItems(diverterItems);
    }

    private void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Bundle extras = new Bundle();
        // The routed page is told not to require login.
        extras.putBoolean("needLogin", false);

        IntentRouter.open(this, uri, extras);
    }
}
