/*
 * Runs the create-or-edit screen for one dish. The caller builds the launch intent with
 * createIntent, and a null dish model selects create mode. onCreate reads the models from saved
 * state or the intent, strips negative-id categories and takes the must-order count from them,
 * then initView binds the widgets and initData fills them. Clicks go to the picture, category,
 * delete, tag and guide handlers. save runs saveCheck, copies the form into dishModel and posts it
 * as JSON. categoryId, pictureUrl, mustOrderCount and dishModel are the state shared by these
 * steps, and image picks come back through onActivityResult.
 */
package com.sankuai.merchant.digitaldish.digitaldish;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.Space;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.aspectj.CrashReporter;
import com.sankuai.merchant.digitaldish.R;
import com.sankuai.merchant.digitaldish.digitaldish.api.DigitalDishApi;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalCategoryModel;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishHomepageInfoModel;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishModel;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishOpResult;
import com.sankuai.merchant.digitaldish.digitaldish.model.DishCategoryOptionResultModel;
import com.sankuai.merchant.digitaldish.merchantvip.util.ImageUploader;
import com.sankuai.merchant.enviroment.router.Router;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsReporter;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.baseui.basedialog.EditDialog;
import com.sankuai.merchant.platform.fast.media.bigfile.FileUpload;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.fast.media.pictures.activity.MTImagePickBaseActivity;
import com.sankuai.merchant.platform.fast.media.pictures.data.PictureChooseParam;
import com.sankuai.merchant.platform.fast.widget.MTActionSheet;
import com.sankuai.merchant.platform.net.ApiResponse;
import unnamed.GsonHolder;
import com.sankuai.merchant.platform.net.listener.ErrorListener;
import com.sankuai.merchant.platform.net.listener.ResponseListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.common.utils.CollectionUtils2;
import com.sankuai.merchant.platform.utils.DimensionUtils;
import com.sankuai.merchant.platform.utils.ToastUtils2;
import com.sankuai.merchant.platform.utils.UriUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One activity serves both modes, and isEditModel, fixed in onCreate, decides the title, the
 * delete button and whether save calls editDish or insertDish. It registers itself as the click
 * listener for the picture, category, delete, new-dish, must-order and guide views, so onClick
 * tells them apart by view id.
 */
