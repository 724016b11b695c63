/*
 * Lets the user set a crop frame and rotation for each image in a list, using one DawnCropView per
 * image stacked in a ConstraintLayout with only the selected one visible. onCreate reads the image
 * list and the isFromChooseImage and onlyCrop flags from the intent or saved state, then builds
 * the views; bitmaps load only after the first crop view's first layout pass. The preview list
 * changes currentIndex, and the rotate and reset buttons act on the view at that index. On commit,
 * each view's crop-rotate model is copied into its ChooseImageModel and checked against a
 * 300-pixel minimum. The models are then either returned directly or, when onlyCrop is set,
 * exported through ExportHelper and EffectManager and returned as Gson JSON.
 */
package com.sankuai.meituan.merchant.dawn.image.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.paladin.Paladin;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.elsa.effect.glview.EffectGLView;
import com.meituan.elsa.effect.kaidianbao.EffectCallback;
import com.meituan.elsa.effect.kaidianbao.EffectManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.dawn.image.crop.widget.CropPreviewAdapter;
import com.sankuai.meituan.merchant.dawn.image.crop.widget.CropRateAdapter;
import com.sankuai.meituan.merchant.dawn.image.crop.widget.DawnCropView;
import com.sankuai.meituan.merchant.dawn.image.crop.widget.DawnImageCropRotateModel;
import com.sankuai.meituan.merchant.dawn.image.multi.ExportHelper;
import com.sankuai.meituan.merchant.dawn.image.multi.MultiImagePreviewModel;
import com.sankuai.meituan.merchant.dawn.model.ChooseImageModel;
import com.sankuai.meituan.merchant.dawn.model.ResultDataModel;
import com.sankuai.meituan.merchant.dawn.utils.AbilityRegistry;
import com.sankuai.meituan.merchant.dawn.utils.Analytics;
import com.sankuai.meituan.merchant.dawn.utils.ConfigManager2;
import com.sankuai.meituan.merchant.dawn.utils.DawnLogger;
import com.sankuai.meituan.merchant.dawn.utils.DensityUtils;
import com.sankuai.meituan.merchant.dawn.utils.ToastUtils;
import com.sankuai.meituan.merchant.dawn.widget.DawnAlertDialog;
import com.sankuai.meituan.merchant.dawn.widget.DawnButton;
import com.sankuai.meituan.merchant.dawn.widget.LoadingView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the callback target for three parties: the preview adapter's selection, the effect
 * engine's callbacks (most with empty bodies) and the export helper's finish and error reports.
 */
public class MultiImageCropActivity extends FragmentActivity implements EffectCallback, CropPreviewAdapter.CropViewListener, ExportHelper.ExportListener {
    /**
     * Every method first asks PatchProxy.isSupport with this field; when it answers true,
     * accessDispatch runs in place of the body, and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public DawnButton resetButton;
    public ExportHelper imageExporter;
    public EffectManager effectManager;
    public EffectGLView glView;
    /**
     * Index shared by imageModels and cropViews; it starts at 0 and changes only in
     * onItemSelected.
     */
    public int currentIndex;

    static {
        Paladin.record(8100436412982240282L);
    }

    /**
     * Kept parallel to cropViews: entry i is edited by crop view i, and commit reads both lists by
     * the same index.
     */
    public ArrayList<ChooseImageModel> imageModels;
    /**
     * Overwritten on every loadCropImage call with the aspect ratio derived from cropRate.
     */
    public float originRate;
    /**
     * One field shared by all crop views and overwritten on each load; the default branch of
     * rateToAspect reads its size.
     */
    public Bitmap bitmap;
    /**
     * Stays null until createCropViews runs with a non-empty image list.
     */
    public List<DawnCropView> cropViews;
    public RecyclerView previewRecycler;
    public RecyclerView rateRecycler;

