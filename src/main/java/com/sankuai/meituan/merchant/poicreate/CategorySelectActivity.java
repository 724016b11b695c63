/*
 * Shows a three-level category picker: it loads the category tree once, puts the top level into
 * the first list, and fills the second and third lists from picks. onCreate gives each list its
 * own adapter and starts a loader whose ID is this activity's hashCode. onCreateLoader shows the
 * loading state, and onLoadFinished hands the result to handleCategoryLoad, which destroys the
 * loader under that same ID and then shows either content or an error. onCategoryPicked takes a
 * picked category and its level and replaces the lists below that level.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.InjectView;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.Category;
import com.sankuai.meituan.merchant.model.JSONResult;
import com.sankuai.meituan.merchant.mylib.LoadView;

import unnamed.CategoryLoader;

public class CategorySelectActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<JSONResult<Category>> {

    @InjectView(R.id.layout_content)
    ViewGroup mContent;
    @InjectView(R.id.list_first)
    ListView mListFirst;

    @InjectView(R.id.list_second)
    ListView mListSecond;

    @InjectView(R.id.list_third)
    ListView mListThird;

    @InjectView(R.id.load)
    LoadView mLoad;

    CategoryAdapter firstAdapter;

    CategoryAdapter secondAdapter;

    CategoryAdapter thirdAdapter;

    Handler handler;

    @Override
    public void onLoadFinished(Loader<JSONResult<Category>> loader, JSONResult<Category> data) {
        handleCategoryLoad(loader, data);
    }

   @Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);

       setContentView(R.layout.poicreate_category_select);

       // Each adapter gets its own row layout and a number 1, 2 or 3 in list order, matching the
       // type values onCategoryPicked handles.
       firstAdapter = new CategoryAdapter(this, R.layout.category_select_first_list_row, 1, null);
       secondAdapter = new CategoryAdapter(this, R.layout.category_select_second_list_row, 2, null);
       thirdAdapter = new CategoryAdapter(this, R.layout.category_select_third_list_row, 3, null);
       mListFirst.setAdapter(firstAdapter);
       mListSecond.setAdapter(secondAdapter);
       mListThird.setAdapter(thirdAdapter);
       handler = new Handler();
       // The loader ID must match the one handleCategoryLoad destroys; both use hashCode().
       startLoader(hashCode(), this);

    }

    @Override
    public Loader<JSONResult<Category>> onCreateLoader(int id,
            Bundle args) {
        // The loading view covers mContent until handleCategoryLoad switches to content or error.
        mLoad.showLoading(mContent);
        return new CategoryLoader(this);
    }

    public void handleCategoryLoad(Loader<JSONResult<Category>> loader,
            JSONResult<Category> response) {
        // Destroying the loader first means each result is handled once; LoaderManager also calls
        // onLoaderReset here once data has been delivered.
        this.getSupportLoaderManager().destroyLoader(hashCode());
        // A null response, a failed flag or a null list all show the error view; an empty list
        // still counts as success and leaves the first list empty.
        if (response != null && response.isSuccess() && response.getList() != null) {
            mLoad.showContent(mContent);
            this.firstAdapter.setItems(response.getList());

        } else {
            mLoad.showError();
        }
    }

    @Override
    public void onLoaderReset(Loader<JSONResult<Category>> loader) {
        loader.stopLoading();
    }

    /**
     * type = 1, 代表第一级的已选类目
     * type = 2，代表第二级的已选类目
     * @param category
     * @param type
     */
    public void onCategoryPicked(Category category, int type) {

        // A new first-level pick clears the second list's selection and empties the third list
        // before loading the children, so nothing from the earlier pick stays visible. Any type
        // other than 1 or 2 changes nothing.
        if(1 == type){
            secondAdapter.clearSelection();

            thirdAdapter.clear();

            secondAdapter.setItems(category.getChildren());
        }else if(2 == type){

            // A second-level pick only replaces the third list; the first and second keep their
            // items and selection.
            thirdAdapter.setItems(category.getChildren());
        }
    }

}
