/*
 * Generic two-column album grid: the constructor inflates a title and a RecyclerView into this
 * layout, and loadAlbums sends the Call that a subclass builds in getAlbumCall through
 * MerchantRequest. On success the subclass's onAlbumsLoaded receives the list and may forward it
 * to updateAlbums. updateAlbums stores the list in albumList, has the subclass build adapter in
 * setupAdapter, then attaches that adapter. The request's completion callback reaches the
 * AlbumLoadListener through notifyLoadComplete, and fields such as poiId must be set before
 * loadAlbums if the subclass's call reads them.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.block;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlbumCallbacks;
import unnamed.CompletionListener;
import unnamed.ContextUtils;
import unnamed.GridSpacingItemDecoration2;
import unnamed.ScreenUtils12;
import unnamed.SuccessCallback2;

abstract public class BaseAlbumBlock<T> extends LinearLayout {
    public RecyclerView recyclerView;
    public View rootView;
    public TextView titleView;
    public AlbumLoadListener callBackListener;
    public List<T> albumList;
    public AlbumCallbacks adapter;
    public String poiId;

    public BaseAlbumBlock(Context context) {
        this(context, null);
    }

    /**
     * Must assign the adapter field, because updateAlbums attaches whatever adapter holds right
     * after this returns.
     */
    public abstract void setupAdapter();

    /**
     * Called from the success callback of loadAlbums with the fetched list; each implementation
     * decides whether to pass it on to updateAlbums.
     */
    public abstract void onAlbumsLoaded(List<T> list);

    //实现网络请求接口
    public abstract Call<ApiResponse<List<T>>> getAlbumCall();

    public void notifyLoadComplete() {
        if (callBackListener != null) {
            callBackListener.onLoadComplete();
        }
    }

    public BaseAlbumBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so albumList starts as an empty list and the views exist
     * before any subclass constructor body runs.
     */
    public BaseAlbumBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        albumList = new ArrayList<>();
        initView();
    }

    public void initView() {
        rootView = LayoutInflater.from(ContextUtils.unwrap(getContext())).inflate(R.layout.photomanage_base_album_layout, this);
        // If inflation yields nothing, titleView and recyclerView stay null; updateAlbums checks
        // recyclerView for this case.
        if (rootView == null) {
            return;
        }
        titleView = (TextView) rootView.findViewById(R.id.album_titile);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.album_gridview);
        final int spanCount = 2;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(ContextUtils.unwrap(getContext()), spanCount);
        int spacing = ScreenUtils12.dpToPx(getContext(), 2.5f);
        GridSpacingItemDecoration2 decoration = new GridSpacingItemDecoration2(spanCount, spacing, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(decoration);
    }

    //维护blockTitle对应的textView，设置对应的title
    public void setBlockTitle(String blocktitle) {
        titleView.setText(blocktitle);
    }

    /*获取 相册信息, 拉取数据*/
    public void loadAlbums() {
        // The request needs a FragmentActivity; with any other context no request is sent and the
        // listener hears neither callback.
        if (ContextUtils.unwrap(getContext()) instanceof FragmentActivity) {
            ((MerchantRequest) ((MerchantRequest) (new MerchantRequest<>(((FragmentActivity) ContextUtils.unwrap(getContext()))))
                    .setCall(getAlbumCall())
                    .setSuccessListener(new SuccessCallback2<List<T>>() {
                        @Override
                        public void onSuccess(@NonNull List<T> albumDatas) {
                            onAlbumsLoaded(albumDatas);
                        }
                    }))
                    .setLoadingListener(new CompletionListener() {
                        @Override
                        public void onComplete() {
                            notifyLoadComplete();
                        }
                    })).execute();
        }
    }

    public void updateAlbums(List<T> albumList) {
        // The list is stored before the null check, so code reading albumList sees the new data
        // even when there is no grid to show it.
        this.albumList = albumList;
        if (recyclerView == null) {
            return;
        }

        // setupAdapter reads albumList, so the assignment above must come first.
        setupAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void setCallBackListener(AlbumLoadListener listener) {
        this.callBackListener = listener;
    }

    public interface AlbumLoadListener {
        void onLoadStart();
        void onLoadComplete();
    }
    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }
}
