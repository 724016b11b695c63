/*
 * Shows a merchant's official albums for one POI in the base grid and turns taps into image
 * picking or album detail screens. loadAlbums from the base fetches getOfficialAlbum(poiId).
 * onAlbumsLoaded signals onStart and, for a non-empty result, passes the list to setData, which
 * builds a MerchantAlbumAdapter whose click listener reads dataList by position. Taps launch
 * screens through the hosting MediaManagerMainActivity with request code 1 for picking and 2 for
 * detail, so results return to that activity. poiId and poiName must be set before loading and
 * tapping, since the request, the adapter and the detail intent read them.
 */
package com.sankuai.merchant.business.merchantvip.photomanagement.block;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.business.main.MainApi;
import com.sankuai.merchant.business.merchantvip.photomanagement.MediaManagerMainActivity;
import com.sankuai.merchant.business.merchantvip.photomanagement.OfficialAlbumDetailActivity;
import com.sankuai.merchant.business.merchantvip.photomanagement.data.OfficialAlbumData;
import com.sankuai.merchant.business.merchantvip.util.ActivityUtils2;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.pictures.data.PictureChooseParam;
import com.sankuai.merchant.pictures.picupload.activity.MTImagePickBaseActivity;

import java.util.List;

import unnamed.AlbumCallbacks;
import unnamed.MerchantAlbumAdapter;

/**
 * Specializes the base block for OfficialAlbumData items.
 */
public class OfficialAlbumBlock extends BaseAlbumBlock<OfficialAlbumData> {

    /**
     * Patch lookup for this class's own methods, separate from the base class's patchRedirect.
     */
    public static ChangeQuickRedirect officialPatchRedirect;
    /**
     * Receives the album id just before the picker is launched; may be null, in which case that
     * step is skipped.
     */
    public OfficialAlbumBlock.ManagerListener managerListener;
    /**
     * Used only in the detail screen intent; it stays null if setPoiName was never called.
     */
    public String poiName;

