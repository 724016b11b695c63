/*
 * Three-column category picker that fetches the category tree once with a loader and fills the
 * first column on success. Deeper columns are filled as showChildren is called with the chosen
 * category and its level. While loading, the empty layout is set to show type 2, and on failure to
 * type 3. A tap on it restarts the same loader callbacks, and because the loader is destroyed as
 * soon as a result arrives, each start issues a new request.
 */
package com.sankuai.merchant.platform.base.bussettle;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;

import com.sankuai.merchant.platform.R;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.EmptyLayout;
import com.sankuai.merchant.platform.base.net.base.ApiResponse;
import com.sankuai.merchant.platform.base.net.loader.CategoryLoader;
import com.sankuai.meituan.merchant.model.Category;

import java.util.List;

public class CategorySelectActivity extends BaseActivity implements View.OnClickListener {
    ListView firstList, secondList, thirdList;
    Handler handler;
    CategoryAdapter firstAdapter, secondAdapter, thirdAdapter;
    private EmptyLayout emptyLayout;
    LoaderManager.LoaderCallbacks<ApiResponse<List<Category>>> categoryLoaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<List<Category>>>() {

        @Override
         public void onLoadFinished(Loader<ApiResponse<List<Category>>> loader, ApiResponse<List<Category>> data) {
            handleResult(loader, data);
        }

        @Override
         public Loader<ApiResponse<List<Category>>> onCreateLoader(int arg0, Bundle arg1) {
            emptyLayout.setShowType(2);
            return new CategoryLoader(instance);
        }

        public void handleResult(Loader<ApiResponse<List<Category>>> loader, ApiResponse<List<Category>> data) {
            // The id here is the callbacks' hashCode, so it must match the id startLoader uses.
            // Destroying the finished loader lets a later start from a retry tap build a new one
            // instead of reusing this result.
            getSupportLoaderManager().destroyLoader(categoryLoaderCallbacks.hashCode());
            if (data.isSuccess()) {
                emptyLayout.hide();
                // Only the first column is filled from the response; the second and third stay
                // empty until showChildren is called.
                firstAdapter.setData(data.getData());
            } else {
                emptyLayout.setShowType(3);
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<List<Category>>> loader) {
            loader.stopLoading();
        }
    };

    @Override
     public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_poicreate_category_select);
        initViews();

        // The third argument gives each adapter its level, 1 to 3, and the data starts null until
        // the load finishes.
        firstAdapter = new CategoryAdapter(this, R.layout.biz_category_select_first_list_row, 1, null);
        secondAdapter = new CategoryAdapter(this, R.layout.biz_category_select_second_list_row, 2, null);
        thirdAdapter = new CategoryAdapter(this, R.layout.biz_category_select_third_list_row, 3, null);
        firstList.setAdapter(firstAdapter);
        secondList.setAdapter(secondAdapter);
        thirdList.setAdapter(thirdAdapter);
        handler = new Handler();

        startLoader(categoryLoaderCallbacks);
    }

    private void initViews() {
        firstList = (ListView) findViewById(R.id.list_first);
        secondList = (ListView) findViewById(R.id.list_second);
        thirdList = (ListView) findViewById(R.id.list_third);
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        emptyLayout.setOnLayoutClickListener(this);
    }

    /**
     * Step 1 means a first-level row was chosen: the second column is reset and refilled with its
     * children, and the third is cleared so no stale grandchildren remain. Step 2 fills the third
     * column from a second-level choice. Any other step is ignored.
     */
    public void showChildren(Category category, int step) {
        if (1 == step) {
            secondAdapter.reset();
            thirdAdapter.clear();
            secondAdapter.setData(category.getChildren());
        } else if (2 == step) {
            thirdAdapter.setData(category.getChildren());
        }

    }

    @Override
     public void onClick(View v) {
        // Only the empty layout's own click retries the load; it is reachable after a failure has
        // set it to show type 3.
        if (v.getId() == R.id.emptyLayout)
            startLoader(categoryLoaderCallbacks);
    }
}
