/*
 * Pages a ViewPager through groups of big smileys, with one four-column grid per group. Tapping a
 * cell sends an emotion message through MessageTransferManager, built from the fragment's
 * category, the argument "1" and that cell's name. iconGroup and nameGroup are read in parallel by
 * page index, and each page's pair of lists goes to a SmileysAdapter.
 */
package com.sankuai.xm.ui.sendpanel.plugins;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.adapter.UIMessage;
import com.sankuai.xm.ui.service.MessageTransferManager;

import java.util.List;

class SmileyPagerAdapter extends PagerAdapter {

    final BigSmileysFragment fragment;
    private final List<List<Integer>> iconGroup;
    private final List<List<String>> nameGroup;

    SmileyPagerAdapter(BigSmileysFragment fragment, List<List<Integer>> iconGroup, List<List<String>> nameGroup) {
        this.fragment = fragment;
        this.iconGroup = iconGroup;
        this.nameGroup = nameGroup;
    }

    @Override
    public int getCount() {
        return iconGroup.size();
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        // Both groups need an entry at every page index, but getCount counts only iconGroup, so a
        // shorter nameGroup throws here.
        final SmileysAdapter adapter = new SmileysAdapter(iconGroup.get(position), nameGroup.get(position));

        GridView gridView = (GridView) View.inflate(container.getContext(), R.layout.chat_smiley_gridview, null);
        gridView.setNumColumns(4);
        gridView.setAdapter(adapter);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // The listener's position is the tapped cell inside this page's grid and shadows the page
        // position; adapter.getItem turns it into the smiley name.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                MessageTransferManager.getInstance().sendMessage(
                        UIMessage.createEmotionUIMessage(fragment.category, "1", adapter.getItem(position)));
            }
        });
        // The grid itself is returned as the page key, so isViewFromObject matches pages by
        // identity and destroyItem can remove the grid directly.
        container.addView(gridView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return gridView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
