/*
 * Lets the user pick a category from the category tree fetched from the server, and returns the
 * chosen leaf as the activity result.
 */
package com.sankuai.merchant.food.selfsettled;

import android.content.Intent;
import android.widget.TextView;

import com.sankuai.merchant.food.R;
import com.sankuai.merchant.food.selfsettled.api.ApiClient;
import com.sankuai.merchant.coremodule.net.NetCallback;
import com.sankuai.merchant.coremodule.net.NetRequest;
import com.sankuai.merchant.selfsettled.data.Category;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

/**
 * 品类选择页面
 */
public class SelectCategoryActivity extends FoodSelectActivity<Category> {

    /**
     * A successful fetch fills the lists through setItems. An error shows the error view, whose
     * reload restarts this request.
     */
    private NetRequest<List<Category>> categoryRequest = new NetRequest<List<Category>>(new NetCallback<List<Category>>() {
        @Override
        public void onSuccess(List<Category> data) {
            setItems(data);
        }

        @Override
        public void onError(ApiResponse.Error error) {
            showEmpty();
        }
    });

    public void loadData() {
        // The request's hash code serves as its id.
        categoryRequest.start(this, categoryRequest.hashCode(), ApiClient.getService().getCategoryList());
    }

    @Override
    public void applyTitle(TextView titleView) {
        titleView.setText(getResources().getString(R.string.selfsettled_selectcategory_title));
    }

    @Override
    protected void onLeafSelected(Category category) {
        int categoryId = category.getId();
        String categoryName = category.getName();
        // Only the leaf's id and name are returned, under categoryId and categoryName. The upper
        // levels are not included.
        Intent intent = new Intent();
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("categoryName", categoryName);
        setResult(RESULT_OK, intent);
        finish();
    }
}
