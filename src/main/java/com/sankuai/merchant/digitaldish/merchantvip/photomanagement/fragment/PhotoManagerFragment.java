/*
 * Runs a store photo-management screen. A store picker feeds the selected store id into three
 * photo blocks (head pictures, official albums and user albums), into either an intro strip or a
 * top banner, and into a guide tip. An activity-scoped MediaViewModel holds the current store id.
 * When that id changes, a privilege check runs; it toggles the host's title-right view and decides
 * whether goToPictureTemplate opens a link or shows an alert. The call order matters:
 * onViewCreated binds the views and fetches the view model, and only then does onActivityCreated
 * read the arguments, wire the listeners, refresh and subscribe. Each block's load start sets a
 * flag, and allLoadSuccess moves the page to status 0 once all three flags are set.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.fragment;

import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.api.MerchantVipDishApiHolder;

import com.sankuai.merchant.digitaldish.merchantvip.api.MerchantVipApiProvider;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.MerchantBannerInfo;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.MediaManagerMainActivity;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.block.BaseAlbumBlock;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.block.OfficialAlbumBlock;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.block.PoiHeadPicsManageBlock;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.block.UserAlbumBlock;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.ModuleIntroduction;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.Pois;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.TipData;
import com.sankuai.merchant.digitaldish.merchantvip.util.MediaViewModel;
import com.sankuai.merchant.digitaldish.merchantvip.video.block.PoiBlock;
import com.sankuai.merchant.digitaldish.merchantvip.video.data.PrivilegeCheck;
import com.sankuai.merchant.platform.fast.baseui.BaseFragment;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityTrace;
import unnamed.CompletionListener;
import unnamed.ContextUtils;
import unnamed.ErrorCallback3;
import unnamed.ImageLoader5;
import unnamed.ListUtils3;
import unnamed.MerchantStatistics;
import unnamed.SharedPrefsProvider;
import unnamed.SuccessCallback2;
import unnamed.TextJoiner;
import unnamed.UriRouter;
import android.arch.lifecycle.Observer;
import unnamed.ValueUtils;
import unnamed.VideoApiHolder;

/**
 * Hosted by MediaManagerMainActivity. The privilege check casts the activity to that type, and the
 * other photo or media fragments are reached only through the shared view model.
 */
public class PhotoManagerFragment extends BaseFragment {
    public PoiHeadPicsManageBlock mHeadPicBlock;
    public OfficialAlbumBlock mOfficialPicBlock;
    public UserAlbumBlock mUserPicBlock;
    public MediaViewModel viewModel;
    public static final String KEY_POI_ID = "poiId";
    public View photoIntroBlock;
    public PoiBlock poiBlock;
    public View topBannerBlock;
    public ImageView photoIntroIcon;
    public TextView photoIntroText;
    public ImageView topBanner;
    public TextView guideText;
    public Group guideGroup;
    /**
     * Set true only when refreshBannerUI actually shows a banner. Upload-style activity results
     * clear it, so onStart stops re-reporting the banner view.
     */
    public boolean isBannerShow = false;
    /**
     * Holds the id of the first banner, even if that banner is later hidden for a blank url.
     * onStart re-reports the banner only when this is above zero.
     */
    public int currentBannerId = 0;
    /**
     * False until the first onResume has reported the page view. After that, each resume reloads
     * the official albums instead.
     */
    public boolean hasPageView = false;
    /**
     * Lets onStart skip the banner re-report on the first start, because refreshBannerUI already
     * reports the view when the banner is shown.
     */
    public boolean isFirstIn = true;
    /**
     * Stays "-1" until the fragment arguments or the view model supply a store id.
     */
    public String mPoiId = "-1";
    public Pois mCurrentPoi = new Pois();
    /**
     * Mirrors the persisted "show_photo_tip" flag. While it is true, requestData skips requestTip,
     * so the guide tip is fetched again only until it has once been seen and hidden.
     */
    public boolean isShowTip = false;

