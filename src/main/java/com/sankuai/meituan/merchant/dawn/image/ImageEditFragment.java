/*
 * Runs an image-editing screen that feeds a chosen picture into an effect engine, lets the user
 * apply filters, magic effects and watermark removal, and returns the processed picture as JSON.
 * onCreateView wires the controls, creates the resource helper and then the engine. The engine
 * asks for resource lists through a callback, which fills two ResourceData lists whose local paths
 * the helper later writes back. loadChooseImage decodes the picture and adds the GL view; when the
 * engine reports its surface, the bitmap is pushed on a background executor. Commit runs
 * processAll off the UI thread, and the result image comes back through onGetResultImage into
 * commitBitmap, which ends the activity.
 */
package com.sankuai.meituan.merchant.dawn.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.elsa.effect.constants.EffectType;
import com.meituan.elsa.effect.glview.EffectGLView;
import com.meituan.elsa.effect.kaidianbao.EffectCallback;
import com.meituan.elsa.effect.kaidianbao.EffectManager;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.dawn.image.crop.widget.DawnImageCropRotateModel;
import com.sankuai.meituan.merchant.dawn.image.filter.AddFilterView;
import com.sankuai.meituan.merchant.dawn.image.magic.AddMagicView;
import com.sankuai.meituan.merchant.dawn.image.mark.DeleteMarkView;
import com.sankuai.meituan.merchant.dawn.model.ChooseImageModel;
import com.sankuai.meituan.merchant.dawn.model.ResourceData;
import com.sankuai.meituan.merchant.dawn.model.ResultDataModel;
import com.sankuai.meituan.merchant.dawn.utils.AbilityRegistry;
import com.sankuai.meituan.merchant.dawn.utils.Analytics;
import com.sankuai.meituan.merchant.dawn.utils.BitmapSaver;
import com.sankuai.meituan.merchant.dawn.utils.ConfigManager2;
import com.sankuai.meituan.merchant.dawn.utils.DawnLogger;
import com.sankuai.meituan.merchant.dawn.utils.ResourceLoadHelper;
import com.sankuai.meituan.merchant.dawn.utils.ToastUtils;
import com.sankuai.meituan.merchant.dawn.widget.DawnButton;
import com.sankuai.meituan.merchant.dawn.widget.LoadingView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * description:图片编辑页
 */
public class ImageEditFragment extends Fragment {

    public TextView tvAddFilter;
    public TextView tvAddMagic;
    public TextView tvDeleteMark;
    public TextView tvEnterCrop;
    /**
     * Tab currently shown as selected; selectTextView removes the bold text and underline drawable
     * from it before moving them to the new tab.
     */
    public TextView tvSelected;
    public ImageView ivCancel;
    public DawnButton btnCommit;
    public FrameLayout mFrameIvContainer;
    public AddFilterView mAddFilterView;
    public AddMagicView mAddMagicView;
    public DeleteMarkView mDeleteMarkView;
    /**
     * Created in initRender only when an activity is attached, and set to null after release in
     * commitBitmap or onDestroyView.
     */
    public EffectManager mEdfuEffectRender;
    public EffectGLView mEdfuEffectView;
    /**
     * Full decoded picture from loadChooseImage, read on a background thread by
     * loadBitmapToRender.
     */
    public Bitmap mBitmap;
    public ImageView mIvOriginImage;
    public DawnButton mBtnResetImage;
    public LoadingView mViewLoading;

    public ChooseImageModel mChooseImageModel;

    /**
     * Entries for the non-filter effect type, shown by the magic panel; handleRequestAbility
     * appends to it and the helper listener fills in localPath.
     */
    public ArrayList<ResourceData> mBaseAdjustList = new ArrayList<>();
    /**
     * Entries for the filter effect type, handed to the filter panel; filled the same way as
     * mBaseAdjustList.
     */
    public ArrayList<ResourceData> mEffectFilterList = new ArrayList<>();

