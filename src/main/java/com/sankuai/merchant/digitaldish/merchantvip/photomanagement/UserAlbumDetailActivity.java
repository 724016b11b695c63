/*
 * Shows one store's album as a three-column grid of pictures, loaded 20 at a time from the
 * album-detail service. The album name and store id come from intent extras, or from the launching
 * URI's query as a fallback. Loading starts only if both values are present. Each successful
 * response adds its pictures to the list, records the album's current count and, on the first
 * page, fills the title and subtitle. Tapping a picture packs all loaded pictures, the tapped
 * index, the page size and the count into a preview parameter and opens the full-screen preview.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement;

import com.sankuai.merchant.digitaldish.merchantvip.api.MerchantVipApiProvider;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.UserAlbumDetail;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.UserPreviewParameter;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseListActivity;
import com.sankuai.merchant.platform.fast.baseui.ui.EmptyLayout;
import com.sankuai.merchant.platform.fast.media.pictures.PictureData;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.CompletionListener;
import unnamed.HeaderFooterAdapter;
import unnamed.ImageLoader5;
import unnamed.GridSpacingItemDecoration2;
import unnamed.ViewHolder2;
import com.sankuai.merchant.platform.net.request.MerchantRequest.SuccessCallback;

public class UserAlbumDetailActivity extends BaseListActivity<PictureData> {
    public static final DecimalFormat PRICE_FORMAT = new DecimalFormat("#.#");
    public int currentCount;
    public EmptyLayout emptyLayout2;
    public String albumName;
    public TextView subtitleView;
    public TextView titleView;
    public long poiId;
    public UserAlbumDetailActivity() {
        // Starts at 1 until a response supplies the real count, so a tap before any load still
        // passes a count the preview accepts.
        currentCount = 1;
    }

    static {
        com.meituan.android.paladin.a.c(4326315066994405101L);
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public HeaderFooterAdapter<PictureData> createAdapter() {
        return new PictureAdapter(com.meituan.android.paladin.a.d(R.layout.user_album_picture_item), null);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
       // Three spans; this must match the span count given to the spacing decoration below, or the
       // gaps will not line up with the columns.
       return new GridLayoutManager(this, 3);
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        int spacing = getResources().getDimensionPixelSize(R.dimen.dp_15);
        return new GridSpacingItemDecoration2(3, spacing, true);
    }

    @Override
    public int getPageSize() {
        // The same 20 is handed to the preview through the parameter's index field, which the
        // preview reads back as its page size.
        return 20;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.meituan.android.paladin.a.d(R.layout.activity_user_album_detail));
        // If a parameter is missing, no request is sent and the empty layout already shows the
        // fetch-failed text.
        if (checkIntentParams()) {
            loadAlbumDetail();
        }
    }

    @Override
    public void findViews() {
        super.findViews();
        // checkIntentParams writes to this empty layout, so it must be found before the parameters
        // are checked.
        emptyLayout2 = (EmptyLayout) findViewById(R.id.empty_layout);
        titleView = (TextView) findViewById(R.id.user_album_detail_title);
        subtitleView = (TextView) findViewById(R.id.user_album_detail_subtitle);
    }

    @Override
    public void loadData(boolean clear) {
        // The clear flag is ignored; the inherited pageIndex alone picks which page is requested.
        loadAlbumDetail();
    }
    /**
     * Extras win and the URI query fills the gaps, with -1 marking a missing store id. For
     * example, a URI with poi_id=abc makes parseLong throw, poiId stays -1 and the check fails.
     */
    private boolean checkIntentParams() {
        albumName = getIntent().getStringExtra("album_name");
        poiId = getIntent().getLongExtra("poi_id", -1);
        if (TextUtils.isEmpty(albumName)) {
            try {
                // getData() can be null for an intent without a URI; the resulting exception is
                // caught and treated as an empty name.
                albumName = getIntent().getData().getQueryParameter("album_name");
            } catch (Exception e) {
                // 如果产生异常, 说明用获取query失败
                albumName = "";
            }
        }
        if (poiId == -1) {
            try {
                poiId = Long.parseLong(getIntent().getData().getQueryParameter("poi_id"));
            } catch (Exception e) {
                // 如果产生异常, 说明用获取query失败
                poiId = -1;
            }
        }
        if (TextUtils.isEmpty(albumName) || poiId == -1) {
            emptyLayout2.setShowType(5);
            emptyLayout2.setContentText(getString(R.string.photomanagement_fetch_data_failed));
            return false;
        }
        return true;
    }

    private void loadAlbumDetail() {
        // The store id is sent as a decimal string.
        Call<ApiResponse<UserAlbumDetail>> call =
        MerchantVipApiProvider.getService().getUserAlbumDetail(poiId + "", albumName, pageIndex, getPageSize());
        new MerchantRequest<>(this).setCall(call).setSuccessListener(new SuccessCallback<UserAlbumDetail>() {
            @Override public void onSuccess(@NonNull UserAlbumDetail albumDetail) {
                if (pageIndex == 0) // 只有第一页加载才允许展示相册的title和subtitle.
                    showAlbumInfo(albumDetail);
                onDataLoaded(albumDetail.getPictures());
                // This is kept so it can be passed as the total count when a picture is tapped.
                currentCount = albumDetail.getCurrentCount();
            }
        }).setLoadingListener(new CompletionListener() {
            // Whenever the request completes, the empty layout is set to show type 5 with the
            // fetch-failed text. On page 0, the title and subtitle are also reset to their
            // defaults.
            @Override public void onComplete() {
                emptyLayout2.setShowType(5);
                emptyLayout2.setContentText(getString(R.string.photomanagement_fetch_data_failed));
                if (pageIndex == 0) { //只有加载第一页的失败状态才将titile和subtitle重置
                    titleView.setText(R.string.photomanagement_user_album_title_default);
                    subtitleView.setText(R.string.photomanagement_user_album_subtitle_default);
                }
            }
        }).execute();
    }

    /**
     * Negative prices give an empty string. Zero and above are formatted with at most one decimal
     * through "#.#", for example 12.0 becomes "12" and 8.5 becomes "8.5".
     */
    public String formatPrice(float price) {
        if (Float.compare(price, 0) < 0)
            return "";
        return String.format(Locale.CHINA, getString(R.string.photomanagement_price_string_format), PRICE_FORMAT.format(price));
    }

    /**
     * The title always uses the album name, or empty text if there is none. The subtitle uses the
     * formatted store-and-album text only when both names are non-empty, and otherwise the default
     * string.
     */
    public void showAlbumInfo(UserAlbumDetail albumDetail) {
        if (albumDetail == null)
            return;
        String albumName = albumDetail.getAlbumName();
        String poiName = albumDetail.getPoiName();
        String albumNameDisplay = TextUtils.isEmpty(albumName) ? "" : albumName;
        String subTitleTemp = (TextUtils.isEmpty(albumName) || TextUtils.isEmpty(poiName)) ?
                getString(R.string.photomanagement_user_album_subtitle_default) :
                String.format(getString(R.string.photomanagement_user_album_subtitle), albumDetail.getPoiName(),albumDetail.getAlbumName()) ;
        titleView.setText(String.format(getString(R.string.photomanagement_user_album_title), albumNameDisplay));
        subtitleView.setText(subTitleTemp);
    }

    @Override
    public void onItemClick(View v, PictureData item) {
        UserPreviewParameter parameter = new UserPreviewParameter();
        parameter.setSource(albumName);
        // indexOf returns the first equal item, or -1 if none is found. The preview clamps -1 to
        // 0.
        parameter.setSelectedIndex(adapter.getItems().indexOf(item));
        // The parameter fields carry other meanings here: index holds the page size, timestamp
        // holds the store id, and source holds the album name. createPreviewIntent reads them with
        // those meanings.
        parameter.setIndex(getPageSize());
        parameter.setTimestamp(poiId);
        // A new list is built so the preview works on its own copy, not the adapter's backing
        // list.
        parameter.setPictures(new ArrayList<PictureData>(adapter.getItems()));
        parameter.setCount(currentCount);
        Intent intent = UserImagePreviewActivity.createPreviewIntent(parameter);
        // A null intent means there were no pictures to show, so nothing is started.
        if (intent != null)
        startActivity(intent);
    }

    private class PictureAdapter extends HeaderFooterAdapter<PictureData> {

        public PictureAdapter(int layoutRes, List<PictureData> data) {
            super(layoutRes, data);
        }

        @Override
        public void onBindItem(ViewHolder2 holder, PictureData item, int position) {
            View firstLabel = holder.getView(R.id.user_album_picture_first_label);
            // Only the item at position 0 shows the first-picture label. The else branch is needed
            // because recycled views may still have it visible.
            if (position == 0) {
                firstLabel.setVisibility(View.VISIBLE);
            } else {
                firstLabel.setVisibility(View.GONE);
            }
            ImageView imageView = (ImageView) holder.getView(R.id.user_album_picture);
            // An empty thumbnail URL loads the local placeholder drawable instead.
            if (TextUtils.isEmpty(item.getThumbUrl())) {
                ImageLoader5.getInstance().load(com.meituan.android.paladin.a.d(R.drawable.default_small_bg)).into(imageView);
            } else {
                ImageLoader5.getInstance().load(item.getThumbUrl()).into(imageView);
            }
            holder.setText(R.id.user_album_picture_name, TextUtils.isEmpty(item.getPicTitle()) ? "" : item.getPicTitle());
            holder.setText(R.id.user_album_picture_price, formatPrice(item.getPicPrice()));
        }
    }
}
