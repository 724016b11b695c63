/*
 * Hosts an image editor page that loads one picture into an ElsaEditViewWrapper, lets the user
 * paint, mosaic, erase, undo, redo, rotate and crop, then returns the edited image to the caller.
 * onFirstShow builds the views, registers one export callback and loads the source. Every later
 * export, whether from entering crop, from crop-only mode or from the finish button, lands in
 * onExportFinished, which reads pendingSave, onlyCrop and isOriginalState to choose between
 * reopening the crop view and finishing the page. Crop uses a separate PhotoView with a
 * CropOverlayView, and the crop offset and angle accumulate across repeated crops. Live photos
 * skip editing: the tools are hidden and a switch drives the shared VideoPlayerManager, whose
 * earlier listener is put back in onDestroy.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.elsa.clipper.core.view.ElsaEditViewWrapper;
import com.meituan.android.elsa.clipper.editor.imageeditor.ElsaCropInfo;
import com.meituan.android.elsa.clipper.editor.imageeditor.ElsaEditOperationInfo;
import com.meituan.elsa.bean.clipper.ElsaClipperMediaInfo;
import com.meituan.elsa.bean.clipper.ElsaTrackInfo;
import com.meituan.elsa.bean.clipper.OutputInfo;
import com.meituan.elsa.bean.effect.ElsaEffectInfo;
import com.meituan.elsa.enumation.GraffitiType;
import com.meituan.elsa.enumation.MediaType;
import com.sankuai.meituan.merchant.R;
import com.sankuai.waimai.ugc.creator.ability.preview.mixed.BrushColorPicker;
import com.sankuai.waimai.ugc.creator.entity.inner.ImageData;
import com.sankuai.waimai.ugc.creator.entity.inner.MediaData;
import com.sankuai.waimai.ugc.creator.livephoto.LivePhotoManager;
import com.sankuai.waimai.ugc.creator.manager.HornConfigCenter;
import com.sankuai.waimai.ugc.creator.widgets.CropOverlayView;
import com.sankuai.waimai.ugc.creator.widgets.round.CustomAssetImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片编辑页：涂鸦、调色、裁剪、旋转及实况照片预览。
 */
public class UgcImageEditBlock extends BaseBlock {

    static {
        com.meituan.android.paladin.a.c(-5625745661221781551L);
    }

    /**
     * Parent of the edit wrapper; it is set INVISIBLE while the crop container is shown and made
     * visible again when crop mode is left.
     */
    public RelativeLayout previewContainer;
    public CustomAssetImageView brushButton;
    public CustomAssetImageView cropButton;
    public CustomAssetImageView dimButton;
    public ImageView spinButton;
    public CustomAssetImageView erasureButton;
    public CustomAssetImageView backStepButton;
    public CustomAssetImageView nextStepButton;
    public TextView finishButton;
    /**
     * Built in code by findBaseViews rather than found in the layout; it must exist before
     * initEditCallback attaches it and before bindViews wires buttons that call into it.
     */
    public ElsaEditViewWrapper editWrapper;
    public BrushColorPicker brushColorPicker;

    /**
     * In crop-only mode this is replaced by data built from the cropImagePath extra. Many paths
     * read it without a null check, so onFirstShow stops early when it is null.
     */
    public ImageData imageData;
    /**
     * Set only by onExportFinished. Once non-null it is used instead of imageData for the crop
     * bitmap, the overlay's origin size, the rotation fit and the brush width.
     */
    public ImageData composedImageData; // 导出后的图片数据
    /**
     * The tool whose panel is open (brush, crop or dim button), or null. selectToolView keeps at
     * most one open, and several checks compare it with cropButton to tell whether crop mode is
     * active.
     */
    public ImageView currentTool;
    /**
     * Current position in the undo history: each finished stroke and each redo raise it, each undo
     * lowers it, and it is reset to 0 after an in-edit export or a confirmed crop.
     */
    public int editCount = 0; //已编辑次数
    /**
     * Top of the redo range. A new stroke sets it to editCount, so after undoing from 3 to 1 and
     * drawing once, both values become 2 and redo is disabled.
     */
    public int maxEditCount = 0; //可重做的最大编辑次数
    /**
     * While this is false, showCropView exports first and opens the crop view only from the export
     * result, so pending strokes are baked into the bitmap being cropped.
     */
    public boolean isOriginalState = true; //是否为未编辑的初始图片状态
    public RelativeLayout editControlArea;
    public RelativeLayout cropControlArea;
    public RelativeLayout bottomControlLayout;
    public TextView cropCancelButton;
    /**
     * Set by the finish button outside crop mode so that the next onExportFinished returns the
     * result instead of reopening the crop view.
     */
    public boolean pendingSave = false; // 已点击完成，等待导出结果
    public boolean saveToAlbum = false; // 是否需要保存到相册
    public boolean onlyCrop = false; // 只需裁剪标志
    // 裁切相关变量
    public RelativeLayout cropContainer;
    /**
     * Looked up by toggleCropView on the first entry to crop mode; it is null until then, and
     * showCropView and rotateImage check for that.
     */
    public PhotoView photoView;
    /**
     * Created by showCropOverlay, or earlier by onFirstShow in crop-only mode, and added to
     * cropContainer only once.
     */
    public CropOverlayView cropOverlay;
    /**
     * Preset crop box read from the intent in crop-only mode and passed to the overlay through
     * setCropArgs in onFirstShow. All four values default to 0.
     */
    public int cropOriginX = 0;
    public int cropOriginY = 0;
    public int cropWidth = 0;
    public int cropHeight = 0;
    /**
     * Set by rotateImage when it hides the overlay. The matrix listener clears it 200 ms after the
     * next matrix change, then restores the saved box and shows the overlay again.
     */
    public boolean cropViewSyncing = false; // 旋转后等待裁剪框同步

    // 涂鸦
    public RelativeLayout brushControlContainer;
    public CustomAssetImageView blockDimButton;
    public CustomAssetImageView brushDimButton;
    /**
     * Used as the colour for the normal brush and also passed to the mosaic and eraser configs. It
     * is white once initBrushControl has run and follows the picker after that.
     */
    public int brushColor;
    // 调色
    public RelativeLayout dimControlContainer;

    // 实况照片相关
    public LinearLayout livePhotoSwitchLayout;   // 实况开关容器
    public ImageView livePhotoSwitchIcon;         // 实况开关图标
    public TextView livePhotoSwitchText;          // 实况开关文字
    public FrameLayout livePhotoVideoContainer;   // 实况视频层容器
    public boolean isLivePhoto = false;           // 当前图片是否为实况照片
    public boolean livePhotoPlaying = true;       // 实况播放开关（true=实况开，false=实况关）
    public boolean liveSwitchScheduled = false;   // 实况开关预览是否已经被调度
    public boolean editFromLivePhoto = false;     // 编辑来源为 ToC（imageEditSource == 2）

    /**
     * Time of the last accepted spin tap. Because it starts at 0, the first tap always gets
     * through.
     */
    public long lastSpinTime = 0; // 防快速连点
    /**
     * With 500 ms, taps at 1000, 1300 and 1500 ms rotate only at 1000 and 1500, because 1300 -
     * 1000 = 300 is below the interval.
     */
    private static final long MIN_ROTATION_INTERVAL = 500; // 每次旋转至少间隔0.5s
    /**
     * Minimum PhotoView scale set by rotateImage. At 90 or 270 degrees it is the ratio of the
     * rotated fit to the unrotated fit; at other angles it is 1.
     */
    public float minScale = 0.0f;

    // 剪裁参数（基于原始图片坐标系累积，供下次进入裁剪继承）
    public boolean cropInitialized = false; // 是否已完成首次裁剪
    /**
     * Top-left of the last confirmed crop box in the first crop's source coordinates. While
     * cropInitialized is false these values are unused; each later crop adds its box to them
     * before mapping through adjustForRotation.
     */
    public float cropOffsetX = 0f;          // 累积裁剪偏移量
    public float cropOffsetY = 0f;
    /**
     * Running sum of confirmed rotations, modulo 360. On the next crop it decides whether the
     * source's width and height are swapped.
     */
    public int cropAngle = 0;               // 累积裁剪角度
    /**
     * Rotation applied in the crop view since it was last rebuilt. Cancel, exit and every in-edit
     * export reset it to 0, and a repeated crop adds it into cropAngle.
     */
    public int rotation = 0;                // 当前编辑操作角度

    // 涂鸦
    public boolean brushDownloaded = false; // 画笔资源是否下载成功过

    // 原始实况播放监听器（用于保存和恢复）
    public VideoPlayerManager.PlayerCallback originalPlayerListener;

    // 当前使用的播放监听器
    public VideoPlayerManager.PlayerCallback livePhotoListener;