public class DigitalDishEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The three KEY_ constants name both the launch-intent extras and the saved-state entries, so
     * onCreate can read either source with the same keys.
     */
    public static final String KEY_DISH_HOME_PAGE_INFO = "key_dish_home_page_info";
    public static final String KEY_DISH_MODEL = "key_dish_model";
    public static final String KEY_DISH_POIID = "key_dish_poiId";
    /**
     * REQUEST_CODE_LOCAL_PICTURE and REQUEST_CODE_ONLINE_PICTURE are passed to
     * startActivityForResult in choosePicture and matched again in onActivityResult to pick the
     * branch that handles the returned picture.
     */
    public static final int REQUEST_CODE_LOCAL_PICTURE = 1;
    public static final int REQUEST_CODE_ONLINE_PICTURE = 2;

    /**
     * The RIGHT_ codes are looked up in the homepage model's right blacklist by notHasRight. A
     * code present in that list disables or hides the matching control in initData: price field,
     * delete button, name field, or the must-order and new-dish tags.
     */
    public static final String RIGHT_DISH_PRICE = "DISH_PRICE";
    public static final String RIGHT_DELETE_DISH = "DELETE_DISH";
    public static final String RIGHT_DISH_NAME = "DISH_NAME";
    public static final String RIGHT_MUST_ORDER_AND_NEW = "MUST_ORDER_AND_NEW";

    /**
     * Every method first asks PatchProxy.isSupport with this static redirect. When it reports
     * support, the call is handed to PatchProxy.accessDispatch and the method's own body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageView ivPicture;
    public TextView tvUploadLabel;
    public TextView tvTagLabel;
    public EditText etDishName;
    public EditText etDescribe;
    public EditText etPrice;
    public TextView tvChooseCategory;
    public TextView tvNameLabel;
    public TextView tvPriceLabel;
    public CheckedTextView ctMustOrder;
    public CheckedTextView ctNewDish;
    public TextView tvGuide;
    public TextView tvDelete;
    public View dividerLineDelete;
    public Space errorTipSpace;
    public LinearLayout llTipContainer;
    public TextView tvTip;
    public TextView tvNameErrorTip;
    public TextView tvPriceErrorTip;
    public TextView tvDescribeErrorTip;
    public TextView tvPictureErrorTip;

    /**
     * Built lazily by chooseCategory on first use and then reused, so the initial selected index
     * is computed from categoryId only once.
     */
    public CategoryPickerDialog categoryChooseDialog;

    /**
     * Shop id sent with every request. It is -1 when the launch intent carried no such extra.
     */
    private long poiId;
    /**
     * Null in create mode until save builds a new model. Its presence at start decides
     * isEditModel.
     */
    private DigitalDishModel dishModel;
    /**
     * Copy of the homepage categories with every negative id removed. requestAddCategory replaces
     * it with a one-element list after a category is created, which is what switches the chooser
     * from adding to choosing.
     */
    private List<DigitalCategoryModel> categoryList;
    private DigitalDishHomepageInfoModel homepageInfoModel;
    private boolean isEditModel;
    /**
     * Count shown in the must-order label. It starts from the total of category -1 and moves up or
     * down by one as the must-order toggle is clicked.
     */
    private int mustOrderCount = 0;
    private int mustOrderMaxCount;
    /**
     * -1 means no category is chosen yet, and saveCheck blocks saving while it stays -1. It is
     * filled from the dish in edit mode, from the picker, or from a newly created category.
     */
    private long categoryId = -1;
    /**
     * Full-size image URL from an upload or the online gallery. While it is empty, save keeps
     * whatever picture URL dishModel already had.
     */
    private String pictureUrl;

    /**
     * Puts the shop id, homepage info and optional dish into the intent under the KEY_ constants.
     * Passing a null dishModel opens the screen in create mode.
     */
    public static Intent createIntent(Context context, long poiId, DigitalDishHomepageInfoModel homepageInfoModel, @Nullable DigitalDishModel dishModel) {
        // If PatchProxy reports support for this static method, the intent it returns through
        // accessDispatch is used instead of the one built below.
        if (PatchProxy.isSupport(new Object[]{context, new Long(poiId), homepageInfoModel, dishModel}, null, changeQuickRedirect, true, "8f9cfda8cc80a575466ca5cfbc0d0336", 4611686018427387904L, new Class[]{Context.class, long.class, DigitalDishHomepageInfoModel.class, DigitalDishModel.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, new Long(poiId), homepageInfoModel, dishModel}, null, changeQuickRedirect, true, "8f9cfda8cc80a575466ca5cfbc0d0336", new Class[]{Context.class, long.class, DigitalDishHomepageInfoModel.class, DigitalDishModel.class}, Intent.class);
        }
        return new Intent(context, DigitalDishEditActivity.class)
                .putExtra(KEY_DISH_POIID, poiId)
                .putExtra(KEY_DISH_HOME_PAGE_INFO, homepageInfoModel)
                .putExtra(KEY_DISH_MODEL, dishModel);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "b52ceb24ac946e49f3acd82ee6d144af", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "b52ceb24ac946e49f3acd82ee6d144af", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);

        // Saved state takes priority over the intent, so a recreated screen keeps the models
        // stored by onSaveInstanceState rather than the original launch values.
        if (savedInstanceState != null) {
            homepageInfoModel = (DigitalDishHomepageInfoModel) savedInstanceState.getParcelable(KEY_DISH_HOME_PAGE_INFO);
            dishModel = (DigitalDishModel) savedInstanceState.getParcelable(KEY_DISH_MODEL);
            poiId = savedInstanceState.getLong(KEY_DISH_POIID);
        } else {
            homepageInfoModel = getIntent().getParcelableExtra(KEY_DISH_HOME_PAGE_INFO);
            dishModel = getIntent().getParcelableExtra(KEY_DISH_MODEL);
            // A missing shop id falls back to -1 instead of 0.
            poiId = getIntent().getLongExtra(KEY_DISH_POIID, -1L);
        }

        // Without the homepage info there are no categories, limits or rights to show, so the
        // screen shows a data-error toast and closes at once.
        if (homepageInfoModel == null) {
            ToastUtils2.show(this, "数据错误，请重试");
            finish();
            return;
        }

        isEditModel = dishModel != null;

        // The list is copied so that removing entries below does not change the list held by
        // homepageInfoModel, which is saved again in onSaveInstanceState.
        categoryList = homepageInfoModel.gettDishCategoryVos() == null ? null
                : new ArrayList<DigitalCategoryModel>(homepageInfoModel.gettDishCategoryVos());
        // Upper bound for must-order dishes. It is compared with mustOrderCount to dim the toggle
        // and to refuse further selections.
        mustOrderMaxCount = homepageInfoModel.getMaxSignatureDishNum();

        if (CollectionUtils2.isEmpty(categoryList)) {
            mustOrderCount = 0;
        } else {
            // category -1 carries the current must-order count; negative ids are not selectable
            Iterator<DigitalCategoryModel> iterator = categoryList.iterator();
            // Example: ids [-1 with total 3, -2, 5] give mustOrderCount 3 and leave only category
            // 5. Removing through the iterator avoids a ConcurrentModificationException during the
            // loop.
            while (iterator.hasNext()) {
                DigitalCategoryModel temp = iterator.next();
                if (temp.getCategoryId() == -1) {
                    mustOrderCount = temp.getTotalCount();
                }
                if (temp.getCategoryId() < 0) {
                    iterator.remove();
                }
            }
        }

        // The view event carries type 1 for edit and 0 for create, the same flag that save reports
        // with its click event.
        Map<String, Object> map = new HashMap<>();
        map.put("type", isEditModel ? 1 : 0);
        AnalyticsReporter.reportView("merchant", this, "b_mu12qy9y", map, "c_v8ocjico", null);

        // initView must run first, because initData writes into the widgets that initView looks
        // up.
        initView();
        initData();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bcc86fa6afadb021f71962617580a80c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bcc86fa6afadb021f71962617580a80c", new Class[0], Void.TYPE);
            return;
        }
        // The page-view event is sent before BaseActivity's own onResume runs.
        AnalyticsReporter.reportPageView("merchant", this, "c_v8ocjico");
        super.onResume();
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.activity_digital_dish_edit;
    }

    /**
     * Sets the title by mode, puts a save action in the title bar, looks up every widget, attaches
     * this activity as their click listener and hands the input limits to InputFilterUtils.
     */
    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "030474f35e16c4e7b8a704c71bb2c290", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "030474f35e16c4e7b8a704c71bb2c290", new Class[0], Void.TYPE);
            return;
        }
        if (isEditModel) {
            setTitleText("编辑菜品");
        } else {
            setTitleText("新建菜品");
        }

        // The title-bar action is the only place that starts save, so the form is sent only when
        // the merchant taps it.
        setTitleRightView("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "8f0f14970dfdefa8d7a1062b124b2f3d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "8f0f14970dfdefa8d7a1062b124b2f3d", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                save();
            }
        });
        // The accent colour is applied only when the title-bar view really is a TextView.
        if (getTitleRightView() instanceof TextView) {
            ((TextView) getTitleRightView()).setTextColor(ContextCompat.getColor(this, R.color.color_00C8B4));
        }

        errorTipSpace = (Space) findViewById(R.id.space_error_tip);
        llTipContainer = (LinearLayout) findViewById(R.id.digital_dish_ll_tip_container);
        ivPicture = (ImageView) findViewById(R.id.digital_dish_iv_picture);
        tvTagLabel = (TextView) findViewById(R.id.digital_dish_tv_tag_label);
        tvUploadLabel = (TextView) findViewById(R.id.digital_dish_tv_picture_upload_label);
        etDishName = (EditText) findViewById(R.id.digital_dish_et_dish_name);
        etDescribe = (EditText) findViewById(R.id.digital_dish_et_describe);
        etPrice = (EditText) findViewById(R.id.digital_dish_et_price);
        tvPriceErrorTip = (TextView) findViewById(R.id.digital_dish_tv_price_error_tip);
        tvTip = (TextView) findViewById(R.id.digital_dish_tv_tip);
        tvDescribeErrorTip = (TextView) findViewById(R.id.digital_dish_tv_describe_error_tip);
        tvNameErrorTip = (TextView) findViewById(R.id.digital_dish_tv_name_error_tip);
        tvPictureErrorTip = (TextView) findViewById(R.id.digital_dish_tv_picture_error_tip);
        tvChooseCategory = (TextView) findViewById(R.id.digital_dish_tv_choose_category);
        tvNameLabel = (TextView) findViewById(R.id.digital_dish_tv_name_label);
        tvPriceLabel = (TextView) findViewById(R.id.digital_dish_tv_price_label);
        ctMustOrder = (CheckedTextView) findViewById(R.id.digital_dish_ct_must_order);
        ctNewDish = (CheckedTextView) findViewById(R.id.digital_dish_ct_new_dish);
        tvGuide = (TextView) findViewById(R.id.digital_dish_tv_guide);
        tvDelete = (TextView) findViewById(R.id.digital_dish_tv_delete);
        dividerLineDelete = findViewById(R.id.divider_line_delete);

        // All six clickable views share this activity's onClick, which tells them apart by view
        // id.
        ivPicture.setOnClickListener(this);
        tvChooseCategory.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        ctNewDish.setOnClickListener(this);
        ctMustOrder.setOnClickListener(this);
        tvGuide.setOnClickListener(this);

        // Price allows two decimals and twelve characters, with a tip when the length is exceeded.
        // The description allows 35 characters and the name 12, as passed to InputFilterUtils.
        InputFilterUtils.limitDecimal(etPrice, 2);
        InputFilterUtils.limitLength(etDescribe, 35);
        InputFilterUtils.limitLength(etDishName, 12);
        InputFilterUtils.limitLengthWithTip(etPrice, 12, "最多输入11字");
    }

    /**
     * Fills the form from the loaded state: the category label, the must-order label, rights-based
     * disabling, and in edit mode the dish's fields, picture and audit tip.
     */
    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "11b30a1805342378cd395df45dd45f1d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "11b30a1805342378cd395df45dd45f1d", new Class[0], Void.TYPE);
            return;
        }
        // With no category, the chooser reads "新建分类" without an arrow, and onClick sends that tap
        // to addCategory.
        if (CollectionUtils2.isEmpty(categoryList)) {
            setCategoryName("新建分类", false);
        }
        updateMustOrderText();
        // A blacklisted must-order-and-new right hides the tag label and both toggles together.
        if (notHasRight(RIGHT_MUST_ORDER_AND_NEW)) {
            tvTagLabel.setVisibility(View.GONE);
            ctMustOrder.setVisibility(View.GONE);
            ctNewDish.setVisibility(View.GONE);
        }

        if (isEditModel) {
            // Taking the dish's category here means an unchanged category passes the saveCheck
            // test for -1.
            categoryId = dishModel.getCategoryId();
            if (!TextUtils.isEmpty(dishModel.getDishName())) {
                etDishName.setText(dishModel.getDishName());
            }
            // The pattern keeps at most two decimals and drops trailing zeros. 12.5 shows as
            // "￥12.5" and 10.0 as "￥10". The "￥" prefix is stripped again before parsing in
            // saveCheck and save.
            etPrice.setText(MessageFormat.format("￥{0,number,##.##}", dishModel.getPrice()));

            // A missing name right disables the field and dims both the field and its label to
            // 0.4. The price field below follows the same rule.
            if (notHasRight(RIGHT_DISH_NAME)) {
                etDishName.setEnabled(false);
                etDishName.setAlpha(0.4f);
                tvNameLabel.setAlpha(0.4f);
            }

            if (notHasRight(RIGHT_DISH_PRICE)) {
                etPrice.setEnabled(false);
                etPrice.setAlpha(0.4f);
                tvPriceLabel.setAlpha(0.4f);
            }
            // A missing delete right hides the delete button together with its divider.
            if (notHasRight(RIGHT_DELETE_DISH)) {
                dividerLineDelete.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
            }

            // An empty error text keeps the size tip hidden. A null or empty URL leaves the
            // placeholder and upload label in place, because loadDishPicture ignores it.
            loadDishPicture(dishModel.getPicUrl(), "");
            etDescribe.setText(dishModel.getDescribe());
            setCategoryName(dishModel.getCategoryName(), true);
            // The toggle is only dimmed, not disabled. Tapping it at the cap still reaches
            // onClick, which shows the limit toast. A dish that is already must-order stays bright
            // so it can be unchecked.
            if (mustOrderCount >= mustOrderMaxCount && !dishModel.isMustOrder()) {
                ctMustOrder.setAlpha(0.4f);
            }
            ctMustOrder.setChecked(dishModel.isMustOrder());
            ctNewDish.setChecked(dishModel.isNewDish());

            // Audit status 1 shows an in-review tip, 2 shows the rejection with its reason, and 0
            // or any other value hides the tip row.
            switch (dishModel.getPicAuditStatus()) {
                case 1: {
                    llTipContainer.setVisibility(View.VISIBLE);
                    tvTip.setText("图片审核中");
                    break;
                }
                case 2: {
                    llTipContainer.setVisibility(View.VISIBLE);
                    tvTip.setText(MessageFormat.format("图片审核未通过，原因为：{0}", dishModel.getPicAuditReason()));
                    break;
                }
                case 0:
                default: {
                    llTipContainer.setVisibility(View.GONE);
                    break;
                }
            }
        } else {
            // A new dish has nothing to delete. The must-order toggle is dimmed when the shop is
            // already at its cap.
            tvDelete.setVisibility(View.GONE);
            if (mustOrderCount >= mustOrderMaxCount) {
                ctMustOrder.setAlpha(0.4f);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, "5a95fda9039e08424ef65506d078b32d", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, "5a95fda9039e08424ef65506d078b32d", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_DISH_HOME_PAGE_INFO, homepageInfoModel);
        // Outside edit mode null is stored even if save has already built a new model, so a
        // recreated screen still starts in create mode and keeps isEditModel false.
        outState.putParcelable(KEY_DISH_MODEL, isEditModel ? dishModel : null);
        outState.putLong(KEY_DISH_POIID, poiId);
    }

    /**
     * The back key always asks for confirmation first. Only the confirm button leaves the screen,
     * while cancel or dismissing the dialog keeps the form as it is.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "45f3bd5699a0388f2b0e282e4580a8c4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "45f3bd5699a0388f2b0e282e4580a8c4", new Class[0], Void.TYPE);
            return;
        }
        new BaseDialog.Builder()
                .setMessage("您还没有保存已填写内容，确定放弃吗？")
                .addButton("确定", 0, new BaseDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog) {
                        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "a151e8bc75957655844d6dc476822c7c", 4611686018427387904L, new Class[]{BaseDialog.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "a151e8bc75957655844d6dc476822c7c", new Class[]{BaseDialog.class}, Void.TYPE);
                        } else {
                            // Calling through DigitalDishEditActivity.super reaches BaseActivity's
                            // back handling. Calling onBackPressed here would re-enter this
                            // override and open the dialog again.
                            DigitalDishEditActivity.super.onBackPressed();
                        }
                    }
                })
                .addButton("取消", 0, null)
                .setCancelable(true)
                .build().show(this);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "1322251a0779c1c7936d2c564cc09ece", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "1322251a0779c1c7936d2c564cc09ece", new Class[]{View.class}, Void.TYPE);
            return;
        }
        int id = view.getId();
        if (id == R.id.digital_dish_iv_picture) {
            choosePicture();
        } else if (id == R.id.digital_dish_tv_choose_category) {
            // The category row acts as "add" while the list is empty and as "choose" once it has
            // at least one entry.
            if (CollectionUtils2.isEmpty(categoryList)) {
                addCategory();
            } else {
                chooseCategory();
            }
        } else if (id == R.id.digital_dish_tv_delete) {
            delete();
        } else if (id == R.id.digital_dish_ct_new_dish) {
            // The CheckedTextView does not toggle itself on click, so its state is flipped here by
            // hand.
            ctNewDish.setChecked(!ctNewDish.isChecked());
        } else if (id == R.id.digital_dish_ct_must_order) {
            // Example with max 10: a checked dish at count 10 drops to 9 and unchecks. An
            // unchecked dish at count 10 only gets the limit toast. An unchecked dish at count 4
            // rises to 5 and checks. The label is refreshed after each change.
            if (ctMustOrder.isChecked()) {
                mustOrderCount--;
                ctMustOrder.setChecked(false);
                updateMustOrderText();
            } else if (mustOrderCount >= mustOrderMaxCount) {
                ToastUtils2.show(this, "最多可设置10个，您已达上限");
            } else {
                mustOrderCount++;
                ctMustOrder.setChecked(true);
                updateMustOrderText();
            }
        } else if (id == R.id.digital_dish_tv_guide) {
            // The guide page opens in the web-view activity through Router, with its address
            // passed in the "url" extra.
            Bundle bundle = new Bundle();
            bundle.putString("url", "http://merchant-guide.example/m/groupon/cheats/meal");
            new Router.Builder()
                    .setType("activity")
                    .setContext(this)
                    .setExtras(bundle)
                    .setModule("merchant-h5")
                    .open("merchant://app.example/webview");
        }
    }

    /**
     * Shows a three-item sheet. Item 0 opens the local picker with a 600x400 crop, item 1 opens
     * the online gallery, and the cancel item only triggers the click report. Both pickers return
     * through onActivityResult.
     */
    private void choosePicture() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2d2531d9b4dcd5ca1187e6e1c56a2207", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2d2531d9b4dcd5ca1187e6e1c56a2207", new Class[0], Void.TYPE);
            return;
        }
        //每次点击“添加菜品图”时发起数据埋点
        AnalyticsReporter.reportClick("merchant", DigitalDishEditActivity.this, "b_4m4hbn3k", null, "c_v8ocjico", null);
        new MTActionSheet.Builder()
                .addItem(new MTActionSheet.Item("从手机相册选择"))
                .addItem(new MTActionSheet.Item("从示例在线图库选择"))
                .addItem(new MTActionSheet.Item("取消").setCancel(true))
                .setOnItemClickListener(new MTActionSheet.OnItemClickListener() {
                    @Override
                    public void onItemClick(int index, MTActionSheet.Item item) {
                        if (PatchProxy.isSupport(new Object[]{new Integer(index), item}, this, changeQuickRedirect, false, "fee050ab66036ae5b611ae48de8aa1b5", 4611686018427387904L, new Class[]{Integer.TYPE, MTActionSheet.Item.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{new Integer(index), item}, this, changeQuickRedirect, false, "fee050ab66036ae5b611ae48de8aa1b5", new Class[]{Integer.TYPE, MTActionSheet.Item.class}, Void.TYPE);
                            return;
                        }
                        // The chosen item index, including the cancel item, is reported as the
                        // event's type.
                        Map<String, Object> map = new HashMap<>();
                        map.put("type", index);
                        AnalyticsReporter.reportClick("merchant", DigitalDishEditActivity.this, "b_ezqaf81s", map, "c_v8ocjico", null);
                        if (index == 0) {
                            // The crop size matches the 600x400 minimum that onActivityResult
                            // checks after the picker returns.
                            PictureChooseParam param = new PictureChooseParam();
                            param.setClipHeight(400);
                            param.setClipWidth(600);
                            param.setNeedClip(true);
                            DigitalDishEditActivity.this.startActivityForResult(MTImagePickBaseActivity.createImagePickIntent(param), REQUEST_CODE_LOCAL_PICTURE);
                        } else if (index == 1) {
                            // The gallery gets the current name text as its keyword and the shop
                            // id. The dish id is added only when a dish model exists.
                            Intent intent = new Intent(DigitalDishEditActivity.this, DigitalDishOnlinePictureActivity.class);
                            if (dishModel != null) {
                                intent.putExtra("key_id", dishModel.getId());
                            }
                            intent.putExtra("key_keyword", etDishName.getText().toString())
                                    .putExtra("key_poi_id", poiId);
                            DigitalDishEditActivity.this.startActivityForResult(intent, REQUEST_CODE_ONLINE_PICTURE);
                        }
                    }
                })
                .build().show(this);
    }

    /**
     * Reports the click, stops when saveCheck flags a problem, then copies the form into dishModel
     * and sends it. Success closes the screen, while a server rejection shows the field errors
     * returned for the name and description.
     */
    private void save() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2ff9aa586fee19c17d0eeb5ae5a7d44a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2ff9aa586fee19c17d0eeb5ae5a7d44a", new Class[0], Void.TYPE);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("type", isEditModel ? 1 : 0);
        AnalyticsReporter.reportClick("merchant", DigitalDishEditActivity.this, "merchant_sxg24zzw", map, "c_v8ocjico", null);
        // saveCheck returns true when anything blocks the save, and it has already shown the
        // matching tips or toast.
        if (saveCheck()) {
            return;
        }

        // The same text already passed saveCheck, which rejects anything that parses to 0 or fails
        // to parse, so this parse gives the same nonzero price.
        double price = 0;
        try {
            price = Double.parseDouble(etPrice.getText().toString().replace("￥", ""));
        } catch (Exception e) {
            CrashReporter.getInstance().report(e);
        }

        // Because isEditModel is not changed here, saving again after a failed insert builds a
        // fresh model and calls insertDish again.
        if (!isEditModel) {
            dishModel = new DigitalDishModel();
        }

        dishModel.setPoiId(poiId);
        dishModel.setDishName(etDishName.getText().toString());
        dishModel.setPrice(price);
        // An empty pictureUrl keeps the dish's existing picture URL in edit mode and leaves it
        // unset for a new dish.
        if (!TextUtils.isEmpty(pictureUrl)) {
            dishModel.setPicUrl(pictureUrl);
        }
        dishModel.setMustOrder(ctMustOrder.isChecked());
        dishModel.setNewDish(ctNewDish.isChecked());
        // A categoryId of 0 is not copied, so the model keeps the category it already had.
        if (!(0 == categoryId)) {
            dishModel.setCategoryId(categoryId);
        }
        dishModel.setDescribe(etDescribe.getText().toString());

        // The whole model goes to the server as one JSON string made by the shared Gson instance.
        // The mode selects the edit or insert endpoint.
        Call call = isEditModel ?
                DigitalDishApi.getService().editDish(GsonHolder.getGson().toJson(dishModel)) :
                DigitalDishApi.getService().insertDish(GsonHolder.getGson().toJson(dishModel));

        new MerchantRequest<>(this)
                .setCall(call)
                .setOnSuccessListener(new ResponseListener<DigitalDishOpResult>() {
                    @Override
                    public void onSuccess(@NonNull DigitalDishOpResult result) {
                        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "e63516b985dec9ab259a547bc49f8226", 4611686018427387904L, new Class[]{DigitalDishOpResult.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "e63516b985dec9ab259a547bc49f8226", new Class[]{DigitalDishOpResult.class}, Void.TYPE);
                            return;
                        }
                        if (result.isSuccess()) {
                            // RESULT_OK tells the caller that the dish list changed.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // A non-empty name reason shows under the name field. An empty one
                            // leaves the name tip as it was.
                            if (!TextUtils.isEmpty(result.getDishNameFailReason())) {
                                tvNameErrorTip.setText(result.getDishNameFailReason());
                                tvNameErrorTip.setVisibility(View.VISIBLE);
                            }
                            // errorTipSpace is shared by the description and picture tips. It is
                            // shown with the description tip, and hidden only when the picture tip
                            // is also gone.
                            if (!TextUtils.isEmpty(result.getDescribeFailReason())) {
                                errorTipSpace.setVisibility(View.VISIBLE);
                                tvDescribeErrorTip.setText(result.getDescribeFailReason());
                                tvDescribeErrorTip.setVisibility(View.VISIBLE);
                            } else {
                                tvDescribeErrorTip.setVisibility(View.GONE);
                                if (tvPictureErrorTip.getVisibility() == View.GONE) {
                                    errorTipSpace.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                })
                .setOnErrorListener(new ErrorListener<ApiResponse.Error>() {
                    @Override
                    public void onError(@Nullable ApiResponse.Error error) {
                        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "0fd4f863f233291393e3b17de1301d5a", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "0fd4f863f233291393e3b17de1301d5a", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                        } else if (error != null) {
                            ToastUtils2.show(DigitalDishEditActivity.this, error.getMessage());
                        } else {
                            ToastUtils2.show(DigitalDishEditActivity.this, "保存失败，请重新提交");
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "93606a0fad6170a1b01e27dda21b75d9", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "93606a0fad6170a1b01e27dda21b75d9", new Class[]{Throwable.class}, Void.TYPE);
                        } else {
                            // Transport failures always get the generic save-failed toast.
                            ToastUtils2.show(DigitalDishEditActivity.this, "保存失败，请重新提交");
                        }
                    }
                })
                .start();
    }

    /**
     * Returns true when saving must stop. Every check runs rather than stopping at the first
     * failure, so all name and price tips are updated in one pass.
     */
    private boolean saveCheck() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f7c220b4944ba93399605817f2dd0973", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f7c220b4944ba93399605817f2dd0973", new Class[0], Boolean.TYPE);
        }
        boolean doContinue = false;
        // 检查
        if (TextUtils.isEmpty(etDishName.getText().toString())) {
            tvNameErrorTip.setText("请填写菜品名称");
            tvNameErrorTip.setVisibility(View.VISIBLE);
            doContinue = true;
        } else {
            tvNameErrorTip.setVisibility(View.GONE);
        }

        // Example: "￥12.5" parses to 12.5 and passes. "￥0" gives 0, and "abc" throws and stays 0,
        // so both show the price tip.
        double price = 0;
        try {
            price = Double.parseDouble(etPrice.getText().toString().replaceAll("￥", ""));
        } catch (Exception e) {
            CrashReporter.getInstance().report(e);
        }

        // An empty field and a zero price produce the same tip.
        if (TextUtils.isEmpty(etPrice.getText().toString()) || Double.compare(price, 0) == 0) {
            tvPriceErrorTip.setText("请填写菜品价格");
            tvPriceErrorTip.setVisibility(View.VISIBLE);
            doContinue = true;
        } else {
            tvPriceErrorTip.setVisibility(View.GONE);
        }

        // Only a toast is shown here because no tip view belongs to the category row.
        if (categoryId == -1) {
            ToastUtils2.show(this, "请创建分类");
            doContinue = true;
        }

        //检查问题
        if (tvPictureErrorTip.getVisibility() == View.VISIBLE) {
            // A visible picture tip means the last local pick was under 600x400. Saving stays
            // blocked until a valid picture clears the tip.
            doContinue = true;
        }

        return doContinue;
    }

    /**
     * Asks for confirmation first. Only the delete button calls deleteInternal, while cancel or
     * dismissing the dialog does nothing.
     */
    private void delete() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1029cf3af7b406608c3f7cb5fb86d30f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1029cf3af7b406608c3f7cb5fb86d30f", new Class[0], Void.TYPE);
        } else {
            new BaseDialog.Builder()
                    .setMessage("确定删除该菜品吗？")
                    .addButton("删除", 0, new BaseDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog) {
                            if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "2abc1418db30ed0cb8ce7994f8945a1d", 4611686018427387904L, new Class[]{BaseDialog.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "2abc1418db30ed0cb8ce7994f8945a1d", new Class[]{BaseDialog.class}, Void.TYPE);
                            } else {
                                deleteInternal();
                            }
                        }
                    })
                    .addButton("取消", 0, null)
                    .setCancelable(true)
                    .build().show(this);
        }
    }

    /**
     * Sends the shop id and the dish id to the delete endpoint. On success the screen closes with
     * RESULT_OK, and on error or failure a delete-failed toast is shown.
     */
    private void deleteInternal() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "564028a8b5d8af6fbf73fd542e2fee86", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "564028a8b5d8af6fbf73fd542e2fee86", new Class[0], Void.TYPE);
        } else {
            // Without a dish there is no id to delete. The button is also hidden in create mode.
            if (dishModel == null) {
                return;
            }
            String params = new RequestParams()
                    .put("poiId", poiId)
                    .put("id", dishModel.getId())
                    .build();
            new MerchantRequest<>(this)
                    .setCall(DigitalDishApi.getService().deleteDish(params))
                    .setOnSuccessListener(new ResponseListener<Object>() {
                        @Override
                        public void onSuccess(@NonNull Object aVoid) {
                            if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "76f524a649563993886ae5d5290529b3", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "76f524a649563993886ae5d5290529b3", new Class[]{Object.class}, Void.TYPE);
                            } else {
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    })
                    .setOnErrorListener(new ErrorListener<ApiResponse.Error>() {
                        @Override
                        public void onError(@Nullable ApiResponse.Error error) {
                            if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "abd39c2ec039df533fd2af8601bd3175", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "abd39c2ec039df533fd2af8601bd3175", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                            } else if (error != null) {
                                ToastUtils2.show(DigitalDishEditActivity.this, error.getMessage());
                            } else {
                                ToastUtils2.show(DigitalDishEditActivity.this, "删除失败");
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "c6dc1d3213b2b98df4917f888a8933e0", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "c6dc1d3213b2b98df4917f888a8933e0", new Class[]{Throwable.class}, Void.TYPE);
                            } else {
                                ToastUtils2.show(DigitalDishEditActivity.this, "删除失败");
                            }
                        }
                    })
                    .start();
        }
    }

    /**
     * Reports the click, then opens the picker with the current categoryList. A pick updates
     * categoryId and the label through the listener.
     */
    private void chooseCategory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "94e0b6009be5781ad14f462421bab41f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "94e0b6009be5781ad14f462421bab41f", new Class[0], Void.TYPE);
        } else {
            //每次点击“选择分类”时发起数据埋点
            AnalyticsReporter.reportClick("merchant", DigitalDishEditActivity.this, "b_2wi6ysv0", null, "c_v8ocjico", null);
            if (CollectionUtils2.isEmpty(categoryList)) {
                return;
            }
            if (categoryChooseDialog == null) {
                // Example: categoryId 7 with list ids [3, 7, 9] gives index 1. An unset categoryId
                // of -1 leaves the index at -1. The index is computed only when the dialog is
                // first built.
                int initSelectIndex = -1;
                int size = categoryList.size();
                for (int i = 0; i < size; i++) {
                    DigitalCategoryModel categoryModel = categoryList.get(i);
                    if (categoryId != -1 && categoryId == categoryModel.getCategoryId()) {
                        initSelectIndex = i;
                    }
                }

                // The shop id is passed to the dialog's constructor, and the listener and initial
                // index are set once on the reused instance.
                categoryChooseDialog = new CategoryPickerDialog(poiId);
                categoryChooseDialog.setOnCategorySelectListener(categoryModel -> {
                    categoryId = categoryModel.getCategoryId();
                    setCategoryName(categoryModel.getCategoryName(), true);
                });
                categoryChooseDialog.setSelectedIndex(initSelectIndex);
            }
            categoryChooseDialog.show(this, categoryList);
        }
    }

    /**
     * Asks for a category name of at most 8 characters. Confirm passes the typed text to
     * requestAddCategory, cancel does nothing, and the dialog is shown through the fragment
     * manager under the tag "insert_dialog".
     */
    private void addCategory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e6417349fcdddaac83ffad509c31bcad", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e6417349fcdddaac83ffad509c31bcad", new Class[0], Void.TYPE);
        } else {
            //每次点击“新建分类”时发起数据埋点
            AnalyticsReporter.reportClick("merchant", DigitalDishEditActivity.this, "b_uhqqpgeu", null, "c_v8ocjico", null);
            ((EditDialog.Builder) new EditDialog.Builder()
                    .setTitle("添加分类")
                    .setHint("请输入分类名称，最多8个字")
                    .setMaxLength(8)
                    .setCancelable(true)
                    .addButton("确定", 1, new BaseDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog) {
                            if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "1fb7260410ff7e793a2352b03c5d8b60", 4611686018427387904L, new Class[]{BaseDialog.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "1fb7260410ff7e793a2352b03c5d8b60", new Class[]{BaseDialog.class}, Void.TYPE);
                            } else {
                                // The text is read only when the clicked dialog really is an
                                // EditDialog. It is sent as typed, with no local check for an
                                // empty name.
                                if (dialog instanceof EditDialog) {
                                    requestAddCategory(((EditDialog) dialog).getEditText().getText().toString());
                                }
                            }
                        }
                    })
                    .addButton("取消", 0, new BaseDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog) {
                        }
                    }))
                    .build()
                    .show(getSupportFragmentManager(), "insert_dialog");
        }
    }

    /**
     * Asks the server to create the named category for this shop. A refusal shows the server's
     * failure reason, and errors or failures show a network-error toast.
     */
    private void requestAddCategory(String categoryName) {
        if (PatchProxy.isSupport(new Object[]{categoryName}, this, changeQuickRedirect, false, "ea6e7eaa4c920d2964b1fed292a4e719", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{categoryName}, this, changeQuickRedirect, false, "ea6e7eaa4c920d2964b1fed292a4e719", new Class[]{String.class}, Void.TYPE);
            return;
        }
        RequestParams params = new RequestParams()
                .put("poiId", poiId)
                .put("categoryName", categoryName);

        new MerchantRequest<>(this)
                .setCall(DigitalDishApi.getService().insertDishCategory(params.build()))
                .setOnSuccessListener(new ResponseListener<DishCategoryOptionResultModel>() {
                    @Override
                    public void onSuccess(@NonNull DishCategoryOptionResultModel dishCategoryOptionResultModel) {
                        if (PatchProxy.isSupport(new Object[]{dishCategoryOptionResultModel}, this, changeQuickRedirect, false, "2dbe4ff22ae0ddb0760d064f8ca60d20", 4611686018427387904L, new Class[]{DishCategoryOptionResultModel.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{dishCategoryOptionResultModel}, this, changeQuickRedirect, false, "2dbe4ff22ae0ddb0760d064f8ca60d20", new Class[]{DishCategoryOptionResultModel.class}, Void.TYPE);
                        } else if (!dishCategoryOptionResultModel.isIsSuccess()) {
                            ToastUtils2.show(DigitalDishEditActivity.this, dishCategoryOptionResultModel.getCategoryFailReason());
                        } else {
                            // On success the new id becomes the dish's category and the label
                            // gains its arrow.
                            categoryId = dishCategoryOptionResultModel.getCategoryId();
                            setCategoryName(categoryName, true);
                            // This path is reached only while the list is empty, so replacing it
                            // loses nothing. A later tap on the row then opens chooseCategory
                            // instead of addCategory.
                            categoryList = new ArrayList<>();
                            DigitalCategoryModel categoryModel = new DigitalCategoryModel();
                            categoryModel.setCategoryId(categoryId);
                            categoryModel.setCategoryName(categoryName);
                            categoryModel.setTotalCount(0);
                            categoryList.add(categoryModel);
                        }
                    }
                })
                .setOnErrorListener(new ErrorListener<ApiResponse.Error>() {
                    @Override
                    public void onError(@Nullable ApiResponse.Error error) {
                        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "3c4a9f7e187614cc6538172f0e108e22", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "3c4a9f7e187614cc6538172f0e108e22", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                        } else if (error != null) {
                            ToastUtils2.show(DigitalDishEditActivity.this, error.getMessage());
                        } else {
                            ToastUtils2.show(DigitalDishEditActivity.this, "网络错误");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "fe0af0686f36a3dd5a17c2f358d1c5d1", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "fe0af0686f36a3dd5a17c2f358d1c5d1", new Class[]{Throwable.class}, Void.TYPE);
                        } else {
                            ToastUtils2.show(DigitalDishEditActivity.this, "网络错误");
                        }
                    }
                })
                .start();
    }

    /**
     * Shows a picture and updates the size tip. url may be a path, a remote URL or another source
     * for ImageLoader2. A null or empty-string url returns at once and leaves the picture, label
     * and tips unchanged.
     */
    private void loadDishPicture(Object url, String errorInfo) {
        if (PatchProxy.isSupport(new Object[]{url, errorInfo}, this, changeQuickRedirect, false, "829d3d7f952ec7ddab8c73abdd9326d6", 4611686018427387904L, new Class[]{Object.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, errorInfo}, this, changeQuickRedirect, false, "829d3d7f952ec7ddab8c73abdd9326d6", new Class[]{Object.class, String.class}, Void.TYPE);
            return;
        }
        if (url != null && (!(url instanceof String) || !TextUtils.isEmpty((String) url))) {
            // An empty errorInfo hides the picture tip, and the shared spacer too when the
            // description tip is also hidden. Any non-empty errorInfo shows the tip.
            if (TextUtils.isEmpty(errorInfo)) {
                tvPictureErrorTip.setVisibility(View.GONE);
                if (tvDescribeErrorTip.getVisibility() == View.GONE) {
                    errorTipSpace.setVisibility(View.GONE);
                }
            } else {
                // The tip text is fixed, and errorInfo only decides whether it is shown.
                tvPictureErrorTip.setText("图片尺寸小于600*400像素");
                tvPictureErrorTip.setVisibility(View.VISIBLE);
                errorTipSpace.setVisibility(View.VISIBLE);
            }
            // Even an undersized picture is shown, with a border, 4-pixel corner rounding and the
            // upload label hidden, so the merchant sees what was rejected.
            ivPicture.setBackgroundResource(R.drawable.digital_dish_bg_pic_border);
            ImageLoader2.getInstance().load(url).cornerRadius(4).into(ivPicture);
            tvUploadLabel.setVisibility(View.GONE);
        }
    }

    private void updateMustOrderText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dcad109df9f87f9bf3c8c528d6b5a027", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dcad109df9f87f9bf3c8c528d6b5a027", new Class[0], Void.TYPE);
            return;
        }
        // Negative counts show as 0. Example: count 3 and max 10 give "招牌菜3/10".
        ctMustOrder.setText(MessageFormat.format("招牌菜{0}/{1}", Math.max(mustOrderCount, 0), mustOrderMaxCount));
    }

    /**
     * With hasRightArrow the label gets a right arrow and 5dp padding. Without it both are
     * removed, as for the "新建分类" placeholder.
     */
    private void setCategoryName(String categoryName, boolean hasRightArrow) {
        if (PatchProxy.isSupport(new Object[]{categoryName, new Byte(hasRightArrow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "96fb80ca466698fc171f31dbee5a1f50", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{categoryName, new Byte(hasRightArrow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "96fb80ca466698fc171f31dbee5a1f50", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        tvChooseCategory.setText(categoryName);
        tvChooseCategory.setCompoundDrawablesWithIntrinsicBounds(0, 0, hasRightArrow ? R.drawable.merchant_vip_right_arrow : 0, 0);
        tvChooseCategory.setCompoundDrawablePadding(hasRightArrow ? DimensionUtils.dp2px(this, 5f) : 0);
    }

    /**
     * Rights are granted unless blacklisted. A missing homepage model or an empty blacklist
     * returns false, and otherwise the code's presence in the list decides.
     */
    private boolean notHasRight(String rightCode) {
        if (PatchProxy.isSupport(new Object[]{rightCode}, this, changeQuickRedirect, false, "f2c7de0d0d916127c6ebeb0397c6d8e1", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{rightCode}, this, changeQuickRedirect, false, "f2c7de0d0d916127c6ebeb0397c6d8e1", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        if (homepageInfoModel == null) {
            return false;
        }
        if (CollectionUtils2.isEmpty(homepageInfoModel.getRightBlackList())) {
            return false;
        }
        return homepageInfoModel.getRightBlackList().contains(rightCode);
    }

    /**
     * Only RESULT_OK results are handled. Local picks are size-checked and uploaded, and online
     * picks are used as returned.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "941645ebbef9839020054870cc7a974b", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "941645ebbef9839020054870cc7a974b", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_LOCAL_PICTURE) {
                List<Uri> list = data.getParcelableArrayListExtra("result_photos_uri_list");
                if (!CollectionUtils2.isEmpty(list)) {
                    // Only the first returned photo is used.
                    Uri uri = list.get(0);
                    String path = UriUtils.getPath(this, uri);
                    // only the bounds are decoded to check the minimum size of 600*400
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                    // Example: 800x600 passes and is uploaded. 600x300 fails the height test, so
                    // it is previewed with the size tip, which makes saveCheck block saving.
                    if (options.outWidth >= 600 && options.outHeight >= 400) {
                        showProgressDialog(getString(R.string.main_photo_text_processing_upload));
                        new ImageUploader().upload(uri, new ImageUploader.UploadCallback() {
                            @Override
                            public void onSuccess(@NonNull FileUpload.CommonUploadResponse response) {
                                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "c889335b06ae5aba990108ac68b3ba4a", 4611686018427387904L, new Class[]{FileUpload.CommonUploadResponse.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "c889335b06ae5aba990108ac68b3ba4a", new Class[]{FileUpload.CommonUploadResponse.class}, Void.TYPE);
                                    return;
                                }
                                // The full image URL is stored for save, while only the thumbnail
                                // is displayed. The empty error text clears any earlier size tip.
                                pictureUrl = response.getImgUrl();
                                loadDishPicture(response.getThumbUrl(), "");
                                hideProgressDialog();
                            }

                            @Override
                            public void onFailure() {
                                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9cd0692b35875ce4eeaea72af1ee13db", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9cd0692b35875ce4eeaea72af1ee13db", new Class[0], Void.TYPE);
                                    return;
                                }
                                // On upload failure the previous picture and pictureUrl stay
                                // unchanged, and the progress dialog is closed.
                                ToastUtils2.show(DigitalDishEditActivity.this, "图片上传失败");
                                hideProgressDialog();
                            }
                        });
                    } else {
                        loadDishPicture(path, "图片尺寸小于600*400像素");
                    }
                }
            } else if (requestCode == REQUEST_CODE_ONLINE_PICTURE) {
                if (data != null) {
                    String originalPic = data.getStringExtra("originalPic");
                    String thumbnailPic = data.getStringExtra("thumbnailPic");
                    // Both URLs must be present. The original is kept for save, and loading the
                    // thumbnail with an empty error clears any earlier size tip.
                    if (!TextUtils.isEmpty(originalPic) && !TextUtils.isEmpty(thumbnailPic)) {
                        pictureUrl = originalPic;
                        loadDishPicture(thumbnailPic, "");
                    }
                }
            }
        }
    }
}
