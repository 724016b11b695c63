/*
 * Runs the dish management screen for one store. It resolves a store id, loads that store's
 * categories, and for the selected category loads its dishes, or shows an empty-state prompt when
 * there are none. Each of the two lists gets one adapter, created on the first data and refilled
 * afterwards. The listeners attached at creation handle dish loading, show/hide toggling, picture
 * replacement and the jump to a dish-choosing screen. Results from screens started here return
 * through onActivityResult, which either uploads a chosen picture and saves it on the dish held in
 * currentPictureChangeModel, or reloads the whole page with initData.
 */
package com.sankuai.merchant.business.digitaldish;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.aspectj.AspectDispatcher;
import com.sankuai.merchant.aspectj.ClickAspect;
import com.sankuai.merchant.baseui.BaseActivity;
import com.sankuai.merchant.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.bigfile.FileUpload;
import com.sankuai.merchant.business.digitaldish.adapter.DigitalDishAdapter;
import com.sankuai.merchant.business.digitaldish.adapter.DigitalDishCategoryAdapter;
import com.sankuai.merchant.business.digitaldish.api.DigitalDishApi;
import com.sankuai.merchant.business.digitaldish.listener.ItemClickListener;
import com.sankuai.merchant.business.digitaldish.model.DigitalCategoryModel;
import com.sankuai.merchant.business.digitaldish.model.DigitalDishBatchUpdate;
import com.sankuai.merchant.business.digitaldish.model.DigitalDishHomepageInfoModel;
import com.sankuai.merchant.business.digitaldish.model.DigitalDishModel;
import com.sankuai.merchant.business.digitaldish.model.DigitalDishOpResult;
import com.sankuai.merchant.business.merchantvip.util.ImageUploader;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.net.GsonProvider;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.coremodule.tools.util.LogUtil;
import com.sankuai.merchant.coremodule.tools.util.PoiUtil;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.coremodule.tools.util.UriPathUtil;
import com.sankuai.merchant.pictures.data.PictureChooseParam;
import com.sankuai.merchant.pictures.picupload.activity.MTImagePickBaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class DigitalDishMainActivity extends BaseActivity {
    /**
     * Patch hook used by most methods here. When PatchProxy.isSupport reports a replacement for a
     * method through this field, the method forwards its arguments to PatchProxy.accessDispatch
     * and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Serves two purposes: the Bundle key for poiId in onSaveInstanceState and initPoiId, and the
     * extra name under which poiId is passed to the category-management screen.
     */
    private static final String KEY_POI_ID = "key_poi_id";
    /**
     * The click handlers below pass the literals 1000, 1001 and 1002, which equal these three
     * codes. onActivityResult matches results against the constants, so changing a constant means
     * changing the matching literal too.
     */
    private static final int REQUEST_PICTURE_CODE = 1000;
    private static final int REQUEST_CATEGORY_MANAGE_CODE = 1001;
    private static final int REQUEST_BATCH_ADD_CODE = 1002;
    /**
     * Name of the launch URI's query parameter that initPoiId reads. Its value must parse as a
     * long, or poiId stays -1.
     */
    private static final String KEY_QUERY_POI_ID = "poiId";
    /**
     * Page identifier sent with the page view in onResume and with every analytics event fired
     * from this screen.
     */
    private static final String CID = "c_ehiq3jqp";

    /**
     * Created on the first non-empty dish list and then reused through setData. Because of this,
     * the listeners bound in initDigitalDishAdapter are attached only once for the activity's
     * life.
     */
    private DigitalDishAdapter digitalDishAdapter;
    /**
     * Created on the first non-empty category list and refilled on later reloads, so its two
     * listeners are bound only once.
     */
    private DigitalDishCategoryAdapter digitalDishCategoryAdapter;

    /**
     * The dish whose picture was tapped most recently. It is set before the picker opens and read
     * when the picker's result arrives. A second tap before that result replaces it, so the
     * picture is saved on whichever dish was tapped last.
     */
    private DigitalDishModel currentPictureChangeModel;

    private View digitalDishCategoryManage;
    private RecyclerView digitalDishCategoryList;
    private RecyclerView digitalDishList;
    /**
     * Empty-state block. showEmptyDishListPage shows it when a category has no dishes, and
     * refreshDishListView hides it again once a non-empty list loads.
     */
    private ConstraintLayout emptyBlock;
    private TextView emptyDesc;
    private TextView emptyButton;
    /**
     * Cap passed to the dish-choosing screen for category -1. It is -1 until the homepage request
     * succeeds and sets it from getMaxSignatureDishNum.
     */
    private int maxDishNumber;
    /**
     * Store id, -1 until initPoiId resolves it. If resolution fails it stays -1, and that value is
     * still sent with the homepage and dish-list requests.
     */
    private long poiId;

    /**
     * Sets the -1 starting values of maxDishNumber and poiId. The patch check runs first, so a
     * dispatched replacement skips these assignments.
     */
    public DigitalDishMainActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a541824a432cbf2fdf3540ff83d36387", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a541824a432cbf2fdf3540ff83d36387", new Class[0], Void.TYPE);
            return;
        }
        this.maxDishNumber = -1;
        this.poiId = -1L;
    }

    @Override
    public boolean isScreenCompat() {
        return true;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.activity_digital_dish_main;
    }

    /**
     * Records a page view under CID on every resume, so returning from the picker or another
     * screen counts as a new view.
     */
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d06b4213c99fa881db09f51c9b8c6b6f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d06b4213c99fa881db09f51c9b8c6b6f", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        AnalyticsTracker.onPageView("merchant", this, CID);
    }

    /**
     * Only RESULT_OK results are handled; cancelled results change nothing. A picture result runs
     * the size check and then the upload. Batch-add and category-management results both reload
     * everything through initData, which also resets the selection to the first category.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "e131eb44d940efa6495de301a7c9d39d", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "e131eb44d940efa6495de301a7c9d39d", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICTURE_CODE) {
                // The picker returns a list of URIs and only the first one is used. An empty or
                // missing list ends the handling with no message.
                List<Uri> uris = data.getParcelableArrayListExtra("result_photos_uri_list");
                if (!CollectionUtils2.isEmpty(uris)) {
                    Uri uri = uris.get(0);
                    // UriPathUtil turns the content URI into a file path because
                    // BitmapFactory.decodeFile needs a path. The upload itself still uses the
                    // original URI.
                    String path = UriPathUtil.getPath(this, uri);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // With inJustDecodeBounds set, decodeFile reads only the image header and
                    // fills outWidth and outHeight without allocating pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                    // Rejects images narrower than 600 or shorter than 400, the same size the
                    // picker is asked to clip to. For example, 800x300 fails on height: a toast is
                    // shown and nothing is uploaded.
                    if (options.outWidth < 600 || options.outHeight < 400) {
                        ToastUtils2.show(this, "图片大小应该不低于600*400");
                        return;
                    }
                    // The progress dialog stays up through both the upload and the modifyDish
                    // request; each exit path below hides it.
                    showProgressDialog(getString(R.string.main_photo_text_processing_upload));
                    new ImageUploader().upload(uri, new ImageUploader.ImageUploadCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        // Runs when the image upload returns a URL, and then saves that URL on the
                        // remembered dish through modifyDish.
                        @Override
                        public void onSuccess(@NonNull FileUpload.CommonUploadResponse commonUploadResponse) {
                            if (PatchProxy.isSupport(new Object[]{commonUploadResponse}, this, changeQuickRedirect, false, "ff8d223a0ec44d87059704242a814604", 4611686018427387904L, new Class[]{FileUpload.CommonUploadResponse.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{commonUploadResponse}, this, changeQuickRedirect, false, "ff8d223a0ec44d87059704242a814604", new Class[]{FileUpload.CommonUploadResponse.class}, Void.TYPE);
                            } else if (DigitalDishMainActivity.this.currentPictureChangeModel != null) {
                                // The new URL is written only long enough to serialize the dish,
                                // and then the old URL is restored. This way the list keeps the
                                // old picture unless the server accepts the change.
                                String oldPicUrl = DigitalDishMainActivity.this.currentPictureChangeModel.getPicUrl();
                                DigitalDishMainActivity.this.currentPictureChangeModel.setPicUrl(commonUploadResponse.getImgUrl());
                                String json = GsonProvider.getInstance().toJson(DigitalDishMainActivity.this.currentPictureChangeModel);
                                DigitalDishMainActivity.this.currentPictureChangeModel.setPicUrl(oldPicUrl);
                                // The request body is the whole dish serialized by Gson, not just
                                // the changed picture field.
                                new MerchantRequest<>(DigitalDishMainActivity.this).request(DigitalDishApi.getInstance().modifyDish(json)).success(new MerchantRequest.SuccessCallback<DigitalDishOpResult>() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    // When the server reports success, the new URL and audit
                                    // status 1 are applied to the dish and the adapter redraws
                                    // that item. A non-success result leaves the dish unchanged
                                    // and shows a retry toast.
                                    @Override
                                    public void onSuccess(@NonNull DigitalDishOpResult digitalDishOpResult) {
                                        if (PatchProxy.isSupport(new Object[]{digitalDishOpResult}, this, changeQuickRedirect, false, "826bf5ee3f8b4ce74803c00b28093bf8", 4611686018427387904L, new Class[]{DigitalDishOpResult.class}, Void.TYPE)) {
                                            PatchProxy.accessDispatch(new Object[]{digitalDishOpResult}, this, changeQuickRedirect, false, "826bf5ee3f8b4ce74803c00b28093bf8", new Class[]{DigitalDishOpResult.class}, Void.TYPE);
                                            return;
                                        }
                                        DigitalDishMainActivity.this.hideProgressDialog();
                                        if (digitalDishOpResult.isSuccess()) {
                                            DigitalDishMainActivity.this.currentPictureChangeModel.setPicUrl(commonUploadResponse.getImgUrl());
                                            DigitalDishMainActivity.this.currentPictureChangeModel.setPicAuditStatus(1);
                                            DigitalDishMainActivity.this.digitalDishAdapter.updateItem(DigitalDishMainActivity.this.currentPictureChangeModel);
                                            return;
                                        }
                                        DigitalDishMainActivity.this.hideProgressDialog();
                                        ToastUtils2.show(DigitalDishMainActivity.this, "图片更新失败，请重试");
                                    }
                                }).complete(new MerchantRequest.CompleteCallback() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    // The complete callback hides the dialog and shows the same
                                    // retry toast as the non-success branch.
                                    @Override
                                    public void onComplete() {
                                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "60bbfe43638cd990e82a2b7fc6887184", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "60bbfe43638cd990e82a2b7fc6887184", new Class[0], Void.TYPE);
                                            return;
                                        }
                                        DigitalDishMainActivity.this.hideProgressDialog();
                                        ToastUtils2.show(DigitalDishMainActivity.this, "图片更新失败，请重试");
                                    }
                                }).start();
                            } else {
                                // The upload succeeded but no dish is recorded, so there is
                                // nothing to save. The failure toast is shown and the dialog
                                // closed.
                                ToastUtils2.show(DigitalDishMainActivity.this, "图片更新失败，请重试");
                                DigitalDishMainActivity.this.hideProgressDialog();
                            }
                        }

                        // The upload itself failed. No modifyDish request is sent and the dish is
                        // left untouched.
                        @Override
                        public void onFailure() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "613b1784f02faa2d80b732d79fa13ba7", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "613b1784f02faa2d80b732d79fa13ba7", new Class[0], Void.TYPE);
                                return;
                            }
                            ToastUtils2.show(DigitalDishMainActivity.this, "图片上传失败");
                            DigitalDishMainActivity.this.hideProgressDialog();
                        }
                    });
                }
            } else if (requestCode == REQUEST_BATCH_ADD_CODE) {
                // Batch add and category management can both change what the categories contain,
                // so the whole page is reloaded.
                initData();
            } else if (requestCode == REQUEST_CATEGORY_MANAGE_CODE) {
                initData();
            }
        }
    }

    /**
     * Order matters here. poiId must be resolved before initData, because initData sends it to
     * getHomepageInfo. initData starts before the views below are looked up, and its success
     * callback uses digitalDishCategoryList, so that callback relies on running after onCreate
     * finishes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a27dc977f0d9e70dbb050225826dd4b2", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a27dc977f0d9e70dbb050225826dd4b2", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setTitleText("菜品管理");
        initPoiId(savedInstanceState);
        initData();
        this.emptyBlock = (ConstraintLayout) findViewById(R.id.digital_dish_empty_block);
        this.emptyDesc = (TextView) findViewById(R.id.digital_dish_empty_desc);
        this.emptyButton = (TextView) findViewById(R.id.digital_dish_empty_btn);
        this.digitalDishCategoryList = (RecyclerView) findViewById(R.id.digital_dish_category_list);
        this.digitalDishList = (RecyclerView) findViewById(R.id.digital_dish_list);
        this.digitalDishCategoryManage = findViewById(R.id.digital_dish_category_manage_block);
        // Both lists scroll vertically with a plain linear layout.
        this.digitalDishCategoryList.setLayoutManager(new LinearLayoutManager(this));
        this.digitalDishList.setLayoutManager(new LinearLayoutManager(this));
        // Opens category management for this store. Its result reloads the page in
        // onActivityResult.
        this.digitalDishCategoryManage.setOnClickListener(new View.OnClickListener() {
            // Join-point descriptors, built once in the static initializer. onClick uses them to
            // report this click and the activity start to the aspect classes.
            private static JoinPoint.StaticPart ajc$tjp_0 = null;
            private static JoinPoint.StaticPart ajc$tjp_1 = null;
            public static ChangeQuickRedirect changeQuickRedirect;

            static {
                // The class initializer builds those descriptors unless a patch replaces it.
                if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1179ce543aee2c7f064d9195244c2897", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1179ce543aee2c7f064d9195244c2897", new Class[0], Void.TYPE);
                } else {
                    ajc$preClinit();
                }
            }

            private static void ajc$preClinit() {
                Factory factory = new Factory("DigitalDishMainActivity.java", DigitalDishMainActivity$6.class);
                ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "startActivityForResult", "com.sankuai.merchant.business.digitaldish.DigitalDishMainActivity", "android.content.Intent:int", "intent:requestCode", "", "void"), 175);
                ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.business.digitaldish.DigitalDishMainActivity$3", "android.view.View", "v", "", "void"), 172);
            }

            @Override
            public void onClick(View v) {
                try {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "f2c639679c65fcdc2a54ac1b0958cd4a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "f2c639679c65fcdc2a54ac1b0958cd4a", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // The click is handed to ClickAspect before this handler's own work runs.
                    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, v);
                    ClickAspect.getInstance().aspect(joinPoint, v);
                    // Analytics event for the category-management entry, logged together with the
                    // tapped view.
                    AnalyticsTracker.onEvent("merchant", DigitalDishMainActivity.this, "b_jts6mkf6", (Map) null, DigitalDishMainActivity.CID, v);
                    Intent intent = new Intent(DigitalDishMainActivity.this, DishCategoryManageActivity.class);
                    // poiId is passed under the same KEY_POI_ID constant that the activity uses
                    // for its saved state.
                    intent.putExtra(DigitalDishMainActivity.KEY_POI_ID, DigitalDishMainActivity.this.poiId);
                    DigitalDishMainActivity digitalDishMainActivity = DigitalDishMainActivity.this;
                    try {
                        // cflowCounter is incremented around the start call and decremented in a
                        // finally block, so it stays balanced even if startActivityForResult
                        // throws. afterStartActivity is reported only when isValid() returns false
                        // afterwards.
                        AspectDispatcher.cflowCounter.inc();
                        try {
                            // The literal 1001 must stay equal to REQUEST_CATEGORY_MANAGE_CODE, or
                            // onActivityResult will not recognize the result.
                            digitalDishMainActivity.startActivityForResult(intent, 1001);
                        } finally {
                            AspectDispatcher.cflowCounter.dec();
                        }
                    } finally {
                        if (!AspectDispatcher.cflowCounter.isValid()) {
                            AspectDispatcher.getInstance().afterStartActivity(Factory.makeJP(ajc$tjp_0, this, digitalDishMainActivity, intent, Conversions.intObject(1001)));
                        }
                    }
                } catch (Throwable throwable) {
                    // Any throwable, checked or not, is rethrown unchanged through rethrow$.
                    throw rethrow$(throwable);
                }
            }

            // Casting to the inferred type parameter lets a checked exception leave a method that
            // declares none. The RuntimeException return type only allows callers to write throw
            // in front of the call.
            private <T extends Throwable> RuntimeException rethrow$(Throwable throwable) throws T {
                throw (T) throwable;
            }
        });
    }

    /**
     * Resolves poiId in this order: saved state, then the poiId query parameter of the launch URI,
     * then PoiUtil.getPoiId(). A query value that is present but not a number is logged and leaves
     * poiId at -1 without trying PoiUtil. For example, ?poiId=abc gives -1, while a URI with no
     * poiId falls through to PoiUtil.
     */
    private void initPoiId(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "58faea19358f5809e803285121f17f6c", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "58faea19358f5809e803285121f17f6c", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // Starts empty so that a missing intent or data URI counts as no query value.
            // getQueryParameter returns null when the parameter is absent, and TextUtils.isEmpty
            // treats null as empty as well.
            String poiIdString = "";
            if (!(intent == null || intent.getData() == null)) {
                poiIdString = intent.getData().getQueryParameter(KEY_QUERY_POI_ID);
            }
            if (!TextUtils.isEmpty(poiIdString)) {
                try {
                    this.poiId = Long.parseLong(poiIdString);
                    return;
                } catch (NumberFormatException e) {
                    LogUtil.e("poiId 解析失败: poiId String--> " + poiIdString);
                    return;
                }
            }
            // Fallback path. If PoiUtil's value is not a number, the failure is logged and poiId
            // keeps its -1.
            try {
                this.poiId = Long.parseLong(PoiUtil.getPoiId());
            } catch (NumberFormatException e) {
                LogUtil.e("poiId 解析失败: Util.getPoiid()--> " + PoiUtil.getPoiId());
            }
        } else {
            // After recreation the saved value takes priority, defaulting to -1 if the key is
            // absent.
            this.poiId = savedInstanceState.getLong(KEY_POI_ID, -1);
        }
    }

    /**
     * Loads the categories and the signature-dish cap for poiId and rebuilds the category side of
     * the page. It is called from onCreate, after batch add or category management, and from the
     * error page's retry button. Its callbacks close the progress dialog opened here.
     */
    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a3b3df7d6b4b22d8e09d1f26ddaa9b8f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a3b3df7d6b4b22d8e09d1f26ddaa9b8f", new Class[0], Void.TYPE);
            return;
        }
        showProgressDialog("数据请求中");
        // The request goes to getHomepageInfo with poiId even when poiId is still -1.
        new MerchantRequest<>(this).request(DigitalDishApi.getInstance().getHomepageInfo(this.poiId)).success(new MerchantRequest.SuccessCallback<DigitalDishHomepageInfoModel>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@NonNull DigitalDishHomepageInfoModel dishHomepageInfoModel) {
                if (PatchProxy.isSupport(new Object[]{dishHomepageInfoModel}, this, changeQuickRedirect, false, "03d49a776e06132b21168f318b5a8d27", 4611686018427387904L, new Class[]{DigitalDishHomepageInfoModel.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{dishHomepageInfoModel}, this, changeQuickRedirect, false, "03d49a776e06132b21168f318b5a8d27", new Class[]{DigitalDishHomepageInfoModel.class}, Void.TYPE);
                    return;
                }
                DigitalDishMainActivity.this.hideProgressDialog();
                List<DigitalCategoryModel> categoriesModel = dishHomepageInfoModel.gettDishCategoryVos();
                // maxDishNumber is updated before the empty check, so the cap is kept even when
                // the store has no categories.
                DigitalDishMainActivity.this.maxDishNumber = dishHomepageInfoModel.getMaxSignatureDishNum();
                // With no categories, the page shows status 2 with a description, the empty image
                // and no button. The adapters and lists are left as they were.
                if (CollectionUtils2.isEmpty(categoriesModel)) {
                    DigitalDishMainActivity.this.setPageStatus(2, "添加菜品，丰富门店信息");
                    DigitalDishMainActivity.this.getEmptyLayout().setImageResource(R.mipmap.bg_digital_dish_empty_icon);
                    DigitalDishMainActivity.this.getEmptyLayout().setButtonVisible(false);
                    return;
                }
                DigitalDishMainActivity.this.setPageStatus(0);
                // The first load creates the adapter and its listeners; later loads only refill
                // it, so the listeners are never attached twice.
                if (DigitalDishMainActivity.this.digitalDishCategoryAdapter == null) {
                    DigitalDishMainActivity.this.digitalDishCategoryAdapter = DigitalDishMainActivity.this.initDigitalDishCategoryAdapter(categoriesModel);
                    DigitalDishMainActivity.this.digitalDishCategoryList.setAdapter(DigitalDishMainActivity.this.digitalDishCategoryAdapter);
                } else {
                    DigitalDishMainActivity.this.digitalDishCategoryAdapter.setData(categoriesModel);
                }
                // Every reload resets the selection to the first category, whatever was selected
                // before.
                DigitalDishMainActivity.this.digitalDishCategoryAdapter.setSelectedPosition(0);
            }
        }).complete(new MerchantRequest.CompleteCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // The complete callback hides the dialog and switches the page to status 3, with a
            // click handler that retries the load.
            @Override
            public void onComplete() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f5a12f7b76f5feead6fcaef5be10cdaf", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f5a12f7b76f5feead6fcaef5be10cdaf", new Class[0], Void.TYPE);
                    return;
                }
                DigitalDishMainActivity.this.hideProgressDialog();
                DigitalDishMainActivity.this.setPageStatus(3, new View.OnClickListener() {
                    private static JoinPoint.StaticPart ajc$tjp_0 = null;
                    public static ChangeQuickRedirect changeQuickRedirect;

                    static {
                        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5afccf48f9419421ee58a50d8e148a36", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5afccf48f9419421ee58a50d8e148a36", new Class[0], Void.TYPE);
                        } else {
                            ajc$preClinit();
                        }
                    }

                    private static void ajc$preClinit() {
                        Factory factory = new Factory("DigitalDishMainActivity.java", DigitalDishMainActivity$1$1.class);
                        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.business.digitaldish.DigitalDishMainActivity$1$1", "android.view.View", "v", "", "void"), 107);
                    }

                    @Override
                    public void onClick(View v) {
                        try {
                            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "7949427363cd2b6592deafb191709f1e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "7949427363cd2b6592deafb191709f1e", new Class[]{View.class}, Void.TYPE);
                                return;
                            }
                            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
                            ClickAspect.getInstance().aspect(joinPoint, v);
                            // Retrying repeats the whole load, including a new progress dialog.
                            DigitalDishMainActivity.this.initData();
                        } catch (Throwable throwable) {
                            throw rethrow$(throwable);
                        }
                    }

                    private <T extends Throwable> RuntimeException rethrow$(Throwable throwable) throws T {
                        throw (T) throwable;
                    }
                });
            }
        }).start();
    }

    /**
     * Builds the category adapter and wires two listeners. Both load the dishes of the given
     * category through refreshDishListView; only the item-click path also records an analytics
     * event.
     */
    private DigitalDishCategoryAdapter initDigitalDishCategoryAdapter(List<DigitalCategoryModel> categoriesModel) {
        if (PatchProxy.isSupport(new Object[]{categoriesModel}, this, changeQuickRedirect, false, "275bcf8a21d471e09f70a1c86627ae85", 4611686018427387904L, new Class[]{List.class}, DigitalDishCategoryAdapter.class)) {
            return (DigitalDishCategoryAdapter) PatchProxy.accessDispatch(new Object[]{categoriesModel}, this, changeQuickRedirect, false, "275bcf8a21d471e09f70a1c86627ae85", new Class[]{List.class}, DigitalDishCategoryAdapter.class);
        }
        DigitalDishCategoryAdapter categoryAdapter = new DigitalDishCategoryAdapter(categoriesModel);
        categoryAdapter.setOnItemClickListener(new ItemClickListener<DigitalCategoryModel>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(DigitalCategoryModel digitalCategoryModel) {
                if (PatchProxy.isSupport(new Object[]{digitalCategoryModel}, this, changeQuickRedirect, false, "dc00815116bfaf2cd2f0a06ca2f70215", 4611686018427387904L, new Class[]{DigitalCategoryModel.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{digitalCategoryModel}, this, changeQuickRedirect, false, "dc00815116bfaf2cd2f0a06ca2f70215", new Class[]{DigitalCategoryModel.class}, Void.TYPE);
                    return;
                }
                // A tapped category loads its dishes first, and the event is logged after the
                // request starts.
                DigitalDishMainActivity.this.refreshDishListView(digitalCategoryModel);
                AnalyticsTracker.onEvent("merchant", DigitalDishMainActivity.this, "b_gadgwinc", (Map) null, DigitalDishMainActivity.CID, (View) null);
            }
        });
        categoryAdapter.setOnCategorySelectListener(new DigitalDishCategoryAdapter.CategorySelectListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCategorySelected(DigitalCategoryModel digitalCategoryModel) {
                if (PatchProxy.isSupport(new Object[]{digitalCategoryModel}, this, changeQuickRedirect, false, "44eec0733cfcd3dad577315423900bbd", 4611686018427387904L, new Class[]{DigitalCategoryModel.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{digitalCategoryModel}, this, changeQuickRedirect, false, "44eec0733cfcd3dad577315423900bbd", new Class[]{DigitalCategoryModel.class}, Void.TYPE);
                } else {
                    // The select listener reloads the dish list but logs no event.
                    DigitalDishMainActivity.this.refreshDishListView(digitalCategoryModel);
                }
            }
        });
        return categoryAdapter;
    }

    /**
     * Builds the dish adapter and wires two listeners. The show/hide toggle asks for confirmation
     * and then calls modifyDish; the picture tap remembers the dish and opens the picker. The
     * adapter is kept in the final local dishAdapter so the toggle's callback can redraw the
     * changed item.
     */
    private DigitalDishAdapter initDigitalDishAdapter(List<DigitalDishModel> dishModels) {
        if (PatchProxy.isSupport(new Object[]{dishModels}, this, changeQuickRedirect, false, "2b701f9a42423f8328a50a65149acace", 4611686018427387904L, new Class[]{List.class}, DigitalDishAdapter.class)) {
            return (DigitalDishAdapter) PatchProxy.accessDispatch(new Object[]{dishModels}, this, changeQuickRedirect, false, "2b701f9a42423f8328a50a65149acace", new Class[]{List.class}, DigitalDishAdapter.class);
        }
        final DigitalDishAdapter dishAdapter = new DigitalDishAdapter(dishModels);
        dishAdapter.setOnShowClickListener(new ItemClickListener<DigitalDishModel>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(final DigitalDishModel digitalDishModel) {
                if (PatchProxy.isSupport(new Object[]{digitalDishModel}, this, changeQuickRedirect, false, "b57364605d9029abc8b0bdc872e8ee47", 4611686018427387904L, new Class[]{DigitalDishModel.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{digitalDishModel}, this, changeQuickRedirect, false, "b57364605d9029abc8b0bdc872e8ee47", new Class[]{DigitalDishModel.class}, Void.TYPE);
                    return;
                }
                // isShow is read once, when the row is tapped. The dialog text, button label,
                // event id and the value sent all follow from it. For example, a shown dish (true)
                // gets the take-down wording and sends show=false.
                final boolean isShow = digitalDishModel.isShow();
                String eventId;
                if (!isShow) {
                    eventId = "b_hsbibech";
                } else {
                    eventId = "b_zji772ck";
                }
                AnalyticsTracker.onEvent("merchant", DigitalDishMainActivity.this, eventId, (Map) null, DigitalDishMainActivity.CID, (View) null);
                // The first button runs the request; the cancel button has no listener attached.
                new BaseDialog.Builder<>().setMessage(isShow ? "下架的菜品不会展示给用户，确定要下架该菜品吗" : "上架后菜品将会展示给用户，确定上架该菜品吗").setMessageStyle(3).addButton(isShow ? "下架" : "上架", 1, new BaseDialog.OnButtonClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(BaseDialog dialog) {
                        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "a10c8921c492345da7f6fa3e39ecdf8a", 4611686018427387904L, new Class[]{BaseDialog.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "a10c8921c492345da7f6fa3e39ecdf8a", new Class[]{BaseDialog.class}, Void.TYPE);
                            return;
                        }
                        // Serialize the toggled state, but keep the local model unchanged until the server confirms
                        digitalDishModel.setShow(isShow ? false : true);
                        // Gson serializes the whole dish model, so every field is sent, not only
                        // the show flag.
                        String json = GsonProvider.getInstance().toJson(digitalDishModel);
                        digitalDishModel.setShow(isShow);
                        // Unlike the picture flow, this request shows no progress dialog.
                        new MerchantRequest<>(DigitalDishMainActivity.this).request(DigitalDishApi.getInstance().modifyDish(json)).success(new MerchantRequest.SuccessCallback<DigitalDishOpResult>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onSuccess(@NonNull DigitalDishOpResult digitalDishOpResult) {
                                if (PatchProxy.isSupport(new Object[]{digitalDishOpResult}, this, changeQuickRedirect, false, "e867a48d26b2e6ee7f1421932056d937", 4611686018427387904L, new Class[]{DigitalDishOpResult.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{digitalDishOpResult}, this, changeQuickRedirect, false, "e867a48d26b2e6ee7f1421932056d937", new Class[]{DigitalDishOpResult.class}, Void.TYPE);
                                } else if (digitalDishOpResult.isSuccess()) {
                                    // The local model flips only here, after the server confirms,
                                    // and then the adapter redraws that one item.
                                    digitalDishModel.setShow(isShow ? false : true);
                                    dishAdapter.updateItem(digitalDishModel);
                                } else {
                                    // isSuccess is false: the model keeps its old value and a
                                    // retry toast is shown.
                                    ToastUtils2.show(DigitalDishMainActivity.this, "操作失败，请重试");
                                }
                            }
                        }).complete(new MerchantRequest.CompleteCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onComplete() {
                                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0a9277e54421c4bdaeac7e8db42d40fc", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0a9277e54421c4bdaeac7e8db42d40fc", new Class[0], Void.TYPE);
                                } else {
                                    // The complete callback shows the same retry toast without
                                    // touching the model.
                                    ToastUtils2.show(DigitalDishMainActivity.this, "操作失败，请重试");
                                }
                            }
                        }).start();
                    }
                }).addButton("取消", 0, null).build().show(DigitalDishMainActivity.this);
            }
        });
        dishAdapter.setOnPictureClickListener(new ItemClickListener<DigitalDishModel>() {
            private static JoinPoint.StaticPart ajc$tjp_0 = null;
            public static ChangeQuickRedirect changeQuickRedirect;

            static {
                if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8770fea53dc2c899fc6e21cce91b60f4", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8770fea53dc2c899fc6e21cce91b60f4", new Class[0], Void.TYPE);
                } else {
                    ajc$preClinit();
                }
            }

            private static void ajc$preClinit() {
                Factory factory = new Factory("DigitalDishMainActivity.java", DigitalDishMainActivity$8.class);
                ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "startActivityForResult", "com.sankuai.merchant.business.digitaldish.DigitalDishMainActivity", "android.content.Intent:int", "intent:requestCode", "", "void"), 245);
            }

            @Override
            public void onItemClick(DigitalDishModel model) {
                try {
                    if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "a973331387bb64230e1a0a253383b507", 4611686018427387904L, new Class[]{DigitalDishModel.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "a973331387bb64230e1a0a253383b507", new Class[]{DigitalDishModel.class}, Void.TYPE);
                        return;
                    }
                    // Analytics event for opening the picture picker.
                    AnalyticsTracker.onEvent("merchant", DigitalDishMainActivity.this, "b_zzph895d", (Map) null, DigitalDishMainActivity.CID, (View) null);
                    // Stored so that onActivityResult knows which dish the chosen picture belongs
                    // to.
                    DigitalDishMainActivity.this.currentPictureChangeModel = model;
                    PictureChooseParam pictureParam = new PictureChooseParam();
                    // The picker clips to 600x400, which matches the minimum size onActivityResult
                    // checks on the returned file.
                    pictureParam.setClipHeight(400);
                    pictureParam.setClipWidth(600);
                    pictureParam.setNeedClip(true);
                    Intent pickIntent = MTImagePickBaseActivity.createImagePickIntent(pictureParam);
                    DigitalDishMainActivity digitalDishMainActivity = DigitalDishMainActivity.this;
                    try {
                        AspectDispatcher.cflowCounter.inc();
                        try {
                            // The literal 1000 must stay equal to REQUEST_PICTURE_CODE, or the
                            // chosen picture will be ignored.
                            digitalDishMainActivity.startActivityForResult(pickIntent, 1000);
                        } finally {
                            AspectDispatcher.cflowCounter.dec();
                        }
                    } finally {
                        if (!AspectDispatcher.cflowCounter.isValid()) {
                            AspectDispatcher.getInstance().afterStartActivity(Factory.makeJP(ajc$tjp_0, this, digitalDishMainActivity, pickIntent, Conversions.intObject(1000)));
                        }
                    }
                } catch (Throwable throwable) {
                    throw rethrow$(throwable);
                }
            }

            private <T extends Throwable> RuntimeException rethrow$(Throwable throwable) throws T {
                throw (T) throwable;
            }
        });
        return dishAdapter;
    }

    /**
     * Loads the dishes of one category for poiId, then shows either the list or that category's
     * empty state. Each category event sends a new request, and the list left on screen comes from
     * whichever success callback runs last.
     */
    private void refreshDishListView(final DigitalCategoryModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "3eb83b6bccbe51861e4ac980f44f51f6", 4611686018427387904L, new Class[]{DigitalCategoryModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "3eb83b6bccbe51861e4ac980f44f51f6", new Class[]{DigitalCategoryModel.class}, Void.TYPE);
            return;
        }
        showProgressDialog("请求菜品数据");
        new MerchantRequest<>(this).request(DigitalDishApi.getInstance().getDishList(model.getCategoryId(), this.poiId)).success(new MerchantRequest.SuccessCallback<List<DigitalDishModel>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@NonNull List<DigitalDishModel> list) {
                if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "7cbef3615450b83aa97f8fb28a988900", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "7cbef3615450b83aa97f8fb28a988900", new Class[]{List.class}, Void.TYPE);
                    return;
                }
                DigitalDishMainActivity.this.hideProgressDialog();
                // An empty list hides the dish list and lets showEmptyDishListPage choose the text
                // and button from the category id.
                if (CollectionUtils2.isEmpty(list)) {
                    DigitalDishMainActivity.this.digitalDishList.setVisibility(View.GONE);
                    DigitalDishMainActivity.this.showEmptyDishListPage(model);
                    return;
                }
                // With a non-empty list, the empty block must be hidden again, because an earlier
                // empty category may have shown it.
                DigitalDishMainActivity.this.digitalDishList.setVisibility(View.VISIBLE);
                DigitalDishMainActivity.this.emptyBlock.setVisibility(View.GONE);
                // The first non-empty list creates the adapter and its listeners; later lists only
                // replace its data.
                if (DigitalDishMainActivity.this.digitalDishAdapter == null) {
                    DigitalDishMainActivity.this.digitalDishAdapter = DigitalDishMainActivity.this.initDigitalDishAdapter(list);
                    DigitalDishMainActivity.this.digitalDishList.setAdapter(DigitalDishMainActivity.this.digitalDishAdapter);
                } else {
                    DigitalDishMainActivity.this.digitalDishAdapter.setData(list);
                }
                // Scrolls to the top so a new category never opens at the previous category's
                // scroll position.
                DigitalDishMainActivity.this.digitalDishList.scrollToPosition(0);
            }
        }).complete(new MerchantRequest.CompleteCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onComplete() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0ad75e612fdad1c1bcb70e870450469f", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0ad75e612fdad1c1bcb70e870450469f", new Class[0], Void.TYPE);
                    return;
                }
                // On failure the previous list stays on screen; the callback only hides the dialog
                // and shows a toast using the application context.
                DigitalDishMainActivity.this.hideProgressDialog();
                ToastUtils2.show(DigitalDishMainActivity.this.getApplicationContext(), "菜品列表获取失败，请重试");
            }
        }).start();
    }

    /**
     * Chooses the empty-state text and button from the category id. Ids -1 and -2 get an add
     * button that leads to the dish-choosing screen; any other id gets text only. Each call
     * replaces the button's click listener, so the button always acts on the category passed most
     * recently.
     */
    private void showEmptyDishListPage(final DigitalCategoryModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "5f0f3da64b6504ce77840a5372fd6843", 4611686018427387904L, new Class[]{DigitalCategoryModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "5f0f3da64b6504ce77840a5372fd6843", new Class[]{DigitalCategoryModel.class}, Void.TYPE);
            return;
        }
        // The block and its description are both made visible before the branch picks the text.
        this.emptyBlock.setVisibility(View.VISIBLE);
        this.emptyDesc.setVisibility(View.VISIBLE);
        if (model.getCategoryId() == -1) {
            // The type value 0 tags both the exposure event here and the click event below, which
            // reuses the same map.
            final Map<String, Object> map = new HashMap<>();
            map.put("type", 0);
            AnalyticsTracker.onEventWithMap("merchant", this, "b_y8gu4zsp", map, CID, (View) null);
            this.emptyButton.setVisibility(View.VISIBLE);
            this.emptyButton.setText("添加招牌菜");
            this.emptyButton.setOnClickListener(new View.OnClickListener() {
                private static JoinPoint.StaticPart ajc$tjp_0 = null;
                private static JoinPoint.StaticPart ajc$tjp_1 = null;
                public static ChangeQuickRedirect changeQuickRedirect;

                static {
                    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a57ae3b20db0af34131aa3163a4498b2", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a57ae3b20db0af34131aa3163a4498b2", new Class[0], Void.TYPE);
                    } else {
                        ajc$preClinit();
                    }
                }

                private static void ajc$preClinit() {
                    Factory factory = new Factory("DigitalDishMainActivity.java", DigitalDishMainActivity$11.class);
                    ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "startActivityForResult", "com.sankuai.merchant.business.digitaldish.DigitalDishMainActivity", "android.content.Intent:int", "intent:requestCode", "", "void"), 288);
                    ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.business.digitaldish.DigitalDishMainActivity$8", "android.view.View", "v", "", "void"), 282);
                }

                @Override
                public void onClick(View v) {
                    try {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "aa299b49f462f73f3e2b1a6a793f4e9f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "aa299b49f462f73f3e2b1a6a793f4e9f", new Class[]{View.class}, Void.TYPE);
                            return;
                        }
                        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, v);
                        ClickAspect.getInstance().aspect(joinPoint, v);
                        AnalyticsTracker.onEvent("merchant", DigitalDishMainActivity.this, "b_uy7iigq1", map, DigitalDishMainActivity.CID, (View) null);
                        DigitalDishBatchUpdate batchUpdate = new DigitalDishBatchUpdate();
                        // The batch update carries the category id, category name and poiId to the
                        // choosing screen.
                        batchUpdate.setCategoryId(model.getCategoryId());
                        batchUpdate.setCategoryName(model.getCategoryName());
                        batchUpdate.setPoiId(DigitalDishMainActivity.this.poiId);
                        // For category -1 the choosing screen is capped at maxDishNumber, which is
                        // still -1 if the homepage load has not succeeded.
                        Intent enterIntent = DigitalDishChooseActivity.gotoDishChoosePage(DigitalDishMainActivity.this, batchUpdate, DigitalDishMainActivity.this.maxDishNumber);
                        DigitalDishMainActivity digitalDishMainActivity = DigitalDishMainActivity.this;
                        try {
                            AspectDispatcher.cflowCounter.inc();
                            try {
                                // The literal 1002 must stay equal to REQUEST_BATCH_ADD_CODE; its
                                // result reloads the page.
                                digitalDishMainActivity.startActivityForResult(enterIntent, 1002);
                            } finally {
                                AspectDispatcher.cflowCounter.dec();
                            }
                        } finally {
                            if (!AspectDispatcher.cflowCounter.isValid()) {
                                AspectDispatcher.getInstance().afterStartActivity(Factory.makeJP(ajc$tjp_0, this, digitalDishMainActivity, enterIntent, Conversions.intObject(1002)));
                            }
                        }
                    } catch (Throwable throwable) {
                        throw rethrow$(throwable);
                    }
                }

                private <T extends Throwable> RuntimeException rethrow$(Throwable throwable) throws T {
                    throw (T) throwable;
                }
            });
            this.emptyDesc.setText("添加招牌菜，展示门店特色");
        } else if (model.getCategoryId() == -2) {
            // Same flow as category -1, but with type 1 in the event map and a different button
            // text.
            final Map<String, Object> map2 = new HashMap<>();
            map2.put("type", 1);
            AnalyticsTracker.onEventWithMap("merchant", this, "b_y8gu4zsp", map2, CID, (View) null);
            this.emptyButton.setVisibility(View.VISIBLE);
            this.emptyButton.setText("添加新品");
            this.emptyButton.setOnClickListener(new View.OnClickListener() {
                private static JoinPoint.StaticPart ajc$tjp_0 = null;
                private static JoinPoint.StaticPart ajc$tjp_1 = null;
                public static ChangeQuickRedirect changeQuickRedirect;

                static {
                    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "89f129e9a0c46d09f808820a51f47788", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "89f129e9a0c46d09f808820a51f47788", new Class[0], Void.TYPE);
                    } else {
                        ajc$preClinit();
                    }
                }

                private static void ajc$preClinit() {
                    Factory factory = new Factory("DigitalDishMainActivity.java", DigitalDishMainActivity$12.class);
                    ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "startActivityForResult", "com.sankuai.merchant.business.digitaldish.DigitalDishMainActivity", "android.content.Intent:int", "intent:requestCode", "", "void"), 309);
                    ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.business.digitaldish.DigitalDishMainActivity$9", "android.view.View", "v", "", "void"), 303);
                }

                @Override
                public void onClick(View v) {
                    try {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "373d8954b01f21d376c47bb82a1d9a1c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "373d8954b01f21d376c47bb82a1d9a1c", new Class[]{View.class}, Void.TYPE);
                            return;
                        }
                        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, v);
                        ClickAspect.getInstance().aspect(joinPoint, v);
                        AnalyticsTracker.onEvent("merchant", DigitalDishMainActivity.this, "b_uy7iigq1", map2, DigitalDishMainActivity.CID, (View) null);
                        DigitalDishBatchUpdate batchUpdate = new DigitalDishBatchUpdate();
                        batchUpdate.setCategoryId(model.getCategoryId());
                        batchUpdate.setCategoryName(model.getCategoryName());
                        batchUpdate.setPoiId(DigitalDishMainActivity.this.poiId);
                        // Here the selection is unbounded: Integer.MAX_VALUE is passed instead of
                        // maxDishNumber.
                        Intent enterIntent = DigitalDishChooseActivity.gotoDishChoosePage(DigitalDishMainActivity.this, batchUpdate, Integer.MAX_VALUE);
                        DigitalDishMainActivity digitalDishMainActivity = DigitalDishMainActivity.this;
                        try {
                            AspectDispatcher.cflowCounter.inc();
                            try {
                                digitalDishMainActivity.startActivityForResult(enterIntent, 1002);
                            } finally {
                                AspectDispatcher.cflowCounter.dec();
                            }
                        } finally {
                            if (!AspectDispatcher.cflowCounter.isValid()) {
                                AspectDispatcher.getInstance().afterStartActivity(Factory.makeJP(ajc$tjp_0, this, digitalDishMainActivity, enterIntent, Conversions.intObject(1002)));
                            }
                        }
                    } catch (Throwable throwable) {
                        throw rethrow$(throwable);
                    }
                }

                private <T extends Throwable> RuntimeException rethrow$(Throwable throwable) throws T {
                    throw (T) throwable;
                }
            });
            this.emptyDesc.setText("添加新品，展示门店特色");
        } else {
            // Other categories get no button. Any listener set by an earlier call stays attached,
            // but the button is hidden.
            this.emptyButton.setVisibility(View.GONE);
            this.emptyDesc.setText("添加菜品，丰富门店信息");
        }
    }

    /**
     * Saves poiId so that initPoiId can restore it after recreation without reading the URI or
     * PoiUtil again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, "4c29466eab3f77adbfe37a8f00ff4051", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, "4c29466eab3f77adbfe37a8f00ff4051", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // super runs first, and poiId is then added to the same bundle.
        super.onSaveInstanceState(outState);
        outState.putLong(KEY_POI_ID, this.poiId);
    }
}
