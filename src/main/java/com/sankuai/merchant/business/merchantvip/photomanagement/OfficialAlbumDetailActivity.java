/*
 * Shows one official photo album of a store in a three-column grid and lets the merchant add,
 * delete, preview and reorder its pictures. The store and album ids arrive as intent extras;
 * initData fetches the album, stores it in mOfficialAlbumDetail, fills the adapter and recomputes
 * the remaining upload quota in mPhotoLimit through updateOfficialAlbumNumberInfo. Adding pictures
 * chains two child activities, a picker and then an upload screen, and a successful upload
 * triggers a fresh fetch. Edit mode, toggled by enterEditMode, swaps the button bar for a complete
 * button, hides delete icons and enables dragging; completing sends the current picture id order
 * to the server.
 */
package com.sankuai.merchant.business.merchantvip.photomanagement;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.main.MainApi;
import com.sankuai.merchant.business.merchantvip.photomanagement.adapter.OfficialAlbumPhotoAdapter;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.OfficialAlbumDetail;
import com.sankuai.merchant.business.merchantvip.photomanagement.data.OfficialPictureData;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.listener.ItemDragCallback;
import com.sankuai.merchant.business.merchantvip.photomanagement.view.GridSpacingItemDecoration;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.net.ApiRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.coremodule.ui.widget.LoadView;
import com.sankuai.merchant.pictures.PictureData;
import com.sankuai.merchant.pictures.data.PictureChooseParam;
import com.sankuai.merchant.pictures.picupload.activity.MTImagePickBaseActivity;
import com.sankuai.merchant.pictures.picupload.activity.NetImagePreviewActivity;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OfficialAlbumDetailActivity extends BaseActivity {

    /**
     * Upper bound on how many images one trip to the picker may select, even when the album has
     * more free slots.
     */
    public static final int DEFAULT_CHOOSE_NUM = 10;
    /**
     * Path part of the view URI that buildIntent builds to open this screen.
     */
    private static final String PATH = "/merchantvip/photomanagement/official_album_detail";

    private static final String KEY_POI_ID = "poi_id";

    private static final String KEY_ALBUM_ID = "album_id";

    private static final String KEY_POI_NAME = "poi_name";

    /**
     * Request codes that onActivityResult uses to tell the picker result from the upload result.
     */
    private static final int REQUEST_MULTI_PICTURE = 1;
    private static final int REQUEST_UPLOAD_PICTURE = 2;

    // 开通商户通跳转请求码
    private static final int REQUEST_OPEN_VIP = 3;

    // 默认的图片列表展示列数
    private static final int DEFAULT_SPAN_COUNT = 3;

    public View mOfficialAlbumRootView;
    public LoadView mOfficialAlbumLoadView;

    private RecyclerView mOfficialAlbumPhotoRecyclerView;
    private TextView mOfficialAlbumTitle;
    private TextView mOfficialAlbumSubtitle;
    private TextView mOfficialAlbumDragTips;
    private TextView mOfficialAlbumRemainTips;
    private LinearLayout mNormalButtonBar;

    public Button mAddPhoto;
    public Button mEditAlbum;
    public Button mCompleteEdit;

    /**
     * The album from the first element of the last successful fetch; null until a load succeeds,
     * and most handlers check for null before reading it.
     */
    public OfficialAlbumDetail mOfficialAlbumDetail;

    public OfficialAlbumPhotoAdapter mPhotoAdapter;
    private ItemDragCallback itemDragHelperCallback;

    private int mPoiId;
    private int mAlbumId;
    private String mPoiName;

    /**
     * 图集剩余可添加的图片数量，-1为图集尚未加载
     */
    public int mPhotoLimit = -1;

    /**
     * Makes sure the page-view event is sent only once per activity instance, whether the album
     * loads before or after onResume.
     */
    private boolean hasPageView;

    /**
     * Creates a view intent with a custom-scheme URI built from PATH and the three extras that
     * onCreate reads back under the same keys.
     */
    public static Intent buildIntent(int poiId, int albumId, String poiName) {
        Uri uri = new Uri.Builder()
                .scheme("merchant")
                .authority("e.meituan.com")
                .path(PATH)
                .build();

        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        intent.putExtra(KEY_POI_ID, poiId);
        intent.putExtra(KEY_ALBUM_ID, albumId);
        intent.putExtra(KEY_POI_NAME, poiName);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_album_detail);
        initView();
        hasPageView = false;

        // Missing extras fall back to -1, and either id being -1 shows the error state without
        // setting up the grid or loading.
        mPoiId = getIntent().getIntExtra(KEY_POI_ID, -1);
        mAlbumId = getIntent().getIntExtra(KEY_ALBUM_ID, -1);
        mPoiName = getIntent().getStringExtra(KEY_POI_NAME);

        if (mAlbumId == -1 || mPoiId == -1) {
            mOfficialAlbumLoadView.showError();
        } else {
            // initRecyclerView must run before enterEditMode, since enterEditMode uses the adapter
            // and drag callback that it creates.
            initRecyclerView();
            // 初始进入非编辑模式
            enterEditMode(false);
            initData();
        }
    }

    private void initView() {
        mOfficialAlbumRootView = findViewById(R.id.official_album_root);
        mOfficialAlbumLoadView = (LoadView) findViewById(R.id.official_album_load);
        // Retry from the error view simply repeats the full fetch.
        mOfficialAlbumLoadView.setOnReloadListener(new LoadView.OnReloadListener() {
            @Override
            public void reload() {
                initData();
            }
        });
        mOfficialAlbumPhotoRecyclerView = (RecyclerView) findViewById(R.id.official_album_picture_list);
        mOfficialAlbumSubtitle = (TextView) findViewById(R.id.official_album_detail_subtitle);
        mOfficialAlbumTitle = (TextView) findViewById(R.id.official_album_detail_title);
        mOfficialAlbumDragTips = (TextView) findViewById(R.id.official_album_detail_drag_tips);
        mOfficialAlbumDragTips.setText(Html.fromHtml(getString(com.sankuai.merchant.R.string.photomanagement_official_photo_drag_tips)));
        mOfficialAlbumRemainTips = (TextView) findViewById(R.id.official_album_detail_remain_tips);

        mNormalButtonBar = (LinearLayout) findViewById(R.id.official_album_edit_bar);
        mAddPhoto = (Button) findViewById(R.id.official_photo_sure_button);
        // First add-photo handler; it is replaced by updateOfficialAlbumNumberInfo once the album
        // loads with free slots.
        mAddPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logAddImageButton(v);
                // Returns when the album has no free slots or has not loaded yet (mPhotoLimit is
                // -1), so the picker never opens with a non-positive maximum.
                if (mPhotoLimit <= 0 || mPhotoLimit <= 0) {
                    return;
                }
                PictureChooseParam pictureChooseParam = new PictureChooseParam();
                List<String> ignoreTypes = pictureChooseParam.getIgnoreImageTypes();
                ignoreTypes.add("gif");
                // Caps the selection at the smaller of the free slots and DEFAULT_CHOOSE_NUM; for
                // example 4 free slots allow 4 picks, 15 free slots allow 10.
                pictureChooseParam.setMaxNum(mPhotoLimit <= DEFAULT_CHOOSE_NUM ? mPhotoLimit : DEFAULT_CHOOSE_NUM);
                Intent intent = MTImagePickBaseActivity.createImagePickIntent(pictureChooseParam);
                startActivityForResult(intent, REQUEST_MULTI_PICTURE);
            }
        });

        mEditAlbum = (Button) findViewById(R.id.official_photo_cancel_button);
        mEditAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterEditMode(true);
            }
        });

        mCompleteEdit = (Button) findViewById(R.id.official_photo_edit_complete_button);
        mCompleteEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCompleteClick();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the page view here only if the album is already loaded; otherwise handleDetails
        // sends it after the fetch, and hasPageView stops the second path.
        if (mOfficialAlbumDetail != null && !hasPageView) {
            hasPageView = true;
            Map<String, Object> map = new HashMap<>();
            map.put("poiid", mPoiId);
            map.put("title", mOfficialAlbumDetail.getAlbumName());
            AnalyticsTracker.trackPageView("merchant", this, "b_g06555ca", map, "c_alyq548w", null);
        }
    }

    /**
     * Saves the picture order and leaves edit mode; if the request fails the screen stays in edit
     * mode with a toast, so the merchant can try again.
     */
    public void onCompleteClick() {
        if (isFinishing()) {
            return;
        }
        showProgressDialog(getString(com.sankuai.merchant.R.string.photomanagement_saving));
        String currentPicIds = generateCurrentPicIds();
        // With no album or no pictures there is nothing to save, so edit mode ends without a
        // network call.
        if (TextUtils.isEmpty(currentPicIds)) {
            hideProgressDialog();
            enterEditMode(false);
            return;
        }
        new ApiRequest.Builder<>(this)
                .request(MainApi.getInstance().updateOfficialAlbumPictureOrder(mPoiId, mAlbumId, currentPicIds))
                .onSuccess(new ApiRequest.SuccessCallback() {
                    @Override
                    public void getSuccessData(Object data) {
                        hideProgressDialog();
                        enterEditMode(false);
                    }
                })
                .onError(new ApiRequest.ErrorCallback() {
                    @Override
                    public void getErrorData(ApiResponse.Error e) {
                        hideProgressDialog();
                        ToastUtils2.show(OfficialAlbumDetailActivity.this, getString(com.sankuai.merchant.R.string.photomanagement_save_failed));
                    }
                })
                .start();
    }

    /**
     * Joins the picture ids in the current order of the album's picture list, for example ids 5, 3
     * and 9 in that order give "5,3,9"; returns an empty string when there is no album or the list
     * is empty.
     */
    private String generateCurrentPicIds() {
        if (mOfficialAlbumDetail == null) {
            return "";
        }
        if (CollectionUtils2.isEmpty(mOfficialAlbumDetail.getPictures())) {
            return "";
        }
        List<OfficialPictureData> datas = mOfficialAlbumDetail.getPictures();
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            PictureData data = datas.get(i);
            ids.add(data.getPicId());
        }
        return TextUtils.join(",", ids);
    }

    private void initRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, DEFAULT_SPAN_COUNT);
        // One spacing value is used for the grid decoration between cells.
        int space = getResources().getDimensionPixelSize(com.dianping.horai.R.dimen.dp_8);
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(space);
        mOfficialAlbumPhotoRecyclerView.setLayoutManager(gridLayoutManager);
        mOfficialAlbumPhotoRecyclerView.addItemDecoration(itemDecoration);
        // The adapter starts with no data; handleDetails supplies the list after the fetch.
        mPhotoAdapter = new OfficialAlbumPhotoAdapter(null, this, mPoiId, mAlbumId);
        mPhotoAdapter.setOnPictureDeleteListener(new OfficialAlbumPhotoAdapter.OnPictureDeleteListener() {
            @Override
            public void onPictureDelete(PictureData deletedItem) {
                // Removes the deleted item from the album's own list so that the remaining-slot
                // count and the saved order reflect the deletion.
                if (mOfficialAlbumDetail != null && mOfficialAlbumDetail.getPictures() != null) {
                    mOfficialAlbumDetail.getPictures().remove(deletedItem);
                }
                updateOfficialAlbumNumberInfo();
            }
        });

        mPhotoAdapter.setOnPicturePreviewListener(new OfficialAlbumPhotoAdapter.OnPicturePreviewListener() {
            @Override
            public void onPicturePreview(int position, List<OfficialPictureData> datas) {
                // start preview
                ArrayList<PictureData> list = new ArrayList<PictureData>(datas);
                Intent intent = NetImagePreviewActivity.buildIntent(list, position);
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
        itemDragHelperCallback = new ItemDragCallback(mPhotoAdapter);
        // Dragging stays off until enterEditMode(true) turns it on.
        itemDragHelperCallback.setDragEnabled(false);
        ItemTouchHelper touchHelper = new ItemTouchHelper(itemDragHelperCallback);
        touchHelper.attachToRecyclerView(mOfficialAlbumPhotoRecyclerView);
        mOfficialAlbumPhotoRecyclerView.setAdapter(mPhotoAdapter);
    }

    /**
     * Recomputes the free slots as limit count minus current pictures, clamped at zero, then
     * refreshes the add button, remaining tips, subtitle and title; for example a limit of 20 with
     * 23 pictures gives -3, clamped to 0, which disables the button.
     */
    public void updateOfficialAlbumNumberInfo() {
        if (mOfficialAlbumDetail == null) {
            return;
        }
        // 计算当前大图的数据和限制数量
        int totalCount = mOfficialAlbumDetail.getPictures() == null ? 0 : mOfficialAlbumDetail.getPictures().size();
        mPhotoLimit = mOfficialAlbumDetail.getLimitCount() - totalCount;
        if (mPhotoLimit < 0) {
            mPhotoLimit = 0;
        }
        if (mPhotoLimit == 0) {
            // 禁止上传大图
            mAddPhoto.setEnabled(false);
        } else {
            mAddPhoto.setEnabled(true);
            // With free slots, installs a handler that opens the picker capped at the smaller of
            // mPhotoLimit and DEFAULT_CHOOSE_NUM; it reads mPhotoLimit at click time, so later
            // deletions raise the cap.
            mAddPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logAddImageButton(v);
                    PictureChooseParam pictureChooseParam = new PictureChooseParam();
                    List<String> ignoreTypes = pictureChooseParam.getIgnoreImageTypes();
                    ignoreTypes.add("gif");
                    pictureChooseParam.setMaxNum(mPhotoLimit <= DEFAULT_CHOOSE_NUM ? mPhotoLimit : DEFAULT_CHOOSE_NUM);
                    Intent intent = MTImagePickBaseActivity.createImagePickIntent(pictureChooseParam);
                    startActivityForResult(intent, REQUEST_MULTI_PICTURE);
                }
            });
        }

        // The remaining-tips string is HTML, formatted with the clamped free-slot count.
        mOfficialAlbumRemainTips.setText(Html.fromHtml(String.format(Locale.CHINA, getString(com.sankuai.merchant.R.string.photomanagement_official_photo_remain_tips), mPhotoLimit)));

        String albumName;
        if (TextUtils.isEmpty(mOfficialAlbumDetail.getAlbumName())) {
            albumName = "";
        } else {
            albumName = mOfficialAlbumDetail.getAlbumName();
        }

        // Subtitle arguments are store name, album name, picture count and limit count, with empty
        // strings standing in for a null name.
        mOfficialAlbumSubtitle.setText(String.format(Locale.CHINA, getString(com.sankuai.merchant.R.string.photomanagement_official_subtitle_text),
                TextUtils.isEmpty(mPoiName) ? "" : mPoiName, albumName,
                totalCount, mOfficialAlbumDetail.getLimitCount()));

        mOfficialAlbumTitle.setText(String.format(Locale.CHINA, getString(com.sankuai.merchant.R.string.photomanagement_official_title_text), albumName));
    }

    /**
     * Sends the add-image click event with the store id and the album title, or an empty title
     * before load.
     */
    private void logAddImageButton(View view) {
        Map<String, Object> map = new HashMap<>();
        map.put("poiid", mPoiId);
        map.put("title", mOfficialAlbumDetail == null ? "" : mOfficialAlbumDetail.getAlbumName());
        AnalyticsTracker.trackEvent("merchant", this, "b_uqsoxjql", map, "c_alyq548w", view);
    }

    /**
     * Shows the loading state over the root view, fetches the album and either fills the screen or
     * shows the error view.
     */
    public void initData() {
        mOfficialAlbumLoadView.showLoading(mOfficialAlbumRootView);
        new ApiRequest.Builder<>(this)
                .request(MainApi.getInstance().getOfficialAlbumDetail(mPoiId, mAlbumId))
                .onSuccess(new ApiRequest.SuccessCallback() {
                    @Override
                    public void getSuccessData(Object data) {
                        handleDetails((List<OfficialAlbumDetail>) data);
                    }

                    public void handleDetails(List<OfficialAlbumDetail> details) {
                        // 获取图集的各种信息
                        if (OfficialAlbumDetailActivity.this == null || OfficialAlbumDetailActivity.this.isFinishing()) {
                            mOfficialAlbumLoadView.showError();
                            return;
                        }

                        // An empty or null list, or a null first element, is treated as a load
                        // failure.
                        if (CollectionUtils2.isEmpty(details)) {
                            mOfficialAlbumLoadView.showError();
                            return;
                        }

                        OfficialAlbumDetail singleAlbumDetail = details.get(0);
                        if (singleAlbumDetail == null) {
                            mOfficialAlbumLoadView.showError();
                            return;
                        }
                        mOfficialAlbumDetail = singleAlbumDetail;
                        // Sends the page view if onResume could not, because the album was not
                        // loaded yet.
                        if (mOfficialAlbumDetail != null && !hasPageView) {
                            hasPageView = true;
                            Map<String, Object> map = new HashMap<>();
                            map.put("poiid", mPoiId);
                            map.put("title", mOfficialAlbumDetail.getAlbumName());
                            AnalyticsTracker.trackPageView("merchant", OfficialAlbumDetailActivity.this, "b_g06555ca", map, "c_alyq548w", null);
                        }
                        List<OfficialPictureData> picData = mOfficialAlbumDetail.getPictures();
                        // A null picture list is replaced by an empty one for the adapter only;
                        // the album's own field keeps its null value.
                        if (picData == null) {
                            picData = new ArrayList<>();
                        }
                        // Free-slot count set here before the adapter is filled;
                        // updateOfficialAlbumNumberInfo below computes the same value again and
                        // also refreshes the texts and click handler.
                        mPhotoLimit = mOfficialAlbumDetail.getLimitCount() - picData.size();
                        if (mPhotoLimit < 0) {
                            mPhotoLimit = 0;
                        }
                        if (mPhotoLimit == 0) {
                            // 禁止上传大图
                            mAddPhoto.setEnabled(false);
                        } else {
                            mAddPhoto.setEnabled(true);
                        }
                        // 塞数据
                        mPhotoAdapter.setData(picData);
                        mPhotoAdapter.setAlbumName(singleAlbumDetail.getAlbumName());
                        updateOfficialAlbumNumberInfo();
                        // Content is shown only after every view has been updated, so the user
                        // does not see stale numbers.
                        mOfficialAlbumLoadView.showContent(mOfficialAlbumRootView);
                    }
                })
                .onError(new ApiRequest.ErrorCallback() {
                    @Override
                    public void getErrorData(ApiResponse.Error e) {
                        // Errors that arrive after the activity has begun finishing are ignored.
                        if (OfficialAlbumDetailActivity.this == null || OfficialAlbumDetailActivity.this.isFinishing()) {
                            return;
                        }
                        mOfficialAlbumLoadView.showError();
                    }
                }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The store-subscription request code reloads the album whatever the result code, since
        // the quota may have changed.
        if (requestCode == REQUEST_OPEN_VIP) {
            // 开通商户通跳转，返回页面后重新拉取数据
            initData();
        } else {
            if (resultCode == RESULT_OK) {
                if (requestCode == REQUEST_MULTI_PICTURE) {
                    // The picker returns the chosen images as a list of URIs under this key; an
                    // empty list gives a toast and stops.
                    ArrayList<Uri> uris = data.getParcelableArrayListExtra("result_photos_uri_list");
                    if (CollectionUtils2.isEmpty(uris)) {
                        ToastUtils2.show(OfficialAlbumDetailActivity.this, getString(com.sankuai.merchant.R.string.photomanagement_photo_choose_empty));
                        return;
                    }
                    // Chosen images go straight to the upload screen; only a successful upload
                    // result leads to a reload.
                    startActivityForResult(OfficialAlbumUploadActivity.buildIntent(mPoiId, mAlbumId, uris), REQUEST_UPLOAD_PICTURE);
                } else if (requestCode == REQUEST_UPLOAD_PICTURE) {
                    initData();
                }
            }
        }
    }

    /**
     * Switches between normal mode (button bar, remaining tips and delete icons shown) and edit
     * mode (drag tips, complete button and dragging), and logs an event on every call, including
     * the initial call from onCreate.
     */
    public void enterEditMode(boolean enter) {
        /*埋点*/
        Map<String, Object> map = new HashMap<>();
        map.put("poiid", mPoiId);
        map.put("title", mOfficialAlbumDetail == null ? "" : mOfficialAlbumDetail.getAlbumName());
        AnalyticsTracker.trackEvent("merchant", this, "b_22hxs5hi", map, "c_alyq548w", null);
        mOfficialAlbumDragTips.setVisibility(enter ? View.VISIBLE : View.GONE);
        mOfficialAlbumRemainTips.setVisibility(enter ? View.GONE : View.VISIBLE);
        mNormalButtonBar.setVisibility(enter ? View.GONE : View.VISIBLE);
        mCompleteEdit.setVisibility(enter ? View.VISIBLE : View.GONE);
        // Delete icons show only outside edit mode, so pictures cannot be deleted while they are
        // being reordered.
        mPhotoAdapter.setDeleteVisible(!enter);
        mPhotoAdapter.setEditMode(enter);
        itemDragHelperCallback.setDragEnabled(enter);
    }

}
