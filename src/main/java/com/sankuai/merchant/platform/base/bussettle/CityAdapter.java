package com.sankuai.merchant.platform.base.bussettle;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.sankuai.merchant.platform.R;
import com.sankuai.merchant.selfsettled.data.CityForChoose;

import java.util.ArrayList;
import java.util.List;

/**
 * The city picker's rows: header rows (a one-character pinyin: "热" for the hot cities, or a letter)
 * and city rows. A tap on a city returns its name, id and city id and closes the screen; header
 * rows can't be tapped. The letters index the list for fast scrolling.
 */
public class CityAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, SectionIndexer {

    /** Section labels: 0 is the hot-city mark, 1 to 26 are A to Z. */
    private static final String SECTIONS = "热ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    protected final Activity activity;
    protected final List<CityForChoose> items = new ArrayList<>();

    public CityAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CityForChoose getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static boolean isHeader(CityForChoose city) {
        return city.getPinyin() != null && city.getPinyin().length() == 1;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isHeader(getItem(position));
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.biz_select_city_row, parent, false);
        CityForChoose city = getItem(position);
        TextView label = (TextView) row.findViewById(R.id.city_name);
        label.setText(city.getName());
        boolean header = isHeader(city);
        int padding = (int) (activity.getResources().getDisplayMetrics().density * (header ? 16 : 32));
        label.setPadding(padding, 0, 0, 0);
        label.setTextColor(header ? 0xFF999999 : 0xFF333333);
        row.setBackgroundColor(header ? 0xFFF5F5F5 : 0xFFFFFFFF);
        return row;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CityForChoose city = getItem(position);
        if (isHeader(city)) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("city_name", city.getName());
        data.putExtra("city_id", city.getId());
        data.putExtra("city_mtid", city.getMtCityId());
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public Object[] getSections() {
        String[] letters = new String[SECTIONS.length()];
        for (int i = 0; i < SECTIONS.length(); i++) {
            letters[i] = String.valueOf(SECTIONS.charAt(i));
        }
        return letters;
    }

    /**
     * The header row of the section, or of the nearest earlier section that has one; 0 when none.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int index = Math.min(sectionIndex, SECTIONS.length() - 1); index >= 0; index--) {
            String letter = String.valueOf(SECTIONS.charAt(index));
            for (int i = 0; i < getCount(); i++) {
                CityForChoose city = getItem(i);
                if (isHeader(city) && letter.equalsIgnoreCase(city.getPinyin())) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        String pinyin = getItem(position).getPinyin();
        if (pinyin == null || pinyin.isEmpty()) {
            return 0;
        }
        int index = SECTIONS.indexOf(pinyin.substring(0, 1).toUpperCase());
        return Math.max(index, 0);
    }
}