    // tip对应的跳转链接
    public String pictureJumpUrl;
    // tip提示信息
    public String tipInfo;
    /**
     * Banner type sent with the store id to getBannerInfo.
     */
    public static final int PHOTO_BANNER_TYPE = 13;
    /**
     * The three TYPE_BLOCK values are matched against the store's module ids in requestData to
     * decide which photo blocks are shown and loaded.
     */
    public static final int TYPE_BLOCK_HEAD = 0;
    public static final int TYPE_BLOCK_OFFICIAL = 1;
    public static final int TYPE_BLOCK_USER = 2;
    /**
     * Result code handled next to the literal codes 2 and 3 in onActivityResult. All three reload
     * some of the blocks.
     */
    public static final int REQUEST_UPLOAD_PICTURE = 5;

    public PhotoManagerFragment() {
    }

    @Override
    public int getContentViewLayoutId() {
        return a.d(R.layout.photomanager_main_fragment_layout);
    }

    /**
     * Must run after the root view exists, because every lookup goes through getRootView. The
     * guide group starts hidden, and only a tip with content makes it visible.
     */
    private void findViews() {
        poiBlock = getRootView().findViewById(R.id.photo_manage_select_poi);
        mHeadPicBlock = getRootView().findViewById(R.id.photomanage_head_pic_block);
        mOfficialPicBlock = getRootView().findViewById(R.id.photomanage_official_album_block);
        mUserPicBlock = getRootView().findViewById(R.id.photomanage_user_album_block);
        photoIntroBlock = getRootView().findViewById(R.id.photo_intro_block);
        photoIntroIcon = getRootView().findViewById(R.id.photo_intro_icon);
        photoIntroText = getRootView().findViewById(R.id.photo_intro_text);
        topBannerBlock = getRootView().findViewById(R.id.banner_block);
        topBanner = getRootView().findViewById(R.id.banner_image);
        guideText = getRootView().findViewById(R.id.video_guide_text);
        guideGroup = getRootView().findViewById(R.id.video_guide_group);
        guideGroup.setVisibility(View.GONE);
    }

    /**
     * The picker listener is installed before refreshData, which is the call that sets the
     * picker's current store.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key keeps the current value, so the fragment falls back to "-1".
            mPoiId = bundle.getString(KEY_POI_ID, mPoiId);
        }

        poiBlock.setSelectPoi(new PoiBlock.PoiSelectListener() {
            @Override
            public void onChange(String poiId, String poiName, Pois poi) {
                // Sentinel ids from the picker: "-1001" shows the data-error message and "-1000"
                // shows the no-stores message. Both return early and leave the blocks untouched,
                // and the retry reselects mPoiId on the picker.
                if (poiId.equals("-1001")) {
                    setPageStatus(3, "", getString(R.string.photomanagement_data_error));
                    getEmptyLayout().setOnRetryClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            poiBlock.setCurrentPoi(mPoiId);
                        }
                    });
                    return;
                } else if (poiId.equals("-1000")) {
                    setPageStatus(3, "", getString(R.string.photomanagement_none_pois));
                    getEmptyLayout().setOnRetryClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            poiBlock.setCurrentPoi(mPoiId);
                        }
                    });
                    return;
                }
                // For a real store, the head block leaves edit mode and the official block gets
                // the store name for display.
                mCurrentPoi = poi;
                mHeadPicBlock.setIsEdit(false);
                mOfficialPicBlock.setPoiName(poiName);
                mPoiId = poiId;
                if (viewModel != null) {
                    // The id is passed to the activity-scoped view model. refreshData and the
                    // observer in subscribe read the store id back from its live data.
                    viewModel.postMedia(mPoiId);
                }
                // Clearing all three load flags makes allLoadSuccess wait until every block has
                // started loading again for the new store.
                isHeadRequest = false;
                isOfficialRequest = false;
                isUserRequest = false;
                setPageStatus(1);
                requestData();
            }

            @Override
            public void onChooserVisible() {

            }

            @Override
            public void onClickChooser() {
                // Only reports the click, tagged with the current store id.
                Map<String, Object> modulemap = new HashMap<>();
                modulemap.put("poiid", mPoiId);
                MerchantStatistics.moduleClick("merchant", PhotoManagerFragment.this, "b_eot4u424", modulemap, "c_02804cws", null);
            }
        });

        refreshData();
    }

    /**
     * Binds the store id and the load callbacks of all three blocks. In each callback, onLoadStart
     * marks that block's flag and checks the page. onLoadComplete puts the page into status 3 with
     * a retry that reloads only that block.
     */
    private void initPhotoBlocks(String poiId) {
        mHeadPicBlock.setPoiId(poiId);
        mHeadPicBlock.setHeadCallBackListener(new PoiHeadPicsManageBlock.HeadPicCallbackListener() {
            @Override
            public void onLoadStart() {
                isHeadRequest = true;
                allLoadSuccess();
            }

            @Override
            public void onLoadComplete() {
                setPageStatus(3, v -> {
                    mHeadPicBlock.loadHeadPic();
                });
            }
        });

        mOfficialPicBlock.setPoiId(poiId);
        mOfficialPicBlock.setBlockTitle(getString(R.string.photomanagement_official_album_title));
        mOfficialPicBlock.setCallBackListener(new BaseAlbumBlock.AlbumLoadListener() {
            @Override
            public void onLoadStart() {
                isOfficialRequest = true;
                allLoadSuccess();
            }

            @Override
            public void onLoadComplete() {
                setPageStatus(3, v -> {
                    mOfficialPicBlock.loadAlbums();
                });
            }
        });

        mUserPicBlock.setPoiId(poiId);
        mUserPicBlock.setBlockTitle(getString(R.string.photomanagement_user_album_block_title));
        mUserPicBlock.setCallBackListener(new BaseAlbumBlock.AlbumLoadListener() {
            @Override
            public void onLoadStart() {
                isUserRequest = true;
                allLoadSuccess();
            }

            @Override
            public void onLoadComplete() {
                setPageStatus(3, v -> {
                    mUserPicBlock.loadAlbums();
                });
            }
        });
    }

