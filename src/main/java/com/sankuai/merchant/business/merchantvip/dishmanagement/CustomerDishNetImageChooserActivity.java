/*
 * Shows one dish's server-side pictures in a three-column grid, a page at a time, and returns the
 * URL of the one the user taps. onCreate reads the dish id from the launching Intent's data URI
 * and calls initData. initData requests a page for that dish using mCurrentPage and a page size of
 * 20, then passes the response's items to setupRecyclerList. ImageAdapter loads each item's URL
 * into a grid cell, and getLayoutManager and getDividerItemDecoration shape the grid with matching
 * column counts. requestData re-runs initData, and a tap sets RESULT_OK with the URL under
 * KEY_IMAGE_URL and finishes.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.main.ApiServiceProvider;
import com.sankuai.merchant.business.merchantvip.dishmanagement.data.CustomerDishImage;
import com.sankuai.merchant.business.merchantvip.dishmanagement.data.CustomerDishImageResponse;
import com.sankuai.merchant.coremodule.net.NetRequest.ErrorListener;
import com.sankuai.merchant.coremodule.net.NetRequest.RequestBuilder;
import com.sankuai.merchant.coremodule.net.NetRequest.SuccessListener;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils;
import com.sankuai.merchant.coremodule.ui.adapter.BaseRecyclerAdapter;
import com.sankuai.merchant.coremodule.ui.customer.CustomServiceView;
import com.dianping.bizcomponent.photoselect.widget.GridSpacingItemDecoration;
import com.sankuai.merchant.platform.base.component.ui.BaseListActivity;
import com.sankuai.merchant.platform.base.component.ui.BaseViewHolder;

import java.util.List;

/**
 * 选择服务端图片
 */