    public OfficialAlbumBlock(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, officialPatchRedirect, false, "7a5b491690fee5433eaa3391353e98c9", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, officialPatchRedirect, false, "7a5b491690fee5433eaa3391353e98c9", new Class[]{Context.class}, Void.TYPE);
        } else {
            initView();
        }
    }

    public OfficialAlbumBlock(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, officialPatchRedirect, false, "ca9fa2eb61cd4d8e4a28454a86c3c955", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, officialPatchRedirect, false, "ca9fa2eb61cd4d8e4a28454a86c3c955", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            initView();
        }
    }

    public OfficialAlbumBlock(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, officialPatchRedirect, false, "224bca1d9cc876616c67d67fb5eb16d5", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, officialPatchRedirect, false, "224bca1d9cc876616c67d67fb5eb16d5", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            initView();
        }
    }

    public void setManagerListener(OfficialAlbumBlock.ManagerListener managerListener) {
        this.managerListener = managerListener;
    }

    @Override // com.sankuai.merchant.business.merchantvip.photomanagement.block.BaseAlbumBlock
    public void createAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, officialPatchRedirect, false, "73f2c811c59784f8a87b9c10b186b277", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, officialPatchRedirect, false, "73f2c811c59784f8a87b9c10b186b277", new Class[0], Void.TYPE);
        } else {
            // poiId is turned into a String when the adapter is built, so a later setPoiId does
            // not reach this adapter until setData runs again.
            this.adapter = new MerchantAlbumAdapter(ActivityUtils2.getActivityContext(getContext()), this.dataList, String.valueOf(this.poiId));
            // Both handlers read OfficialAlbumBlock.this.dataList at click time rather than the
            // list the adapter was built with.
            this.adapter.setOnAlbumClickListener(new AlbumCallbacks.ItemClickListener() { // from class: com.sankuai.merchant.business.merchantvip.photomanagement.block.OfficialAlbumBlock.1
                public static ChangeQuickRedirect patchRedirect;

                @Override // unnamed.AlbumCallbacks.ItemClickListener
                public void onUploadClick(int i) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, patchRedirect, false, "e02e9d8d0c1fd87cdb3001a052cc5cf1", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, patchRedirect, false, "e02e9d8d0c1fd87cdb3001a052cc5cf1", new Class[]{Integer.TYPE}, Void.TYPE);
                    } else if (OfficialAlbumBlock.this.dataList.size() > i && OfficialAlbumBlock.this.dataList.get(i) != null) {
                        if (OfficialAlbumBlock.this.managerListener != null) {
                            // The listener gets the album id before the picker starts, and it is
                            // told even when the host turns out not to be MediaManagerMainActivity
                            // and nothing launches.
                            OfficialAlbumBlock.this.managerListener.onAlbumSelected(OfficialAlbumBlock.this.dataList.get(i).getAlbumId());
                        }
                        // The album's limit becomes the picker's maximum, capped at 10: a limit of
                        // 25 gives 10, 6 stays 6, and 0 or a negative value passes through
                        // unchanged.
                        int limitCount = OfficialAlbumBlock.this.dataList.get(i).getLimitCount();
                        PictureChooseParam pictureChooseParam = new PictureChooseParam();
                        // GIF images are excluded from selection.
                        pictureChooseParam.getIgnoreImageTypes().add("gif");
                        if (limitCount > 10) {
                            limitCount = 10;
                        }
                        pictureChooseParam.setMaxNum(limitCount);
                        Intent createImagePickIntent = MTImagePickBaseActivity.createImagePickIntent(pictureChooseParam);
                        // Only a MediaManagerMainActivity host starts the picker; the result comes
                        // back to it with request code 1.
                        if (ActivityUtils2.getActivityContext(OfficialAlbumBlock.this.getContext()) instanceof MediaManagerMainActivity) {
                            ((MediaManagerMainActivity) ActivityUtils2.getActivityContext(OfficialAlbumBlock.this.getContext())).startActivityForResult(createImagePickIntent, 1);
                        }
                    }
                }

                @Override // unnamed.AlbumCallbacks.ItemClickListener
                public void onAlbumDetailClick(int i) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, patchRedirect, false, "3f1fed285476f386997d413d2ae28be1", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, patchRedirect, false, "3f1fed285476f386997d413d2ae28be1", new Class[]{Integer.TYPE}, Void.TYPE);
                    } else if (OfficialAlbumBlock.this.dataList.size() > i && OfficialAlbumBlock.this.dataList.get(i) != null) {
                        // The detail screen receives poiId, the tapped album's id and poiName.
                        Intent buildIntent = OfficialAlbumDetailActivity.buildIntent(OfficialAlbumBlock.this.poiId, OfficialAlbumBlock.this.dataList.get(i).getAlbumId(), OfficialAlbumBlock.this.poiName);
                        // Request code 2 lets the host tell a detail result apart from a picker
                        // result.
                        if (ActivityUtils2.getActivityContext(OfficialAlbumBlock.this.getContext()) instanceof MediaManagerMainActivity) {
                            ((MediaManagerMainActivity) ActivityUtils2.getActivityContext(OfficialAlbumBlock.this.getContext())).startActivityForResult(buildIntent, 2);
                        }
                    }
                }
            });
        }
    }

    @Override // com.sankuai.merchant.business.merchantvip.photomanagement.block.BaseAlbumBlock
    public Call<ApiResponse<List<OfficialAlbumData>>> getAlbumCall() {
        if (PatchProxy.isSupport(new Object[0], this, officialPatchRedirect, false, "d4f41baafaf63d6c19b47d7dc3b2bbf4", 4611686018427387904L, new Class[0], Call.class)) {
            return (Call) PatchProxy.accessDispatch(new Object[0], this, officialPatchRedirect, false, "d4f41baafaf63d6c19b47d7dc3b2bbf4", new Class[0], Call.class);
        }
        // Fetches albums for the current poiId, which is zero if setPoiId was never called.
        return MainApi.getApiService().getOfficialAlbum(this.poiId);
    }

    @Override // com.sankuai.merchant.business.merchantvip.photomanagement.block.BaseAlbumBlock
    public void onAlbumsLoaded(List<OfficialAlbumData> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, officialPatchRedirect, false, "4413b6c87a08b39225c03ed6ea4bb079", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, officialPatchRedirect, false, "4413b6c87a08b39225c03ed6ea4bb079", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // onStart fires on every successful response, including an empty one.
        if (this.callBackListener != null) {
            this.callBackListener.onStart();
        }
        // An empty response leaves the previous list and adapter in place, so albums already shown
        // stay visible.
        if (!CollectionUtils2.isEmpty(list)) {
            this.dataList = list;
            // setData stores the same list again and rebuilds the adapter around it.
            setData(this.dataList);
        }
    }

    public void setPoiName(String str) {
        this.poiName = str;
    }

    /**
     * Receives the album id of the tapped item before the image picker is launched.
     */
    public interface ManagerListener {
        void onAlbumSelected(int i);
    }
}
