/*
 * Loads one POI's user albums into a list and opens a detail page when an album is tapped.
 * getAlbumCall builds the request from the inherited poiId, and onAlbumsLoaded stores a non-empty
 * result in the inherited albumList and passes it to updateAlbums. setupAdapter builds a
 * UserAlbumAdapter over albumList and poiId and wires its item clicks to a routed URI. The click
 * handler reads albumList when the tap happens, so a position must index the same list the adapter
 * is showing.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.block;

import com.sankuai.merchant.digitaldish.merchantvip.api.MerchantVipApiProvider;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.UserAlbumData;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

import unnamed.AlbumCallbacks;
import unnamed.ContextUtils;
import unnamed.ListUtils3;
import unnamed.UriRouter;
import unnamed.UserAlbumAdapter;

public class UserAlbumBlock extends BaseAlbumBlock<UserAlbumData> {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-1480353868942593592L);
    }

    public UserAlbumBlock(Context context) {
        super(context);
        // In each constructor, when PatchProxy reports support for this method id, the call is
        // handed to accessDispatch. Otherwise nothing runs beyond the super constructor.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 6423463)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 6423463);
        }
    }

    public UserAlbumBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 3998288)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 3998288);
        }
    }

    public UserAlbumBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 8114053)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 8114053);
        }
    }

    @Override
    public Call<ApiResponse<List<UserAlbumData>>> getAlbumCall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1258800)) {
            return (Call<ApiResponse<List<UserAlbumData>>>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1258800);
        }
        // poiId is turned into a string by concatenation before it is passed as the request
        // argument.
        return MerchantVipApiProvider.getService().getUserAlbum(poiId + "");
    }

    @Override
    public void onAlbumsLoaded(List<UserAlbumData> response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, 10192940)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, 10192940);
            return;
        }
        // onLoadStart fires before the empty check, so the listener is notified even when the
        // response is null or empty.
        if (callBackListener != null) callBackListener.onLoadStart();
        // When ListUtils3.isEmpty reports the response empty, the method returns here. albumList
        // and the shown albums keep their previous contents.
        if (ListUtils3.isEmpty(response)) return;

        // The response list itself becomes albumList. It is not copied, so later changes to it
        // show up in the click handler.
        albumList = response;
        updateAlbums(albumList);
    }

    @Override
    public void setupAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13751893)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13751893);
            return;
        }
        // The adapter needs an activity, so one is taken from this view's context.
        adapter = new UserAlbumAdapter(ContextUtils.getActivity(getContext()), albumList, poiId);
        // A single tap opens the album's detail page. A long press has no effect.
        adapter.setOnItemClickListener(new AlbumCallbacks.ItemClickListener() {
            @Override
            public void onItemClick(int position) {//单击
                // open the user album detail page
                Uri uri = Uri.parse("merchant://e.meituan.com/merchantvip/photomanagement/user_album_detail").
                        buildUpon().appendQueryParameter("poi_id", poiId).
                        appendQueryParameter("album_name", albumList.get(position).getAlbumName()).
                        build();
                // The URI carries the POI and the tapped album's name as query parameters. For
                // example, poiId 123 and album "Lobby" add poi_id=123&album_name=Lobby.
                UriRouter.openUriDefault(ContextUtils.getActivity(getContext()), uri);
            }

            @Override
            public void onItemLongClick(int position) {

            }
        });
    }

}
