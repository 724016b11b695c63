/*
 * Shows a horizontal row of tabs built from a list of AlbumTabInfo and keeps one of them
 * highlighted. Callers fill the list with setTabInfo, set selectedIndex, then call populateTabs,
 * which inflates one TabItemView per entry into the container and marks the selected one. Tapping
 * a tab only forwards its position to pageChangedCallback. The highlight moves only when onChanged
 * is called on this view, which swaps the selected state of the old and new children and stores
 * the new index.
 */
package com.meituan.android.elsa.album.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.elsa.album.AlbumTabInfo;
import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChangeListener;
import unnamed.Logger20;

/**
 * Description：tab 选择控件<br/>
 */
public class TitleTabView extends FrameLayout implements ChangeListener {
    /**
     * Entries are read in order, so each list index equals the tab's position and its child index
     * in tabContainer.
     */
    public List<AlbumTabInfo> tabInfoList;

    /**
     * Position of the highlighted child in tabContainer. It must be a valid child index once
     * populateTabs has run, because populateTabs and onChanged both call setSelected on
     * getChildAt(selectedIndex).
     */
    public int selectedIndex;
    public ChangeListener pageChangedCallback;

    public LinearLayout tabContainer;

    public TitleTabView(@NonNull Context context) {
        this(context, null);
    }

    public TitleTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(Paladin.resolve(R.layout.elsa_layout_album_tab), this);
        tabContainer = (LinearLayout) findViewById(R.id.ll_tab_container);
    }

    /**
     * 填充tab item到容器中
     */
    public void populateTabs() {
        // With no entries nothing is added, so no child gets selected either.
        if(tabInfoList == null || tabInfoList.size() == 0) {
            return;
        }
        int size = tabInfoList.size();
        TabItemView tabItemView;
        AlbumTabInfo info;
        LinearLayout.LayoutParams layoutParams;
        for (int i = 0; i < size; i++) {
            info = tabInfoList.get(i);
            tabItemView = new TabItemView(getContext(), i);
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only tabs after the first get a left margin, so space appears between tabs and not
            // before the first one.
            if (i != 0) {
                layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.elsa_album_label_margin);
            }
            tabItemView.setLayoutParams(layoutParams);
            tabItemView.setTitle(info.name);
            tabContainer.addView(tabItemView);
        }
        tabContainer.getChildAt(selectedIndex).setSelected(true);
    }

    @Override
    public void onChanged(ChangeListener listener, int position) {
        // Re-selecting the current tab is ignored and leaves its state untouched.
        if(selectedIndex == position) {
            return;
        }

        tabContainer.getChildAt(selectedIndex).setSelected(false);
        tabContainer.getChildAt(position).setSelected(true);
        selectedIndex = position;
    }

    /**
     * 设置tab信息
     * @param list tab信息
     */
    public void setTabInfo(List<AlbumTabInfo> list) {
        if(tabInfoList == null) {
            tabInfoList = new ArrayList<>();
        }
        // This appends rather than replaces: two calls with 2 entries each leave 4 entries.
        tabInfoList.addAll(list);
    }

    private class TabItemView extends LinearLayout {
        public TextView titleView;
        public ImageView indicator;

        public TabItemView(Context context, final int position) {
            super(context);
            LayoutInflater.from(context).inflate(Paladin.resolve(R.layout.elsa_item_album_title_tab), this);
            titleView = (TextView) findViewById(R.id.title_tv);
            indicator = (ImageView) findViewById(R.id.indicator);
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps on the tab that is already selected send nothing.
                    if(selectedIndex == position) {
                        return;
                    }

                    // Without a callback a tap does nothing at all, and nothing is logged.
                    if(pageChangedCallback != null) {
                        pageChangedCallback.onChanged(TitleTabView.this, position);
                        Logger20.log("ElsaAlbum_", "TitleTabView", "click tab:" + position);
                    }
                }
            });
        }

        @Override
        public void setSelected(boolean isSelected) {
            super.setSelected(isSelected);
            titleView.setSelected(isSelected);
            indicator.setSelected(isSelected);

            if(isSelected) {
                titleView.setTypeface(null, Typeface.BOLD);
            } else {
                titleView.setTypeface(null, Typeface.NORMAL);
            }
        }

        public void setTitle(String title) {
            titleView.setText(title);
        }
    }

    public void setPageChangedCallback(ChangeListener callback) {
        this.pageChangedCallback = callback;
    }
}
