/*
 * Serves as the shared screen for adding or editing one dish. It wires the form widgets and
 * chooser blocks, copies their values into a DishDetailInfo, turns that into JSON with Gson and
 * sends it through DishApiProvider as a preview, a draft save, or a final add or edit. Subclasses
 * choose the mode through isAddDish, and load poiId, dishId and possibly dishDetail in initData.
 * onCreate always runs initViews, then initSpecialViews, then initData. Child pages for tags,
 * collocations, the main picture, video and intro pictures are started for a result, and
 * onActivityResult writes each result back into the matching widget. draftSaveId links repeated
 * draft saves and a later add to one server record.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagementv2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.api.DishApiProvider;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.block.ChooserIntentFactory;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.block.CollocationChooserView;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.block.FormChooserView;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.block.NewPictureForm;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.block.NumberFormView;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.block.PictureIntroBlockManager;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.block.TagChooserView;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.block.TextFormView;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.CollocationDishList;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishDetailInfo;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishPreviewResult;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishVideoDesc;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.net.ApiRequest;
import com.sankuai.merchant.coremodule.net.GsonProvider;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.intent.IntentLauncher;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.coremodule.ui.customer.CustomServiceView;
import com.sankuai.merchant.coremodule.ui.widget.MTAlertDialog;
import com.sankuai.merchant.pictures.data.PictureChooseParam;
import com.sankuai.merchant.pictures.picupload.activity.MTImagePickBaseActivity;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseEditDishActivity extends BaseActivity implements View.OnClickListener {

    public static final String KEY_POI_ID = "key_poi_id";
    /**
     * The poi, dish and draft ids are all written under these keys on save. Only the draft id is
     * read back here; the others reach subclasses through the bundle passed to initData.
     */
    public static final String KEY_STATE_POI_ID = "state_poi_id";
    public static final String KEY_STATE_DISH_ID = "state_dish_id";
    public static final String KEY_STATE_DRAFT_ID = "state_draft_id";
    private static final String URL_FOR_VIDEO_MAKE_GUIDE = "https://learn.example/article/detail/701";
    /**
     * Status value that an edited dish must have before draftDishData lets it be saved as a draft
     * again.
     */
    protected static final int STATUS_DRAFT = 5;
    /**
     * Minimum gap in milliseconds between two accepted taps on the add/save button.
     */
    private static final int CLICK_SPAN_TIME = 500;
    /**
     * All fixed request codes, including the video code 10001, are at or above
     * REQUEST_PICTURE_LIMIT. This keeps them apart from the range 0..99 used by picture intro
     * blocks.
     */
    private static final int REQUEST_COLLOCATION_CODE = 1025;
    private static final int REQUEST_PICTURE_CODE = 1026;
    /**
     * Upper bound, exclusive, of the request codes routed to pictureIntroBlockManagerV2 in
     * onActivityResult.
     */
    private static final int REQUEST_PICTURE_LIMIT = 100;
    private static final int REQUEST_TAG_CODE = 1024;

    /**
     * A value of -1 means not yet known; subclasses fill poiId and dishId in initData.
     */
    protected int poiId = -1;
    protected int dishId = -1;
    /**
     * Id the server returned for the last successful draft save. Later drafts and an add in add
     * mode reuse it through setId, so they target the same record instead of creating a new one.
     */
    private int draftSaveId = -1;
    /**
     * Extra name under which the tag editor returns the edited tag list.
     */
    public static final String KEY_TAG_RESULT = "key_tag_result";

    protected TextView addButton;
    protected TextView draftButton;
    protected TextView previewButton;
    protected TextView editDishTitle;
    protected TextView hintBar;

    protected TextFormView dishName;
    protected NumberFormView dishPrice;
    protected TextFormView dishSpecialText;
    protected NumberFormView dishCoupon;
    protected PictureIntroBlockManager pictureIntroBlockManagerV2;
    protected TagChooserView tagChooserView;
    protected NewPictureForm pictureChooserView;
    protected ChooserIntentFactory videoBlock;
    protected CollocationChooserView collocationChooserView;
    protected LinearLayout mPictureIntroBlockContainer;
    protected EmptyLayout emptyLayout;
    protected CustomServiceView customServiceView;

    /**
     * In add mode a new object is built on every preview, draft or save. In edit mode it is
     * reused, and it is created here with only poiId and dishId if the subclass has not set it.
     */
    protected DishDetailInfo dishDetail;

    /**
     * Set true on creation and false after returning from any child page started here, so onResume
     * reports the view event only for a fresh open.
     */
    private boolean needPageView = false;
    /**
     * Elapsed realtime of the last accepted save tap. Zero lets the first tap pass, because time
     * since boot is normally far above 500 ms.
     */
    private long lastSaveClickTime = 0l;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_dish);
        // Set before initData so that a subclass starting a child page there can still clear it.
        needPageView = true;
        initViews();
        // Runs after initViews so that subclasses can use the fields assigned there.
        initSpecialViews();
        initData(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored after initData, so subclass initialisation does not yet see the saved draft
            // id.
            draftSaveId = savedInstanceState.getInt(KEY_STATE_DRAFT_ID, -1);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_STATE_POI_ID, poiId);
        outState.putInt(KEY_STATE_DISH_ID, dishId);
        outState.putInt(KEY_STATE_DRAFT_ID, draftSaveId);
    }

    public abstract boolean isAddDish();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initSpecialViews();

    /**
     * Looks up every shared view and attaches listeners. Each chooser's tap starts a child
     * activity whose result comes back through onActivityResult under its request code.
     */
    private void initViews() {
        emptyLayout = (EmptyLayout) findViewById(R.id.edit_empty_layout);
        customServiceView = (CustomServiceView) findViewById(com.sankuai.merchant.R.id.custom_service);
        customServiceView.setServiceUrl("https://service.example/csCenter/index/merchant-app");
        addButton = (TextView) findViewById(R.id.edit_dish_action_add);
        draftButton = (TextView) findViewById(R.id.edit_dish_action_draft);
        previewButton = (TextView) findViewById(R.id.edit_dish_action_preview);
        editDishTitle = (TextView) findViewById(R.id.edit_dish_title);
        hintBar = (TextView) findViewById(R.id.edit_dish_hint_bar);
        addButton.setOnClickListener(this);
        draftButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        hintBar.setOnClickListener(this);

        dishName = (TextFormView) findViewById(R.id.edit_dish_name);
        dishPrice = (NumberFormView) findViewById(R.id.edit_dish_price);
        dishCoupon = (NumberFormView) findViewById(R.id.edit_dish_coupon);
        dishSpecialText = (TextFormView) findViewById(R.id.edit_dish_special_text);

        pictureIntroBlockManagerV2 = new PictureIntroBlockManager(this);
        mPictureIntroBlockContainer = (LinearLayout) findViewById(R.id.dish_picture_info_container);

        // The video block wraps the form view found by id; its refresh and release calls are made
        // from onActivityResult and onDestroy.
        videoBlock = new ChooserIntentFactory(this, (FormChooserView) findViewById(R.id.video_block));
        videoBlock.setOnVideoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.trackClick("merchant", BaseEditDishActivity.this,
                        "b_2d0vtbd0", null,
                        getPageId(), view);
                // The picker opens only while no video is attached, and its result arrives under
                // request code 10001.
                if (!videoBlock.hasVideo()) {
                    startActivityForResult(ChooserIntentFactory.createIntent(),
                            10001);
                }
            }
        });

        tagChooserView = (TagChooserView) findViewById(R.id.edit_dish_tag);
        tagChooserView.setOnTagChooserListener(new TagChooserView.TagChooserListener() {
            @Override
            public void onTagsChosen(List<String> tagValue) {
                // The chosen tags are copied into a new ArrayList, which the intent builder needs.
                Intent intent = DishTagEditActivity.buildDishTagEditIntent(BaseEditDishActivity.this, new ArrayList<>(tagValue));
                startActivityForResult(intent, REQUEST_TAG_CODE);
            }
        });

        collocationChooserView = (CollocationChooserView) findViewById(R.id.edit_dish_collocation);
        collocationChooserView.setOnCollocationChooserListener(new CollocationChooserView.OnCollocationChooserListener() {
            @Override
            public void onCollocationChosen(CollocationDishList collocationDishList) {
                AnalyticsTracker.trackClick("merchant", BaseEditDishActivity.this,
                        "b_6bmirtmu", null,
                        getPageId(), collocationChooserView);
                Intent intent = DishCollocationEditActivity.buildDishCollocationEditActivityIntent(BaseEditDishActivity.this, collocationDishList, poiId, dishId);
                // The same list is also put under key_dish_data, the key onActivityResult reads
                // the edited list back from.
                intent.putExtra("key_dish_data", collocationDishList);
                startActivityForResult(intent, REQUEST_COLLOCATION_CODE);
            }
        });
        pictureChooserView = (NewPictureForm) findViewById(R.id.edit_dish_picture);
        pictureChooserView.setOnPictureClickListener(new NewPictureForm.PictureClickListener() {
            @Override
            public void onPictureClick() {
                // Asks for one picture cropped to 1000 by 600, so only the first returned URI is
                // ever used.
                PictureChooseParam param = new PictureChooseParam();
                param.setNeedClip(true);
                param.setMaxNum(1);
                param.setClipHeight(600);
                param.setClipWidth(1000);
                Intent intent = MTImagePickBaseActivity.createImagePickIntent(param);
                startActivityForResult(intent, REQUEST_PICTURE_CODE);
            }
        });
    }

    @Override
    public void onResume() {
        // The page event fires on every resume, while the view event below only fires when
        // needPageView is still true.
        AnalyticsTracker.trackPage("merchant", this, getPageId());
        super.onResume();
        if (needPageView) {
            AnalyticsTracker.trackView("merchant", this,
                    "b_oj8qt944", null, getPageId(), null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // returning from a page started here does not count as a new page view
        if (requestCode >= 0 && requestCode < REQUEST_PICTURE_LIMIT ||
                requestCode == REQUEST_TAG_CODE ||
                requestCode == REQUEST_COLLOCATION_CODE ||
                requestCode == REQUEST_PICTURE_CODE ||
                requestCode == 10001) {
            needPageView = false;
        }
        // Only confirmed results change the form; a cancelled child page only clears needPageView
        // above.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_TAG_CODE) {
                // The list from the tag editor replaces the chooser's tags as a whole.
                ArrayList<String> editTagList = data.getStringArrayListExtra(KEY_TAG_RESULT);
                tagChooserView.setTagList(editTagList);
            } else if (requestCode == REQUEST_COLLOCATION_CODE) {
                CollocationDishList collocationDishList = data.getParcelableExtra("key_dish_data");
                collocationChooserView.setCollocationList(collocationDishList);
            } else if (requestCode == 10001) {
                // The video page returns no data here; the block reloads its own state.
                videoBlock.refresh();
            } else if (requestCode == REQUEST_PICTURE_CODE) {
                // Picked pictures arrive as a URI list under result_photos_uri_list, and an empty
                // or absent list leaves the picture unchanged.
                List<Uri> selectedPictureList = data.getParcelableArrayListExtra(
                        "result_photos_uri_list");
                if (!CollectionUtils2.isEmpty(selectedPictureList)) {
                    Uri uri = selectedPictureList.get(0);
                    pictureChooserView.handleSelectedUri(uri);
                }
            } else if (requestCode < REQUEST_PICTURE_LIMIT) {
                // request codes below the limit identify the picture intro block that asked for the picture
                List<Uri> selectedPictureList = data.getParcelableArrayListExtra(
                        "result_photos_uri_list");
                if (!CollectionUtils2.isEmpty(selectedPictureList)) {
                    Uri uri = selectedPictureList.get(0);
                    pictureIntroBlockManagerV2.handleSelectedUri(uri, requestCode);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.edit_dish_action_add) {
            // Debounce for the save button only. Example: an accepted tap at 10,000 ms blocks a
            // tap at 10,300 ms because 300 is less than 500, while a tap at 10,600 ms is accepted.
            // The time is updated only on accepted taps.
            if (SystemClock.elapsedRealtime() - lastSaveClickTime < CLICK_SPAN_TIME) {
                return;
            }
            lastSaveClickTime = SystemClock.elapsedRealtime();
            AnalyticsTracker.trackClick("merchant", this, "b_z65kxirh",
                    null, getPageId(), v);
            saveDishData();
        } else if (v.getId() == R.id.edit_dish_action_preview) {
            AnalyticsTracker.trackClick("merchant", this, "b_wqysrzmt",
                    null, getPageId(), v);
            // Preview and draft taps are not debounced.
            previewDishData();
        } else if (v.getId() == R.id.edit_dish_action_draft) {
            AnalyticsTracker.trackClick("merchant", this, "b_vo27qpw3",
                    null, getPageId(), v);
            draftDishData();
        } else if (v.getId() == R.id.edit_dish_hint_bar) {
            AnalyticsTracker.trackClick("merchant", this, "b_qnk2l6cj",
                    null, getPageId(), v);
            IntentLauncher.launch(BaseEditDishActivity.this, Uri.parse(URL_FOR_VIDEO_MAKE_GUIDE));
        }
    }

    public abstract String getPageId();

    /**
     * Only the name is required for a preview. Any other field that fails isValid is reset with
     * setNomalState and left out instead of blocking the request.
     */
    private void previewDishData() {
        if (!dishName.isValid()) {
            ToastUtils2.show(this, getString(R.string.dishmanagement_dish_name_check));
            return;
        }

        // In add mode a fresh object is built each time, so fields set by an earlier preview or
        // draft do not carry over.
        if (isAddDish()) {
            dishDetail = new DishDetailInfo();
            dishDetail.setPoiId(poiId);
        } else {
            if (dishDetail == null) {
                dishDetail = new DishDetailInfo();
                dishDetail.setPoiId(poiId);
                dishDetail.setId(dishId);
            }
        }
        dishDetail.setName(dishName.getValue());

        if (tagChooserView.isValid()) {
            dishDetail.setTag(tagChooserView.getValue());
        } else {
            // A tag that is not valid does not stop the preview; the chooser is only put back into
            // its normal state.
            tagChooserView.setNomalState();
        }

        if (pictureChooserView.isValid()) {
            dishDetail.setMainPic(pictureChooserView.getValue());
        } else {
            pictureChooserView.setNomalState();
        }


        // Text that passes isValid but does not parse, for example "12.3.4", falls back to a price
        // of 0, as does an invalid field.
        if (dishPrice.isValid()) {
            float price;
            try {
                price = Float.parseFloat(dishPrice.getValue());
            } catch (NumberFormatException e) {
                price = 0f;
            }
            dishDetail.setPrice(price);
        } else {
            dishDetail.setPrice(0);
        }

        if (dishSpecialText.isValid()) {
            dishDetail.setDesc(dishSpecialText.getValue());
        }

        // An empty video list leaves any video descriptions already on dishDetail as they were.
        DishVideoDesc[] videoDescs = videoBlock.getVideoDescs();
        if (videoDescs.length > 0) {
            dishDetail.setVideoDesc(videoDescs);
        }

        if (collocationChooserView.isValid()) {
            dishDetail.setCollocationDishes(collocationChooserView.getValue());
        }

        // The preview uses getPicDesc, while the final save uses getPicDescList after checking
        // validity.
        dishDetail.setPicDesc(pictureIntroBlockManagerV2.getPicDesc());

        // The whole detail object is sent as one JSON string; the server answers with a page to
        // open.
        final String json = GsonProvider.get().toJson(dishDetail);
        new ApiRequest.Builder<DishPreviewResult>(this)
                .request(DishApiProvider.getInstance().previewDish(json))
                .success(new ApiRequest.SuccessCallback<DishPreviewResult>() {
                    @Override
                    public void getSuccessData(DishPreviewResult dishPreviewResult) {
                        handlePreviewResult(dishPreviewResult);
                    }

                    private void handlePreviewResult(final DishPreviewResult result) {
                        // A null result and an empty jump URL are both reported with the same
                        // failure toast as a network error.
                        if (result == null || TextUtils.isEmpty(result.getJumpUrl())) {
                            ToastUtils2.show(BaseEditDishActivity.this, getString(R.string.dishmanagement_dish_preview_failed));
                            return;
                        }
                        IntentLauncher.launchUrl(BaseEditDishActivity.this, result.getJumpUrl());
                    }
                })
                .error(new ApiRequest.ErrorCallback() {
                    @Override
                    public void getErrorData(ApiResponse.Error error) {
                        ToastUtils2.show(BaseEditDishActivity.this, getString(R.string.dishmanagement_dish_preview_failed));
                    }
                })
                .execute();
    }

    private void setSaveDraftSign() {
        // Marks in the dish_draft preferences that a draft save succeeded; apply writes the change
        // in the background.
        android.content.SharedPreferences.Editor editor = getSharedPreferences("dish_draft", MODE_PRIVATE).edit();
        editor.putBoolean("save_draft_success", true).apply();
    }

    /**
     * Saves the form as a draft. It needs a valid name, and in edit mode a loaded dish whose
     * status is STATUS_DRAFT. Invalid optional fields are skipped, as in preview.
     */
    private void draftDishData() {
        // An edit with dishDetail still null passes this check, because the status can only be
        // checked on a loaded detail.
        if (!isAddDish() && dishDetail != null && dishDetail.getStatus() != STATUS_DRAFT) {
            ToastUtils2.show(this, getString(R.string.dishmanagement_draft_save_check_tips));
            return;
        }
        if (!dishName.isValid()) {
            ToastUtils2.show(this, getString(R.string.dishmanagement_dish_name_check));
            return;
        }
        if (isAddDish()) {
            dishDetail = new DishDetailInfo();
            dishDetail.setPoiId(poiId);
        } else {
            if (dishDetail == null) {
                dishDetail = new DishDetailInfo();
                dishDetail.setPoiId(poiId);
                dishDetail.setId(dishId);
            }
        }
        // A draft id from an earlier save overrides the dish id, so repeated draft saves update
        // one draft.
        if (draftSaveId != -1) {
            dishDetail.setId(draftSaveId);
        }
        dishDetail.setName(dishName.getValue());

        if (tagChooserView.isValid()) {
            dishDetail.setTag(tagChooserView.getValue());
        } else {
            tagChooserView.setNomalState();
        }

        if (pictureChooserView.isValid()) {
            dishDetail.setMainPic(pictureChooserView.getValue());
        } else {
            pictureChooserView.setNomalState();
        }

        if (dishPrice.isValid()) {
            float price;
            try {
                price = Float.parseFloat(dishPrice.getValue());
            } catch (NumberFormatException e) {
                price = 0f;
            }
            dishDetail.setPrice(price);
        } else {
            dishDetail.setPrice(0);
        }

        if (dishSpecialText.isValid()) {
            dishDetail.setDesc(dishSpecialText.getValue());
        }

        DishVideoDesc[] videoDescs = videoBlock.getVideoDescs();
        if (videoDescs.length > 0) {
            dishDetail.setVideoDesc(videoDescs);
        }

        if (collocationChooserView.isValid()) {
            dishDetail.setCollocationDishes(collocationChooserView.getValue());
        }
        dishDetail.setPicDesc(pictureIntroBlockManagerV2.getPicDesc());

        final String json = GsonProvider.get().toJson(dishDetail);
        new ApiRequest.Builder<Integer>(this)
                .request(DishApiProvider.getInstance().saveDishDraft(json))
                .success(new ApiRequest.SuccessCallback<Integer>() {
                    @Override
                    public void getSuccessData(Integer id) {
                        handleDraftId(id);
                    }

                    private void handleDraftId(Integer id) {
                        // A null id keeps the previous draftSaveId; the flag and success toast are
                        // still set.
                        if (id != null) {
                            draftSaveId = id;
                        }
                        setSaveDraftSign();
                        ToastUtils2.show(BaseEditDishActivity.this, getString(R.string.dishmanagement_draft_save_success));
                    }
                })
                .error(new ApiRequest.ErrorCallback() {
                    @Override
                    public void getErrorData(ApiResponse.Error error) {
                        String msg = BaseEditDishActivity.this.getString(R.string.dishmanagement_draft_save_fail);
                        // A non-empty server message is shown in place of the generic failure
                        // text.
                        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                            msg = error.getMessage();
                        }
                        ToastUtils2.show(BaseEditDishActivity.this, msg);
                    }
                })
                .execute();
    }

    /**
     * Checks the name, the tag and the main picture in that order, and stops at the first failure
     * with its own toast. After that it fills dishDetail, checks the promotion price when editing,
     * and sends an add or edit request.
     */
    private void saveDishData() {
        if (!dishName.isValid()) {
            ToastUtils2.show(this, getString(R.string.dishmanagement_dish_name_check));
            return;
        }
        if (!tagChooserView.isValid()) {
            ToastUtils2.show(this, getString(R.string.dishmanagement_dish_tag_check));
            return;
        }
        if (!pictureChooserView.isValid()) {
            ToastUtils2.show(this, getString(R.string.dishmanagement_dish_picture_check));
            return;
        }
        if (isAddDish()) {
            dishDetail = new DishDetailInfo();
            dishDetail.setPoiId(poiId);
            // Adding after a draft save sends the draft's id, so the server can turn that draft
            // into the dish.
            if (draftSaveId != -1) {
                dishDetail.setId(draftSaveId);
            }
        } else {
            if (dishDetail == null) {
                dishDetail = new DishDetailInfo();
                dishDetail.setPoiId(poiId);
                dishDetail.setId(dishId);
            }
        }
        dishDetail.setName(dishName.getValue());
        dishDetail.setTag(tagChooserView.getValue());
        dishDetail.setMainPic(pictureChooserView.getValue());
        if (dishPrice.isValid()) {
            float price;
            try {
                price = Float.parseFloat(dishPrice.getValue());
            } catch (NumberFormatException e) {
                price = 0f;
            }
            dishDetail.setPrice(price);
        } else {
            dishDetail.setPrice(0);
        }

        // The promotion price is checked only when editing and only while the coupon field is
        // visible. It must be valid, the price must be valid, both must parse, and the price must
        // not be below the coupon.
        if (!isAddDish() && dishCoupon.getVisibility() == View.VISIBLE) {
            if (!dishCoupon.isValid()) {
                ToastUtils2.show(this, getString(R.string.dishmanagement_dish_promo_price_check));
                return;
            } else {
                if (!dishPrice.isValid()) {
                    ToastUtils2.show(this, getString(R.string.dishmanagement_dish_price_check));
                    return;
                } else {
                    float price, coupon;
                    try {
                        price = Float.parseFloat(dishPrice.getValue());
                        coupon = Float.parseFloat(dishCoupon.getValue());
                    } catch (NumberFormatException e) {
                        ToastUtils2.show(this, getString(R.string.dishmanagement_dish_all_price_check));
                        return;
                    }
                    // Example: a price of 20 and a coupon of 25 give a compare result below 0 and
                    // are rejected. A price of 20 and a coupon of 20 give 0 and pass.
                    if (Float.compare(price, coupon) < 0) {
                        ToastUtils2.show(this, getString(R.string.dishmanagement_dish_price_check));
                        return;
                    }
                }
            }
        }
        if (dishSpecialText.isValid()) {
            dishDetail.setDesc(dishSpecialText.getValue());
        }

        DishVideoDesc[] videoDescs = videoBlock.getVideoDescs();
        if (videoDescs.length > 0) {
            dishDetail.setVideoDesc(videoDescs);
        } else {
            // Unlike preview and draft, an empty array is always set here, so the saved dish has
            // no videos when none are attached.
            dishDetail.setVideoDesc(new DishVideoDesc[]{});
        }

        if (collocationChooserView.isValid()) {
            dishDetail.setCollocationDishes(collocationChooserView.getValue());
        }

        // If the picture intro blocks are not valid, no request is sent and this method shows no
        // toast of its own.
        if (pictureIntroBlockManagerV2.isValid()) {
            dishDetail.setPicDesc(pictureIntroBlockManagerV2.getPicDescList());
            final String json = GsonProvider.get().toJson(dishDetail);
            if (isAddDish()) {
                // The progress dialog opened here is hidden in both the success and the error
                // callback.
                showProgressDialog(this.getString(R.string.dishmanagement_dish_save_loading));
                new ApiRequest.Builder<Integer>(this)
                        .request(DishApiProvider.getInstance().addDish(json))
                        .success(new ApiRequest.SuccessCallback<Integer>() {
                            @Override
                            public void getSuccessData(Integer id) {
                                onAddSuccess(id);
                            }

                            private void onAddSuccess(Integer id) {
                                hideProgressDialog();
                                // Clears the locally stored tags before closing with RESULT_OK.
                                clearLocalTagList();
                                ToastUtils2.show(BaseEditDishActivity.this, getString(R.string.dishmanagement_dish_add_success));
                                BaseEditDishActivity.this.setResult(Activity.RESULT_OK);
                                BaseEditDishActivity.this.finish();
                            }
                        })
                        .error(new ApiRequest.ErrorCallback() {
                            @Override
                            public void getErrorData(ApiResponse.Error error) {
                                hideProgressDialog();
                                String msg = BaseEditDishActivity.this.getString(R.string.dishmanagement_dish_add_fail);
                                if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                                    msg = error.getMessage();
                                }
                                ToastUtils2.show(BaseEditDishActivity.this, msg);
                            }
                        })
                        .execute();
            } else {
                // The edit request shows no progress dialog, and its success body is ignored.
                new ApiRequest.Builder<Object>(this)
                        .request(DishApiProvider.getInstance().editDish(json))
                        .success(new ApiRequest.SuccessCallback<Object>() {
                            @Override
                            public void getSuccessData(Object o) {
                                clearLocalTagList();
                                ToastUtils2.show(BaseEditDishActivity.this, getString(R.string.dishmanagement_dish_save_success));
                                BaseEditDishActivity.this.setResult(Activity.RESULT_OK);
                                BaseEditDishActivity.this.finish();
                            }
                        })
                        .error(new ApiRequest.ErrorCallback() {
                            @Override
                            public void getErrorData(ApiResponse.Error error) {
                                String msg = BaseEditDishActivity.this.getString(R.string.dishmanagement_dish_save_fail);
                                if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                                    msg = error.getMessage();
                                }
                                ToastUtils2.show(BaseEditDishActivity.this, msg);
                            }
                        })
                        .execute();
            }
        }
    }

    /**
     * Clears the whole local_tag preference file, not single entries. It runs after a successful
     * add or edit and on every destroy.
     */
    public void clearLocalTagList() {
        getSharedPreferences("local_tag", MODE_PRIVATE).edit().clear().apply();
    }

    @Override
    public void onDestroy() {
        // Runs on every destroy, including one caused by a configuration change.
        clearLocalTagList();
        super.onDestroy();
        // The null check covers a destroy that happens before initViews assigned the video block.
        if (videoBlock != null) {
            videoBlock.release();
        }
    }

    @Override
    public void back(View view) {
        // Toolbar back and system back both go through the same dialog instead of closing at once.
        showConfirmDialog();
    }

    @Override
    public void onBackPressed() {
        showConfirmDialog();
    }

    private void showConfirmDialog() {
        // The negative button has no listener, and only the positive button finishes the activity.
        new MTAlertDialog.Builder(this).setMessage(getString(R.string.dishmanagement_exit_confirm_title))
                .setNegativeButton(getString(R.string.dishmanagement_exit_cancel), null)
                .setPositiveButton(getString(R.string.dishmanagement_exit_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .showWithBackStack(false);
    }
}
