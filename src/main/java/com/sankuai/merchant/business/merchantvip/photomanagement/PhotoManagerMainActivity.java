/*
 * Shows photo management for one poi: it works out which poi to show, then loads the head-picture,
 * official-album and user-album blocks and an optional intro banner. The poi id comes from the
 * launch URI's poiId query parameter. With an id it fetches that poi; without one, or when that
 * fetch fails, it fetches the version list and picks a poi from it. Both paths end in requestData,
 * which shows, hides and starts each block from the poi's module ids. Each block's success
 * listener sets one of three flags, and allLoadSuccess hides the empty layout only once all three
 * are set; onActivityResult clears flags and reloads blocks after poi selection or upload screens.
 */
package com.sankuai.merchant.business.merchantvip.photomanagement;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.main.MerchantApiProvider;
import com.sankuai.merchant.business.merchantvip.photomanagement.block.BaseAlbumBlock;
import com.sankuai.merchant.business.merchantvip.photomanagement.block.DMHomeLoadView;
import com.sankuai.merchant.business.merchantvip.photomanagement.block.OfficialAlbumBlock;
import com.sankuai.merchant.business.merchantvip.photomanagement.block.PoiHeadPicsManageBlock;
import com.sankuai.merchant.business.merchantvip.photomanagement.block.UserAlbumBlock;
import com.sankuai.merchant.business.merchantvip.photomanagement.data.CityPois;
import com.sankuai.merchant.business.merchantvip.photomanagement.data.ModuleIntroduction;
import com.sankuai.merchant.business.merchantvip.photomanagement.data.Pois;
import com.sankuai.merchant.business.merchantvip.photomanagement.data.VersionList;
import com.sankuai.merchant.coremodule.analyze.AnalyticsReporter;
import com.sankuai.merchant.coremodule.net.RequestHandler;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.intent.IntentHelper;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils;
import com.sankuai.merchant.coremodule.tools.util.ToastUtil2;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.imageloader.ImageLoaderInitializer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoManagerMainActivity extends BaseActivity {
    /**
     * Every method below first asks PatchProxy.isSupport whether this redirect handles the call.
     * If it does, PatchProxy.accessDispatch runs instead and the method's own body is skipped;
     * value-returning methods return the dispatched result. The anonymous classes use their own
     * patchRedirect field in the same way.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String KEY_POI_ID = "poiId";
    /**
     * The click listener in initData and the case in onActivityResult both use the literal 110, so
     * a new value here must be copied to both places.
     */
    private static final int POI_SELECT_REQUEST = 110;
    private static final int TYPE_BLOCK_HEAD = 0;
    private static final int TYPE_BLOCK_OFFICIAL = 1;
    private static final int TYPE_BLOCK_USER = 2;
    private static final int REQUEST_UPLOAD_PICTURE = 5;
    /**
     * Holds whatever setAlbumId last stored; onActivityResult case 1 passes it with mPoiId to
     * OfficialAlbumUploadActivity.buildIntent, so it must be set before that result arrives.
     */
    private int mAlbumId;
    private View photoIntroBlock;
    private ImageView photoIntroIcon;
    private TextView photoIntroText;
    /**
     * Makes sure onResume logs the page view only once per activity instance, not on every return
     * to the foreground.
     */
    private boolean hasPageView;
    private TextView mPoiNameView;
    private RelativeLayout mSelectPoiLayout;
    private PoiHeadPicsManageBlock mHeadPicBlock;
    private OfficialAlbumBlock mOfficialPicBlock;
    private UserAlbumBlock mUserPicBlock;
    /**
     * -1 means no poi is known yet. In that state initData requests the version list instead of a
     * single poi.
     */
    public int mPoiId;// 门店id；
    /**
     * Starts as an empty Pois, not null, so the name lookup in the selector click listener works
     * before any request has returned.
     */
    public Pois mCurrentPoi;
    private View mHomeRootView;
    public DMHomeLoadView mLoadView;
    private ImageView poiSelectDropdown;
    /**
     * One flag per block, set by that block's success listener and cleared before that block is
     * reloaded. allLoadSuccess reads all three together.
     */
    public boolean isHeadRequest;
    public boolean isOfficialRequest;
    public boolean isUserRequest;

    public PhotoManagerMainActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "340afce5e26f14f87f0cc33410a60cde", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "340afce5e26f14f87f0cc33410a60cde", new Class[0], Void.TYPE);
            return;
        }
        this.hasPageView = false;
        this.mPoiId = -1;
        this.mCurrentPoi = new Pois();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ce3b0c2c4ad728b4b9a65ab964c3c185", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ce3b0c2c4ad728b4b9a65ab964c3c185", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        this.hasPageView = false;
        // The layout must be inflated before findViews, and findViews must run before initData,
        // because initData and the request callbacks use the view fields directly.
        setContentView(R.layout.photomanage_main_activity_layout);
        findViews();
        initData();
    }

    private void findViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "564a9bf4d0a9023082652fb214a77bf4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "564a9bf4d0a9023082652fb214a77bf4", new Class[0], Void.TYPE);
            return;
        }
        this.mHomeRootView = findViewById(R.id.photomanage_scrollview);
        this.mPoiNameView = (TextView) findViewById(R.id.select_poi_name);
        this.poiSelectDropdown = (ImageView) findViewById(R.id.select_poi_dropdown);
        this.mSelectPoiLayout = (RelativeLayout) findViewById(R.id.photo_manage_select_poi);
        this.mHeadPicBlock = (PoiHeadPicsManageBlock) findViewById(R.id.photomanage_head_pic_block);
        this.mOfficialPicBlock = (OfficialAlbumBlock) findViewById(R.id.photomanage_official_album_block);
        this.mUserPicBlock = (UserAlbumBlock) findViewById(R.id.photomanage_user_album_block);
        this.mLoadView = (DMHomeLoadView) findViewById(R.id.photomanage_overview_load);
        this.photoIntroBlock = findViewById(R.id.photo_intro_block);
        this.photoIntroIcon = (ImageView) findViewById(R.id.photo_intro_icon);
        this.photoIntroText = (TextView) findViewById(R.id.photo_intro_text);
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "adac06026cce17c35061c44e893162b9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "adac06026cce17c35061c44e893162b9", new Class[0], Void.TYPE);
            return;
        }
        // When the intent has no data URI, mPoiId keeps its current value. That is -1 on first
        // creation, but on reload it is whatever poi was last shown.
        Uri uri = getIntent().getData();
        if (uri != null) {
            try {
                // A missing poiId parameter gives null, and Integer.parseInt(null) throws
                // NumberFormatException too. So both "poiId=abc" and no parameter end up as -1.
                this.mPoiId = Integer.parseInt(uri.getQueryParameter(KEY_POI_ID));
            } catch (NumberFormatException e) {
                this.mPoiId = -1;
            }
        }
        // Shows the content and poi-selector views before any request starts; the block listeners
        // and requestData later switch the empty layout on or off over them.
        this.mLoadView.showContent(this.mHomeRootView, this.mSelectPoiLayout);
        // The blocks get the poi id now, even if it is -1. requestData sets it again before
        // loading, once the real poi is known.
        initPhotoBlocks(this.mPoiId);
        // Example: a URI with poiId=42 leads to requestPoiData for poi 42, and a URI without it
        // leads to requestPoiListData. Both end in requestData.
        if (this.mPoiId == -1) {
            requestPoiListData();
        } else {
            requestPoiData();
        }
        // setSinglePoiTitle can clear this listener later if only one poi exists. Because reload
        // calls initData again, a reload puts the listener back.
        this.mSelectPoiLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "09280aabdd06f20beac7c90da9352ea4", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "09280aabdd06f20beac7c90da9352ea4", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("poiid", Integer.valueOf(PhotoManagerMainActivity.this.mPoiId));
                AnalyticsReporter.logEvent("merchant", this, "b_eot4u424", map, "c_02804cws");
                PhotoManagerMainActivity photoManagerMainActivity = PhotoManagerMainActivity.this;
                // Passes the current poi's name and id so the selector can mark the current
                // choice. The chosen poi comes back in onActivityResult under "current_poi".
                Intent intent = PhotoManagerPoiSelectActivity.getIntent(PhotoManagerMainActivity.this, PhotoManagerMainActivity.this.mCurrentPoi.getName(), PhotoManagerMainActivity.this.mPoiId);
                photoManagerMainActivity.startActivityForResult(intent, 110);
            }
        });
    }

    private void initPhotoBlocks(int poiId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(poiId)}, this, changeQuickRedirect, false, "76b7b4641bdba7998c769b72ba3b8040", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(poiId)}, this, changeQuickRedirect, false, "76b7b4641bdba7998c769b72ba3b8040", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The three blocks are wired the same way: set the poi id, give the album blocks a title,
        // then attach a listener. A failure shows the empty layout, and a success sets that
        // block's flag and tries allLoadSuccess.
        this.mHeadPicBlock.setPoiId(poiId);
        this.mHeadPicBlock.setHeadCallBackListener(new PoiHeadPicsManageBlock.HeadCallBackListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onLoadFailed() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "dbd11829cbc1011b21cf7a36d809f765", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "dbd11829cbc1011b21cf7a36d809f765", new Class[0], Void.TYPE);
                } else {
                    // A single failing block is enough to show the empty layout, whatever the
                    // other blocks report.
                    PhotoManagerMainActivity.this.mLoadView.showEmptyLayout();
                }
            }

            @Override
            public void onLoadSuccess() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bb134c560e583a5dc69b33774e0d3e7c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bb134c560e583a5dc69b33774e0d3e7c", new Class[0], Void.TYPE);
                } else {
                    PhotoManagerMainActivity.this.isHeadRequest = true;
                    PhotoManagerMainActivity.this.allLoadSuccess();
                }
            }
        });
        this.mOfficialPicBlock.setPoiId(poiId);
        this.mOfficialPicBlock.setBlockTitle(getString(com.sankuai.merchant.R.string.photomanagement_official_album_title));
        this.mOfficialPicBlock.setCallBackListener(new BaseAlbumBlock.CallBackListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onLoadFailed() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "33d48ad5fd64f5ba0f79f09f960b1022", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "33d48ad5fd64f5ba0f79f09f960b1022", new Class[0], Void.TYPE);
                } else {
                    PhotoManagerMainActivity.this.mLoadView.showEmptyLayout();
                }
            }

            @Override
            public void onLoadSuccess() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d7827803bb447d7b44a49f6f42434e00", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d7827803bb447d7b44a49f6f42434e00", new Class[0], Void.TYPE);
                } else {
                    PhotoManagerMainActivity.this.isOfficialRequest = true;
                    PhotoManagerMainActivity.this.allLoadSuccess();
                }
            }
        });
        this.mUserPicBlock.setPoiId(poiId);
        this.mUserPicBlock.setBlockTitle(getString(com.sankuai.merchant.R.string.photomanagement_user_album_block_title));
        this.mUserPicBlock.setCallBackListener(new BaseAlbumBlock.CallBackListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onLoadFailed() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0d8a9463eb6fd65af10f5fa824dd80a1", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0d8a9463eb6fd65af10f5fa824dd80a1", new Class[0], Void.TYPE);
                } else {
                    PhotoManagerMainActivity.this.mLoadView.showEmptyLayout();
                }
            }

            @Override
            public void onLoadSuccess() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a11d2004773ed8b3c4132909a31bf593", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a11d2004773ed8b3c4132909a31bf593", new Class[0], Void.TYPE);
                } else {
                    PhotoManagerMainActivity.this.isUserRequest = true;
                    PhotoManagerMainActivity.this.allLoadSuccess();
                }
            }
        });
    }

    public void allLoadSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b81a5eea84d73e7863b054758a449fe4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b81a5eea84d73e7863b054758a449fe4", new Class[0], Void.TYPE);
        } else if (this.isHeadRequest && this.isOfficialRequest && this.isUserRequest) {
            this.mLoadView.hideEmptyLayout(this.mHomeRootView, this.mSelectPoiLayout);
        }
    }

    private boolean isIntroBlockNeed(ModuleIntroduction introduce) {
        if (PatchProxy.isSupport(new Object[]{introduce}, this, changeQuickRedirect, false, "da6f7fff96b41c52cd7a20a31d9949bb", 4611686018427387904L, new Class[]{ModuleIntroduction.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{introduce}, this, changeQuickRedirect, false, "da6f7fff96b41c52cd7a20a31d9949bb", new Class[]{ModuleIntroduction.class}, Boolean.TYPE)).booleanValue();
        } else if (introduce == null || TextUtils.isEmpty(introduce.getIcon()) || TextUtils.isEmpty(introduce.getJumpUrl()) || TextUtils.isEmpty(introduce.getText())) {
            return false;
        } else {
            // Besides its check, this method logs an exposure event each time it returns true, so
            // every requestData call with a usable intro logs it again.
            Map<String, Object> map = new HashMap<>();
            map.put("poiid", Integer.valueOf(this.mPoiId));
            AnalyticsReporter.logEvent("merchant", this, "b_cg1kh9x7", map, "c_02804cws");
            return true;
        }
    }

    private void requestData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "348588bc32465576529ada76f8943d82", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "348588bc32465576529ada76f8943d82", new Class[0], Void.TYPE);
        } else if (this.mCurrentPoi == null || CollectionUtils.isEmpty(this.mCurrentPoi.getModuleIds())) {
            setEmptyPage(getString(R.string.photomanagement_data_error));
        } else {
            // The intro block's visibility is set on every call, so switching to a poi without an
            // intro hides a banner left over from the previous poi.
            if (!isIntroBlockNeed(this.mCurrentPoi.getIntroduce())) {
                this.photoIntroBlock.setVisibility(View.GONE);
            } else {
                this.photoIntroBlock.setVisibility(View.VISIBLE);
                this.photoIntroText.setText(this.mCurrentPoi.getIntroduce().getText());
                ImageLoaderInitializer.getInstance().load(this.mCurrentPoi.getIntroduce().getIcon()).into(this.photoIntroIcon);
                this.photoIntroBlock.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "a8c880573a954878992fca3f82ee9e6a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "a8c880573a954878992fca3f82ee9e6a", new Class[]{View.class}, Void.TYPE);
                            return;
                        }
                        Map<String, Object> map = new HashMap<>();
                        map.put("poiid", Integer.valueOf(PhotoManagerMainActivity.this.mPoiId));
                        AnalyticsReporter.logEvent("merchant", PhotoManagerMainActivity.this, "b_2ebjmjst", map, "c_02804cws");
                        // The jump URL is read from mCurrentPoi when the click happens, not when
                        // the listener is set, so it follows whichever poi is current at that
                        // moment.
                        IntentHelper.open(PhotoManagerMainActivity.this, Uri.parse(PhotoManagerMainActivity.this.mCurrentPoi.getIntroduce().getJumpUrl()));
                    }
                });
            }
            List<Integer> types = this.mCurrentPoi.getModuleIds();
            // Module ids 0, 1 and 2 equal TYPE_BLOCK_HEAD, TYPE_BLOCK_OFFICIAL and
            // TYPE_BLOCK_USER. A block whose id is absent is set to GONE and is never loaded;
            // a present one is set to VISIBLE.
            if (types.contains(0)) {
                // mPoiId may have changed since initPhotoBlocks ran, from the version list or a
                // poi switch, so each block is given the current id before it loads.
                this.mHeadPicBlock.setPoiId(this.mPoiId);
                this.mHeadPicBlock.loadHeadPics();
                this.mHeadPicBlock.setVisibility(View.VISIBLE);
            } else {
                this.mHeadPicBlock.setVisibility(View.GONE);
            }
            if (types.contains(1)) {
                this.mOfficialPicBlock.setPoiId(this.mPoiId);
                this.mOfficialPicBlock.loadAlbum();
                this.mOfficialPicBlock.setVisibility(View.VISIBLE);
            } else {
                this.mOfficialPicBlock.setVisibility(View.GONE);
            }
            if (types.contains(2)) {
                this.mUserPicBlock.setPoiId(this.mPoiId);
                this.mUserPicBlock.loadAlbum();
                this.mUserPicBlock.setVisibility(View.VISIBLE);
            } else {
                this.mUserPicBlock.setVisibility(View.GONE);
            }
            // Hides the empty layout as soon as loads have started, without waiting for the flags.
            // Block failures can show it again later.
            this.mLoadView.hideEmptyLayout(this.mHomeRootView, this.mSelectPoiLayout);
        }
    }

    private void requestPoiListData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7f14c40fee8636ef72c78473e425f48f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7f14c40fee8636ef72c78473e425f48f", new Class[0], Void.TYPE);
        } else {
            // Asks for the version list with the built-in loading indicator turned off. Success
            // goes to handleVersionListSuccessData and any error goes to handleErrorData.
            new RequestHandler.Builder<>(this).setCall(MerchantApiProvider.getService().getVersionList()).setSuccessCallback(new RequestHandler.SuccessCallback<List<VersionList>>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void getSuccessData(List<VersionList> list) {
                    handleVersionListData(list);
                }

                public void handleVersionListData(List<VersionList> data) {
                    if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "f5515fc5698506e385a716e349c626a5", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "f5515fc5698506e385a716e349c626a5", new Class[]{List.class}, Void.TYPE);
                    } else {
                        PhotoManagerMainActivity.this.handleVersionListSuccessData(data);
                    }
                }
            }).setErrorCallback(new RequestHandler.ErrorCallback() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void getErrorData(ApiResponse.Error error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "9ab61a10059e1993e6dd988bb67a741c", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "9ab61a10059e1993e6dd988bb67a741c", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                    } else {
                        // A failed version-list request ends in the error message. Nothing is
                        // retried from here.
                        PhotoManagerMainActivity.this.handleErrorData();
                    }
                }
            }).setShowLoading(false).start();
        }
    }

    private void requestPoiData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e894c08e36ad21cede4ee25758464e36", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e894c08e36ad21cede4ee25758464e36", new Class[0], Void.TYPE);
        } else {
            // Fetches the single poi named by mPoiId. Success goes to handlePoiSuccessData, and an
            // error falls back to requestPoiListData.
            new RequestHandler.Builder<>(this).setCall(MerchantApiProvider.getService().getCurrentPoiInfo(this.mPoiId)).setSuccessCallback(new RequestHandler.SuccessCallback<Pois>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void getSuccessData(Pois pois) {
                    handlePoiData(pois);
                }

                public void handlePoiData(Pois pois) {
                    if (PatchProxy.isSupport(new Object[]{pois}, this, patchRedirect, false, "9bb5750fb24b9eb2f8a11082b9c6d672", 4611686018427387904L, new Class[]{Pois.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{pois}, this, patchRedirect, false, "9bb5750fb24b9eb2f8a11082b9c6d672", new Class[]{Pois.class}, Void.TYPE);
                    } else {
                        PhotoManagerMainActivity.this.handlePoiSuccessData(pois);
                    }
                }
            }).setErrorCallback(new RequestHandler.ErrorCallback() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void getErrorData(ApiResponse.Error error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "dcc9312b3e1e8f3f5b3e632820a62647", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "dcc9312b3e1e8f3f5b3e632820a62647", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                    } else {
                        PhotoManagerMainActivity.this.handlePoiErrorData();
                    }
                }
            }).setShowLoading(false).start();
        }
    }

    private void setEmptyPage(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "7ac8f254e6f29aa2a4a661ca9ec634d0", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "7ac8f254e6f29aa2a4a661ca9ec634d0", new Class[]{String.class}, Void.TYPE);
        } else {
            // Despite the method name, it shows the message through showErrorMessage, the same
            // call handleErrorData uses.
            this.mLoadView.showErrorMessage(message);
        }
    }

    private void handleVersionListSuccessData(List<VersionList> data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "c07b808d0e3b73895268f7c096072658", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "c07b808d0e3b73895268f7c096072658", new Class[]{List.class}, Void.TYPE);
        } else if (CollectionUtils.isEmpty(data)) {
            // An empty or null version list means the account has no poi, so a dedicated message
            // is shown and mCurrentPoi is left unchanged.
            setEmptyPage(getString(com.sankuai.merchant.R.string.photomanagement_none_pois));
        } else {
            // Only one version with one city holding exactly one poi counts as a single poi. Two
            // cities with one poi each still keep the selector active.
            if (data.size() == 1 && data.get(0) != null) {
                List<CityPois> cityPois = data.get(0).getCityPois();
                if (!CollectionUtils.isEmpty(cityPois) && cityPois.size() == 1 && cityPois.get(0) != null) {
                    CityPois cityPois1 = cityPois.get(0);
                    if (!CollectionUtils.isEmpty(cityPois1.getPois()) && cityPois1.getPois().size() == 1) {
                        setSinglePoiTitle();
                    }
                }
            }
            // Walks all versions from last to first; the first usable poi of each version overwrites the previous pick
            for (int i = data.size() - 1; i >= 0; i--) {
                VersionList versionList = data.get(i);
                if (versionList != null && !CollectionUtils.isEmpty(versionList.getCityPois())) {
                    int j = 0;
                    while (true) {
                        if (j >= versionList.getCityPois().size()) {
                            break;
                        } else if (versionList.getCityPois().get(j) == null || CollectionUtils.isEmpty(versionList.getCityPois().get(j).getPois())) {
                            j++;
                        } else {
                            this.mCurrentPoi = versionList.getCityPois().get(j).getPois().get(0);
                            break;
                        }
                    }
                }
            }
            // mCurrentPoi is null here only if the chosen list element was itself null. Then the
            // name, id and blocks are left as they were and nothing loads.
            if (this.mCurrentPoi != null) {
                this.mPoiNameView.setText(this.mCurrentPoi.getName());
                // mPoiId is taken from the chosen poi before requestData, because requestData
                // hands it to each block.
                this.mPoiId = this.mCurrentPoi.getPoiId();
                this.mOfficialPicBlock.setPoiName(this.mCurrentPoi.getName());
                requestData();
            }
        }
    }

    private void handlePoiSuccessData(Pois poi) {
        if (PatchProxy.isSupport(new Object[]{poi}, this, changeQuickRedirect, false, "809c00fbe1bf90576bcb25d6019847fc", 4611686018427387904L, new Class[]{Pois.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{poi}, this, changeQuickRedirect, false, "809c00fbe1bf90576bcb25d6019847fc", new Class[]{Pois.class}, Void.TYPE);
        } else if (poi != null) {
            this.mCurrentPoi = poi;
            // For a directly fetched poi, the single-poi case is decided by the count the server
            // reports, not by walking a list as the version-list path does.
            if (this.mCurrentPoi.getPoiCount() == 1) {
                setSinglePoiTitle();
            }
            this.mPoiNameView.setText(this.mCurrentPoi.getName());
            this.mOfficialPicBlock.setPoiName(this.mCurrentPoi.getName());
            requestData();
        }
    }

    /**
     * With a single poi there is nothing to choose from, so the click listener and the dropdown
     * arrow are removed.
     */
    private void setSinglePoiTitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e48e20f82f242568a9351947d4638c46", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e48e20f82f242568a9351947d4638c46", new Class[0], Void.TYPE);
            return;
        }
        // Removes only the listener and arrow. The poi name view stays and still shows the current
        // name.
        this.mSelectPoiLayout.setOnClickListener(null);
        this.poiSelectDropdown.setVisibility(View.GONE);
    }

    private void handlePoiErrorData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2d08d64cefef2c3a8ce655c6f9b07835", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2d08d64cefef2c3a8ce655c6f9b07835", new Class[0], Void.TYPE);
        } else {
            // If the poi from the URI cannot be fetched, the screen falls back to picking a poi
            // from the version list. If that request also fails, the error message is shown.
            requestPoiListData();
        }
    }

    private void handleErrorData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b86205312cb66a51616596131b14b242", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b86205312cb66a51616596131b14b242", new Class[0], Void.TYPE);
        } else {
            // Reached only from the version-list request, whether it came from initData or as the
            // fallback after a failed single-poi request.
            this.mLoadView.showErrorMessage(getString(R.string.photomanagement_data_error));
        }
    }

    public void setAlbumId(int albumId) {
        this.mAlbumId = albumId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "d078b02955d8fa382856efeb40bed699", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "d078b02955d8fa382856efeb40bed699", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // This branch runs for request code 2 whatever the result code is, even a cancel. It
        // reloads the official album and head pictures and clears their flags first, so
        // allLoadSuccess waits for both again.
        if (requestCode == 2) {
            this.isOfficialRequest = false;
            this.isHeadRequest = false;
            this.mOfficialPicBlock.loadAlbum();
            updateHeadState();
            this.mHeadPicBlock.loadHeadPics();
        } else if (resultCode == -1 && (requestCode == 110 || requestCode == 1 || requestCode == 3 || requestCode == 5)) {
            switch (requestCode) {
                case 1:
                    // An empty or missing picture list shows a toast and goes no further.
                    // Otherwise the pictures move on to the upload screen.
                    ArrayList photosList = data.getParcelableArrayListExtra("result_photos_uri_list");
                    if (CollectionUtils.isEmpty(photosList)) {
                        ToastUtil2.show(this, getString(com.sankuai.merchant.R.string.photomanagement_photo_choose_empty));
                        return;
                    }
                    // The upload screen is started with request code 5. Its OK result comes back
                    // into case 5 below, which reloads the blocks.
                    Intent intent = OfficialAlbumUploadActivity.buildIntent(this.mPoiId, this.mAlbumId, photosList);
                    startActivityForResult(intent, 5);
                    return;
                default:
                    return;
                case 3:
                    // Only the head pictures reload here, so only their flag is cleared. The other
                    // two flags keep their earlier values.
                    this.isHeadRequest = false;
                    updateHeadState();
                    this.mHeadPicBlock.loadHeadPics();
                    return;
                case 5:
                    // Same reload as request code 2, but only after a successful result.
                    this.isOfficialRequest = false;
                    this.isHeadRequest = false;
                    this.mOfficialPicBlock.loadAlbum();
                    updateHeadState();
                    this.mHeadPicBlock.loadHeadPics();
                    return;
                case 110:
                    // mCurrentPoi is replaced even when the id turns out to be unchanged, so name
                    // and other fields follow the selector's copy.
                    this.mCurrentPoi = (Pois) data.getParcelableExtra("current_poi");
                    // Choosing the poi already shown changes nothing else. Any other poi leaves
                    // edit mode, updates the name, clears all three flags and reloads through
                    // requestData.
                    if (this.mPoiId != this.mCurrentPoi.getPoiId()) {
                        if (this.mHeadPicBlock.getIsEdit()) {
                            this.mHeadPicBlock.setIsEdit(false);
                        }
                        this.mPoiNameView.setText(this.mCurrentPoi.getName());
                        this.mOfficialPicBlock.setPoiName(this.mCurrentPoi.getName());
                        this.mPoiId = this.mCurrentPoi.getPoiId();
                        this.isHeadRequest = false;
                        this.isOfficialRequest = false;
                        this.isUserRequest = false;
                        // Shows the content views again before reloading, in case an earlier
                        // failure had left the empty layout up.
                        this.mLoadView.showContent(this.mHomeRootView, this.mSelectPoiLayout);
                        requestData();
                        return;
                    }
                    return;
            }
        }
    }

    private void updateHeadState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "07b795f0adc4408e27507a976323d92c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "07b795f0adc4408e27507a976323d92c", new Class[0], Void.TYPE);
        } else if (this.mHeadPicBlock.getIsEdit()) {
            this.mHeadPicBlock.setIsEdit(true);
        } else {
            this.mHeadPicBlock.setIsEdit(false);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fe8f75cfdffd574a8f190cba24a39c81", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fe8f75cfdffd574a8f190cba24a39c81", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // Logs the page view once, with the mPoiId held at this moment. That can still be -1 if no
        // poi has been resolved yet.
        if (!this.hasPageView) {
            Map<String, Object> map = new HashMap<>();
            map.put("poiid", Integer.valueOf(this.mPoiId));
            AnalyticsReporter.logPageView("merchant", this, "b_4toxvs6g", map, "c_02804cws");
            this.hasPageView = true;
        }
    }

    public void reload(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "15a7de75ac349111900b784fdefd7933", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "15a7de75ac349111900b784fdefd7933", new Class[]{View.class}, Void.TYPE);
        } else {
            // Runs the whole start-up again: URI parsing, block wiring, the poi request and the
            // selector listener. Because the flags are not cleared here, any flag already set
            // stays true.
            initData();
        }
    }
}
