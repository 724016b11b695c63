/*
 * Pages through a dish's pictures full screen and fetches more pages from the server as the user
 * reaches the last loaded one. buildIntent packs the dish model, the first pictures, the page size
 * and the start index into extras. onPrepare reads the model and page size back and closes the
 * screen if there is no model. Each page change checks canLoadMore, and while no request is
 * running, requestImageDataList fetches the next page from DigitalDishApi and appends it with
 * addImages. mLoading and mLoadComplete keep one request in flight at a time and stop paging after
 * a short page.
 */
package com.sankuai.merchant.digitaldish.rectification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.digitaldish.digitaldish.api.DigitalDishApi;
import com.sankuai.merchant.digitaldish.rectification.model.DishPictureModel;
import com.sankuai.merchant.digitaldish.rectification.model.UserDishModel;
import com.sankuai.merchant.platform.fast.media.pictures.IPictureData;
import com.sankuai.merchant.platform.fast.media.pictures.activity.NetImagePreviewBaseActivity;
import com.sankuai.merchant.platform.net.listener.RequestCompleteListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.common.utils.CollectionUtils2;
import com.sankuai.merchant.platform.utils.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

import unnamed.BasePagerAdapter;
import unnamed.PicturePreviewAdapter;

public class UserDishPicsPreviewActivity extends NetImagePreviewBaseActivity<IPictureData> {

    static {
        PaladinResolver.register("daabfa8bddd2b4221cc0f62634e41e5e");
    }

    /**
     * The same value sizes each server request and drives the page arithmetic in onPageSelected
     * and canLoadMore. Requests and checks therefore agree on where a page ends.
     */
    protected static final String KEY_PAGE_SIZE = "page_size";
    public static ChangeQuickRedirect changeQuickRedirect;
    private UserDishModel mUserDishModel;
    private int mPageSize;
    /**
     * Becomes true once a page returns empty or shorter than mPageSize. After that, canLoadMore
     * never asks again.
     */
    private boolean mLoadComplete;
    /**
     * True from sending a request until its success or completion callback. It stops a second
     * request for the same page.
     */
    private boolean mLoading;

