/*
 * Full-screen preview of a dish's pictures that fetches more pages as the user swipes to the end.
 * buildIntent packs the first pictures, page size, dish, total picture count and start position.
 * initCustomData reads the dish and page size back from saved state or the extras, and closes the
 * screen if there is no dish. When the user reaches the last loaded picture and the loaded count
 * fills whole pages, onPageSelected requests the next page. Each response is appended and marks
 * paging complete when it is short. The mLoading and mLoadComplete fields are shared between the
 * page callback and the request callbacks to keep requests from overlapping.
 */
package com.sankuai.merchant.business.rectification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.sankuai.merchant.business.api.HomeApiService;
import com.sankuai.merchant.business.api.ApiServiceBuilder;
import com.sankuai.merchant.business.rectification.model.DishPictureModel;
import com.sankuai.merchant.business.rectification.model.UserDishModel;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.pictures.IPictureData;
import com.sankuai.merchant.pictures.PictureData;
import com.sankuai.merchant.pictures.picupload.activity.NetImagePreviewBaseActivity;
import com.sankuai.merchant.pictures.picupload.adapter.ImagePreviewPagerAdapter;
import com.sankuai.merchant.pictures.picupload.adapter.NetImagePreviewBasePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜品中的图片预览的类
 */

public class UserDishPicsPreviewActivity extends NetImagePreviewBaseActivity<IPictureData> {
    private UserDishModel mUserDishModel;
    private int mPageSize;
    protected static final String KEY_PAGE_SIZE = "page_size";
    private boolean mLoadComplete;
    private boolean mLoading;

    /**
     * The dish must be non-null, since its picture count is read here. The index is the position
     * shown first.
     */
    public static Intent buildIntent(Context context, UserDishModel dish, ArrayList<DishPictureModel> imageModels, int index, int pageSize) {
        Intent intent = new Intent(context, UserDishPicsPreviewActivity.class);
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("image_list", imageModels);
        extras.putInt(KEY_PAGE_SIZE, pageSize);
        extras.putParcelable("intent_key_user_dish", dish);
        extras.putInt("whole_count", dish.getPicCount());
        extras.putInt("current_location", index);
        intent.putExtras(extras);
        return intent;
    }

    @Override
    public NetImagePreviewBasePagerAdapter<IPictureData> generateImagePreviewPagerAdapter(int imageIndex) {
        return new DishPicturePagerAdapter(mImageDataList, imageIndex);
    }

    @Override
    public void initCustomData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Saved state takes priority over the launch extras. The page size falls back to 25 when
        // the key is absent.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : intent.getExtras();
        if (bundle != null) {
            mUserDishModel = bundle.<UserDishModel>getParcelable("intent_key_user_dish");
            mPageSize = bundle.getInt(KEY_PAGE_SIZE, 25);
        }
        // The screen closes without a dish because every page request needs the dish id.
        if (mUserDishModel == null) {
            finish();
        }
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // For example, with pages of 25 and 50 pictures loaded, showing position 49 passes the
        // check and requests page 3.
        if (canLoadMore(position) && !mLoading) {
            // The service pages from 1, and position + 1 pictures fill whole pages here.
            requestImageDataList((position + 1) / mPageSize + 1);
        }
    }

    private boolean canLoadMore(int itemPosition) {
        // Four conditions must hold: pictures are loaded, the last one is shown, the count is a
        // whole multiple of the page size (a short count means no pages are left), and paging is
        // not complete.
        return !CollectionUtils2.isEmpty(mImageDataList) && itemPosition == mImageDataList.size() - 1 && (itemPosition + 1) % mPageSize == 0 && !mLoadComplete;
    }

    public void requestImageDataList(int offset) {

        // A new service is built for each request.
        HomeApiService homeApiService = new ApiServiceBuilder().build();

        // Set before the request starts, so swiping back to the last picture meanwhile cannot fire
        // a second request.
        mLoading = true;
        new MerchantRequest<List<DishPictureModel>>(this)
                .request(homeApiService.getDishPics(mUserDishModel.getId(), offset, mPageSize))
                .onSuccess(new MerchantRequest.SuccessCallback<List<DishPictureModel>>() {
                    @Override
                    public void onSuccess(@NonNull List<DishPictureModel> obj) {
                        mLoading = false;
                        // An empty or short page ends paging. A full page keeps it open, so one
                        // more request may come back empty.
                        if (CollectionUtils2.isEmpty(obj) || obj.size() < mPageSize) {
                            mLoadComplete = true;
                        } else {
                            mLoadComplete = false;
                        }
                        // The new pictures are added to mImageDataList, which canLoadMore checks
                        // on the next swipe.
                        addImageDataList(new ArrayList<IPictureData>(obj));
                    }
                })
                .onComplete(new MerchantRequest.CompleteCallback() {
                    @Override
                    public void onComplete() {
                        // Clears the flag so that a later swipe can request again.
                        mLoading = false;
                        ToastUtils2.showToast(UserDishPicsPreviewActivity.this, "数据获取失败");
                    }
                })
                .execute();
    }

    /**
     * Shows the dish pictures through the picture preview pages: each dish picture becomes the
     * preview's picture (its url and title); download taps go to the listener set here.
     */
    private static class DishPicturePagerAdapter extends NetImagePreviewBasePagerAdapter<IPictureData> {
        /**
         * Inner preview adapter that builds the actual page views; each dish picture is converted
         * before being handed to it.
         */
        private final ImagePreviewPagerAdapter pictureAdapter;

        DishPicturePagerAdapter(List<IPictureData> items, int totalCount) {
            super(items);
            pictureAdapter = new ImagePreviewPagerAdapter(new ArrayList<PictureData>(), totalCount);
        }

        @Override
        public View createPageView(Context context, IPictureData data, int position) {
            // Only the url and title are copied into the picture passed to the inner adapter.
            PictureData picture = new PictureData();
            picture.setPicUrl(data.getPicUrl());
            picture.setPicTitle(data.getPicTitle());
            return pictureAdapter.createPageView(context, picture, position);
        }

        @Override
        public void setDownloadListener(DownloadClickListener listener) {
            // Forwarded so that download taps on pages built by the inner adapter reach the same
            // listener.
            super.setDownloadListener(listener);
            pictureAdapter.setDownloadListener(listener);
        }
    }
}
