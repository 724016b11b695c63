/*
 * Screen that shows hot-selling and rising deal rankings for a chosen city and category, plus a
 * pre-hot suggestion page. onCreate sets up the list headers, footers and listeners, restores the
 * last city and category from LoanStatus, and starts the category loader. The category result
 * decides whether to show a tip, fix a single category or fill the dropdown, and most branches end
 * in refreshHotDeals, whose promote loader fills both lists through new adapters. Each loader is
 * keyed by its callbacks' hashCode, and the shared LoadView mLoad switches loading, empty and
 * error states over whichever page is active.
 */
package com.sankuai.meituan.merchant.datacenter.businessguide;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.EventTracker;
import com.sankuai.meituan.merchant.model.CityCategory;
import com.sankuai.meituan.merchant.model.JSONResult;
import com.sankuai.meituan.merchant.model.PromoteTop;
import com.sankuai.merchant.food.network.model.SolutionSuggest;
import com.sankuai.meituan.merchant.more.WebviewActivity;
import com.sankuai.meituan.merchant.mylib.LoadView;
import com.sankuai.meituan.merchant.mylib.MarkTextView;

import java.util.List;

import unnamed.AppUtils;
import unnamed.CityCategoryLoader;
import unnamed.LoanStatus;
import unnamed.PromoteLoader;
import unnamed.ScoreFormatter;

public class BusinessGuideActivity extends BaseActivity {

    /**
     * Bound by BusinessGuideActivity$$ViewInjector, which must assign a field of the same name and
     * type for each of these.
     */
    @InjectView(R.id.category)
    CategoryDropdown category;
    @InjectView(R.id.layout_content)
    View mLayoutContent;
    @InjectView(R.id.pre_hot_page)
    View preHotPage;
    @InjectView(R.id.pre_hot_content)
    View preHotContent;
    @InjectView(R.id.pre_hot_con)
    LinearLayout preHotCon;
    @InjectView(R.id.pre_hot_suggest)
    TextView preHotSuggest;

    @InjectView(R.id.tabs)
    View tabs;//Tabs
    @InjectView(R.id.tab_hot)
    TextView tabHot;
    @InjectView(R.id.tab_pre_hot)
    TextView tabPreHot;
    @InjectView(R.id.tab_operate)
    MarkTextView tabOperate;
    @InjectView(R.id.tab_poi)
    MarkTextView tabPoi;

    @InjectView(R.id.hot_page)
    View hotPage;
    @InjectView(R.id.hot_list)
    ListView hotList;
    @InjectView(R.id.rise_list)
    ListView riseList;

    @InjectView(R.id.load)
    LoadView mLoad;