    /**
     * Returns true only when the introduction object is present and its icon, jump url and text
     * are all non-empty. For example, an empty text returns false, so requestData hides the intro
     * and asks for a banner instead. Each true result also reports a module view.
     */
    private boolean isIntroBlockNeed(ModuleIntroduction introduce) {
        if (introduce == null) {
            return false;
        }
        if (TextUtils.isEmpty(introduce.getIcon())) {
            return false;
        }
        if (TextUtils.isEmpty(introduce.getJumpUrl())) {
            return false;
        }
        if (TextUtils.isEmpty(introduce.getText())) {
            return false;
        }
        Map<String, Object> modulemap = new HashMap<>();
        modulemap.put("poiid", mPoiId);
        MerchantStatistics.moduleView("merchant", PhotoManagerFragment.this, "b_cg1kh9x7", modulemap, "c_02804cws", null);
        return true;
    }

    /**
     * Wraps any custom map under the key "custom". A null map sends empty params instead of
     * failing.
     */
    private void reportClickEvent(String eventCode, String categoryCode, Map<String, Object> custom, View view) {
        Map<String, Object> params = new HashMap<>();
        if (custom != null) {
            params.put("custom", custom);
        }
        MerchantStatistics.moduleClick("merchant", PhotoManagerFragment.this, eventCode, params, categoryCode, view);
    }

    /**
     * Same wrapping as reportClickEvent, but reported as a view event.
     */
    private void reportViewEvent(String eventCode, String categoryCode, Map<String, Object> custom, View view) {
        Map<String, Object> params = new HashMap<>();
        if (custom != null) {
            params.put("custom", custom);
        }
        MerchantStatistics.moduleView("merchant", PhotoManagerFragment.this, eventCode, params, categoryCode, view);
    }

