/*
 * Feeds a city picker list with rows of two kinds: letter header rows and city rows, told apart
 * only by a pinyin of exactly one character. setItems optionally adds A–Z headers, sorts
 * everything by pinyin, then puts the hot cities and a "热" header at the top before handing the
 * list to IndexableAdapter. The SectionIndexer methods map index letters to row positions, getView
 * styles headers and cities differently, and a click returns the chosen city to the activity as
 * its result. setShowLetters and setHotCities therefore only take effect when called before
 * setItems.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.selfsettled.data.CityForChoose;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 城市列表适配器
 */
public class CityListAdapter extends IndexableAdapter<CityForChoose> implements SectionIndexer {
    public Activity activity;
    public boolean showLetters = true;
    /**
     * Holds the hot-city list from setHotCities; addHotCityItems retags its entries and inserts a
     * header into it, so the caller's list is changed.
     */
    public List<CityForChoose> showLetterIndex;

    public CityListAdapter(Activity activity) {
        super();
        this.activity = activity;
    }

    public void setShowLetters(boolean showLetters) {
        this.showLetters = showLetters;
    }

    public void setHotCities(List<CityForChoose> showLetterIndex) {
        this.showLetterIndex = showLetterIndex;
    }

    /**
     * Orders cities by lowercased pinyin, with "#" after everything else and two "#" entries
     * equal. A header "a" sorts before a city "anshan" because a prefix compares smaller, so each
     * header lands directly above its cities.
     */
    static class PinyinComparator implements Comparator<CityForChoose> {
        @Override
        public int compare(final CityForChoose lhs, final CityForChoose rhs) {
            String leftFirstLetter;
            String rightFirstLetter;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                leftFirstLetter = lhs.getPinyin().toLowerCase(Locale.getDefault(Locale.Category.DISPLAY));
                rightFirstLetter = rhs.getPinyin().toLowerCase(Locale.getDefault(Locale.Category.DISPLAY));
            } else {
                leftFirstLetter = lhs.getPinyin().toLowerCase(Locale.getDefault());
                rightFirstLetter = rhs.getPinyin().toLowerCase(Locale.getDefault());
            }
            if ("#".equals(rightFirstLetter)) {
                return "#".equals(leftFirstLetter) ? 0 : -1;
            } else if ("#".equals(leftFirstLetter)) {
                return 1;
            }
            return leftFirstLetter.compareTo(rightFirstLetter);
        }
    }

    @Override
    public void setItems(final List<CityForChoose> items) {

        // Adds 26 header rows to the caller's list, so that list must be mutable; passing the same
        // list in again would add a second set.
        if (showLetters) {
            for (int i = 'A'; i <= 'Z'; i++) {
                CityForChoose cityForChoose = new CityForChoose();
                cityForChoose.setPinyin(String.valueOf((char) i));
                cityForChoose.setName(String.valueOf((char) i));
                items.add(cityForChoose);
            }
        }

        Collections.sort(items, new PinyinComparator());
        // Hot cities are added after sorting so they stay at the top instead of being sorted in
        // with the rest.
        addHotCityItems(items);
        super.setItems(items);
    }

    public void addHotCityItems(final List<CityForChoose> items) {
        // Does nothing unless ListUtils3.isEmpty reports both lists as non-empty.
        if (!ListUtils3.isEmpty(showLetterIndex) && !ListUtils3.isEmpty(items)) {
            for (CityForChoose cityForChoose : showLetterIndex) {
                // A pinyin longer than one character makes these rows render and click as cities,
                // while the "热" header below, being one character, renders as a non-clickable
                // header.
                cityForChoose.setPinyin("热门城市");
            }
            CityForChoose cityForChoose = new CityForChoose();
            cityForChoose.setName("热门城市");
            cityForChoose.setPinyin("热");
            showLetterIndex.add(0, cityForChoose);
            items.addAll(0, showLetterIndex);
        }

    }

    /**
     * Tries the requested section first and then each earlier one, returning the first row whose
     * pinyin starts with that section's letter; for example, if section 3 ("C") has no rows but
     * "B" does, the first "B" row is returned. Section 0 instead matches rows whose pinyin starts
     * with a digit. Returns 0 when nothing matches.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = section; i >= 0; i--) {
            for (int j = 0; j < getCount(); j++) {
                String pinyin = getItem(j).getPinyin();
                if (i == 0) {
                    for (int k = 0; k <= 9; k++) {
                        if (String.valueOf(pinyin.charAt(0)).equalsIgnoreCase(String.valueOf(k))) {
                            return j;
                        }
                    }
                } else {
                    if (String.valueOf("热ABCDEFGHIJKLMNOPQRSTUVWXYZ"
                            .charAt(i)).equalsIgnoreCase(String.valueOf(pinyin.charAt(0)))) {
                        return j;
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Reports section 0 for every position.
        return 0;
    }

    @Override
    public Object[] getSections() {
        // Twenty-seven sections, "热" then A–Z, in the same order as the string used by
        // getPositionForSection.
        String[] sections = new String[27];
        for (int i = 0; i < sections.length; i++) {
            sections[i] = String.valueOf("热ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(i));
        }
        return sections;
    }

    /**
     * Views are recycled through obtainView, so both branches set section visibility, margin and
     * colour to undo whatever the previous row left behind.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IndexableAdapter.ViewHolder holder;
        View view = obtainView(convertView, activity);
        // 取得ViewHolder对象
        holder = (IndexableAdapter.ViewHolder) view.getTag();

        CityForChoose city = dataList.get(position);
        if (city != null) {
            holder.nameView.setText(city.getName());

            // Header row: shows the section view with a 16dp indent and the lighter text colour;
            // city rows get a 72dp indent and the primary colour.
            if (city.getPinyin().length() == 1) {
                holder.sectionView.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.nameView.getLayoutParams();
                params.setMargins(ViewUtils6.dipToPx(16), 0, 0, 0);
                holder.nameView.setLayoutParams(params);
                holder.nameView.setTextColor(activity.getResources().getColor(R.color.biz_text_lighter));
            } else {
                holder.sectionView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.nameView.getLayoutParams();
                params.setMargins(ViewUtils6.dipToPx(72), 0, 0, 0);
                holder.nameView.setLayoutParams(params);
                holder.nameView.setTextColor(activity.getResources().getColor(R.color.biz_text_primary));
            }

        }
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows cannot be selected.
        if (getItem(position).getPinyin().length() == 1) {
            return false;
        }
        return super.isEnabled(position);
    }

    /**
     * Returns the city's name, id and mtid as extras with RESULT_OK and closes the activity; the
     * clicked position is used directly as an index into dataList.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i1, long l) {
        CityForChoose city = dataList.get(i1);
        Intent intent = new Intent();
        intent.putExtra("city_name", city.getName());
        intent.putExtra("city_id", city.getId());
        intent.putExtra("city_mtid", city.getMtCityId());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
