/*
 * Previews a list of images, lets the user pick one from a horizontal strip, edit it (crop in a
 * separate activity, filter, adjustments including smart beautification, and watermark removal),
 * then exports every image and hands a JSON result back to the host activity. Committed edits live
 * in each MultiImagePreviewModel held by the adapter. Pending edits sit in the temp fields until a
 * commit method copies them into the current model, or until switchToPreview drops them.
 * previewCurrentImage runs on a background executor: it decodes the model's preview Uri into
 * currentBitmap, passes it to the EffectManager that draws into the GL view, and then applies the
 * committed filter and adjustments again.
 */
package com.sankuai.meituan.merchant.dawn.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.android.privacy.interfaces.PrivacyResolver;
import com.meituan.elsa.effect.constants.EffectType;
import com.meituan.elsa.effect.glview.EffectGLView;
import com.meituan.elsa.effect.kaidianbao.EffectCallback;
import com.meituan.elsa.effect.kaidianbao.EffectManager;
import com.meituan.elsa.effect.resource.EffectResourceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.dawn.basic.image.ImageLoader;
import com.sankuai.meituan.merchant.dawn.image.crop.ImageCropActivity;
import com.sankuai.meituan.merchant.dawn.image.crop.widget.DawnImageCropRotateModel;
import com.sankuai.meituan.merchant.dawn.image.filter.AddFilterView;
import com.sankuai.meituan.merchant.dawn.image.magic.AddMagicView;
import com.sankuai.meituan.merchant.dawn.image.mark.DeleteMarkView;
import com.sankuai.meituan.merchant.dawn.image.multi.ExportHelper;
import com.sankuai.meituan.merchant.dawn.image.multi.MultiImagePreviewAdapter;
import com.sankuai.meituan.merchant.dawn.image.multi.MultiImagePreviewModel;
import com.sankuai.meituan.merchant.dawn.model.ChooseImageModel;
import com.sankuai.meituan.merchant.dawn.model.ResourceData;
import com.sankuai.meituan.merchant.dawn.model.ResultDataModel;
import com.sankuai.meituan.merchant.dawn.utils.Analytics;
import com.sankuai.meituan.merchant.dawn.utils.AbilityRegistry;
import com.sankuai.meituan.merchant.dawn.utils.BitmapSaver;
import com.sankuai.meituan.merchant.dawn.utils.ConfigManager2;
import com.sankuai.meituan.merchant.dawn.utils.DawnLogger;
import com.sankuai.meituan.merchant.dawn.utils.ResourceLoadHelper;
import com.sankuai.meituan.merchant.dawn.utils.ToastUtils;
import com.sankuai.meituan.merchant.dawn.widget.DawnButton;
import com.sankuai.meituan.merchant.dawn.widget.IconText;
import com.sankuai.meituan.merchant.dawn.widget.LoadingView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiImagePreviewFragment
        extends Fragment
        implements EffectCallback, ExportHelper.ExportListener, MultiImagePreviewAdapter.OnPreviewListener {
    /**
     * Sent by gotoCropPage and matched in onActivityResult to route the crop result back to the
     * right image.
     */
    public static final int REQUEST_CODE_CROP_IMAGE = 60010;
    /**
     * Resource-map key for smart beautification. previewCurrentImage does not apply it again,
     * selecting it runs the enhance service, and cancelEdit treats it specially.
     */
    private static final String SMART_ADJUST = "smart_beautification";

    static {
        com.meituan.android.paladin.Paladin.register(7931265866503352523L);
    }

    /**
     * Overlay that shows the current model's original image while the reset button is held down.
     */
    public ImageView originImage;
    public TextView tvModifyName;
    public RecyclerView imageSwitch;
    public MultiImagePreviewAdapter previewAdapter;
    public LoadingView mViewLoading;
    public LinearLayout layoutPreviewMenu;
    public LinearLayout layoutOptionArea;
    public DawnButton btnCommit;

    /**
     * The three edit panels start null and are inflated from ViewStubs in the host activity the
     * first time their sheet opens, which is why every use checks for null.
     */
    public DeleteMarkView mDeleteMarkView;
    public AddFilterView mAddFilterView;
    public AddMagicView mAdjustView;

    /**
     * Created by effectRender and inserted at index 0 of the frame container, so it sits beneath
     * that container's other children.
     */
    public EffectGLView effectGLView;
    /**
     * Last bitmap decoded from the current model's preview Uri; it is written on the executor
     * thread. Null means nothing has been decoded yet, which onSelected and
     * onSurfaceTextureCreated test.
     */
    public Bitmap currentBitmap;
    /**
     * Pending adjustments keyed by filterId. The map is copied from the model when the adjust
     * sheet opens, stored into the model by commitAdjust, and cleared by switchToPreview.
     */
    public HashMap<String, ResourceData> tempAdjustModelMap;
    /**
     * Pending filter choice; null means the original image with no filter.
     */
    public ResourceData tempFilterModel;
    /**
     * True once smart beautification has been applied in this sheet session, so that selecting it
     * again renders it as an effect instead of calling the enhance service again.
     */
    public boolean hasEnhance = false;
    /**
     * Uri of a watermark-removed image saved from the service result but not yet committed into
     * the model.
     */
    public Uri tempDeWatermarkUri;

    public EffectManager effectRender;
    public ExportHelper exportHelper;
    public ResourceLoadHelper resourceLoadHelper;

    /**
     * The resource helper and export helper are built here, before any view exists, so their
     * listeners are in place when the sheets and the export need them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initResourceHelper();
        exportHelper = new ExportHelper(getContext(), this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(
                com.meituan.android.paladin.Paladin.layout(R.layout.dawn_fragment_multi_image_preview),
                container, false);

        originImage = view.findViewById(R.id.iv_origin_image);
        tvModifyName = view.findViewById(R.id.tv_action_name);
        layoutOptionArea = view.findViewById(R.id.layout_option_area);
        mViewLoading = view.findViewById(R.id.view_loading);
        imageSwitch = view.findViewById(R.id.rv_multi_image_switch);

        // Horizontal layout gives the thumbnail strip used to switch between images.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageSwitch.setLayoutManager(layoutManager);

        // The adapter may already exist because updateImageSources can run before the view is
        // created; reusing it keeps that data.
        if (previewAdapter == null) {
            previewAdapter = new MultiImagePreviewAdapter();
        }
        previewAdapter.setOnPreviewListener(this);
        imageSwitch.setAdapter(previewAdapter);


        view.<ImageView>findViewById(R.id.iv_cancel).setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });

        // Press-and-hold comparison: ACTION_DOWN shows the original overlay and ACTION_UP hides
        // it. Returning true consumes every event, so this button gets no click handling.
        view.<DawnButton>findViewById(R.id.btn_reset_image).setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (originImage != null) {
                        originImage.setVisibility(View.VISIBLE);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (originImage != null) {
                        originImage.setVisibility(View.GONE);
                    }
                    break;
            }
            return true;
        });

        btnCommit = view.findViewById(R.id.btn_edit_commit);
        // Export only starts when the renderer and both helpers exist. The adapter drives the
        // renderer over the images, each rendered bitmap comes back through onGetResultImage, and
        // the result arrives in exportDone or exportError. The click is logged either way.
        btnCommit.setOnClickListener(v -> {
            if (exportHelper != null && previewAdapter != null && effectRender != null) {
                previewAdapter.exportAll(effectRender, exportHelper);
            }
            Analytics.logClick("b_merchant_8bdiasx8_mc", "c_merchant_dzob8z73");
        });

        // cancelEdit must run before switchToPreview, because it reads tempAdjustModelMap and
        // tempDeWatermarkUri, which switchToPreview sets back to null.
        view.<ImageView>findViewById(R.id.iv_btm_cancel).setOnClickListener(v -> {
            cancelEdit();
            switchToPreview();
            showExportBtn();
        });

        // Only the panel that is currently visible gets committed. The commit runs before
        // switchToPreview because it reads the temp fields that switchToPreview then clears.
        view.<ImageView>findViewById(R.id.iv_btm_commit).setOnClickListener(v -> {
            if (mAddFilterView != null && mAddFilterView.getVisibility() == View.VISIBLE) {
                commitFilter();
            } else if (mAdjustView != null && mAdjustView.getVisibility() == View.VISIBLE) {
                commitAdjust();
            } else if (mDeleteMarkView != null && mDeleteMarkView.getVisibility() == View.VISIBLE) {
                commitDeWatermark();
            }
            switchToPreview();
            showExportBtn();
        });

        layoutPreviewMenu = view.findViewById(R.id.layout_bottom_menu);
        view.<IconText>findViewById(R.id.tv_crop).setOnClickListener(v -> gotoCropPage());
        view.<IconText>findViewById(R.id.tv_add_filter).setOnClickListener(v -> openFilterSheet());
        view.<IconText>findViewById(R.id.tv_add_magic).setOnClickListener(v -> openAdjustSheet());
        view.<IconText>findViewById(R.id.tv_delete_mark).setOnClickListener(v -> openDeWatermarkSheet());


        // Without a context no renderer is created, and every sheet-opening and commit path
        // returns early while effectRender is null.
        Context context = getContext();
        if (context != null) {
            effectRender = new EffectManager(context.getApplicationContext());

            boolean isDebugMode = ConfigManager2.getInstance().getBoolean("debugMode", false);


            // Default ability entry, replaced by the first registry entry whose package name
            // matches the host app's package.
            AbilityRegistry.AbilityEntry selectInfo = new AbilityRegistry.AbilityEntry("1001",
                    "kaidianbao_upload", "com.sankuai.meituan.merchant");
            for (AbilityRegistry.AbilityEntry info: AbilityRegistry.ENTRIES){
                if (info.getPackageName().equals(getActivity().getPackageName())){
                    selectInfo = info;
                    break;
                }
            }
            effectRender.init(selectInfo.getBusinessId(), selectInfo.getBusinessName(), isDebugMode);
            effectRender.setCallback(this);

            // The GL view is created at 720 by 1080 and then stretched to fill its container
            // through MATCH_PARENT params.
            effectGLView = effectRender.createGLView(720, 1080);

            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;


            FrameLayout frameLayout = view.findViewById(R.id.frame_iv_container);
            frameLayout.addView(effectGLView, 0, layoutParams);

            // After the first layout pass, the view gets fresh MATCH_PARENT params without the
            // centre gravity. The listener removes itself, so this runs only once.
            effectGLView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    effectGLView.setLayoutParams(new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height));
                    effectGLView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

        // onSelected previews only when currentBitmap exists, so on first launch the image is
        // actually loaded from onSurfaceTextureCreated once the renderer surface is ready.
        previewAdapter.select(0);

        return view;
    }

    /**
     * 更新数据源
     *
     * @param uriList 有效的uri地址，在MultiImagePreviewFragment不对Uri做合法性检查！
     */
    public void updateImageSources(List<Uri> uriList) {
        // Wraps each Uri in a new model, replacing any existing data. An empty list clears the
        // adapter, and a null list throws NullPointerException in the loop.
        List<MultiImagePreviewModel> multiImagePreviewModels = new ArrayList<>();
        for (Uri uri : uriList) {
            multiImagePreviewModels.add(new MultiImagePreviewModel(uri));
        }
        if(previewAdapter == null){
            previewAdapter = new MultiImagePreviewAdapter();
        }
        previewAdapter.setData(multiImagePreviewModels);
    }

    /**
     * Same as updateImageSources, but takes ready-made models that may already carry crop or
     * effect state.
     */
    public void updateImageSourcesWithModels(List<MultiImagePreviewModel> multiModels){
        if(previewAdapter == null){
            previewAdapter = new MultiImagePreviewAdapter();
        }
        previewAdapter.setData(multiModels);
    }

    /**
     * 隐藏导出按钮
     */
    public void hideExportBtn(){
        // Requires onCreateView to have run, since btnCommit is assigned there.
        btnCommit.setVisibility(View.GONE);
    }

    /**
     * 显示导出按钮
     */
    public void showExportBtn(){
        btnCommit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSelected(int position, MultiImagePreviewModel model) {
        if (currentBitmap != null) {
            previewCurrentImage(model, true);
        }

    }

    @Override
    public void onModelDataChanged(MultiImagePreviewModel previewModel) {
        previewCurrentImage(previewModel, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_CROP_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            ChooseImageModel cropRes = data.getParcelableExtra("imageCrop");
            int multiIndex = data.getIntExtra("multiIndex", -1);
            updateCropRes(cropRes, multiIndex);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (effectRender != null) {
            effectRender.release();
        }
    }

    /**
     * @param error:       错误码（0成功）
     * @param ddName:      业务名
     * @param effectType:  请求类型
     * @param abilityInfo: 智能算法描述
     */
    @Override
    public void onRequestSecondaryAbility(int error, String ddName, String effectType, String abilityInfo) {
        // Turns the engine's JSON array of effect descriptions into ResourceData entries, gives
        // them to the panel that matches effectType, then starts downloading each one. A non-zero
        // error drops the reply, and malformed JSON is only printed, so the panel receives no
        // list.
        Log.i("Test-effect", String.format("onRequestSecondaryAbility:%s", abilityInfo));
        if (error != 0) {
            return;
        }

        try {
            JSONArray jsonArray = new JSONArray(abilityInfo);
            List<ResourceData> selectModelList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                String ddBundleName = json.optString("dd_bundle_name");
                String resourceUniqueId = json.optString("filterId");
                String text = json.optString("name");
                // optDouble returns NaN for a missing key, and the float cast keeps that NaN.
                float defaultStrength = (float) json.optDouble("strength");
                float minStrength = (float) json.optDouble("minStrength");
                String icon = json.optString("image");
                ResourceData resourceData = new ResourceData(text, resourceUniqueId, icon, defaultStrength, minStrength, ddBundleName);
                selectModelList.add(resourceData);
            }

            // The list is used only when the matching panel exists. Otherwise it is discarded and
            // nothing is downloaded.
            if (TextUtils.equals(effectType, EffectType.FilterEffect.getName()) && mAddFilterView != null) {
                mAddFilterView.setFilterList(selectModelList);
                loadResource(selectModelList, effectType);
            } else if (TextUtils.equals(effectType, EffectType.BaseFilterEffect.getName()) && mAdjustView != null) {
                mAdjustView.setFilterList(selectModelList);
                loadResource(selectModelList, effectType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadResourceResult(boolean isSuccess, String ddName, String effectType) {
        // Only logs; the resource paths are filled in by the ResourceLoadHelper listener instead.
        Log.i("Test-effect", String.format("onLoadResourceResult:%s", ddName));

    }

    @Override
    public void onTextureProcessed(int textureId) {
    }

    /**
     * 当导图完成时，通过此方法回调一张图片
     *
     * @param bitmap 最终导图完成时输出的图
     */
    @Override
    public void onGetResultImage(Bitmap bitmap) {
        // Each rendered bitmap from an export is queued in exportHelper, which later reports
        // through exportDone or exportError.
        if (exportHelper != null) {
            //将图片添加到任务列表中
            exportHelper.addBitmap(bitmap);
        }
    }

    /**
     * SurfaceTexture创建时回调
     *
     * @param surfaceTexture 由引擎内部创建
     */
    @Override
    public void onSurfaceTextureCreated(SurfaceTexture surfaceTexture) {
        //SurfaceTexture已被创建，若尚未加载图片则预览当前图片
        if (currentBitmap == null && previewAdapter != null) {
            // First preview happens here once the engine surface exists, as long as no bitmap has
            // been decoded yet.
            previewCurrentImage(previewAdapter.getCurrentModel(), true);
        }
    }

    /**
     * 算法调用完成时回调
     *
     * @param error 错误码，-1表示出错
     * @param msg   错误msg
     */
    @Override
    public void onProcessImageServiceResult(int error, String msg, String method, Bitmap bitmap) {
        // The spinner is hidden before the error check, so it also clears when the call fails.
        hideLoading();
        if (error == -1) {
            //有错误
            ToastUtils.show(getContext(), "操作失败，请检查网络重试");
            return;
        }
        // The enhanced image is saved at quality 100 and becomes the model's preview Uri right
        // away, not a pending value. This is why cancelEdit resets the Uri to the original when
        // smart beautification was not committed. The bitmap is recycled after saving.
        if (TextUtils.equals("imageEnhance", method)) {
            if (effectRender != null && bitmap != null && !bitmap.isRecycled() && previewAdapter != null) {
                MultiImagePreviewModel model = previewAdapter.getCurrentModel();
                if (model != null) {
                    Uri uri = BitmapSaver.save(bitmap, 100);
                    bitmap.recycle();
                    model.setPreviewUri(uri);
                    previewCurrentImage(model, true);
                }

            }
            if (mAdjustView != null) {
                mAdjustView.setSmartBeauty();
            }
        } else if (TextUtils.equals("deWatermark", method) && bitmap != null) {
            tempDeWatermarkUri = BitmapSaver.save(bitmap, 100);
            bitmap.recycle();
        }
    }

    /**
     * 更新视图
     */
    private void previewCurrentImage(final MultiImagePreviewModel model, final boolean reload) {
        Jarvis.obtainExecutor().execute(() -> {
            if (reload) {
                if (currentBitmap != null && !currentBitmap.isRecycled()) {
                    currentBitmap.recycle();
                    currentBitmap = null;
                }
                // The content resolver is obtained through the privacy wrapper; a null resolver
                // skips decoding but still loads the original overlay.
                PrivacyResolver contentResolver = Privacy.createContentResolver(getActivity(), "dd-1cf1f58a50dd5696");

                if (contentResolver != null && model != null) {
                    try {
                        try (InputStream inputStream = contentResolver.openInputStream(model.getPreviewUri())) {
                            currentBitmap = BitmapFactory.decodeStream(inputStream);
                        }

                        DawnImageCropRotateModel cropModel = model.getCropModel();
                        if (cropModel != null) {
                            if (currentBitmap == null) {
                                return;
                            }
                            // The crop must fit inside the decoded bitmap. For example, with a
                            // 1000x800 bitmap and x=200, width=900, 200+900=1100 exceeds 1000. The
                            // return leaves the whole task, so the overlay load and effect
                            // application below are also skipped.
                            if (cropModel.width <= 0 || cropModel.height <= 0 || cropModel.x + cropModel.width > currentBitmap.getWidth() || cropModel.y + cropModel.height > currentBitmap.getHeight()) {
                                return;
                            }

                            // Rotation is converted as (360 - rotate) % 360: rotate 90 becomes
                            // 270, and rotate 0 becomes 360 % 360 = 0.
                            effectRender.setCroppedBitmap(currentBitmap, cropModel.x, cropModel.y, cropModel.width, cropModel.height, (float) ((360d - cropModel.rotate) % 360));
                        } else {
                            effectRender.setBitmap(currentBitmap);
                        }


                    } catch (FileNotFoundException e) {
                        // A missing file is only logged; execution continues to the overlay and
                        // effect steps.
                        DawnLogger.log("文件不存在");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (model != null && originImage != null) {
                    // Posting to originImage runs the image load on the UI thread.
                    originImage.post(() -> {
                        ImageLoader.getInstance().with(getContext()).load(model.getOriginalUri()).into(originImage);
                    });
                }
            }

            // A null filter clears the renderer filter by passing empty id and path.
            if (model != null && effectRender != null) {
                ResourceData resourceData = model.getResourceData();
                if (resourceData == null) {
                    effectRender.setFilter("", "");
                } else {
                    effectRender.setFilter(resourceData.filterId, resourceData.resourcePath);
                    effectRender.setFilterIntensity(resourceData.strength);
                }

                HashMap<String, ResourceData> resourceMap = model.getResourceMap();
                if (resourceMap != null && !resourceMap.isEmpty()) {
                    Set<String> keys = resourceMap.keySet();
                    // Every committed adjustment is added with its saved strength, except smart
                    // beautification, whose result already lives in the enhanced preview image
                    // saved from the service.
                    for (String key : keys) {
                        ResourceData adjustData = resourceMap.get(key);
                        if (adjustData != null) {
                            // 智能美化不在此处重新应用
                            if (!TextUtils.equals(SMART_ADJUST, key)) {
                                effectRender.addAdjustEffect(adjustData.filterId, adjustData.resourcePath);
                                effectRender.setEffectIntensity(adjustData.filterId, adjustData.strength);
                            }
                        }
                    }

                    // When the map holds adjustments but not smart beautification, its intensity
                    // is set to zero. Nothing here runs when the map is null or empty.
                    if (!resourceMap.containsKey(SMART_ADJUST)) {
                        effectRender.setEffectIntensity(SMART_ADJUST, 0);
                    }
                }
            }

        });
    }

    /**
     * When a resource download finishes, the unzipped directory is written into every panel entry
     * whose filterId and bundle name both match. Later setFilter and addAdjustEffect calls use
     * that path, and entries not yet downloaded keep their earlier resourcePath.
     */
    private void initResourceHelper() {
        resourceLoadHelper = new ResourceLoadHelper();
        boolean isDebugMode = ConfigManager2.getInstance().getBoolean("debugMode", false);
        resourceLoadHelper.setDebugMode(isDebugMode);
        resourceLoadHelper.setListener(new ResourceLoadHelper.ResourceLoadListener() {
            @Override
            public void onLoadSuccess(String ddName, String unzippedDir, String resourceId, String type) {
                if (TextUtils.equals(type, EffectType.FilterEffect.getName())
                        && mAddFilterView != null) {
                    List<ResourceData> list = mAddFilterView.getFilterList();
                    for (ResourceData resourceData : list) {
                        if (TextUtils.equals(resourceId, resourceData.filterId) &&
                                TextUtils.equals(ddName, resourceData.ddBundleName)) {
                            resourceData.resourcePath = unzippedDir;
                        }
                    }
                } else if (TextUtils.equals(type, EffectType.BaseFilterEffect.getName())
                        && mAdjustView != null) {
                    List<ResourceData> list = mAdjustView.getResourceDataList();
                    for (ResourceData resourceData : list) {
                        if (TextUtils.equals(resourceId, resourceData.filterId) &&
                                TextUtils.equals(ddName, resourceData.ddBundleName)) {
                            resourceData.resourcePath = unzippedDir;
                        }
                    }
                }
            }

            @Override
            public void onLoadFailed(String ddName, String resourceUniqueId, String effectType) {
                DawnLogger.log(String.format("load effect resource failed, ddName[%s], id[%s] !", ddName, resourceUniqueId));
            }
        });
    }

    /**
     * Asks the helper to download each entry; results arrive in the listener set up in
     * initResourceHelper.
     */
    private void loadResource(@NotNull List<ResourceData> list, String type) {
        for (ResourceData resourceData : list) {
            if (resourceLoadHelper != null) {
                resourceLoadHelper.load(resourceData.ddBundleName, resourceData.filterId, type);
            }
        }
    }

    /**
     * The ViewStub is looked up in the activity, not in this fragment's view, and is inflated only
     * once because mDeleteMarkView is kept afterwards.
     */
    private void openDeWatermarkSheet() {
        FragmentActivity activity = getActivity();

        if (effectRender == null || activity == null) {
            return;
        }

        if (mDeleteMarkView == null) {
            ViewStub stub = (ViewStub) activity.findViewById(R.id.delete_mark);
            View markDelete = stub.inflate();

            mDeleteMarkView = markDelete.findViewById(R.id.layout_delete_mark);
            mDeleteMarkView.setOnProcessImageListener(new DeleteMarkView.ProcessImageListener() {
                @Override
                public void onSelected(View v) {
                    if (effectRender == null) {
                        return;
                    }
                    showLoading();
                    effectRender.processImageService("deWatermark");
                }

                @Override
                public void onUnselected() {
                    cancelEdit();
                    tempDeWatermarkUri = null;
                }
            });
        }

        mDeleteMarkView.setVisibility(View.VISIBLE);
        hideExportBtn();
        //展示当前已有的去水印选择
        if (previewAdapter != null) {
            MultiImagePreviewModel model = previewAdapter.getCurrentModel();
            if (model != null) {
                // Restores the toggle from the model's committed checked state.
                mDeleteMarkView.setBtnSelected(model.getChecked());
            }
        }
        switchToModify("去水印");

    }

    /**
     * Replaces the preview Uri only when a new result is pending. checked never turns back to
     * false here: with no pending Uri and a model already checked, it stays checked.
     */
    private void commitDeWatermark() {
        if (previewAdapter == null || effectRender == null) {
            return;
        }
        MultiImagePreviewModel model = previewAdapter.getCurrentModel();
        if (model == null) {
            return;
        }
        if (tempDeWatermarkUri != null) {
            model.setPreviewUri(tempDeWatermarkUri);
        }
        model.setChecked(tempDeWatermarkUri != null || model.getChecked());
        previewCurrentImage(model, true);
    }

    /**
     * On first inflation, the adjust listener is attached and the ability list is requested. Later
     * openings only show the panel and seed the pending state from the current model.
     */
    private void openAdjustSheet() {
        FragmentActivity activity = getActivity();

        if (effectRender == null || activity == null) {
            return;
        }

        if (mAdjustView == null) {
            ViewStub stub = (ViewStub) activity.findViewById(R.id.stub_magic);
            View magic = stub.inflate();

            mAdjustView = magic.findViewById(R.id.layout_add_magic);
            mAdjustView.setOnMagicChangedListener(new AddMagicView.MagicChangedListener() {
                @Override
                public void onIntensityChanged(float intensity, ResourceData resourceData) {
                    if (effectRender != null && resourceData != null) {
                        resourceData.strength = intensity;

                        if (tempAdjustModelMap == null) {
                            tempAdjustModelMap = new HashMap<>();
                        }
                        ResourceData tempData = tempAdjustModelMap.get(resourceData.filterId);
                        if (tempData == null) {
                            tempAdjustModelMap.put(resourceData.filterId, resourceData);
                        } else {
                            tempData.strength = intensity;
                        }

                        effectRender.setEffectIntensity(resourceData.filterId, intensity);
                    }
                }

                @Override
                public void onMagicSelected(ResourceData data) {
                    if (effectRender != null && mAdjustView != null && data != null) {
                        // 记录调整的元素
                        if (tempAdjustModelMap == null) {
                            tempAdjustModelMap = new HashMap<>();
                        }
                        tempAdjustModelMap.put(data.filterId, data);
                        // Smart beautification that has not been applied in this session runs the
                        // enhance service on currentBitmap. Any other case renders the entry as an
                        // adjust effect and shows its slider.
                        if (TextUtils.equals(SMART_ADJUST, data.filterId) && !hasEnhance) {
                            asyncBeatify();
                        } else {
                            effectRender.addAdjustEffect(data.filterId, data.resourcePath);
                            effectRender.setEffectIntensity(data.filterId, data.strength);
                            mAdjustView.setSeekBarVisibility(View.VISIBLE);
                            mAdjustView.setProgress(data.strength);
                        }
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("type", data.filterId);
                        Analytics.logClickWithParams("b_merchant_2l9t6lld_mc", map, "c_merchant_dzob8z73");

                    }
                }
            });

            // Requested only once, when the panel is first inflated; the reply arrives in
            // onRequestSecondaryAbility.
            effectRender.requestSecondaryAbility(EffectType.BaseFilterEffect.getName());
        }

        mAdjustView.setVisibility(View.VISIBLE);
        hideExportBtn();
        if (previewAdapter != null) {
            MultiImagePreviewModel model = previewAdapter.getCurrentModel();
            if (model != null) {
                // The pending map is a new HashMap holding the model's entries. The map is
                // separate, but its ResourceData values are the same objects. hasEnhance follows
                // whether the model already carries smart beautification.
                mAdjustView.updateResources(model.getResourceMap());
                if (model.getResourceMap() == null) {
                    tempAdjustModelMap = null;
                    hasEnhance = false;
                } else {
                    tempAdjustModelMap = new HashMap<>(model.getResourceMap());
                    hasEnhance = tempAdjustModelMap.containsKey(SMART_ADJUST);
                }
            }
        }
        switchToModify("调整");
    }

    /**
     * Stores the pending map reference in the model and applies it again without decoding, since
     * adjustments do not change the source image.
     */
    private void commitAdjust() {
        if (previewAdapter == null || mAdjustView == null || effectRender == null) {
            return;
        }
        MultiImagePreviewModel model = this.previewAdapter.getCurrentModel();
        if (model == null) {
            return;
        }
        model.setResourceMap(tempAdjustModelMap);
        previewCurrentImage(model, false);
    }

    /**
     * Mirrors openAdjustSheet for filters: first inflation attaches the listener and requests the
     * filter list, and every opening seeds tempFilterModel from the current model.
     */
    private void openFilterSheet() {
        FragmentActivity activity = getActivity();

        if (effectRender == null || activity == null) {
            return;
        }

        if (mAddFilterView == null) {
            ViewStub stub = (ViewStub) activity.findViewById(R.id.stub_filter);
            View filter = stub.inflate();

            mAddFilterView = filter.findViewById(R.id.layout_add_filter);
            mAddFilterView.setOnFilterChangedListener(new AddFilterView.OnFilterChangedListener() {
                @Override
                public void onIntensityChanged(float intensity, ResourceData resourceData) {
                    if (effectRender == null) {
                        return;
                    }
                    resourceData.strength = intensity;
                    if (tempFilterModel == null) {
                        tempFilterModel = resourceData;
                    } else {
                        tempFilterModel.strength = intensity;
                    }
                    effectRender.setFilterIntensity(intensity);

                }

                @Override
                public void onFilterSelected(ResourceData data) {
                    if (data != null && mAddFilterView != null && effectRender != null) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("type", data.filterId);
                        Analytics.logClickWithParams("b_merchant_0nv4ag7p_mc", map, "c_merchant_dzob8z73");

                        // Picking the panel's origin entry means no filter: the pending choice is
                        // cleared and the renderer filter is reset with empty values.
                        if (TextUtils.equals(data.filterId, mAddFilterView.getOriginFilterId())) {
                            tempFilterModel = null;
                            effectRender.setFilter("", "");
                            mAddFilterView.setSeekBarVisibility(View.GONE);
                        } else {
                            tempFilterModel = data;
                            mAddFilterView.setSeekBarVisibility(View.VISIBLE);
                            effectRender.setFilter(data.filterId, data.resourcePath);
                            effectRender.setFilterIntensity(data.strength);
                            mAddFilterView.setProgress(data.strength);
                        }
                    }
                }
            });

            effectRender.requestSecondaryAbility(EffectType.FilterEffect.getName());
        }

        mAddFilterView.setVisibility(View.VISIBLE);
        hideExportBtn();
        if (previewAdapter != null) {
            MultiImagePreviewModel model = previewAdapter.getCurrentModel();
            if (model != null) {
                // Restores the panel selection and pending choice from the model's committed
                // filter.
                mAddFilterView.selectFilter(model.getResourceData());
                tempFilterModel = model.getResourceData();
            }
        }
        switchToModify("滤镜");
    }

    /**
     * Stores the pending filter, which may be null for no filter, and applies it again without
     * decoding.
     */
    private void commitFilter() {
        if (previewAdapter == null || mAddFilterView == null || effectRender == null) {
            return;
        }
        MultiImagePreviewModel model = this.previewAdapter.getCurrentModel();
        if (model == null) {
            return;
        }
        model.setResourceData(tempFilterModel);
        previewCurrentImage(model, false);
    }

    /**
     * Puts the preview back to the current model's committed state. When smart beautification was
     * pending and not yet committed, the preview Uri is reset to the original. A pending
     * de-watermark result reloads from the model's unchanged preview Uri.
     * Otherwise only the committed effects are applied again.
     */
    private void cancelEdit() {
        if (previewAdapter == null) {
            return;
        }
        MultiImagePreviewModel model = previewAdapter.getCurrentModel();
        if (model == null) {
            return;
        }
        // Example: the pending map has smart beautification but the model's map is null, so the
        // preview Uri is reset to the original and decoded again. A pending watermark result needs
        // a decode to restore the committed image, and other cases only apply the effects again.
        if (tempAdjustModelMap != null && tempAdjustModelMap.containsKey(SMART_ADJUST)
                && (model.getResourceMap() == null || !model.getResourceMap().containsKey(SMART_ADJUST))) {
            model.setPreviewUri(model.getOriginalUri());
            previewCurrentImage(model, true);
        } else if (tempDeWatermarkUri != null) {
            previewCurrentImage(model, true);
        } else {
            previewCurrentImage(model, false);
        }
    }

    /**
     * 裁剪
     */
    private void gotoCropPage() {
        // The crop page always starts from the original Uri plus any existing crop model. The
        // current index goes along so the result can be routed back to the same image.
        if (previewAdapter == null) {
            return;
        }

        MultiImagePreviewModel modelData = previewAdapter.getCurrentModel();

        Context context = getContext();

        if (context == null || modelData == null) {
            return;
        }
        Intent intent = new Intent(context, ImageCropActivity.class);
        intent.putExtra("data", transToCropModel(modelData));
        intent.putExtra("multiIndex", previewAdapter.getCurrentIndex());
        intent.setPackage(context.getPackageName());
        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The transition is overridden right after launching the crop activity.
            activity.overridePendingTransition(R.anim.dawn_activity_bounce_up_in,
                    R.anim.dawn_activity_bounce_up_out);
        }
    }

    @NotNull
    private ChooseImageModel transToCropModel(@NotNull MultiImagePreviewModel data) {

        ChooseImageModel cropModel = new ChooseImageModel();
        Uri uri = data.getOriginalUri();
        cropModel.setUri(uri);

        DawnImageCropRotateModel rotateModel = data.getCropModel();
        if (rotateModel != null) {
            cropModel.imageCropRotateModel = rotateModel;
        }

        String path = BitmapSaver.getPathFromUri(getContext(), uri);
        cropModel.setPath(path);

        File file = new File(path);
        if (file.exists() && file.isFile()) {
            cropModel.setSize((int) file.length());
        }
        return cropModel;
    }

    /**
     * Rejects a missing result, a missing crop model or a negative index, and ignores an index
     * past the adapter's item count. The crop model is then stored and the adapter is told that
     * model changed.
     */
    private void updateCropRes(ChooseImageModel cropRes, int index) {
        if (cropRes == null || cropRes.imageCropRotateModel == null || index < 0) {
            DawnLogger.log("裁剪结果异常");
            return;
        }
        DawnImageCropRotateModel rotateModel = cropRes.imageCropRotateModel;

        if (previewAdapter != null && index < previewAdapter.getItemCount()) {
            MultiImagePreviewModel model = previewAdapter.getModel(index);
            if (model != null) {
                model.setCropModel(rotateModel);
                previewAdapter.updateModel(index, model);
            }
        }

    }

    /**
     * INVISIBLE rather than GONE keeps the strip and menu space reserved while the option area is
     * shown.
     */
    private void switchToModify(String name) {
        imageSwitch.setVisibility(View.INVISIBLE);
        layoutPreviewMenu.setVisibility(View.INVISIBLE);
        layoutOptionArea.setVisibility(View.VISIBLE);
        tvModifyName.setText(name);
    }


    /**
     * Hides all three panels and discards every pending edit. Callers must commit or cancel before
     * this, because the commit and cancel methods read these fields.
     */
    private void switchToPreview() {
        imageSwitch.setVisibility(View.VISIBLE);
        layoutOptionArea.setVisibility(View.INVISIBLE);
        layoutPreviewMenu.setVisibility(View.VISIBLE);
        if (mAddFilterView != null) {
            mAddFilterView.setVisibility(View.GONE);
        }
        if (mAdjustView != null) {
            mAdjustView.setVisibility(View.GONE);
        }
        if (mDeleteMarkView != null) {
            mDeleteMarkView.setVisibility(View.GONE);
        }
        tempFilterModel = null;
        tempAdjustModelMap = null;
        hasEnhance = false;
        tempDeWatermarkUri = null;

    }

    /**
     * Runs the enhance service on currentBitmap; the result arrives in onProcessImageServiceResult
     * as imageEnhance. hasEnhance is set only when a context was available.
     */
    private void asyncBeatify() {
        showLoading();
        Context context = getContext();
        if (context != null) {
            EffectResourceManager manager = EffectResourceManager.getInstance(context.getApplicationContext());
            manager.processImage("imageEnhance", currentBitmap);
            hasEnhance = true;
        }
    }


    /**
     * Goes through runOnUiThread, so it may be called from engine callbacks on any thread.
     */
    private void hideLoading() {
        Activity activity = getActivity();

        if (activity != null && mViewLoading != null) {
            activity.runOnUiThread(() -> mViewLoading.setVisibility(View.GONE));
        }
    }

    /**
     * Same threading as hideLoading; also resets the loading text each time.
     */
    private void showLoading() {
        Activity activity = getActivity();

        if (activity != null && mViewLoading != null) {
            activity.runOnUiThread(() -> {
                mViewLoading.setVisibility(View.VISIBLE);
                mViewLoading.setTips("加载中");
            });
        }
    }

    /**
     * A null result list is reported as an error instead of an empty success.
     */
    @Override
    public void exportDone(ArrayList<ResultDataModel.MediaDataModel> resultData) {
        if (resultData == null) {
            exportError("数据为空");
            return;
        }

        ResultDataModel resultDataModel = new ResultDataModel();
        resultDataModel.setData(resultData);
        setResult(resultDataModel);
    }

    /**
     * Every export failure uses error code 10001 with the given message.
     */
    @Override
    public void exportError(String msg) {
        ResultDataModel resultDataModel = new ResultDataModel();
        resultDataModel.setError(new ResultDataModel.ErrorInfo(10001, msg));
        setResult(resultDataModel);
    }

    /**
     * Both success and error finish the activity with RESULT_OK. The outcome is carried only in
     * the Gson-serialized ResultDataModel under the resultData extra.
     */
    private void setResult(final ResultDataModel dataModel) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                hideLoading();
                Intent intent = new Intent();
                String resultData = new Gson().toJson(dataModel);
                intent.putExtra("resultData", resultData);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            });
        }
    }
}
