package com.meituan.passport.country;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.passport.pojo.CountryCodeCategory;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the country code categories for the picker: each category's letter as a header row,
 * then one row per country. A country row is a LinearLayout tagged with its
 * CountryCodeCategory.CountryAndCode; a header row carries no tag.
 */
public class CountryCodeAdapter extends BaseAdapter {

    private static final int TYPE_LETTER = 0;
    private static final int TYPE_COUNTRY = 1;

    private final LayoutInflater inflater;
    /** The rows in list order: a String for a header, a CountryAndCode for a country. */
    private final List<Object> rows = new ArrayList<>();
    /** The position of each category's header row, in category order. */
    private final List<Integer> sectionIndexes = new ArrayList<>();

    public CountryCodeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /** Replaces the rows with the given categories; null leaves the list empty. */
    public void setData(List<CountryCodeCategory> categories) {
        rows.clear();
        sectionIndexes.clear();
        if (categories != null) {
            for (CountryCodeCategory category : categories) {
                sectionIndexes.add(rows.size());
                rows.add(category.letter);
                if (category.countries != null) {
                    rows.addAll(category.countries);
                }
            }
        }
        notifyDataSetChanged();
    }

    /** The header row position of each category, lined up with the categories' letters. */
    public List<Integer> getSectionIndexes() {
        return sectionIndexes;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof CountryCodeCategory.CountryAndCode ? TYPE_COUNTRY : TYPE_LETTER;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == TYPE_COUNTRY;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object row = rows.get(position);
        if (row instanceof CountryCodeCategory.CountryAndCode) {
            CountryCodeCategory.CountryAndCode countryAndCode = (CountryCodeCategory.CountryAndCode) row;
            View view = convertView != null ? convertView
                    : inflater.inflate(PaladinResolver.resolve(R.layout.passport_country_code_row), parent, false);
            ((TextView) view.findViewById(R.id.passport_ccc_country)).setText(countryAndCode.country);
            ((TextView) view.findViewById(R.id.passport_ccc_code)).setText(countryAndCode.code);
            view.setTag(countryAndCode);
            return view;
        }
        TextView view = (TextView) (convertView != null ? convertView
                : inflater.inflate(PaladinResolver.resolve(R.layout.passport_country_code_category), parent, false));
        view.setText((String) row);
        return view;
    }
}
