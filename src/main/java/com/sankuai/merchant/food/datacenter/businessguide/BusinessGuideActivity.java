/*
 * Drives a merchant guide screen that shows, for a chosen city and category, a ranking of hot
 * items and rising items, plus an optional pre-hot page of suggested solutions. onCreate binds
 * views, adds list headers, footers and listeners, and restores the saved city, category, name and
 * dropdown position before it starts the category loader. The category result decides the path: an
 * empty tip, a fixed single category that loads the ranking at once, or a clickable dropdown.
 * loadHot starts the promote loader, which reads its city and category ids from categoryDropdown,
 * so the dropdown must hold them first. One LoadView switches loading, content, empty and error
 * states over contentLayout, hotPage or preHotPage.
 */
package com.sankuai.merchant.food.datacenter.businessguide;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sankuai.merchant.food.Colors;
import com.sankuai.merchant.food.Dimens;
import com.sankuai.merchant.food.Drawables;
import com.sankuai.merchant.food.Ids;
import com.sankuai.merchant.food.Layouts;
import com.sankuai.merchant.food.Strings;
import com.sankuai.merchant.food.analyze.AnalyticsTracker;
import com.sankuai.merchant.business.datacenter.loader.CityCategoryListLoader;
import com.sankuai.merchant.business.datacenter.loader.PromoteTopLoader;
import com.sankuai.meituan.merchant.model.CityCategory;
import com.sankuai.meituan.merchant.model.PromoteTop;
import com.sankuai.merchant.food.network.model.SolutionSuggest;
import com.sankuai.merchant.food.util.GuideUtils;
import com.sankuai.merchant.food.util.ViewUtils;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.widget.LoadView;
import com.sankuai.merchant.platform.base.component.ui.widget.MarkTextView;
import com.sankuai.merchant.platform.base.component.util.StringUtils;
import com.sankuai.merchant.platform.base.intent.IntentNavigator;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

public class BusinessGuideActivity extends BaseActivity {
    CategoryDropdown categoryDropdown;
    LoadView loadView;
    private LinearLayout tabsLayout;
    private MarkTextView operateTab;
    private MarkTextView poiTab;
    TextView hotTab;
    TextView preHotTab;
    View hotPage;
    private ListViewForScrollView hotList;
    private ListViewForScrollView riseList;
    View preHotPage;
    private LinearLayout preHotContainer;
    private LinearLayout preHotContent;
    private TextView preHotSuggest;
    RelativeLayout contentLayout;
    /**
     * Holds -1 when no saved city was restored; handleCategories treats -1 as a first visit and
     * picks the first city from the response.
     */
    int cityId = -1;
    int categoryId;
    /**
     * Restored dropdown parent position; it is applied only when it is smaller than the number of
     * cities returned.
     */
    int selectedPosition;