    /**
     * 读取Intent参数：
     * - 优先取 input_edit_media_data
     * - 兼容旧参数 input_media_data
     * - saveToAlbum：编辑后是否需要保存到相册
     * - onlyCrop：是否为仅裁剪模式
     * - cropImagePath：仅裁剪的图片路径
     * - originX/originY/width/height：预设裁剪框参数
     */
    @Override
    public void readIntentArgs(Intent intent) {
        // Each key is read on its own. When neither key holds a parcelable, imageData stays null
        // and onFirstShow shows a toast instead of loading anything.
        imageData = (ImageData) PageRouter.getParcelableExtra(intent, "input_edit_media_data");
        if (imageData == null) {
            imageData = (ImageData) PageRouter.getParcelableExtra(intent, "input_media_data");
        }
        saveToAlbum = PageRouter.getBooleanExtra(intent, "saveToAlbum", false);
        onlyCrop = PageRouter.getBooleanExtra(intent, "onlyCrop", false);
        int imageEditSource = PageRouter.getIntExtra(intent, "imageEditSource", 0);
        // Any other source value, including the default 0, makes every tracking call below use the
        // ToB events.
        editFromLivePhoto = (imageEditSource == 2);

        // 如果是仅裁剪模式，从Intent获取图片路径和裁剪参数
        if (onlyCrop) {
            String cropImagePath = PageRouter.getStringExtra(intent, "cropImagePath", "");
            // Overwrites whatever the parcelable extras gave, so in crop-only mode only
            // cropImagePath decides which image is edited.
            imageData = MediaFileUtil.getImageDataByPath(cropImagePath);

            // Stored here but applied only in onFirstShow, after the crop overlay has been
            // created.
            cropOriginX = PageRouter.getIntExtra(intent, "originX", 0);
            cropOriginY = PageRouter.getIntExtra(intent, "originY", 0);
            cropWidth = PageRouter.getIntExtra(intent, "width", 0);
            cropHeight = PageRouter.getIntExtra(intent, "height", 0);
        }
    }

    /**
     * 获取核心视图：
     * - previewContainer：预览容器
     * - cropContainer：裁剪容器
     * - editWrapper：编辑视图包装器（用于调用导出接口）
     */
    private void findBaseViews() {
        // Both containers come from the inflated layout. The edit wrapper is built in code and
        // attached to previewContainer only at the end of initEditCallback.
        previewContainer = (RelativeLayout) findView(R.id.ugc_image_preview_container);
        cropContainer = (RelativeLayout) findView(R.id.ugc_image_preview_crop_container);
        editWrapper = new ElsaEditViewWrapper(getHostContext());
    }

