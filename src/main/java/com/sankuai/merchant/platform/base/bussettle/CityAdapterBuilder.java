package com.sankuai.merchant.platform.base.bussettle;

import android.app.Activity;

import com.sankuai.merchant.selfsettled.data.CityForChoose;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Builds the city picker's rows: the hot cities under their header first, then (when the other
 * regions are shown) every city under its pinyin's letter, A to Z.
 */
public class CityAdapterBuilder extends CityAdapter {

    private boolean showOtherRegion = true;
    private List<CityForChoose> hotCities;
    private List<CityForChoose> allCities;

    public CityAdapterBuilder(Activity activity) {
        super(activity);
    }

    public void setShowOtherRegion(boolean showOtherRegion) {
        this.showOtherRegion = showOtherRegion;
        rebuild();
    }

    public void setHotCities(List<CityForChoose> hotCities) {
        this.hotCities = hotCities;
        rebuild();
    }

    public void setAllCities(List<CityForChoose> allCities) {
        this.allCities = allCities;
        rebuild();
    }

    private void rebuild() {
        items.clear();
        if (hotCities != null && !hotCities.isEmpty()) {
            items.add(header("热门城市", "热"));
            items.addAll(hotCities);
        }
        if (showOtherRegion && allCities != null && !allCities.isEmpty()) {
            List<CityForChoose> sorted = new ArrayList<>(allCities);
            Collections.sort(sorted, new Comparator<CityForChoose>() {
                @Override
                public int compare(CityForChoose a, CityForChoose b) {
                    return pinyin(a).compareToIgnoreCase(pinyin(b));
                }
            });
            String letter = null;
            for (CityForChoose city : sorted) {
                String first = pinyin(city).isEmpty() ? "#" : pinyin(city).substring(0, 1).toUpperCase();
                if (!first.equals(letter)) {
                    letter = first;
                    items.add(header(letter, letter));
                }
                items.add(city);
            }
        }
        notifyDataSetChanged();
    }

    private static String pinyin(CityForChoose city) {
        return city.getPinyin() == null ? "" : city.getPinyin();
    }

    private static CityForChoose header(String name, String pinyin) {
        CityForChoose header = new CityForChoose();
        header.setName(name);
        header.setPinyin(pinyin);
        return header;
    }
}
