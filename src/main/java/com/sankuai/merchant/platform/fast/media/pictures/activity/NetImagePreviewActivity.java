/*
 * Builds view intents that open an image preview screen through a fixed custom-scheme URI, and
 * supplies the concrete pager adapter for the base preview activity. Callers pass either raw URL
 * strings or picture-data objects. URL strings are wrapped in PictureData, and every entry point
 * ends in createIntent, which clamps the start index and packs the list, index, count and back
 * flag into extras under the keys the base activity reads in onCreate. onCreate lets the base
 * class load those extras first, then shows the close button when the back flag was set.
 */
package com.sankuai.merchant.platform.fast.media.pictures.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.media.pictures.IPictureData;
import com.sankuai.merchant.platform.fast.media.pictures.PictureData;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.BasePagerAdapter;
import unnamed.ListUtils;
import unnamed.PicturePreviewAdapter;

/**
 * 图片预览
 */

public class NetImagePreviewActivity extends NetImagePreviewBaseActivity {

    /**
     * Consulted by the Robust PatchProxy checks at the top of each method. When a patch is
     * installed for a method's id, the call is redirected to the patch and the body below is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2825996569955609010L);
    }

    /**
     * The intent is resolved by this data URI together with ACTION_VIEW and CATEGORY_DEFAULT.
     */
    public static final Uri previewUri = new Uri.Builder().scheme("merchant").authority("merchant.example").path("/image_preview").build();

    /**
     * Returns null when ListUtils.isEmpty reports the list empty, so callers must check the result
     * before starting it.
     */
    public static Intent createIntent(ArrayList<? extends IPictureData> pictureURLs, int currentIndex, boolean needBack) {
        if (PatchProxy.isSupport(new Object[]{pictureURLs, new Integer(currentIndex), new Byte(needBack ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 11834716)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{pictureURLs, new Integer(currentIndex), new Byte(needBack ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 11834716);
        }
        if (ListUtils.isEmpty(pictureURLs)) {
            return null;
        }
        // Clamps the index into 0..size-1. For a list of 3, an index of -2 becomes 0 and an index
        // of 7 becomes 2.
        int currentLocation = currentIndex < 0 ? 0 : currentIndex;
        currentLocation = currentLocation > pictureURLs.size() - 1 ?
                pictureURLs.size() - 1 : currentLocation;
        Intent previewIntent = new Intent();
        Bundle data = new Bundle();
        previewIntent.addCategory(Intent.CATEGORY_DEFAULT);
        previewIntent.setAction(Intent.ACTION_VIEW);
        previewIntent.setData(previewUri);
        data.putParcelableArrayList("image_list", pictureURLs);
        data.putInt("current_location", currentLocation);
        // The base activity reads whole_count only from the intent, never from saved state, and
        // passes it to createAdapter.
        data.putInt("whole_count", pictureURLs.size());
        data.putBoolean("need_back", needBack);
        previewIntent.putExtras(data);
        // When the app context is known, the intent is limited to this app's package. Otherwise it
        // stays implicit and resolves by URI alone.
        Context appContext = AppContextHolder.appContext;
        if (appContext != null)
            previewIntent.setPackage(appContext.getPackageName());
        return previewIntent;
    }

    /**
     * Each URL becomes a PictureData with only its picture URL set, in the same order. The back
     * flag ends up false via createIntentForList.
     */
    public static Intent createIntentForUrls(List<String> urls, int showPictureIndex) {
        if (PatchProxy.isSupport(new Object[]{urls, new Integer(showPictureIndex)}, null, changeQuickRedirect, 1951096)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{urls, new Integer(showPictureIndex)}, null, changeQuickRedirect, 1951096);
        }
        if (ListUtils.isEmpty(urls)) {
            return null;
        }
        ArrayList<IPictureData> picList = new ArrayList<>();
        for (String str : urls) {
            IPictureData pictureData = new PictureData();
            pictureData.setPicUrl(str);
            picList.add(pictureData);
        }
        return createIntentForList(picList, showPictureIndex);
    }

    public static Intent createIntentForList(ArrayList<? extends IPictureData> pictures, int showPictureIndex) {
        if (PatchProxy.isSupport(new Object[]{pictures, new Integer(showPictureIndex)}, null, changeQuickRedirect, 2241327)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{pictures, new Integer(showPictureIndex)}, null, changeQuickRedirect, 2241327);
        }
        // Always passes needBack as false, so the close button is not made visible by onCreate.
        return createIntent(pictures, showPictureIndex, false);
    }

    /**
     * This subclass needs no setup between loading the extras and building the pager.
     */
    @Override
    public void onPrepare(Bundle savedInstanceState) {
    }

    @Override
    public BasePagerAdapter createAdapter(int wholeCount) {
        if (PatchProxy.isSupport(new Object[]{new Integer(wholeCount)}, this, changeQuickRedirect, 3739017)) {
            return (BasePagerAdapter) PatchProxy.accessDispatch(new Object[]{new Integer(wholeCount)}, this, changeQuickRedirect, 3739017);
        }
        // imageList is already filled by the base onCreate, because setupViewPager calls this only
        // after the bundle has been read.
        return new PicturePreviewAdapter(imageList, wholeCount);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 8364579)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 8364579);
            return;
        }
        // needBack is read from the saved state or the extras inside super.onCreate, so the check
        // below must come after it.
        super.onCreate(savedInstanceState);
        if (closeButton != null && needBack) {
            closeButton.setVisibility(View.VISIBLE);
        }
    }
}
