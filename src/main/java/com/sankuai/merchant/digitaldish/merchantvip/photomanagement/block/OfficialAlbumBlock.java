/*
 * Album grid for official albums: getAlbumCall fetches them for poiId, onAlbumsLoaded passes a
 * non-empty result to updateAlbums, and setupAdapter builds a MerchantAlbumAdapter. Its click
 * callbacks open either the image picker for uploading into one album or that album's detail
 * screen. Both screens open only when the unwrapped context is MediaManagerMainActivity. An
 * optional AlbumSelectListener hears which album an upload is for, and poiName is passed only to
 * the detail screen.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.block;

import com.sankuai.merchant.digitaldish.merchantvip.api.MerchantVipApiProvider;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.MediaManagerMainActivity;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.OfficialAlbumDetailActivity;
import com.sankuai.merchant.business.merchantvip.photomanagement.data.OfficialAlbumData;
import com.sankuai.merchant.platform.fast.media.pictures.activity.MTImagePickBaseActivity;
import com.sankuai.merchant.platform.fast.media.pictures.data.PictureChooseParam;
import com.sankuai.merchant.platform.fast.media.pictures.data.PictureOtherParam;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

import unnamed.AlbumCallbacks;
import unnamed.ContextUtils;
import unnamed.ListUtils3;
import unnamed.MerchantAlbumAdapter;
import unnamed.ValueUtils;

public class OfficialAlbumBlock extends BaseAlbumBlock<OfficialAlbumData> {
    public AlbumSelectListener managerListener;
    public String poiName;
    public OfficialAlbumBlock(Context context) {
        this(context, null);
    }

    public OfficialAlbumBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OfficialAlbumBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The subtitle view belongs to the layout inflated by the base constructor, which has
        // already run at this point.
        findViewById(R.id.tv_album_subtitle).setVisibility(VISIBLE);
    }

    @Override
    public void setupAdapter() {
        adapter = new MerchantAlbumAdapter(ContextUtils.unwrap(getContext()),
                albumList, poiId);
        adapter.setOnAlbumClickListener(new AlbumCallbacks.ItemClickListener() {
            @Override
            public void onUploadClick(int position) {
                // Positions at or beyond the list size are ignored, so position 3 with three
                // albums does nothing.
                if (albumList.size() <= position) {
                    return;
                }
                if (albumList.get(position) != null) {
                    // The album id is reported before the picker is built, even when the host is
                    // not MediaManagerMainActivity and nothing opens.
                    if (managerListener != null) {
                        managerListener.onAlbumSelected(albumList.get(position).getAlbumId());
                    }
                    // 照片数量上限
                    int maxNum = albumList.get(position).getLimitCount();
                    PictureChooseParam param = new PictureChooseParam();
                    param.getIgnoreImageTypes().add("gif");
                    // The picker limit is the album's limit capped at 10: a limit of 25 gives 10,
                    // a limit of 4 gives 4.
                    int maxPic = maxNum > 10 ? 10 : maxNum;
                    // 标签上传最大数量10张
                    param.setMaxNum(maxPic);
                    param.setFinish(false);
                    PictureOtherParam otherParam = new PictureOtherParam();
                    otherParam.setAlbumId(albumList.get(position).getAlbumId());
                    otherParam.setPoiId(String.valueOf(poiId));
                    // 是否需要裁切
                    otherParam.setIsNeedCrop(albumList.get(position).isHasRectification());
                    otherParam.setTags(albumList.get(position).getLabels());
                    param.setOtherParams(otherParam);
                    Intent intent = MTImagePickBaseActivity.createPickIntent(param);
                    // 照片上传界面跳转
                    if (ContextUtils.unwrap(getContext()) instanceof MediaManagerMainActivity) {
                        ContextUtils.unwrap(getContext()).startActivity(intent);
                    }
                }
            }

            @Override
            public void onAlbumDetailClick(int position) {
                if (albumList.size() <= position) {
                    return;
                }
                // Unlike the upload path, the detail screen also requires a non-empty poiId, which
                // is handed over as a number via ValueUtils.parseLongOrZero.
                if (albumList.get(position) != null && !ValueUtils.isEmptyValue(poiId)) {

                    Intent intent = OfficialAlbumDetailActivity.createIntent(ValueUtils.parseLongOrZero(poiId), albumList.get(position).getAlbumId(),poiName);
                    // 跳转到详情页面
                    if (ContextUtils.unwrap(getContext()) instanceof MediaManagerMainActivity) {
                        ((MediaManagerMainActivity) ContextUtils.unwrap(getContext())).startActivityForResult(intent, 2);
                    }
                }
            }
        });
    }

    @Override
    public void onAlbumsLoaded(List<OfficialAlbumData> officialAlbumDataList) {
        // onLoadStart fires on every successful response, before the empty check, so the listener
        // hears it even when the list is empty.
        if (callBackListener != null) {
            callBackListener.onLoadStart();
        }
        if (ListUtils3.isEmpty(officialAlbumDataList)) {
            // An empty list leaves the previous albums and adapter on screen.
            return;
        }
        this.albumList = officialAlbumDataList;
        updateAlbums(officialAlbumDataList);
    }

    @Override
    public Call<ApiResponse<List<OfficialAlbumData>>> getAlbumCall() {
        // Reads poiId when the call is built, so setPoiId must run before loadAlbums.
        return MerchantVipApiProvider.getService().getOfficialAlbum(poiId);
    }

    public void setManagerListener(AlbumSelectListener managerListener) {
        this.managerListener = managerListener;
    }


    public interface AlbumSelectListener{
        void onAlbumSelected(int albumId);
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

}
