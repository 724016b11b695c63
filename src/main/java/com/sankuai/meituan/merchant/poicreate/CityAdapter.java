/*
 * Feeds the city chooser list with letter headers and a hot-city group, and returns the tapped
 * city as the activity result. addItems appends one header item per letter A–Z when showLetters is
 * set, sorts everything by pinyin, then puts the hot cities and their header at the front before
 * passing the list to SiftListAdapter. An item whose pinyin is one character is treated as a
 * header: it is drawn with the icon and a 16dp indent and is disabled. getSections and
 * getPositionForSection give the fast-scroll index "热" plus A–Z.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.CityForChoose;

import java.util.Collections;
import java.util.List;

import unnamed.ListUtils;
import unnamed.UiUtil;

/**
 * 城市选择列表
 *
 * 包含分组
 */
public class CityAdapter extends SiftListAdapter<CityForChoose> implements SectionIndexer {

    /**
     * Read only inside addItems, so it must be set before items are added.
     */
    private boolean showLetters = true;

    protected Activity activity;

    public CityAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // createItemView tags new views with a SiftItemHolder, and recycled views already carry
        // one.
        convertView = createItemView(convertView, this.activity);
        SiftItemHolder holder = (SiftItemHolder) convertView.getTag();
        CityForChoose cfc = items.get(position);
        if (cfc != null) {
            holder.label.setText(cfc.getName());
            // Single-character pinyin marks a header: the A–Z letter items and the "热" hot-city
            // header.
            if (cfc.getPinyin().length() == 1) {
                holder.icon.setVisibility(View.VISIBLE);
                // The cast requires the label's parent in list_item_sift to be a RelativeLayout;
                // margin and color are set in both branches because a recycled view may switch
                // between header and city.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.label.getLayoutParams();
                params.setMargins(UiUtil.dpToPx(16), 0, 0, 0);
                holder.label.setLayoutParams(params);
                holder.label.setTextColor(activity.getResources().getColor(R.color.text_lighter));
            } else {
                holder.icon.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.label.getLayoutParams();
                params.setMargins(UiUtil.dpToPx(72), 0, 0, 0);
                holder.label.setLayoutParams(params);
                holder.label.setTextColor(activity.getResources().getColor(R.color.text_primary));
            }
        }
        return convertView;
    }

    /**
     * 点击后返回选中的城市信息
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView does not deliver clicks for disabled items, so header rows never reach this;
        // the result carries the city name, id and mt city id.
        CityForChoose cfc = items.get(position);
        Intent data = new Intent();
        data.putExtra("city_name", cfc.getName());
        data.putExtra("city_id", cfc.getId());
        data.putExtra("city_mtid", cfc.getMtCityId());
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    /**
     * @return 字母不可以选择
     */
    @Override
    public boolean isEnabled(int position) {
        // For example, letter item "B" has pinyin length 1 and is disabled, while a city with a
        // full pinyin such as "beijing" is enabled.
        if (getItem(position).getPinyin().length() == 1) {
            return false;
        } else {
            return super.isEnabled(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    /**
     * Index 0 is the hot-city section, and indexes 1 to 26 map to A to Z.
     */
    private final static String chineseAindex = "热ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * 用于分组,Fast scroll effect
     */
    @Override
    public Object[] getSections() {
        String[] letters = new String[chineseAindex.length()];
        for (int i = 0; i < chineseAindex.length(); i++)
            letters[i] = String.valueOf(chineseAindex.charAt(i));
        return letters;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Walks back from the requested section until an item matches, so a letter with no entries
        // jumps to the nearest earlier letter that has one; for example, section 3 ("C") falls
        // back to index 2 ("B"). Section 0 matches items whose pinyin starts with a digit 0–9.
        // When nothing matches, the result is position 0.
        for (int index = sectionIndex; index >= 0; index--) {
            for (int i = 0; i < getCount(); i++) {
                String pinyin = getItem(i).getPinyin();
                if (index == 0) {
                    for (int j = 0; j <= 9; j++) {
                        if (String.valueOf(pinyin.charAt(0)).equalsIgnoreCase(String.valueOf(j)))
                            return i;
                    }
                } else if (String.valueOf(chineseAindex.charAt(index)).equalsIgnoreCase(
                        String.valueOf(pinyin.charAt(0))))
                    return i;
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position reports section 0.
        return 0;
    }

    @Override
    public void addItems(List<CityForChoose> items) {
        // The letter items are added to the caller's list, which is changed in place, and each has
        // a name equal to its pinyin.
        if (showLetters) {
            for (char c = 'A'; c <= 'Z'; c++) {
                CityForChoose cfc = new CityForChoose();
                cfc.setPinyin(String.valueOf(c));
                cfc.setName(String.valueOf(c));
                items.add(cfc);
            }
        }
        // After lower-casing, a header "b" is a prefix of "beijing" and so sorts just before the
        // cities under B.
        Collections.sort(items, new CityPinyinComparator());
        // Runs after sorting so the hot group stays at the top instead of being sorted in among
        // the letters.
        insertHotCities(items);
        super.addItems(items);
    }

    public void setShowLetters(boolean showLetters) {
        this.showLetters = showLetters;
    }

    /**
     * insertHotCities changes this list: it rewrites each entry's pinyin and inserts a header at
     * index 0.
     */
    private List<CityForChoose> hotCities;

    public void setHotCities(List<CityForChoose> hotCities) {
        this.hotCities = hotCities;
    }

    /**
     * 插入热门城市
     */
    public void insertHotCities(List<CityForChoose> items) {
        // If either list is empty as ListUtils reports, no hot group and no header are added.
        if (ListUtils.isEmpty(this.hotCities) || ListUtils.isEmpty(items)) {
            return;
        }
        for (CityForChoose city : hotCities) {
            // The four-character pinyin "热门城市" makes hot cities render and click as cities, and no
            // letter section matches them.
            city.setPinyin("热门城市");
        }
        CityForChoose header = new CityForChoose();
        header.setName("热门城市");
        header.setPinyin("热");
        // The header goes into the caller's hotCities list too, so that list grows by one on each
        // call.
        this.hotCities.add(0, header);
        items.addAll(0, hotCities);
    }

}
