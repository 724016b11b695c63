/*
 * Three-level category picker whose three lists sit side by side. onCreate sizes nothing yet; it
 * creates one adapter per level, tags each list 0, 1 or 2 and starts the loader. When data
 * arrives, selectDefault fills the first level and clicks the 美食 entry through the normal click
 * path. onItemClick dispatches on the list's tag, which fills the next level or ends in
 * showDianpingDialog. That method either starts registration or shows a dialog built from the
 * list's window data. Column widths are fractions of the screen width read in onCreate.
 */
package com.sankuai.meituan.merchant.bussettle;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.AnalyticsEvent;
import com.sankuai.meituan.merchant.main.RegisterActivity;
import com.sankuai.meituan.merchant.model.Category;
import com.sankuai.meituan.merchant.model.CategoryList;
import com.sankuai.meituan.merchant.mylib.DialogBuilder;
import com.sankuai.meituan.merchant.mylib.LoadView;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import unnamed.TouchableImageTarget;

public class NewCategorySelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Null until the loader callbacks store a successful response. Everything that reads it runs
     * after that.
     */
    CategoryList categoryList;
    /**
     * Set by a first-level click. A second-level click reads its children, so a first-level
     * selection has to happen first.
     */
    private Category firstCategory;
    private CategoryAdapter firstAdapter;
    @InjectView(R.id.layout_content)
    ViewGroup mContent;
    @InjectView(R.id.load)
    LoadView mLoadView;
    @InjectView(R.id.list_first)
    ListView mListFirst;
    @InjectView(R.id.list_second)
    ListView mListSecond;
    @InjectView(R.id.list_third)
    ListView mListThird;
    /**
     * Created in the constructor. Its hash code is the loader id that the callback destroys once a
     * response arrives.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<CategoryList>> loaderCallbacks;
    /**
     * Set by a second-level click that has children to choose from. Third-level clicks read its
     * children.
     */
    private Category secondCategory;
    private CategoryAdapter secondAdapter;
    /**
     * Screen width in pixels, used to divide the columns into thirds.
     */
    private int screenWidth;
    private CategoryAdapter thirdAdapter;

    public NewCategorySelectActivity() {
        this.loaderCallbacks = new NewCategorySelectActivity$1(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_select_new);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.screenWidth = dm.widthPixels;
        // Adapters start with no data. The second argument gives each adapter its level: 0, 1 or
        // 2.
        this.firstAdapter = new CategoryAdapter(this, 0, null);
        this.secondAdapter = new CategoryAdapter(this, 1, null);
        this.thirdAdapter = new CategoryAdapter(this, 2, null);
        this.mListFirst.setAdapter(this.firstAdapter);
        // onItemClick switches on these tags, so each list must carry the tag for its level.
        this.mListFirst.setTag(Integer.valueOf(0));
        this.mListFirst.setOnItemClickListener(this);
        this.mListSecond.setAdapter(this.secondAdapter);
        this.mListSecond.setOnItemClickListener(this);
        this.mListSecond.setTag(Integer.valueOf(1));
        this.mListThird.setAdapter(this.thirdAdapter);
        this.mListThird.setOnItemClickListener(this);
        this.mListThird.setTag(Integer.valueOf(2));
        startLoader(this.loaderCallbacks);
    }

    /**
     * Fills the first list and selects 美食 if it is present. If the list is null or empty, nothing
     * is shown.
     */
    final void selectDefault() {
        if (this.categoryList != null && this.categoryList.getList() != null && this.categoryList.getList().size() > 0) {
            this.firstAdapter.setData(this.categoryList.getList());
            int foodIndex = indexOfFood();
            if (foodIndex != -1) {
                // performItemClick calls onItemClick with mListFirst as the parent, so tag 0
                // routes it to the first-level case at index foodIndex. The row-0 view passed in
                // is never read there.
                this.mListFirst.performItemClick(this.mListFirst.getAdapter().getView(0, null, null), foodIndex, this.mListFirst.getAdapter().getItemId(foodIndex));
            }
        }
    }

    // Position of the "美食" category in the first level, or -1
    private int indexOfFood() {
        // The linear scan returns the first matching name, so a later duplicate is never chosen.
        if (!(this.categoryList == null || this.categoryList.getList() == null || this.categoryList.getList().size() <= 0)) {
            for (int i = 0; i < this.categoryList.getList().size(); i++) {
                if ("美食".equals(this.categoryList.getList().get(i).getName())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * If the category has no children, the category itself becomes the only entry. A click on it
     * then reaches the no-children branch of level 1.
     */
    private void showSecondLevel(Category category) {
        List<Category> child = category.getChildren();
        if (child == null || child.size() == 0) {
            child = new ArrayList();
            child.add(category);
        }
        this.mListThird.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParamsL = this.mListFirst.getLayoutParams();
        ViewGroup.LayoutParams layoutParamsM = this.mListSecond.getLayoutParams();
        layoutParamsL.width = this.screenWidth / 3;
        // Two columns: on a 1080-pixel screen the first gets 360 pixels and the second 720, while
        // the third is hidden.
        layoutParamsM.width = (this.screenWidth * 2) / 3;
        this.mListFirst.setLayoutParams(layoutParamsL);
        this.mListSecond.setLayoutParams(layoutParamsM);
        // The old highlight is cleared before the new data is set, so it cannot carry over to a
        // different child list.
        this.secondAdapter.clearSelection();
        this.secondAdapter.setData(child);
    }

    /**
     * A leaf returns to the two-column layout and goes straight to the dialog. A non-leaf with
     * children shows three equal columns, 360 pixels each on a 1080-pixel screen. A non-leaf with
     * no children changes nothing.
     */
    private void showThirdLevel(Category category) {
        if (category.isLeaf()) {
            this.mListThird.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParamsL = this.mListFirst.getLayoutParams();
            ViewGroup.LayoutParams layoutParamsM = this.mListSecond.getLayoutParams();
            layoutParamsL.width = this.screenWidth / 3;
            layoutParamsM.width = (this.screenWidth * 2) / 3;
            this.mListFirst.setLayoutParams(layoutParamsL);
            this.mListSecond.setLayoutParams(layoutParamsM);
            showDianpingDialog(category);
            return;
        }
        List<Category> child = category.getChildren();
        if (child != null && child.size() > 0) {
            this.mListThird.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParamsL = this.mListFirst.getLayoutParams();
            ViewGroup.LayoutParams layoutParamsM = this.mListSecond.getLayoutParams();
            ViewGroup.LayoutParams layoutParamsS = this.mListThird.getLayoutParams();
            layoutParamsL.width = this.screenWidth / 3;
            layoutParamsM.width = this.screenWidth / 3;
            layoutParamsS.width = this.screenWidth / 3;
            this.mListFirst.setLayoutParams(layoutParamsL);
            this.mListSecond.setLayoutParams(layoutParamsM);
            this.mListThird.setLayoutParams(layoutParamsS);
            this.thirdAdapter.clearSelection();
            this.thirdAdapter.setData(child);
        }
    }

    /**
     * isNotMixd categories open RegisterActivity. Any other category needs a loaded list with a
     * window, or nothing happens.
     */
    private void showDianpingDialog(Category category) {
        if (category.isNotMixd()) {
            AnalyticsEvent.logEvent(AnalyticsEvent.LOGIN_REGISTER);
            startNewActivity(new Intent(this, RegisterActivity.class), false);
        } else if (!(this.categoryList == null || this.categoryList.getWindow() == null)) {
            DialogBuilder dialogBuilder = new DialogBuilder(this.instance);
            View v = LayoutInflater.from(this).inflate(R.layout.category_select_dianping_dialog, null);
            ImageView iconView = (ImageView) v.findViewById(R.id.iv_dianping);
            // With no icon URL, the bundled drawable is used, via setBackgroundDrawable below API
            // 16 because setBackground only exists from 16. With a URL, the image is loaded with
            // that drawable as the placeholder.
            if (TextUtils.isEmpty(this.categoryList.getWindow().getIcon())) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    iconView.setBackgroundDrawable(getResources().getDrawable(R.drawable.dianping));
                } else {
                    iconView.setBackground(getResources().getDrawable(R.drawable.dianping));
                }
            } else {
                TouchableImageTarget.create(this, iconView).loadWithPlaceholder(this.categoryList.getWindow().getIcon(), R.drawable.dianping);
            }
            ((TextView) v.findViewById(R.id.tv_dianping_title)).setText(this.categoryList.getWindow().getMessage());
            // The window message is used both as the title text in the custom view and as the
            // dialog's message.
            dialogBuilder.setView(v).setMessage(this.categoryList.getWindow().getMessage()).setNegativeButton(R.string.btn_cancel, new NewCategorySelectActivity$3(this))
                    .setPositiveButton(R.string.go_dianping, new NewCategorySelectActivity$2(this));
            dialogBuilder.show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        List<Category> sub;
        // The tag set in onCreate tells which level's list was clicked.
        switch (((Integer) adapterView.getTag()).intValue()) {
            case 0:
                this.firstAdapter.setSelectedPosition(i);
                // The first adapter holds this same list, so index i lines up with it.
                List<Category> category = this.categoryList.getList();
                if (category != null && category.size() > 0) {
                    this.firstCategory = category.get(i);
                    showSecondLevel(this.firstCategory);
                    return;
                }
                return;
            case 1:
                this.secondAdapter.setSelectedPosition(i);
                sub = this.firstCategory.getChildren();
                if (sub != null && sub.size() > 0) {
                    // showSecondLevel put these children in the second adapter, so i indexes them
                    // directly.
                    this.secondCategory = sub.get(i);
                    showThirdLevel(this.secondCategory);
                    return;
                } else {
                    // With no children, the second list showed firstCategory as its single entry,
                    // so the click stands for that category.
                    showDianpingDialog(this.firstCategory);
                    return;
                }
            case 2:
                this.thirdAdapter.setSelectedPosition(i);
                sub = this.secondCategory.getChildren();
                if (sub != null && sub.size() > 0) {
                    // Third-level entries are secondCategory's children, set by showThirdLevel, so
                    // i picks the category that was tapped.
                    showDianpingDialog(sub.get(i));
                    return;
                }
                return;
            default:
                return;
        }
    }
}
