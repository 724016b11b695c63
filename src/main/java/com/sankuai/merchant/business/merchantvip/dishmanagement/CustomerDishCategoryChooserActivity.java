/*
 * Lets the user pick one dish category from a list and hands the choice back to the calling
 * screen. onCreate sets the layout, wires the customer-service view and calls initData. initData
 * fetches the full category list in one request and passes it to setupRecyclerList, or shows a
 * toast on failure. CategoryAdapter, created empty by getAdapter, draws each category's name, a
 * refresh repeats the same fetch, and load-more is turned off. Tapping a row puts the category's
 * name and id in the result Intent under KEY_CATEGORY_NAME and KEY_CATEGORY_ID, sets RESULT_OK and
 * closes the screen.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.main.ApiServiceProvider;
import com.sankuai.merchant.business.merchantvip.dishmanagement.data.CustomerDishCategory;
import com.sankuai.merchant.coremodule.net.NetRequest.ErrorListener;
import com.sankuai.merchant.coremodule.net.NetRequest.RequestBuilder;
import com.sankuai.merchant.coremodule.net.NetRequest.SuccessListener;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils;
import com.sankuai.merchant.coremodule.ui.adapter.BaseRecyclerAdapter;
import com.sankuai.merchant.coremodule.ui.customer.CustomServiceView;
import com.sankuai.merchant.platform.base.component.ui.BaseListActivity;
import com.sankuai.merchant.platform.base.component.ui.BaseViewHolder;

import java.util.List;

/**
 * 菜品分类选择
 */
public class CustomerDishCategoryChooserActivity extends BaseListActivity<CustomerDishCategory> {
    /**
     * Hook checked by PatchProxy at the top of each method below: when a patch is installed for
     * that method, the call is dispatched to it and the body that follows is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Result extra keys; a caller reading the returned Intent must use these same constants, the
     * id under KEY_CATEGORY_ID and the name under KEY_CATEGORY_NAME.
     */
    public static final String KEY_CATEGORY_ID = "category_id";
    public static final String KEY_CATEGORY_NAME = "category_name";
    private CustomServiceView mServiceView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19128, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19128, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, otherwise the lookup finds no view,
        // mServiceView is null and setServiceUrl would throw.
        setContentView(R.layout.activity_customer_category_chooser);
        mServiceView = (CustomServiceView) findViewById(com.sankuai.merchant.R.id.custom_service);
        mServiceView.setServiceUrl("https://service.example/csCenter/index/shop-app/merchant");
        // Loading starts right away, once the views exist; there is no paging, so this single call
        // supplies every row.
        initData();
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19129, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19129, new Class[0], Void.TYPE);
            return;
        }
        // Asks the API for all categories at once; on success the whole list goes to
        // setupRecyclerList, while on failure only a toast is shown and the rows are left
        // untouched.
        new RequestBuilder<List<CustomerDishCategory>>(this)
                .request(ApiServiceProvider.getApiService().getCustomerDishCategoryList())
                .success(new SuccessListener<List<CustomerDishCategory>>() {
                    public static ChangeQuickRedirect patchRedirect;
                    @Override
                    public void onSuccess(List<CustomerDishCategory> customerDishCategoryList) {
                        if (PatchProxy.isSupport(new Object[]{customerDishCategoryList}, this, patchRedirect, false, 19076, new Class[]{List.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{customerDishCategoryList}, this, patchRedirect, false, 19076, new Class[]{List.class}, Void.TYPE);
                            return;
                        }
                        setupRecyclerList(customerDishCategoryList);
                    }
                })
                .error(new ErrorListener() {
                    public static ChangeQuickRedirect patchRedirect;
                    @Override
                    public void onError(ApiResponse.Error error) {
                        if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, 19077, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, 19077, new Class[]{ApiResponse.Error.class}, Void.TYPE);
                            return;
                        }
                        ToastUtils.show(CustomerDishCategoryChooserActivity.this, "category list data fetch failed");
                    }
                })
                .execute();
    }

    @Override
    public BaseRecyclerAdapter<CustomerDishCategory> getAdapter() {
        // Starts with null data; rows arrive later from initData via setupRecyclerList.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19130, new Class[0], BaseRecyclerAdapter.class) ? (BaseRecyclerAdapter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19130, new Class[0], BaseRecyclerAdapter.class) : new CategoryAdapter(R.layout.dishmanagement_category_choooser_item, null);
    }

    private class CategoryAdapter extends BaseRecyclerAdapter<CustomerDishCategory> {
        public static ChangeQuickRedirect patchRedirect;

        public CategoryAdapter(int layoutResId, List<CustomerDishCategory> data) {
            super(layoutResId, data);
        }

        /**
         * A null item yields an empty label rather than an exception.
         */
        @Override
        public void bindItem(BaseViewHolder viewHolder, CustomerDishCategory item, int itemPosition) {
            if (PatchProxy.isSupport(new Object[]{viewHolder, item, new Integer(itemPosition)}, this, patchRedirect, false, 19209, new Class[]{BaseViewHolder.class, CustomerDishCategory.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{viewHolder, item, new Integer(itemPosition)}, this, patchRedirect, false, 19209, new Class[]{BaseViewHolder.class, CustomerDishCategory.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // 仅仅只有类型名称
            viewHolder.setText(R.id.customer_category_name, item == null ? "" : item.getName());
        }
    }

    /**
     * The refresh flag is not read: a pull-to-refresh and a first load both re-run initData and
     * fetch the complete list again.
     */
    @Override
    public void requestData(boolean refresh) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(refresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19131, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(refresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19131, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        initData();
    }

    /**
     * Returns the tapped category to the caller; for a category with id 7 and name "Cold dishes",
     * the result Intent carries category_id 7 and category_name "Cold dishes" with RESULT_OK, then
     * finish closes the chooser.
     */
    @Override
    public void onItemClick(View view, CustomerDishCategory customerDishCategory) {
        if (PatchProxy.isSupport(new Object[]{view, customerDishCategory}, this, changeQuickRedirect, false, 19132, new Class[]{View.class, CustomerDishCategory.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, customerDishCategory}, this, changeQuickRedirect, false, 19132, new Class[]{View.class, CustomerDishCategory.class}, Void.TYPE);
            return;
        }
        Intent doneIntent = new Intent();
        doneIntent.putExtra(KEY_CATEGORY_NAME, customerDishCategory.getName());
        doneIntent.putExtra(KEY_CATEGORY_ID, customerDishCategory.getId());
        setResult(RESULT_OK, doneIntent);
        finish();
    }

    /**
     * Off because the category request takes no page arguments and returns everything in one
     * response, so there is no next page to ask for.
     */
    @Override
    public boolean enableLoadMore() {
        return false;
    }
}
