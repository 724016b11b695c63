/*
 * Lets the user crop and rotate one chosen image and hands the result back to the caller. onCreate
 * reads the image model, the start mode and the multi-image index from the launching intent or
 * from saved state, builds the ratio codes from remote config, then builds the views. The image is
 * decoded only after the crop view's first layout, and until then a loading flag makes the ratio,
 * rotate and commit handlers return early. Ratio picks and rotations go to the crop view, whose
 * crop/rotate model finishWithResult stores into the image model and returns with RESULT_OK.
 */
package com.sankuai.meituan.merchant.dawn.image.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.dawn.image.crop.widget.CropRateAdapter;
import com.sankuai.meituan.merchant.dawn.image.crop.widget.DawnCropView;
import com.sankuai.meituan.merchant.dawn.image.crop.widget.DawnImageCropRotateModel;
import com.sankuai.meituan.merchant.dawn.model.ChooseImageModel;
import com.sankuai.meituan.merchant.dawn.utils.AbilityRegistry;
import com.sankuai.meituan.merchant.dawn.utils.Analytics;
import com.sankuai.meituan.merchant.dawn.utils.ConfigManager2;
import com.sankuai.meituan.merchant.dawn.utils.DensityUtils;
import com.sankuai.meituan.merchant.dawn.utils.ToastUtils;
import com.sankuai.meituan.merchant.dawn.widget.DawnAlertDialog;
import com.sankuai.meituan.merchant.dawn.widget.DawnButton;
import com.sankuai.meituan.merchant.dawn.widget.LoadingView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ImageCropActivity extends FragmentActivity {
    /**
     * Passed to every PatchProxy check below; when PatchProxy reports support for a method, the
     * call is handed to accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Image being edited; loadImage decodes its URI and restores its saved crop/rotate model if it
     * has one, and a successful commit writes the new model into it.
     */
    public ChooseImageModel imageModel;
    /**
     * Chooses the back behaviour: true asks for confirmation and then cancels, false finishes with
     * RESULT_FIRST_USER; it is true when the extra or saved key is absent.
     */
    public boolean isFromChooseImage;
    public DawnCropView cropView;
    public CropRateAdapter rateAdapter;

    /**
     * True while the loading view is shown; the ratio, rotate and commit handlers do nothing while
     * it is set.
     */
    public boolean isLoading;
    public TextView tipsView;
    public RecyclerView cropRateList;
    public Bitmap bitmap;
    /**
     * Default ratio code picked in readArguments; loadImage and the reset button go back to it.
     */
    public Integer cropRate;
    /**
     * Width-to-height ratio for cropRate, handed to the crop view before the image is set.
     */
    public float originRate;
    /**
     * Ratio code selected now; a rotation applies it again so the frame keeps its chosen shape on
     * the turned image.
     */
    public int currentRate;
    /**
     * Adapter position of cropRate, which loadImage selects again.
     */
    public int defaultRateIndex;

    /**
     * Position of this image in a multi-image pick, or -1 when none was given; 0 or more switches
     * to the icon-style cancel/commit pair, and the value is echoed in the result.
     */
    public int multiIndex;
    public DawnButton resetButton;
    static {
        com.meituan.android.paladin.b.a(6079636833724979508L);
    }

    public LoadingView loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 3481155)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 3481155);
            return;
        }
        // readArguments must run before initViews, because it creates rateAdapter, which initViews
        // attaches to the list and decorates.
        super.onCreate(savedInstanceState);

        DensityUtils.setupWindow(this);

        readArguments(savedInstanceState);

        initViews();
    }

    private void finishWithResult() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14403474)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14403474);
            return;
        }
        DawnImageCropRotateModel resultModel = cropView.getCropRotateModel();
        // Crops under 300 on either side are refused with a toast asking the user to crop again,
        // and the screen stays open: 280×640 is refused, 300×300 passes.
        if (resultModel.width < 300 || resultModel.height < 300) {
            ToastUtils.show(this, "图片尺寸过小请重新裁剪");
            return;
        }
        imageModel.setImageCropRotateModel(resultModel);

        Intent intent = new Intent();
        // The updated model goes back under "imageCrop", with "multiIndex" so a multi-image caller
        // knows which image changed.
        intent.putExtra("imageCrop", imageModel);
        intent.putExtra("multiIndex", multiIndex);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.dawn_activity_right_2_left_in, R.anim.dawn_activity_right_2_left_out);
    }


    private void cancelCrop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3386331)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3386331);
            return;
        }
        // Cancel ends with RESULT_CANCELED, no enter animation and only the bounce-up exit.
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(0, R.anim.dawn_activity_bounce_up_out);
    }

    private void readArguments(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 14213678)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 14213678);
            return;
        }
        // Saved state takes precedence over the intent and uses the same keys that
        // onSaveInstanceState writes; with no saved state and no intent the method returns before
        // the ratio list and rateAdapter are built.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent == null) {
                return;
            }
            //图片对象
            imageModel = intent.getParcelableExtra("data");
            //是否从选图界面发起
            isFromChooseImage = intent.getBooleanExtra("isFromChooseImage", true);
            //multi index
            multiIndex = intent.getIntExtra("multiIndex", -1);
        } else {
            imageModel = savedInstanceState.getParcelable("data");
            isFromChooseImage = savedInstanceState.getBoolean("isFromChooseImage", true);
            multiIndex = savedInstanceState.getInt("multiIndex", -1);
        }

        ArrayList<Integer> ratios = new ArrayList<>();

        //可选裁切比例
        String alter = ConfigManager2.getInstance().getString("alterCropRate", "[1,2,4,6]");

        if (!TextUtils.isEmpty(alter)) {
            // The config value is a bracketed comma list: the first and last characters are cut
            // off and the rest is split, so the default "[1,2,4,6]" becomes "1,2,4,6" and then
            // codes 1, 2, 4 and 6; empty pieces, as in "[1,,2]", are skipped and the others are
            // trimmed.
            String[] split = alter.substring(1, alter.length() - 1).split(",");
            for (String s : split) {
                if (!TextUtils.isEmpty(s)) {
                    ratios.add(Integer.parseInt(s.trim()));
                }
            }
        }

        // autoCropRate becomes the default only when it is one of the listed codes; with its own
        // default "-1" and the list [1,2,4,6], cropRate is 1 at index 0, while "4" gives cropRate
        // 4 at index 2.
        Integer defaultCrop = Integer.parseInt(ConfigManager2.getInstance().getString("autoCropRate", "-1"));
        defaultRateIndex = 0;
        if (!ratios.contains(defaultCrop)) {
            cropRate = ratios.get(0);
        } else {
            defaultRateIndex = ratios.indexOf(defaultCrop);
            cropRate = defaultCrop;
        }

        currentRate = cropRate;

        rateAdapter = new CropRateAdapter(ratios, this);
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10659679)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10659679);
            return;
        }
        setContentView(com.meituan.android.paladin.b.a(R.layout.dawn_activity_image_crop));

        loadingView = findViewById(R.id.loadingContainer);
        // Loading is shown first so isLoading is already set when any handler is attached; the
        // image is loaded later by prepareImage's layout listener.
        showLoading();
        cropView = findViewById(R.id.dawnCropView);
        cropRateList = findViewById(R.id.rcv_crop_rate);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        cropRateList.setLayoutManager(layoutManager);
        cropRateList.setAdapter(rateAdapter);
        // With one ratio or none, the single chip is centred by a left offset of half the spare
        // width: a 360 px list and a 34 dp chip at density 2 (68 px) give left = (360 − 68) / 2 =
        // 146.
        if (rateAdapter == null || rateAdapter.getItemCount() <= 1) {
            cropRateList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    int itemViewWidth = DensityUtils.dp2px(ImageCropActivity.this, 34.0F);
                    int diff = parent.getMeasuredWidth() - itemViewWidth;
                    outRect.left = diff / 2;
                }
            });
        } else {
            // With several ratios the first chip gets 42 dp on its outer side and 15 dp inside,
            // the last chip the mirror of that, and middle chips 15 dp on each side, so neighbours
            // sit 30 dp apart.
            cropRateList.addItemDecoration(new RecyclerView.ItemDecoration() {
                int edgeOffset = DensityUtils.dp2px(ImageCropActivity.this, 42.0F);
                int innerOffset = DensityUtils.dp2px(ImageCropActivity.this, 30.0F);
                int itemCount = rateAdapter.getItemCount();

                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    int position = parent.getChildAdapterPosition(view);
                    if (parent.getChildCount() > 0) {
                        if (position % itemCount == 0) {
                            outRect.left = edgeOffset;
                            outRect.right = innerOffset / 2;
                        } else if (position % itemCount == itemCount - 1) {
                            outRect.left = innerOffset / 2;
                            outRect.right = edgeOffset;
                        } else {
                            outRect.left = innerOffset / 2;
                            outRect.right = innerOffset / 2;
                        }
                    }
                }
            });
        }

        rateAdapter.setOnRateClickListener((clicked, rateValue, position) -> {
            if (PatchProxy.isSupport(new Object[]{clicked, rateValue, new Integer(position)}, this, changeQuickRedirect, 13390098)) {
                PatchProxy.accessDispatch(new Object[]{clicked, rateValue, new Integer(position)}, this, changeQuickRedirect, 13390098);
                return;
            }
            // Clicks are ignored while loading, while the crop view is animating, or on the chip
            // that is already selected.
            if (isLoading)
                return;
            if (cropView.isAnimating())
                return;

            if (clicked.isSelected()) {
                return;
            }

            // 101: 取消选中，102: 选中
            rateAdapter.notifyItemChanged(rateAdapter.getSelectedPosition(), Integer.valueOf(101));
            // The old chip is refreshed with the deselect payload before the selection moves, then
            // the new chip with the select payload, so only those two items rebind.
            rateAdapter.setSelectedPosition(position);
            rateAdapter.notifyItemChanged(position, Integer.valueOf(102));

            applyCropRate(rateValue);
            currentRate = rateValue;
            Map<String, Object> labInfo = new HashMap<>();
            // The chosen ratio code is sent as "type" with the click event.
            labInfo.put("type", rateValue);
            Analytics.logClickWithParams("b_merchant_cwoeu2s5_mc", labInfo, "c_merchant_o4w2xx46");

        });

        // prepareImage returns true only after it has called finish(), and then the buttons and
        // tips below are never wired.
        boolean error = prepareImage();
        if (error) {
            return;
        }

        DawnButton commit = findViewById(R.id.iv_crop_commit);
        ImageView iv_cancel = findViewById(R.id.iv_cancel);
        ImageView iv_commit = findViewById(R.id.iv_commit);

        // Both layouts end in commitCrop; they differ only in which controls are visible.
        if (multiIndex >= 0) {
            commit.setVisibility(View.GONE);
            iv_cancel.setVisibility(View.VISIBLE);
            iv_commit.setVisibility(View.VISIBLE);
            iv_cancel.setOnClickListener(clicked -> {
                if (PatchProxy.isSupport(new Object[]{clicked}, this, changeQuickRedirect, 4960925)) {
                    PatchProxy.accessDispatch(new Object[]{clicked}, this, changeQuickRedirect, 4960925);
                    return;
                }
                cancelCrop();
            });
            iv_commit.setOnClickListener(clicked -> {
                if (PatchProxy.isSupport(new Object[]{clicked}, this, changeQuickRedirect, 3517825)) {
                    PatchProxy.accessDispatch(new Object[]{clicked}, this, changeQuickRedirect, 3517825);
                    return;
                }
                commitCrop();
            });
        } else {
            commit.setVisibility(View.VISIBLE);
            iv_cancel.setVisibility(View.GONE);
            iv_commit.setVisibility(View.GONE);
            commit.setOnClickListener(clicked -> {
                if (PatchProxy.isSupport(new Object[]{clicked}, this, changeQuickRedirect, 1491938)) {
                    PatchProxy.accessDispatch(new Object[]{clicked}, this, changeQuickRedirect, 1491938);
                    return;
                }
                commitCrop();
            });
        }

        findViewById(R.id.iv_crop_cancel).setOnClickListener(clicked -> {
            if (PatchProxy.isSupport(new Object[]{clicked}, this, changeQuickRedirect, 3648108)) {
                PatchProxy.accessDispatch(new Object[]{clicked}, this, changeQuickRedirect, 3648108);
                return;
            }
            // The top cancel button goes through onBackPressed, so it gets the same
            // confirm-or-return handling as the back key.
            onBackPressed();
        });

        findViewById(R.id.tv_rotate).setOnClickListener(clicked -> {
            if (PatchProxy.isSupport(new Object[]{clicked}, this, changeQuickRedirect, 1390028)) {
                PatchProxy.accessDispatch(new Object[]{clicked}, this, changeQuickRedirect, 1390028);
                return;
            }
            if (isLoading) {
                return;
            }
            if (cropView.isAnimating()) {
                return;
            }

            // The image is turned first and currentRate is applied afterwards; the handler is
            // ignored while loading or animating.
            cropView.rotate(true);
            applyCropRate(currentRate);
        });

        tipsView = findViewById(R.id.tv_crop_tips);
        // VIP users see a centred note that they can keep beautifying after cropping, with 60 dp
        // side margins and a VIP background; other users see a left-aligned warning to keep the
        // main content inside the dashed grid, or cropping may cut it off.
        tipsView.setText(AbilityRegistry.isVip() ? "裁剪完成后，可以继续美化图片哦" : "请确保图片主要内容在虚线网格内，否则可能系统裁剪后图片不完整");
        tipsView.setGravity(AbilityRegistry.isVip() ? Gravity.CENTER : Gravity.LEFT);
        if (AbilityRegistry.isVip()) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) tipsView.getLayoutParams();
            int margin = DensityUtils.dp2px(this, 60.0F);
            marginLayoutParams.setMarginStart(margin);
            marginLayoutParams.setMarginEnd(margin);
            tipsView.setLayoutParams(marginLayoutParams);
            tipsView.setBackgroundResource(com.meituan.android.paladin.b.a(R.drawable.dawn_bg_crop_tips_vip));
        }
        resetButton = (DawnButton) findViewById(R.id.btn_reset_crop_image);
        resetButton.setOnClickListener(v -> {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 8124172)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 8124172);
                return;
            }
            // Reset calls loadImage, which decodes the image again and restores the default ratio
            // and the crop/rotate model imageModel had on entry, because imageModel is changed
            // only on commit.
            loadImage();
        });
    }

    /**
     * 准备图片，如果有错误，就中止执行
     */
    private boolean prepareImage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7502951)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7502951);
        }
        // A null model or an empty URI finishes the activity and reports true.
        if (imageModel == null) {
            finish();
            return true;
        }
        String uri = imageModel.getUri().toString();
        if (TextUtils.isEmpty(uri)) {
            finish();
            return true;
        }
        // Image loading waits for the crop view's first global layout, so the view has its
        // measured size before the bitmap is placed.
        cropView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ImageCropActivity.this.cropView.getViewTreeObserver().removeOnGlobalLayoutListener(this); // 获取裁剪视图布局大小后，移除布局监听器，后续监听用不到
                hideLoading(); // 隐藏加载中视图
                loadImage(); // 加载初始图片
            }
        });
        return false;
    }

    /**
     * 加载图片
     */
    private void loadImage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12795305)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12795305);
            return;
        }
        // The chip selection goes back to the default with the same deselect/select payloads the
        // click handler uses.
        if (rateAdapter.getSelectedPosition() != defaultRateIndex) {
            rateAdapter.notifyItemChanged(rateAdapter.getSelectedPosition(), Integer.valueOf(101));
            rateAdapter.setSelectedPosition(defaultRateIndex);
            rateAdapter.notifyItemChanged(defaultRateIndex, Integer.valueOf(102));
        }
        currentRate = cropRate;

        // 图片旋转属性存入model，和图片裁剪区域属性一样
        DawnImageCropRotateModel cropRotateModel = imageModel.getImageCropRotateModel();
        // The crop view is reset before the bitmap is decoded and set.
        cropView.reset();
        try {
            // The image is read through the privacy content resolver; any exception is only
            // printed, and in that case bitmap is not assigned.
            try (InputStream in = Privacy.createContentResolver(this, "dd-1cf1f58a50dd5696").b(imageModel.getUri())) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This needs bitmap already decoded, because code 1 and unknown codes take the ratio from
        // its width and height.
        originRate = getRateValue(cropRate);

        cropView.setOriginRate(originRate);
        cropView.setImage(bitmap, cropRotateModel);
        if (cropRotateModel == null) {
            //未裁剪过，使用默认裁剪比例
            cropView.setCropRate(cropRate);
        } else {
            //如果已经重新裁过，在上次的位置上继续
            cropView.setCropRate(cropRotateModel.cropRate);
            // 适配旋转
            if (cropRotateModel.rotate != 0) {
                // A saved rotation is replayed in quarter turns: -90 as three rotate90 steps, 180
                // as two and 90 as one; any other nonzero value applies no turn.
                if (cropRotateModel.rotate == -90) {
                    cropView.rotate90();
                    cropView.rotate90();
                    cropView.rotate90();
                } else if (cropRotateModel.rotate == 180) {
                    cropView.rotate90();
                    cropView.rotate90();
                } else if (cropRotateModel.rotate == 90) {
                    cropView.rotate90();
                }
            }
        }
        // It ends by applying the default cropRate through the two-argument setCropRate, after any
        // saved ratio was set.
        applyCropRate(cropRate);
    }

    private float getRateValue(Integer crop) {
        if (PatchProxy.isSupport(new Object[]{crop}, this, changeQuickRedirect, 9605345)) {
            return (float) PatchProxy.accessDispatch(new Object[]{crop}, this, changeQuickRedirect, 9605345);
        }
        // Codes map to width/height: 2 gives 1, 4 gives 4/3 ≈ 1.333, 6 gives 16/9 ≈ 1.778; code 1
        // and any other code use the bitmap's own ratio, so a 1200×800 image gives 1.5.
        switch (crop) {
            case 1:
                return 1.f * bitmap.getWidth() / bitmap.getHeight();
            case 2:
                return 1f;
            case 4:
                return 4 / 3.0f;
            case 6:
                return 16 / 9.0f;
        }
        return 1.f * bitmap.getWidth() / bitmap.getHeight();
    }

    /**
     * 应用指定的裁剪比例
     *
     * @param cropRate 指定的裁剪比例 2: 1:1 4: 4:3 6: 16:9 其他: 原图比例
     */
    private void applyCropRate(int cropRate) {
        if (PatchProxy.isSupport(new Object[]{new Integer(cropRate)}, this, changeQuickRedirect, 4954387)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(cropRate)}, this, changeQuickRedirect, 4954387);
            return;
        }
        // The crop view receives the ratio code itself, not the float from getRateValue.
        cropView.setCropRate(cropRate, true);
    }

    private void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15511437)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15511437);
            return;
        }
        loadingView.setVisibility(View.GONE);
        // Clearing the flag re-enables the ratio, rotate and commit handlers; the layout listener
        // in prepareImage is its only caller here.
        isLoading = false;
    }

    private void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11640316)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11640316);
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        isLoading = true;
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6092796)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6092796);
            return;
        }
        // Automatic page reporting is switched off for this page key before super.onResume, and
        // the page view is then logged by hand under the same page id the click events use.
        Statistics.disableAutoPV(AppUtil.generatePageInfoKey(this));
        super.onResume();
        Analytics.logPageView("merchant", this, "c_merchant_o4w2xx46", null);
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9574262)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9574262);
            return;
        }
        Statistics.disableAutoPD(AppUtil.generatePageInfoKey(this));
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, 14328370)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, 14328370);
            return;
        }
        super.onSaveInstanceState(outState);

        // Only the three launch values are saved, under the keys readArguments reads back; after
        // recreation the image is decoded again from imageModel.
        outState.putParcelable("data", imageModel);
        outState.putBoolean("isFromChooseImage", isFromChooseImage);
        outState.putInt("multiIndex", multiIndex);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7029427)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7029427);
            return;
        }
        // When started from the image chooser, a dialog warns that edits will not be kept; its
        // negative button just closes it, and its positive button cancels the crop and logs the
        // click.
        if (isFromChooseImage) {
            DawnAlertDialog.Builder builder = new DawnAlertDialog.Builder(this);
            builder
                .setMessage("返回后编辑操作将不会保留")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, 11274031)) {
                        PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, 11274031);
                        return;
                    }
                    cancelCrop();
                    Analytics.logClick("b_merchant_2zvrlyr4_mc", "c_merchant_o4w2xx46");
                });
            builder.show();
        } else {
            // Otherwise the activity returns RESULT_FIRST_USER with a left-to-right slide, so the
            // caller can tell a plain back step from a cancel.
            setResult(RESULT_FIRST_USER);
            finish();
            overridePendingTransition(R.anim.dawn_activity_left_2_right_in, R.anim.dawn_activity_left_2_right_out);
        }
    }

    private void commitCrop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8022781)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8022781);
            return;
        }
        // Commits are ignored while the crop view is animating or the image is still loading.
        if (cropView.isAnimating()) {
            return;
        }
        if (isLoading)
            return;

        finishWithResult();
        // The click is logged after finishWithResult returns, including when the size check
        // refused the crop and the screen stayed open.
        Analytics.logClick("b_merchant_dfoks1lj_mc", "c_merchant_o4w2xx46");
    }

}