public class CustomerDishNetImageChooserActivity extends BaseListActivity<CustomerDishImage> {
    /**
     * Images per request; 20 items fill six full rows of the three-column grid plus two cells in a
     * seventh.
     */
    private static final int DEFAULT_PAGE_SIZE = 20;
    /**
     * Extra key under which onItemClick returns the chosen image URL; callers must read the result
     * with this constant.
     */
    public static final String KEY_IMAGE_URL = "image_url";
    /**
     * PatchProxy hook checked first in each method: if a patch covers the method, it runs instead
     * and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private CustomServiceView mServiceView;

    /**
     * Dish whose pictures are listed; parsed once in onCreate and sent with every page request.
     */
    private int mDishId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19202, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19202, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Layout first so the custom_service lookup below finds its view.
        setContentView(R.layout.activity_customer_net_image_chooser);
        mServiceView = (CustomServiceView) findViewById(com.sankuai.merchant.R.id.custom_service);
        mServiceView.setServiceUrl("https://service.example/csCenter/index/shop-app/merchant");
        // The activity must be opened by a URI with a numeric dishmanagement_customer_deal_id
        // query parameter: an Intent without data makes getData() null and throws, and a missing
        // or non-numeric value makes parseInt throw NumberFormatException. For a query of
        // dishmanagement_customer_deal_id=42, mDishId becomes 42. This must run before initData
        // because the request reads mDishId.
        mDishId = Integer.parseInt(getIntent().getData().getQueryParameter("dishmanagement_customer_deal_id"));
        initData();
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19203, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19203, new Class[0], Void.TYPE);
            return;
        }
        // Sends dish id, current page and limit, so with mCurrentPage at 1 the first call asks for
        // page 1 holding up to 20 images. A null response is skipped so the grid keeps its rows,
        // and a failed request only shows a toast.
        new RequestBuilder<CustomerDishImageResponse>(this)
                .request(ApiServiceProvider.getApiService().getCustomerDishPictureList(mDishId, mCurrentPage, getPageLimit()))
                .success(new SuccessListener<CustomerDishImageResponse>() {
                    public static ChangeQuickRedirect patchRedirect;
                    @Override
                    public void onSuccess(CustomerDishImageResponse customerDishImageResponse) {
                        if (PatchProxy.isSupport(new Object[]{customerDishImageResponse}, this, patchRedirect, false, 19096, new Class[]{CustomerDishImageResponse.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{customerDishImageResponse}, this, patchRedirect, false, 19096, new Class[]{CustomerDishImageResponse.class}, Void.TYPE);
                            return;
                        }
                        if (customerDishImageResponse != null) {
                            setupRecyclerList(customerDishImageResponse.getItems());
                        }
                    }
                })
                .error(new ErrorListener() {
                    public static ChangeQuickRedirect patchRedirect;
                    @Override
                    public void onError(ApiResponse.Error error) {
                        if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, 19097, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, 19097, new Class[]{ApiResponse.Error.class}, Void.TYPE);
                            return;
                        }
                        ToastUtils.show(CustomerDishNetImageChooserActivity.this, "category list data fetch failed");
                    }
                })
                .execute();
    }

    @Override
    public BaseRecyclerAdapter<CustomerDishImage> getAdapter() {
        // Created with null data; pages arrive through setupRecyclerList.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19204, new Class[0], BaseRecyclerAdapter.class) ? (BaseRecyclerAdapter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19204, new Class[0], BaseRecyclerAdapter.class) : new ImageAdapter(R.layout.dishmanagement_net_image_choooser_item, null);
    }

    private class ImageAdapter extends BaseRecyclerAdapter<CustomerDishImage> {
        public static ChangeQuickRedirect patchRedirect;

        public ImageAdapter(int layoutResId, List<CustomerDishImage> data) {
            super(layoutResId, data);
        }

        /**
         * Each cell only loads item.getUrl() into customer_image_online; the same URL is what
         * onItemClick returns, so a cell shows exactly the picture the caller will receive.
         */
        @Override
        public void bindItem(BaseViewHolder viewHolder, CustomerDishImage item, int itemPosition) {
            if (PatchProxy.isSupport(new Object[]{viewHolder, item, new Integer(itemPosition)}, this, patchRedirect, false, 19172, new Class[]{BaseViewHolder.class, CustomerDishImage.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{viewHolder, item, new Integer(itemPosition)}, this, patchRedirect, false, 19172, new Class[]{BaseViewHolder.class, CustomerDishImage.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            viewHolder.setImageUrl(R.id.customer_image_online, item.getUrl(), com.sankuai.merchant.R.mipmap.home_error_rectangle);
        }
    }

    /**
     * refresh is not read; every call fetches whichever page mCurrentPage names at that moment, so
     * which page comes back depends only on that field when this runs.
     */
    @Override
    public void requestData(boolean refresh) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(refresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19205, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(refresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19205, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        initData();
    }

    /**
     * Hands back only the URL, not an id, under KEY_IMAGE_URL with RESULT_OK, then closes; a tap
     * on the third cell of page 1 returns the URL of the third item from that page's response.
     */
    @Override
    public void onItemClick(View view, CustomerDishImage customerDishCategory) {
        if (PatchProxy.isSupport(new Object[]{view, customerDishCategory}, this, changeQuickRedirect, false, 19206, new Class[]{View.class, CustomerDishImage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, customerDishCategory}, this, changeQuickRedirect, false, 19206, new Class[]{View.class, CustomerDishImage.class}, Void.TYPE);
            return;
        }
        Intent doneIntent = new Intent();
        doneIntent.putExtra(KEY_IMAGE_URL, customerDishCategory.getUrl());
        setResult(RESULT_OK, doneIntent);
        finish();
    }

    /**
     * Read by initData for the limit argument of every request.
     */
    @Override
    public int getPageLimit() {
        return DEFAULT_PAGE_SIZE;
    }

    /**
     * Three columns; getDividerItemDecoration passes the same 3, so change both together or the
     * spacing will not line up with the columns.
     */
    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19207, new Class[0], RecyclerView.LayoutManager.class) ? (RecyclerView.LayoutManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19207, new Class[0], RecyclerView.LayoutManager.class) : new GridLayoutManager(this, 3);
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19208, new Class[0], RecyclerView.ItemDecoration.class)) {
            return (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19208, new Class[0], RecyclerView.ItemDecoration.class);
        }
        // getDimensionPixelSize converts the dimension resource to whole pixels for this device's
        // density, so the gap scales with the screen.
        int spacingDp = getResources().getDimensionPixelSize(com.meituan.epassport.R.dimen.dp_5);
        return new GridSpacingItemDecoration(3, spacingDp, true);
    }

    /**
     * Pages are numbered from 1, not 0, for this list; initData sends mCurrentPage to the server
     * unchanged.
     */
    @Override
    public int getStartPageNo() {
        return 1;
    }
}
