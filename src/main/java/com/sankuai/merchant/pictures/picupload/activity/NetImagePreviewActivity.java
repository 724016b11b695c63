/*
 * Builds the implicit ACTION_VIEW intents that open the network image preview, and supplies that
 * preview's pager adapter. Each intent carries three extras that the base activity reads in
 * onCreate: a parcelable PictureData list, a start index clamped into range, and the list size as
 * the whole count. The String-list overload wraps each URL in a PictureData, and the one-argument
 * overload starts at index 0; both delegate to the clamping overload. Every overload returns null
 * when CollectionUtils2 reports the list empty, so callers must check before starting an activity.
 */
package com.sankuai.merchant.pictures.picupload.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.pictures.PictureData;
import com.sankuai.merchant.pictures.picupload.adapter.ImagePreviewPagerAdapter;
import com.sankuai.merchant.pictures.picupload.adapter.NetImagePreviewBasePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class NetImagePreviewActivity extends NetImagePreviewBaseActivity {

    private static final Uri BASE_URI;
    private static final String PATH = "/image_preview";

    static {
        // scheme://authority/path
        BASE_URI =
            new Uri.Builder().scheme("merchant").authority("e.example").path(PATH).build();
    }

    public NetImagePreviewActivity() {
    }

    public static Intent buildIntent(ArrayList<PictureData> list) {
        return CollectionUtils2.isEmpty(list) ? null : NetImagePreviewActivity.buildIntent(list, 0);
    }

    /**
     * Order is kept, so the index still refers to the same URL after each string is wrapped in a
     * PictureData.
     */
    public static Intent buildIntent(List<String> list, int location) {
        if (CollectionUtils2.isEmpty(list)) {
            return null;
        }

        ArrayList<PictureData> dataList = new ArrayList<>();
        for (String s : list) {
            PictureData dataItem = new PictureData();
            dataItem.setPicUrl(s);
            dataList.add(dataItem);
        }
        return NetImagePreviewActivity.buildIntent(dataList, location);
    }

    public static Intent buildIntent(ArrayList<PictureData> list, int location) {
        if (CollectionUtils2.isEmpty(list)) {
            return null;
        }
        // Clamps into the range 0 to size minus 1; for example, -3 becomes 0, and 7 with three
        // pictures becomes 2.
        if (location < 0) {
            location = 0;
        }
        if (location > list.size() - 1) {
            location = list.size() - 1;
        }
        // No component is set, so the system resolves the intent only by action, category and the
        // BASE_URI data.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(BASE_URI);
        bundle.putParcelableArrayList(KEY_IMAGE_LIST, list);
        bundle.putInt(KEY_CURRENT_LOCATION, location);
        // The whole count is the list size at build time, and the base activity passes it to
        // generateImagePreviewPagerAdapter.
        bundle.putInt(KEY_WHOLE_COUNT, list.size());
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void initCustomData(Bundle savedInstanceState) {

    }

    @Override
    public NetImagePreviewBasePagerAdapter generateImagePreviewPagerAdapter(int wholeCount) {
        // mImageDataList is already filled by the time this runs, because onCreate reads the list
        // before calling initPagerAdapter.
        return new ImagePreviewPagerAdapter(mImageDataList, wholeCount);
    }
}
