/*
 * Shows one store album as a three-column picture grid where pictures can be added through the
 * image picker, previewed, deleted, and reordered in an edit mode that saves the new id order to
 * the server. onCreate resolves the album id, store id and store name from extras, URI query
 * parameters or UiUtils2, then builds the grid. Every onResume calls loadAlbumDetail, whose
 * success handler stores albumDetail, fills the adapter and calls bindAlbumDetail to refresh the
 * buttons, subtitle, title and toolbar. Album id 10 also gets a recommendation header and an
 * empty-album layout.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement;

import com.sankuai.merchant.digitaldish.merchantvip.api.MerchantVipApiProvider;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.OfficialAlbumDetail;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.OfficialPictureData;
import com.sankuai.merchant.platform.fast.analyze.datautil.PicUploadCatReporter;
import com.sankuai.merchant.platform.fast.analyze.datautil.PicUploadReportCatData;
import com.sankuai.merchant.platform.fast.analyze.datautil.PicUploadStepUtil;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.baseui.BaseToolBar;
import com.sankuai.merchant.platform.fast.media.pictures.PictureData;
import com.sankuai.merchant.platform.fast.media.pictures.activity.MTImagePickBaseActivity;
import com.sankuai.merchant.platform.fast.media.pictures.activity.NetImagePreviewActivity;
import com.sankuai.merchant.platform.fast.media.pictures.data.PictureChooseParam;
import com.sankuai.merchant.platform.fast.media.pictures.data.PictureOtherParam;
import com.sankuai.merchant.platform.fast.widget.MerchantButton;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityTrace;
import unnamed.AppEnvironment2;
import unnamed.CompletionListener;
import unnamed.ImageLoader5;
import unnamed.ItemMoveCallback;
import unnamed.ListUtils3;
import unnamed.LogUtils8;
import unnamed.MerchantStatistics;
import unnamed.MetricsData;
import unnamed.OfficialPictureAdapter;
import unnamed.SuccessCallback2;
import unnamed.ToastUtils8;
import unnamed.UiUtils2;
import unnamed.UriRouter;

public class OfficialAlbumDetailActivity extends BaseActivity {
    static {
        com.meituan.android.paladin.a.c(4557733717697748516L);
    }

    public OfficialPictureAdapter pictureAdapter;
    public RecyclerView pictureList;
    public TextView subtitleView;
    public TextView dragTipsView;
    public ConstraintLayout headerBlock;
    public ImageView headerImageView;
    public TextView headerTextView;
    public MerchantButton sureButton;
    public MerchantButton dishSureButton;
    public TextView cancelButton;
    public MerchantButton editCompleteButton;
    public ItemMoveCallback dragSortHelper;

    /**
     * Last successful response; deletions remove pictures from its list in place, and
     * savePictureOrder reads the ids back from that same list.
     */
    public OfficialAlbumDetail albumDetail;
    public long poiId;
    public int albumId;
    /**
     * Stays -1 until the first successful load; afterwards it is clamped to at least 0 and used
     * both to cap the picker's selection count and to enable the add button.
     */
    public int remainingCount = -1;
    /**
     * Makes the page-view log fire once per activity instance, whether onResume or the load
     * success handler reaches it first.
     */
    public boolean reported;
    public ConstraintLayout emptyLayout;
    public TextView emptyTipsView;
    public ConstraintLayout buttonBar;
    public String poiName = "";
    /**
     * Sent as the channel parameter with click and view logs and handed to the adapter and the
     * picker; nothing here reassigns it.
     */
    public String channel = "common";

    /**
     * Holds the "open" field of the remote switch; only the value 1 keeps the server's
     * rectification flag, and any other value makes each load response clear it.
     */
    public int rectificationSwitch = 0;

    /**
     * Builds a VIEW intent on the merchant scheme with path /menualbum/detail; the three extras
     * use the keys onCreate reads first, so a nonzero album id skips the URI query fallback.
     */
    public static Intent createIntent(long poiId, int albumId, String poiName) {
        Uri uri = new Uri.Builder()
                .scheme("merchant")
                .authority("e.meituan.com")
                .path("/menualbum/detail")
                .build();

        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        intent.putExtra("poi_id", poiId);
        intent.putExtra("album_id", albumId);
        intent.putExtra("poi_name", poiName);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();


        // The callback only updates rectificationSwitch, which is read when a load response
        // arrives, so a change takes effect from the next load. A missing "open" field gives 0
        // through optInt, and a parse failure keeps the previous value.
        Horn.register("switch_kdb_hasRectification", new HornCallback() {
            @Override
            public void onChanged(boolean b, String s) {
                if(b){
                    LogUtils8.debugObject("switch_kdb_hasRectification:"+s);
                    try {
                        JSONObject jsonObject =  new JSONObject(s);
                        rectificationSwitch = jsonObject.optInt("open");
                        LogUtils8.warn("switch_kdb_hasRectification open:"+rectificationSwitch);
                    } catch (JSONException e) {
                        LogUtils8.debug("switch_kdb_hasRectification exception");
                    }
                }
            }
        });

        reported = false;
        // Album id comes from the extra, then from the albumId query parameter; a null getData()
        // or a non-numeric value throws, is caught, and leaves 0.
        albumId = getIntent().getIntExtra("album_id", 0);
        if (albumId == 0) {
            try {
                albumId = Integer.parseInt(getIntent().getData().getQueryParameter("albumId"));
            } catch (Exception e) {
                albumId = 0;
            }
        }

        // Store id and name are resolved only when an album id was found; with album id 0 they
        // keep 0 and "", and later requests are sent with those values.
        if (albumId != 0) {
            // poi Id
            poiId = getIntent().getLongExtra("poi_id", 0);
            // Fallback chain for the store id: extra, then the poiId query parameter, then the
            // parsed UiUtils2.getPoiId(); each failed parse resets to 0 so the next source is
            // tried.
            if (poiId == 0) {
                try {
                    poiId = Long.parseLong(getIntent().getData().getQueryParameter("poiId"));
                } catch (Exception e) {
                    poiId = 0;
                }
                if (poiId == 0) {
                    try {
                        poiId = Long.parseLong(UiUtils2.getPoiId());
                    } catch (Exception e) {
                        poiId = 0;
                    }
                }
            }
            // poi 名称
            poiName = getIntent().getStringExtra("poi_name");
            // An empty or missing poi_name extra falls back to the poiName query parameter and
            // then to UiUtils2.getPoiName().
            if (TextUtils.isEmpty(poiName)) {
                try {
                    poiName = getIntent().getData().getQueryParameter("poiName");
                } catch (Exception e) {
                    poiName = "";
                }
                if (TextUtils.isEmpty(poiName)) {
                    poiName = UiUtils2.getPoiName();
                }
            }
        }

        // cancelButton is found in initView, so initView must run before this point.
        if (albumId == 10) {
            cancelButton.setText(getString(R.string.photomanagement_dish_edit_album_text));
        } else {
            cancelButton.setText(getString(R.string.photomanagement_edit_album_text));
        }
        // Runs after id resolution because the adapter is built with poiId and albumId;
        // setEditMode has to follow it because it uses pictureAdapter and dragSortHelper.
        setupRecyclerView();
        // 默认不编辑
        setEditMode(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the page view only if an earlier load already filled albumDetail; on the first
        // resume albumDetail is null and the success handler logs instead. Every resume then
        // reloads, so coming back from the picker or the preview refreshes the grid.
        if (albumDetail != null && !reported) {
            reported = true;
            Map<String, Object> map = new HashMap<>();
            map.put("poiid", poiId);
            map.put("title", albumDetail.getAlbumName());
            MerchantStatistics.logView("merchant", this, "b_g06555ca", map, "c_alyq548w", null);
        }
        loadAlbumDetail();
    }

    @Override
    public int getContentViewLayoutId() {
        return com.meituan.android.paladin.a.d(R.layout.activity_official_album_detail);
    }

    /**
     * Both add buttons start out calling pickPictures; bindAlbumDetail later replaces sureButton's
     * listener, while dishSureButton keeps this one.
     */
    private void initView() {
        getToolbar().setToolBarStyle(BaseToolBar.ToolbarStyle.STYLE_GRAY);
        pictureList = (RecyclerView) findViewById(R.id.official_album_picture_list);
        subtitleView = (TextView) findViewById(R.id.official_album_detail_subtitle);
        dragTipsView = findViewById(R.id.official_album_detail_drag_tips);
        dragTipsView.setText(getString(R.string.photomanagement_official_photo_drag_tips));
        headerBlock = findViewById(R.id.official_album_header_block);
        headerImageView = findViewById(R.id.official_album_header_img);
        headerTextView = findViewById(R.id.official_album_header_text);

        emptyLayout = findViewById(R.id.dish_album_empty_layout);
        emptyTipsView = findViewById(R.id.album_empty_tips);

        sureButton = (MerchantButton) findViewById(R.id.official_photo_sure_button);
        sureButton.setOnClickListener((v) -> pickPictures(v));
        dishSureButton = findViewById(R.id.dish_photo_sure_button);
        dishSureButton.setOnClickListener((v)->pickPictures(v));

        cancelButton = (TextView) findViewById(R.id.official_photo_cancel_button);
        cancelButton.setOnClickListener((v) -> onCancelClick(v));
        editCompleteButton = (MerchantButton) findViewById(R.id.official_photo_edit_complete_button);
        // Edit-complete saves the current order; savePictureOrder leaves edit mode itself when the
        // save succeeds or when there is nothing to save.
        editCompleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePictureOrder();
                ArrayMap<String, Object> map = new ArrayMap<>();
                map.put("channel", channel);
                MerchantStatistics.logClick("merchant", OfficialAlbumDetailActivity.this, "b_s31h0hrs", map, "c_7rz9g2wa", v);
            }
        });

        buttonBar = findViewById(R.id.official_album_button_bar);
    }

    private void setupRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        pictureList.setLayoutManager(layoutManager);
        pictureAdapter = new OfficialPictureAdapter(null, this, poiId, albumId);
        pictureAdapter.setChannel(channel);
        // The deleted picture is removed from albumDetail's list at once, so getPictureIdsString
        // stops including it even before the full reload from the server finishes.
        pictureAdapter.setOnPictureDeletedListener(new OfficialPictureAdapter.OnPictureDeletedListener() {
            @Override
            public void onPictureDeleted(PictureData pictureData) {
                if (albumDetail != null && albumDetail.getPictures() != null) {
                    albumDetail.getPictures().remove(pictureData);
                }
                loadAlbumDetail();
            }
        });
        pictureAdapter.setOnPictureClickListener(new OfficialPictureAdapter.OnPictureClickListener() {
            @Override
            public void onPictureClick(int index, List<OfficialPictureData> pictureList) {
                // Copies the adapter's list into an ArrayList of the base PictureData type that
                // the preview builder takes; a null intent is ignored.
                ArrayList<PictureData> pictures = new ArrayList<>(pictureList);
                // 网络界面预览
                Intent intent = NetImagePreviewActivity.createIntentForList(pictures, index);
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
        // Drag sorting starts disabled and is turned on only while setEditMode(true) is in effect.
        dragSortHelper = new ItemMoveCallback(pictureAdapter);
        dragSortHelper.setLongPressDragEnabled(false);
        ItemTouchHelper touchHelper = new ItemTouchHelper(dragSortHelper);
        touchHelper.attachToRecyclerView(pictureList);
        pictureList.setAdapter(pictureAdapter);
    }

    /** 从官方菜单初始化图片管理界面 */
    public void bindAlbumDetail() {
        // Called at the end of each successful load. It recomputes remainingCount from the
        // merchant upload count, not from the picture list size, so it overrides the value the
        // success handler just set. For example, a limit of 20 with 23 uploads gives -3, which is
        // clamped to 0 and disables the add button.
        if (this.albumDetail == null) {
            return;
        }
        int count = this.albumDetail.getMerchantUploadPicCnt();
        remainingCount = this.albumDetail.getLimitCount() - count;
        if (remainingCount < 0) {
            remainingCount = 0;
        }

        if (remainingCount == 0) {
            sureButton.setEnabled(false);
        } else {
            sureButton.setEnabled(true);
            // Replaces the pickPictures listener with one that opens the picker for request code 1
            // through startActivityForResult; a disabled button keeps whatever listener it already
            // had.
            sureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportAlbumClick(v);
                    // 调用图片选择器
                    PictureChooseParam param = new PictureChooseParam();
                    param.getIgnoreImageTypes().add("gif");
                    // At most 10 pictures per pick: remainingCount 25 gives 10, and 4 gives 4.
                    param.setMaxNum(remainingCount > 10 ? 10 : remainingCount);
                    param.setFinish(false);
                    PictureOtherParam otherParam = new PictureOtherParam();
                    otherParam.setAlbumId(albumId);
                    otherParam.setPoiId(String.valueOf(poiId));
                    if (albumDetail != null) {
                        // Crop follows hasRectification, which the load handler has already
                        // cleared unless rectificationSwitch is 1.
                        otherParam.setIsNeedCrop(albumDetail.isHasRectification());
                        otherParam.setNeedOCR(albumDetail.isHasOCR());
                        otherParam.setTags(albumDetail.getLabels());
                        reportAddPicClick();
                    }
                    otherParam.setChannel(channel);
                    param.setOtherParams(otherParam);
                    Intent intent = MTImagePickBaseActivity.createPickIntent(param);
                    startActivityForResult(intent, 1);
                }
            });
        }

        String recommend;
        if (TextUtils.isEmpty(this.albumDetail.getAlbumName())) {
            recommend = "";
        } else {
            recommend = this.albumDetail.getAlbumName();
        }
        // Format arguments in order: store name or "", album name or "", merchant upload count,
        // limit.
        subtitleView.setText(String.format(Locale.CHINA,
                getString(R.string.photomanagement_official_subtitle_text),
                !TextUtils.isEmpty(poiName) ? poiName : "",
                recommend,
                count, this.albumDetail.getLimitCount()));
        setTitleText(String.format(Locale.CHINA, getString(R.string.photomanagement_official_title_text), recommend));
        // toolbar
        if (!TextUtils.isEmpty(this.albumDetail.getIntroductUrl())) {
            MerchantStatistics.logSimpleView("b_merchant_as2kctd8_mv", "c_7rz9g2wa");
            getToolbar().setRightView("菜单介绍", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriRouter.openUriDefault(OfficialAlbumDetailActivity.this, Uri.parse(albumDetail.getIntroductUrl()));
                    MerchantStatistics.logSimpleClick("b_merchant_as2kctd8_mc", "c_7rz9g2wa");
                }
            });
        } else {
            View rightView = getToolbar().getRightView();
            if (rightView != null) {
                rightView.setVisibility(View.GONE);
            }
        }
    }

    /** 取消 */
    private void onCancelClick(View v) {
        // This button enters edit mode despite its field name; only edit-complete leaves it.
        setEditMode(true);
    }

    /** 调用图片选择器 */
    private void pickPictures(View view) {
        // The click is logged even when no slot remains; the early return then stops before the
        // picker opens.
        reportAlbumClick(view);
        if (remainingCount <= 0) {
            return;
        }

        if (remainingCount > 0) {
            // 调用图片选择器
            PictureChooseParam param = new PictureChooseParam();
            param.getIgnoreImageTypes().add("gif");
            param.setMaxNum(remainingCount > 10 ? 10 : remainingCount);
            param.setFinish(false);
            PictureOtherParam otherParam = new PictureOtherParam();
            otherParam.setAlbumId(albumId);
            otherParam.setPoiId(String.valueOf(poiId));

            if (albumDetail != null) {
                otherParam.setIsNeedCrop(albumDetail.isHasRectification());
                otherParam.setNeedOCR(albumDetail.isHasOCR());
                otherParam.setTags(albumDetail.getLabels());
                reportAddPicClick();
            }

            otherParam.setChannel(channel);
            param.setOtherParams(otherParam);
            Intent intent = MTImagePickBaseActivity.createPickIntent(param);
            // Started without a request code, so onActivityResult is not involved here; the reload
            // in onResume refreshes the grid on return.
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityTrace.enter();
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 reloads whatever the result code is; any other code needs RESULT_OK, and
        // of those only code 2 reloads here. ActivityTrace.exit is called on every return path to
        // pair with enter.
        if (requestCode == 3) {
            // 返回时刷新界面
            loadAlbumDetail();
            ActivityTrace.exit();
            return;
        }
        if (resultCode != RESULT_OK) {
            ActivityTrace.exit();
            return;
        }
        if (requestCode == 2) {
            // 刷新界面
            loadAlbumDetail();
        }
        ActivityTrace.exit();
    }

    /** 通知埋点 */
    private void reportAddPicClick() {
        // Runs only for rectification albums. It resets the shared step recorder and starts a new
        // record under a session id made of the unique id followed by the current milliseconds. It
        // then sends a counter metric whose name is the JSON of the click data. The user id is set
        // only when a user service is present.
        if ((albumDetail != null && albumDetail.isHasRectification())) {
            PicUploadStepUtil.getInstance().reset();
            long clickTime = System.currentTimeMillis();
            String sessionId = AppEnvironment2.getUniqueId() + System.currentTimeMillis();
            PicUploadStepUtil.RecordData recordData = new PicUploadStepUtil.RecordData();
            recordData.setStartTime(clickTime);
            recordData.setPageId(100);
            recordData.setPageName("add_pic_page");
            recordData.setPoiId(String.valueOf(poiId));
            recordData.setSessionId(sessionId);
            recordData.setCrop(true);
            PicUploadStepUtil.getInstance().setRecord(recordData);
            PicUploadReportCatData reportCatData = new PicUploadReportCatData();
            reportCatData.setPageName("add_pic_page");
            reportCatData.setAction("click_add_pic");
            reportCatData.setClickTime(String.valueOf(System.currentTimeMillis()));
            reportCatData.setSessionId(sessionId);
            if(AppEnvironment2.getUserService() != null) {
                reportCatData.setUserid(AppEnvironment2.getUserService().getUserId());
            }
            reportCatData.setPoiid(String.valueOf(poiId));
            MetricsData.create().addValue2("MERCHANT_CAT_CLICK_ADD_PIC", 1).setName(new Gson().toJson(reportCatData)).send();
        }
    }

    /** 通知埋点 */
    private void reportAlbumClick(View v) {
        Map<String, Object> map = new HashMap<>();
        map.put("poiid", poiId);
        // An album that has not loaded yet reports an empty title.
        map.put("title", albumDetail == null ? "" : albumDetail.getAlbumName());
        MerchantStatistics.logClick("merchant", this, "b_uqsoxjql", map, "c_alyq548w", v);
    }

    /** set图片编辑模式
     * @param bEdit 是否编辑图片 */
    public void setEditMode(boolean bEdit) {

        // Logged on every call, including the initial setEditMode(false) in onCreate before any
        // album has loaded.
        Map<String, Object> map = new HashMap<>();
        map.put("poiid", poiId);
        map.put("title", albumDetail == null ? "" : albumDetail.getAlbumName());
        MerchantStatistics.logClick("merchant", this, "b_22hxs5hi", map, "c_alyq548w", null);

        // Edit mode swaps the subtitle for drag tips and swaps the cancel and add buttons for
        // edit-complete; the adapter's editable and select flags are always set opposite to each
        // other.
        subtitleView.setVisibility(bEdit ? View.GONE : View.VISIBLE);
        dragTipsView.setVisibility(bEdit ? View.VISIBLE : View.GONE);
        cancelButton.setVisibility(bEdit ? View.GONE : View.VISIBLE);
        sureButton.setVisibility(bEdit ? View.GONE : View.VISIBLE);
        editCompleteButton.setVisibility(bEdit ? View.VISIBLE : View.GONE);
        pictureAdapter.setEditable(!bEdit);
        pictureAdapter.setSelectMode(bEdit);
        dragSortHelper.setLongPressDragEnabled(bEdit);

        if (bEdit) {
            reportEvent("b_5hbh5kb1");
            headerBlock.setVisibility(View.GONE);
        } else {
            // Outside edit mode the header comes back only for album 10 with non-empty
            // recommendation content; if nothing has loaded yet, the header's visibility is left
            // unchanged.
            if(albumDetail != null){
                OfficialAlbumDetail.DiagnosticRecom recom = albumDetail.getDiagnosticRecom();
                if (recom != null && !TextUtils.isEmpty(recom.getContent())
                        && albumId == 10) {
                    headerBlock.setVisibility(View.VISIBLE);
                } else {
                    headerBlock.setVisibility(View.GONE);
                }
            }
        }
    }


    /** 加载图片(相册)的内容 */
    public void loadAlbumDetail() {
        // Sets page status 1 before the request and status 0 only after a full bind; the listener
        // given to setLoadingListener shows the retry error unless the activity is finishing.
        setPageStatus(1);
        new MerchantRequest<>(this)
                .setCall(MerchantVipApiProvider.getService().getOfficialAlbumDetail("" + poiId, albumId))
                .setSuccessListener(new SuccessCallback2<List<OfficialAlbumDetail>>() {
                    @Override
                    public void onSuccess(@NonNull List<OfficialAlbumDetail> items) {
                        // 退出界面时，无需刷新
                        if (OfficialAlbumDetailActivity.this == null || isFinishing()) {
                            showLoadError();
                            return;
                        }
                        // Only the first element of the response list is used; an empty list or a
                        // null first element shows the retry error.
                        if (ListUtils3.isEmpty(items)) {
                            showLoadError();
                        } else {
                            OfficialAlbumDetail albumDetailResponse = items.get(0);
                            if (albumDetailResponse == null) {
                                showLoadError();
                                return;
                            }
                            albumDetail = albumDetailResponse;
                            // Unless the remote switch is exactly 1, every response has its
                            // rectification flag cleared, which turns off cropping in the picker
                            // and the add-picture metric.
                            if(rectificationSwitch != 1){
                                albumDetail.setHasRectification(false);
                                System.err.println("hasRectificationOpen is "+albumDetail.isHasRectification());
                            }
                            System.err.println("hasRectificationOpen is "+albumDetail.isHasRectification());
                            OfficialAlbumDetail.DiagnosticRecom recom = albumDetail.getDiagnosticRecom();
                            // Album 10 with recommendation content gets a header: the content
                            // followed by the jump text in color_FE8C00, and a title image loaded
                            // when its URL is set. Tapping the header opens the jump URL when that
                            // URL is not empty.
                            if (recom != null && !TextUtils.isEmpty(recom.getContent()) && albumId == 10) {
                                headerTextView.setText(buildHighlightText(recom.getContent(),recom.getJumpText(),R.color.color_FE8C00));
                                if (!TextUtils.isEmpty(recom.getTitlePicUrl())) {
                                    ImageLoader5.getInstance().load(recom.getTitlePicUrl())
                                            .loading(R.mipmap.home_error_rectangle)
                                            .fallback(com.meituan.android.paladin.a.d(R.drawable.default_small_bg))
                                            .into(headerImageView);
                                }
                                headerBlock.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        MerchantStatistics.logSimpleClick("b_merchant_tlp2mqjw_mc", "c_7rz9g2wa");
                                        if (TextUtils.isEmpty(recom.getJumpUrl())) {
                                            return;
                                        }
                                        UriRouter.openUriDefault(OfficialAlbumDetailActivity.this, Uri.parse(recom.getJumpUrl()));
                                    }
                                });
                                Map<String, Object> map = new HashMap<>();
                                map.put("type", recom.getMenuSuggestType());
                                MerchantStatistics.logViewWithParams("b_merchant_emk2k0dx_mv", map, "c_7rz9g2wa");
                                MerchantStatistics.logSimpleView("b_merchant_tlp2mqjw_mv", "c_7rz9g2wa");
                                headerBlock.setVisibility(View.VISIBLE);
                            } else {
                                headerBlock.setVisibility(View.GONE);
                            }

                            // Covers the first load, where onResume found albumDetail null; the
                            // shared flag keeps the view log to a single send.
                            if (!reported) {
                                reported = true;
                                Map<String, Object> map = new HashMap<>();
                                map.put("poiid", poiId);
                                map.put("title", albumDetail.getAlbumName());
                                MerchantStatistics.logView("merchant", OfficialAlbumDetailActivity.this, "b_g06555ca", map, "c_alyq548w", null);
                            }

                            List<OfficialPictureData> pictureList = albumDetail.getPictures();
                            // A null list becomes an empty one so the size and adapter calls below
                            // work; this new list is not stored back into albumDetail.
                            if (pictureList == null) {
                                pictureList = new ArrayList<>();
                            }

                            // Album 10 with no pictures shows the empty layout and hides the
                            // button bar; the appended highlighted text and its click handler are
                            // added only when a guide URL exists.
                            if (ListUtils3.isEmpty(pictureList) && albumId == 10) {
                                // 展示空白页
                                emptyLayout.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(albumDetail.getGuideUrl())) {
                                    emptyTipsView.setText(buildHighlightText(getString(
                                            R.string.photomanagement_dish_empty_album_text),
                                            "上传规范", R.color.color_FE8C00));
                                    emptyTipsView.setOnClickListener((v) -> {
                                        // 跳转到指定的web页面
                                        UriRouter.openUriDefault(OfficialAlbumDetailActivity.this,
                                                Uri.parse(albumDetail.getGuideUrl()));
                                    });
                                } else {
                                    emptyTipsView.setText(getString(
                                            R.string.photomanagement_dish_empty_album_text));
                                }

                                buttonBar.setVisibility(View.GONE);
                            } else {
                                emptyLayout.setVisibility(View.GONE);
                                buttonBar.setVisibility(View.VISIBLE);
                            }

                            // Remaining slots from the list size, for example a limit of 9 with 7
                            // pictures gives 2; bindAlbumDetail below recomputes this from the
                            // upload count.
                            remainingCount = albumDetail.getLimitCount() - pictureList.size();
                            if (remainingCount < 0) {
                                remainingCount = 0;
                            }
                            if (remainingCount == 0) {
                                sureButton.setEnabled(false);
                            } else {
                                sureButton.setEnabled(true);
                            }
                            // The adapter receives the list object held by albumDetail unless that
                            // was null, and getPictureIdsString reads that same albumDetail list
                            // when saving.
                            pictureAdapter.setPictures(pictureList);
                            pictureAdapter.setDefaultTitle(albumDetail.getAlbumName());

                            pictureAdapter.setFallbackState(albumDetail.getDefaultDisplyStyle());
                            pictureAdapter.setPrimaryState(albumDetail.getDisplyStyle());
                            bindAlbumDetail();
                            setPageStatus(0);
                            // Verification results are reported only after the grid and buttons
                            // are bound.
                            reportPictureUploads();
                        }
                    }
                })
                .setLoadingListener(new CompletionListener() {
                    @Override
                    public void onComplete() {
                        // 退出界面时，无需刷新
                        if (OfficialAlbumDetailActivity.this == null || isFinishing()) {
                            return;
                        }
                        showLoadError();
                    }
                })
                .execute();
    }

    /** 保存图片的排序结果 */
    public void savePictureOrder() {
        // Nothing is sent once the activity is finishing; with no pictures the method just leaves
        // edit mode without a request.
        if (isFinishing()) {
            return;
        }
        String pictureIds = getPictureIdsString();
        if (TextUtils.isEmpty(pictureIds)) {
            setEditMode(false);
            return;
        }
        showProgressDialog(getString(R.string.photomanagement_saving));
        // Edit mode is left only on success; otherwise the listener hides the dialog and shows a
        // toast, and edit mode stays on so the user can tap edit-complete again.
        new MerchantRequest<>(this)
                .setCall(MerchantVipApiProvider.getService().updateOfficialAlbumPictureOrder("" + poiId,
                        albumId, pictureIds))
                .setSuccessListener(new SuccessCallback2<String>() {
                    @Override
                    public void onSuccess(@NonNull String dummy) {
                        // 隐藏等待对话框
                        hideProgressDialog();
                        // 退出当前的编辑模式
                        setEditMode(false);
                    }
                })
                .setLoadingListener(new CompletionListener() {
                    @Override
                    public void onComplete() {
                        hideProgressDialog();
                        ToastUtils8.showToast(OfficialAlbumDetailActivity.this,getString(R.string.photomanagement_save_failed));
                    }
                })
                .execute();
    }

    /** 显示网络请求失败的状态 */
    private void showLoadError() {
        // Status 3 comes with a retry listener that runs loadAlbumDetail again.
        setPageStatus(3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAlbumDetail();
            }
        });
    }

    /** 获取当前的排序结果 */
    private String getPictureIdsString() {
        // Joins picture ids in list order, for example ids 5, 9 and 2 give "5,9,2"; no album or an
        // empty list gives "", which savePictureOrder treats as nothing to save.
        if (albumDetail == null) {
            return "";
        }
        if (ListUtils3.isEmpty(albumDetail.getPictures())) {
            return "";
        }
        List<OfficialPictureData> pictures = albumDetail.getPictures();
        List<Integer> picIds = new ArrayList<>();
        for (int i = 0; i < pictures.size(); ++i) {
            picIds.add(pictures.get(i).getPicId());
        }
        return TextUtils.join(",", picIds);
    }

    /** 上报自定义事件
     * @param eventKey 事件标签 */
    private void reportEvent(String eventKey) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("channel", channel);
        MerchantStatistics.logView("merchant", this, eventKey, map, "c_7rz9g2wa", null);
    }


    /**
     * Returns null for empty start text. Otherwise start text "abc" with end text "xy" gives
     * "abcxy", with the color span covering only the last two characters and the start text left
     * uncolored.
     */
    private SpannableStringBuilder buildHighlightText(String stringStart,String stringEnd,@ColorRes int colorRes) {

        if(stringStart == null || TextUtils.isEmpty(stringStart)){
            return  null;
        }

        int color = ContextCompat.getColor(getApplicationContext(),colorRes);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        SpannableStringBuilder style=new SpannableStringBuilder(stringStart);
        // stringEnd 追加在 stringStart 之后，使用 colorRes 指定的颜色,不单独设置文本大小
        SpannableString stringEndSpan = new SpannableString(stringEnd);
        stringEndSpan.setSpan(colorSpan, 0, stringEndSpan.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style.append(stringEndSpan);
    }

    /**
     * 上传成功后进行埋点处理
     */
    private void reportPictureUploads() {
        // For each picture with a non-empty picUrl, an empty review status is reported as a
        // successful verification and the rejected status string as a failure, while any other
        // status is skipped. Both reported cases first call removeUploadedImage with getUrl().
        if(albumDetail != null && !ListUtils3.isEmpty(albumDetail.getPictures())) {
            for(OfficialPictureData picture : albumDetail.getPictures()) {
                if(picture != null && !TextUtils.isEmpty(picture.getPicUrl())) {
                    if(TextUtils.isEmpty(picture.getReviewStatus())){
                        PicUploadCatReporter.removeUploadedImage(picture.getUrl());
                        PicUploadCatReporter.reportVerify("add_pic_page",String.valueOf(poiId),picture.getUrl(),"success");
                    } else if("审核不通过".equals(picture.getReviewStatus())) {
                        //上报图片识别失败
                        PicUploadCatReporter.removeUploadedImage(picture.getUrl());
                        PicUploadCatReporter.reportVerify("add_pic_page",String.valueOf(poiId),picture.getUrl(),"fail");
                    }
                }
            }
        }
    }
}
