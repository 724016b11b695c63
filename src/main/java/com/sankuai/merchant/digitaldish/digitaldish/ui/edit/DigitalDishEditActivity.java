/*
 * A form screen for creating or editing one dish of a shop: name, price, description, picture,
 * category and tags, sent to the dish service when the toolbar save button is pressed. onCreate
 * reads the shop id, the homepage info and an optional dish, either from saved state or from the
 * launching URI's query parameters. A dish being present switches on edit mode; initView then
 * binds the views and fillViews copies the dish into them. Picture, tag and category choices
 * arrive through onActivityResult (request codes 1, 2 and 3) or dialog callbacks and are held in
 * fields such as picUrl, tagList and selectedCategoryId until saveDish reads them. Each method of
 * the activity itself first asks PatchProxy whether a redirect is registered under its id, and if
 * so delegates to it instead of running its own body.
 */
package com.sankuai.merchant.digitaldish.digitaldish.ui.edit;

import android.app.Activity;
import com.sankuai.merchant.digitaldish.digitaldish.api.DigitalDishApi;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.support.v4.widget.Space;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalCategoryModel;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishHomepageInfoModel;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishModel;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishOpResult;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishTagModel;
import com.sankuai.merchant.digitaldish.digitaldish.model.DishCategoryOptionResultModel;
import com.sankuai.merchant.digitaldish.digitaldish.util.InputFormatUtils;
import com.sankuai.merchant.digitaldish.digitaldish.widget.CategoryChooser;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.baseui.BaseToolBar;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.baseui.basedialog.EditDialog;
import com.sankuai.merchant.platform.fast.media.bigfile.FileUpload;
import com.sankuai.merchant.platform.fast.media.pictures.activity.MTImagePickBaseActivity;
import com.sankuai.merchant.platform.fast.media.pictures.data.PictureChooseParam;
import com.sankuai.merchant.platform.fast.widget.MTActionSheet;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActivityTrace;
import unnamed.DocumentPathUtils;
import unnamed.ErrorCallback3;
import unnamed.FileUploadHelper;
import unnamed.GsonProvider5;
import unnamed.GsonHolder;
import unnamed.ImageLoader5;
import unnamed.JsonParamsBuilder;
import unnamed.ListUtils3;
import unnamed.RequestSuccessCallback;
import unnamed.ScreenUtils12;
import unnamed.ToastUtils4;
import unnamed.UriRouter;
import unnamed.Analytics2;

