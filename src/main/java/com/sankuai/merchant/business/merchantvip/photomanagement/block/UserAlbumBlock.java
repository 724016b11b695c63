/*
 * Lists a store's user albums by filling in the hooks of the generic BaseAlbumBlock: it names the
 * request that fetches the albums, builds the adapter that shows them, and handles the loaded
 * list. The fetch comes from getAlbumCall, and the result arrives in onAlbumsLoaded, which tells
 * the listener and then stores and shows a non-empty list. A tap on an album opens
 * UserAlbumDetailActivity for that album's name. The poiId, dataList, adapter and callBackListener
 * fields it uses are inherited.
 */
package com.sankuai.merchant.business.merchantvip.photomanagement.block;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.business.main.MainApi;
import com.sankuai.merchant.business.merchantvip.photomanagement.UserAlbumDetailActivity;
import com.sankuai.merchant.business.merchantvip.photomanagement.adapter.AlbumAdapter;
import com.sankuai.merchant.business.merchantvip.photomanagement.adapter.BaseAlbumAdapter;
import com.sankuai.merchant.business.merchantvip.photomanagement.data.UserAlbumData;
import com.sankuai.merchant.business.merchantvip.util.ActivityUtils2;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;

import java.util.List;

/**
 * Typed on UserAlbumData, so the inherited list and the fetch call carry user album entries.
 */
public class UserAlbumBlock extends BaseAlbumBlock<UserAlbumData> {
    //patchsdk
    public static ChangeQuickRedirect patchRedirect;
    public UserAlbumBlock(Context context) {
        super(context);
        // Runs initView unless a PatchProxy redirect takes the call.
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "3df6f6dce16549bf27902c5bf7c94012", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "3df6f6dce16549bf27902c5bf7c94012", new Class[]{Context.class}, Void.TYPE);
        } else {
            initView();
        }
    }

    public UserAlbumBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Same redirect check as the one-argument constructor, here passing the attributes along.
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "045998788f6623e6325a25d8718764f7", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "045998788f6623e6325a25d8718764f7", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            initView();
        }
    }

    public UserAlbumBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Same redirect check, with the style attribute boxed into the argument array.
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "157aedaaf4b49d516fdcc5c2cc17d760", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "157aedaaf4b49d516fdcc5c2cc17d760", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            initView();
        }
    }

    @Override
    public void createAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bd144100ed2a30c8bd595d6e05ab157c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bd144100ed2a30c8bd595d6e05ab157c", new Class[0], Void.TYPE);
        } else {
            // The adapter receives the dataList reference and the poiId value as they are at this
            // moment.
            adapter = new AlbumAdapter(ActivityUtils2.getActivity(getContext()), dataList, poiId);
            adapter.setOnAlbumClickListener(new BaseAlbumAdapter.OnAlbumClickListener() {
                //patchsdk
                public static ChangeQuickRedirect patchRedirect;

                // Preview taps do nothing for user albums.
                @Override
                public void onAlbumPreview(int pos) {
                }

                @Override
                public void onAlbumClick(int pos) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(pos)}, this, patchRedirect, false, "48fbf9e4c39e4e7bf29651a7b00d253a", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(pos)}, this, patchRedirect, false, "48fbf9e4c39e4e7bf29651a7b00d253a", new Class[]{Integer.TYPE}, Void.TYPE);
                    } else {
                        // pos indexes dataList as it is at click time, so it must match the
                        // adapter's rows; poiId is also read at click time, not when the adapter
                        // was built.
                        Intent intent = UserAlbumDetailActivity.buildIntent(poiId, dataList.get(pos).getAlbumName());
                        // Started from the Activity resolved from the view's context.
                        ActivityUtils2.getActivity(getContext()).startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public Call<ApiResponse<List<UserAlbumData>>> getAlbumCall() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9cb2c7fd24725225cf96b150f2bc339c", 4611686018427387904L, new Class[0], Call.class)) {
            return (Call<ApiResponse<List<UserAlbumData>>>) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9cb2c7fd24725225cf96b150f2bc339c", new Class[0], Call.class);
        }
        // Built from the current poiId, so the id must be set before the base class asks for this
        // call.
        return MainApi.getApi().getUserAlbum(poiId);
    }

    @Override
    public void onAlbumsLoaded(List<UserAlbumData> dataList) {
        if (PatchProxy.isSupport(new Object[]{dataList}, this, patchRedirect, false, "274f6748c1b8f445bd4a4e5a6433ccd4", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataList}, this, patchRedirect, false, "274f6748c1b8f445bd4a4e5a6433ccd4", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // The listener is told before the emptiness check, so it fires even for an empty result.
        if (callBackListener != null) {
            callBackListener.onLoaded();
        }
        // An empty result leaves the earlier dataList and display in place.
        if (!CollectionUtils2.isEmpty(dataList)) {
            // The parameter shadows the field, so this. is needed to store the new list that later
            // clicks index into.
            this.dataList = dataList;
            setData(this.dataList);
        }
    }
}