    public CropPreviewAdapter previewAdapter;
    public CropRateAdapter rateAdapter;
    /**
     * The rotate button and commit both ignore clicks while this is true.
     */
    public boolean loading;
    public boolean isFromChooseImage;
    /**
     * When true, the GL effect view and exporter are built and commit exports images; when false,
     * commit returns the edited models.
     */
    public boolean onlyCrop;
    public TextView tipsView;
    public LoadingView loadingView;
    public int defaultRate;
    /**
     * Both rate fields come from the same config value in readInputs; this one is boxed and is
     * unboxed by the switch in rateToAspect.
     */
    public Integer cropRate;

    public MultiImageCropActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11411789)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11411789);
            return;
        }
        currentIndex = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 7727189)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 7727189);
            return;
        }
        // readInputs must run before initViews, because initViews reads onlyCrop, imageModels and
        // both adapters set up there.
        super.onCreate(savedInstanceState);
        DensityUtils.adapt(this);
        readInputs(savedInstanceState);
        initViews();
    }

    /**
     * Outside onlyCrop mode, stops at the first image whose crop is under 300 in width or height
     * and shows a toast with its 1-based number. Models before it have already been updated. For
     * example, a second image cropped to 1200x280 names image 2 and keeps the activity open. If
     * every image passes, the list goes back under "imageCrop" with RESULT_OK.
     */
    private void commitCrops() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4327606)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4327606);
            return;
        }
        if (this.onlyCrop) {
            exportImages();
        } else {
            for (int i = 0; i < imageModels.size(); i++) {
                // Relies on cropViews having one view per image, in the same order, as
                // createCropViews builds it.
                imageModels.get(i).setImageCropRotateModel(cropViews.get(i).getCropRotateModel());
                DawnImageCropRotateModel cropRotateModel = imageModels.get(i).getImageCropRotateModel();
                if (cropRotateModel.width < 300 || cropRotateModel.height < 300) {
                    ToastUtils.show(this, "第" + (i + 1) + "张图片尺寸过小，请重新选择或裁剪");
                    return;
                }
            }
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("imageCrop", imageModels);
            setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.dawn_activity_right_2_left_in, R.anim.dawn_activity_right_2_left_out);
        }
    }

    /**
     * Runs only in onlyCrop mode. imageExporter is therefore null in the other mode, and
     * onGetResultImage checks for that.
     */
    private void initEffectView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8202416)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8202416);
            return;
        }
        effectManager = new EffectManager(this.getApplicationContext());
        boolean deBugMode = ConfigManager2.getInstance().getBoolean("debugMode", false);
        // Default entry, used only when no ENTRIES item has a package name equal to the running
        // package; the first matching item wins.
        AbilityRegistry.AbilityEntry entry = new AbilityRegistry.AbilityEntry("YOUR_APP_ID", "kaidianbao_upload", "com.sankuai.meituan.merchant");
        for (AbilityRegistry.AbilityEntry e : AbilityRegistry.ENTRIES) {
            if (e.getPackageName().equals(this.getPackageName())) {
                entry = e;
                break;
            }
        }
        effectManager.init(entry.getAppId(), entry.getBizName(), deBugMode);
        effectManager.setCallback(this);
        final FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        containerParams.gravity = Gravity.CENTER;
        // Inserted at child index 0 so it draws beneath the frame's other children.
        glView = effectManager.createGLView(720, 1080);
        FrameLayout parentFrame = (FrameLayout) findViewById(R.id.multi_frame_iv_container);
        parentFrame.addView(glView, 0, containerParams);
        // Runs once after the first layout and then removes itself, so the layout params are not
        // reapplied on every later pass.
        glView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                glView.setLayoutParams(new FrameLayout.LayoutParams(containerParams.width, containerParams.height));
                glView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        imageExporter = new ExportHelper(this, this);
    }

    /**
     * Shows loading first. Results arrive later through exportDone or exportError, and those hide
     * loading again. A size failure hides loading here and returns before anything is exported,
     * even though earlier images were already added to modelList.
     */
    private void exportImages() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6573578)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6573578);
            return;
        }
        showLoading();
        List<MultiImagePreviewModel> modelList = new ArrayList<>();
        for (int i = 0; i < imageModels.size(); i++) {
            imageModels.get(i).setImageCropRotateModel(cropViews.get(i).getCropRotateModel());
            DawnImageCropRotateModel cropRotateModel = imageModels.get(i).getImageCropRotateModel();
            MultiImagePreviewModel model = new MultiImagePreviewModel(imageModels.get(i).getUri());
            model.setCropModel(imageModels.get(i).getImageCropRotateModel());
            modelList.add(model);
            if (cropRotateModel.width < 300 || cropRotateModel.height < 300) {
                ToastUtils.show(this, "第" + (i + 1) + "张图片尺寸过小，请重新选择或裁剪");
                hideLoading();
                return;
            }
        }
        // Gets the list in image order, each entry carrying its URI and the crop model just copied
        // from its view.
        imageExporter.export(effectManager, modelList);
    }

    private void cancelCrop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10240201)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10240201);
            return;
        }
        // The bounce-up exit animation runs with no enter animation for the screen underneath.
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(0, R.anim.dawn_activity_bounce_up_out);
    }

    /**
     * A fresh start reads the intent; a recreated activity reads the keys written by
     * onSaveInstanceState. If getIntent returns null, the method returns before either adapter is
     * created; initViews then makes an empty preview adapter, and rateAdapter stays null.
     */
    private void readInputs(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 6986204)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 6986204);
            return;
        }
        if (savedInstanceState == null) {
            Intent in = getIntent();
            if (in == null) return;
            imageModels = in.getParcelableArrayListExtra("imageModels");
            if (imageModels == null) {
                // finish() only schedules the close, so the flags and adapters below are still
                // set; setupCropViews later finishes again on an empty list.
                finish();
            }
            // Missing extras default to isFromChooseImage true and onlyCrop false.
            isFromChooseImage = in.getBooleanExtra("isFromChooseImage", true);
            onlyCrop = in.getBooleanExtra("onlyCrop", false);
        } else {
            imageModels = savedInstanceState.getParcelableArrayList("imageModels");
            isFromChooseImage = savedInstanceState.getBoolean("isFromChooseImage", true);
            onlyCrop = savedInstanceState.getBoolean("onlyCrop", false);
        }
        ArrayList<Integer> integerArrayList = new ArrayList<>();
        // Integer.parseInt throws NumberFormatException if the config string is not a number. With
        // the default "6", rateToAspect gives about 1.7778.
        Integer autoCrop = Integer.parseInt(ConfigManager2.getInstance().getString("autoCropRate", "6"));
        integerArrayList.add(autoCrop);
        this.cropRate = autoCrop;
        this.defaultRate = autoCrop;
        this.previewAdapter = new CropPreviewAdapter();
        previewAdapter.setData(imageModels);
        // The rate list holds this one value only, so the rate bar shows a single option.
        rateAdapter = new CropRateAdapter(integerArrayList, this);
    }

    private void updateCropVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6493888)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6493888);
            return;
        }
        // Only the view at currentIndex is shown; the rest are GONE, so they neither draw nor
        // receive touches.
        for (int i = 0; i < cropViews.size(); i++) {
            if (i == currentIndex) {
                cropViews.get(i).setVisibility(View.VISIBLE);
            } else {
                cropViews.get(i).setVisibility(View.GONE);
            }
        }
    }

    private DawnCropView getCurrentCropView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14044385)) {
            return (DawnCropView) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14044385);
        }
        // Throws if cropViews is null or currentIndex is out of range.
        return cropViews.get(currentIndex);
    }

    /**
     * The order matters. setContentView must come before any findViewById. loadingView must be
     * found before showLoading. In onlyCrop mode the effect view is added before the crop views
     * are created. The crop views must exist before setupCropViews registers its layout listener.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9499108)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9499108);
            return;
        }
        setContentView(Paladin.trace(R.layout.dawn_activity_multi_image_crop));
        loadingView = (LoadingView) findViewById(R.id.multi_loadingContainer);
        if (onlyCrop) {
            initEffectView();
        }
        createCropViews();
        showLoading();
        previewRecycler = (RecyclerView) findViewById(R.id.multi_rcv_crop_preview);
        rateRecycler = (RecyclerView) findViewById(R.id.multi_rcv_crop_rate);
        LinearLayoutManager mgr = new LinearLayoutManager(this);
        LinearLayoutManager mgr2 = new LinearLayoutManager(this);
        mgr2.setOrientation(LinearLayoutManager.HORIZONTAL);
        mgr.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Both managers are horizontal; mgr2 goes to the preview list and mgr to the rate list.
        previewRecycler.setLayoutManager(mgr2);
        if (previewAdapter == null) {
            previewAdapter = new CropPreviewAdapter();
        }
        previewAdapter.setListener(this);
        rateRecycler.setLayoutManager(mgr);
        previewRecycler.setAdapter(previewAdapter);
        rateRecycler.setAdapter(rateAdapter);
        rateRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Offsets each rate item left by half the spare width so a 34dp item sits
                // centered. For example, if the list is 1080px wide and 34dp converts to 102px,
                // the offset is (1080 - 102) / 2 = 489px.
                outRect.left = (parent.getMeasuredWidth() - DensityUtils.dp2px(MultiImageCropActivity.this, 34.0f)) / 2;
            }
        });
        // A true result means the activity is already finishing, so none of the buttons below get
        // listeners.
        if (this.setupCropViews()) return;
        DawnButton commitBtn = (DawnButton) findViewById(R.id.multi_iv_crop_commit);
        commitBtn.setVisibility(View.VISIBLE);
        commitBtn.setOnClickListener(v -> {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 5873344)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 5873344);
                return;
            }
            onCommitClicked();
        });
        findViewById(R.id.multi_iv_crop_cancel).setOnClickListener(v -> {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 16049091)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 16049091);
                return;
            }
            onBackPressed();
        });
        findViewById(R.id.multi_tv_rotate).setOnClickListener(v -> {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 9586934)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 9586934);
                return;
            }
            // Rotation is ignored while images load or the current view animates; after the turn,
            // the current view is animated back to defaultRate.
            if (loading) {
                return;
            }
            if (getCurrentCropView().isAnimating()) {
                return;
            }
            getCurrentCropView().rotate(true);
            applyCropRate(defaultRate);
        });
        tipsView = (TextView) findViewById(R.id.multi_tv_crop_tips);
        // The beautify hint shows only when that ability is on and the screen is not in onlyCrop
        // mode; otherwise the grid-placement hint shows.
        if (AbilityRegistry.isBeautifyEnabled() && !onlyCrop) {
            tipsView.setText("裁剪完成后，可以继续美化图片哦");
        } else {
            tipsView.setText("请确保图片主要内容在虚线网格内，否则可能系统裁剪后图片不完整");
        }
        resetButton = (DawnButton) findViewById(R.id.multi_btn_reset_crop_image);
        resetButton.setOnClickListener(v -> {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 7453778)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 7453778);
                return;
            }
            // Reloads the current image with the crop model stored for it. That is the model from
            // its first load, unless a commit attempt has since copied the view's state into it.
            if (imageModels.get(currentIndex) == null) {
                return;
            }
            loadCropImage(getCurrentCropView(), currentIndex);
        });
    }

    /**
     * Returns true after finishing the activity when the list is empty or the first URI's string
     * form is empty. Otherwise it defers all image loads until the first crop view is laid out,
     * then loads each image into its view.
     */
    private boolean setupCropViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2121888)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2121888);
        }
        if (imageModels == null || imageModels.size() < 1) {
            finish();
            return true;
        }
        if (TextUtils.isEmpty(imageModels.get(0).getUri().toString())) {
            finish();
            return true;
        }
        // Only the first view is observed; its listener removes itself before loading, so the load
        // loop runs once.
        cropViews.get(0).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                cropViews.get(0).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                for (int i = 0; i < cropViews.size(); i++) {
                    // Called on every pass of the loop; the first call clears the spinner, and the
                    // rest repeat the same state.
                    hideLoading();
                    loadCropImage(cropViews.get(i), i);
                }
            }
        });
        return false;
    }

    /**
     * drawerId is the index into imageModels for the given view. The view is reset, the full image
     * is decoded, and originRate comes from the cropRate field rather than the saved model. A view
     * with no saved model gets the default rate, and its fresh model is stored back so later
     * reloads and commits have it. A view with a saved model gets the stored crop rate and turns.
     */
    private void loadCropImage(DawnCropView view, int drawerId) {
        if (PatchProxy.isSupport(new Object[]{view, drawerId}, this, changeQuickRedirect, 14073037)) {
            PatchProxy.accessDispatch(new Object[]{view, drawerId}, this, changeQuickRedirect, 14073037);
            return;
        }
        if (imageModels.get(drawerId) == null) {
            return;
        }
        DawnImageCropRotateModel model = imageModels.get(drawerId).getImageCropRotateModel();
        view.reset();
        // bitmap is one field shared by all views. If opening or decoding the stream fails, the
        // error is logged and this view is left empty.
        try (InputStream stream = Privacy.createContentResolver(this, "YOUR_PRIVACY_TOKEN").openInputStream(imageModels.get(drawerId).getUri())) {
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (Exception e) {
            e.printStackTrace();
            DawnLogger.log(String.format("load Bitmap resource failed!", imageModels.get(drawerId).getUri()));
            bitmap = null;
        }
        if (bitmap == null) {
            return;
        }
        originRate = rateToAspect(cropRate);
        view.setOriginRate(originRate);
        view.setImage(bitmap, model);
        // setImage has already received the model, whether null or saved, before this branch reads
        // it.
        if (model == null) {
            view.setCropRate(cropRate.intValue());
            updateCropVisibility();
            imageModels.get(drawerId).setImageCropRotateModel(view.getCropRotateModel());
        } else {
            view.setCropRate(model.cropRate);
            // restore the saved rotation as a number of 90-degree turns
            if (model.rotate != 0) {
                // -90 is reached as three quarter-turns, the same end position as 270. Any angle
                // other than -90, 90 or 180 leaves the view unturned.
                if (model.rotate == -90.0) {
                    view.rotate90();
                    view.rotate90();
                    view.rotate90();
                } else if (model.rotate == 180.0) {
                    view.rotate90();
                    view.rotate90();
                } else if (model.rotate == 90.0) {
                    view.rotate90();
                }
            }
        }
        // Acts on getCurrentCropView(), not on the view passed in, so during the initial load loop
        // each call targets the view at currentIndex.
        applyCropRate(cropRate);
    }

    /**
     * Maps rate codes to width/height: 2 gives 1.0, 4 gives about 1.3333 and 6 gives about 1.7778.
     * Any other code uses the current bitmap's own ratio; for a 3000x2000 bitmap that is 1.5, and
     * it needs bitmap to be non-null. A null rate throws when the switch unboxes it.
     */
    private float rateToAspect(Integer rate) {
        if (PatchProxy.isSupport(new Object[]{rate}, this, changeQuickRedirect, 5004309)) {
            return (float) PatchProxy.accessDispatch(new Object[]{rate}, this, changeQuickRedirect, 5004309);
        }
        switch (rate) {
            case 2:
                return 1.0f;
            case 4:
                return 1.33333333f;
            case 6:
                return 1.77777777777f;
            default:
                return ((float) bitmap.getWidth()) * 1.0f / bitmap.getHeight();
        }
    }

    /**
     * The parameter shadows the cropRate field; only the argument is applied, with the animate
     * flag set.
     */
    private void applyCropRate(int cropRate) {
        if (PatchProxy.isSupport(new Object[]{cropRate}, this, changeQuickRedirect, 4004191)) {
            PatchProxy.accessDispatch(new Object[]{cropRate}, this, changeQuickRedirect, 4004191);
            return;
        }
        getCurrentCropView().setCropRate(cropRate, true);
    }

    private void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15662809)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15662809);
            return;
        }
        loadingView.setVisibility(View.GONE);
        // Clearing the flag re-enables rotate and commit.
        loading = false;
    }

    private void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12229995)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12229995);
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        // Setting the flag blocks rotate and commit until hideLoading runs.
        loading = true;
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16117889)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16117889);
            return;
        }
        // Automatic page-view reporting is turned off before super.onResume, and the view is then
        // reported by hand.
        Statistics.disableAutoPV(AppUtil.generatePageInfoKey(this));
        super.onResume();
        Analytics.pageView("merchant", this, "c_merchant_o4w2xx46", null);
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11709628)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11709628);
            return;
        }
        // Automatic page-disappear reporting is turned off before super.onPause runs.
        Statistics.disableAutoPD(AppUtil.generatePageInfoKey(this));
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, 10533362)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, 10533362);
            return;
        }
        // Saves only what readInputs restores. Crop state survives only as far as it has already
        // been written into imageModels, and cropRate is read again from config.
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("imageModels", imageModels);
        outState.putBoolean("isFromChooseImage", isFromChooseImage);
        outState.putBoolean("onlyCrop", onlyCrop);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14883846)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14883846);
            return;
        }
        // Coming from image choice, a confirm dialog guards the exit; its negative button has no
        // listener and only dismisses. Otherwise the screen closes at once with RESULT_FIRST_USER
        // and a left-to-right animation.
        if (isFromChooseImage) {
            DawnAlertDialog.Builder builder = new DawnAlertDialog.Builder(this);
            builder.setMessage("返回后编辑操作将不会保留").setNegativeButton("取消", null).setPositiveButton("确定", (dialog, which) -> {
                if (PatchProxy.isSupport(new Object[]{dialog, which}, this, changeQuickRedirect, 3089587)) {
                    PatchProxy.accessDispatch(new Object[]{dialog, which}, this, changeQuickRedirect, 3089587);
                    return;
                }
                cancelCrop();
                Analytics.click("b_merchant_2zvrlyr4_mc", "c_merchant_o4w2xx46");
            });
            builder.show();
        } else {
            setResult(RESULT_FIRST_USER);
            finish();
            overridePendingTransition(R.anim.dawn_activity_left_2_right_in, R.anim.dawn_activity_left_2_right_out);
        }
    }

    private void onCommitClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2565278)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2565278);
            return;
        }
        // Ignored during a crop animation or while loading, so a view's model is never read
        // mid-change.
        if (getCurrentCropView().isAnimating()) {
            return;
        }
        if (loading) {
            return;
        }
        commitCrops();
        // Logged after commitCrops returns, including when a size check stopped the commit.
        Analytics.click("b_merchant_dfoks1lj_mc", "c_merchant_o4w2xx46");
    }

    private void createCropViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4318217)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4318217);
            return;
        }
        // With no images nothing is built and cropViews stays null; setupCropViews then finishes
        // the activity.
        if (imageModels == null || imageModels.size() < 1) {
            return;
        }
        cropViews = new ArrayList<>();
        for (int i = 0; i < imageModels.size(); i++) {
            DawnCropView cropView = new DawnCropView(this);
            cropView.setId(View.generateViewId());
            // These params are replaced a few lines below by the constrained params.
            cropView.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0));
            cropView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.black));
            ConstraintLayout.LayoutParams vs = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            // The single-letter constraint fields are set as they stand on the second params
            // object.
            vs.j = R.id.multi_modeParentLayout;
            vs.d = 0;
            vs.g = 0;
            vs.h = 0;
            cropView.setLayoutParams(vs);
            ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.parent_view);
            // Added at child index 0, so each new view goes beneath the parent's existing
            // children, including earlier crop views.
            constraintLayout.addView(cropView, 0);
            cropViews.add(cropView);
        }
    }

    @Override
    public void onItemSelected(int pos, ChooseImageModel model) {
        if (PatchProxy.isSupport(new Object[]{pos, model}, this, changeQuickRedirect, 8116220)) {
            PatchProxy.accessDispatch(new Object[]{pos, model}, this, changeQuickRedirect, 8116220);
            return;
        }
        // Reselecting the shown image does nothing; otherwise visibility switches to the new
        // index.
        if (pos == currentIndex) return;
        currentIndex = pos;
        updateCropVisibility();
    }

    /**
     * The effect callbacks from here through onRequestSecondaryAbility take no action.
     */
    @Override
    public void onSurfaceTextureCreated(SurfaceTexture surfaceTexture) {

    }

    @Override
    public void onTextureProcessed(int i) {

    }

    @Override
    public void onProcessImageServiceResult(int requestId, String code, String msg, Bitmap bitmap) {

    }

    @Override
    public void onLoadResourceResult(boolean b, String s, String s1) {

    }

    @Override
    public void onRequestSecondaryAbility(int i, String s, String s1, String s2) {

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13477142)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13477142);
            return;
        }
        super.onDestroy();
        // The manager exists only when initEffectView ran in onlyCrop mode.
        if (effectManager != null) {
            effectManager.release();
        }
    }

    @Override
    public void exportDone(ArrayList<ResultDataModel.MediaDataModel> images) {
        if (PatchProxy.isSupport(new Object[]{images}, this, changeQuickRedirect, 8566320)) {
            PatchProxy.accessDispatch(new Object[]{images}, this, changeQuickRedirect, 8566320);
            return;
        }
        // A null list is reported through exportError instead of as an empty result.
        if (images == null) {
            this.exportError("数据为空");
            return;
        }
        ResultDataModel resultDataModel = new ResultDataModel();
        resultDataModel.setData(images);
        sendResult(resultDataModel);
    }

    @Override
    public void exportError(String errorMsg) {
        if (PatchProxy.isSupport(new Object[]{errorMsg}, this, changeQuickRedirect, 15180171)) {
            PatchProxy.accessDispatch(new Object[]{errorMsg}, this, changeQuickRedirect, 15180171);
            return;
        }
        ResultDataModel resultDataModel = new ResultDataModel();
        // Errors use code 10001 and still go back with RESULT_OK; the caller tells them apart by
        // the error field in the JSON.
        resultDataModel.setError(new ResultDataModel.ErrorInfo(10001, errorMsg));
        sendResult(resultDataModel);
    }

    private void sendResult(ResultDataModel resultDataModel) {
        if (PatchProxy.isSupport(new Object[]{resultDataModel}, this, changeQuickRedirect, 8364675)) {
            PatchProxy.accessDispatch(new Object[]{resultDataModel}, this, changeQuickRedirect, 8364675);
            return;
        }
        // runOnUiThread runs the block at once on the main thread and posts it from any other
        // thread, so export results can arrive from either.
        runOnUiThread(() -> {
            if (PatchProxy.isSupport(new Object[]{resultDataModel}, this, changeQuickRedirect, 16550126)) {
                PatchProxy.accessDispatch(new Object[]{resultDataModel}, this, changeQuickRedirect, 16550126);
                return;
            }
            hideLoading();
            Intent intent = new Intent();
            // Success and error both travel as a Gson JSON string under "resultData".
            intent.putExtra("resultData", new Gson().toJson(resultDataModel));
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    public void onGetResultImage(Bitmap photoBitmap) {
        if (PatchProxy.isSupport(new Object[]{photoBitmap}, this, changeQuickRedirect, 5342772)) {
            PatchProxy.accessDispatch(new Object[]{photoBitmap}, this, changeQuickRedirect, 5342772);
            return;
        }
        // Result bitmaps are dropped when no exporter exists, that is, outside onlyCrop mode.
        if (imageExporter != null) {
            imageExporter.handleResultImage(photoBitmap);
        }
    }
}