public class DigitalDishEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Redirect holder that PatchProxy.isSupport checks at the top of every method of this
     * activity; when it reports support, the method body is skipped and the redirect's result is
     * used.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Categories of the shop, taken from the homepage info in onCreate. Whether this list is empty
     * decides whether tapping the category row opens the add dialog or the picker. createCategory
     * replaces it with a one-element list.
     */
    public List<DigitalCategoryModel> categories;
    /**
     * The dish being edited, or null in create mode until saveDish builds a fresh model just
     * before sending.
     */
    public DigitalDishModel dishModel;
    public EditText describeEdit;
    public TextView describeErrorTip;
    public EditText dishNameEdit;
    public TextView guideView;
    /**
     * Fixed once in onCreate: true exactly when a dish model was supplied. It picks the title, the
     * edit versus insert call, and whether deletion and the tag reload are offered.
     */
    public boolean isEditMode;
    public TextView nameErrorTip;
    public TextView nameLabel;
    public TextView picAuditTip;
    public ImageView pictureView;
    public TextView pictureErrorTip;
    public TextView priceErrorTip;
    public View deleteDivider;
    public EditText priceEdit;
    public TextView priceLabel;
    /**
     * Id of the chosen category, with -1 meaning none. validateInput refuses to save while it is
     * -1, so a new dish cannot be saved until a category is picked or created.
     */
    public long selectedCategoryId;
    public TextView chooseCategoryView;
    public DigitalDishHomepageInfoModel homepageInfo;
    /**
     * Full-size URL of a newly chosen picture. It is set only after an upload or an online-gallery
     * pick succeeds. saveDish copies it into the model only when it is non-empty, so an edited
     * dish keeps its old picture otherwise.
     */
    public String picUrl;
    /**
     * Built lazily on the first tap and then reused, so the preselected position is worked out
     * only once.
     */
    public CategoryChooser categoryPicker;
    public TextView deleteView;
    public TextView pictureUploadLabel;
    public LinearLayout tipContainer;
    public TextView chooseTagsView;
    public Group tagsGroup;
    public Space errorTipSpace;
    public List<DigitalDishTagModel> tagList;
    /**
     * Shop id, sent with every request. It is -1 when the URI's poiId parameter is missing or not
     * a number.
     */
    public long poiId;

    static {
        Paladin.register(2115621631918475632L);
    }

    public DigitalDishEditActivity() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 10425038)) {
            PatchProxy.accessDispatch(params, this, redirect, 10425038);
        } else {
            // Starts with no category chosen, matching the -1 check in validateInput and
            // showCategoryPicker.
            this.selectedCategoryId = -1;
        }
    }

    @Override
    public int getContentViewLayoutId() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Returns the edit layout resolved through Paladin, unless a patch redirect supplies the
        // id.
        return PatchProxy.isSupport(params, this, redirect, 15492845) ? ((Integer) PatchProxy.accessDispatch(params, this, redirect, 15492845)).intValue() : Paladin.resolve(R.layout.activity_digital_dish_edit);
    }

    private void showAddCategoryDialog() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 15766134)) {
            PatchProxy.accessDispatch(params, this, redirect, 15766134);
            return;
        }
        Analytics2.writeClick("merchant", this, "b_uhqqpgeu", null, "c_v8ocjico", null);
        (new EditDialog.EditDialogBuilder().setTitle("添加分类").setHint("请输入分类名称，最多8个字").setMaxLength(8).setDismissOnClick(true).addButtonText("确定", 1, new BaseDialog.ButtonClickListener() {
            @Override
            public void onClick4(BaseDialog dialog) {
                if (dialog instanceof EditDialog) {
                    DigitalDishEditActivity.this.createCategory(((EditDialog) dialog).getEditText().getText().toString());
                }
            }
        }).addButtonText("取消", 0, new BaseDialog.ButtonClickListener() {
            @Override
            public void onClick4(BaseDialog dialog) {
            }
        })).create().show(getSupportFragmentManager(), "insert_dialog");
    }

    private void showCategoryPicker() {
        // -1 leaves the picker with no preselected row when the current category is not in the
        // list.
        int position = -1;
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 1552090)) {
            PatchProxy.accessDispatch(params, this, redirect, 1552090);
            return;
        }
        Analytics2.writeClick("merchant", this, "b_2wi6ysv0", null, "c_v8ocjico", null);
        if (!ListUtils3.isEmpty(this.categories)) {
            // The preselection search runs only when the picker is first built. Later taps reuse
            // the same picker with whatever state it kept.
            if (this.categoryPicker == null) {
                int size = this.categories.size();
                // Finds the index of the current category. For example, with selectedCategoryId 7
                // and category ids [3, 7, 9], position becomes 1. A match further down the list
                // would overwrite an earlier one.
                for (int index = 0; index < size; index++) {
                    if (this.selectedCategoryId != -1 && this.selectedCategoryId == this.categories.get(index).getCategoryId()) {
                        position = index;
                    }
                }
                this.categoryPicker = new CategoryChooser(this.poiId);
                // A choice made in the picker comes back through onCategorySelected, which updates
                // both the id and the row text.
                this.categoryPicker.setSelectCallback(model -> onCategorySelected(model));
                this.categoryPicker.setChosenPosition(position);
            }
            this.categoryPicker.showChooser(this, this.categories);
        }
    }

    private void showPictureSourceSheet() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 8110984)) {
            PatchProxy.accessDispatch(params, this, redirect, 8110984);
            return;
        }
        Analytics2.writeClick("merchant", this, "b_4m4hbn3k", null, "c_v8ocjico", null);
        // The sheet offers three rows: the phone album at position 0, the sample online gallery at
        // position 1, and cancel, which only dismisses the sheet.
        new MTActionSheet.Builder().addItem(new MTActionSheet.ActionSheetItem("从手机相册选择")).addItem(new MTActionSheet.ActionSheetItem("从示例在线图库选择")).addItem(new MTActionSheet.ActionSheetItem("取消").setDismissOnClick(true)).setListener(new MTActionSheet.OnItemClickListener() {
            @Override
            public void onItemSelected(int position, MTActionSheet.ActionSheetItem actionSheetItem) {
                HashMap<String, Object> hashMap = new HashMap<>();
                // The tapped row's index is logged as the click's type before it is acted on.
                hashMap.put("type", position);
                Analytics2.writeClick("merchant", DigitalDishEditActivity.this, "b_ezqaf81s", hashMap, "c_v8ocjico", null);
                if (position == 0) {
                    // Album choice: the picker is asked to crop to 600 by 400. The result comes
                    // back as request code 1, where the picture's size is checked again before
                    // upload.
                    PictureChooseParam pictureChooseParam = new PictureChooseParam();
                    pictureChooseParam.setClipHeight(400);
                    pictureChooseParam.setClipWidth(600);
                    pictureChooseParam.setNeedClip(true);
                    Intent createPickIntent = MTImagePickBaseActivity.createPickIntent(pictureChooseParam);
                    DigitalDishEditActivity.this.startActivityForResult(createPickIntent, 1);
                } else if (position == 1) {
                    // Online gallery: it receives the dish id in edit mode, the current name text
                    // as a search keyword and the shop id. Its result returns as request code 2.
                    Intent intent = new Intent(DigitalDishEditActivity.this, DigitalDishOnlinePictureActivity.class);
                    if (DigitalDishEditActivity.this.dishModel != null) {
                        intent.putExtra("key_id", DigitalDishEditActivity.this.dishModel.getId());
                    }
                    intent.putExtra("key_keyword", DigitalDishEditActivity.this.dishNameEdit.getText().toString()).putExtra("key_poi_id", DigitalDishEditActivity.this.poiId);
                    DigitalDishEditActivity.this.startActivityForResult(intent, 2);
                }
            }
        }).build().show(this);
    }

    private void showDeleteConfirm() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 12802016)) {
            PatchProxy.accessDispatch(params, this, redirect, 12802016);
            return;
        }
        // Confirmation before deleting. Only the delete button calls deleteDish2. Cancel has no
        // listener and just closes the dialog.
        new BaseDialog.Builder<>().setMessage("确定删除该菜品吗？").addButtonText("删除", 0, new BaseDialog.ButtonClickListener() {
            @Override
            public void onClick4(BaseDialog dialog) {
                DigitalDishEditActivity.this.deleteDish2();
            }
        }).addButtonText("取消", 0, null).setDismissOnClick(true).create().show(this);
    }

    private void deleteDish2() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 14129399)) {
            PatchProxy.accessDispatch(params, this, redirect, 14129399);
        } else if (this.dishModel != null) {
            // Deleting needs an existing dish. On success, RESULT_OK tells the caller to
            // refresh before this screen closes.
            String body = new JsonParamsBuilder().putParam("poiId", this.poiId).putParam("id", this.dishModel.getId()).toJson();
            ((MerchantRequest) ((MerchantRequest) new MerchantRequest<>(this).setCall(DigitalDishApi.getService().deleteDish(body)).setSuccessListener(new RequestSuccessCallback<Object>() {
                @Override
                public void onSuccess(@NonNull Object obj) {
                    DigitalDishEditActivity.this.setResult(Activity.RESULT_OK);
                    DigitalDishEditActivity.this.finish();
                }
            })).setErrorListener(new ErrorCallback3<ApiResponse.Error>() {
                // A network-level error shows a generic "delete failed" toast.
                @Override
                public void onError(Throwable throwable) {
                    ToastUtils4.show(DigitalDishEditActivity.this, "删除失败");
                }

                @Override
                public void onFail(@Nullable ApiResponse.Error error) {
                    // A server failure shows the server's message when there is one, and falls
                    // back to the generic text otherwise.
                    if (error != null) {
                        ToastUtils4.show(DigitalDishEditActivity.this, error.getMessage());
                    } else {
                        ToastUtils4.show(DigitalDishEditActivity.this, "删除失败");
                    }
                }
            })).execute();
        }
    }

    private void fillViews() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 9464071)) {
            PatchProxy.accessDispatch(params, this, redirect, 9464071);
            return;
        }
        // With no categories, the row reads "new category" and has no arrow, since tapping it
        // opens the add dialog instead of a picker.
        if (ListUtils3.isEmpty(this.categories)) {
            setCategoryText("新建分类", false);
        }
        // Edit mode guarantees dishModel is non-null, because isEditMode was derived from it in
        // onCreate.
        if (this.isEditMode) {
            // Takes the dish's category as the current choice, so saving an edited dish passes
            // validation without picking again.
            this.selectedCategoryId = this.dishModel.getCategoryId();
            if (!TextUtils.isEmpty(this.dishModel.getDishName())) {
                this.dishNameEdit.setText(this.dishModel.getDishName());
            }
            // Formats the price with a yuan sign and up to two decimals. For example, 12.5 shows
            // as "￥12.5" and 8.0 as "￥8".
            this.priceEdit.setText(MessageFormat.format("{0}{1,number,##.##}", "￥", Double.valueOf(this.dishModel.getPrice())));
            // A blacklisted name field cannot be typed into, selected or focused, and is dimmed to
            // 40% with its label. Taps on either show the restriction toast instead.
            if (isBlacklisted("DISH_NAME")) {
                this.dishNameEdit.setCursorVisible(false);
                this.dishNameEdit.setInputType(0);
                this.dishNameEdit.setTextIsSelectable(false);
                this.dishNameEdit.setFocusable(false);
                this.dishNameEdit.setFocusableInTouchMode(false);
                this.dishNameEdit.setAlpha(0.4f);
                this.nameLabel.setAlpha(0.4f);
                this.dishNameEdit.setOnClickListener(view -> onNameFieldClick(view));
                this.nameLabel.setOnClickListener(view -> onNameLabelClick(view));
            }
            // The price field gets the same lock, dimming and toast as the name field when its
            // right is blacklisted.
            if (isBlacklisted("DISH_PRICE")) {
                this.priceEdit.setCursorVisible(false);
                this.priceEdit.setInputType(0);
                this.priceEdit.setTextIsSelectable(false);
                this.priceEdit.setFocusable(false);
                this.priceEdit.setFocusableInTouchMode(false);
                this.priceEdit.setAlpha(0.4f);
                this.priceLabel.setAlpha(0.4f);
                this.priceEdit.setOnClickListener(view -> onPriceFieldClick(view));
                this.priceLabel.setOnClickListener(view -> onPriceLabelClick(view));
            }
            // Hides the delete row and its divider when deleting is blacklisted.
            if (isBlacklisted("DELETE_DISH")) {
                this.deleteDivider.setVisibility(View.GONE);
                this.deleteView.setVisibility(View.GONE);
            }
            // An empty error tip clears any size warning. loadPicture ignores a null or empty URL,
            // so the upload label stays visible for a dish without a picture.
            loadPicture(this.dishModel.getPicUrl(), "");
            this.describeEdit.setText(this.dishModel.getDescribe());
            setCategoryText(this.dishModel.getCategoryName(), true);
            // Audit status 1 shows "picture under review", 2 shows "rejected" with the server's
            // reason, and any other value hides the tip row.
            int picAuditStatus = this.dishModel.getPicAuditStatus();
            if (picAuditStatus == 1) {
                this.tipContainer.setVisibility(View.VISIBLE);
                this.picAuditTip.setText("图片审核中");
            } else if (picAuditStatus != 2) {
                this.tipContainer.setVisibility(View.GONE);
            } else {
                this.tipContainer.setVisibility(View.VISIBLE);
                this.picAuditTip.setText(MessageFormat.format("图片审核未通过，原因为：{0}", this.dishModel.getPicAuditReason()));
            }
        } else {
            // In create mode there is nothing to delete, so the delete row is hidden.
            this.deleteView.setVisibility(View.GONE);
        }
    }

    private void onCategorySelected(DigitalCategoryModel digitalCategoryModel) {
        Object[] params = {digitalCategoryModel};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 8435429)) {
            PatchProxy.accessDispatch(params, this, redirect, 8435429);
            return;
        }
        // The picker's choice becomes the saved category, and the row shows its name with an
        // arrow.
        this.selectedCategoryId = digitalCategoryModel.getCategoryId();
        setCategoryText(digitalCategoryModel.getCategoryName(), true);
    }

    private void initView() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 4531296)) {
            PatchProxy.accessDispatch(params, this, redirect, 4531296);
            return;
        }
        if (this.isEditMode) {
            setTitleText("编辑菜品");
        } else {
            setTitleText("新建菜品");
        }
        BaseToolBar toolbar = getToolbar();
        if (toolbar != null) {
            // The toolbar's highlighted save button is the only path into saveDish.
            toolbar.setRightView("保存", BaseToolBar.RightStyle.HIGHLIGHT, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DigitalDishEditActivity.this.saveDish();
                }
            });
        }
        this.errorTipSpace = (Space) findViewById(R.id.space_error_tip);
        this.tipContainer = (LinearLayout) findViewById(R.id.digital_dish_ll_tip_container);
        this.nameLabel = (TextView) findViewById(R.id.digital_dish_tv_name_label);
        this.dishNameEdit = (EditText) findViewById(R.id.digital_dish_et_dish_name);
        this.describeEdit = (EditText) findViewById(R.id.digital_dish_et_describe);
        this.priceEdit = (EditText) findViewById(R.id.digital_dish_et_price);
        this.priceErrorTip = (TextView) findViewById(R.id.digital_dish_tv_price_error_tip);
        this.priceLabel = (TextView) findViewById(R.id.digital_dish_tv_price_label);
        this.picAuditTip = (TextView) findViewById(R.id.digital_dish_tv_tip);
        this.describeErrorTip = (TextView) findViewById(R.id.digital_dish_tv_describe_error_tip);
        this.nameErrorTip = (TextView) findViewById(R.id.digital_dish_tv_name_error_tip);
        this.pictureErrorTip = (TextView) findViewById(R.id.digital_dish_tv_picture_error_tip);
        this.pictureUploadLabel = (TextView) findViewById(R.id.digital_dish_tv_picture_upload_label);
        this.chooseCategoryView = (TextView) findViewById(R.id.digital_dish_tv_choose_category);
        this.guideView = (TextView) findViewById(R.id.digital_dish_tv_guide);
        this.deleteView = (TextView) findViewById(R.id.digital_dish_tv_delete);
        this.deleteDivider = findViewById(R.id.divider_line_delete);
        this.pictureView = (ImageView) findViewById(R.id.digital_dish_iv_picture);
        this.tagsGroup = (Group) findViewById(R.id.group_tags);
        this.chooseTagsView = (TextView) findViewById(R.id.digital_dish_tv_choose_tags);
        // All five tappable views route to onClick, which dispatches on the view id.
        this.chooseTagsView.setOnClickListener(this);
        this.pictureView.setOnClickListener(this);
        this.chooseCategoryView.setOnClickListener(this);
        this.deleteView.setOnClickListener(this);
        this.guideView.setOnClickListener(this);
        InputFormatUtils.addPriceFormatter(this.priceEdit, 2);
        // Field limits: the description is capped at 35 and the name at 20. The price is capped at
        // 12, with a hint shown when the cap is reached.
        InputFormatUtils.setMaxLength(this.describeEdit, 35);
        InputFormatUtils.setMaxLength(this.dishNameEdit, 20);
        InputFormatUtils.setMaxLengthWithHint(this.priceEdit, 12, "最多输入11字");
        // In edit mode the existing tags are shown at once. In create mode tagList stays null
        // until the tag editor returns.
        if (this.isEditMode && this.dishModel != null) {
            this.tagList = this.dishModel.getTagTypeAndTagList();
        }
        refreshTagsText();
    }

    private void loadPicture(Object picture, String errorTip) {
        Object[] params = {picture, errorTip};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 7929671)) {
            PatchProxy.accessDispatch(params, this, redirect, 7929671);
        } else if (picture != null && (!(picture instanceof String) || !TextUtils.isEmpty((String) picture))) {
            // Only whether errorTip is empty matters. When it is not empty, the fixed "smaller
            // than 600*400" text is shown, whatever the argument says.
            if (TextUtils.isEmpty(errorTip)) {
                this.pictureErrorTip.setVisibility(View.GONE);
                // errorTipSpace is shared by the picture and description tips, so it is hidden
                // only when the description tip is also gone.
                if (this.describeErrorTip.getVisibility() == View.GONE) {
                    this.errorTipSpace.setVisibility(View.GONE);
                }
            } else {
                this.pictureErrorTip.setText("图片尺寸小于600*400像素");
                this.pictureErrorTip.setVisibility(View.VISIBLE);
                this.errorTipSpace.setVisibility(View.VISIBLE);
            }
            // Once a picture is shown, the view gets a bordered background and the "upload" label
            // is hidden.
            this.pictureView.setBackgroundResource(Paladin.resolve(R.drawable.digital_dish_bg_pic_border));
            ImageLoader5.getInstance().load(picture).error(4).into(this.pictureView);
            this.pictureUploadLabel.setVisibility(View.GONE);
        }
    }

    private boolean isBlacklisted(String right) {
        Object[] params = {right};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 11894946)) {
            return ((Boolean) PatchProxy.accessDispatch(params, this, redirect, 11894946)).booleanValue();
        } else if (this.homepageInfo == null || ListUtils3.isEmpty(this.homepageInfo.getRightBlackList()) || !this.homepageInfo.getRightBlackList().contains(right)) {
            return false;
        } else {
            return true;
        }
    }

    private void createCategory(String categoryName) {
        Object[] params = {categoryName};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 16580298)) {
            PatchProxy.accessDispatch(params, this, redirect, 16580298);
            return;
        }
        // The request body carries the shop id and the typed category name.
        JsonParamsBuilder paramsBuilder = new JsonParamsBuilder().putParam("poiId", this.poiId).putParam("categoryName", categoryName);
        ((MerchantRequest) ((MerchantRequest) new MerchantRequest<>(this).setCall(DigitalDishApi.getService().insertDishCategory(paramsBuilder.toJson())).setSuccessListener(new RequestSuccessCallback<DishCategoryOptionResultModel>() {
            @Override
            public void onSuccess(@NonNull DishCategoryOptionResultModel dishCategoryOptionResultModel) {
                // A reply that arrives but is marked unsuccessful shows the server's reason and
                // leaves the category choice unchanged.
                if (!dishCategoryOptionResultModel.isIsSuccess()) {
                    ToastUtils4.show(DigitalDishEditActivity.this, dishCategoryOptionResultModel.getCategoryFailReason());
                    return;
                }
                // The new category becomes the selection. categories is replaced by a one-element
                // list with a count of 0, so the next tap on the row opens the picker instead of
                // the add dialog.
                DigitalDishEditActivity.this.selectedCategoryId = dishCategoryOptionResultModel.getCategoryId();
                DigitalDishEditActivity.this.setCategoryText(categoryName, true);
                DigitalDishEditActivity.this.categories = new ArrayList<>();
                DigitalCategoryModel digitalCategoryModel = new DigitalCategoryModel();
                digitalCategoryModel.setCategoryId(DigitalDishEditActivity.this.selectedCategoryId);
                digitalCategoryModel.setCategoryName(categoryName);
                digitalCategoryModel.setTotalCount(0);
                DigitalDishEditActivity.this.categories.add(digitalCategoryModel);
            }
        })).setErrorListener(new ErrorCallback3<ApiResponse.Error>() {
            // Network errors, and failures without a server message, both show a generic "network
            // error" toast.
            @Override
            public void onError(Throwable throwable) {
                ToastUtils4.show(DigitalDishEditActivity.this, "网络错误");
            }

            @Override
            public void onFail(@Nullable ApiResponse.Error error) {
                if (error != null) {
                    ToastUtils4.show(DigitalDishEditActivity.this, error.getMessage());
                } else {
                    ToastUtils4.show(DigitalDishEditActivity.this, "网络错误");
                }
            }
        })).execute();
    }

    private void saveDish() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 7329757)) {
            PatchProxy.accessDispatch(params, this, redirect, 7329757);
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        // The analytics type is 1 for edit and 0 for create.
        hashMap.put("type", this.isEditMode ? 1 : 0);
        Analytics2.writeClick("merchant", this, "merchant_sxg24zzw", hashMap, "c_v8ocjico", null);
        // validateInput returns true when something is wrong, so the request is built only when it
        // returns false.
        if (!validateInput()) {
            double parsePrice = InputFormatUtils.parsePrice(this.priceEdit.getText());
            // In create mode each save attempt starts from a new model, so a failed attempt leaves
            // nothing behind in it.
            if (!this.isEditMode) {
                this.dishModel = new DigitalDishModel();
            }
            // The shop id is sent both as a number and as a string.
            this.dishModel.setPoiId(this.poiId);
            this.dishModel.setPoiIdStr(String.valueOf(this.poiId));
            this.dishModel.setDishName(this.dishNameEdit.getText().toString());
            this.dishModel.setPrice(parsePrice);
            if (!TextUtils.isEmpty(this.picUrl)) {
                this.dishModel.setPicUrl(this.picUrl);
            }
            long categoryId = this.selectedCategoryId;
            // A category id of 0 is not written. -1 cannot reach this point, because validation
            // stops it.
            if (categoryId != 0) {
                this.dishModel.setCategoryId(categoryId);
            }
            // The tag list is written even when it is null, as it is in create mode before any
            // tags are chosen.
            this.dishModel.setTagTypeAndTagList(this.tagList);
            this.dishModel.setDescribe(this.describeEdit.getText().toString());
            ((MerchantRequest) ((MerchantRequest) new MerchantRequest<>(this).setCall(this.isEditMode ? DigitalDishApi.getService().editDish(GsonProvider5.getGson().toJson(this.dishModel)) : DigitalDishApi.getService().insertDish(GsonProvider5.getGson().toJson(this.dishModel))).setSuccessListener(new RequestSuccessCallback<DigitalDishOpResult>() {
                @Override
                public void onSuccess(@NonNull DigitalDishOpResult digitalDishOpResult) {
                    // RESULT_OK tells the caller that the list changed. On
                    // failure the screen stays open and the server's per-field reasons are shown
                    // instead.
                    if (digitalDishOpResult.isSuccess()) {
                        DigitalDishEditActivity.this.setResult(Activity.RESULT_OK);
                        DigitalDishEditActivity.this.finish();
                        return;
                    }
                    // The name tip shows the server's reason when there is one. It is not hidden
                    // here; validateInput clears it on the next save attempt.
                    if (!TextUtils.isEmpty(digitalDishOpResult.getDishNameFailReason())) {
                        DigitalDishEditActivity.this.nameErrorTip.setText(digitalDishOpResult.getDishNameFailReason());
                        DigitalDishEditActivity.this.nameErrorTip.setVisibility(View.VISIBLE);
                    }
                    // A description reason shows its tip together with the spacer and ends the
                    // handler. Without one, the tip is hidden and the spacer goes too, unless the
                    // picture tip still needs it.
                    if (!TextUtils.isEmpty(digitalDishOpResult.getDescribeFailReason())) {
                        DigitalDishEditActivity.this.errorTipSpace.setVisibility(View.VISIBLE);
                        DigitalDishEditActivity.this.describeErrorTip.setText(digitalDishOpResult.getDescribeFailReason());
                        DigitalDishEditActivity.this.describeErrorTip.setVisibility(View.VISIBLE);
                        return;
                    }
                    DigitalDishEditActivity.this.describeErrorTip.setVisibility(View.GONE);
                    if (DigitalDishEditActivity.this.pictureErrorTip.getVisibility() == View.GONE) {
                        DigitalDishEditActivity.this.errorTipSpace.setVisibility(View.GONE);
                    }
                }
            })).setErrorListener(new ErrorCallback3<ApiResponse.Error>() {
                @Override
                public void onError(Throwable throwable) {
                    // Network errors and failures without a message ask the user to submit again.
                    ToastUtils4.show(DigitalDishEditActivity.this, "保存失败，请重新提交");
                }

                @Override
                public void onFail(@Nullable ApiResponse.Error error) {
                    if (error != null) {
                        ToastUtils4.show(DigitalDishEditActivity.this, error.getMessage());
                    } else {
                        ToastUtils4.show(DigitalDishEditActivity.this, "保存失败，请重新提交");
                    }
                }
            })).execute();
        }
    }

    private boolean validateInput() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 10680935)) {
            return ((Boolean) PatchProxy.accessDispatch(params, this, redirect, 10680935)).booleanValue();
        }
        // Every check runs, even after one has failed, so all tips are updated in a single press.
        // z ends up true when any check failed.
        boolean z = false;
        if (TextUtils.isEmpty(this.dishNameEdit.getText().toString())) {
            this.nameErrorTip.setText("请填写菜品名称");
            this.nameErrorTip.setVisibility(View.VISIBLE);
            z = true;
        } else {
            this.nameErrorTip.setVisibility(View.GONE);
        }
        double parsePrice = InputFormatUtils.parsePrice(this.priceEdit.getText());
        // The price passes only when its text is non-empty and parses to something other than
        // exactly 0.0. A text that parses to zero is treated like an empty one.
        if (!TextUtils.isEmpty(this.priceEdit.getText().toString()) && Double.compare(parsePrice, 0.0) != 0) {
            this.priceErrorTip.setVisibility(View.GONE);
        } else {
            this.priceErrorTip.setText("请填写菜品价格");
            this.priceErrorTip.setVisibility(View.VISIBLE);
            z = true;
        }
        // No selected category shows a toast asking the user to create one.
        if (this.selectedCategoryId == -1) {
            ToastUtils4.show(this, "请创建分类");
            z = true;
        }
        // while the picture size tip is shown, the input is rejected
        if (this.pictureErrorTip.getVisibility() == View.VISIBLE) {
            return true;
        }
        return z;
    }

    private void setCategoryText(String text, boolean showArrow) {
        int arrowRes;
        Object[] params = {text, new Byte(showArrow ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 10212059)) {
            PatchProxy.accessDispatch(params, this, redirect, 10212059);
            return;
        }
        this.chooseCategoryView.setText(text);
        TextView textView = this.chooseCategoryView;
        if (showArrow) {
            // With the arrow, the row gets a right-hand drawable and 5 dp of padding. Without it,
            // both are cleared.
            arrowRes = Paladin.resolve(R.drawable.merchant_vip_right_arrow);
        } else {
            arrowRes = 0;
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, arrowRes, 0);
        this.chooseCategoryView.setCompoundDrawablePadding(showArrow ? ScreenUtils12.dpToPx(this, 5.0f) : 0);
    }

    private void refreshTagsText() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 5327148)) {
            PatchProxy.accessDispatch(params, this, redirect, 5327148);
        } else if (isBlacklisted("SPECIAL_TAG")) {
            this.tagsGroup.setVisibility(View.GONE);
        } else {
            this.tagsGroup.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            if (!ListUtils3.isEmpty(this.tagList)) {
                for (int i = 0; i < this.tagList.size(); i++) {
                    DigitalDishTagModel digitalDishTagModel = this.tagList.get(i);
                    // Null entries and entries without tags are skipped. Each kept entry is
                    // prefixed with a full-width comma.
                    if (!(digitalDishTagModel == null || ListUtils3.isEmpty(digitalDishTagModel.getTags()))) {
                        sb.append("，").append(TextUtils.join("，", digitalDishTagModel.getTags()));
                    }
                }
                // Drops the leading separator. For example, tags [a, b] and [c] build "，a，b，c",
                // which becomes "a，b，c".
                if (sb.indexOf("，") == 0) {
                    sb.deleteCharAt(0);
                }
            }
            this.chooseTagsView.setText(sb.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every exit path below calls ActivityTrace.end, so each begin is paired with an end.
        ActivityTrace.begin();
        Object[] params = {new Integer(requestCode), new Integer(resultCode), intent};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 4506768)) {
            PatchProxy.accessDispatch(params, this, redirect, 4506768);
            ActivityTrace.end();
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            ActivityTrace.end();
            return;
        }
        if (requestCode == 1) {
            // Only the first picked URI is used. An empty or missing list ends here.
            ArrayList<Uri> uris = intent.getParcelableArrayListExtra("result_photos_uri_list");
            if (ListUtils3.isEmpty(uris)) {
                ActivityTrace.end();
                return;
            }
            Uri uri = uris.get(0);
            String path = DocumentPathUtils.getPath(this, uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the image's width and height, without decoding its pixels, so the size
            // can be checked cheaply.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // For example, an 800 by 300 image fails because 300 < 400. The local file is shown
            // with the size tip, picUrl keeps its old value, and validateInput blocks saving while
            // the tip is visible.
            if (options.outWidth < 600 || options.outHeight < 400) {
                loadPicture(path, "图片尺寸小于600*400像素");
                ActivityTrace.end();
                return;
            }
            // The progress dialog is hidden in both upload callbacks, whether the upload succeeds
            // or fails.
            showProgressDialog(getString(R.string.main_photo_text_processing_upload));
            new FileUploadHelper().uploadUri(uri, new FileUploadHelper.UploadCallback() {
                @Override
                public void onUploadFailed() {
                    ToastUtils4.show(DigitalDishEditActivity.this, "图片上传失败");
                    DigitalDishEditActivity.this.hideProgressDialog();
                }

                @Override
                public void onUploadSuccess(@NonNull FileUpload.CommonUploadResponse response) {
                    // The full URL is kept for saving and the thumbnail is displayed. The empty
                    // tip also clears any earlier size warning.
                    DigitalDishEditActivity.this.picUrl = response.getImgUrl();
                    DigitalDishEditActivity.this.loadPicture(response.getThumbUrl(), "");
                    DigitalDishEditActivity.this.hideProgressDialog();
                }
            });
        } else if (requestCode == 2) {
            if (intent != null) {
                String originalPic = intent.getStringExtra("originalPic");
                String thumbnailPic = intent.getStringExtra("thumbnailPic");
                // Both URLs must be present. Otherwise the current picture and picUrl stay as they
                // were.
                if (TextUtils.isEmpty(originalPic) || TextUtils.isEmpty(thumbnailPic)) {
                    ActivityTrace.end();
                    return;
                }
                this.picUrl = originalPic;
                loadPicture(thumbnailPic, "");
            }
        } else if (requestCode == 3 && intent != null) {
            ArrayList<DigitalDishTagModel> tags = intent.getParcelableArrayListExtra("key_tag_list");
            // An empty returned list leaves the current tags unchanged.
            if (!ListUtils3.isEmpty(tags)) {
                this.tagList = tags;
                // In edit mode the model is updated too, because onClick reloads tagList from the
                // model before opening the editor again.
                if (this.isEditMode) {
                    this.dishModel.setTagTypeAndTagList(tags);
                }
                refreshTagsText();
            }
        }
        ActivityTrace.end();
    }

    @Override
    public void onBackPressed() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 14876000)) {
            PatchProxy.accessDispatch(params, this, redirect, 14876000);
        } else {
            // Leaving always asks for confirmation, even when nothing was changed. Only the
            // confirm button runs the normal back handling.
            new BaseDialog.Builder<>().setMessage("您还没有保存已填写内容，确定放弃吗？").addButtonText("确定", 0, new BaseDialog.ButtonClickListener() {
                @Override
                public void onClick4(BaseDialog dialog) {
                    DigitalDishEditActivity.super.onBackPressed();
                }
            }).addButtonText("取消", 0, null).setDismissOnClick(true).create().show(this);
        }
    }

    @Override
    public void onClick(View view) {
        Object[] params = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 14758051)) {
            PatchProxy.accessDispatch(params, this, redirect, 14758051);
            return;
        }
        int id = view.getId();
        if (id == R.id.digital_dish_iv_picture) {
            showPictureSourceSheet();
        } else if (id == R.id.digital_dish_tv_choose_category) {
            // An empty category list means there is nothing to pick from, so the user is asked to
            // create a category first.
            if (ListUtils3.isEmpty(this.categories)) {
                showAddCategoryDialog();
            } else {
                showCategoryPicker();
            }
        } else if (id != R.id.digital_dish_tv_delete) {
            if (id != R.id.digital_dish_tv_guide) {
                if (id == R.id.digital_dish_tv_choose_tags) {
                    // In edit mode the editor is opened with the model's tags, which
                    // onActivityResult keeps in step with tagList.
                    if (this.isEditMode) {
                        this.tagList = this.dishModel.getTagTypeAndTagList();
                    }
                    // The tag editor receives the current name and tags, and reports back under
                    // request code 3.
                    DigitalDishTagsEditActivity.Companion.start(this, this.dishNameEdit.getText().toString(), this.tagList, 3);
                }
            } else {
                // The guide link opens a web page through the app's router, with the page address
                // passed in the bundle.
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://guide.example/m/groupon/cheats/meal");
                UriRouter.openUriWithBundle(this, Uri.parse("merchant://e.meituan.com/webview"), bundle);
            }
        } else {
            showDeleteConfirm();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] params = {bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 14232744)) {
            PatchProxy.accessDispatch(params, this, redirect, 14232744);
            return;
        }
        super.onCreate(bundle);
        // Restoring after recreation uses the values onSaveInstanceState stored.
        if (bundle != null) {
            this.homepageInfo = (DigitalDishHomepageInfoModel) bundle.getParcelable("key_dish_home_page_info");
            this.dishModel = (DigitalDishModel) bundle.getParcelable("key_dish_model");
            this.poiId = bundle.getLong("key_dish_poiId");
        } else if (getIntent() != null && getIntent().getData() != null) {
            Uri data = getIntent().getData();
            try {
                this.poiId = Long.parseLong(data.getQueryParameter("poiId"));
            } catch (Exception e) {
                this.poiId = -1;
            }
            try {
                this.homepageInfo = GsonHolder.getGson().fromJson(data.getQueryParameter("homepageInfoModel"), DigitalDishHomepageInfoModel.class);
            } catch (Exception e) {
                this.homepageInfo = null;
            }
            try {
                this.dishModel = GsonHolder.getGson().fromJson(data.getQueryParameter("digitalDishModel"), DigitalDishModel.class);
            } catch (Exception e) {
                this.dishModel = null;
            }
        }
        // Homepage info is required for the categories and the blacklist. Without it the screen
        // closes with a "data error" toast.
        if (this.homepageInfo == null) {
            ToastUtils4.show(this, "数据错误，请重试");
            finish();
            return;
        }
        // A dish model present at start means edit mode. Its absence means create mode.
        this.isEditMode = this.dishModel != null;
        this.categories = this.homepageInfo.gettDishCategoryVos();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", this.isEditMode ? 1 : 0);
        Analytics2.writeView("merchant", this, "b_mu12qy9y", hashMap, "c_v8ocjico", null);
        // initView must come first, because fillViews writes into the views that initView binds.
        initView();
        fillViews();
    }

    @Override
    public void onResume() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 114008)) {
            PatchProxy.accessDispatch(params, this, redirect, 114008);
            return;
        }
        // The page view is logged before the superclass resume runs.
        Analytics2.writePageView("merchant", this, "c_v8ocjico", null);
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        Object[] params = {bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 3634502)) {
            PatchProxy.accessDispatch(params, this, redirect, 3634502);
            return;
        }
        super.onSaveInstanceState(bundle);
        bundle.putParcelable("key_dish_home_page_info", this.homepageInfo);
        // The dish is stored only in edit mode. In create mode dishModel may hold a model built by
        // a failed save, and storing null keeps a recreated screen in create mode.
        bundle.putParcelable("key_dish_model", this.isEditMode ? this.dishModel : null);
        bundle.putLong("key_dish_poiId", this.poiId);
    }

    private void onNameFieldClick(View view) {
        Object[] params = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 4327037)) {
            PatchProxy.accessDispatch(params, this, redirect, 4327037);
        } else {
            showEditRestrictedTip();
        }
    }

    private void onNameLabelClick(View view) {
        Object[] params = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 5528293)) {
            PatchProxy.accessDispatch(params, this, redirect, 5528293);
        } else {
            showEditRestrictedTip();
        }
    }

    private void onPriceFieldClick(View view) {
        Object[] params = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 7478948)) {
            PatchProxy.accessDispatch(params, this, redirect, 7478948);
        } else {
            showEditRestrictedTip();
        }
    }

    private void onPriceLabelClick(View view) {
        Object[] params = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 13342028)) {
            PatchProxy.accessDispatch(params, this, redirect, 13342028);
        } else {
            showEditRestrictedTip();
        }
    }

    /**
     * Shared by all four click handlers on locked fields. The toast tells the user to change the
     * name and price in the cashier system.
     */
    private void showEditRestrictedTip() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 11488453)) {
            PatchProxy.accessDispatch(params, this, redirect, 11488453);
            return;
        }
        ToastUtils4.show(this, "请到收银系统修改菜名和价格，收银商家在经营宝不能修改菜名和价格");
    }
}