    /**
     * Read from LoanStatus in initCityAndCategory. They are only applied when the category result
     * arrives, to reselect the dropdown parent and category.
     */
    int savedCategoryId;
    int savedParentPosition;
    /**
     * 热销榜自定义数据适配器
     */
    HotDealAdapter hotAdapter;
    /**
     * 飙升榜自定义数据适配器
     */
    RiseDealAdapter riseAdapter;
    /**
     * Expand/collapse footers of the two lists. setFooterTags hides them before each reload, and
     * showHotDeals shows one again only when its list has more than three entries.
     */
    private View hotFooterView;
    private View riseFooterView;
    /**
     * -1: 没有保存的城市
     */
    int savedCityId = -1;
    /**
     * Registered under its own hashCode as loader id, both in onCreate and when destroyed in
     * handleCategoryResult.
     */
    LoaderManager.LoaderCallbacks<JSONResult<CityCategory>> categoryLoaderCallbacks = new LoaderManager.LoaderCallbacks<JSONResult<CityCategory>>() {
        /**
         * {@inheritDoc}
         */
        @Override
        public Loader<JSONResult<CityCategory>> onCreateLoader(int arg0, Bundle arg1) {
            // Covers the whole content area with the loading state until handleCategoryResult
            // swaps it for content or the empty tip.
            mLoad.showLoading(mLayoutContent);

            return new CityCategoryLoader(BusinessGuideActivity.this);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onLoadFinished(Loader<JSONResult<CityCategory>> loader, JSONResult<CityCategory> data) {
            handleCategoryResult(loader, data);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onLoaderReset(Loader<JSONResult<CityCategory>> loader) {
            loader.stopLoading();
        }

        public void handleCategoryResult(
                Loader<JSONResult<CityCategory>> loader, JSONResult<CityCategory> data) {
            // Destroys the loader under the same id used to start it, so this result is handled
            // once and a later start creates a fresh loader.
            getSupportLoaderManager().destroyLoader(categoryLoaderCallbacks.hashCode());

            // A failed, missing or empty result shows the empty state with the styled tips text
            // from buildTipsText.
            if (data == null || !data.isSuccess() || data.getList() == null || data.getList().isEmpty()) {
                mLoad.showNone(mLayoutContent);
                mLoad.setNoneText(buildTipsText());
                return;
            }

            List<CityCategory> list = data.getList();


            if (list.size() < 1) {
                mLoad.showNone(mLayoutContent);
                mLoad.setNoneText(buildTipsText());
            } else if (list.size() == 1 && isSingleCategory(list.get(0))) {
                // 只有一个类目时不可切换
                category.setCompoundDrawables(null, null, null, null);
                category.setClickable(false);
                // isSingleCategory guarantees this first category exists and is a type. The
                // dropdown is made unclickable with no arrow, and deals load immediately.
                CityCategory.Category typeCategory = list.get(0).getCategorys().get(0);
                category.setText(list.get(0).getCityName() + " " + typeCategory.getCategoryName());
                category.setCategoryId(typeCategory.getCategoryId());
                category.setCityId(list.get(0).getCityId());
                mLoad.showContent(mLayoutContent);
                refreshHotDeals();
            } else {
                mLoad.showContent(mLayoutContent);
                // Guards against a stale saved index. For example, a saved position 3 with only
                // two cities leaves the dropdown's default parent selection.
                if (savedParentPosition < list.size()) {
                    category.setSelectParentPosition(savedParentPosition);
                }
                CategoryParentListAdapter parentListAdapter = new CategoryParentListAdapter(
                        instance, category, list);
                category.setAdapter(parentListAdapter);
                // setCompoundDrawables draws nothing unless bounds are set, so the arrow gets its
                // intrinsic minimum size here.
                Drawable d = getResources().getDrawable(R.drawable.ic_select_arrow_white);
                if (d != null)
                    d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                category.setCompoundDrawables(null, null, d, null);
                category.setClickable(true);

                // Defaults to the first city's first category; if that one is not a type, the
                // second category is used, so the code relies on the first city having a second
                // category.
                CityCategory.Category typeCategory = list.get(0).getCategorys().get(0);
                if (savedCityId == -1) //第一次打开本页面
                {
                    category.setCityId(list.get(0).getCityId());
                    if (!typeCategory.isType()) {
                        typeCategory = list.get(0).getCategorys().get(1);
                    }
                    category.setCategoryId(typeCategory.getCategoryId());
                    // No deals are loaded on this first-visit path; only the saved-city branch
                    // below refreshes immediately.
                    category.show();
                } else {
                    // The city id was already set from LoanStatus in initCityAndCategory, so only
                    // the saved category is reapplied before reloading.
                    category.setCategoryId(savedCategoryId);
                    refreshHotDeals();//立即刷新数据
                }
            }
        }
    };

    /**
     * True only when the city has exactly one non-null category and that category is a type. Any
     * null list, other count or non-type category gives false.
     */
    private boolean isSingleCategory(CityCategory parent) {
        if (parent == null
                || parent.getCategorys() == null
                || parent.getCategorys().size() != 1
                || parent.getCategorys().get(0) == null
                || !parent.getCategorys().get(0).isType())
            return false;
        return true;
    }

    LoaderManager.LoaderCallbacks<JSONResult<PromoteTop>> promoteLoaderCallbacks = new LoaderManager.LoaderCallbacks<JSONResult<PromoteTop>>() {
        /**
         * {@inheritDoc}
         */
        @Override
        public Loader<JSONResult<PromoteTop>> onCreateLoader(int arg0, Bundle arg1) {
            // PromoteLoader reads the dropdown's current city and category ids, so both must be
            // set before refreshHotDeals starts this loader. The pre-hot page is hidden so the
            // loading state shows over the hot page.
            preHotPage.setVisibility(View.GONE);
            mLoad.showLoading(hotPage);
            return new PromoteLoader(BusinessGuideActivity.this, category.getCityId(), category.getCategoryId());
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onLoadFinished(
                Loader<JSONResult<PromoteTop>> loader, JSONResult<PromoteTop> data) {
            handlePromoteResult(loader, data);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onLoaderReset(Loader<JSONResult<PromoteTop>> loader) {
            loader.stopLoading();
        }

        public void handlePromoteResult(Loader<JSONResult<PromoteTop>> loader, JSONResult<PromoteTop> data) {
            // Same destroy-by-hashCode rule as the category loader, so each refresh builds a new
            // PromoteLoader with the current ids.
            getSupportLoaderManager().destroyLoader(promoteLoaderCallbacks.hashCode());

            preHotPage.setVisibility(View.GONE);
            if (!data.isSuccess()) {
                mLoad.showError();
            } else {
                // Content is shown first; showHotDeals may still switch to the empty state when
                // the object is null or both lists are empty.
                mLoad.showContent(hotPage);
                showHotDeals(data.getObject());
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must exist before initListViews touches the injected
        // views, and initCityAndCategory must set savedCityId before the category result reads it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datacenter_business_guide);
        initListViews();
        initCityAndCategory();

        startLoader(categoryLoaderCallbacks.hashCode(), categoryLoaderCallbacks);
    }

    /**
     * Resets both footers, then starts the promote loader; its result replaces both adapters
     * through showHotDeals.
     */
    public void refreshHotDeals() {
        EventTracker.track(EventTracker.BUSSINESS_GUIDE_HOT);

        setFooterTags();
        startLoader(promoteLoaderCallbacks.hashCode(), promoteLoaderCallbacks);
    }

    /**
     * Puts both footers back in their hidden, collapsed-label state. The footer click handlers
     * compare against the collapsed label to decide which way to toggle.
     */
    private void setFooterTags() {
        hotFooterView.setVisibility(View.GONE);
        riseFooterView.setVisibility(View.GONE);

        TextView hotTagFooter = (TextView) hotFooterView.findViewById(R.id.footer_tag);
        hotTagFooter.setText(R.string.bussiness_guide_hot_list_footer_tag);

        TextView riseTagFooter = (TextView) riseFooterView.findViewById(R.id.footer_tag);
        riseTagFooter.setText(R.string.bussiness_guide_rise_list_footer_tag);
    }

    /**
     * trimPreHotViews clears the items from a previous load before showPreHotSuggest inserts new
     * ones. A new callbacks object is created on each call, so each load gets its own hashCode id.
     */
    final void loadPreHot() {
        EventTracker.track(EventTracker.BUSSINESS_GUIDE_PREHOT);
        trimPreHotViews();
        BusinessGuideLoaderCallbacks preHotLoaderCallbacks = new BusinessGuideLoaderCallbacks(this);
        startLoader(preHotLoaderCallbacks.hashCode(), preHotLoaderCallbacks);
    }


    /**
     * Removes index 3 until four children remain, keeping the first three and the last. For
     * example, 7 children (3 fixed, 3 items, 1 trailing) lose index 3 three times.
     * showPreHotSuggest inserts its items starting at index 3, between those fixed views.
     */
    private void trimPreHotViews() {
        while (preHotCon.getChildCount() > 4) {
            preHotCon.removeViewAt(3);
        }
    }

    /**
     * Restores the last city, category, label and parent position from LoanStatus. A null stored
     * name falls back to the screen title.
     */
    private void initCityAndCategory() {
        savedCityId = LoanStatus.getCityId(this);
        category.setCityId(savedCityId);
        savedCategoryId = LoanStatus.getCategoryId(this);
        String str = LoanStatus.getCategoryName(this);
        if (str == null) {
            category.setText(R.string.business_guide_title);
        } else {
            category.setText(str);
        }
        savedParentPosition = LoanStatus.getParentPosition(this);
    }

    /**
     * Headers and footers are added here, before showHotDeals ever calls setAdapter on these
     * lists.
     */
    private void initListViews() {
        //热销榜
        View headerView = LayoutInflater.from(this).inflate(R.layout.datacenter_competitor_description, hotList, false);
        ((TextView) headerView.findViewById(R.id.header_tag)).setText(R.string.bussiness_guide_hot_list_tag);
        hotList.addHeaderView(headerView);

        hotFooterView = LayoutInflater.from(this).inflate(R.layout.datacenter_bussiness_list_footer, hotList, false);
        final TextView hotFooterTag = (TextView) hotFooterView.findViewById(R.id.footer_tag);
        hotFooterTag.setText(R.string.bussiness_guide_hot_list_footer_tag);
        hotFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the adapter's expanded state and swaps the footer text by comparing it
                // with the collapsed label, so the text and the state stay paired only while both
                // start collapsed.
                hotAdapter.toggleExpanded();
                if (hotFooterTag.getText().equals(getString(R.string.bussiness_guide_hot_list_footer_tag))) {
                    hotFooterTag.setText(R.string.bussiness_guide_hot_list_footer_up);
                } else {
                    hotFooterTag.setText(R.string.bussiness_guide_hot_list_footer_tag);
                }
            }
        });
        hotList.addFooterView(hotFooterView);

        //飙升榜
        headerView = LayoutInflater.from(this).inflate(R.layout.datacenter_competitor_description, riseList, false);
        ((TextView) headerView.findViewById(R.id.header_tag)).setText(R.string.bussiness_guide_rise_list_tag);
        riseList.addHeaderView(headerView);
        riseFooterView = LayoutInflater.from(this).inflate(R.layout.datacenter_bussiness_list_footer, riseList, false);
        final TextView riseFooterTag = (TextView) riseFooterView.findViewById(R.id.footer_tag);
        riseFooterTag.setText(R.string.bussiness_guide_rise_list_footer_tag);
        riseFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                riseAdapter.toggleExpanded();
                if (riseFooterTag.getText().equals(getString(R.string.bussiness_guide_rise_list_footer_tag))) {
                    riseFooterTag.setText(R.string.bussiness_guide_hot_list_footer_up);
                } else {
                    riseFooterTag.setText(R.string.bussiness_guide_rise_list_footer_tag);
                }
            }
        });
        riseList.addFooterView(riseFooterView);

        // Each listener receives this activity; category and tab switching are handled there.
        category.setOnClickListener(new CategoryToggleListener(this));
        tabHot.setOnClickListener(new TabClickListener(this));
        tabPreHot.setOnClickListener(new TabClickListener(this));
        tabOperate.setOnTouchListener(new BusinessGuideTouchListener(this));
        tabPoi.setOnTouchListener(new BusinessGuideTouchListener(this));
    }

