/*
 * Shows a user album's photos in a swipeable full-screen pager and fetches further pages from the
 * server as the user reaches the end. buildIntent packs the pictures, start position and album
 * identifiers into a view intent. initCustomData reads them back from the intent extras, or from
 * the bundle filled by onSaveInstanceState after the activity is recreated. Each page selection
 * runs canLoadMore, which may call requestImageDataList. Its success callback feeds
 * handleAlbumDetail, which updates mLoadComplete and appends the new pictures to the inherited
 * list.
 */
package com.sankuai.merchant.business.merchantvip.photomanagement;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.R;
import com.sankuai.merchant.business.main.MainApi;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.UserAlbumDetail;
import com.sankuai.merchant.business.merchantvip.photomanagement.data.UserPreviewParameter;
import com.sankuai.merchant.coremodule.net.ApiRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.pictures.PictureData;
import com.sankuai.merchant.pictures.picupload.activity.NetImagePreviewBaseActivity;
import com.sankuai.merchant.pictures.picupload.adapter.ImagePreviewPagerAdapter;
import com.sankuai.merchant.pictures.picupload.adapter.NetImagePreviewBasePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家照片图集查看页
 */
public class UserImagePreviewActivity extends NetImagePreviewBaseActivity<PictureData> {
    /**
     * Data URI set on every intent built by buildIntent, together with ACTION_VIEW and
     * CATEGORY_DEFAULT, so the activity is reached by intent resolution on this URI.
     */
    private static final Uri BASE_URI = new Uri.Builder()
            .scheme("merchant").authority("portal.example").path("/user_image_preview").build();

    /**
     * These keys name both the intent extras written by buildIntent and the saved-state entries,
     * so initCustomData can read either bundle the same way.
     */
    protected static final String KEY_POI_ID = "poi_id";
    protected static final String KEY_ALBUM_NAME = "album_name";
    protected static final String KEY_PAGE_SIZE = "page_size";
    protected static final String KEY_LOAD_COMPLETE = "load_complete";

    private static final String PATH = "/user_image_preview";

    /**
     * Set once a fetch returns less than a full page of pictures; while it is true, canLoadMore
     * never asks for more.
     */
    protected boolean mLoadComplete;
    private int mPoiId;
    private String mAlbumName;
    /**
     * Page length used both as the fetch limit and as the modulus in canLoadMore.
     */
    public int mPageSize;