    //魔法效果，一张图片只能使用一次
    public boolean hasEnhance = false;

    //资源加载帮助类
    public ResourceLoadHelper resourceLoadHelper;
    /**
     * Request code sent with the crop intent and matched again in onActivityResult.
     */
    public static int REQUEST_CODE_CROP_IMAGE = 62001;

    static {
        com.meituan.android.paladin.Paladin.record(-5890433044015526338L);
    }

    public ImageEditFragment() {
    }

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        // Not attached to the container, because a fragment returns its root view for the
        // framework to attach.
        View root = inflater.inflate(com.meituan.android.paladin.Paladin.trace(R.layout.dawn_fragment_image_edit), container, false);
        mFrameIvContainer = root.findViewById(R.id.frame_iv_container);
        tvAddFilter = root.findViewById(R.id.tv_add_filter);
        tvAddMagic = root.findViewById(R.id.tv_add_magic);
        tvDeleteMark = root.findViewById(R.id.tv_delete_mark);
        tvEnterCrop = root.findViewById(R.id.tv_enter_crop);
        ivCancel = root.findViewById(R.id.iv_cancel);
        btnCommit = root.findViewById(R.id.btn_edit_commit);
        mViewLoading = root.findViewById(R.id.view_loading);

        tvAddFilter.setOnClickListener(v -> {
            showAddFilterView(root);
        });
        //添加魔法
        tvAddMagic.setOnClickListener(v -> {
            showAddMagicView(root);
        });
        //展示去水印view
        tvDeleteMark.setOnClickListener(v -> {
            showDeleteMarkView(root);
        });
        // The crop tab starts hidden, so its listener only fires if the view is made visible
        // again.
        tvEnterCrop.setVisibility(View.GONE);
        tvEnterCrop.setOnClickListener(v -> {
            // Implicit intent to the registered crop URI, limited to this app's own package by
            // setPackage; the cropped model comes back in onActivityResult.
            Intent cropIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AbilityRegistry.cropUri));
            if (getActivity() != null) {
                cropIntent.putExtra("data", mChooseImageModel);
                cropIntent.setPackage(getActivity().getPackageName());
                startActivityForResult(cropIntent, REQUEST_CODE_CROP_IMAGE);
                getActivity().overridePendingTransition(R.anim.dawn_activity_bounce_up_in, R.anim.dawn_activity_bounce_up_out);
            }
            selectTextView(tvEnterCrop);
        });
        ivCancel.setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
        // Commit only starts processing; the engine delivers the final image through
        // onGetResultImage to commitBitmap, which hides the loading view and finishes the
        // activity.
        btnCommit.setOnClickListener(v -> {
            showLoading();
            Jarvis.obtainExecutor().execute(() -> {
                mEdfuEffectRender.processAll();
            });
            Analytics.sendEvent("b_merchant_zpupdk4w_mc", "c_merchant_dzob8z73");
        });
        mIvOriginImage = root.findViewById(R.id.iv_origin_image);
        mBtnResetImage = root.findViewById(R.id.btn_reset_image);
        // Press-and-hold comparison: down shows the untouched original, up or cancel brings back
        // the effect view. Returning true consumes the whole gesture, which is what keeps
        // ACTION_UP and ACTION_CANCEL arriving here.
        mBtnResetImage.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mEdfuEffectView.setVisibility(View.GONE);
                    mIvOriginImage.setVisibility(View.VISIBLE);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mEdfuEffectView.setVisibility(View.VISIBLE);
                    mIvOriginImage.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            return true;
        });

        //初始化资源加载类
        initResourceHelper();
        //初始化算法引擎对象
        initRender();

        // The engine is set up here, before loadChooseImage can run, because initCreateRenderView
        // and loadBitmapToRender both call into it.
        return root;
    }

    /**
     * 加载图片
     *
     * @param model      图片数据
     * @param updateOrgl 是否更新原图
     */
    public void loadChooseImage(ChooseImageModel model, boolean updateOrgl) {
        // A null model returns at once, so no page view is sent.
        if (model == null) {
            return;
        }
        // True when reloading after a crop, so the compare image matches the newly cropped
        // picture.
        if (updateOrgl) {
            mIvOriginImage.setImageURI(model.getUri());
        }
        try {
            if (getActivity() != null) {
                // The stream is opened through the privacy-wrapped content resolver and closed by
                // try-with-resources. decodeStream returns null for data it cannot decode.
                try (InputStream inputStream = Privacy.createContentResolver(getActivity(), "dd-1cf1f58a50dd5696")
                        .openInputStream(model.getUri())) {
                    mBitmap = BitmapFactory.decodeStream(inputStream);
                }

                // Stored before the GL view is created, because the surface callback leads to
                // loadBitmapToRender, which reads this model's crop and rotate data.
                mChooseImageModel = model;
                //创建绘制gl view
                initCreateRenderView();
                //展示添加滤镜view
                showAddFilterView(getView());

            }
        } catch (Exception e) {
            // Any failure while opening, decoding or building views is printed and dropped, and
            // the page view below is still sent.
            e.printStackTrace();
        }
        Analytics.sendPageView("merchant", this, "c_merchant_dzob8z73", null);
    }


    /**
     * 资源加载类回调，用于加载滤镜 美妆效果图片素材
     */
    private void initResourceHelper() {
        resourceLoadHelper = new ResourceLoadHelper();
        resourceLoadHelper.setDebugMode(getDebugMode());
        resourceLoadHelper.setListener(new ResourceLoadHelper.ResourceLoadListener() {
            @Override
            public void onLoadSuccess(String ddName, String localPath, String id, String type) {
                // The type picks which list to search. Every entry whose filterId and ddName both
                // match gets the path, so duplicate entries are all updated.
                if (type.equals(EffectType.FilterEffect.getName())) {
                    for (ResourceData data : mEffectFilterList) {
                        if (id.equals(data.filterId) && ddName.equals(data.ddName)) {
                            data.localPath = localPath;
                        }
                    }
                } else {
                    for (ResourceData data : mBaseAdjustList) {
                        if (id.equals(data.filterId) && ddName.equals(data.ddName)) {
                            data.localPath = localPath;
                        }
                    }
                }
                DawnLogger.log(String.format("load effect resource success, ddName[%s], id[%s] !", ddName, id));
            }

            @Override
            public void onLoadFailed(String ddName, String id, String type) {
                DawnLogger.log(String.format("load effect resource failed, ddName[%s], id[%s] !", ddName, id));
            }
        });
    }

    /**
     * 初始化算法引擎对象
     */
    private void initRender() {
        if (getActivity() != null) {
            mEdfuEffectRender = new EffectManager(getActivity().getApplicationContext());
            // Fallback ability used when no registry entry's package name equals this app's
            // package; the loop takes the first match.
            AbilityRegistry.AbilityEntry defaultEntry =
                    new AbilityRegistry.AbilityEntry("1001", "kaidianbao_upload", "com.sankuai.meituan.merchant");
            AbilityRegistry.AbilityEntry[] entries = AbilityRegistry.entries;
            for (AbilityRegistry.AbilityEntry entry : entries) {
                if (entry.getPackageName().equals(getActivity().getPackageName())) {
                    defaultEntry = entry;
                    break;
                }
            }
            // Initialises the engine with the chosen ability id, bundle name and the config debug
            // flag.
            mEdfuEffectRender.init(defaultEntry.getAbilityId(), defaultEntry.getBundleName(), getDebugMode());
            mEdfuEffectRender.setCallback(new EffectCallback() {
                @Override
                public void onRequestSecondaryAbility(int code, String msg, String type, String extra) {
                    // The engine's request for effect resources is parsed and queued for download
                    // in handleRequestAbility.
                    handleRequestAbility(code, msg, type, extra);
                }

                /**提交bitmap*/
                @Override
                public void onGetResultImage(Bitmap bitmap) {
                    // Final processed image from processAll; commitBitmap saves it and returns the
                    // result.
                    commitBitmap(bitmap);
                }

                /**surface初始化*/
                @Override
                public void onSurfaceTextureCreated(SurfaceTexture surfaceTexture) {
                    //加载bitmap
                    loadBitmapToRender();
                }

                /**图片处理*/
                @Override
                public void onProcessImageServiceResult(int code, String msg, String type, Bitmap bitmap) {
                    // Only the status code and type are used; the bitmap argument is ignored.
                    handleProcessImage(code, type);
                }

                @Override
                public void onTextureProcessed(int textureId) {

                }

                /**加载资源*/
                @Override
                public void onLoadResourceResult(boolean success, String msg, String type) {

                }
            });
            // Asks for both effect types; each answer comes back through onRequestSecondaryAbility
            // carrying its type name, which decides the target list.
            mEdfuEffectRender.loadEffectType(EffectType.FilterEffect.getName());
            mEdfuEffectRender.loadEffectType(EffectType.BaseFilterEffect.getName());

        }
    }

    /**
     * 获取debugMode
     *
     * @return debugMode
     */
    private boolean getDebugMode() {
        //解析配置
        return ConfigManager2.getInstance().getBoolean("debugMode", Boolean.valueOf(false)).booleanValue();
    }

    /**
     * 创建render
     */
    private void initCreateRenderView() {
        //创建绘制gl view
        mEdfuEffectView = mEdfuEffectRender.createGLView(720, 1080);
        // Full-size centered params. Index 0 places the GL view first among the container's
        // children, so it is drawn beneath the rest.
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        mFrameIvContainer.addView(mEdfuEffectView, 0, layoutParams);
        // After the first layout pass, replaces the params with plain MATCH_PARENT FrameLayout
        // params, which drops the CENTER gravity. The listener then removes itself, so this runs
        // only once.
        mEdfuEffectView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mEdfuEffectView.setLayoutParams(new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height));
                mEdfuEffectView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * 算法引擎请求资源回调
     */
    private void handleRequestAbility(int code, String msg, String type, String extra) {
        // Only code 0 is handled; any other code is ignored silently.
        if (code == 0) {
            //加载资源
            try {
                // extra is a JSON array of objects. optString yields an empty string for a missing
                // key, and optDouble yields NaN, which the float cast keeps as NaN.
                JSONArray jsonArray = new JSONArray(extra);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    //ddName
                    String ddName = jsonObject.optString("dd_bundle_name");
                    //资源Id
                    String id = jsonObject.optString("filterId");
                    //描述信息
                    String description = jsonObject.optString("name");
                    //美妆效果，强度值
                    float strength = (float) jsonObject.optDouble("strength");
                    //美妆效果，最小强度值
                    float minStrength = (float) jsonObject.optDouble("minStrength");
                    //美妆效果，图片素材url
                    String urlStr = jsonObject.optString("image");

                    // The type selects the list. The filter type name goes to mEffectFilterList
                    // and any other type goes to mBaseAdjustList.
                    ResourceData data = new ResourceData(description, id, urlStr, strength, minStrength, ddName);
                    if (type.equals(EffectType.FilterEffect.getName())) {
                        mEffectFilterList.add(data);
                    } else {
                        mBaseAdjustList.add(data);
                    }
                    //开始加载资源
                    DawnLogger.log(String.format("start load, ddName[%s], id[%s]!", ddName, id));
                }
                //加载资源
                if (type.equals(EffectType.FilterEffect.getName())) {
                    for (ResourceData data : mEffectFilterList) {
                        resourceLoadHelper.loadResource(data.ddName, data.filterId, type);
                    }
                } else {
                    for (ResourceData data : mBaseAdjustList) {
                        resourceLoadHelper.loadResource(data.ddName, data.filterId, type);
                    }
                }

            } catch (Exception e) {
                // A parse error stops the loop, so entries already added stay in the list but no
                // loads are started for them.
                e.printStackTrace();
            }
        }
    }


    /**
     * 图像处理，反馈回调
     *
     * @param code 返回值
     * @param type 类型
     */
    private void handleProcessImage(int code, String type) {
        // -1 is the only failure code; every other code counts as success. Loading is hidden in
        // both cases, which ends the spinner started by the panels.
        if (code == -1) {
            ToastUtils.showToast(getContext(), "操作失败，请检查网络重试");
        } else {
            //一键美颜是否成功
            if ("imageEnhance".equals(type)) {
                // A successful one-tap enhancement is reported to the magic panel.
                mAddMagicView.setSmartBeauty();
            }
        }
        hideLoading();
    }

    /**
     * 显示去水印view
     *
     * @param root 父view
     */
    private void showDeleteMarkView(View root) {
        // A ViewStub can be inflated only once, so the panel is inflated on first use and later
        // calls just make it visible.
        if (mDeleteMarkView == null) {
            ViewStub stub = root.findViewById(R.id.delete_mark);
            mDeleteMarkView = stub.inflate().findViewById(R.id.layout_delete_mark);
            mDeleteMarkView.setOnProcessImageListener(new DeleteMarkView.ProcessImageListener() {
                @Override
                public void onSelected(View v) {
                    // The result arrives asynchronously in handleProcessImage, which hides the
                    // loading view.
                    showLoading();
                    //去水印处理
                    mEdfuEffectRender.processImage("deWatermark");
                }

                @Override
                public void onUnselected() {
                    // Deselecting sends the stored bitmap to the engine again, undoing the
                    // watermark removal on screen.
                    loadBitmapToRender();
                }
            });
        } else {
            mDeleteMarkView.setVisibility(View.VISIBLE);
        }
        hideEditViewExcept(mDeleteMarkView);
        selectTextView(tvDeleteMark);
    }

    /**
     * setCompoundDrawables uses the drawable's current bounds, so they are set from its minimum
     * size before it is placed below the text.
     */
    private void setSelectedTcDrawableVisible(boolean visible) {
        if (!visible) {
            tvSelected.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable d = getResources().getDrawable(com.meituan.android.paladin.Paladin.trace(R.drawable.dawn_shape_bottom_select_tab));
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            //拿到drawable对象，设置大小，并更新到UI
            tvSelected.setCompoundDrawables(null, null, null, d);
        }
    }

    /**
     * 添加滤镜
     *
     * @param root 父view
     */
    private void showAddFilterView(View root) {
        if (mAddFilterView == null) {
            ViewStub stub = root.findViewById(R.id.stub_filter);
            mAddFilterView = stub.inflate().findViewById(R.id.layout_add_filter);
            mAddFilterView.setFilterList(mEffectFilterList);
            mAddFilterView.setOnFilterChangedListener(new AddFilterView.OnFilterChangedListener() {

                @Override
                public void onIntensityChanged(float intensity, ResourceData data) {
                    // The intensity is stored on the entry so that reselecting this filter
                    // restores the same strength and seek bar position.
                    if (mEdfuEffectRender != null) {
                        //记录强度值
                        data.intensity = intensity;
                        //修改强度值
                        mEdfuEffectRender.setFilterIntensity(intensity);
                    }
                }

                @Override
                public void onFilterSelected(ResourceData data) {
                    if (data == null) {
                        return;
                    }
                    //数据采集
                    HashMap<String, Object> val = new HashMap<>();
                    val.put("type", data.filterId);
                    Analytics.sendEventWithValues("b_merchant_0nv4ag7p_mc", val, "c_merchant_dzob8z73");

                    // The panel's origin entry means no filter. Applying empty id and path clears
                    // the effect, and the seek bar is hidden because there is nothing to adjust.
                    if (data.filterId.equals(mAddFilterView.getOriginFilterId())) {
                        //选中原图，去掉滤镜效果
                        mEdfuEffectRender.applyFilter("", ""); //filterId, localPath
                        mAddFilterView.setSeekBarVisibility(View.INVISIBLE);
                    } else {
                        // Order: apply the filter, then restore its saved intensity, then move the
                        // seek bar to match it.
                        mAddFilterView.setSeekBarVisibility(View.VISIBLE);
                        //选中滤镜，添加滤镜效果
                        mEdfuEffectRender.applyFilter(data.filterId, data.localPath);
                        //设置强度值
                        mEdfuEffectRender.setFilterIntensity(data.intensity);
                        //根据滤镜强度更改seek bar位置
                        mAddFilterView.setProgress(data.intensity);
                    }
                }

            });
        } else {
            mAddFilterView.setVisibility(View.VISIBLE);
        }
        hideEditViewExcept(mAddFilterView);
        selectTextView(tvAddFilter);
    }

    /**
     * 添加魔法
     */
    private void showAddMagicView(View root) {
        if (mAddMagicView == null) {
            ViewStub stub = root.findViewById(R.id.stub_magic);
            mAddMagicView = stub.inflate().findViewById(R.id.layout_add_magic);
            mAddMagicView.setFilterList(mBaseAdjustList);
            mAddMagicView.setOnMagicChangedListener(new AddMagicView.MagicChangedListener() {
                @Override
                public void onIntensityChanged(float intensity, ResourceData data) {
                    //修改强度值
                    mEdfuEffectRender.setMagicIntensity(data.filterId, intensity);
                    //记录当前修改的强度值
                    data.intensity = intensity;
                }

                @Override
                public void onMagicSelected(ResourceData data) {
                    // Smart beautification goes through server-side processing only the first
                    // time. Example: first tap sends imageEnhance and sets hasEnhance; a second
                    // tap takes the else branch and is applied like any other magic effect.
                    if ("smart_beautification".equals(data.filterId) && !hasEnhance) {
                        showLoading();
                        mEdfuEffectRender.processImage("imageEnhance");
                        hasEnhance = true;
                    } else {
                        //添加该特效
                        mEdfuEffectRender.applyMagic(data.filterId, data.localPath);
                        //设置强度值
                        mEdfuEffectRender.setMagicIntensity(data.filterId, data.intensity);
                        //根据强度修改seek bar位置
                        mAddMagicView.setProgress(data.intensity);
                        mAddMagicView.setSeekBarVisibility(View.VISIBLE);
                    }
                    //数据采集
                    HashMap<String, Object> val = new HashMap<>();
                    val.put("type", data.filterId);
                    Analytics.sendEventWithValues("b_merchant_2l9t6lld_mc", val, "c_merchant_dzob8z73");
                }
            });
        } else {
            mAddMagicView.setVisibility(View.VISIBLE);
        }
        hideEditViewExcept(mAddMagicView);
        selectTextView(tvAddMagic);
    }

    /**
     * 编辑状态选中时，文字加粗
     */
    private void selectTextView(TextView tv) {
        // Clears the previous tab before marking the new one. A null argument only clears the
        // previous tab and leaves tvSelected unchanged.
        if (tvSelected != null) {
            tvSelected.getPaint().setFakeBoldText(false);
            setSelectedTcDrawableVisible(false);
        }
        if (tv != null) {
            tvSelected = tv;
            setSelectedTcDrawableVisible(true);
            tvSelected.getPaint().setFakeBoldText(true);
        }
    }

    /**
     * 隐藏其他编辑view
     */
    private void hideEditViewExcept(View gone) {
        // The parameter is the one panel to keep. Panels never inflated are null and are skipped.
        if (mAddFilterView != null && mAddFilterView != gone) {
            mAddFilterView.setVisibility(View.GONE);
        }
        if (mAddMagicView != null && mAddMagicView != gone) {
            mAddMagicView.setVisibility(View.GONE);
        }
        if (mDeleteMarkView != null && mDeleteMarkView != gone) {
            mDeleteMarkView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, including cancel: it switches back to the filter tab if that
        // panel exists, since opening crop had selected the crop tab.
        if (mAddFilterView != null) {
            selectTextView(tvAddFilter);
            mAddFilterView.setVisibility(View.VISIBLE);
            hideEditViewExcept(mAddFilterView);
        }
        // Only an OK result with data goes on to reload the image.
        if (data == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_CROP_IMAGE) {
            // The cropped model is read from the "imageCrop" extra and reloaded with updateOrgl
            // true, which also replaces the compare image.
            ChooseImageModel image = data.getParcelableExtra("imageCrop");
            loadChooseImage(image, true);
        }
    }

    /**
     * 加载bitmap
     */
    private void loadBitmapToRender() {
        // Runs on a background executor. With crop data the angle is inverted into 0 to 359.x:
        // rotate 90 gives 270, rotate 0 or 360 gives 0.
        Jarvis.obtainExecutor().execute(() -> {
            if (mChooseImageModel.getImageCropRotateModel() != null) {
                DawnImageCropRotateModel model = mChooseImageModel.getImageCropRotateModel();
                mEdfuEffectRender.setCroppedBitmap(mBitmap, model.x, model.y, model.width, model.height, (float) ((360.0 - model.rotate) % 360.0));
            } else {
                mEdfuEffectRender.setBitmap(mBitmap);
            }
        });
    }

    /**
     * 隐藏添加、编辑美颜加载动画
     */
    private void hideLoading() {
        // The loading view exists only after onCreateView, so both loading helpers check for null.
        if (mViewLoading != null) {
            mViewLoading.setVisibility(View.GONE);
        }
    }

    /**
     * 展示添加、编辑美颜加载动画
     */
    private void showLoading() {
        if (mViewLoading != null) {
            mViewLoading.setVisibility(View.VISIBLE);
            // The tip text is set each time the loading view is shown.
            mViewLoading.setTips("加载中");
        }
    }

    /**
     * 提交算法引擎处理后的bitmap
     */
    private void commitBitmap(Bitmap bitmap) {
        // saveBitmap is called with 100 as its second argument; a null URI means saving failed.
        Uri cropUri = BitmapSaver.saveBitmap(bitmap, 100);
        ResultDataModel model = new ResultDataModel();
        if (cropUri == null) {
            // Error code 10001 is returned in place of media data when export fails.
            model.setError(new ResultDataModel.ErrorInfo(10001, "用户导出错误"));
        } else {
            ArrayList<ResultDataModel.MediaDataModel> list = new ArrayList<>();
            ResultDataModel.MediaDataModel mediaModel =
                    new ResultDataModel.MediaDataModel(cropUri.toString(), bitmap.getByteCount(), true);
            mediaModel.setHeight(bitmap.getHeight());
            mediaModel.setWidth(bitmap.getWidth());
            list.add(mediaModel);
            model.setData(list);
        }
        if (getActivity() != null) {
            // runOnUiThread posts the work to the main thread, or runs it at once if already
            // there. Hiding the view, setting the result and finishing all happen on that thread.
            getActivity().runOnUiThread(() -> {
                hideLoading();
                Intent intent = new Intent();
                // The caller receives the model serialized with Gson under the "resultData" extra.
                intent.putExtra("resultData", new Gson().toJson(model));
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                if (mEdfuEffectRender != null) {
                    // Released and set to null here so onDestroyView's null check skips a second
                    // release.
                    mEdfuEffectRender.release();
                    mEdfuEffectRender = null;
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the engine if commitBitmap has not already done so.
        if (mEdfuEffectRender != null) {
            mEdfuEffectRender.release();
            mEdfuEffectRender = null;
        }
    }


}