    @Override
    public void onPrepare(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "2d6df0c3470ccd84fe4c209a7d7f8ff2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "2d6df0c3470ccd84fe4c209a7d7f8ff2");
            return;
        }
        Intent dataIntent = getIntent();
        // Without saved state the intent extras take its place, so both sources are read with the
        // keys buildIntent writes.
        if (savedInstanceState == null) {
            savedInstanceState = dataIntent.getExtras();
        }
        if (savedInstanceState != null) {
            mUserDishModel = savedInstanceState.getParcelable("intent_key_user_dish");
            // 25 is used when the bundle carries no page size.
            mPageSize = savedInstanceState.getInt(KEY_PAGE_SIZE, 25); //默认25
        }
        //没有数据时关闭页面
        if (mUserDishModel == null) {
            // finish() ends the activity, but onPrepare itself still returns normally.
            finish();
        }
    }

    public static Intent buildIntent(Context context, UserDishModel userDishModel, ArrayList<DishPictureModel> dishPictures, int current, int pageSize) {
        if (PatchProxy.isSupport(new Object[]{context, userDishModel, dishPictures, new Integer(current), new Integer(pageSize)}, null, changeQuickRedirect, true, "72e30764c795e8d7393fd5b76c9ea812", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, userDishModel, dishPictures, new Integer(current), new Integer(pageSize)}, null, changeQuickRedirect, true, "72e30764c795e8d7393fd5b76c9ea812");
        }
        Intent intent = new Intent(context, UserDishPicsPreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("image_list", dishPictures);
        bundle.putInt(KEY_PAGE_SIZE, pageSize);
        bundle.putParcelable("intent_key_user_dish", userDishModel);
        // userDishModel must be non-null here, since its picture count fills "whole_count". Of
        // these entries, this class reads back only the model and the page size.
        bundle.putInt("whole_count", userDishModel.getPicCount());
        bundle.putInt("current_location", current);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public BasePagerAdapter<IPictureData> createAdapter(int current) {
        if (PatchProxy.isSupport(new Object[]{current}, this, changeQuickRedirect, false, "b2df053e1beff5c976c4b72a32dc28fa", 4611686018427387904L)) {
            return (BasePagerAdapter<IPictureData>) PatchProxy.accessDispatch(new Object[]{current}, this, changeQuickRedirect, false, "b2df053e1beff5c976c4b72a32dc28fa");
        }
        // imageList is inherited. The adapter wraps it and starts at index current.
        return new PicturePreviewAdapter(imageList, current);
    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "84e8460f850dd44d7e3ba3cee7c6d680", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "84e8460f850dd44d7e3ba3cee7c6d680");
            return;
        }
        super.onPageSelected(position);
        // For example, with mPageSize 25 and 25 pictures loaded, reaching position 24 gives
        // (24+1)/25+1 = 2, so page 2 is requested. With 50 loaded, position 49 requests page 3.
        if (canLoadMore(position) && !mLoading) {
            requestImageDataList((position + 1) / mPageSize + 1);
        }
    }

    private boolean canLoadMore(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "451084d9a15a3448cf289ba70e4b76dc", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "451084d9a15a3448cf289ba70e4b76dc");
        }
        // Loading starts only on the last loaded picture, and only when the loaded count is a
        // whole number of pages. With 30 loaded, position 29 gives 30 % 25 = 5, so nothing is
        // fetched because the last page was partial.
        return !CollectionUtils2.isEmpty(imageList) && position == imageList.size() - 1
                && (position + 1) % mPageSize == 0
                && !mLoadComplete;
    }

    /**
     * Called from onPageSelected with the next 1-based page number: pictures loaded / page size + 1.
     */
    public void requestImageDataList(final int pageNum) {
        if (PatchProxy.isSupport(new Object[]{pageNum}, this, changeQuickRedirect, false, "40c4ca94336e22091f83d2b27ebbbecf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pageNum}, this, changeQuickRedirect, false, "40c4ca94336e22091f83d2b27ebbbecf");
            return;
        }
        // Set before the request is built, so a page change while it runs cannot start another
        // one.
        mLoading = true;
        ((MerchantRequest) (new MerchantRequest<List<DishPictureModel>>(this)
                .setRequest(DigitalDishApi.getService().getDishPics(mUserDishModel.getId(), pageNum, mPageSize))
                .setSuccessListener(new SuccessListener<List<DishPictureModel>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(@NonNull List<DishPictureModel> dishPictures) {
                        // mLoading is cleared before the redirect check in onDishPicsLoaded, so it
                        // resets on either path.
                        mLoading = false;
                        onDishPicsLoaded(dishPictures);
                    }

                    public void onDishPicsLoaded(@NonNull List<DishPictureModel> dishPictures) {
                        if (PatchProxy.isSupport(new Object[]{dishPictures}, this, changeQuickRedirect, false, "39534a69da5ae2a84c67c51d7a308c3a", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{dishPictures}, this, changeQuickRedirect, false, "39534a69da5ae2a84c67c51d7a308c3a");
                            return;
                        }
                        // For example, with mPageSize 25, getting 10 pictures sets mLoadComplete.
                        // Getting exactly 25 leaves loading possible for the next page.
                        if (CollectionUtils2.isEmpty(dishPictures) || dishPictures.size() < mPageSize) {
                            mLoadComplete = true;
                        } else {
                            mLoadComplete = false;
                        }
                        addImages(dishPictures);
                    }
                }))
                .setCompleteListener(new RequestCompleteListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onComplete() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ad32e73af412003545a2d0802e26fb02", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ad32e73af412003545a2d0802e26fb02");
                            return;
                        }
                        // mLoading is also cleared here, so a request that ends without onSuccess
                        // does not block later loads.
                        mLoading = false;
                        ToastUtils2.show(UserDishPicsPreviewActivity.this, "数据获取失败");
                    }
                }))
                .execute();
    }
}
