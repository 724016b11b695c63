/*
 * Provides a titled two-column album grid that fetches its own items over the network and hands
 * them to a subclass. Each constructor creates an empty list and inflates the layout through
 * initView. A caller then sets poiId and a BlockCallback and calls loadAlbums. loadAlbums submits
 * the subclass's getAlbumCall and routes a success to onAlbumsLoaded and an error to onLoadFailed.
 * Subclasses decide what is shown by building the adapter in createAdapter, which setData invokes
 * before attaching it to the grid. Each method first asks PatchProxy whether to dispatch elsewhere
 * and, if so, skips its own body.
 */
package com.sankuai.merchant.business.merchantvip.photomanagement.block;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.business.merchantvip.util.ActivityUtils2;
import com.sankuai.merchant.coremodule.net.ApiRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import unnamed.AlbumCallbacks;
import unnamed.GridSpacingItemDecoration2;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the item type of both the list shown and the API response returned by getAlbumCall.
 */
public abstract class BaseAlbumBlock<T> extends LinearLayout {

    /**
     * Passed to every PatchProxy check in this class; subclasses pass their own field instead.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Starts as an empty ArrayList in each constructor, so size checks in subclass click handlers
     * work before any load; setData replaces the reference rather than filling this list.
     */
    protected List<T> dataList;
    /**
     * Holds what inflate returns; because this view is passed as the root, that is the block
     * itself with the layout attached as its children.
     */
    protected View rootView;
    protected TextView titleView;
    protected RecyclerView gridView;
    /**
     * Assigned by the subclass in createAdapter and replaced on every setData call.
     */
    protected AlbumCallbacks adapter;
    /**
     * Zero until setPoiId is called; subclasses read it when building the request and the adapter,
     * so it must be set before loadAlbums.
     */
    protected int poiId;
    /**
     * Optional; when it is null, load failures produce no notification.
     */
    protected BlockCallback callBackListener;

    public BaseAlbumBlock(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "2508f6526ace6db0b33babe47ecccaa7", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "2508f6526ace6db0b33babe47ecccaa7", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // If PatchProxy takes over this constructor, neither this line nor initView runs here, and
        // dataList stays null.
        this.dataList = new ArrayList();
        initView();
    }

    public BaseAlbumBlock(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, patchRedirect, false, "4020d45631c008fbacd0481e905dc721", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, patchRedirect, false, "4020d45631c008fbacd0481e905dc721", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        this.dataList = new ArrayList();
        initView();
    }

    public BaseAlbumBlock(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, patchRedirect, false, "bcde30a68665863dd93fc95514ab40ab", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, patchRedirect, false, "bcde30a68665863dd93fc95514ab40ab", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.dataList = new ArrayList();
        initView();
    }

    public void initView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "95b9a7728be20830a02955ce63b3a415", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "95b9a7728be20830a02955ce63b3a415", new Class[0], Void.TYPE);
            return;
        }
        // Inflation and the layout manager both use the activity resolved by ActivityUtils2 rather
        // than the raw context.
        this.rootView = LayoutInflater.from(ActivityUtils2.getActivityContext(getContext())).inflate(R.layout.photomanage_base_album_layout, this);
        // The grid is configured only when inflation returned a view; otherwise titleView and
        // gridView stay null, and setData just stores the list.
        if (this.rootView != null) {
            this.titleView = (TextView) this.rootView.findViewById(R.id.album_titile);
            this.gridView = (RecyclerView) this.rootView.findViewById(R.id.album_gridview);
            // Two columns; the spacing decoration below is given the same span count of 2 plus a
            // 15dp pixel size, so the two counts must change together.
            this.gridView.setLayoutManager(new GridLayoutManager(ActivityUtils2.getActivityContext(getContext()), 2));
            this.gridView.addItemDecoration(new GridSpacingItemDecoration2(2, getResources().getDimensionPixelSize(com.dianping.horai.R.dimen.dp_15), false));
        }
    }

    public void setData(List<T> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "b0751bdff84060ef86e933223d102447", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "b0751bdff84060ef86e933223d102447", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // The list is stored even when the grid is missing, so later reads of dataList see it.
        this.dataList = list;
        if (this.gridView != null) {
            // createAdapter must assign adapter before the next line attaches it; a fresh adapter
            // is built on each call instead of refreshing the old one.
            createAdapter();
            this.gridView.setAdapter(this.adapter);
        }
    }

    public void setCallBackListener(BlockCallback blockCallback) {
        this.callBackListener = blockCallback;
    }

    public abstract void createAdapter();

    /**
     * Called once for each loadAlbums call to obtain the request to submit.
     */
    public abstract Call<ApiResponse<List<T>>> getAlbumCall();

    public void setPoiId(int i) {
        this.poiId = i;
    }

    public void setBlockTitle(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, patchRedirect, false, "cf622fba0b675a503067d92d17d570a7", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, patchRedirect, false, "cf622fba0b675a503067d92d17d570a7", new Class[]{String.class}, Void.TYPE);
        } else {
            this.titleView.setText(str);
        }
    }

    public void loadAlbums() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d0f08ce244cf046e465924e86077df41", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d0f08ce244cf046e465924e86077df41", new Class[0], Void.TYPE);
        } else if (ActivityUtils2.getActivityContext(getContext()) instanceof FragmentActivity) {
            new ApiRequest.Builder((FragmentActivity) ActivityUtils2.getActivityContext(getContext())).setCall(getAlbumCall()).setSuccessCallback(new ApiRequest.SuccessCallback() { // from class: com.sankuai.merchant.business.merchantvip.photomanagement.block.BaseAlbumBlock.1
                public static ChangeQuickRedirect patchRedirect;

                @Override // com.sankuai.merchant.coremodule.net.ApiRequest.SuccessCallback
                public void getSuccessData(Object obj) {
                    if (PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, "e9f53f6b8c403d32fa91e5400e76f7b6", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{obj}, this, patchRedirect, false, "e9f53f6b8c403d32fa91e5400e76f7b6", new Class[]{Object.class}, Void.TYPE);
                    } else {
                        // The success payload arrives as Object and is cast to a raw List before
                        // it reaches the subclass.
                        BaseAlbumBlock.this.onAlbumsLoaded((List) obj);
                    }
                }
            }).setErrorCallback(new ApiRequest.ErrorCallback() { // from class: com.sankuai.merchant.business.merchantvip.photomanagement.block.BaseAlbumBlock.2
                public static ChangeQuickRedirect patchRedirect;

                @Override // com.sankuai.merchant.coremodule.net.ApiRequest.ErrorCallback
                public void getErrorData(ApiResponse.Error error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "403b163ebaefc1b52f3b67709ca175e0", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "403b163ebaefc1b52f3b67709ca175e0", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                    } else {
                        // The error details are not inspected; every failure takes the same path
                        // to the BlockCallback.
                        BaseAlbumBlock.this.onLoadFailed();
                    }
                }
            }).setShowLoading(false).submit();
        }
    }

    public abstract void onAlbumsLoaded(List<T> list);

    /**
     * Reports failure only through callBackListener.onError; with no listener set, the failure is
     * dropped.
     */
    public void onLoadFailed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ebca109c5ef4561bb3f2a4e9dc854fd2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ebca109c5ef4561bb3f2a4e9dc854fd2", new Class[0], Void.TYPE);
        } else if (this.callBackListener != null) {
            this.callBackListener.onError();
        }
    }

    /**
     * onError comes from onLoadFailed; this class never calls onStart, which a subclass calls when
     * data arrives.
     */
    public interface BlockCallback {
        void onError();

        void onStart();
    }
}