    /**
     * Puts the store id into the arguments, where initData reads it under KEY_POI_ID.
     */
    public static PhotoManagerFragment newInstance(String poiId) {
        PhotoManagerFragment fragment = new PhotoManagerFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_POI_ID, poiId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Uses only the first banner. The block is hidden when the list is empty, when the first entry
     * is null, or when the image url or redirect url is empty or blank after trimming. For
     * example, an image url of "  " hides the block even though currentBannerId has already been
     * set.
     */
    private void refreshBannerUI(List<MerchantBannerInfo> banners) {
        if (ListUtils3.isEmpty(banners)) {
            topBannerBlock.setVisibility(View.GONE);
            return;
        }
        MerchantBannerInfo banner = banners.get(0);
        if (banner == null) {
            topBannerBlock.setVisibility(View.GONE);
            return;
        }
        currentBannerId = banner.getId();
        String imageUrl = banner.getImgUrl();
        String url = banner.getRedirectUrl();
        if (TextUtils.isEmpty(imageUrl) || TextUtils.isEmpty(url) || TextUtils.isEmpty(imageUrl.trim()) || TextUtils.isEmpty(url.trim())) {
            topBannerBlock.setVisibility(View.GONE);
            return;
        }

        // Shows the default drawable until the banner image has loaded.
        ImageLoader5.getInstance().load(imageUrl).loading(a.d(R.drawable.image_default)).into(topBanner);
        topBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click handler reports the banner id, then opens the redirect url, which it
                // holds from when the listener was created.
                Map<String, Object> modulemap = new HashMap<>();
                modulemap.put("bannerID", banner.getId());
                MerchantStatistics.moduleClick("merchant", PhotoManagerFragment.this, "b_iramvt07", modulemap, "c_02804cws", view);
                UriRouter.openUriString(ContextUtils.unwrap(getContext()), url);
            }
        });
        isBannerShow = true;
        // The view is reported once here. Later onStart calls repeat this report without a view.
        Map<String, Object> modulemap = new HashMap<>();
        modulemap.put("bannerID", banner.getId());
        MerchantStatistics.moduleView("merchant", this, "b_2kyezqgh", modulemap, "c_02804cws", topBannerBlock);
        topBannerBlock.setVisibility(View.VISIBLE);
    }

    /**
     * Re-reads the persisted tip flag. A store id held in the view model takes priority over the
     * one from the arguments. The blocks are bound to that id before the picker is set, so they
     * already know the store when its selection arrives.
     */
    private void refreshData() {
        isShowTip = SharedPrefsProvider.getMerchantPrefs().getBoolean("show_photo_tip", false);
        if (viewModel != null && viewModel.getMediaLiveData() != null && viewModel.getMediaLiveData().getValue() != null) {
            mPoiId = viewModel.getMediaLiveData().getValue();
        }
        initPhotoBlocks(mPoiId);
        poiBlock.setCurrentPoi(mPoiId);
    }

    /**
     * The store id is sent as a long with PHOTO_BANNER_TYPE. The success callback renders the
     * list, and the loading listener's onComplete hides the banner block.
     */
    private void requestBannerInfo(long poiId) {
        MerchantRequest<List<MerchantBannerInfo>> request = new MerchantRequest<>(this);
        request.setCall(MerchantVipDishApiHolder.getApiService().getBannerInfo(poiId, PHOTO_BANNER_TYPE))
                .setSuccessListener(new SuccessCallback2<List<MerchantBannerInfo>>() {
                    @Override
                    public void onSuccess(@NonNull List<MerchantBannerInfo> data) {
                        refreshBannerUI(data);
                    }
                }).setLoadingListener(new CompletionListener() {
            @Override
            public void onComplete() {
                topBannerBlock.setVisibility(View.GONE);
            }
        }).execute();

    }

    /**
     * Needs a current store with a non-empty module id list; without one, it shows the data error
     * with a retry that reselects the store. The intro strip and the banner are exclusive: the
     * banner is requested only when isIntroBlockNeed returns false.
     */
    private void requestData() {
        if (mCurrentPoi == null || ListUtils3.isEmpty(mCurrentPoi.getModuleIds())) {
            setPageStatus(3, "", getString(R.string.photomanagement_data_error));
            getEmptyLayout().setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    poiBlock.setCurrentPoi(mPoiId);
                }
            });
            return;
        }
        if (!isShowTip) {
            requestTip();
        }
        if (!isIntroBlockNeed(mCurrentPoi.getIntroduce())) {
            photoIntroBlock.setVisibility(View.GONE);
            requestBannerInfo(ValueUtils.parseLongOrZero(mPoiId));
        } else {
            topBannerBlock.setVisibility(View.GONE);
            photoIntroBlock.setVisibility(View.VISIBLE);
            photoIntroText.setText(mCurrentPoi.getIntroduce().getText());
            // The click handler re-reads the jump url from mCurrentPoi when it is clicked, so it
            // follows whatever store is current at that moment.
            ImageLoader5.getInstance().load(mCurrentPoi.getIntroduce().getIcon()).into(photoIntroIcon);
            photoIntroBlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String, Object> modulemap = new HashMap<>();
                    modulemap.put("poiid", mPoiId);
                    MerchantStatistics.moduleClick("merchant", PhotoManagerFragment.this.getActivity(), "b_2ebjmjst", modulemap, "c_02804cws", view);
                    UriRouter.openUriDefault(ContextUtils.unwrap(getContext()), Uri.parse(mCurrentPoi.getIntroduce().getJumpUrl()));
                }
            });
        }
        // Each listed module shows and loads its block, and any unlisted block is hidden. For
        // example, module ids [0, 2] load the head and user blocks and hide the official one. Page
        // status 0 is then set at once, without waiting for the loads.
        List<Integer> typeList = mCurrentPoi.getModuleIds();
        if (typeList.contains(TYPE_BLOCK_HEAD)) {
            mHeadPicBlock.setPoiId(mPoiId);
            mHeadPicBlock.loadHeadPic();
            mHeadPicBlock.setVisibility(View.VISIBLE);
        } else {
            mHeadPicBlock.setVisibility(View.GONE);
        }
        if (typeList.contains(TYPE_BLOCK_OFFICIAL)) {
            mOfficialPicBlock.setPoiId(mPoiId);
            mOfficialPicBlock.loadAlbums();
            mOfficialPicBlock.setVisibility(View.VISIBLE);
        } else {
            mOfficialPicBlock.setVisibility(View.GONE);
        }
        if (typeList.contains(TYPE_BLOCK_USER)) {
            mUserPicBlock.setPoiId(mPoiId);
            mUserPicBlock.loadAlbums();
            mUserPicBlock.setVisibility(View.VISIBLE);
        } else {
            mUserPicBlock.setVisibility(View.GONE);
        }
        setPageStatus(0);
    }

    /**
     * Fetches the guide tip for the current store with type 2. The success handler fills or hides
     * the tip, and the loading completion hides it.
     */
    private void requestTip() {
        MerchantRequest<TipData> request = new MerchantRequest<>(this);
        request.setCall(MerchantVipApiProvider.getService().getTip(TextJoiner.passThrough(mPoiId), 2))
                .setSuccessListener((SuccessCallback2<TipData>) this::_lambda$requestTip$57$PhotoManagerFragment)
                .setLoadingListener(this::_lambda$requestTip$58$PhotoManagerFragment).execute();
    }

    /**
     * An empty tip content hides the group. Otherwise the view is reported, then the group is
     * shown with the text.
     */
    void _lambda$requestTip$57$PhotoManagerFragment(TipData data) {
        if (TextUtils.isEmpty(data.getTipContent())) {
            guideGroup.setVisibility(View.GONE);
        } else {
            HashMap<String, Object> custom = new HashMap<>();
            custom.put("currentPage_poi_id", mPoiId);
            MerchantStatistics.moduleView("merchant", this, "b_merchant_gqz3e06j_mv", custom, "c_02804cws", guideGroup);
            guideGroup.setVisibility(View.VISIBLE);
            guideText.setText(data.getTipContent());
        }
    }

    /**
     * Runs as the loading listener and hides the guide group.
     */
    void _lambda$requestTip$58$PhotoManagerFragment() {
        guideGroup.setVisibility(View.GONE);
    }

    /**
     * The observer is bound to this fragment's lifecycle. Without a view model nothing is
     * observed, so privilege checks then run only through the retry buttons.
     */
    private void subscribe() {
        Observer<String> mediaObserver = new Observer<String>() {
            @Override
            public void onChanged(@Nullable String mediaId) {
                // Reacts only to a non-null value while the view model holds one. The privilege
                // check runs after mPoiId is updated.
                if (mediaId != null && viewModel != null && viewModel.getMediaLiveData() != null && viewModel.getMediaLiveData().getValue() != null) {
                    mPoiId = viewModel.getMediaLiveData().getValue();
                    handlePrivilegeCheck();
                }
            }
        };
        if (viewModel == null) {
            return;
        }
        viewModel.getMediaLiveData().observe(this, mediaObserver);
    }

    /**
     * Re-applies the head block's current edit flag before a head reload.
     */
    private void updateHeadState() {
        if (mHeadPicBlock.getIsEdit()) {
            mHeadPicBlock.setIsEdit(true);
        } else {
            mHeadPicBlock.setIsEdit(false);
        }
    }

    /**
     * Set by the blocks' onLoadStart callbacks. They are cleared when the store changes and before
     * reloads triggered by activity results or resumes.
     */
    public boolean isHeadRequest;
    public boolean isOfficialRequest;
    public boolean isUserRequest;

    /**
     * Moves the page to status 0 only when all three blocks have reported a load start. If any
     * flag is still false, it does nothing.
     */
    public void allLoadSuccess() {
        if (isHeadRequest && isOfficialRequest && isUserRequest) {
            setPageStatus(0);
        }
    }

    /**
     * Does nothing, not even reporting, when both values are null. A jump url takes precedence
     * over the alert text, although handlePrivilegeCheck leaves at most one of them set.
     */
    public void goToPictureTemplate() {
        if (pictureJumpUrl != null || tipInfo != null) {
            Map<String, Object> custom = new HashMap<>();
            custom.put("currentPage_poi_id", mPoiId);
            reportClickEvent("b_merchant_kpkbgmx4_mc", "c_etfa7l5o", custom, null);
            if (pictureJumpUrl != null) {
                UriRouter.openUriDefault(getActivity(), Uri.parse(pictureJumpUrl));
            } else if (tipInfo != null) {
                showAlert();
            }
        }
    }

    /**
     * Asks whether the current store has the privilege, with type 4. Success is ignored unless the
     * host's current fragment is this one. Without the privilege, the title-right view is hidden
     * and both the jump url and the tip are cleared. With it, the title-right view is shown and
     * the tip text wins over the jump url. If the server sends neither, the previous values are
     * kept.
     */
    public void handlePrivilegeCheck() {
        MerchantRequest<PrivilegeCheck> request = new MerchantRequest<>();
        request.setCall(VideoApiHolder.getVideoApiService().getPrivilegeCheck(TextJoiner.passThrough(mPoiId), 4, false, false))
                .setSuccessListener((SuccessCallback2<PrivilegeCheck>) data -> {
                    /*确保一直在当前页*/
                    if (getActivity() != null && ((MediaManagerMainActivity) getActivity()).getCurrentFragment() instanceof PhotoManagerFragment) {
                        if (!data.isHasPrivilege()) {
                            hideProgressDialog();
                            if (getActivity() != null && getActivity() instanceof MediaManagerMainActivity) {
                                ((MediaManagerMainActivity) getActivity()).setTitleRightViewVisible(false);
                            }
                            pictureJumpUrl = null;
                            tipInfo = null;
                            return;
                        } else {
                            if (getActivity() != null && getActivity() instanceof MediaManagerMainActivity) {
                                ((MediaManagerMainActivity) getActivity()).setTitleRightViewVisible(true);
                            }
                            if (data.getTipInfo() != null) {
                                tipInfo = data.getTipInfo();
                                pictureJumpUrl = null;
                            } else if (data.getJumpUrl() != null) {
                                pictureJumpUrl = data.getJumpUrl();
                                tipInfo = null;
                            }
                        }
                    }
                }).setErrorListener(new ErrorCallback3<ApiResponse.Error>() {
            @Override
            public void onFail(@Nullable ApiResponse.Error error) {
                // Both failure paths act only while the fragment is still attached. They show
                // status 3 with a retry that reruns this check.
                if (getActivity() != null) {
                    hideProgressDialog();
                    // Uses the server's message when it is non-empty, and otherwise the generic
                    // data-error string.
                    setPageStatus(3, (error != null && !TextUtils.isEmpty(error.getMessage())) ? error.getMessage() : getString(R.string.biz_data_error), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handlePrivilegeCheck();
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable error) {
                if (getActivity() != null) {
                    hideProgressDialog();
                    setPageStatus(3, getString(R.string.biz_data_error), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handlePrivilegeCheck();
                        }
                    });
                }
            }

        }).execute();
    }

    /**
     * Fetches the view model here as well in case onViewCreated did not get it, then initData,
     * then subscribe. The views from findViews must already exist.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (viewModel == null && getActivity() != null && !getActivity().getSupportFragmentManager().isDestroyed()) {
            viewModel = ViewModelProviders.of(getActivity()).get(MediaViewModel.class);
        }
        initData();
        subscribe();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityTrace.f();
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2 is handled whatever the result code, and reloads the official albums and the head
        // pictures.
        if (requestCode == 2) {
            isOfficialRequest = false;
            isHeadRequest = false;
            mOfficialPicBlock.loadAlbums();
            updateHeadState();
            mHeadPicBlock.loadHeadPic();
            ActivityTrace.c();
            return;
        }
        // Every other request code needs RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            ActivityTrace.c();
            return;
        }
        // Both codes clear isBannerShow, so the next onStart does not re-report the banner.
        // REQUEST_UPLOAD_PICTURE reloads the official and head blocks, while code 3 reloads only
        // the head block.
        if (requestCode == 3 || requestCode == REQUEST_UPLOAD_PICTURE) {
            isBannerShow = false;
            switch (requestCode) {
                case REQUEST_UPLOAD_PICTURE:
                    isOfficialRequest = false;
                    isHeadRequest = false;
                    mOfficialPicBlock.loadAlbums();
                    updateHeadState();
                    mHeadPicBlock.loadHeadPic();
                    break;
                case 3:
                    isHeadRequest = false;
                    updateHeadState();
                    mHeadPicBlock.loadHeadPic();
                    break;
            }
        }
        ActivityTrace.c();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasPageView = false;
        isBannerShow = false;
        isFirstIn = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (guideGroup.getVisibility() == View.VISIBLE) {
                isShowTip = true;
            }
            guideGroup.setVisibility(View.GONE);
            SharedPrefsProvider.getMerchantPrefsEditor().putBoolean("show_photo_tip", isShowTip).apply();
        } else {
            refreshData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Map<String, Object> custom = new HashMap<>();
        custom.put("currentPage_poi_id", mPoiId);
        reportViewEvent("b_merchant_kpkbgmx4_mv", "c_etfa7l5o", custom, null);
        if (!hasPageView) {
            Map<String, Object> modulemap = new HashMap<>();
            modulemap.put("poiid", mPoiId);
            MerchantStatistics.moduleView("merchant", PhotoManagerFragment.this, "b_4toxvs6g", modulemap, "c_02804cws", null);
            hasPageView = true;
        } else {
            isOfficialRequest = false;
            mOfficialPicBlock.loadAlbums();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isFirstIn) {
            isFirstIn = false;
        } else if (isBannerShow && currentBannerId > 0) {
            Map<String, Object> modulemap = new HashMap<>();
            modulemap.put("bannerID", currentBannerId);
            MerchantStatistics.moduleView("merchant", this, "b_2kyezqgh", modulemap, "c_02804cws", null);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null && !getActivity().getSupportFragmentManager().isDestroyed()) {
            viewModel = ViewModelProviders.of(getActivity()).get(MediaViewModel.class);
        }
        findViews();
    }

    /**
     * Shows tipInfo in a plain dialog whose confirm button has no listener, so it only dismisses.
     * The context is cast to FragmentActivity.
     */
    public void showAlert() {
        FragmentActivity context = (FragmentActivity) getContext();
        MTAlertDialog.Builder builder = new MTAlertDialog.Builder(context);
        builder.setMessage(tipInfo);/*设置所要展示的文案*/
        builder.setPositiveButton(R.string.photomanagement_affirm_text, null);
        builder.showPlain();
    }

    /**
     * Returns without effect while mOfficialPicBlock is null. Otherwise it passes the mode to the
     * head block.
     */
    public void switchMainPhotoMode(int mode) {
        if (mOfficialPicBlock == null) {
            return;
        }
        mHeadPicBlock.setEditMode(mode);
    }
}