    /**
     * Both adapters are replaced on every bindPromoteTop, and the footer click listeners toggle
     * whichever adapter is current at click time.
     */
    HotListAdapter hotAdapter;
    RiseListAdapter riseAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.datacenter_business_guide);

        // bindViews must run first because initLists and restoreSelection use the views it looks
        // up.
        bindViews();
        initLists();
        restoreSelection();

        startLoader(categoryLoaderCallback);
    }

    // Keeps the three leading children and the last one, dropping the items added in between.
    private void removePreHotItems() {
        // bindSuggest inserts items at index i + 3, so removing index 3 repeatedly strips them in
        // order; with 7 children, three removals leave 4.
        while (preHotContainer.getChildCount() > 4) {
            preHotContainer.removeViewAt(3);
        }
    }

    private void restoreSelection() {
        cityId = GuideUtils.getCityId(this);
        categoryDropdown.setCityId(cityId);
        categoryId = GuideUtils.getCategoryId(this);
        String name = GuideUtils.getCategoryName(this);
        // Without a saved category name, the dropdown shows the generic screen title.
        if (name == null) {
            categoryDropdown.setText(Strings.business_guide_title);
        } else {
            categoryDropdown.setText(name);
        }
        selectedPosition = GuideUtils.getSelectedPosition(this);
    }


    LoaderCallbacks<ApiResponse<List<CityCategory>>> categoryLoaderCallback =
            new LoaderCallbacks<ApiResponse<List<CityCategory>>>() {


                @Override
                public Loader<ApiResponse<List<CityCategory>>> onCreateLoader(int id, Bundle args) {
                    // The whole content area shows a loading state until the city and category
                    // list arrives.
                    loadView.showLoading(contentLayout);
                    return new CityCategoryListLoader(BusinessGuideActivity.this);
                }

                private void handleCategories(Loader<ApiResponse<List<CityCategory>>> loader,
                                              ApiResponse<List<CityCategory>> response) {
                    // Inside this anonymous callback, hashCode() is the callback object's own
                    // hash, so this only releases the loader if startLoader registered it under
                    // that id.
                    getSupportLoaderManager().destroyLoader(hashCode());
                    // A failed response, null data and an empty list all show the same empty state
                    // with the formatted tips text.
                    if (!response.isSuccess() || response.getData() == null || response.getData().isEmpty()) {
                        loadView.showEmpty(contentLayout);
                        loadView.setNoneText(buildTipsText());
                        return;
                    }

                    List<CityCategory> categories = response.getData();
                    if (categories.size() < 1) {
                        loadView.showEmpty(contentLayout);
                        loadView.setNoneText(buildTipsText());
                    } else if (categories.size() == 1 && isSingleTypeCategory(categories.get(0))) {
                        categoryDropdown.setCompoundDrawables(null, null, null, null);
                        categoryDropdown.setClickable(false);
                        CityCategory.Category category = categories.get(0).getCategorys().get(0);
                        categoryDropdown.setText(categories.get(0).getCityName() + " " + category.getCategoryName());
                        categoryDropdown.setCategoryId(category.getCategoryId());
                        categoryDropdown.setCityId(categories.get(0).getCityId());
                        loadView.showContent(contentLayout);
                        loadHot();
                    } else {
                        loadView.showContent(contentLayout);
                        // Guards against a saved position that points past a shorter city list.
                        if (selectedPosition < categories.size()) {
                            categoryDropdown.setSelectParentPosition(selectedPosition);
                        }
                        CategoryAdapter adapter = new CategoryAdapter(instance, categoryDropdown, categories);
                        categoryDropdown.setAdapter(adapter);
                        final Drawable drawable = getResources().getDrawable(Drawables.ic_select_arrow_white);
                        if (drawable != null) {
                            // setCompoundDrawables draws the drawable with its current bounds, so
                            // they are set to its minimum size first or the arrow would not
                            // appear.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        }
                        categoryDropdown.setCompoundDrawables(null, null, drawable, null);
                        categoryDropdown.setClickable(true);

                        CityCategory.Category category = categories.get(0).getCategorys().get(0);
                        // On a first visit the first city is chosen, and its first category is
                        // used unless it is not a type, in which case the second is used; this
                        // needs that city to hold a second category.
                        if (cityId == -1) {
                            categoryDropdown.setCityId(categories.get(0).getCityId());
                            if (!category.isType()) {
                                category = categories.get(0).getCategorys().get(1);
                            }
                            categoryDropdown.setCategoryId(category.getCategoryId());
                            categoryDropdown.confirmSelection();
                        } else {
                            // The city id was already given to the dropdown in restoreSelection,
                            // so only the saved category is applied before loading.
                            categoryDropdown.setCategoryId(categoryId);
                            loadHot();
                        }
                    }
                }

                @Override
                public void onLoadFinished(Loader<ApiResponse<List<CityCategory>>> loader,
                                           ApiResponse<List<CityCategory>> data) {
                    handleCategories(loader, data);
                }

                @Override
                public void onLoaderReset(Loader<ApiResponse<List<CityCategory>>> loader) {
                    loader.stopLoading();
                }
            };

    LoaderCallbacks<ApiResponse<PromoteTop>> promoteLoaderCallback =
            new LoaderCallbacks<ApiResponse<PromoteTop>>() {


                @Override
                public Loader<ApiResponse<PromoteTop>> onCreateLoader(int id, Bundle args) {
                    // The pre-hot page is hidden on every new ranking load, and the loading state
                    // covers only the hot page.
                    preHotPage.setVisibility(View.GONE);
                    loadView.showLoading(hotPage);
                    // City and category ids are read from the dropdown at the moment the loader is
                    // created.
                    return new PromoteTopLoader(BusinessGuideActivity.this, categoryDropdown.getCityId(), categoryDropdown.getCategoryId());
                }

                private void handlePromote(Loader<ApiResponse<PromoteTop>> loader,
                                           ApiResponse<PromoteTop> response) {
                    getSupportLoaderManager().destroyLoader(hashCode());
                    preHotPage.setVisibility(View.GONE);

                    // A success with null data still goes to bindPromoteTop, which shows the
                    // no-data message.
                    if (response.isSuccess()) {
                        loadView.showContent(hotPage);
                        bindPromoteTop(response.getData());
                    } else {
                        loadView.showError();
                    }
                }

                @Override
                public void onLoadFinished(Loader<ApiResponse<PromoteTop>> loader, ApiResponse<PromoteTop> data) {
                    handlePromote(loader, data);
                }

                @Override
                public void onLoaderReset(Loader<ApiResponse<PromoteTop>> loader) {
                    loader.stopLoading();
                }
            };

    /**
     * True only when the city is non-null, has exactly one category, and that category is non-null
     * and a type.
     */
    private boolean isSingleTypeCategory(CityCategory cityCategory) {
        return cityCategory != null && (cityCategory.getCategorys() != null && cityCategory.getCategorys().size() == 1)
                && (cityCategory.getCategorys().get(0) != null && cityCategory.getCategorys().get(0).isType());
    }

    private void initLists() {
        // Inflating with the list as parent but without attaching lets the header take layout
        // params suited to the list.
        View hotHeader = LayoutInflater.from(this).inflate(Layouts.datacenter_competitor_description, hotList, false);
        TextView headerTextView = (TextView) hotHeader.findViewById(Ids.header_tag);
        headerTextView.setText(Strings.bussiness_guide_hot_list_tag);
        hotList.addHeaderView(hotHeader);

        hotFooter = LayoutInflater.from(this).inflate(Layouts.datacenter_bussiness_list_footer, hotList, false);
        final TextView hotFooterText = (TextView) hotFooter.findViewById(Ids.footer_tag);
        hotFooterText.setText(Strings.bussiness_guide_hot_list_footer_tag);
        hotFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hotAdapter.toggle();
                // The footer label doubles as its state: if it shows the expand text it switches
                // to the collapse text, otherwise back again.
                if (hotFooterText.getText().equals(getString(Strings.bussiness_guide_hot_list_footer_tag))) {
                    hotFooterText.setText(Strings.bussiness_guide_hot_list_footer_up);
                } else {
                    hotFooterText.setText(Strings.bussiness_guide_hot_list_footer_tag);
                }
            }
        });
        hotList.addFooterView(hotFooter);

        View riseHeader = LayoutInflater.from(this).inflate(Layouts.datacenter_competitor_description, riseList, false);
        TextView riseHeaderTextView = (TextView) riseHeader.findViewById(Ids.header_tag);
        riseHeaderTextView.setText(Strings.bussiness_guide_rise_list_tag);
        riseList.addHeaderView(riseHeader);

        riseFooter = LayoutInflater.from(this).inflate(Layouts.datacenter_bussiness_list_footer, riseList, false);
        final TextView riseFooterText = (TextView) riseFooter.findViewById(Ids.footer_tag);
        riseFooterText.setText(Strings.bussiness_guide_rise_list_footer_tag);
        riseFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                riseAdapter.toggle();
                // The rise footer reuses the hot list's collapse string as its collapse label.
                if (riseFooterText.getText().equals(getString(Strings.bussiness_guide_rise_list_footer_tag))) {
                    riseFooterText.setText(Strings.bussiness_guide_hot_list_footer_up);
                } else {
                    riseFooterText.setText(Strings.bussiness_guide_rise_list_footer_tag);
                }
            }
        });
        riseList.addFooterView(riseFooter);

        // Each listener receives the activity so it can reach the dropdown, tabs and load methods.
        categoryDropdown.setOnClickListener(new CategoryClickListener(this));

        hotTab.setOnClickListener(new TabClickListener(this));
        preHotTab.setOnClickListener(new TabClickListener(this));
        operateTab.setOnTouchListener(new TabTouchListener(this));
        poiTab.setOnTouchListener(new TabTouchListener(this));
    }

    /**
     * Runs before each ranking load so footers start hidden with their expand labels;
     * bindPromoteTop shows them again only for lists longer than three.
     */
    private void resetFooters() {
        hotFooter.setVisibility(View.GONE);
        riseFooter.setVisibility(View.GONE);
        ((TextView) hotFooter.findViewById(Ids.footer_tag)).setText(Strings.bussiness_guide_hot_list_footer_tag);
        ((TextView) riseFooter.findViewById(Ids.footer_tag)).setText(Strings.bussiness_guide_rise_list_footer_tag);
    }

    private void bindViews() {
        categoryDropdown = (CategoryDropdown) findViewById(Ids.category);
        operateTab = (MarkTextView) findViewById(Ids.tab_operate);
        poiTab = (MarkTextView) findViewById(Ids.tab_poi);
        contentLayout = (RelativeLayout) findViewById(Ids.layout_content);
        tabsLayout = (LinearLayout) findViewById(Ids.tabs);
        hotTab = (TextView) findViewById(Ids.tab_hot);
        preHotTab = (TextView) findViewById(Ids.tab_pre_hot);
        hotPage = findViewById(Ids.hot_page);
        hotList = (ListViewForScrollView) findViewById(Ids.hot_list);
        riseList = (ListViewForScrollView) findViewById(Ids.rise_list);
        preHotPage = findViewById(Ids.pre_hot_page);
        preHotContainer = (LinearLayout) findViewById(Ids.pre_hot_con);
        preHotContent = (LinearLayout) findViewById(Ids.pre_hot_content);
        preHotSuggest = (TextView) findViewById(Ids.pre_hot_suggest);
        loadView = (LoadView) findViewById(Ids.load);
    }

    /**
     * Builds the empty-state tip: blue from the first marker up to the start of the second, 16sp
     * before the third marker and 12sp from it to the end.
     */
    final CharSequence buildTipsText() {

        String tips = getString(Strings.bussiness_guide_tips);
        Spannable spannable = new SpannableString(tips);
        // The tips resource must contain all three marker substrings in order, because setSpan
        // rejects a negative or reversed range.
        spannable.setSpan(
                new ForegroundColorSpan(getResources().getColor(Colors.biz_text_blue)),
                tips.indexOf("在线项目"), tips.indexOf("开放"),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        );
        int end = tips.indexOf("小贴士");
        spannable.setSpan(
                new AbsoluteSizeSpan(ViewUtils.spToPx(Dimens.sp_16)),
                0, end,
                Spannable.SPAN_POINT_MARK
        );
        spannable.setSpan(
                new AbsoluteSizeSpan(ViewUtils.spToPx(Dimens.sp_12)),
                end, tips.length(),
                Spannable.SPAN_POINT_MARK
        );
        return spannable;
    }

    /**
     * Old suggestion rows are cleared before the load, and each call passes a new callback object,
     * so it also gets a new hashCode.
     */
    final void loadPreHot() {
        AnalyticsTracker.track(AnalyticsTracker.BUSSINESS_GUIDE_PREHOT);
        removePreHotItems();
        startLoader(new PreHotLoaderCallback(this));
    }

    public void loadHot() {
        // Each ranking load is tracked, resets both footers, and reuses the same promote callback
        // object.
        AnalyticsTracker.track(AnalyticsTracker.BUSSINESS_GUIDE_HOT);
        resetFooters();
        startLoader(promoteLoaderCallback);
    }

    private void bindPromoteTop(PromoteTop promoteTop) {

        if (promoteTop == null) {
            // The no-data message is formatted with the dropdown's current text, which names the
            // city and category.
            loadView.showNoData();
            loadView.setNoneText(String.format(getString(Strings.bussiness_guide_data_little), categoryDropdown.getText().toString()));
            return;
        }

        // The hot and pre-hot tabs appear only when the item can become hot, and then the hot tab
        // starts selected.
        if (promoteTop.isBecomeHot()) {
            tabsLayout.setVisibility(View.VISIBLE);
            hotTab.setSelected(true);
            preHotTab.setSelected(false);
        } else {
            tabsLayout.setVisibility(View.GONE);
        }

        boolean isHotEmpty = false;
        boolean isRiseEmpty = false;

        List<PromoteTop.Hot> hotTop = promoteTop.getHots();
        if (hotTop != null && hotTop.size() >= 1) {
            hotList.setVisibility(View.VISIBLE);
            // A footer appears only beyond three items; for example, 5 hot items show it and 3 do
            // not.
            if (hotTop.size() > 3) {
                hotFooter.setVisibility(View.VISIBLE);
            }
        } else {
            hotList.setVisibility(View.GONE);
            isHotEmpty = true;
        }
        // The adapter is built even when the list is null or empty, so the list never keeps the
        // previous adapter's rows.
        hotAdapter = new HotListAdapter(this, hotTop);
        hotList.setAdapter(hotAdapter);

        List<PromoteTop.Promote> riseTop = promoteTop.getPromotes();
        if (riseTop != null && riseTop.size() >= 1) {
            riseList.setVisibility(View.VISIBLE);
            if (riseTop.size() > 3) {
                riseFooter.setVisibility(View.VISIBLE);
            }
        } else {
            riseList.setVisibility(View.GONE);
            isRiseEmpty = true;
        }
        riseAdapter = new RiseListAdapter(this, riseTop);
        riseList.setAdapter(riseAdapter);

        // The no-data message replaces the page only when both lists came back null or empty.
        if (isHotEmpty && isRiseEmpty) {
            loadView.showNoData();
            loadView.setNoneText(String.format(getString(Strings.bussiness_guide_data_little), categoryDropdown.getText().toString()));
        }
    }

    /**
     * Assigned in initLists and used by resetFooters and bindPromoteTop.
     */
    private View hotFooter, riseFooter;

    private View createPreHotItem(SolutionSuggest.HotSolution hotSolution) {
        // Inflated without a parent; layout params come from preHotContainer when bindSuggest adds
        // the row.
        View ret = LayoutInflater.from(this).inflate(Layouts.datacenter_business_guide_pre_hot_item, null);
        TextView cate = (TextView) ret.findViewById(Ids.pre_hot_category);
        cate.setText(hotSolution.getSolutionName());
        TextView per = (TextView) ret.findViewById(Ids.pre_hot_percent);
        // The rate is a fraction, so it is scaled to a percent for display: a rate of 0.256 is
        // passed to formatPercent as 25.6, then "%" is added.
        per.setText(StringUtils.formatPercent(hotSolution.getRate() * 100.0) + "%");
        ret.findViewById(Ids.pre_hot_missing_icon).setVisibility(
                hotSolution.isMiss() ? View.VISIBLE : View.GONE);
        ProgressView per_pro = (ProgressView) ret.findViewById(Ids.pre_hot_percent_progress);
        // Multiplying by 100 and dividing by 100 leaves the fraction unchanged, so the progress
        // bar receives 0.256 for that same rate.
        per_pro.setProgress(hotSolution.getRate() * 100.0 / 100.0);
        return ret;
    }

    // Enlarges and colours the text from index 6 on and makes the last four characters bold.
    private CharSequence buildSuggestText(String suggestText) {
        Spannable spannable = new SpannableString(suggestText);
        // Needs a text of at least six characters; for a 20-character text the size and colour
        // cover indices 6 to 20 and the bold covers 16 to 20.
        int begin = 6;
        int end = suggestText.length();
        spannable.setSpan(
                new AbsoluteSizeSpan(ViewUtils.spToPx(Dimens.sp_15)),
                begin, end,
                Spannable.SPAN_POINT_MARK
        );
        spannable.setSpan(new ForegroundColorSpan(
                getResources().getColor(Colors.biz_text_orange)),
                6, end,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        );
        begin = suggestText.length() - 4;
        end = suggestText.length();
        spannable.setSpan(
                new StyleSpan(Typeface.BOLD),
                begin, end,
                Spannable.SPAN_POINT_MARK
        );
        return spannable;
    }

    private void bindSuggest(final SolutionSuggest suggest) {

        // A null suggestion leaves the pre-hot page exactly as it was.
        if (suggest == null) {
            return;
        }
        List<SolutionSuggest.HotSolution> hotSolutions = suggest.getHotSolutions();
        // With no solutions, the pre-hot page is shown with only its empty message, formatted with
        // the current dropdown text.
        if (hotSolutions == null || hotSolutions.size() < 1) {
            loadView.showEmpty(preHotPage);
            preHotPage.setVisibility(View.VISIBLE);
            preHotContent.setVisibility(View.GONE);
            loadView.setNoneText(String.format(getString(Strings.bussiness_guide_pre_hot_little), categoryDropdown.getText().toString()));
        } else {
            preHotContent.setVisibility(View.VISIBLE);
            int count = hotSolutions.size();
            StringBuilder res = new StringBuilder();
            for (int i = 0; i < count; ++i) {
                SolutionSuggest.HotSolution sltn = hotSolutions.get(i);
                if (sltn.isMiss()) {
                    // Each missing solution's name is appended with the '、' separator, so for
                    // missing A and B the builder holds "A、B、".
                    res.append(sltn.getSolutionName()).append('、');
                }
                // Offsetting by three keeps the rows after the container's three leading children,
                // the same layout removePreHotItems relies on.
                preHotContainer.addView(createPreHotItem(sltn), i + 3);
            }

            String noSuggest = getString(Strings.bussiness_guide_pre_hot_no_suggest);
            if (res.toString().length() > 0) {
                // Dropping the last character removes the trailing separator, so "A、B、" becomes
                // "A、B" before it is formatted into the suggestion.
                String fin = String.format(getString(Strings.bussiness_guide_pre_hot_suggest), res.toString().substring(0, res.toString().length() - 1));
                preHotSuggest.setText(buildSuggestText(fin));
                preHotSuggest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap opens the suggestion's own URL through IntentNavigator and records
                        // the tap.
                        IntentNavigator.navigate(instance, Uri.parse(suggest.getSelfUrl()), null);
                        AnalyticsTracker.track(AnalyticsTracker.BUSSINESS_GUIDE_SUGGUEST);
                    }
                });
            } else {
                // When no solution is missing, a plain no-suggestion message is shown without the
                // styled text.
                preHotSuggest.setText(noSuggest);
            }
        }

    }
}
