/*
 * Runs the photo management page for one merchant POI. It works out which POI to show, then loads
 * the head-picture, official-album and user-album blocks, plus either an introduction strip or a
 * banner. With a poiId argument it fetches that POI directly; with the default -1, or when that
 * fetch fails, it fetches the version list and takes a POI from it. Both paths end in loadPoiData,
 * which loads only the blocks whose module ids the POI lists, while the block callbacks set the
 * shared loaded flags that checkAllLoaded reads. onActivityResult reloads blocks or switches POI
 * when child screens return, and most methods first let PatchProxy take over the call.
 */
package com.sankuai.merchant.business.merchantvip.photomanagement.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.baseui.BaseFragment;
import com.sankuai.merchant.business.main.MainApi;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.api.DishApiProvider;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.MerchantBannerInfo;
import com.sankuai.merchant.business.merchantvip.photomanagement.OfficialAlbumUploadActivity;
import com.sankuai.merchant.business.merchantvip.photomanagement.PhotoManagerPoiSelectActivity;
import com.sankuai.merchant.business.merchantvip.photomanagement.block.BaseAlbumBlock;
import com.sankuai.merchant.business.merchantvip.photomanagement.block.OfficialAlbumBlock;
import com.sankuai.merchant.business.merchantvip.photomanagement.block.PoiHeadPicsManageBlock;
import com.sankuai.merchant.business.merchantvip.photomanagement.block.UserAlbumBlock;
import com.sankuai.merchant.business.merchantvip.photomanagement.data.CityPois;
import com.sankuai.merchant.business.merchantvip.photomanagement.data.ModuleIntroduction;
import com.sankuai.merchant.business.merchantvip.photomanagement.data.Pois;
import com.sankuai.merchant.business.merchantvip.photomanagement.data.VersionList;
import com.sankuai.merchant.business.merchantvip.util.ActivityUtils2;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.net.ApiRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.intent.IntentLauncher;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.platform.base.imageloader.ImageLoader3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片管理主页面，包括所有模块的加载
 */
public class PhotoManagerFragment extends BaseFragment {
    /**
     * Shared by every PatchProxy.isSupport and accessDispatch call made in this class's own
     * methods; each anonymous listener below declares its own field with the same name for its
     * calls.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * These three flags are set by the block callbacks registered in setupBlocks and cleared in
     * onActivityResult before a block reloads. checkAllLoaded needs all three true before it sets
     * state 0.
     */
    public boolean headPicsLoaded;
    public boolean officialLoaded;
    public boolean userLoaded;
    private TextView poiNameView;
    private TextView poiDropdownView;
    private View introBlock;
    private ImageView introIcon;
    private TextView introText;
    private PoiHeadPicsManageBlock headPicsBlock;
    private OfficialAlbumBlock officialAlbumBlock;
    private UserAlbumBlock userAlbumBlock;
    private View bannerBlock;
    private ImageView bannerImage;
    /**
     * Last album type reported through the official album block's onAlbumSelected; it is passed to
     * the upload screen when a photo pick returns with request code 1.
     */
    private int albumType;
    /**
     * True once showBanner has displayed a banner. It is cleared on each accepted child-screen
     * result, so onStart re-logs an exposure only for a banner shown since then.
     */
    private boolean bannerShown;
    /**
     * Id of the last banner read in showBanner. onStart re-logs exposure only when this is above
     * 0, so the initial 0 is never reported.
     */
    private int bannerId;
    /**
     * Makes onResume log the page view once; onCreate resets it.
     */
    private boolean resumeTracked;
    /**
     * Lets onStart skip its first call, because showBanner logs the first banner exposure itself.
     */
    private boolean firstStart;
    /**
     * -1 means no POI was passed in; initData then picks the POI from the version list instead of
     * fetching one by id.
     */
    public int poiId;
    /**
     * Starts as an empty Pois, so the dropdown click can call getName() on it before any POI has
     * loaded. onPoiLoaded, onVersionListLoaded or the POI picker result replace it.
     */
    public Pois currentPois;

