/*
 * Shows one user album of a POI as a paged three-column picture grid with a title header, and
 * opens a full-screen preview when a picture is tapped. The activity is reached through
 * buildIntent, whose extras initData reads back in onCreate; only when both the POI id and the
 * album name are present is the first request sent. requestNetworkData asks MainApi for the album
 * at the base class's mOffset with a page size of 20. On success it fills the header for the first
 * page, passes the pictures to setupRecyclerList and stores the count; on failure it shows an
 * error in the empty layout. Most methods first ask PatchProxy whether a redirect is registered in
 * changeQuickRedirect; when one is, the call is dispatched there and the body below is skipped.
 */
package com.sankuai.merchant.business.merchantvip.photomanagement;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.main.MainApi;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.UserAlbumDetail;
import com.sankuai.merchant.business.merchantvip.photomanagement.data.UserPreviewParameter;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.net.ApiRequest;
import com.sankuai.merchant.coremodule.ui.adapter.ListAdapter2;
import com.sankuai.merchant.platform.fast.media.pictures.PictureData;
import com.dianping.bizcomponent.photoselect.widget.GridSpacingItemDecoration;
import com.sankuai.merchant.platform.base.component.ui.BaseListActivity;
import com.sankuai.merchant.platform.base.component.ui.EmptyLayout;
import com.sankuai.merchant.platform.base.component.ui.ViewHolder;
import com.sankuai.merchant.platform.base.imageloader.ImageLoader3;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Supplies BaseListActivity with the adapter, grid layout, spacing and page size, and turns each
 * fetched page into list data through setupRecyclerList.
 */