    /**
     * Builds one pre-hot row. The rate is multiplied by 100 for the percentage text; for example,
     * a rate of 0.42 becomes 42 before ScoreFormatter formats it and "%" is appended.
     */
    private View createPreHotItem(SolutionSuggest.HotSolution solution) {
        // Inflated without a parent; showPreHotSuggest attaches the returned view to preHotCon.
        View view = LayoutInflater.from(this).inflate(R.layout.datacenter_business_guide_pre_hot_item, null);

        TextView category = (TextView) view.findViewById(R.id.pre_hot_category);
        category.setText(solution.getSolutionName());

        TextView percent = (TextView) view.findViewById(R.id.pre_hot_percent);
        percent.setText(ScoreFormatter.format(solution.getRate() * 100) + "%");

        View missingIcon = view.findViewById(R.id.pre_hot_missing_icon);
        missingIcon.setVisibility(solution.isMiss() ? View.VISIBLE : View.GONE);

        com.sankuai.merchant.business.datacenter.businessguide.ProgressView progressView = (com.sankuai.merchant.business.datacenter.businessguide.ProgressView) view.findViewById(R.id.pre_hot_percent_progress);
        progressView.setProgress((solution.getRate() * 100) / 100);

        return view;
    }


    /**
     * Styles everything from index 6 to the end in 15sp orange, and bolds the last four
     * characters. For a 20-character tip, size and color cover 6–20 and bold covers 16–20, so the
     * text must be at least six characters long.
     */
    private CharSequence highlightSuggest(String suggest) {

        SpannableString string = new SpannableString(suggest);

        int sugLength = suggest.length();

        string.setSpan(new AbsoluteSizeSpan(AppUtils.getDimensionPx(R.dimen.dimen_15_sp)), 6,
                sugLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_orange)), 6,
                sugLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // 最后四个字加粗
        int boldStart = suggest.length() - 4;
        int boldEnd = suggest.length();
        string.setSpan(new StyleSpan(Typeface.BOLD), boldStart, boldEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return string;
    }