    /**
     * 绑定各按钮/控件引用及点击事件：
     * - 顶部“完成”：执行裁剪并回传
     * - 顶部“取消”：进入仅裁剪的取消流程或取消当前编辑
     * - 底部：涂鸦(brush)、裁剪(crop)、调色(dim)、旋转(spin)、
     *    刷抹(erasure)、回退(back)、重做(next)
     */
    private void bindViews() {
        // Despite its handler's name, the finish button covers every completion path: returning a
        // live photo, confirming a crop, or exporting the edits. See applyCrop.
        finishButton = (TextView) findView(R.id.btn_finish);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyCrop();
            }
        });

        TextView cancelButton = (TextView) findView(R.id.ugc_image_preview_cancel_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracking is sent before exitEditMode, so a cancel that only leaves crop mode is
                // still reported as a cancel.
                reportCancelClick();
                exitEditMode();
            }
        });

        cropCancelButton = (TextView) findView(R.id.ugc_image_crop_cancel_btn);
        cropCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the rotation and reloads the crop bitmap without leaving crop mode.
                cancelCrop();
            }
        });

        bottomControlLayout = (RelativeLayout) findView(R.id.ugc_image_preview_bottom_control_btns);
        brushButton = (CustomAssetImageView) findView(R.id.ugc_image_edit_brush);
        brushButton.setAssetImages("ugc_ic_brush.png", "ugc_ic_brush_selected.png");
        cropButton = (CustomAssetImageView) findView(R.id.ugc_image_edit_crop);
        cropButton.setAssetImages("ugc_ic_crop.png", "ugc_ic_crop_selected.png");
        dimButton = (CustomAssetImageView) findView(R.id.ugc_image_edit_dim);
        dimButton.setAssetImages("ugc_ic_dim.png", "ugc_ic_dim_selected.png");
        brushButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportBrushClick();
                // selectToolView runs before the panel toggle. If another tool was open, its click
                // is replayed first and its panel closes before this panel opens.
                selectToolView(brushButton);
                toggleBrushPanel();
            }
        });
        cropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportCropClick();
                selectToolView(cropButton);
                // toggleCropView runs first because it looks up photoView on the first entry, and
                // showCropOverlay, called from toggleCropPanel, only links the overlay to
                // photoView once it exists.
                toggleCropView();
                toggleCropPanel();

                // After applyCrop confirms a crop, editCount is 0 and leaving crop mode has just
                // shown both step buttons. Clearing their selection shows them disabled, because
                // their handlers ignore taps unless the button is selected.
                if (editCount == 0) {
                    if (backStepButton.getVisibility() == View.VISIBLE && nextStepButton.getVisibility() == View.VISIBLE) {
                        backStepButton.setSelected(false);
                        nextStepButton.setSelected(false);
                    }
                }

            }
        });
        dimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportDimClick();
                selectToolView(dimButton);
                toggleDimPanel();
            }
        });

        spinButton = (ImageView) findView(R.id.ugc_image_edit_spin);
        Picasso.L0(getHostContext()).z0("ugc_ic_spin.png").Q(spinButton);
        spinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come sooner than MIN_ROTATION_INTERVAL after the last accepted tap are
                // dropped, and lastSpinTime is not updated for them.
                long now = System.currentTimeMillis();
                if (now - lastSpinTime >= MIN_ROTATION_INTERVAL) {
                    lastSpinTime = now;
                    rotateImage();
                }
            }
        });

        erasureButton = (CustomAssetImageView) findView(R.id.ugc_image_edit_erasure);
        erasureButton.setAssetImages("ugc_ic_erasure.png", "ugc_ic_erasure_selected.png");
        erasureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectEraser();
            }
        });

        backStepButton = (CustomAssetImageView) findView(R.id.ugc_image_edit_back);
        backStepButton.setAssetImages("ugc_ic_back_step_disabled.png", "ugc_ic_back_step.png");
        backStepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection doubles as the enabled flag for both step buttons, so a tap is ignored
                // unless the button is selected.
                if (!backStepButton.isSelected()) {
                    return;
                }

                reportBackClick();
                // 调用ElsaEditViewWrapper的撤销接口
                editWrapper.undo();

                // 更新编辑次数：回退一次减1
                editCount--;
                // Even an undo back to 0 leaves this false, so entering crop afterwards still
                // exports the current canvas instead of reusing the last bitmap.
                isOriginalState = false;

                // 检查是否回退到原始状态
                if (editCount <= 0) {
                    // At 0 there is nothing left to undo. For example, after two strokes, two
                    // undos reach 0 and disable this button.
                    backStepButton.setSelected(false);
                }

                // 回退后，下一步按钮总是可点击的
                nextStepButton.setSelected(true);
            }
        });

        nextStepButton = (CustomAssetImageView) findView(R.id.ugc_image_edit_next);
        nextStepButton.setAssetImages("ugc_ic_next_step_disabled.png", "ugc_ic_next_step.png");
        nextStepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!nextStepButton.isSelected()) {
                    return;
                }

                reportNextClick();
                // 调用ElsaEditViewWrapper的重做接口
                editWrapper.redo();

                // 更新编辑次数：前进次数+1（上限为maxEditCount）
                backStepButton.setSelected(true);
                // Example: three strokes give editCount = maxEditCount = 3, and two undos drop
                // editCount to 1. A redo then gives 2, still below 3, so redo stays enabled; a
                // second redo reaches 3 and disables it.
                editCount++;
                if (editCount >= maxEditCount) {
                    nextStepButton.setSelected(false);
                }

            }
        });

        // selectToolView shows this area while a tool is open, and toggleCropPanel hides it when
        // crop mode starts.
        editControlArea = (RelativeLayout) findView(R.id.ugc_image_preview_edit_control_area);
    }

    /**
     * 初始化调色控制区与各按钮样式。
     */
    private void initDimControl() {
        // toggleDimPanel builds this lazily on first use, so blockDimButton and brushDimButton
        // stay null until the dim tool has been opened once. selectEraser checks for that.
        dimControlContainer = (RelativeLayout) findView(R.id.ugc_image_preview_dim_control_container);

        blockDimButton = (CustomAssetImageView) findView(R.id.ugc_image_edit_block_dim);
        blockDimButton.setAssetImages("ugc_ic_block_dim.png", "ugc_ic_block_dim_selected.png");
        blockDimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both sub-tools go through onDimToolClick, which keeps at most one of them
                // selected.
                onDimToolClick(blockDimButton);
            }
        });

        brushDimButton = (CustomAssetImageView) findView(R.id.ugc_image_edit_brush_dim);
        brushDimButton.setAssetImages("ugc_ic_brush_dim.png", "ugc_ic_brush_dim_selected.png");
        brushDimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDimToolClick(brushDimButton);
            }
        });
    }

    /**
     * 初始化涂鸦控制区：
     * - 设置画笔颜色选择器回调
     * - 设置默认颜色并初始化调色板 UI
     */
    private void initBrushControl() {
        // toggleBrushPanel builds this lazily, so brushColorPicker stays null until then.
        // selectEraser allows for that.
        brushControlContainer = (RelativeLayout) findView(R.id.ugc_image_preview_brush_control_container);
        brushColorPicker = (BrushColorPicker) findView(R.id.ugc_image_preview_brush_control_area);
        brushColorPicker.setOnColorSelectedListener(new BrushColorPicker.ColorSelectedListener() {
            @Override
            public void onColorSelected(int colorIndex, int colorValue) {
                // An index of -1 turns drawing off by passing a null config. Any real index first
                // cancels the eraser and then sets a normal brush in the chosen colour.
                if (colorIndex == -1) {
                    setGraffitiConfig(null);
                } else {
                    clearGraffitiSelection();
                    brushColor = colorValue;
                    setGraffitiConfig(createGraffitiConfig(GraffitiType.ElsaClipperGraffitiBoardType.ELSA_CLIPPER_GRAFFITI_NORMAL, brushColor));
                }
            }
        });

        // 默认白色画笔
        brushColor = Color.WHITE;
        brushColorPicker.setColors(new int[]{
                Color.WHITE,
                Color.BLACK,
                0xFFFF2D19,  // 红色
                0xFFFF7700,  // 橙色
                0xFFFFDD00,  // 黄色
                0xFFA5DF26,  // 黄绿色
                0xFF00B300,  // 绿色
                0xFF0A77F5,  // 蓝色
        });
    }

    /**
     * 初始化编辑回调并装载视图：
     * - 轨道回调：下载画笔资源并注册涂鸦特效
     * - 导出完成回调：根据情况进入下一步流程（继续编辑/保存/返回数据/裁剪）
     * - 源切换回调：当前不处理
     */
    private void initEditCallback() {
        // One callback object serves every export this page starts. The flags read inside
        // onExportFinished, not the call site, decide what happens next.
        editWrapper.setEditStateCallback(new ElsaEditViewWrapper.EditStateCallback() {
            @Override
            public void onTrackInfosChanged(List<ElsaTrackInfo> trackInfos) {
                // Each track change starts a new load of the graffiti resource. On success the
                // resource is registered with the wrapper as the shader "graffiti".
                new EdfuLoader(false)
                        .loadAsync("edfu_effect_render_graffiti", ResourcePathResolver.resolve(getHostContext(), "edfu", "edfu_effect_render_graffiti", ""), "", new EdfuLoader.ResultCallback2() {
                            @Override
                            public void onLoadSuccess(String edfuName, String graffitiPath) {
                                // This stays true once set. The failure branch reports the same
                                // field, so a later failure still reports true if an earlier load
                                // succeeded.
                                brushDownloaded = true;
                                ElsaEffectInfo elsaEffectInfo = new ElsaEffectInfo();
                                elsaEffectInfo.shaderId = "graffiti";
                                elsaEffectInfo.resourcePath = graffitiPath;
                                editWrapper.addEffectResource(elsaEffectInfo);
                                reportBrushDownload();
                            }

                            @Override
                            public void onLoadFail(String msg) {
                                showToast("画笔资源下载失败");
                                reportBrushDownload();
                            }
                        });
            }

            @Override
            public void onExportFinished(boolean isVideo, int code, String outputPath, long outputTime) {
                // Success needs code 0, a non-null path and an existing file. For example, code 0
                // with a missing file is logged as a failure and falls back below.
                if (code == 0 && outputPath != null && new File(outputPath).exists()) {
                    // 导出成功：根据输出路径生成图片数据
                    composedImageData = MediaFileUtil.getImageDataByPath(outputPath);
                    if (composedImageData == null) {
                        Logger24.error("UgcImageEditAbilityBlock onComposeFinished getImageDataByLocalPath failed, outputPath: " + outputPath);
                    }
                } else {
                    Logger24.error("UgcImageEditAbilityBlock onComposeFinished failed, code: " + code + ", outputPath: " + outputPath);
                    composedImageData = null;
                }

                // 导出失败时回退使用原始 imageData
                if (composedImageData == null) {
                    Logger24.error("UgcImageEditAbilityBlock onComposeFinished fallback to mImageData");
                    // A failed export continues with the unedited source, both when finishing the
                    // page and when reopening the crop view.
                    composedImageData = imageData;
                }
                // 最终一致性检查：保证 composedImageData 及文件有效
                if (composedImageData == null || composedImageData.identifier == null || !new File(composedImageData.identifier).exists()) {
                    Logger24.error("UgcImageEditAbilityBlock onComposeFinished final check failed");
                    showToast("图片处理异常");
                    return;
                }
                // In crop-only mode every export finishes the page. In normal mode only the finish
                // button sets pendingSave.
                if (pendingSave || onlyCrop) {
                    // 完成/仅裁剪：编辑完成，直接返回数据
                    editWrapper.release();
                    // A live photo with saving enabled goes through saveLivePhotoToAlbum, which
                    // falls back to a plain image save on its own. Other images get a plain save
                    // only when saveToAlbum is set.
                    if (saveToAlbum && isLivePhoto && imageData.livePhotoData != null) {
                        // 实况照片保存到相册
                        saveLivePhotoToAlbum(composedImageData);
                    } else if (saveToAlbum) {
                        // 普通图片：保存图片到相册
                        MediaFileUtil.saveToMediaStore(getHostContext(), composedImageData.identifier, false);
                    }
                    // 实况照片需要保留实况信息
                    if (isLivePhoto && imageData.livePhotoData != null) {
                        // Copies the source's live photo data and flags onto the exported image so
                        // the caller still receives a live photo.
                        composedImageData.selected = true;
                        composedImageData.valid = true;
                        composedImageData.livePhotoData = imageData.livePhotoData;
                    }
                    // Crop-only callers get a one-element media list; the regular flow returns the
                    // single image.
                    if (onlyCrop) {
                        List<MediaData> mediaDataList = new ArrayList<>(Arrays.asList(composedImageData));
                        finishWithMediaList(mediaDataList, 1);
                    } else {
                        finishWithImage(composedImageData);
                    }
                } else {
                    // 编辑中导出：重置状态并刷新裁剪视图
                    isOriginalState = true;
                    // The exported bitmap now holds every stroke, so history and rotation start
                    // over, because the crop view is reopened on the new file.
                    rotation = 0;
                    editCount = 0;
                    // Posting to the main looper runs showCropView, which touches views, on the UI
                    // thread, whichever thread delivers this callback.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            showCropView();
                        }
                    });
                }
            }

            @Override
            public void onSourceListChanged(List<MediaInfo2> sourceList) {
                // do nothing
            }
        });

        // 设置默认配置并加载
        editWrapper.setConfig(ElsaHelper.createDefaultConfig(), false, true);
        // The wrapper is attached after its callback is registered. The source itself is loaded
        // later, in setupEditConfig.
        previewContainer.addView(editWrapper);
    }

    /**
     * 创建 GraffitiConfig：按画笔/马赛克/橡皮擦三类设置不同宽度与可见性。
     */
    public GraffitiStyle createGraffitiConfig(GraffitiType.ElsaClipperGraffitiBoardType type, int color) {
        // Stroke width scales with the image's shorter side. For a 1080 x 1920 image the base is
        // 10.8: mosaic and Chinese brush get 21.6, while normal and eraser get 10.8.
        float f = getMinSideRatio();
        float width;
        // Only the ALL type, which the eraser uses, is built with enabled set to true; every other
        // type passes false.
        boolean visible = type == GraffitiType.ElsaClipperGraffitiBoardType.ELSA_CLIPPER_GRAFFITI_ALL;
        if (type == GraffitiType.ElsaClipperGraffitiBoardType.ELSA_CLIPPER_GRAFFITI_MOSAIC ||
                type == GraffitiType.ElsaClipperGraffitiBoardType.ELSA_CLIPPER_GRAFFITI_CHINESE_BRUSH) {
            width = f * 2;
        } else {
            width = f;
        }
        // Takes the first track and that track's first media item, so setupEditConfig must already
        // have loaded the source; an empty list here throws.
        ElsaTrackInfo elsaTrackInfo = editWrapper.getTrackInfos().get(0);
        ElsaClipperMediaInfo mediaInfo = editWrapper.getMediaInfoList(elsaTrackInfo.trackId).get(0);
        // Thickness is fixed at 5 for every type; only the width and the enabled flag differ
        // between types.
        return new GraffitiStyle.Builder()
                .setBoardType(type)
                .setEnabled(visible)
                .setColor(color)
                .setTrackInfo(elsaTrackInfo)
                .setMediaInfo(mediaInfo)
                .setWidth(width)
                .setThickness(5)
                .build();
    }

    /**
     * 退出编辑，根据上下文决定后续：
     * - onlyCrop：直接关闭页面
     * - 裁剪中（选中 cropButton）：收起裁剪并恢复预览
     * - 其他：按普通返回处理（finishWithMediaList(null, 1)）
     */
    private void exitEditMode() {
        // 仅裁剪时直接关闭
        if (onlyCrop) {
            // Crop-only mode closes the page directly and skips the crop-mode check below.
            finishPage();
        } else {
            // 如果当前正在裁剪，先退出裁剪模式
            if (currentTool == cropButton) {
                // Runs the same steps as tapping the crop button, minus tracking and the
                // step-button reset: deselect the tool, drop the rotation, switch back to the
                // preview and restore the toolbar.
                selectToolView(cropButton); // 收起工具選中狀態
                rotation = 0;    // 只恢复预览
                toggleCropView();
                toggleCropPanel();
            } else {
                // Leaving from the main toolbar returns a null list to the caller, so no export
                // runs and strokes are not returned.
                finishWithMediaList(null, 1);
            }
        }
    }

    /**
     * 取消裁剪：
     * - 重置 rotation
     * - 展示裁剪视图并刷新
     */
    private void cancelCrop() {
        // 重置为未旋转状态
        rotation = 0;
        // showCropView reloads the current source file into PhotoView and re-fits the crop box,
        // staying in crop mode. If strokes are pending, it exports first and reopens from the
        // export callback.
        showCropView();
    }

    /**
     * 完成编辑并回传数据（单图）：
     * - 需要时保存实况照片到相册
     * - 标记 selected/valid
     * - 使用 finishWithImage 返回
     */
    private void finishEdit() {
        // 实况图片编辑完成：保存实况照片到相册
        if (saveToAlbum && imageData != null && imageData.livePhotoData != null) {
            // Live photos reach this point without any export, so the album copy is built from the
            // unedited imageData.
            saveLivePhotoToAlbum(imageData);
        }

        // 标记单图选中与有效
        if (imageData != null) {
            // The same object read from the intent is marked selected and valid before it is
            // returned.
            imageData.selected = true;
            imageData.valid = true;
        }
        // 直接走组件的单图返回
        finishWithImage(imageData);
    }

    /**
     * 计算用于涂鸦效果的最小边比例：
     * - 优先使用导出后图片的最小边/100
     * - 否则使用原图最小边/100
     */
    private float getMinSideRatio() {
        // Dividing by 100f keeps the fraction; for example, 750 x 1000 gives 7.5. The exported
        // image wins because a crop can change its size.
        if (composedImageData != null) {
            return Math.min(composedImageData.width, composedImageData.height) / 100f;
        }
        return Math.min(imageData.width, imageData.height) / 100f;
    }

    /**
     * “完成”按钮处理：
     * - 实况照片：直接完成编辑
     * - 裁剪中：累积裁剪参数并写入 cropInfo（仅裁剪模式直接导出，否则收起裁剪）
     * - 其他：导出编辑结果
     */
    private void applyCrop() {
        // Tracking fires on every tap, even when the tap then does nothing.
        reportFinishClick();

        // 实况照片编辑模式：跳过裁剪，直接编辑完成
        if (isLivePhoto) {
            // For live photos the page only toggles playback, so finishing returns the source as
            // is, with no export.
            finishEdit();
            return;
        }

        // In crop mode the tap confirms the crop box, and it is ignored while the overlay is
        // hidden, for instance during a rotation sync. Outside crop mode the tap exports the
        // canvas and finishes in onExportFinished.
        if (currentTool == cropButton) {
            // 检查裁剪视图可见性
            if (cropOverlay != null && cropOverlay.getVisibility() == View.VISIBLE) {
                // The actual info is read as centre x, centre y, width and height.
                float[] actualCropInfo = cropOverlay.getActualCropInfo();
                float centerX = actualCropInfo[0];
                float centerY = actualCropInfo[1];
                float width = actualCropInfo[2];
                float height = actualCropInfo[3];
                if (!cropInitialized) {
                    // 首次裁剪：记录裁剪偏移与角度
                    cropInitialized = true;
                    // The offsets hold the box's top-left corner; for example, centre (500, 400)
                    // with size 600 x 400 gives offset (200, 200). The current rotation becomes
                    // the stored angle.
                    cropOffsetX = centerX - width / 2f;
                    cropOffsetY = centerY - height / 2f;
                    cropAngle = rotation;
                } else {
                    // 二次裁剪：在原始图片坐标系上累积裁剪参数
                    float[] cropViewInfo = cropOverlay.getCropInfo();
                    // The overlay's box is read as left, top, right, bottom and shifted by the
                    // stored offset. For example, offset (200, 200) plus left/top (50, 30) gives a
                    // render origin of (250, 230), and right 450 minus left 50 gives a width of
                    // 400.
                    float renderX = cropOffsetX + cropViewInfo[0];
                    float renderY = cropOffsetY + cropViewInfo[1];
                    float renderW = cropViewInfo[2] - cropViewInfo[0];
                    float renderH = cropViewInfo[3] - cropViewInfo[1];

                    // 将渲染坐标转换为旋转后的原始图片坐标
                    float origW = imageData.width;
                    float origH = imageData.height;
                    // At a stored angle of 90 or 270, the source's width and height are swapped
                    // before adjustForRotation maps the box; for example, 1000 x 2000 becomes 2000
                    // x 1000.
                    if (cropAngle == 90 || cropAngle == 270) {
                        float tmp = origW;
                        origW = origH;
                        origH = tmp;
                    }
                    float[] adjusted = cropOverlay.adjustForRotation(
                            renderX, renderY, renderW, renderH, rotation, origW, origH);
                    centerX = adjusted[0];
                    centerY = adjusted[1];
                    width = adjusted[2];
                    height = adjusted[3];

                    // 将调整后的坐标转换为相对于原始图片的偏移
                    cropOffsetX = centerX - width / 2f;
                    cropOffsetY = centerY - height / 2f;
                    // Angles add modulo 360; for example, a stored 90 plus a current 270 gives 0.
                    cropAngle = (cropAngle + rotation) % 360;
                }
                // The crop info carries the centre, size and accumulated angle. The offsets are
                // kept only for the next crop.
                ElsaCropInfo cropInfo = new ElsaCropInfo.Builder()
                        .centerX(centerX)
                        .centerY(centerY)
                        .width(width)
                        .height(height)
                        .rotation(cropAngle)
                        .build();

                ElsaEditOperationInfo editOperationInfo = new ElsaEditOperationInfo();
                // 退出编辑
                editCount = 0;
                // Undo history is dropped because a crop is not a graffiti step. isOriginalState
                // turns false so that the next crop entry exports the cropped result first.
                backStepButton.setVisibility(View.GONE);
                isOriginalState = false;
                // The crop is handed to the wrapper without an export. The canvas is exported only
                // when crop is entered again, on finish, or right below in crop-only mode.
                editWrapper.setCropInfo(cropInfo, editOperationInfo);

                if (onlyCrop) {
                    // Crop-only mode exports straight away; onExportFinished sees onlyCrop and
                    // returns the result.
                    editWrapper.exportVideo(editWrapper.getExportProtocol(true));
                    return;
                }
                editCount = 0;
                // Replays the crop button to leave crop mode the usual way. That shows the step
                // buttons again and, since editCount is 0, deselects them.
                cropButton.performClick();
            }
        } else {
            // 非裁剪状态下，直接导出走回调流程
            pendingSave = true;
            // pendingSave is set first so that the callback finishes the page instead of reopening
            // the crop view.
            editWrapper.exportVideo(editWrapper.getExportProtocol(true));
        }
    }

    /**
     * 展示裁剪视图：
     * - 优先使用已编辑图片路径（未回到原始状态时触发合成后再回调进入）
     * - 否则使用最新合成图或初始图
     * - 将图片加载到 PhotoView 并刷新裁剪框位置
     * - 隐藏预览区、显示裁剪容器
     */
    private void showCropView() {
        // Until photoView exists, crop mode has never been entered, so nothing is done.
        if (photoView == null || imageData == null) {
            return;
        }

        // 存在未合成的编辑时，先导出编辑后的结果
        if (!isOriginalState) {
            // Returns now and relies on onExportFinished, which resets isOriginalState and posts
            // this method again, so the second pass reaches the loading code.
            editWrapper.exportVideo(editWrapper.getExportProtocol(true));
            return;
        }

        // 确定要加载的图片路径
        String imagePath = (composedImageData != null) ? composedImageData.identifier : imageData.identifier;
        File imageFile = new File(imagePath);

        // 设置图片原始尺寸
        if (composedImageData != null) {
            // Only the exported size is pushed here; for the source image, showCropOverlay sets
            // the size instead.
            cropOverlay.setOriginArgs(composedImageData.width, composedImageData.height);
        }

        // 加载图片到 PhotoView
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        photoView.setImageBitmap(bitmap);

        // 调整裁剪框位置
        if (cropOverlay != null) {
            // The crop rectangle is refreshed on a later pass of the UI thread, after the new
            // bitmap has been set.
            cropOverlay.post(new Runnable() {
                @Override
                public void run() {
                    cropOverlay.refreshCropRect();
                }
            });
        }

        // 切换到裁剪视图
        cropContainer.setVisibility(View.VISIBLE);
        // INVISIBLE, unlike GONE, keeps the preview container's layout space while the crop
        // container is shown.
        previewContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * 切换裁剪视图（预览 ↔ 裁剪）：
     * - 首次进入时初始化 PhotoView 并加载图片
     * - 控制裁剪框显示位置
     */
    private void toggleCropView() {
        // The crop container's visibility is the only record of which view is showing, so each
        // call flips it.
        if (cropContainer.getVisibility() == View.VISIBLE) {
            // 切换到预览视图
            previewContainer.setVisibility(View.VISIBLE);
            cropContainer.setVisibility(View.GONE);
        } else {
            // 切换到裁剪视图
            // 初始化 PhotoView（如果尚未初始化）
            if (photoView == null) {
                // PhotoView comes from the crop container's layout, and its matrix listener is set
                // once, together with this first lookup.
                photoView = (PhotoView) cropContainer.findViewById(R.id.photo_crop_view);
                setupPhotoMatrixListener();
            }
            showCropView();
        }
    }


    /**
     * 切换裁剪操作面板（工具栏 ↔ 裁剪操作区）：
     * - 展示/隐藏各控制区域与按钮
     * - 显示或隐藏裁剪覆盖层
     */
    private void toggleCropPanel() {
        // Looked up on first use and then cached.
        if (cropControlArea == null) {
            cropControlArea = (RelativeLayout) findView(R.id.ugc_image_preview_edit_crop_control_area);
        }

        // Leaving crop mode restores the step buttons and the bottom bar and hides the overlay.
        // editControlArea stays as selectToolView left it.
        if (cropControlArea.getVisibility() == View.VISIBLE) {
            // 切换到正常状态
            cropCancelButton.setVisibility(View.GONE);
            nextStepButton.setVisibility(View.VISIBLE);
            backStepButton.setVisibility(View.VISIBLE);
            cropControlArea.setVisibility(View.GONE);
            bottomControlLayout.setVisibility(View.VISIBLE);
            hideCropOverlay();
        } else {
            // 切换到裁剪状态
            cropCancelButton.setVisibility(View.VISIBLE);
            nextStepButton.setVisibility(View.GONE);
            backStepButton.setVisibility(View.GONE);
            bottomControlLayout.setVisibility(View.GONE);
            // Entering crop hides the tools' shared area, so only the crop controls and the cancel
            // button remain.
            editControlArea.setVisibility(View.GONE);
            cropControlArea.setVisibility(View.VISIBLE);
            showCropOverlay();
        }
    }

    /**
     * 显示并初始化裁剪覆盖层：
     * - 首次创建 CropOverlayView 并注入回调
     * - 设置原始尺寸（合成后或原始）
     * - 挂载到容器并启用
     */
    private void showCropOverlay() {
        // 首次进入裁剪时创建 CropOverlayView
        if (cropOverlay == null) {
            // Created on the first entry, unless onFirstShow already built one with preset crop
            // arguments in crop-only mode; that one is reused without this listener.
            cropOverlay = new CropOverlayView(getHostContext());
            cropOverlay.setOnCropRectChangeListener(new CropOverlayView.CropRectChangeListener() {
                @Override
                public void onCropRectChanged(float left, float top, float right, float bottom) {
                    // 无需处理
                }
            });
        }

        // 设置原始尺寸（使用合成后的图片或原始图片）
        if (composedImageData != null) {
            // The origin size follows the latest export and falls back to the source size.
            cropOverlay.setOriginArgs(composedImageData.width, composedImageData.height);
        } else {
            cropOverlay.setOriginArgs(imageData.width, imageData.height);
        }

        // 将裁剪覆盖层添加到容器（如果尚未添加）
        if (cropOverlay.getParent() == null) {
            // The overlay is added only once; later entries just update it and show it.
            cropContainer.addView(cropOverlay);
        }

        // 确保 PhotoView 已设置（用于获取显示坐标）
        if (photoView != null && imageData != null) {
            // PhotoView is linked with the source image's size, not the exported size.
            cropOverlay.setPhotoView(photoView, imageData.width, imageData.height);
        }

        // 显示覆盖层
        cropOverlay.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏裁剪覆盖层。
     */
    private void hideCropOverlay() {
        if (cropOverlay != null) {
            cropOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * 切换“调色”面板显隐与涂鸦可见性。
     */
    private void toggleDimPanel() {
        // The dim controls are created on the first open.
        if (dimControlContainer == null) {
            initDimControl();
        }

        if (dimControlContainer.getVisibility() == View.VISIBLE) {
            // 切换到正常状态
            dimControlContainer.setVisibility(View.GONE);
            // Closing the dim panel passes a null config, which turns mosaic or brush-dim drawing
            // off. The sub-tool buttons keep their selection and scale.
            setGraffitiConfig(null);
        } else {
            // 切换到调色状态
            dimControlContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 切换“涂鸦”面板显隐，并对颜色选择器刷新状态。
     */
    private void toggleBrushPanel() {
        if (brushControlContainer == null) {
            initBrushControl();
        }

        if (brushControlContainer.getVisibility() == View.VISIBLE) {
            // 切换到正常状态
            brushControlContainer.setVisibility(View.GONE);
            // Closing resets the picker's colours and turns drawing off with a null config.
            brushColorPicker.refreshColors();
            setGraffitiConfig(null);
        } else {
            // 切换到涂鸦状态
            brushControlContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 切换工具栏选中视图（高亮/显隐编辑控制区），点重复工具收起。
     */
    private void selectToolView(ImageView view) {
        // Tapping the open tool again closes it. Tapping a different tool closes the old one by
        // replaying its click, which also sends that tool's tracking event and runs its panel
        // toggle.
        if (currentTool == view) {
            view.setSelected(false);
            currentTool = null;
            editControlArea.setVisibility(View.GONE);
        } else {
            if (currentTool != null) {
                // Inside the replayed click, selectToolView finds currentTool equal to that tool,
                // so it clears currentTool and hides editControlArea. The lines after this block
                // then select the new tool and show the area again.
                currentTool.setSelected(false);
                // 清理当前操作UI
                currentTool.performClick();
            }
            editControlArea.setVisibility(View.VISIBLE);
            view.setSelected(true);
            currentTool = view;
            editControlArea.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 清除当前可能的橡皮擦选中状态。
     *
     * @return true 表示刚刚执行了清除操作；false 表示未处于橡皮擦选中状态
     */
    private boolean clearGraffitiSelection() {
        // Returns true only when the eraser was on, after turning it off and setting a null
        // config.
        boolean cleared = false;
        if (erasureButton.isSelected()) {
            erasureButton.setSelected(false);
            setGraffitiConfig(null);
            cleared = true;
        }
        return cleared;
    }

    /**
     * 将调色面板中的工具按钮选中状态与画笔类型绑定。
     */
    private void onDimToolClick(ImageView dimButton) {
        // Any tap on a dim sub-tool first turns the eraser off.
        clearGraffitiSelection();

        // Tapping the selected sub-tool again turns drawing off. Otherwise the tapped one is
        // selected and enlarged to 1.333x, and the other is deselected and reset to 1x.
        if (dimButton.isSelected()) {
            dimButton.setSelected(false);
            setGraffitiConfig(null);
        } else {
            if (dimButton == blockDimButton) {
                blockDimButton.setSelected(true);
                blockDimButton.setScaleX(1.333f);
                blockDimButton.setScaleY(1.333f);
                brushDimButton.setSelected(false);
                brushDimButton.setScaleX(1f);
                brushDimButton.setScaleY(1f);
                // Mosaic and Chinese brush both get twice the base width from
                // createGraffitiConfig.
                setGraffitiConfig(createGraffitiConfig(GraffitiType.ElsaClipperGraffitiBoardType.ELSA_CLIPPER_GRAFFITI_MOSAIC, brushColor));
            } else if (dimButton == brushDimButton) {
                brushDimButton.setSelected(true);
                brushDimButton.setScaleX(1.333f);
                brushDimButton.setScaleY(1.333f);
                blockDimButton.setSelected(false);
                blockDimButton.setScaleX(1f);
                blockDimButton.setScaleY(1f);
                setGraffitiConfig(createGraffitiConfig(GraffitiType.ElsaClipperGraffitiBoardType.ELSA_CLIPPER_GRAFFITI_CHINESE_BRUSH, brushColor));
            }
        }
    }

    /**
     * 选中/取消选中橡皮擦（将涂鸦效果开关切换并重设配置）。
     */
    private void selectEraser() {
        // A second tap on the eraser only turns it off. The first tap also resets the dim
        // sub-tools and the picker, which are still null if their panels were never opened.
        if (clearGraffitiSelection()) {
            return;
        }
        // 清除调色面板中的二级工具状态与缩放
        if (blockDimButton != null) {
            blockDimButton.setSelected(false);
            blockDimButton.setScaleX(1f);
            blockDimButton.setScaleY(1f);
        }
        if (brushDimButton != null) {
            brushDimButton.setSelected(false);
            brushDimButton.setScaleX(1f);
            brushDimButton.setScaleY(1f);
        }
        // 恢复颜色选择器为默认选中状态
        if (brushColorPicker != null) {
            brushColorPicker.refreshColors();
        }
        erasureButton.setSelected(true);
        setGraffitiConfig(createGraffitiConfig(GraffitiType.ElsaClipperGraffitiBoardType.ELSA_CLIPPER_GRAFFITI_ALL, brushColor));
    }

    /**
     * 应用当前涂鸦配置到编辑器，并在每次有效涂鸦后记录“可回退”状态。
     */
    public void setGraffitiConfig(GraffitiStyle config) {
        // Every config, including null, is set with a fresh touch callback, so the undo counter
        // follows strokes under whichever config is current.
        editWrapper.setGraffitiConfig(config, new ElsaEditViewWrapper.GraffitiTouchCallback() {
            @Override
            public void onTouchEvent(int event) {
                // Only event code 2 counts as a finished stroke; any other code leaves the history
                // unchanged.
                if (event == 2) {
                    // 每完成一次有效操作，编辑次数+1，并允许“回退”
                    editCount++;
                    backStepButton.setSelected(true);
                    // 新的编辑会重置“可重做”的上限
                    maxEditCount = editCount;
                    nextStepButton.setSelected(false);

                    // Marks the canvas as changed so that entering crop exports it first.
                    isOriginalState = false;
                }
            }
        });
    }

    /**
     * 旋转图片（每次 +270 度），同步 PhotoView 与裁剪框，并重新计算最小缩放：
     * - 旋转90/270时按旋转后宽高计算适应缩放
     * - 其他角度恢复为 1.0
     */
    private void rotateImage() {
        // Each tap adds 270 modulo 360, so successive taps give 270, 180, 90 and then 0 again.
        rotation = (rotation + 270) % 360;
        // Before crop mode has been entered, only the stored angle changes. The view updates need
        // photoView, and the crop entry that sets photoView has also created cropOverlay.
        if (photoView != null) {
            // The box is saved and the overlay hidden so that the matrix listener can restore the
            // box once PhotoView settles after rotating.
            cropOverlay.setLastCropViewInfo(cropOverlay.getCropInfo()); // 保存当前裁剪框信息
            cropViewSyncing = true;
            cropOverlay.setVisibility(View.INVISIBLE); // 隐藏裁剪框
            photoView.setRotationTo(rotation); // 同步设置PhotoView
            cropOverlay.setCurrentRotation(rotation); // 同步设置CropOverlay

            // Runs on a later UI pass, so the view's width and height are read after the rotation
            // call.
            photoView.post(new Runnable() {
                @Override
                public void run() {
                    if (rotation == 90 || rotation == 270) {
                        // Uses the exported size when present, since that is the bitmap PhotoView
                        // shows.
                        MediaData mediaData = composedImageData == null ? imageData : composedImageData;
                        float imageHeight = mediaData.height;
                        float imageWidth = mediaData.width;
                        int viewWidth = photoView.getWidth();
                        int viewHeight = photoView.getHeight();
                        // Computes the fit of the rotated image over the unrotated one. For a 1080
                        // x 1920 view and a 1000 x 2000 image: scale1 = min(0.54, 1.92) = 0.54,
                        // scale2 = min(1.08, 0.96) = 0.96, so minScale = 0.5625.
                        float scale1 = Math.min(viewWidth / imageHeight,
                                viewHeight / imageWidth);
                        float scale2 = Math.min(viewWidth / imageWidth,
                                viewHeight / imageHeight);
                        minScale = scale1 / scale2;
                        photoView.setMinimumScale(minScale);
                        photoView.setScale(minScale, true);
                    } else {
                        // At 0 or 180 degrees the minimum goes back to 1, and the current scale is
                        // left unchanged.
                        minScale = 1f;
                        photoView.setMinimumScale(minScale);
                    }
                }
            });
        }
    }

    /**
     * 在页面首次显示时初始化视图和编辑配置，
     * 并在仅裁剪模式下预置裁剪框。
     */
    @Override
    public void onFirstShow() {
        // Order matters: findBaseViews creates editWrapper, initEditCallback registers the
        // callback and attaches the wrapper, and bindViews wires buttons that call into it.
        super.onFirstShow();
        findBaseViews();
        initEditCallback();
        bindViews();

        // Without image data the buttons are still wired, but no source is loaded and neither the
        // crop-only setup nor the live photo setup runs.
        if (imageData == null) {
            showToast("图片数据为空");
            return;
        }
        setupEditConfig();

        // 仅裁剪模式：初始化裁剪覆盖层并设置预设尺寸
        if (onlyCrop) {
            // The overlay is created before the crop button click, so showCropOverlay reuses it
            // with the preset box. The click then opens crop mode at once.
            cropOverlay = new CropOverlayView(getHostContext());
            cropOverlay.setCropArgs(cropOriginX, cropOriginY, cropWidth, cropHeight);
            cropButton.performClick();
        }

        // 实况图片编辑模式：隐藏编辑按钮，显示实况开关
        isLivePhoto = imageData.selected && imageData.valid && imageData.livePhotoData != null;
        // Live photo status needs the source to be selected and valid and to carry livePhotoData.
        // It is worked out after the crop-only setup above.
        if (isLivePhoto) {
            if (brushButton != null) {
                brushButton.setVisibility(View.GONE);
            }
            if (cropButton != null) {
                cropButton.setVisibility(View.GONE);
            }
            if (dimButton != null) {
                dimButton.setVisibility(View.GONE);
            }
            if (backStepButton != null) {
                backStepButton.setVisibility(View.GONE);
            }
            if (nextStepButton != null) {
                nextStepButton.setVisibility(View.GONE);
            }
            if (erasureButton != null) {
                erasureButton.setVisibility(View.GONE);
            }

            // The spin and finish buttons stay visible; through applyCrop, finish then returns the
            // live photo without an export.
            initLivePhotoSwitch();
        }
    }

    /**
     * 返回键：与顶部“取消”一致的退出逻辑。
     */
    @Override
    public void onBackPressed() {
        // Back behaves like the cancel button but sends no tracking event.
        exitEditMode();
    }

    /**
     * ==================== 实况照片相关方法 ====================
     */

    /**
     * 初始化实况开关 UI，配置播放监听器。
     * 仅在实况图片编辑模式下调用。
     */
    private void initLivePhotoSwitch() {
        livePhotoSwitchLayout = (LinearLayout) findView(R.id.ll_livephoto_preview_switch);
        livePhotoSwitchIcon = (ImageView) findView(R.id.iv_livephoto_preview_switch_icon);
        livePhotoSwitchText = (TextView) findView(R.id.tv_livephoto_preview_switch_text);
        livePhotoVideoContainer = (FrameLayout) findView(R.id.ugc_livephoto_video_container);

        // Without the switch or the video layer, the method stops before installing a listener or
        // scheduling playback, so releaseLivePhotoListener later finds nothing to restore.
        if (livePhotoSwitchLayout == null || livePhotoVideoContainer == null) {
            return;
        }

        livePhotoSwitchLayout.setVisibility(View.VISIBLE);
        updateLivePhotoSwitchUi();
        livePhotoSwitchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleLivePhoto();
            }
        });

        // 配置实况播放监听器
        VideoPlayerManager player = VideoPlayerManager.getInstance();
        // The player's existing listener is captured only while this field is null, so a second
        // call would not overwrite it with this block's own listener.
        if (originalPlayerListener == null) {
            originalPlayerListener = player.getListener();
        }
        // Shows the video layer when rendering starts and hides it on stop, completion and error;
        // completion also stops the shared player.
        livePhotoListener = new VideoPlayerManager.PlayerCallback() {
            @Override
            public void onRenderStart(int renderTrackId, FrameLayout container) {
                if (livePhotoVideoContainer != null) {
                    livePhotoVideoContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStop(int renderTrackId, FrameLayout container) {
                if (livePhotoVideoContainer != null) {
                    livePhotoVideoContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCompletion2(int renderTrackId, FrameLayout container) {
                if (livePhotoVideoContainer != null) {
                    livePhotoVideoContainer.setVisibility(View.GONE);
                }
                VideoPlayerManager.getInstance().stop();
            }

            @Override
            public void onError2(int renderTrackId, FrameLayout container) {
                if (livePhotoVideoContainer != null) {
                    livePhotoVideoContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStart(int renderTrackId, FrameLayout container) {
            }
        };
        // VideoPlayerManager is a shared singleton. releaseLivePhotoListener restores the captured
        // listener when this page is destroyed.
        player.setListener(livePhotoListener);

        // 首次进入编辑页时自动开启实况
        scheduleLivePhotoPreview();
    }

    /**
     * UI 初始化完成后自动开启一次实况预览：
     * - 使用 Main Handler 延迟 500ms 后播放
     * - 只调度一次
     */
    private void scheduleLivePhotoPreview() {
        // liveSwitchScheduled prevents a second schedule for the life of this block.
        if (liveSwitchScheduled) {
            return;
        }
        liveSwitchScheduled = true;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked when the task runs, so turning the switch off within the 500 ms delay
                // cancels the automatic start.
                if (livePhotoPlaying && isLivePhoto) {
                    showLivePhotoVideo();
                }
            }
        }, 500L);
    }

    /**
     * 切换实况开关状态，更新 UI 和预览行为：
     * - livePhotoPlaying = true：显示实况视频预览
     * - livePhotoPlaying = false：停止播放并隐藏视频层
     */
    private void toggleLivePhoto() {
        // The state flips before the UI update and the tracking call, so both use the new value;
        // for example, switching off sends livePlay "0".
        livePhotoPlaying = !livePhotoPlaying;
        updateLivePhotoSwitchUi();

        // 点击实况开关埋点
        if (editFromLivePhoto && isLivePhoto && HornConfigCenter.getInstance().isNewJudasTrackingEnabled()) {
            int livePlayValue = livePhotoPlaying ? 1 : 0;
            Map<String, Object> customInfo = new HashMap<>();
            customInfo.put("livePlay", String.valueOf(livePlayValue));

            PageConfigs pageConfigs = AppConfig6.getPageConfigs();
            ExportReporter.reportEventWithParams(
                    getPageHost(),
                    pageConfigs.tocLiveSwitchClickEvent,
                    pageConfigs.tocLiveEditPage,
                    customInfo
            );
        }

        // Turning the switch on plays through showLivePhotoVideo; turning it off stops the shared
        // player and hides the layer.
        if (livePhotoPlaying) {
            // 实况开启：显示视频预览
            showLivePhotoVideo();
        } else {
            // 实况关闭：停止播放
            VideoPlayerManager.getInstance().stop();
            FrameLayout videoContainer = livePhotoVideoContainer;
            if (videoContainer != null) {
                videoContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新实况开关 UI（图标和文字）
     */
    private void updateLivePhotoSwitchUi() {
        // Returns without effect until initLivePhotoSwitch has found both views.
        if (livePhotoSwitchIcon == null || livePhotoSwitchText == null) {
            return;
        }
        if (livePhotoPlaying) {
            Picasso.L0(getHostContext())
                    .z0("ugc_ic_livephoto_sign_enable.png")
                    .Q(livePhotoSwitchIcon);
            livePhotoSwitchText.setText("实况开启");
        } else {
            Picasso.L0(getHostContext())
                    .z0("ugc_ic_livephoto_sign_disable.png")
                    .Q(livePhotoSwitchIcon);
            livePhotoSwitchText.setText("实况关闭");
        }
    }

    /**
     * 播放实况视频预览
     */
    private void showLivePhotoVideo() {
        // Does nothing when the source has no live photo data, no video path or no video layer.
        if (imageData == null || imageData.livePhotoData == null) {
            return;
        }

        String videoPath = imageData.livePhotoData.localPath;
        if (videoPath == null || videoPath.isEmpty()) {
            return;
        }
        FrameLayout videoContainer = livePhotoVideoContainer;
        if (videoContainer == null) {
            return;
        }
        // The layer stays invisible until the player's onRenderStart makes it visible, so it
        // appears with the first rendered frame.
        videoContainer.setVisibility(View.INVISIBLE);
        // 使用 VideoPlayerManager 播放视频
        VideoPlayerManager.getInstance().play(videoPath, livePhotoVideoContainer, 0);
    }

    /**
     * 将编辑后的图片与原始实况视频合成为实况照片并保存到相册；
     * 处理器不可用、路径为空或合成失败时降级为普通图片保存。
     */
    private void saveLivePhotoToAlbum(ImageData composedImageData) {
        // The parameter shadows the field of the same name, and the video still comes from the
        // source imageData. If any of the three is missing, nothing is saved at all.
        if (composedImageData == null || imageData == null || imageData.livePhotoData == null) {
            Logger24.error("saveLivePhotoToAlbum: 参数无效");
            return;
        }

        String imagePath = composedImageData.identifier;
        String videoPath = imageData.livePhotoData.localPath;
        if (imagePath == null || videoPath == null) {
            Logger24.error("saveLivePhotoToAlbum: 图片或视频路径为空");
            MediaFileUtil.saveToMediaStore(getHostContext(), composedImageData.identifier, false);
            return;
        }

        // 获取LivePhoto处理器
        LivePhotoProcessor processor = LivePhotoManager.getProcessor(getHostContext());
        // Without a processor, the exported image is saved as a plain photo.
        if (processor == null) {
            Logger24.error("saveLivePhotoToAlbum: LivePhoto处理器不可用，降级为普通图片保存");
            MediaFileUtil.saveToMediaStore(getHostContext(), composedImageData.identifier, false);
            return;
        }

        // 创建输出文件
        File outputFile = StorageUtil2.getStorageFile("LIVEPHOTO_" + System.currentTimeMillis() + ".jpg", true);
        boolean success = false;
        // Composition runs only if the output file was returned and exists; otherwise success
        // stays false and the plain fallback runs.
        if (outputFile != null && outputFile.exists()) {
            try {
                success = processor.compose(
                        getHostContext(),
                        imagePath,
                        videoPath,
                        0L,
                        outputFile.getPath()
                );
            } catch (Exception e) {
                // Any exception from compose is treated like a failed composition.
                e.printStackTrace();
                success = false;
            }
        }

        if (success && outputFile.exists()) {
            // LivePhoto合成成功，保存到相册
            MediaFileUtil.saveToMediaStore(getHostContext(), outputFile.getPath(), false);
        } else {
            // 合成失败，降级为普通图片保存
            Logger24.error("saveLivePhotoToAlbum: LivePhoto合成失败，降级为普通图片保存");
            MediaFileUtil.saveToMediaStore(getHostContext(), composedImageData.identifier, false);
        }
    }

    /**
     * 组件销毁时释放实况播放监听器。
     */
    @Override
    public void onDestroy() {
        // The listener is released before the base class tears down.
        releaseLivePhotoListener();
        super.onDestroy();
    }

    /**
     * 释放实况播放监听器：
     * - 恢复原始监听器（避免影响其他使用实况的模块）
     */
    private void releaseLivePhotoListener() {
        if (livePhotoListener == null) {
            return;
        }

        // If another page has since set its own listener, that listener is left in place and only
        // this block's references are cleared.
        VideoPlayerManager player = VideoPlayerManager.getInstance();
        // 只恢复我们自己设置的监听器，避免影响其他使用实况的模块
        if (player.getListener() == livePhotoListener) {
            player.setListener(originalPlayerListener);
        }
        livePhotoListener = null;
        originalPlayerListener = null;
    }

    /**
     * Inflates without attaching, so the caller adds the returned view to the container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(com.meituan.android.paladin.a.d(R.layout.activity_ugc_image_edit), container, false);
    }

    /**
     * 权限列表：仅裁剪模式不需要额外权限，否则使用默认权限列表。
     */
    @Override
    public String[] getPermissions() {
        // Crop-only mode asks for no permissions; otherwise requiredPermissions is returned as it
        // is.
        if (onlyCrop) {
            return new String[]{};
        }
        return requiredPermissions;
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
    }

    /**
     * 设置照片矩阵变化监听器，用于实时同步裁剪框与图片的缩放/平移状态。
     */
    private void setupPhotoMatrixListener() {
        if (photoView == null) {
            return;
        }

        // 设置照片矩阵变化监听器
        photoView.setOnMatrixChangeListener(new uk.co.senab.photoview.c.e() {
            @Override
            public void onMatrixChanged(RectF rect) {
                // Matrix changes are ignored when the displayed image's left and top edges both
                // lie more than 1 px inside the view. Only changes that reach or cross one of
                // those edges refresh the crop box.
                if (rect.left > 1 && rect.top > 1) {
                    return;
                }

                // Applies only while crop is active, either in crop-only mode or with the crop
                // tool open.
                if (cropOverlay != null && (onlyCrop || currentTool == cropButton)) {
                    // 实时通知裁剪覆盖层更新裁剪框位置和大小
                    cropOverlay.post(new Runnable() {
                        @Override
                        public void run() {
                            cropOverlay.refreshCropLayout(); // 同步图片矩阵到裁剪框
                        }
                    });

                    // cropViewSyncing 延迟恢复可见性
                    if (cropViewSyncing) {
                        // Each matrix change during a sync posts a delayed check, but the first
                        // one to run clears cropViewSyncing. The saved box is therefore applied,
                        // and the overlay shown, only once.
                        cropOverlay.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (cropViewSyncing) {
                                    cropViewSyncing = false;
                                    cropOverlay.applyLastCropInfo(rotation);
                                    cropOverlay.setVisibility(View.VISIBLE);
                                }
                            }
                        }, 200);
                    }
                }
            }
        });
    }

    /**
     * 配置导出参数并装载待编辑图片。
     */
    private void setupEditConfig() {
        // Needs a non-null imageData and host context; requireNonNull throws if the context is
        // null.
        List<MediaInfo2> sourceList = new ArrayList<>();
        OutputInfo.b outputInfoBuilder = new OutputInfo.b(editWrapper.getOutputInfo());
        Context context = getHostContext();
        Objects.requireNonNull(context);
        OutputInfo outputInfo = outputInfoBuilder.e(MediaFileUtil.getPhotoOutputPath(context)).f(2).h(imageData.width).d(imageData.height).a();
        editWrapper.setOutputConfig(outputInfo);
        // The source is loaded from localPath, while the crop view reads identifier.
        MediaInfo2 sourceMediaInfo = new MediaInfo2.Builder().
                setType(MediaType.IMAGE).
                setUrl(imageData.localPath).
                build();
        sourceList.add(sourceMediaInfo);
        editWrapper.setSourceList(sourceList);
        // play() is called after the output config and the source list are set.
        editWrapper.play();
    }

    /**
     * “取消”按钮的埋点
     */
    private void reportCancelClick() {
        // Every tracking method returns early unless HornConfigCenter's new tracking flag is on,
        // and picks ToC or ToB events from editFromLivePhoto.
        if (!HornConfigCenter.getInstance().isNewJudasTrackingEnabled()) {
            return;
        }
        PageConfigs pageConfigs = AppConfig6.getPageConfigs();
        // Cancel also splits ToC into live and plain events according to isLivePhoto.
        if (editFromLivePhoto) {
            if (isLivePhoto) {
                // ToC实况编辑-取消
                ExportReporter.reportEvent(
                        getPageHost(),
                        pageConfigs.tocLiveCancelClickEvent,
                        pageConfigs.tocLiveEditPage
                );
            } else {
                // ToC编辑-取消
                ExportReporter.reportEvent(
                        getPageHost(),
                        pageConfigs.tocCancelClickEvent,
                        pageConfigs.tocEditPage
                );
            }
        } else {
            // ToB编辑-取消
            ExportReporter.reportEvent(
                    getPageHost(),
                    pageConfigs.tobCancelClickEvent,
                    pageConfigs.tobEditPage
            );
        }
    }

    /**
     * “完成”按钮的埋点
     */
    private void reportFinishClick() {
        if (!HornConfigCenter.getInstance().isNewJudasTrackingEnabled()) {
            return;
        }
        PageConfigs pageConfigs = AppConfig6.getPageConfigs();
        // ToC finish sends a mediaType parameter: "2" for a live photo and "0" otherwise. ToB
        // finish sends no parameters.
        if (editFromLivePhoto) {
            if (isLivePhoto) {
                // ToC实况编辑-完成
                Map<String, Object> customInfo = new HashMap<>();
                customInfo.put("mediaType", "2");
                ExportReporter.reportEventWithParams(
                        getPageHost(),
                        pageConfigs.tocLiveFinishClickEvent,
                        pageConfigs.tocLiveEditPage,
                        customInfo
                );
            } else {
                // ToC编辑-完成
                Map<String, Object> customInfo = new HashMap<>();
                customInfo.put("mediaType", "0");
                ExportReporter.reportEventWithParams(
                        getPageHost(),
                        pageConfigs.tocFinishClickEvent,
                        pageConfigs.tocEditPage,
                        customInfo
                );
            }
        } else {
            // ToB编辑-完成
            ExportReporter.reportEvent(
                    getPageHost(),
                    pageConfigs.tobFinishClickEvent,
                    pageConfigs.tobEditPage
            );
        }
    }

    /**
     * “调色”按钮的埋点
     */
    private void reportDimClick() {
        // Same gating and ToC/ToB choice as the other tracking methods, with no parameters sent.
        if (!HornConfigCenter.getInstance().isNewJudasTrackingEnabled()) {
            return;
        }
        PageConfigs pageConfigs = AppConfig6.getPageConfigs();
        if (editFromLivePhoto) {
            // ToC编辑-调色
            ExportReporter.reportEvent(
                    getPageHost(),
                    pageConfigs.tocDimClickEvent,
                    pageConfigs.tocEditPage
            );
        } else {
            // ToB编辑-调色
            ExportReporter.reportEvent(
                    getPageHost(),
                    pageConfigs.tobDimClickEvent,
                    pageConfigs.tobEditPage
            );
        }
    }

    /**
     * “剪裁”按钮的埋点
     */
    private void reportCropClick() {
        // Sent whenever the crop button is tapped, including the replayed tap that closes crop
        // mode after a confirmed crop.
        if (!HornConfigCenter.getInstance().isNewJudasTrackingEnabled()) {
            return;
        }

        PageConfigs pageConfigs = AppConfig6.getPageConfigs();
        if (editFromLivePhoto) {
            // ToC编辑-剪裁
            ExportReporter.reportEvent(
                    getPageHost(),
                    pageConfigs.tocCropClickEvent,
                    pageConfigs.tocEditPage
            );
        } else {
            // ToB编辑-剪裁
            ExportReporter.reportEvent(
                    getPageHost(),
                    pageConfigs.tobCropClickEvent,
                    pageConfigs.tobEditPage
            );
        }
    }

    /**
     * “涂鸦”按钮的埋点
     */
    private void reportBrushClick() {
        // Also sent when the brush click is replayed to close the brush panel because another tool
        // was chosen.
        if (!HornConfigCenter.getInstance().isNewJudasTrackingEnabled()) {
            return;
        }

        PageConfigs pageConfigs = AppConfig6.getPageConfigs();
        if (editFromLivePhoto) {
            // ToC编辑-涂鸦
            ExportReporter.reportEvent(
                    getPageHost(),
                    pageConfigs.tocBrushClickEvent,
                    pageConfigs.tocEditPage
            );
        } else {
            // ToB编辑-涂鸦
            ExportReporter.reportEvent(
                    getPageHost(),
                    pageConfigs.tobBrushClickEvent,
                    pageConfigs.tobEditPage
            );
        }
    }

    /**
     * “下一步”按钮的埋点
     */
    private void reportNextClick() {
        // Sent only for redo taps that pass the selection check.
        if (!HornConfigCenter.getInstance().isNewJudasTrackingEnabled()) {
            return;
        }

        PageConfigs pageConfigs = AppConfig6.getPageConfigs();
        if (editFromLivePhoto) {
            // ToC编辑-下一步
            ExportReporter.reportEvent(
                    getPageHost(),
                    pageConfigs.tocNextClickEvent,
                    pageConfigs.tocEditPage
            );
        } else {
            // ToB编辑-下一步
            ExportReporter.reportEvent(
                    getPageHost(),
                    pageConfigs.tobNextClickEvent,
                    pageConfigs.tobEditPage
            );
        }
    }

    /**
     * “回退”按钮的埋点
     */
    private void reportBackClick() {
        // Sent only for undo taps that pass the selection check, before the wrapper undoes the
        // stroke.
        if (!HornConfigCenter.getInstance().isNewJudasTrackingEnabled()) {
            return;
        }
        PageConfigs pageConfigs = AppConfig6.getPageConfigs();
        if (editFromLivePhoto) {
            // ToC编辑-回退
            ExportReporter.reportEvent(
                    getPageHost(),
                    pageConfigs.tocBackClickEvent,
                    pageConfigs.tocEditPage
            );
        } else {
            // ToB编辑-回退
            ExportReporter.reportEvent(
                    getPageHost(),
                    pageConfigs.tobBackClickEvent,
                    pageConfigs.tobEditPage
            );
        }
    }

    /**
     * 画笔资源下载结果的埋点
     */
    private void reportBrushDownload() {
        // Sends the current brushDownloaded value as a string and always uses the ToB edit page,
        // whatever editFromLivePhoto says.
        if (!HornConfigCenter.getInstance().isNewJudasTrackingEnabled()) {
            return;
        }

        Map<String, Object> customInfo = new HashMap<>();
        customInfo.put("isBrushDownloadSuccessful", String.valueOf(brushDownloaded));

        PageConfigs pageConfigs = AppConfig6.getPageConfigs();
        ExportReporter.reportEventWithParams(
                getPageHost(),
                pageConfigs.brushDownloadEvent,
                pageConfigs.tobEditPage,
                customInfo
        );
    }

}
