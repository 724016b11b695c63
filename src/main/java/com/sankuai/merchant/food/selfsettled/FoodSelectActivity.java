/*
 * Shows a tree of options as up to three side-by-side lists, where tapping an entry fills the next
 * column with its children, and an entry that ends the tree goes to the subclass through
 * onLeafSelected. onCreate wires one adapter per list, shows loading and calls loadData, and the
 * reload button repeats that. The subclass's loadData must end in setItems or showEmpty. Column
 * widths are set again each time a column is filled.
 */
package com.sankuai.merchant.food.selfsettled;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sankuai.merchant.food.R;
import com.sankuai.merchant.food.selfsettled.adapter.OptionAdapter;
import com.sankuai.merchant.platform.fast.widget.FoodSelectBlock;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.widget.LoadView;

import java.util.List;

/**
 * 选择类目/cateory Activity,分3级联动
 */
 public abstract class FoodSelectActivity<T extends FoodSelectBlock.TreeNode> extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView firstList;
    private ListView secondList;
    private ListView thirdList;
    /**
     * Full display width in pixels, read once in onCreate. Column widths are integer fractions of
     * it: 1000 gives 333 and 666 for two columns, or 333 each for three.
     */
    private int screenWidth;
    private LinearLayout contentLayout;
    private LoadView loadView;
    private OptionAdapter<T> firstAdapter;
    private OptionAdapter<T> secondAdapter;
    private OptionAdapter<T> thirdAdapter;
    private List<T> items;

    /**
     * The second list shows this node's children, so taps in the second list are indexed into
     * them. Likewise, taps in the third list index into the children of selectedSecond.
     */
    private T selectedFirst; // 选中一级
    private T selectedSecond; // 选中二级
    private TextView titleView;// 标题


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selfsettled_select_activity);
        bindViews();
        applyTitle(titleView);
        // initdata
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        // The second argument is the adapter's level, 0 to 2. Each adapter holds no data until
        // setItems or a selection fills it.
        firstAdapter = new OptionAdapter<T>(this, 0, null);
        secondAdapter = new OptionAdapter<T>(this, 1, null);
        thirdAdapter = new OptionAdapter<T>(this, 2, null);

        firstList.setAdapter(firstAdapter);
        // onItemClick switches on these tags 0, 1 and 2 to tell the lists apart, so each tag must
        // keep matching its list's level.
        firstList.setTag(0);
        firstList.setOnItemClickListener(this);
        secondList.setAdapter(secondAdapter);
        secondList.setOnItemClickListener(this);
        secondList.setTag(1);
        thirdList.setAdapter(thirdAdapter);
        thirdList.setOnItemClickListener(this);
        thirdList.setTag(2);
        // loadview init
        loadView.showLoading(contentLayout);
        loadData();
    }

    private void bindViews() {
        contentLayout = (LinearLayout) findViewById(R.id.layout_content);
        firstList = (ListView) findViewById(R.id.list_first);
        secondList = (ListView) findViewById(R.id.list_second);
        thirdList = (ListView) findViewById(R.id.list_third);
        loadView = (LoadView) findViewById(R.id.load);
        titleView=(TextView)findViewById(R.id.title);
        // A retry from the error view shows loading again and asks the subclass to fetch anew.
        loadView.setOnReloadListener(new LoadView.OnReloadListener() {
            @Override
            public void reload() {
                loadView.showLoading(contentLayout);
                loadData();
            }
        });
    }

    /**
     * A null or empty list shows the error view and fills nothing. Otherwise the content is shown
     * and the first column is filled.
     */
    public void setItems(List<T> items) {
        this.items = items;
        if(items == null || items.size() == 0) {
            loadView.showError();
        } else {
            loadView.showContent(contentLayout);
        }
        populateFirstList();
    }

    public void showEmpty() {
        loadView.showError();
    }

    private void populateFirstList() {
        if (items != null && items.size() > 0) {
            firstAdapter.setData(items);
            // getDefaultPosition is always 0, so the first entry is pre-selected by a simulated
            // tap. This happens only when that entry has children, so a childless first entry does
            // not end the page at once.
            int position = getDefaultPosition();
            // 触发一级的选中
            if (position != -1 && items.get(position).getChildren() != null && items.get(position).getChildren().size() != 0)
                firstList.performItemClick(firstList.getAdapter().getView(0, null, null), position, firstList.getAdapter().getItemId(position));
        }

    }

    private int getDefaultPosition() {
        return 0;
    }

    /**
     * With children, the page drops to two columns (one third and two thirds), clears the old
     * second-level highlight and shows the children. A childless first-level node is itself the
     * choice, so the second list is emptied and the node goes straight to onLeafSelected.
     */
    private void onFirstSelected(T root) {
        List secondChildren = root.getChildren();

        if (secondChildren != null && secondChildren.size() != 0) {
            thirdList.setVisibility(View.GONE);
            ViewGroup.LayoutParams firstParams = firstList.getLayoutParams();
            ViewGroup.LayoutParams secondParams = secondList.getLayoutParams();
            firstParams.width = screenWidth / 3;
            secondParams.width = screenWidth * 2 / 3;
            firstList.setLayoutParams(firstParams);
            secondList.setLayoutParams(secondParams);
            secondAdapter.resetSelection();
            secondAdapter.setData(secondChildren);
        } else {
            secondAdapter.clear();
            onLeafSelected(root);
        }
    }

    private void onSecondSelected(T second) {
        // A leaf ends the choice in two columns. A non-leaf with children switches to three equal
        // columns and fills the third list. A non-leaf with null or empty children changes
        // nothing.
        if (second.isLeaf()) {
            // 隐藏三级
            thirdList.setVisibility(View.GONE);
            ViewGroup.LayoutParams firstParams = firstList.getLayoutParams();
            ViewGroup.LayoutParams secondParams = secondList.getLayoutParams();
            firstParams.width = screenWidth / 3;
            secondParams.width = screenWidth * 2 / 3;
            firstList.setLayoutParams(firstParams);
            secondList.setLayoutParams(secondParams);
            onLeafSelected(second);
        } else {
            List thirdChildren = second.getChildren();
            if (thirdChildren != null && thirdChildren.size() > 0) {
                thirdList.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams firstParams = firstList.getLayoutParams();
                ViewGroup.LayoutParams secondParams = secondList.getLayoutParams();
                ViewGroup.LayoutParams thirdParams = thirdList.getLayoutParams();
                firstParams.width = screenWidth / 3;
                secondParams.width = screenWidth / 3;
                thirdParams.width = screenWidth / 3;
                firstList.setLayoutParams(firstParams);
                secondList.setLayoutParams(secondParams);
                thirdList.setLayoutParams(thirdParams);
                thirdAdapter.resetSelection();
                thirdAdapter.setData(thirdChildren);
            }
        }
    }

    /**
     * These getters read the adapters' highlighted items, not the selectedFirst and selectedSecond
     * fields.
     */
    public T getSelectedFirst() {
        return firstAdapter.getSelectedItem();
    }

    public T getSelectedSecond() {
        return secondAdapter.getSelectedItem();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The highlight is updated before the level handler runs, so getSelectedFirst and
        // getSelectedSecond already reflect this tap when onLeafSelected is reached.
        int listType = (Integer) parent.getTag();
        switch (listType) {
            case 0:
                firstAdapter.setSelectedPosition(position);
                List<T> items = this.items;
                if (items != null && items.size() > 0) {
                    selectedFirst = items.get(position);
                    onFirstSelected(selectedFirst);
                }
                break;
            case 1:
                secondAdapter.setSelectedPosition(position);
                // The second list was filled from selectedFirst's children, so the tapped position
                // indexes that same list.
                List thirdChildren = selectedFirst.getChildren();
                if (thirdChildren != null && thirdChildren.size() > 0) {
                    selectedSecond = (T) thirdChildren.get(position);
                    onSecondSelected(selectedSecond);
                } else {
                    onLeafSelected(selectedSecond);
                }
                break;
            case 2:
                thirdAdapter.setSelectedPosition(position);
                List leafChildren = selectedSecond.getChildren();
                if (leafChildren != null && leafChildren.size() > 0) {
                    T tags = (T) leafChildren.get(position);
                    onLeafSelected(tags);
                }
                break;
        }
    }

     /**
      * 每种栏目分类有具体的实现（如果城市选择，品类选择等）
      */
    protected abstract void onLeafSelected(T node);
     public abstract void loadData();
     public abstract void applyTitle(TextView titleView);
}