    private static final int ALBUM_LOADER_ID = 1;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving all four fields lets initCustomData rebuild state from this bundle instead of the
        // original extras, including whether paging had already finished.
        outState.putBoolean(KEY_LOAD_COMPLETE, mLoadComplete);
        outState.putInt(KEY_POI_ID, mPoiId);
        outState.putString(KEY_ALBUM_NAME, mAlbumName);
        outState.putInt(KEY_PAGE_SIZE, mPageSize);
    }

    @Override
    public void initCustomData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // After recreation the saved bundle replaces the intent extras entirely; a missing
        // load_complete entry reads as false.
        Bundle args = savedInstanceState == null ? intent.getExtras() : savedInstanceState;
        mLoadComplete = args.getBoolean(KEY_LOAD_COMPLETE);

        mPoiId = args.getInt(KEY_POI_ID, -1);
        mAlbumName = args.getString(KEY_ALBUM_NAME);
        mPageSize = args.getInt(KEY_PAGE_SIZE, -1);
        // If the poi id, album name or page size is absent, the page closes, since each one is
        // needed to build the album request.
        if (mPoiId == -1 || TextUtils.isEmpty(mAlbumName) || mPageSize == -1) {
            finish();
        }
    }

    @Override
    public NetImagePreviewBasePagerAdapter generateImagePreviewPagerAdapter(int currentLocation) {
        // The pager starts on currentLocation within the inherited mImageDataList.
        return new ImagePreviewPagerAdapter(mImageDataList, currentLocation);
    }

    /**
     * 构建Intent
     *
     * @param userPreviewParameter 商家照片图集查看页参数
     * @return Intent
     */
    public static Intent buildIntent(UserPreviewParameter userPreviewParameter) {

        // Callers get null here and must check for it before starting the activity.
        if (userPreviewParameter == null || CollectionUtils2.isEmpty(userPreviewParameter.getPictures())) {
            return null;
        }

        List<PictureData> dataList = userPreviewParameter.getPictures();

        // 将当前位置限制在列表范围内
        if (userPreviewParameter.getMaxCount() < 0) {
            userPreviewParameter.setMaxCount(0);
        }
        // Clamps the value sent as current_location into 0..size-1: with 5 pictures, 9 becomes 4
        // and -2 becomes 0. The passed parameter object itself is changed.
        if (userPreviewParameter.getMaxCount() > dataList.size() - 1) {
            userPreviewParameter.setMaxCount(dataList.size() - 1);
        }

        // A page count below 1 is stored as 1 before it is sent as whole_count.
        if (userPreviewParameter.getPageCount() < 1) {
            userPreviewParameter.setPageCount(1);
        }

        Intent intent = new Intent();
        Bundle args = new Bundle();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(BASE_URI);
        args.putParcelableArrayList("image_list", userPreviewParameter.getPictures());
        // Extras come from the parameter as follows: current index as page_size, the clamped max
        // count as current_location, page count as whole_count, mode as poi_id and title as
        // album_name.
        args.putInt(KEY_PAGE_SIZE, userPreviewParameter.getCurrentIndex());
        args.putInt("current_location", userPreviewParameter.getMaxCount());
        args.putInt("whole_count", userPreviewParameter.getPageCount());

        args.putInt(KEY_POI_ID, userPreviewParameter.getMode());
        args.putString(KEY_ALBUM_NAME, userPreviewParameter.getTitle());
        intent.putExtras(args);
        return intent;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        if (canLoadMore(position)) {
            requestImageDataList(position);
        }
    }

    private boolean canLoadMore(int position) {
        // True only when the last loaded picture is shown, the list length is a whole number of
        // pages and paging has not finished. With page size 20, position 19 of a 20-item list
        // gives (19+1)%20 == 0 and fetches; in a 25-item list position 19 is not the last one, so
        // nothing is fetched.
        if (!CollectionUtils2.isEmpty(mImageDataList) && position == mImageDataList.size() - 1
                && (position + 1) % mPageSize == 0 && !mLoadComplete) {
            return true;
        }
        return false;
    }

    public void requestImageDataList(int index) {
        // Requests mPageSize pictures with offset index+1: from position 19 the offset is 20, the
        // first picture after those already loaded.
        Call<ApiResponse<UserAlbumDetail>> userAlbumDetailCall = MainApi.getPhotoApiService().getUserAlbumDetail(
                mPoiId, mAlbumName, index + 1, mPageSize);

        // The request runs under loader id ALBUM_LOADER_ID and reports to one of the two callbacks
        // below.
        new ApiRequest.Builder<UserAlbumDetail>(this)
                .setCall(userAlbumDetailCall)
                .setLoaderId(ALBUM_LOADER_ID)
                .setSuccessCallback(new ApiRequest.SuccessCallback<UserAlbumDetail>() {
                    @Override
                    public void getSuccessData(UserAlbumDetail userAlbumDetail) {
                        handleAlbumDetail(userAlbumDetail);
                    }
                })
                .setErrorCallback(new ApiRequest.ErrorCallback() {
                    @Override
                    public void getErrorData(ApiResponse.Error error) {
                        // Shows the server's message when there is one, otherwise the generic
                        // fetch-failed string.
                        String errorMessage = getString(R.string.photomanagement_fetch_data_failed);
                        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                            errorMessage = error.getMessage();
                        }
                        ToastUtils2.showToast(UserImagePreviewActivity.this, errorMessage);
                    }
                })
                .start();
    }

    private void handleAlbumDetail(UserAlbumDetail userAlbumDetail) {
        // A null response leaves both the list and mLoadComplete unchanged.
        if (userAlbumDetail != null) {
            // A result shorter than mPageSize, or an empty or null one, marks paging complete. For
            // example, 12 pictures with page size 20 stops further fetches.
            List<? extends PictureData> albumList = userAlbumDetail.getPictures();
            // 返回不足一页时视为加载完毕
            if (!CollectionUtils2.isEmpty(albumList) && albumList.size() >= mPageSize) {
                mLoadComplete = false;
            } else {
                mLoadComplete = true;
            }

            // Copies the wildcard-typed result into a List<PictureData> for addImageDataList; a
            // null result is passed on as null.
            addImageDataList(albumList == null ? null : new ArrayList<PictureData>(albumList));
        }
    }
}
