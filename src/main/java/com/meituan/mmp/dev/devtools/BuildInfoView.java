/*
 * Shows build details in a dialog. The constructor puts a centered title view into a container,
 * and that container becomes the dialog content. parseBuildInfo then removes the title and turns
 * each top-level JSON field into a label/value row in items. showList binds items to a new
 * ListView and appends it to the container. Call parseBuildInfo before showList so the adapter
 * sees the rows; both calls append, so repeating them duplicates rows or adds another list.
 */
package com.meituan.mmp.dev.devtools;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.mmp.lib.api.auth.AuthBaseDialog;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BuildInfoView extends AuthBaseDialog {
    /**
     * Rows for the list: each map holds description_value, plus description_key only when the
     * field name is one of the recognized ones.
     */
    public List<Map<String, String>> items;

    public LinearLayout container;
    /**
     * One params instance is shared by the title view and every list view: full width, height
     * wrapped to content.
     */
    public LinearLayout.LayoutParams layoutParams;
    public TextView titleView;

    static {
        com.meituan.android.paladin.b.a("9b48ec755d44427b16b3b048711b1369");
    }

    public BuildInfoView(Context context, String mTitle) {
        super(context);
        items = new ArrayList<>();
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        container = new LinearLayout(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView.setTextSize(20);
        titleView.setLayoutParams(layoutParams);
        titleView.setText(mTitle);
        container.addView(titleView);
        // The dialog's own title comes from a string resource, while mTitle appears only inside
        // the content.
        setTitleText(context.getResources().getString(R.string.description_title));
        setContent(container);
    }

    public void parseBuildInfo(final String json) {
        // Null or empty input leaves the title in place and items unchanged.
        if (!TextUtils.isEmpty(json)) {
            container.removeView(titleView);
            JsonParser parser = new JsonParser();
            // A top-level JSON array or primitive fails this cast with ClassCastException.
            JsonObject obj = (JsonObject) (parser.parse(json));
            Set<Map.Entry<String, JsonElement>> entrySet = obj.entrySet();
            Iterator<Map.Entry<String, JsonElement>> iterator = entrySet.iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = iterator.next();
                Map<String, String> map = new HashMap<>();
                fillItem(map, entry);
                items.add(map);
            }
        }
    }

    /**
     * Maps a known field name to a fixed label; unknown keys get no description_key, so their row
     * carries only the value.
     */
    private void fillItem(Map<String, String> map, Map.Entry entry) {
        switch ((String) entry.getKey()) {
            case "buildId":
                map.put("description_key", "构建id");
                break;
            case "versionName":
                map.put("description_key", "构建的版本号");
                break;
            case "templateName":
                map.put("description_key", "构建模板名称");
                break;
            case "templateId":
                map.put("description_key", "构建模板id");
                break;
            case "version":
                map.put("description_key", "版本");
                break;
            default:
                break;
        }
        // The value is the element's JSON text, so a string field 1.2 is stored with its quotes as
        // "1.2", while a number 12 stays 12.
        map.put("description_value", String.valueOf(entry.getValue()));
    }

    public void showList(Context context) {
        ListView listView = new ListView(context);
        listView.setLayoutParams(layoutParams);
        // Binds description_key and description_value to the two text views of the item layout, in
        // that order.
        SimpleAdapter mListAdapter = new SimpleAdapter(
                context,
                items,
                com.meituan.android.paladin.b.a(R.layout.description_info_item),
                new String[]{"description_key", "description_value"},
                new int[]{R.id.description_key, R.id.description_value}

        );
        listView.setAdapter(mListAdapter);
        container.addView(listView);
    }
}