    public PhotoManagerFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e02201350a1b3027132066a0095eec44", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e02201350a1b3027132066a0095eec44", new Class[0], Void.TYPE);
            return;
        }
        this.bannerShown = false;
        this.bannerId = 0;
        this.resumeTracked = false;
        this.firstStart = true;
        this.poiId = -1;
        this.currentPois = new Pois();
    }

    /**
     * Stores poiId in the arguments under "poiId", where initData reads it back. Passing -1 lets
     * the page choose a POI from the version list.
     */
    public static PhotoManagerFragment newInstance(int poiId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(poiId)}, null, patchRedirect, true, "ab6bdae95aa9bca4dd88c3eb26e84782", 4611686018427387904L, new Class[]{Integer.TYPE}, PhotoManagerFragment.class)) {
            return (PhotoManagerFragment) PatchProxy.accessDispatch(new Object[]{new Integer(poiId)}, null, patchRedirect, true, "ab6bdae95aa9bca4dd88c3eb26e84782", new Class[]{Integer.TYPE}, PhotoManagerFragment.class);
        }
        PhotoManagerFragment fragment = new PhotoManagerFragment();
        Bundle args = new Bundle();
        args.putInt("poiId", poiId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "4ede7b0d48c8d22389e1e7b3b52bc02b", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "4ede7b0d48c8d22389e1e7b3b52bc02b", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // These flags are reset on each onCreate as well as in the constructor. Every creation of
        // this instance therefore starts with fresh page-view, banner and first-start tracking.
        this.resumeTracked = false;
        this.bannerShown = false;
        this.firstStart = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "0eebe9cf54d43b3dc7d4a5e5d7019488", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "0eebe9cf54d43b3dc7d4a5e5d7019488", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // initViews must run before initData, because setupBlocks inside initData calls methods on
        // the block views that initViews looks up.
        initViews();
        initData();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "cef3a67b61af07d9abb0fafa70cbbd76", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "cef3a67b61af07d9abb0fafa70cbbd76", new Class[0], Void.TYPE);
            return;
        }
        // Every view is looked up in the root layout. A cast throws ClassCastException if a layout
        // id names a view of another type.
        this.poiNameView = (TextView) getRootLayout().findViewById(R.id.select_poi_name);
        this.poiDropdownView = (TextView) getRootLayout().findViewById(R.id.select_poi_dropdown);
        this.headPicsBlock = (PoiHeadPicsManageBlock) getRootLayout().findViewById(R.id.photomanage_head_pic_block);
        this.officialAlbumBlock = (OfficialAlbumBlock) getRootLayout().findViewById(R.id.photomanage_official_album_block);
        this.userAlbumBlock = (UserAlbumBlock) getRootLayout().findViewById(R.id.photomanage_user_album_block);
        this.introBlock = getRootLayout().findViewById(R.id.photo_intro_block);
        this.introIcon = (ImageView) getRootLayout().findViewById(R.id.photo_intro_icon);
        this.introText = (TextView) getRootLayout().findViewById(R.id.photo_intro_text);
        this.bannerBlock = getRootLayout().findViewById(R.id.banner_block);
        this.bannerImage = (ImageView) getRootLayout().findViewById(R.id.banner_image);
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ee805b3e07e401cfcf6412ebde76696f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ee805b3e07e401cfcf6412ebde76696f", new Class[0], Void.TYPE);
            return;
        }
        // When the arguments lack the key, this falls back to the current poiId, which is -1 from
        // the constructor.
        this.poiId = getArguments().getInt("poiId", this.poiId);
        // Listeners are attached to the blocks before any request goes out, so their callbacks are
        // in place when loadPoiData later starts the block loads.
        setupBlocks(this.poiId);
        // Without a POI id the page picks one from the version list. Otherwise it fetches that
        // POI's info, and loadPoiInfo falls back to the version list on error.
        if (this.poiId == -1) {
            loadVersionList();
        } else {
            loadPoiInfo();
        }
        this.poiDropdownView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "4134a0f32f14e86bfee0c604fec39fec", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "4134a0f32f14e86bfee0c604fec39fec", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                // The click is logged with the POI id current at tap time, which may differ from
                // the id passed to newInstance.
                map.put("poiid", Integer.valueOf(PhotoManagerFragment.this.poiId));
                AnalyticsTracker.trackClick("merchant", PhotoManagerFragment.this, "b_eot4u424", map, "c_02804cws", v);
                // The picker receives the current POI name and id. Its result comes back to
                // onActivityResult with request code 110, carrying the chosen POI under
                // "current_poi".
                Intent intent = PhotoManagerPoiSelectActivity.getIntent(PhotoManagerFragment.this.getActivity(), PhotoManagerFragment.this.currentPois.getName(), PhotoManagerFragment.this.poiId);
                PhotoManagerFragment.this.startActivityForResult(intent, 110);
            }
        });
    }

    private void loadBanner(int poiId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(poiId)}, this, patchRedirect, false, "76cb4a678e4a1f9908a898df21b984ec", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(poiId)}, this, patchRedirect, false, "76cb4a678e4a1f9908a898df21b984ec", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Requests banners for this POI. Success goes through showBanner, which also hides the
        // block for unusable data, and any error only hides the banner block, leaving the rest of
        // the page as it is.
        new ApiRequest.Builder<>(this).setObservable(DishApiProvider.getApiService().getBannerInfo(poiId, 13)).setSuccessCallback(new ApiRequest.SuccessCallback<List<MerchantBannerInfo>>() {
            public static ChangeQuickRedirect patchRedirect;

            public void onBannerSuccess(List<MerchantBannerInfo> list) {
                if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "a3c29657c46b91704d7af200581c1485", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "a3c29657c46b91704d7af200581c1485", new Class[]{List.class}, Void.TYPE);
                } else {
                    PhotoManagerFragment.this.showBanner(list);
                }
            }

            @Override
            public void getSuccessData(List<MerchantBannerInfo> list) {
                onBannerSuccess(list);
            }
        }).setErrorCallback(new ApiRequest.ErrorCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void getErrorData(ApiResponse.Error error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "4b1270b1e65a3fe3086c39395b46df66", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "4b1270b1e65a3fe3086c39395b46df66", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                } else {
                    PhotoManagerFragment.this.bannerBlock.setVisibility(View.GONE);
                }
            }
        }).execute();
    }

    private void showBanner(List<MerchantBannerInfo> bannerInfoList) {
        if (!PatchProxy.isSupport(new Object[]{bannerInfoList}, this, patchRedirect, false, "9d2e2483da08cf4ada02383e4ffedace", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            // Only the first banner is used. An empty or null list, or a null first item, hides
            // the block.
            if (CollectionUtils2.isEmpty(bannerInfoList)) {
                this.bannerBlock.setVisibility(View.GONE);
                return;
            }
            final MerchantBannerInfo banner = bannerInfoList.get(0);
            if (banner == null) {
                this.bannerBlock.setVisibility(View.GONE);
                return;
            }
            // bannerId is stored even when the URLs then fail their check, but bannerShown stays
            // false in that case, so onStart logs nothing for it.
            this.bannerId = banner.getId();
            String bannerUrl = banner.getImgUrl();
            final String redirectUrl = banner.getRedirectUrl();
            // The untrimmed checks come first, so trim() is never called on null. For example, an
            // imgUrl of "   " trims to "" and hides the banner, as does an empty redirect URL.
            if (TextUtils.isEmpty(bannerUrl) || TextUtils.isEmpty(redirectUrl) || TextUtils.isEmpty(bannerUrl.trim()) || TextUtils.isEmpty(redirectUrl.trim())) {
                this.bannerBlock.setVisibility(View.GONE);
                return;
            }
            ImageLoader3.getInstance().load(bannerUrl).placeholder(R.mipmap.image_default).into(this.bannerImage);
            // The listener captures this banner and its redirect URL. A later showBanner call
            // replaces the listener through setOnClickListener rather than adding a second one.
            this.bannerImage.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "5b8787fb4a0eb4a6d371fd938fa28368", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "5b8787fb4a0eb4a6d371fd938fa28368", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    Map<String, Object> map = new HashMap<>();
                    // The id is read from the captured banner, not from the bannerId field, so it
                    // matches the banner that was tapped.
                    map.put("bannerID", Integer.valueOf(banner.getId()));
                    AnalyticsTracker.trackClick("merchant", PhotoManagerFragment.this, "b_iramvt07", map, "c_02804cws", v);
                    IntentLauncher.launch(ActivityUtils2.getActivity(PhotoManagerFragment.this.getContext()), redirectUrl);
                }
            });
            // The first exposure is logged here with the banner view; onStart repeats it on later
            // starts while bannerShown stays true.
            this.bannerShown = true;
            Map<String, Object> map = new HashMap<>();
            map.put("bannerID", Integer.valueOf(banner.getId()));
            AnalyticsTracker.trackView("merchant", this, "b_2kyezqgh", map, "c_02804cws", this.bannerBlock);
            this.bannerBlock.setVisibility(View.VISIBLE);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{bannerInfoList}, this, patchRedirect, false, "9d2e2483da08cf4ada02383e4ffedace", new Class[]{List.class}, Void.TYPE);
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d2a857e8d7e65515932393d76a316adb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d2a857e8d7e65515932393d76a316adb", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        // The first onStart after creation only clears firstStart. On each later start, for
        // example returning from another screen with bannerShown true and bannerId 42, the
        // exposure is logged again with bannerID 42 and a null view.
        if (this.firstStart) {
            this.firstStart = false;
        } else if (this.bannerShown && this.bannerId > 0) {
            Map<String, Object> map = new HashMap<>();
            map.put("bannerID", Integer.valueOf(this.bannerId));
            AnalyticsTracker.trackView("merchant", this, "b_2kyezqgh", map, "c_02804cws", null);
        }
    }

    private void setupBlocks(int poiId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(poiId)}, this, patchRedirect, false, "2e7658d224ef8bf9bc4cb27bb0fd9952", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(poiId)}, this, patchRedirect, false, "2e7658d224ef8bf9bc4cb27bb0fd9952", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Each block gets the POI id and a success callback that sets its loaded flag and calls
        // checkAllLoaded. It also gets a failure callback that shows state 3, whose action reloads
        // only that block.
        this.headPicsBlock.setPoiId(poiId);
        this.headPicsBlock.setHeadCallBackListener(new PoiHeadPicsManageBlock.HeadCallBackListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onRequestSucceeded() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d2586a91b74eb58bdfd24b12c7cbdebd", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d2586a91b74eb58bdfd24b12c7cbdebd", new Class[0], Void.TYPE);
                    return;
                }
                PhotoManagerFragment.this.headPicsLoaded = true;
                PhotoManagerFragment.this.checkAllLoaded();
            }

            @Override
            public void onRequestFailed() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f00f3445d1e01a2d7a5f079edfbbce49", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f00f3445d1e01a2d7a5f079edfbbce49", new Class[0], Void.TYPE);
                    return;
                }
                // A failed head-picture load replaces the page with state 3. Its action reloads
                // the head pictures only, and on success that reload reaches checkAllLoaded again
                // through onRequestSucceeded.
                PhotoManagerFragment.this.showEmptyStateWithAction(3, new View.OnClickListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "76b4862f41c976187c28375de5286fb8", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "76b4862f41c976187c28375de5286fb8", new Class[]{View.class}, Void.TYPE);
                        } else {
                            PhotoManagerFragment.this.headPicsBlock.loadHeadPic();
                        }
                    }
                });
            }
        });
        this.officialAlbumBlock.setPoiId(poiId);
        this.officialAlbumBlock.setBlockTitle(getString(com.sankuai.merchant.R.string.photomanagement_official_album_title));
        // The official and user album blocks report success through onStart, the BlockCallback
        // method they share.
        this.officialAlbumBlock.setCallBackListener(new BaseAlbumBlock.BlockCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8208f8f0d01040a5aadc3f81e5dcb2e7", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8208f8f0d01040a5aadc3f81e5dcb2e7", new Class[0], Void.TYPE);
                    return;
                }
                PhotoManagerFragment.this.officialLoaded = true;
                PhotoManagerFragment.this.checkAllLoaded();
            }

            @Override
            public void onError() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f3d6dad447bb896c385e698d5d5f4e0e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f3d6dad447bb896c385e698d5d5f4e0e", new Class[0], Void.TYPE);
                    return;
                }
                // Same pattern as the head-picture failure: state 3, with an action that reloads
                // only the official albums.
                PhotoManagerFragment.this.showEmptyStateWithAction(3, new View.OnClickListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "cef1893ff7a74f7c5779d1ffadc9098e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "cef1893ff7a74f7c5779d1ffadc9098e", new Class[]{View.class}, Void.TYPE);
                        } else {
                            PhotoManagerFragment.this.officialAlbumBlock.loadAlbums();
                        }
                    }
                });
            }
        });
        this.officialAlbumBlock.setManagerListener(new OfficialAlbumBlock.ManagerListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onAlbumSelected(int albumType) {
                if (PatchProxy.isSupport(new Object[]{new Integer(albumType)}, this, patchRedirect, false, "b3cd2217f8f903be0f6e73206b2eb1be", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(albumType)}, this, patchRedirect, false, "b3cd2217f8f903be0f6e73206b2eb1be", new Class[]{Integer.TYPE}, Void.TYPE);
                    return;
                }
                // Only remembers the selection. It is read when a photo pick returns with request
                // code 1 to build the upload intent.
                PhotoManagerFragment.this.albumType = albumType;
            }
        });
        this.userAlbumBlock.setPoiId(poiId);
        this.userAlbumBlock.setBlockTitle(getString(com.sankuai.merchant.R.string.photomanagement_user_album_block_title));
        this.userAlbumBlock.setCallBackListener(new BaseAlbumBlock.BlockCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "af73a9d29b5dc1e189343d01bd8a7a78", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "af73a9d29b5dc1e189343d01bd8a7a78", new Class[0], Void.TYPE);
                    return;
                }
                PhotoManagerFragment.this.userLoaded = true;
                PhotoManagerFragment.this.checkAllLoaded();
            }

            @Override
            public void onError() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0c43b9c8d5b9073f94b225f91f5b4b5a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0c43b9c8d5b9073f94b225f91f5b4b5a", new Class[0], Void.TYPE);
                    return;
                }
                // Same pattern again: state 3, with an action that reloads only the user albums.
                PhotoManagerFragment.this.showEmptyStateWithAction(3, new View.OnClickListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "fd7ba02beda0087959f5900428169b70", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "fd7ba02beda0087959f5900428169b70", new Class[]{View.class}, Void.TYPE);
                        } else {
                            PhotoManagerFragment.this.userAlbumBlock.loadAlbums();
                        }
                    }
                });
            }
        });
    }

    /**
     * Called from each block's success callback. State 0 is set only when all three flags are
     * true; for example, head pictures and official albums done with user albums still pending
     * leaves the page unchanged.
     */
    public void checkAllLoaded() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1865909c5f16410984ed61ea60a40ae7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1865909c5f16410984ed61ea60a40ae7", new Class[0], Void.TYPE);
        } else if (this.headPicsLoaded && this.officialLoaded && this.userLoaded) {
            showEmptyState(0);
        }
    }

    private boolean isIntroductionValid(ModuleIntroduction introduction) {
        if (!PatchProxy.isSupport(new Object[]{introduction}, this, patchRedirect, false, "eb692ea7f06d63a991a2528c7888ba3c", 4611686018427387904L, new Class[]{ModuleIntroduction.class}, Boolean.TYPE)) {
            // An introduction is valid only when it exists and its icon, jump URL and text are all
            // non-empty. A valid one also logs an analytics event with the current poiId before
            // returning true, so each call on valid data logs once.
            if (introduction == null || TextUtils.isEmpty(introduction.getIcon()) || TextUtils.isEmpty(introduction.getJumpUrl()) || TextUtils.isEmpty(introduction.getText())) {
                return false;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("poiid", Integer.valueOf(this.poiId));
            AnalyticsTracker.trackClick("merchant", this, "b_cg1kh9x7", map, "c_02804cws", null);
            return true;
        }
        return ((Boolean) PatchProxy.accessDispatch(new Object[]{introduction}, this, patchRedirect, false, "eb692ea7f06d63a991a2528c7888ba3c", new Class[]{ModuleIntroduction.class}, Boolean.TYPE)).booleanValue();
    }

    private void loadPoiData() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "49d368114beb6d8e581f32c0938ad464", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // With no POI, or a POI with no module ids, there is nothing to show. The page shows
            // state 3 with a data-error text, and the retry fetches the POI info again by poiId.
            if (this.currentPois == null || CollectionUtils2.isEmpty(this.currentPois.getModuleIds())) {
                showEmptyStateWithText(3, "", getString(R.string.photomanagement_data_error));
                getEmptyLayout().setRetryListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "9123c4bc7ed53d88be23c34f43abbf77", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "9123c4bc7ed53d88be23c34f43abbf77", new Class[]{View.class}, Void.TYPE);
                        } else {
                            PhotoManagerFragment.this.loadPoiInfo();
                        }
                    }
                });
                return;
            }
            // The introduction and the banner never show together. A valid introduction hides the
            // banner block without requesting banners; otherwise the introduction is hidden and
            // banners are requested.
            if (!isIntroductionValid(this.currentPois.getIntroduce())) {
                this.introBlock.setVisibility(View.GONE);
                loadBanner(this.poiId);
            } else {
                this.bannerBlock.setVisibility(View.GONE);
                this.introBlock.setVisibility(View.VISIBLE);
                this.introText.setText(this.currentPois.getIntroduce().getText());
                ImageLoader3.getInstance().load(this.currentPois.getIntroduce().getIcon()).into(this.introIcon);
                this.introBlock.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "08bec17258718a351e24e10a6f98e827", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "08bec17258718a351e24e10a6f98e827", new Class[]{View.class}, Void.TYPE);
                            return;
                        }
                        Map<String, Object> map = new HashMap<>();
                        map.put("poiid", Integer.valueOf(PhotoManagerFragment.this.poiId));
                        AnalyticsTracker.trackClick("merchant", PhotoManagerFragment.this.getActivity(), "b_2ebjmjst", map, "c_02804cws", v);
                        // The jump URL is read from currentPois when tapped, so it follows
                        // whichever POI is current at that moment.
                        IntentLauncher.launchUri(ActivityUtils2.getActivity(PhotoManagerFragment.this.getContext()), Uri.parse(PhotoManagerFragment.this.currentPois.getIntroduce().getJumpUrl()));
                    }
                });
            }
            // Module ids decide which blocks appear: 0 is the head pictures, 1 the official album
            // and 2 the user album. For example, [0, 2] loads and shows the head pictures and user
            // albums and hides the official album block.
            List<Integer> modules = this.currentPois.getModuleIds();
            if (modules.contains(0)) {
                // setPoiId is called again because poiId may have changed since setupBlocks, after
                // the version list or the POI picker chose a POI.
                this.headPicsBlock.setPoiId(this.poiId);
                this.headPicsBlock.loadHeadPic();
                this.headPicsBlock.setVisibility(View.VISIBLE);
            } else {
                this.headPicsBlock.setVisibility(View.GONE);
            }
            if (modules.contains(1)) {
                this.officialAlbumBlock.setPoiId(this.poiId);
                this.officialAlbumBlock.loadAlbums();
                this.officialAlbumBlock.setVisibility(View.VISIBLE);
            } else {
                this.officialAlbumBlock.setVisibility(View.GONE);
            }
            if (modules.contains(2)) {
                this.userAlbumBlock.setPoiId(this.poiId);
                this.userAlbumBlock.loadAlbums();
                this.userAlbumBlock.setVisibility(View.VISIBLE);
            } else {
                this.userAlbumBlock.setVisibility(View.GONE);
            }
            // State 0 is set right after the loads start, without waiting for the block callbacks.
            showEmptyState(0);
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "49d368114beb6d8e581f32c0938ad464", new Class[0], Void.TYPE);
    }

    private void loadVersionList() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "19a2de379c720b1803bc61841bc38365", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "19a2de379c720b1803bc61841bc38365", new Class[0], Void.TYPE);
        } else {
            // State 1 is set before the request, and setShowLoading(false) keeps the request
            // builder from adding a loading display of its own.
            showEmptyState(1);
            new ApiRequest.Builder<>(this).setObservable(MainApi.getApiService().getVersionList()).setSuccessCallback(new ApiRequest.SuccessCallback<List<VersionList>>() {
                public static ChangeQuickRedirect patchRedirect;

                public void onVersionsSuccess(List<VersionList> list) {
                    if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "b8553a5bffae5668b29ceb0a17c5b64a", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "b8553a5bffae5668b29ceb0a17c5b64a", new Class[]{List.class}, Void.TYPE);
                    } else {
                        PhotoManagerFragment.this.onVersionListLoaded(list);
                    }
                }

                @Override
                public void getSuccessData(List<VersionList> list) {
                    onVersionsSuccess(list);
                }
            }).setErrorCallback(new ApiRequest.ErrorCallback() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void getErrorData(ApiResponse.Error error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "438f075b16bcf242e697089d5fafca99", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "438f075b16bcf242e697089d5fafca99", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                    } else {
                        // A failed version-list fetch shows state 3 with a retry that fetches the
                        // list again.
                        PhotoManagerFragment.this.showErrorState();
                    }
                }
            }).setShowLoading(false).execute();
        }
    }

    private void loadPoiInfo() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5a609b46ac9a1e659760b080ba8e73ff", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5a609b46ac9a1e659760b080ba8e73ff", new Class[0], Void.TYPE);
        } else {
            showEmptyState(1);
            // Fetches the POI by poiId. Success goes to onPoiLoaded, while any error falls back to
            // the version list through retryVersions instead of showing an error here.
            new ApiRequest.Builder<>(this).setObservable(MainApi.getApiService().getCurrentPoiInfo(this.poiId)).setSuccessCallback(new ApiRequest.SuccessCallback<Pois>() {
                public static ChangeQuickRedirect patchRedirect;

                public void onPoiSuccess(Pois pois) {
                    if (PatchProxy.isSupport(new Object[]{pois}, this, patchRedirect, false, "c117d7e6828d27ab859f9d229c5fcfb9", 4611686018427387904L, new Class[]{Pois.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{pois}, this, patchRedirect, false, "c117d7e6828d27ab859f9d229c5fcfb9", new Class[]{Pois.class}, Void.TYPE);
                    } else {
                        PhotoManagerFragment.this.onPoiLoaded(pois);
                    }
                }

                @Override
                public void getSuccessData(Pois pois) {
                    onPoiSuccess(pois);
                }
            }).setErrorCallback(new ApiRequest.ErrorCallback() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void getErrorData(ApiResponse.Error error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "81eb009473df0614b744e5c226d3cf25", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "81eb009473df0614b744e5c226d3cf25", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                    } else {
                        PhotoManagerFragment.this.retryVersions();
                    }
                }
            }).setShowLoading(false).execute();
        }
    }

    private void onVersionListLoaded(List<VersionList> data) {
        if (!PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "33d1c95f20987431b7775ac2e6a2b561", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            // An empty or null list shows state 3 with a no-POI text, and the retry fetches the
            // list again.
            if (CollectionUtils2.isEmpty(data)) {
                showEmptyStateWithText(3, "", getString(com.sankuai.merchant.R.string.photomanagement_none_pois));
                getEmptyLayout().setRetryListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "ca424e0368d4897315758726819ece29", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "ca424e0368d4897315758726819ece29", new Class[]{View.class}, Void.TYPE);
                        } else {
                            PhotoManagerFragment.this.loadVersionList();
                        }
                    }
                });
                return;
            }
            // A single version with a single city holding a single POI leaves nothing to switch to
            if (data.size() == 1 && data.get(0) != null) {
                // Hiding the dropdown needs every check to pass: exactly one version, exactly one
                // non-null city, and exactly one POI in that city.
                List<CityPois> cityPoisList = data.get(0).getCityPois();
                if (!CollectionUtils2.isEmpty(cityPoisList) && cityPoisList.size() == 1 && cityPoisList.get(0) != null) {
                    CityPois cityPois = cityPoisList.get(0);
                    if (!CollectionUtils2.isEmpty(cityPois.getPois()) && cityPois.getPois().size() == 1) {
                        hidePoiDropdown();
                    }
                }
            }
            // The outer loop walks the versions from last to first and never stops early, while
            // the inner break takes the first city with POIs in each version. The last write wins,
            // so the POI comes from the earliest version in list order that has such a city. With
            // versions A and B both usable, B's first POI is set first and then replaced by A's.
            for (int i = data.size() - 1; i >= 0; i--) {
                VersionList versionList = data.get(i);
                if (versionList != null && !CollectionUtils2.isEmpty(versionList.getCityPois())) {
                    for (int j = 0; j < versionList.getCityPois().size(); j++) {
                        if (!(versionList.getCityPois().get(j) == null || CollectionUtils2.isEmpty(versionList.getCityPois().get(j).getPois()))) {
                            this.currentPois = versionList.getCityPois().get(j).getPois().get(0);
                            break;
                        }
                    }
                }
            }
            // If no city with POIs was found, currentPois still holds its earlier value, and that
            // value is what gets shown and loaded here.
            if (this.currentPois != null) {
                this.poiNameView.setText(this.currentPois.getName());
                // poiId is updated before loadPoiData, which loads every block with this id.
                this.poiId = this.currentPois.getPoiId();
                this.officialAlbumBlock.setPoiName(this.currentPois.getName());
                loadPoiData();
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "33d1c95f20987431b7775ac2e6a2b561", new Class[]{List.class}, Void.TYPE);
    }

    private void onPoiLoaded(Pois pois) {
        if (!PatchProxy.isSupport(new Object[]{pois}, this, patchRedirect, false, "48aa278ddd237ef8fc2fbd7be5433521", 4611686018427387904L, new Class[]{Pois.class}, Void.TYPE)) {
            // A null result changes nothing, leaving state 1 from loadPoiInfo in place.
            if (pois != null) {
                this.currentPois = pois;
                // A POI count of 1 leaves nothing else to pick, so the dropdown is hidden.
                if (pois.getPoiCount() == 1) {
                    hidePoiDropdown();
                }
                this.poiNameView.setText(this.currentPois.getName());
                this.officialAlbumBlock.setPoiName(this.currentPois.getName());
                loadPoiData();
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{pois}, this, patchRedirect, false, "48aa278ddd237ef8fc2fbd7be5433521", new Class[]{Pois.class}, Void.TYPE);
    }

    /**
     * No code in this class makes the dropdown visible again, so once hidden it stays hidden for
     * this view.
     */
    private void hidePoiDropdown() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "99fe1c91437b1f67951bf9dda5c470c5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "99fe1c91437b1f67951bf9dda5c470c5", new Class[0], Void.TYPE);
        } else {
            this.poiDropdownView.setVisibility(View.GONE);
        }
    }

    /**
     * Error fallback for loadPoiInfo: the page then chooses its POI from the version list, as it
     * does when no poiId was given.
     */
    private void retryVersions() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bd87fda15455d411a39e22c3141ee4a8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            loadVersionList();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bd87fda15455d411a39e22c3141ee4a8", new Class[0], Void.TYPE);
        }
    }

    private void showErrorState() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9da6a22f7520ee5b5bf3d520110ce537", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9da6a22f7520ee5b5bf3d520110ce537", new Class[0], Void.TYPE);
            return;
        }
        // Unlike loadPoiData's data-error state, this retry reloads the version list rather than
        // the POI info.
        showEmptyStateWithText(3, "", getString(R.string.photomanagement_data_error));
        getEmptyLayout().setRetryListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "96ffd337beed99bef287051b9175beec", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "96ffd337beed99bef287051b9175beec", new Class[]{View.class}, Void.TYPE);
                } else {
                    PhotoManagerFragment.this.loadVersionList();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, "2bfb0f536bd5b4f6aa25d392bdd9b282", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            super.onActivityResult(requestCode, resultCode, data);
            // Request code 2 is handled whatever the result code. The official albums and head
            // pictures reload after their loaded flags are cleared, so both callbacks must report
            // again before checkAllLoaded can set state 0.
            if (requestCode == 2) {
                this.officialLoaded = false;
                this.headPicsLoaded = false;
                this.officialAlbumBlock.loadAlbums();
                syncEditState();
                this.headPicsBlock.loadHeadPic();
            } else if (resultCode == -1 && (requestCode == 110 || requestCode == 1 || requestCode == 3 || requestCode == 5)) {
                // Clearing bannerShown stops onStart from re-logging the old banner until
                // showBanner displays one again.
                this.bannerShown = false;
                switch (requestCode) {
                    case 1:
                        // The picked photos go to the upload screen with the POI id and the album
                        // type last selected in the official album block, and that screen's result
                        // returns here as code 5. An empty pick only shows a toast.
                        ArrayList<Uri> photosUris = data.getParcelableArrayListExtra("result_photos_uri_list");
                        if (CollectionUtils2.isEmpty(photosUris)) {
                            ToastUtils2.showToast(ActivityUtils2.getActivity(getContext()), getString(com.sankuai.merchant.R.string.photomanagement_photo_choose_empty));
                            return;
                        } else {
                            startActivityForResult(OfficialAlbumUploadActivity.buildIntent(this.poiId, this.albumType, photosUris), 5);
                            return;
                        }
                    case 3:
                        // Only the head pictures reload; the album flags keep their values.
                        this.headPicsLoaded = false;
                        syncEditState();
                        this.headPicsBlock.loadHeadPic();
                        return;
                    case 5:
                        this.officialLoaded = false;
                        this.headPicsLoaded = false;
                        this.officialAlbumBlock.loadAlbums();
                        syncEditState();
                        this.headPicsBlock.loadHeadPic();
                        return;
                    case 110:
                        // The picker's POI replaces currentPois even when its id equals the
                        // current one, but the page reloads only when the id differs.
                        this.currentPois = data.getParcelableExtra("current_poi");
                        if (this.poiId != this.currentPois.getPoiId()) {
                            // The head-picture block leaves edit mode before the POI changes.
                            if (this.headPicsBlock.getIsEdit()) {
                                this.headPicsBlock.setIsEdit(false);
                            }
                            this.poiNameView.setText(this.currentPois.getName());
                            this.officialAlbumBlock.setPoiName(this.currentPois.getName());
                            this.poiId = this.currentPois.getPoiId();
                            // All three flags are cleared and state 1 is shown before loadPoiData
                            // loads the blocks for the new id.
                            this.headPicsLoaded = false;
                            this.officialLoaded = false;
                            this.userLoaded = false;
                            showEmptyState(1);
                            loadPoiData();
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, "2bfb0f536bd5b4f6aa25d392bdd9b282", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        }
    }

    /**
     * Passes the head-picture block's current edit flag back to setIsEdit, so true stays true and
     * false stays false. onActivityResult calls it just before each head-picture reload.
     */
    private void syncEditState() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "779ab5a39fcfd39377fa5eb4feb46192", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "779ab5a39fcfd39377fa5eb4feb46192", new Class[0], Void.TYPE);
        } else if (this.headPicsBlock.getIsEdit()) {
            this.headPicsBlock.setIsEdit(true);
        } else {
            this.headPicsBlock.setIsEdit(false);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "aad4a71d13bc47598335b81579cdd798", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "aad4a71d13bc47598335b81579cdd798", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // Logs the page view with poiId only on the first resume after onCreate. poiId is whatever
        // is known at that moment, and may still be -1 while the version list has not answered.
        if (!this.resumeTracked) {
            Map<String, Object> map = new HashMap<>();
            map.put("poiid", Integer.valueOf(this.poiId));
            AnalyticsTracker.trackView("merchant", this, "b_4toxvs6g", map, "c_02804cws", null);
            this.resumeTracked = true;
        }
    }

    /**
     * Layout of this page; initViews expects every id it looks up to be present in it.
     */
    @Override
    public int getContentLayoutId() {
        return R.layout.photomanager_main_fragment_layout;
    }
}