    /**
     * Colors blue the span from "在线项目" up to the start of "开放". Text before "小贴士" is 16sp and text
     * from it onward is 12sp. All three phrases must occur in the resource string, because a -1
     * index would make setSpan fail.
     */
    final CharSequence buildTipsText() {
        String tips = getString(R.string.bussiness_guide_tips);
        SpannableString spannableString = new SpannableString(tips);
        int datacenterStart = tips.indexOf("在线项目");
        int datacenterEnd = tips.indexOf("开放");
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_blue)),
                datacenterStart, datacenterEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        int xiaobaishiIdx = tips.indexOf("小贴士");
        spannableString.setSpan(new AbsoluteSizeSpan(AppUtils.getDimensionPx(R.dimen.dimen_16_sp)),
                0, xiaobaishiIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(AppUtils.getDimensionPx(R.dimen.dimen_12_sp)),
                xiaobaishiIdx, tips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Fills both ranking lists from one result. A null result shows the data-little message with
     * the current category label. Adapters are built even for null or empty lists, and the empty
     * state appears only when both lists are empty.
     */
    private void showHotDeals(PromoteTop pt) {
        if(pt == null){
            mLoad.showNone();
            mLoad.setNoneText(String.format(getString(R.string.bussiness_guide_data_little), category.getText().toString()));
            return;
        }

        // The hot/pre-hot tabs appear only for categories flagged isBecomeHot, and the hot tab
        // starts selected.
        if (pt.isBecomeHot()) {
            tabs.setVisibility(View.VISIBLE);
            tabHot.setSelected(true);
            tabPreHot.setSelected(false);
        } else {
            tabs.setVisibility(View.GONE);
        }

        //HOT
        boolean empty = false;
        List<PromoteTop.Hot> hots = pt.getHots();
        if (hots == null || hots.size() < 1) {
            empty = true;//空
            hotList.setVisibility(View.GONE);
        } else {
            hotList.setVisibility(View.VISIBLE);
            // The footer appears only past three entries. For example, 5 hots show it, while 3
            // leave it hidden from setFooterTags.
            if (hots.size() > 3) {
                hotFooterView.setVisibility(View.VISIBLE);
            }
        }

        hotAdapter = new HotDealAdapter(this, hots);
        this.hotList.setAdapter(hotAdapter);

        //Rise
        boolean riseEmpty = false;
        List<PromoteTop.Promote> promotes = pt.getPromotes();
        if (promotes == null || promotes.size() < 1) {
            riseEmpty = true;//空
            riseList.setVisibility(View.GONE);
        } else {
            riseList.setVisibility(View.VISIBLE);
            if (promotes.size() > 3) {
                riseFooterView.setVisibility(View.VISIBLE);
            }
        }
        riseAdapter = new RiseDealAdapter(this, promotes);
        this.riseList.setAdapter(riseAdapter);
        // Returns unless both lists are empty. Either list alone having data keeps the content
        // view.
        if (!(empty && riseEmpty)) {
            return;
        }
        mLoad.showNone();
        mLoad.setNoneText(String.format(getString(R.string.bussiness_guide_data_little), category.getText().toString()));
    }

    /**
     * Shows the pre-hot page for one suggestion result. No solutions gives the empty state over
     * preHotPage with a message built from the category label. Otherwise each solution becomes a
     * row, and the missing ones are collected into a clickable tip.
     */
    void showPreHotSuggest(final SolutionSuggest suggest) {
        List<SolutionSuggest.HotSolution> hotSolutions = suggest.getHotSolutions();
        if (hotSolutions == null || hotSolutions.size() < 1) {
            mLoad.showNone(preHotPage);//show none
            preHotPage.setVisibility(View.VISIBLE);
            preHotContent.setVisibility(View.GONE);
            mLoad.setNoneText(String.format(getString(R.string.bussiness_guide_pre_hot_little), category.getText().toString()));
            return;
        }

        //show content
        preHotContent.setVisibility(View.VISIBLE);

        int size = hotSolutions.size();
        StringBuilder missingCategories = new StringBuilder();
        for (int i = 0; i < size; i++) {
            SolutionSuggest.HotSolution item = hotSolutions.get(i);
            if (item.isMiss()) {
                // Missing names are joined with '、' plus a trailing separator, which is cut below.
                // For example, A and C missing gives "A、C、", which becomes "A、C".
                missingCategories.append(item.getSolutionName()).append('、');
            }
            // Rows go in after the three leading fixed children. This relies on loadPreHot having
            // trimmed earlier rows.
            preHotCon.addView(createPreHotItem(item), i + 3);
        }

        String noSuggest = getString(R.string.bussiness_guide_pre_hot_no_suggest);
        // With missing categories, the tip is highlighted and opens the self-service web page on
        // tap. Otherwise plain text is shown and the click listener is removed, so a stale link
        // from an earlier load does not remain.
        if (missingCategories.toString().length() > 0) {
            String tip = String.format(getString(R.string.bussiness_guide_pre_hot_suggest),
                    missingCategories.toString().substring(0, missingCategories.toString().length() - 1));
            preHotSuggest.setText(highlightSuggest(tip));

            preHotSuggest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BusinessGuideActivity.this, WebviewActivity.class);
                    intent.putExtra("url", suggest.getSelfUrl());
                    intent.putExtra("title", "自助上单");
                    startActivity(intent);
                    EventTracker.track(EventTracker.BUSSINESS_GUIDE_SUGGUEST);
                }
            });
        } else {
            preHotSuggest.setText(noSuggest);
            preHotSuggest.setOnClickListener(null);
        }
    }

}