public class UserAlbumDetailActivity extends BaseListActivity<PictureData> {
    /**
     * Set in the static block; the "#.#" pattern keeps at most one fraction digit and drops a zero
     * fraction, so 12.0f formats as "12" and 12.5f as "12.5".
     */
    private static DecimalFormat DECIMAL_FORMAT;
    private static final String PATH = "/merchantvip/photomanagement/user_album_detail";
    private static final String KEY_POI_ID = "poi_id";
    private static final String KEY_ALBUM_NAME = "album_name";
    private static final int SPAN_COUNT = 3;
    private static final int DEFAULT_PAGE_SIZE = 20;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // When a redirect is registered, the static block is dispatched there and DECIMAL_FORMAT
        // is not assigned here.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fac6685530b2bf744c0a7ad028bbbab0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "fac6685530b2bf744c0a7ad028bbbab0", new Class[0], Void.TYPE);
        } else {
            DECIMAL_FORMAT = new DecimalFormat("#.#");
        }
    }

    public EmptyLayout mEmptyLayout;
    /**
     * Starts at 1 in the constructor and is replaced by getCurrentCount of each successful
     * response; onItemClick hands it to the preview as its page count.
     */
    public int mWholePhotoCount;
    public TextView mTitle;
    public TextView mSubtitle;
    private String mAlbumName;
    private int mPoiId;

    public UserAlbumDetailActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ed39aac81d197ca2679676d17f237792", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ed39aac81d197ca2679676d17f237792", new Class[0], Void.TYPE);
        } else {
            mWholePhotoCount = 1;
        }
    }

    public static Intent buildIntent(int poiId, String albumName) {
        if (PatchProxy.isSupport(new Object[]{new Integer(poiId), albumName}, null, changeQuickRedirect, true, "75804171758f7fd28c290ba3941c061c", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{new Integer(poiId), albumName}, null, changeQuickRedirect, true, "75804171758f7fd28c290ba3941c061c", new Class[]{Integer.TYPE, String.class}, Intent.class);
        }
        final Uri uri = new Uri.Builder().scheme("merchant").authority("app.example").path(PATH).build();
        final Intent intent = new Intent();
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setAction("android.intent.action.VIEW");
        intent.setData(uri);
        // These extras are the only input initData reads, under the same two keys.
        intent.putExtra(KEY_POI_ID, poiId);
        intent.putExtra(KEY_ALBUM_NAME, albumName);
        return intent;
    }

    /**
     * setContentView must run before initData, because a failed check in initData writes to
     * mEmptyLayout; no request is sent when that check fails.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "547355fefe6f76797ba350c56b22e0a9", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "547355fefe6f76797ba350c56b22e0a9", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_album_detail);
        if (initData()) {
            requestNetworkData();
        }
    }

    /**
     * Looks up the empty layout and the two header texts after the base class has found its own
     * views; initData and both request callbacks write to these fields.
     */
    @Override
    public void findView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9992b34dffdc1053b200c39092456929", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9992b34dffdc1053b200c39092456929", new Class[0], Void.TYPE);
            return;
        }
        super.findView();
        mEmptyLayout = (EmptyLayout) findViewById(com.dianping.horai.R.id.empty_layout);
        mTitle = (TextView) findViewById(R.id.user_album_detail_title);
        mSubtitle = (TextView) findViewById(R.id.user_album_detail_subtitle);
    }

    /**
     * Returns false and shows the fetch-failed message when the album name is null or empty or the
     * POI id extra is missing.
     */
    private boolean initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "702b8c75a2deebae4ec7eb8dbcb942e6", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "702b8c75a2deebae4ec7eb8dbcb942e6", new Class[0], Boolean.TYPE)).booleanValue();
        }
        mAlbumName = getIntent().getStringExtra(KEY_ALBUM_NAME);
        // -1 is the default for a missing extra, so a POI id that really is -1 is rejected just
        // like a missing one.
        mPoiId = getIntent().getIntExtra(KEY_POI_ID, -1);
        if (TextUtils.isEmpty(mAlbumName) || mPoiId == -1) {
            mEmptyLayout.setShowType(5);
            mEmptyLayout.setContent(getString(com.sankuai.merchant.R.string.photomanagement_fetch_data_failed));
            return false;
        }
        return true;
    }

    /**
     * A null response leaves the header as it is.
     */
    public void initPageTitle(UserAlbumDetail response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "61ff3c1111352974a33e2e59d16289cb", 4611686018427387904L, new Class[]{UserAlbumDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "61ff3c1111352974a33e2e59d16289cb", new Class[]{UserAlbumDetail.class}, Void.TYPE);
            return;
        }
        if (response != null) {
            final String albumName = response.getAlbumName();
            final String poiName = response.getPoiName();
            // The album name is put into the title format string; a null or empty name is passed
            // as "" so the format never prints "null".
            mTitle.setText(String.format(getString(com.sankuai.merchant.R.string.photomanagement_user_album_title), TextUtils.isEmpty(albumName) ? "" : albumName));
            // The subtitle format needs both the POI name and the album name; if either is empty,
            // the default subtitle is shown instead.
            String subtitle = (!TextUtils.isEmpty(albumName) && !TextUtils.isEmpty(poiName)) ? String.format(getString(com.sankuai.merchant.R.string.photomanagement_user_album_subtitle), response.getPoiName(), response.getAlbumName()) : getString(com.sankuai.merchant.R.string.photomanagement_user_album_subtitle_default);
            mSubtitle.setText(subtitle);
        }
    }

    /**
     * Sends one page request using the current mOffset and getPageLimit(); onCreate sends the
     * first one and requestData sends every later one.
     */
    private void requestNetworkData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1cd998d9b523a2b9c67a90b914671bf3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1cd998d9b523a2b9c67a90b914671bf3", new Class[0], Void.TYPE);
            return;
        }
        new ApiRequest.Builder<UserAlbumDetail>(this).setCall(MainApi.getService().getUserAlbumDetail(mPoiId, mAlbumName, mOffset, getPageLimit())).setSuccessCallback(new ApiRequest.SuccessCallback<UserAlbumDetail>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void getSuccessData(UserAlbumDetail response) {
                handleAlbumDetail(response);
            }

            public void handleAlbumDetail(UserAlbumDetail response) {
                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "d87724b9c3a91671862a799db0ede983", 4611686018427387904L, new Class[]{UserAlbumDetail.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "d87724b9c3a91671862a799db0ede983", new Class[]{UserAlbumDetail.class}, Void.TYPE);
                } else if (response != null) {
                    // The header is only filled from the first page
                    if (mOffset == 0) {
                        initPageTitle(response);
                    }
                    setupRecyclerList(response.getPictures());
                    // The count is overwritten by each page rather than added up, so it holds the
                    // value of the latest successful response.
                    mWholePhotoCount = response.getCurrentCount();
                }
            }
        }).setErrorCallback(new ApiRequest.ErrorCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Every failed page shows the fetch-failed message in the empty layout.
            @Override
            public void getErrorData(ApiResponse.Error error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "2af558825cf783ee218ba0b54d58cdc7", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "2af558825cf783ee218ba0b54d58cdc7", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                } else {
                    mEmptyLayout.setShowType(5);
                    mEmptyLayout.setContent(getString(com.sankuai.merchant.R.string.photomanagement_fetch_data_failed));
                    // Header defaults are set only when the first page fails, so a failed later
                    // page keeps the header filled earlier.
                    if (mOffset == 0) {
                        mTitle.setText(com.sankuai.merchant.R.string.photomanagement_user_album_title_default);
                        mSubtitle.setText(com.sankuai.merchant.R.string.photomanagement_user_album_subtitle_default);
                    }
                }
            }
        }).execute();
    }

    /**
     * Starts with null data; setupRecyclerList fills it as pages arrive.
     */
    @Override
    public ListAdapter2<PictureData> getAdapter() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3e62abe46bdfc1f45ba12dada16d02ff", 4611686018427387904L, new Class[0], ListAdapter2.class) ? (ListAdapter2) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3e62abe46bdfc1f45ba12dada16d02ff", new Class[0], ListAdapter2.class) : new UserAlbumPictureAdapter(R.layout.user_album_picture_item, null);
    }

    /**
     * The refresh flag plays no part here; each call repeats requestNetworkData with whatever
     * mOffset the base class currently holds.
     */
    @Override
    public void requestData(boolean refresh) {
        if (PatchProxy.isSupport(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f621ca6996d167f8501c0e25e1deb90f", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f621ca6996d167f8501c0e25e1deb90f", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            requestNetworkData();
        }
    }

    /**
     * Opens UserImagePreviewActivity with a parameter object holding the album name, POI id, page
     * size, total count and a copy of all pictures loaded so far.
     */
    @Override
    public void onItemClick(View view, PictureData item) {
        if (PatchProxy.isSupport(new Object[]{view, item}, this, changeQuickRedirect, false, "0eef3bbdee2775ac9f9a0f01eafa41e8", 4611686018427387904L, new Class[]{View.class, PictureData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, item}, this, changeQuickRedirect, false, "0eef3bbdee2775ac9f9a0f01eafa41e8", new Class[]{View.class, PictureData.class}, Void.TYPE);
            return;
        }
        UserPreviewParameter parameter = new UserPreviewParameter();
        parameter.setTitle(mAlbumName);
        parameter.setMaxCount(mAdapter.getData().indexOf(item));
        parameter.setCurrentIndex(getPageLimit());
        parameter.setMode(mPoiId);
        // Copying the list means later pages added to the adapter do not change the list the
        // preview received.
        parameter.setPictures(new ArrayList<>(mAdapter.getData()));
        parameter.setPageCount(mWholePhotoCount);

        Intent intent = UserImagePreviewActivity.buildIntent(parameter);
        // buildIntent may return null, in which case the tap does nothing.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Returning false turns off pull-to-refresh for this screen.
     */
    @Override
    public boolean canRefresh() {
        return false;
    }

    /**
     * Three columns per row; the item decoration below uses the same SPAN_COUNT, so the spacing
     * matches the columns.
     */
    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fc28f004863f0be2a9a4581f65c1378a", 4611686018427387904L, new Class[0], RecyclerView.LayoutManager.class) ? (RecyclerView.LayoutManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fc28f004863f0be2a9a4581f65c1378a", new Class[0], RecyclerView.LayoutManager.class) : new GridLayoutManager(this, SPAN_COUNT);
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cbfc9c6f18e6631b595c25953505d7cd", 4611686018427387904L, new Class[0], RecyclerView.ItemDecoration.class)) {
            return (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cbfc9c6f18e6631b595c25953505d7cd", new Class[0], RecyclerView.ItemDecoration.class);
        }
        // dp_15 is read as a pixel size, so the gap scales with screen density.
        int space = getResources().getDimensionPixelSize(com.dianping.horai.R.dimen.dp_15);
        return new GridSpacingItemDecoration(SPAN_COUNT, space, true);
    }

    /**
     * Used as the limit of each request and passed to the preview parameter.
     */
    @Override
    public int getPageLimit() {
        return DEFAULT_PAGE_SIZE;
    }

    /**
     * A non-negative price is formatted by DECIMAL_FORMAT and then placed into the price format
     * string with Locale.CHINA; for example 9.95f gives "9.9" or "10" depending on rounding, and
     * 20.0f gives "20". Because Float.compare orders -0.0f below 0, -0.0f also gives empty text.
     */
    public String getDisplayStringByPrice(float price) {
        if (PatchProxy.isSupport(new Object[]{new Float(price)}, this, changeQuickRedirect, false, "f040d61083bcc22806211127ad15a2e0", 4611686018427387904L, new Class[]{Float.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Float(price)}, this, changeQuickRedirect, false, "f040d61083bcc22806211127ad15a2e0", new Class[]{Float.TYPE}, String.class);
        }
        // A negative price is shown as empty text
        return Float.compare(price, 0) < 0 ? "" : String.format(Locale.CHINA, getString(com.sankuai.merchant.R.string.photomanagement_price_string_format), DECIMAL_FORMAT.format(price));
    }

    /**
     * Inner class that reads getDisplayStringByPrice from the enclosing activity to fill the price
     * text of each grid cell.
     */
    private class UserAlbumPictureAdapter extends ListAdapter2<PictureData> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public UserAlbumPictureAdapter(int layoutResId, List<PictureData> data) {
            super(layoutResId, data);
            // The redirect check runs after super, since Java requires the super call to come
            // first in a constructor.
            if (PatchProxy.isSupport(new Object[]{UserAlbumDetailActivity.this, new Integer(layoutResId), data}, this, changeQuickRedirect, false, "829ef4b35093c02564a5209dcedb4988", 4611686018427387904L, new Class[]{UserAlbumDetailActivity.class, Integer.TYPE, List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{UserAlbumDetailActivity.this, new Integer(layoutResId), data}, this, changeQuickRedirect, false, "829ef4b35093c02564a5209dcedb4988", new Class[]{UserAlbumDetailActivity.class, Integer.TYPE, List.class}, Void.TYPE);
            }
        }

        /**
         * Visibility is set in both branches because holders are reused; a recycled first cell
         * would otherwise keep its label at a later position.
         */
        @Override
        public void bindItem(ViewHolder holder, PictureData item, int position) {
            if (PatchProxy.isSupport(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, "17b9df014cdb532cab1ab8cdee50d872", 4611686018427387904L, new Class[]{ViewHolder.class, PictureData.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, "17b9df014cdb532cab1ab8cdee50d872", new Class[]{ViewHolder.class, PictureData.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // Only the first picture carries the label
            View view = holder.getView(R.id.user_album_picture_first_label);
            if (position == 0) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
            ImageView picture = (ImageView) holder.getView(R.id.user_album_picture);
            // A missing thumbnail URL falls back to a local placeholder image instead of sending
            // an empty URL to the loader.
            if (TextUtils.isEmpty(item.getThumbUrl())) {
                ImageLoader3.getInstance().loadResource(Integer.valueOf(R.mipmap.comment_default_small_bg)).into(picture);
            } else {
                ImageLoader3.getInstance().loadUrl(item.getThumbUrl()).into(picture);
            }
            // A null or empty title is set as "", which also clears the old text from a reused
            // holder.
            holder.setText(R.id.user_album_picture_name, TextUtils.isEmpty(item.getPicTitle()) ? "" : item.getPicTitle());
            holder.setText(R.id.user_album_picture_price, getDisplayStringByPrice(item.getPicPrice()));
        }
    }
}
