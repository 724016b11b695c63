/*
 * Category picker that loads a CategoryList, shows its top level in the first column, and lets the
 * user drill down through up to three columns whose widths are split from the screen width. On
 * load it auto-selects the first top-level entry whose name equals a fixed string, which fills the
 * second column. Row clicks arrive in onItemClick, which reads each list's tag (0, 1, 2) to know
 * the level and keeps the chosen first and second categories in fields that deeper clicks rely on.
 * A final choice either shows a dialog built from the list's window data or opens
 * RegisterActivity, and is then tracked for analytics.
 */
package com.sankuai.merchant.platform.base.bussettle;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sankuai.merchant.platform.R;
import com.sankuai.merchant.platform.base.analyse.AnalyseEvent;
import com.sankuai.merchant.platform.base.analyse.Analytics;
import com.sankuai.merchant.platform.base.component.imageloader.ImageLoader;
import com.sankuai.merchant.platform.base.component.jump.JumpRouter;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.widget.AlertDialogBuilder;
import com.sankuai.merchant.platform.base.component.ui.widget.LoadView;
import com.sankuai.merchant.platform.base.net.base.ApiResponse;
import com.sankuai.merchant.platform.base.net.loader.CategoryListLoader;
import com.sankuai.meituan.merchant.model.Category;
import com.sankuai.meituan.merchant.model.CategoryList;
import com.sankuai.merchant.platform.base.passport.RegisterActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewCategorySelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView firstList, secondList, thirdList;
    private LinearLayout contentLayout;
    private LoadView loadView;
    private CategoryListAdapter firstAdapter, secondAdapter, thirdAdapter;
    /**
     * Set only by a successful load; the level 0 click handling and the dialog both read it.
     */
    private CategoryList categoryList;
    /**
     * Display width in pixels, read once in onCreate; columns get a third or two thirds of it,
     * e.g. 1080 gives 360 and 720.
     */
    private int screenWidth;
    /**
     * The current first- and second-level choices. A level 1 click reads selectedFirst and a level
     * 2 click reads selectedSecond, so each must have been set by the shallower click first.
     */
    private Category selectedFirst, selectedSecond;

    LoaderManager.LoaderCallbacks<ApiResponse<CategoryList>> categoryLoaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<CategoryList>>() {

        @Override
        public void onLoadFinished(Loader<ApiResponse<CategoryList>> loader, ApiResponse<CategoryList> data) {
            handleResult(loader, data);
        }

        @Override
        public Loader<ApiResponse<CategoryList>> onCreateLoader(int arg0, Bundle arg1) {
            // Shows the loading state over the content while the request runs.
            loadView.showLoading(contentLayout);
            return new CategoryListLoader(instance);
        }

        public void handleResult(Loader<ApiResponse<CategoryList>> loader, ApiResponse<CategoryList> data) {
            // Destroyed under the callbacks' hashCode, so a later startLoader builds a fresh
            // loader instead of reusing this finished one.
            getSupportLoaderManager().destroyLoader(categoryLoaderCallbacks.hashCode());
            if (data.isSuccess()) {
                loadView.showContent(contentLayout);
                categoryList = data.getData();
                loadFirstList();
            } else {
                loadView.showError();
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<CategoryList>> loader) {
            loader.stopLoading();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_category_select_new);
        initViews();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // The second argument is the level, matching the tag set on each list below so onItemClick
        // can tell which column was tapped.
        firstAdapter = new CategoryListAdapter(this, 0, null);
        secondAdapter = new CategoryListAdapter(this, 1, null);
        thirdAdapter = new CategoryListAdapter(this, 2, null);
        firstList.setAdapter(firstAdapter);
        firstList.setTag(0);
        firstList.setOnItemClickListener(this);
        secondList.setAdapter(secondAdapter);
        secondList.setOnItemClickListener(this);
        secondList.setTag(1);
        thirdList.setAdapter(thirdAdapter);
        thirdList.setOnItemClickListener(this);
        thirdList.setTag(2);
        startLoader(categoryLoaderCallbacks);
    }

    private void initViews() {
        contentLayout = (LinearLayout) findViewById(R.id.layout_content);
        firstList = (ListView) findViewById(R.id.list_first);
        secondList = (ListView) findViewById(R.id.list_second);
        thirdList = (ListView) findViewById(R.id.list_third);
        loadView = (LoadView) findViewById(R.id.load);
    }

    @Override
    public String getPageTrack() {
        // Same page name that the click tracking passes to Analytics.track.
        return "selfinpage";
    }

    private void loadFirstList() {
        // A missing or empty list leaves every column blank and skips the auto-selection.
        if (categoryList == null || categoryList.getList() == null || categoryList.getList().size() <= 0) return;
        firstAdapter.setData(categoryList.getList());

        int foodIndex = findFoodCategoryIndex();
        if (foodIndex != -1) {
            // Simulates a tap so the normal level 0 path in onItemClick selects the entry and
            // fills the second column. onItemClick uses only the position, so the row 0 view
            // passed here does not affect the result. Example: if the matching entry is at index
            // 2, selectedFirst becomes list.get(2).
            firstList.performItemClick(firstList.getAdapter().getView(0, null, null), foodIndex, firstList.getAdapter().getItemId(foodIndex));
        }
    }

    /**
     * Returns the index of the first top-level category whose name equals the fixed string, or -1
     * when there is no list or no match.
     */
    private int findFoodCategoryIndex() {
        if (categoryList == null || categoryList.getList() == null || categoryList.getList().size() <= 0) return -1;
        for (int i = 0; i < categoryList.getList().size(); i++) {
            if ("美食".equals(categoryList.getList().get(i).getName())) return i;
        }
        return -1;
    }

    private void showSecondLevel(Category category) {
        List<Category> list = category.getChildren();
        // A category without children is shown as its own single row. A level 1 click then finds
        // the empty children and handles this first-level category as final.
        if (list == null || list.size() == 0) {
            list = new ArrayList<Category>();
            list.add(category);
        }

        // Hides any third column left from an earlier choice and splits the width one third to two
        // thirds.
        thirdList.setVisibility(View.GONE);
        ViewGroup.LayoutParams firstParams = firstList.getLayoutParams();
        ViewGroup.LayoutParams secondParams = secondList.getLayoutParams();
        firstParams.width = screenWidth / 3;
        secondParams.width = screenWidth * 2 / 3;
        firstList.setLayoutParams(firstParams);
        secondList.setLayoutParams(secondParams);

        secondAdapter.clear();
        secondAdapter.setData(list);
    }

    private void showThirdLevel(Category category) {
        ViewGroup.LayoutParams firstParams;
        ViewGroup.LayoutParams secondParams;
        // A leaf ends the drill-down: the layout returns to two columns and the choice is handled
        // as final.
        if (category.isLeaf()) {
            thirdList.setVisibility(View.GONE);
            firstParams = firstList.getLayoutParams();
            secondParams = secondList.getLayoutParams();
            firstParams.width = screenWidth / 3;
            secondParams.width = screenWidth * 2 / 3;
            firstList.setLayoutParams(firstParams);
            secondList.setLayoutParams(secondParams);
            handleCategoryClick(category, false);
        } else {
            List<Category> list = category.getChildren();
            // A non-leaf with no children changes nothing, so the previous columns stay on screen.
            if (list != null && list.size() > 0) {
                thirdList.setVisibility(View.VISIBLE);

                ViewGroup.LayoutParams thirdParams;
                firstParams = firstList.getLayoutParams();
                secondParams = secondList.getLayoutParams();
                thirdParams = thirdList.getLayoutParams();
                // Three equal columns, e.g. 360 pixels each on a 1080-pixel screen.
                firstParams.width = screenWidth / 3;
                secondParams.width = screenWidth / 3;
                thirdParams.width = screenWidth / 3;
                firstList.setLayoutParams(firstParams);
                secondList.setLayoutParams(secondParams);
                thirdList.setLayoutParams(thirdParams);

                thirdAdapter.clear();
                thirdAdapter.setData(list);
            }
        }
    }

    private void handleCategoryClick(Category category, boolean isThirdCateogoryClick) {
        // When isNotMixd is false, the choice leads to a dialog, which is built only if the loaded
        // list carries window data; without it nothing is shown, but the click is still tracked
        // below. When isNotMixd is true, the user goes to RegisterActivity.
        if (!category.isNotMixd()) {
            if (categoryList != null && categoryList.getWindow() != null) {
                AlertDialogBuilder.DialogBuilder builder = new AlertDialogBuilder.DialogBuilder(instance);
                View mView = LayoutInflater.from(this).inflate(R.layout.biz_category_select_dianping_dialog, null);
                ImageView iv = (ImageView) mView.findViewById(R.id.iv_dianping);
                // An icon URL is loaded with the bundled image as placeholder; without one, the
                // bundled image is set directly as the background.
                if (!TextUtils.isEmpty(categoryList.getWindow().getIcon())) {
                    ImageLoader.load(this, iv).display(categoryList.getWindow().getIcon(), R.mipmap.biz_dianping);
                } else {
                    // setBackground exists only from API 16, so older devices use
                    // setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                        iv.setBackgroundDrawable(getResources().getDrawable(R.mipmap.biz_dianping));
                    else iv.setBackground(getResources().getDrawable(R.mipmap.biz_dianping));
                }

                TextView titleTv = (TextView) mView.findViewById(R.id.tv_dianping_title);
                // The window message appears both in the custom title view and as the dialog
                // message.
                titleTv.setText(categoryList.getWindow().getMessage());

                builder.setView(mView)
                        .setMessage(categoryList.getWindow().getMessage())
                        .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (dialog != null)
                                    dialog.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.biz_go_dianping, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the window's redirect URL and reports the skip event
                                // before closing the dialog.
                                JumpRouter.open(NewCategorySelectActivity.this, categoryList.getWindow().getRedirectUrl());
                                AnalyseEvent.report(AnalyseEvent.COOPERATION_SKIP);
                                if (dialog != null)
                                    dialog.dismiss();
                            }
                        });
                builder.show();
            }
        } else {
            AnalyseEvent.report(AnalyseEvent.LOGIN_REGISTER);
            startNewActivity(new Intent(this, RegisterActivity.class), false);
        }
        // Runs after both branches, including when no dialog could be shown.
        trackCategoryClick(category, isThirdCateogoryClick);
    }

    private void trackCategoryClick(Category category, boolean isThirdCateogoryClick) {
        // The class value is id_parentId, prefixed with null_ for third-level clicks. For example,
        // id 12 with parent 3 gives 12_3, or null_12_3 from the third column.
        Map<String, Object> map = new ArrayMap<String, Object>();
        if (isThirdCateogoryClick)
            map.put("class", "null_" + category.getId() + "_" + category.getParenId());
        else map.put("class", category.getId() + "_" + category.getParenId());
        // The event name follows the same isNotMixd test as handleCategoryClick: clickDPclass when
        // false, clickMTclass when true.
        if (!category.isNotMixd()) {
            Analytics.track(com.meituan.android.common.statistics.b.a(), null, "selfinpage", null, "clickDPclass", map);
        } else {
            Analytics.track(com.meituan.android.common.statistics.b.a(), null, "selfinpage", null, "clickMTclass", map);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<Category> list;
        // The tag set in onCreate identifies the column; it is stored as an Integer and unboxed
        // before the switch.
        switch ((int) (Integer) parent.getTag()) {
            case 0:
                firstAdapter.setSelectedPosition(position);

                // categoryList must already be loaded; the automatic click in loadFirstList runs
                // only after that.
                list = categoryList.getList();
                if (list == null || list.size() <= 0) return;
                selectedFirst = list.get(position);
                showSecondLevel(selectedFirst);
                break;
            case 1:
                secondAdapter.setSelectedPosition(position);

                // When the first-level category had no children, the second column holds that
                // category itself, so a row tap handles it as final instead of indexing into
                // children.
                list = selectedFirst.getChildren();
                if (list == null || list.size() <= 0) {
                    handleCategoryClick(selectedFirst, false);
                    return;
                }
                selectedSecond = list.get(position);
                showThirdLevel(selectedSecond);
                break;
            case 2:
                thirdAdapter.setSelectedPosition(position);

                // Reached after a second-level click has set selectedSecond and filled the third
                // column from its children; a third-level choice is handled as final.
                list = selectedSecond.getChildren();
                if (list == null || list.size() <= 0) return;
                Category category = list.get(position);
                handleCategoryClick(category, true);
                break;
        }
    }
}
