/*
 * Shows album pictures full screen and fetches further pages from the album-detail service as the
 * user swipes. createPreviewIntent packs the picture list, starting index, page size, total count,
 * store id and album name into a view intent for the preview URI. onPrepare reads the store id,
 * album name, page size and completion flag back, from saved state if present and otherwise from
 * the extras, and closes the screen if a required value is missing. Selecting a page may trigger
 * loadPictures, which appends the results and updates loadComplete, the flag that stops further
 * requests.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement;

import com.sankuai.merchant.digitaldish.merchantvip.api.MerchantVipApiProvider;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.UserAlbumDetail;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.UserPreviewParameter;
import com.sankuai.merchant.platform.fast.media.pictures.PictureData;
import com.sankuai.merchant.platform.fast.media.pictures.activity.NetImagePreviewBaseActivity;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.List;

import unnamed.PicturePreviewAdapter;
import unnamed.TextJoiner;
import unnamed.ListUtils3;
import unnamed.BasePagerAdapter;
import unnamed.ToastUtils8;
import com.sankuai.merchant.platform.net.request.MerchantRequest.ErrorCallback;
import com.sankuai.merchant.platform.net.request.MerchantRequest.SuccessCallback;

public class UserImagePreviewActivity extends NetImagePreviewBaseActivity<PictureData> {
    public int pageSize;
    public boolean loadComplete;
    public long poiId;
    public String albumName;
    public static final Uri PREVIEW_URI = new Uri.Builder().scheme("merchant")
            .authority("merchant.example")
            .path("/user_image_preview")
            .build();
    static {
        com.meituan.android.paladin.a.c(620321760061455539L);
    }

    @Override
    public void onPrepare(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (savedInstanceState == null) {
            // On first launch there is no saved state, so the intent extras are read under the
            // same keys.
            savedInstanceState = intent.getExtras();
        }
        // createPreviewIntent does not put this key, so on first launch it reads as false and
        // paging is allowed.
        loadComplete = savedInstanceState.getBoolean("load_complete");
        poiId = savedInstanceState.getLong("poi_id", -1L);
        albumName = savedInstanceState.getString("album_name");
        pageSize = savedInstanceState.getInt("page_size", -1);
        // Each -1 is the default for an absent key, so any missing value closes the screen.
        if (poiId == -1 || TextUtils.isEmpty(albumName) ||  pageSize == -1) {
            finish();
        }
    }

    public void loadPictures(int position) {
        Call<ApiResponse<UserAlbumDetail>> call =
                MerchantVipApiProvider.getService().getUserAlbumDetail(TextJoiner.passThrough(poiId + ""), albumName, position + 1, pageSize);
        new MerchantRequest<>(this).setCall(call).setSuccessListener(new SuccessCallback<UserAlbumDetail>() {
            @Override
            public void onSuccess(@NonNull UserAlbumDetail albumDetail) {
                List<PictureData> pictures = albumDetail.getPictures();
                // Paging continues only after a full page. With pageSize 20, 20 pictures keep
                // loadComplete false, while 7 pictures or none set it true.
                if (ListUtils3.isEmpty(pictures)) {
                    loadComplete = true;
                } else if (pictures.size() >= pageSize) {
                    loadComplete = false;
                } else {
                    loadComplete = true;
                }
                addImages(albumDetail.getPictures());
            }
        }).setErrorListener(new ErrorCallback<ApiResponse.Error>() {
            @Override
            public void onFail(@Nullable ApiResponse.Error error) {
                // The server's message is shown when present; otherwise the generic fetch-failed
                // text is shown.
                String errMsg = getString(R.string.photomanagement_fetch_data_failed);
                errMsg = (error == null || TextUtils.isEmpty(error.getMessage()))?
                        errMsg
                        :error.getMessage();
                ToastUtils8.showToast(UserImagePreviewActivity.this, errMsg);
            }

            @Override
            public void onError(Throwable throwable) {
                // Transport or parsing failures carry no server message, so only the generic text
                // is shown.
                String errMsg = getString(R.string.photomanagement_fetch_data_failed);
                ToastUtils8.showToast(UserImagePreviewActivity.this, errMsg);
            }
        }).execute();
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // A request is sent only when hasMorePages allows it.
        if (hasMorePages(position))
            loadPictures(position);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones onPrepare reads, so a recreated screen restores its paging
        // state and its parameters.
        outState.putBoolean("load_complete", loadComplete);
        outState.putLong("poi_id", poiId);
        outState.putString("album_name", albumName);
        outState.putInt("page_size", pageSize);
    }

    // Loads the next page only when the last item of a full page is shown and more data may exist.
    private boolean hasMorePages(int position) {
        if (ListUtils3.isEmpty(imageList))
            return false;
        // With pageSize 20 and 20 images, selecting position 19 passes all three checks (it is the
        // last index, 20 % 20 == 0, and loading is not complete), so the next page is requested.
        // Selecting position 18 does not request anything.
        return (position == imageList.size() - 1) && ((position+1) % pageSize == 0) && !loadComplete;
    }

    @Override
    public BasePagerAdapter createAdapter(int arrow) {
        return new PicturePreviewAdapter(imageList, arrow);
    }

    /**
     * Returns null for a null parameter or an empty picture list. Otherwise it clamps the
     * selection and count before building the intent.
     */
    public static Intent createPreviewIntent(UserPreviewParameter parameter) {
        if (parameter == null)
            return null;
        @SuppressWarnings("unchecked")
        List<PictureData> list = parameter.getPictures();
        if (ListUtils3.isEmpty(list))
            return null;
        // The selection is clamped into the list. With 5 pictures, -2 becomes 0 and 9 becomes 4.
        if (parameter.getSelectedIndex() < 0)
            parameter.setSelectedIndex(0);
        if (parameter.getSelectedIndex() > list.size() - 1)
            parameter.setSelectedIndex(list.size() - 1);
        // A count below 1 is raised to 1.
        if (parameter.getCount() < 1)
            parameter.setCount(1);

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(PREVIEW_URI);
        bundle.putParcelableArrayList("image_list", parameter.getPictures());
        // The index field carries the page size, which onPrepare reads back as page_size.
        bundle.putInt("page_size", parameter.getIndex());
        bundle.putInt("current_location", parameter.getSelectedIndex());
        bundle.putInt("whole_count", parameter.getCount());
        bundle.putLong("poi_id", parameter.getTimestamp());
        bundle.putString("album_name", parameter.getSource());
        intent.putExtras(bundle);
        return intent;
    }
}
