/*
 * Shows the category list loaded from the network and returns the picked category to the caller.
 * The request callback hands the list to the inherited selection UI, and a network error is handed
 * to its failure handler. Picking an item puts the category's id and name into a result intent,
 * sets it as an OK result and closes the screen.
 */
package com.sankuai.merchant.business.selfsettled;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.sankuai.merchant.R;
import com.sankuai.merchant.business.main.MainDataProvider;
import com.sankuai.merchant.business.selfsettled.data.Category;
import com.sankuai.merchant.business.ui.FoodSelectBlock;
import com.sankuai.merchant.coremodule.net.ApiCallback;
import com.sankuai.merchant.coremodule.net.NetRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;

import java.util.List;

public class SelectCategoryActivity extends FoodSelectActivity {
    /**
     * Extra keys the caller reads from the result intent: CATEGORY_ID holds an int id and
     * CATEGORY_NAME holds the name string.
     */
    public static final String CATEGORY_ID = "categoryId";
    public static final String CATEGORY_NAME = "categoryName";
    /**
     * One request object is reused for every load, so the callbacks below serve each call of
     * doNetWork.
     */
    private NetRequest<List<Category>> mCategoryRequest = new NetRequest<>(new ApiCallback<List<Category>>() {
        @Override
        public void onSuccess(final List<Category> data) {
            SelectCategoryActivity.this.setSelectData(data);
        }

        @Override
        public void onError(final ApiResponse.Error error) {
            SelectCategoryActivity.this.fail();
        }
    });

    @Override
    public void doNetWork() {
        // The request's own hash code is passed as its key, so each activity instance gets its own
        // key.
        mCategoryRequest.start(this, mCategoryRequest.hashCode(), MainDataProvider.getInstance().getCategoryList());
    }

    @Override
    public void setTitleContent(TextView tv) {
        tv.setText(getResources().getString(R.string.selfsettled_selectcategory_title));
    }

    @Override
    protected FoodSelectBlock.SelectCallback getSelectCallback() {
        return new FoodSelectBlock.SelectCallback<Category>() {

            @Override
            public void onSelected(Category category) {
                // Only the id and name are passed back; the rest of the Category object stays
                // here.
                int categoryId = category.getId();
                String categoryName = category.getName();
                Intent intent = new Intent();
                intent.putExtra(CATEGORY_ID, categoryId);
                intent.putExtra(CATEGORY_NAME, categoryName);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        };
    }
}
