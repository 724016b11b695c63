/*
 * Wraps an editing view in a FrameLayout and drives it for one editing session. setConfig builds
 * the inner ElsaEditView, and later calls forward sources, crop, trim range, music, effects and
 * templates to it. Touches are mapped to normalized video coordinates and sent as incremental
 * graffiti strokes. Crop changes and finished strokes go onto an OperationHistory, and
 * applyOperation replays its undo and redo nodes. Player, surface and export events come back
 * through anonymous callbacks that update shared fields and notify an optional EditStateCallback.
 * setConfig must run first, because many methods dereference editView without checking it; release
 * ends the session.
 */
package com.meituan.android.elsa.clipper.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.elsa.clipper.editor.imageeditor.ElsaCropInfo;
import com.meituan.android.elsa.clipper.editor.imageeditor.ElsaEditOperationInfo;
import com.meituan.elsa.bean.clipper.ElsaClipperGraffitiInfo;
import com.meituan.elsa.bean.clipper.ElsaClipperMediaInfo;
import com.meituan.elsa.bean.clipper.ElsaTrackInfo;
import com.meituan.elsa.bean.clipper.OutputInfo;
import com.meituan.elsa.bean.clipper.VideoFrom;
import com.meituan.elsa.bean.config.ElsaInitConfig;
import com.meituan.elsa.bean.effect.ElsaEffectInfo;
import com.meituan.elsa.enumation.ElsaTrackType;
import com.meituan.elsa.enumation.GraffitiType;
import com.meituan.elsa.enumation.MediaType;
import com.meituan.elsa.intf.clipper.IVideoEditorPlayer;
import com.sankuai.android.jarvis.Jarvis;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.BlockLifecycle;
import unnamed.DecodeConfig;
import unnamed.ElsaClipperImpl;
import unnamed.ElsaClipperManager;
import unnamed.ElsaClipperStatistics;
import unnamed.ElsaConfig;
import unnamed.EditOperationNode;
import unnamed.EventReporter;
import unnamed.GraffitiStyle;
import unnamed.Logger;
import unnamed.MediaInfo2;
import unnamed.MediaInfoBuilder;
import unnamed.OperationHistory;
import unnamed.ResourcePathResolver;
import unnamed.VideoUtils;

/**
 * Implements SurfaceHolder.Callback only to measure the letterboxed preview rectangle in
 * surfaceChanged. Texture surfaces are handled separately by the listener that
 * setupSurfaceListener builds.
 */
public class ElsaEditViewWrapper extends FrameLayout implements SurfaceHolder.Callback {  //视图层

    // 编辑操作状态回调
    public EditStateCallback editStateCallback;
    /**
     * Media descriptors built by setSourceList from the source URLs and the current output info.
     * They are passed to the edit view and also reported to the state callback.
     */
    public List<ElsaClipperMediaInfo> mediaInfos;
    /**
     * URL of the first source given to setSourceList.
     */
    public String sourcePath;
    /**
     * Composition size chosen by computeOutputSize: 720 on the short side for a single video,
     * otherwise 720x1280.
     */
    public int videoWidth;
    public int videoHeight;
    /**
     * Last crop as supplied by the caller, in output-pixel coordinates. It stays null until a crop
     * is set, and screenToVideoPoint treats null as "no crop".
     */
    public ElsaCropInfo sourceCropInfo;
    /**
     * Display size chosen by computeOutputSize next to videoWidth/videoHeight. It is not the same
     * as the view's measured size used for touch mapping.
     */
    public int displayWidth;
    public int displayHeight;
    /**
     * Preview rectangle inside the surface, written asynchronously by surfaceChanged and read by
     * getPlayerRect. All four values are zero until the first surfaceChanged post has run.
     */
    public int previewX;
    public int previewY;
    public int previewWidth;
    public int previewHeight;
    public ElsaEditView editView;
    public Bitmap snapshot;
    public Context context;
    /**
     * Raised by every edit that changes content (effects, trim, music, multi-source or non-video
     * sources). setConfig lowers it.
     */
    public boolean needsReload = false;
    /**
     * Set once the player reports it is prepared. Until then setMusic only queues its effect.
     */
    public boolean playerPrepared = false;
    /**
     * Together with musicEffect, holds a setMusic request made before the player was prepared.
     * Only the most recent request survives.
     */
    public boolean musicPending = false;
    public ElsaEffectInfo musicEffect;
    public int brushWidth = 20;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    /**
     * Normalized form of sourceCropInfo produced by mapCropInfo. This is what the edit view and
     * the cropped export protocol receive.
     */
    public ElsaCropInfo appliedCropInfo;
    /**
     * Listener registered with the clipper manager when surface rendering is enabled. release uses
     * it to unregister only its own listener.
     */
    public TextureView.SurfaceTextureListener surfaceListener;
    /**
     * Supplies the business id (configKey), the app id (preCreateCount) and timeoutMs. When
     * timeoutMs equals 1, the preview is paused right after it starts or prepares.
     */
    public DecodeConfig config = new DecodeConfig();
    /**
     * Stored from setConfig's invokeSourceList argument and passed as the audio flag to
     * editView.setSourceList.
     */
    public boolean useSourceAudio = true;
    public boolean hasRendered = false;
    public OperationHistory operationHistory;

    // 涂鸦相关
    public GraffitiTouchCallback graffitiCallback;
    /**
     * Style and target track/media for graffiti strokes. updateGraffiti does nothing while it is
     * null, and setGraffitiConfig(null) leaves the previous value in place.
     */
    public GraffitiStyle graffitiConfig;
    public boolean graffitiEnabled = false;  // 涂鸦是否启用
    /**
     * True once a MOVE has arrived after DOWN. UP without a move is ignored, so a simple tap draws
     * nothing.
     */
    public boolean graffitiDrawing = false;  // 是否正在绘制
    /**
     * Makes the graffiti usage statistic fire once per session. release resets it.
     */
    public boolean firstTouch = true;
    /**
     * Set on DOWN and cleared after the first MOVE. Its presence marks the segment that begins a
     * new stroke.
     */
    public android.graphics.PointF graffitiStartPoint;
    public android.graphics.PointF graffitiLastPoint;
    public View.OnTouchListener graffitiTouchListener;

    // 编辑操作状态回调接口
    public interface EditStateCallback {
        /**
         * Called on a background executor thread, not the caller's thread.
         */
        void onSourceListChanged(List<MediaInfo2> sourceList);
        /**
         * Forwarded from the export lifecycle's reportEvent with its success flag, code, message
         * and finish time.
         */
        void onExportFinished(boolean success, int code, String errMsg, long startTime);
        /**
         * Fired each time the player reports prepared, with the edit view's current tracks.
         */
        void onTrackInfosChanged(List<ElsaTrackInfo> trackInfos);
    }

    //涂鸦绘制接口 用户通过注册此回调监听用户触摸事件
    public interface GraffitiTouchCallback {
        /**
         * Receives the int value of the START, MOVE or END touch event. MOVE is reported only for
         * the first move of a stroke.
         */
        void onTouchEvent(int eventType); //回调类型
    }

    public ElsaEditViewWrapper(Context context) {

        super(context);
        this.context = context;
        // History is created here so the undo and redo counts are valid even before setConfig.
        operationHistory = new OperationHistory();
        operationHistory.init();
        Logger.info("ElsaClipper_", "ElsaEditViewWrapper", "ElsaEditViewWrapper");
    }

    public void addEffectResource(ElsaEffectInfo effect) {
        // needsReload is raised before the effect is added, whatever result code addEffect
        // returns.
        needsReload = true;

        // Effects always go onto the video track; the returned code is only logged.
        int res = editView.addEffect(ElsaTrackType.TRACK_VIDEO.getId(), effect);
        Logger.info("ElsaClipper_","ElsaEditViewWrapper","addEffectResource result: " + res);
    }

    public void setConfig(DecodeConfig config, boolean surfaceRenderEnabled, boolean invokeSourceList) {
        Logger.debug("ElsaClipper_", "ElsaEditViewWrapper","setConfig");
        // A fresh configuration starts with no pending reload, because nothing has been edited on
        // the new view yet.
        needsReload = false;
        this.config = config;
        this.useSourceAudio = invokeSourceList;
        // 初始化编辑视图
        ElsaInitConfig initConfig = new ElsaInitConfig.Builder()
                .setBusinessId(config.configKey)
                .setAppId(config.preCreateCount)
                .build();

        // Any state tied to an earlier edit view, such as crop or pending music, is not moved to
        // this new one.
        editView = new ElsaEditView(context, surfaceRenderEnabled, initConfig, config.timeoutMs, this);
        if (surfaceRenderEnabled) {
            // The listener must be registered before the view is added so it is in place when the
            // texture surface becomes available.
            setupSurfaceListener();
        }
        addView(editView);

        // 设置播放器回调
        editView.setPlayCallback(new IVideoEditorPlayer.IEditorPlayerCallback() {
            @Override
            public void onPlayerPrepared() {
                Logger.debug("ElsaClipper_","ElsaEditViewWrapper","onPlayerPrepared: ");

                // Matches the pause in play(), so the first frame is shown without playing on.
                if (ElsaEditViewWrapper.this.config.timeoutMs == 1) {
                    editView.pausePreview();
                }
                playerPrepared = true;
                // 如果有等待的音乐设置，现在执行
                if (musicPending) {
                    needsReload = true;
                    // A deferred music request is replayed with looping forced on, whatever isLoop
                    // the original setMusic call passed.
                    editView.setMusic(musicEffect, true);
                    musicPending = false;
                }
                
                // 轨道信息变化通知
                if (editStateCallback != null) {
                    editStateCallback.onTrackInfosChanged(editView.getTrackInfos());
                }

            }



            @Override
            public void onPlayerCompleted() {
                Logger.info("ElsaClipper_","ElsaEditViewWrapper","onPlayerCompleted");

            }

        });
        // Reports the editor page as opened once per setConfig call.
        ElsaClipperStatistics.getInstance(context).sendStatistics("elsaclipper_edit_openpage", 1.0F);
    }

    public void setCropInfo(ElsaCropInfo cropInfo, ElsaEditOperationInfo record) {
        // History is written only for recorded operations. Replays and untracked changes set the
        // crop without adding an undo step.
        if (record.isRecordOp()) {
            OutputInfo outputInfo = getOutputInfo();
            // With no earlier crop, the "before" state is the full output frame centred on it. For
            // a 720x1280 output that is center (360, 640), size 720x1280, rotation 0.
            ElsaCropInfo lastCropInfo = sourceCropInfo != null ? sourceCropInfo :
                    new ElsaCropInfo.Builder()
                            .centerX(outputInfo.getWidth() / 2.f)
                            .centerY(outputInfo.getHeight() / 2.f)
                            .width(outputInfo.getWidth())
                            .height(outputInfo.getHeight())
                            .rotation(0)
                            .build();
            ElsaEditOperationInfo lastInfo = new ElsaEditOperationInfo();
            lastInfo.setCropInfo(lastCropInfo);
            ElsaEditOperationInfo newInfo = new ElsaEditOperationInfo();
            newInfo.setCropInfo(cropInfo);
            // Pairs the previous crop with the new one under the action name that applyOperation
            // matches.
            operationHistory.record("setCropInfo", lastInfo, newInfo);
        }
        sourceCropInfo = cropInfo;
        // The caller's pixel crop is kept for touch mapping, and only the normalized copy goes to
        // the view.
        appliedCropInfo = mapCropInfo(cropInfo);
        editView.setCropInfo(appliedCropInfo);
    }


    public void setCutRange(float cutStart, float cutEnd) {
        needsReload = true;
        editView.setCutRange(cutStart, cutEnd);
    }

    /**
     * 设置涂鸦配置和回调
     * @param config 涂鸦配置（画笔大小、颜色等）
     * @param callback 涂鸦触摸事件回调
     */
    public void setGraffitiConfig(GraffitiStyle config, GraffitiTouchCallback callback) {
        // A non-null style enables drawing. A null style clears only the callback and disables
        // drawing; the old style object is kept.
        if (config != null) {

            this.graffitiConfig = config;
            this.graffitiCallback = callback;
            setGraffitiEnabled(true);
        } else {
            this.graffitiCallback = null;
            setGraffitiEnabled(false);
        }
    }



    /**
     * 启用/禁用涂鸦模式
     */
    public void setGraffitiEnabled(boolean enabled) {
        this.graffitiEnabled = enabled;

        // Without an edit view only the flag changes and no listener is installed. Graffiti must
        // therefore be enabled after setConfig for touches to be captured.
        if (editView != null) {
            if (enabled) {
                // 设置触摸监听器
                graffitiTouchListener = (view, event) -> {
                    // The listener checks the flag again so a stale listener consumes nothing once
                    // graffiti is off.
                    if (!graffitiEnabled) {
                        return false;
                    }
                    if (firstTouch) {
                        ElsaClipperStatistics.getInstance(context)
                                .sendStatistics("elsaclipper_edit_graffiti", 1.0F);
                        firstTouch = false;
                    }
                    return handleGraffitiTouch(event);
                };
                // The listener is set on the wrapper itself, so it sees touches in the wrapper's
                // coordinate space, which screenToVideoPoint assumes.
                setOnTouchListener(graffitiTouchListener);

                Logger.info("ElsaClipper_", "ElsaEditViewWrapper", "Graffiti enabled");
            } else {
                setOnTouchListener(null);
                graffitiTouchListener = null;
                // Drops any stroke in progress, so a later UP will not emit an END or record
                // history.
                graffitiDrawing = false;
                Logger.info("ElsaClipper_", "ElsaEditViewWrapper", "Graffiti disabled");
            }
        }
    }

    /**
     * 处理触摸事件 - 内部处理逻辑
     * @param event MotionEvent
     * @return 是否处理了事件
     */
    private boolean handleGraffitiTouch(MotionEvent event) {

        // 屏幕坐标 → 归一化坐标
        android.graphics.PointF videoPoint = screenToVideoPoint(event.getX(), event.getY());
        // Touches that cannot be mapped, for example before output info exists, are left
        // unconsumed.
        if (videoPoint == null) {
            return false;
        }

        // getAction is compared without masking, so only single-pointer DOWN, MOVE, UP and CANCEL
        // match. Other pointer actions fall through to false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onGraffitiStart(videoPoint);
                return true;

            case MotionEvent.ACTION_MOVE:
                onGraffitiMove(videoPoint);
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onGraffitiEnd(videoPoint);
                return true;

            default:
                return false;
        }
    }

    /**
     * 开始新的涂鸦路径
     */
    private void onGraffitiStart(android.graphics.PointF point) {
        // DOWN only remembers the point; nothing is drawn until the first MOVE.
        graffitiStartPoint = point;

        if (graffitiCallback != null) {
            graffitiCallback.onTouchEvent(GraffitiType.ElsaClipperGraffitiTouchEvent.ELSA_CLIPPER_GRAFFITI_TOUCH_START.getValue());
        }
        Logger.info("ElsaClipper_","ElsaEditViewWrapper","Start new path at: " + point.x + ", " + point.y);
    }

    /**
     * 移动涂鸦点
     */
    private void onGraffitiMove(android.graphics.PointF point) {
        graffitiDrawing = true;
        graffitiLastPoint = point;

        // The MOVE notification goes out only while the start point is still set, which is only on
        // the first move of a stroke.
        if (graffitiCallback != null && graffitiStartPoint != null) {
            graffitiCallback.onTouchEvent(GraffitiType.ElsaClipperGraffitiTouchEvent.ELSA_CLIPPER_GRAFFITI_TOUCH_MOVE.getValue());
        }

        // On the first move the segment is [start, current] and marked as a stroke beginning.
        // Later moves send only the current point, because the start is cleared below.
        updateGraffiti(GraffitiType.ElsaClipperGraffitiEventType.ELSA_CLIPPER_GRAFFITI_DRAW,
                GraffitiType.ElsaClipperGraffitiDataScope.ELSA_CLIPPER_GRAFFITI_INCRE, false);
        // Clearing the start after drawing is what makes later segments continue the same stroke
        // instead of beginning new ones.
        graffitiStartPoint = null;
    }

    /**
     * 结束涂鸦路径
     */
    private void onGraffitiEnd(android.graphics.PointF point) {
        if (!graffitiDrawing) return;
        graffitiDrawing = false;
        // The final UP or CANCEL point is sent as a one-point continuation flagged as the end,
        // which also records history.
        graffitiLastPoint = point;

        if (graffitiCallback != null) {
            graffitiCallback.onTouchEvent(GraffitiType.ElsaClipperGraffitiTouchEvent.ELSA_CLIPPER_GRAFFITI_TOUCH_END.getValue());
        }
        updateGraffiti(GraffitiType.ElsaClipperGraffitiEventType.ELSA_CLIPPER_GRAFFITI_DRAW,
                GraffitiType.ElsaClipperGraffitiDataScope.ELSA_CLIPPER_GRAFFITI_INCRE, true);

        Logger.info("ElsaClipper_","ElsaEditViewWrapper","Finish path ");
    }


    /**
     * 更新涂鸦
     *
     * @param isEnd 是否是最后一个点
     */

    private void updateGraffiti(GraffitiType.ElsaClipperGraffitiEventType eventType,GraffitiType.ElsaClipperGraffitiDataScope
                                ElsaClipperGraffitiDataScope, boolean isEnd) {
        try {
            if (graffitiConfig == null) return;

            // 构建 GraffitiInfo
            ElsaClipperGraffitiInfo graffitiInfo = buildGraffitiInfo(eventType, ElsaClipperGraffitiDataScope);

            ElsaTrackInfo trackInfo = graffitiConfig.getTrackInfo();
            ElsaClipperMediaInfo mediaInfo = graffitiConfig.getMediaInfo();

            // 效果模板
            ElsaEffectInfo effect = new ElsaEffectInfo();
            // Graffiti uses the "graffiti" shader id, the same one applyOperation uses when
            // replaying history.
            effect.shaderId = "graffiti";

            int result = editView.addTrackItem(trackInfo, mediaInfo, effect, graffitiInfo);

            if (isEnd) {
                // 记录操作历史
                ElsaEditOperationInfo undoOp = buildOperationInfo(GraffitiType.ElsaClipperGraffitiEventType.ELSA_CLIPPER_GRAFFITI_UNDO);
                ElsaEditOperationInfo redoOp = buildOperationInfo(GraffitiType.ElsaClipperGraffitiEventType.ELSA_CLIPPER_GRAFFITI_REDO);
                operationHistory.record("updateGraffitiInfo", undoOp, redoOp);
            }

            Logger.info("ElsaClipper_","ElsaEditViewWrapper","Update graffiti result: " + result);
        } catch (Exception e) {
            Logger.error("ElsaClipper_","ElsaEditViewWrapper","Error updating graffiti: " + e.getMessage());
        }
    }

    /**
     * 构建当前笔画的 GraffitiInfo
     */
    private ElsaClipperGraffitiInfo buildGraffitiInfo(GraffitiType.ElsaClipperGraffitiEventType eventType,GraffitiType.ElsaClipperGraffitiDataScope ElsaClipperGraffitiDataScope) {
        ElsaClipperGraffitiInfo graffitiInfo = new ElsaClipperGraffitiInfo(eventType, graffitiConfig.getBoardType(), ElsaClipperGraffitiDataScope);

        List<ElsaClipperGraffitiInfo.Path> paths = new ArrayList<>();
        ElsaClipperGraffitiInfo.Path currentPath;
        // With no last point the info carries an empty path list.
        if (graffitiLastPoint != null) {
            List<android.graphics.PointF> points = new ArrayList<>();
            if (graffitiStartPoint != null) points.add(graffitiStartPoint);
            points.add(graffitiLastPoint);

            currentPath = new ElsaClipperGraffitiInfo.Path.Builder()
                    .setPoints(points)
                    .setIsStrokeBegin(graffitiStartPoint != null)
                    .setIsEraser(graffitiConfig.isEnabled())
                    .setColorR(graffitiConfig.getRed())
                    .setColorG(graffitiConfig.getGreen())
                    .setColorB(graffitiConfig.getBlue())
                    .setColorA(graffitiConfig.getAlpha())
                    .setWidth(graffitiConfig.getWidth())
                    .setMosaicLevel(graffitiConfig.getThickness())
                    .build();
            paths.add(currentPath);
        }

        graffitiInfo.setPaths(paths);
        return graffitiInfo;
    }

    /**
     * 构建操作历史记录
     */
    private ElsaEditOperationInfo buildOperationInfo(GraffitiType.ElsaClipperGraffitiEventType eventType) {
        ElsaEditOperationInfo operationInfo = new ElsaEditOperationInfo();
        ElsaClipperGraffitiInfo graffitiInfoCopy = new ElsaClipperGraffitiInfo(eventType, 
                                                        graffitiConfig.getBoardType(), 
                                                        GraffitiType.ElsaClipperGraffitiDataScope.ELSA_CLIPPER_GRAFFITI_INCRE);
        operationInfo.setGraffitiInfo(graffitiInfoCopy);
        operationInfo.setTrackInfo(graffitiConfig.getTrackInfo());
        operationInfo.setMediaInfo(graffitiConfig.getMediaInfo());

        return operationInfo;
    }


    /**
     * Maps a touch in wrapper pixels to [0,1] coordinates of the uncropped output frame. It fits
     * the reference area (the crop, or the rotated output) into the view, removes the letterbox
     * offset and scale, adds the crop offset, and undoes the rotation about the frame centre.
     * Example: view 1080x1920, output 720x1280, crop centre (180, 320) size 360x640, rotation 0.
     * Then scale is 3, touch (540, 960) gives (180, 320), and the result is (0.25, 0.25).
     */
    private android.graphics.PointF screenToVideoPoint(final float ex, final float ey) {
        // These locals use the view's current measured size and hide the
        // displayWidth/displayHeight fields.
        int displayWidth = this.getWidth();
        int displayHeight = this.getHeight();

        // 1. 获取 OutputInfo
        OutputInfo outputInfo = this.editView.getOutputInfo();
        if (outputInfo == null) return null;
        // Clamping to at least 1 keeps the final division from being by zero.
        final float outW = Math.max(1f, (float) outputInfo.getWidth());
        final float outH = Math.max(1f, (float) outputInfo.getHeight());

        boolean hasCrop = (sourceCropInfo != null);
        // Rotation comes from the applied crop, which keeps the caller's rotation value, and only
        // when a crop exists; otherwise it is 0.
        final float rot = hasCrop ? appliedCropInfo.getRotation() : 0f;

        final float cropW = hasCrop ? sourceCropInfo.getWidth()   : 0f;
        final float cropH = hasCrop ? sourceCropInfo.getHeight()  : 0f;
        final float cropX = hasCrop ? sourceCropInfo.getCenterX() : 0f;
        final float cropY = hasCrop ? sourceCropInfo.getCenterY() : 0f;

        // 2. 计算旋转后的尺寸
        double radA = Math.toRadians(rot);
        double cosV = Math.cos(radA), sinV = Math.sin(radA);
        // Bounding box of the output after rotation. At 90 degrees a 720x1280 output gives
        // 1280x720.
        float rotW = (float) (Math.abs(outW * cosV) + Math.abs(outH * sinV));
        float rotH = (float) (Math.abs(outW * sinV) + Math.abs(outH * cosV));

        final float refW = hasCrop ? cropW : rotW;
        final float refH = hasCrop ? cropH : rotH;
        if (refW <= 0 || refH <= 0) return null;

        // 3. 适配视图宽高
        final float ratio = refW / refH;
        // Fit-to-width first, then fit-to-height if too tall. A 1080x1920 view showing a 0.5625
        // ratio fills it exactly with zero offsets.
        float viewW = displayWidth;
        float viewH = viewW / ratio;
        if (viewH > displayHeight) {
            viewH = displayHeight;
            viewW = viewH * ratio;
        }
        if (viewW <= 0 || viewH <= 0) return null;

        float offX = (displayWidth  - viewW) * 0.5f;
        float offY = (displayHeight - viewH) * 0.5f;

        // Screen pixels per reference pixel. Width and height use the same value here because the
        // aspect ratio is preserved.
        float map2px_x = viewW / refW;
        float map2px_y = viewH / refH;

        // 4. 屏幕坐标 → 显示区域的逻辑坐标
        float vx = ex - offX;
        float vy = ey - offY;

        // 5. 显示区域像素 → 适配参考区域像素
        float rx = vx / map2px_x;
        float ry = vy / map2px_y;

        // 6. crop坐标转换
        if (hasCrop) {
            // Shifts from crop-local pixels to output pixels. A crop centred on the output adds
            // nothing when no rotation is involved.
            rx += (cropX - refW * 0.5f);
            ry += (cropY - refH * 0.5f);
        }

        // 7. 逆向旋转
        float sx = rx - (rotW * 0.5f);
        float sy = ry - (rotH * 0.5f);

        double radInv = -radA;
        double cosInv = Math.cos(radInv), sinInv = Math.sin(radInv);
        float origSx = (float) (sx * cosInv - sy * sinInv + outW * 0.5f);
        float origSy = (float) (sx * sinInv + sy * cosInv + outH * 0.5f);

        return new PointF(origSx / outW, origSy / outH); // 归一化
    }

    /**
     * Turns a pixel crop into normalized values against the current output size. The centre is
     * first remapped for 90, 180 or 270 degree rotations, while width and height are divided
     * without swapping. Example: output 720x1280, centre (100, 200) at 90 degrees gives centre
     * (200, 1180), normalized to about (0.278, 0.922). A null crop yields a default-built crop.
     */
    private ElsaCropInfo mapCropInfo(ElsaCropInfo cropInfo) {
        OutputInfo outputInfo = editView.getOutputInfo();
        float width = outputInfo.getWidth();
        float height = outputInfo.getHeight();

        ElsaCropInfo mappedCropInfo = new ElsaCropInfo.Builder().build();
        if (cropInfo != null) {
            float targetCenterX = cropInfo.getCenterX();
            float targetCenterY = cropInfo.getCenterY();
            float targetWidth = cropInfo.getWidth();
            float targetHeight = cropInfo.getHeight();
            float rotate = cropInfo.getRotation();
            // Folds any angle into [0, 360), so -90 becomes 270. Angles that are not exact
            // multiples of 90 leave the centre unchanged.
            rotate = ((rotate % 360) + 360) % 360;
            switch ((int) rotate) {
                case 90: {
                    float x = targetCenterX;
                    float y = targetCenterY;
                    targetCenterX = y;
                    targetCenterY = height - x;
                }
                break;
                case 180: {
                    targetCenterX = width - targetCenterX;
                    targetCenterY = height - targetCenterY;
                }
                break;
                case 270: {
                    float x = targetCenterX;
                    float y = targetCenterY;
                    targetCenterX = width - y;
                    targetCenterY = x;
                }
                default:
                    break;
            }
            mappedCropInfo = new ElsaCropInfo.Builder()
                    .centerX(targetCenterX / width)
                    .centerY(targetCenterY / height)
                    .width(targetWidth / width)
                    .height(targetHeight / height)
                    .rotation(cropInfo.getRotation()).build();

        }
        return mappedCropInfo;
    }

    public void setMusic(ElsaEffectInfo effect, boolean isLoop) {
        // Before the player is prepared the request is parked, and onPlayerPrepared replays it. A
        // second early call replaces the first.
        if (!playerPrepared) {
            //等待播放
            Logger.warn("ElsaClipper_","ElsaEditViewWrapper","setMusic: return");
            musicPending = true;
            musicEffect = effect;
            return;
        }
        needsReload = true;
        editView.setMusic(effect, isLoop);

    }


    public void setSourceList(List<MediaInfo2> sources) {
        Logger.debug("ElsaClipper_","ElsaEditViewWrapper","setSourceList");

        // The list must be non-empty; get(0) throws on an empty list.
        sourcePath = sources.get(0).url;
        // A single video is the only case that leaves needsReload untouched.
        if (sources.size() > 1) {
            needsReload = true;
        } else {
            // 单个媒体：非视频时需要重新加载
            if (sources.get(0).type != MediaType.VIDEO) {
                needsReload = true;
            }
        }

        // 初始化默认合成视频尺寸
        computeOutputSize(sources);
        List<String> sourceList = new ArrayList<>();
        for (MediaInfo2 s : sources) {
            sourceList.add(s.url);
        }
        mediaInfos = MediaInfoBuilder.build(sourceList, getOutputInfo());
        editView.setSourceList(mediaInfos, useSourceAudio);
        // Reports back the sources as the view now sees them, converted on a background thread.
        notifySourceList(mediaInfos);
    }

    public void setOutputConfig(OutputInfo outputInfo) {
        editView.setOutputConfig(outputInfo);
    }

    public OutputInfo getOutputInfo() {
        return editView.getOutputInfo();
    }

    public void setTemplate(String templatePath) {
        editView.setSourceProtocol(templatePath);
    }

    /**
     * Exports through a separate clipper instance set up with the same business and app ids. It
     * composes dstPath at the current output size and releases that instance once the result is
     * reported.
     */
    public void exportVideo(String dstPath) {
        int ext = config.preCreateCount;
        String bizId = config.configKey;
        
        ElsaClipperImpl tmp = new ElsaClipperImpl(context, VideoFrom.ALBUM);
        ElsaInitConfig config_local = new ElsaInitConfig.Builder()
                .setBusinessId(bizId)
                .setAppId(ext)
                .build();
        tmp.init(config_local);

        String TEMP_PATH = "elsa_shared";
        File tempFile = CIPStorageCenter.requestExternalFilePath(context, ElsaConfig.clipperTag, TEMP_PATH);
        String outputPath = TEMP_PATH + System.currentTimeMillis();
        String absolutePath = new File(tempFile, outputPath).getAbsolutePath();
        File parent = new File(absolutePath).getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }
        // The output size is read now, at call time, so later edits do not change this export's
        // dimensions.
        final OutputInfo outputInfo = editView.getOutputInfo();
        tmp.composeWithCodec(dstPath,new BlockLifecycle() {
                                     @Override
                                     public void reportEvent(boolean success, int code, String msg, long finishTime) {
                                         if (editStateCallback != null) {
                                             // The export result is forwarded first, and the
                                             // temporary clipper is released only afterwards.
                                             editStateCallback.onExportFinished(success, code, msg, finishTime);
                                         }
                                         tmp.release();

                                     }

                                     @Override
                                     public void start() {
                                         // The lifecycle's start, status and label events are
                                         // passed straight to the event reporter with this
                                         // lifecycle as the key.
                                         EventReporter.start(this);
                                     }

                                     @Override
                                     public void setStatus(int status) {
                                         EventReporter.setStatus(this, status);
                                     }

                                     @Override
                                     public void setLabel(String s) {
                                         EventReporter.setLabel(this, s);
                                     }
                                 },
                outputInfo);
    }

    public void undo() {
        Logger.debug("ElsaClipper_","ElsaEditViewWrapper","undo doOperate");
        // An empty undo stack yields a null node, which applyOperation ignores.
        applyOperation(operationHistory.undo());
    }

    public void redo() {
        Logger.debug("ElsaClipper_","ElsaEditViewWrapper","redo doOperate");
        applyOperation(operationHistory.redo());
    }

    public void release() {
        // 释放编辑资源
        setGraffitiEnabled(false);
        // Only the listener this wrapper registered is cleared; another view may have set its own.
        if (surfaceListener != null && ElsaClipperManager.getExternalListener(ElsaClipperManager.getInstance()) == surfaceListener) {
            ElsaClipperManager.getInstance().setExternalListener(null);
        }
        editView.release();
        // History is cleared after the view is released, so no node can be replayed into this
        // session afterwards.
        operationHistory.clear();

        // 清理回调
        editStateCallback = null;
        graffitiCallback = null;

        if (snapshot != null) {

            snapshot.recycle();
            snapshot = null;
        }

        // Reset state
        firstTouch = true;
    }
    public int getPreviewDuration() {
        Logger.debug("ElsaClipper_","ElsaEditViewWrapper","getPreviewDuration: ");
        return editView.getDuration();
    }

    public int getCurrentPosition() {
        Logger.debug("ElsaClipper_","ElsaEditViewWrapper","getCurrentPosition: ");
        return editView.getCurrentPosition();
    }

    public void setLooping(boolean looping) {

        editView.setLooping(looping);
    }

    public void play() {
        editView.startPreview();
        // Starting then pausing when timeoutMs is 1 shows the first frame without playing on.
        if (config.timeoutMs == 1) {
            editView.pausePreview();
        }
    }

    /**
     * For a single video, 720 goes on the short side of the displayed orientation, with rotation
     * deciding which side that is. Example: 1920x1080 at rotation 0 is landscape, giving 1280x720
     * and a display of 1920x1080 on large screens (or 1280x720 otherwise). 1080x1920 at rotation
     * 0, or 1920x1080 at rotation 90, gives 720x1280. Other source sets use 720x1280 with a
     * 1080x1920 display; an unreadable file uses 720x1280 for both.
     */
    private void computeOutputSize(List<MediaInfo2> sourceInfos) {
        if (sourceInfos.size() == 1 && sourceInfos.get(0).type == MediaType.VIDEO) {
            try {
                String path = sourceInfos.get(0).url;
                int rotation = VideoUtils.getRotate(path);
                android.util.Size size = VideoUtils.getSize(path);
                // 获取视频宽高，判断宽高比等
                Logger.info("ElsaClipper_", "ElsaEditViewWrapper", "width:" + size.getWidth() + " ,height:" + size.getHeight() + " ,rotation:" + rotation);

                int videoLongEdge = Math.max(size.getWidth(), size.getHeight());
                int videoShortEdge = Math.min(size.getWidth(), size.getHeight());
                // Long edge over short edge, so the value is always at least 1.
                float videoRatio = 1.0f * videoLongEdge / videoShortEdge;
                // True only when the displayed frame is landscape: a wider-than-tall file at 0 or
                // 180 degrees, or a taller-than-wide file at 90 or 270. Square files fall into the
                // portrait branch.
                if (!((rotation == 0 || rotation == 180) && size.getWidth() > size.getHeight()
                        || (rotation == 90 || rotation == 270) && size.getWidth() < size.getHeight())) {
                    videoWidth = 720;
                    videoHeight = (int) (720 * videoRatio);

                    // Large screens use the video's short edge capped at 1080; other screens use
                    // 720.
                    displayWidth = ResourcePathResolver.isLargeScreen(getContext()) ? Math.min(videoShortEdge, 1080) : 720;
                    displayHeight = (int) (displayWidth * videoRatio);
                } else {
                    videoHeight = 720;
                    videoWidth = (int) (720 * videoRatio);

                    displayHeight = ResourcePathResolver.isLargeScreen(getContext()) ? Math.min(videoShortEdge, 1080) : 720;
                    displayWidth = (int) (displayHeight * videoRatio);
                }
            } catch (IOException e) {
                Logger.exception("ElsaClipper_","ElsaEditViewWrapper",e);
                videoWidth = 720;
                videoHeight = 1280;
                displayWidth = 720;
                displayHeight = 1280;
            }
        } else {
            videoWidth = 720;
            videoHeight = 1280;
            displayWidth = 1080;
            displayHeight = 1920;
        }
    }

    /**
     * A null node (empty undo or redo stack) or a node without info is ignored. Action names must
     * match the strings passed to record. Unknown names do nothing.
     */
    private void applyOperation(EditOperationNode node) {
        if (node != null && node.getOperationInfo() != null) {
            switch (node.getActionName()) {
                case "deleteMediaInfo":
                    editView.removeMediaInfo(node.getOperationInfo().getTrackInfo(),
                            node.getOperationInfo().getMediaInfo());
                    break;
                case "updateMediaInfo":
                    editView.updateMedia(node.getOperationInfo().getTrackInfo(),
                                                        node.getOperationInfo().getMediaInfo());

                    break;
                case "addMediaInfo":
                    editView.addMediaItem(node.getOperationInfo().getTrackInfo(),
                            node.getOperationInfo().getMediaInfo());
                    break;
                case "setCropInfo":
                    // Repeats setCropInfo's steps without the history record, so replaying an undo
                    // or redo adds no new history entry.
                    sourceCropInfo = node.getOperationInfo().getCropInfo();
                    appliedCropInfo = mapCropInfo(sourceCropInfo);
                    editView.setCropInfo(appliedCropInfo);
                    break;

                case "updateGraffitiInfo":
                    ElsaEffectInfo effectInfo = new ElsaEffectInfo();
                    effectInfo.shaderId = "graffiti";
                    // Replays a graffiti node with the same shader id that live strokes use.
                    editView.addTrackItem(node.getOperationInfo().getTrackInfo(), node.getOperationInfo().getMediaInfo(), effectInfo,node.getOperationInfo().getGraffitiInfo());

                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {

    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int i, int i1, int i11) {

        // Posted so the fields are written on the UI thread after the surface change. Width is i1
        // and height is i11, following the callback's (format, width, height) order.
        post(() -> {
            int PREVIEW_WIDTH = i1;
            int PREVIEW_HEIGHT = i11;
            double PREVIEW_RATIO = getOutputRatio();
            // Pillarbox when the frame is relatively narrower than the surface, letterbox
            // otherwise. For a 1080x1920 surface, ratio 0.5 gives width 960 at x=60. Ratio 16/9
            // gives height 607 at y=656.
            if ((double) PREVIEW_HEIGHT * PREVIEW_RATIO < PREVIEW_WIDTH) {
                int width = (int) ((double) PREVIEW_HEIGHT * PREVIEW_RATIO);
                //保持宽高
                previewX = (PREVIEW_WIDTH - width) / 2;
                previewY = 0;

                previewWidth = width;
                previewHeight = PREVIEW_HEIGHT;
            } else {
                int height = (int) ((double) PREVIEW_WIDTH / PREVIEW_RATIO);
                previewX = 0;
                previewY = (PREVIEW_HEIGHT - height) / 2;

                previewWidth = PREVIEW_WIDTH;
                previewHeight = height;
            }
            Logger.debug("ElsaClipper_","ElsaEditViewWrapper","run: getLocation " + previewX + " y: " + previewY + " w: " + previewWidth + " h " + previewHeight);
        });
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {

    }

    public float getOutputRatio() {
        return editView.getOutputRatio();
    }

    public Rect getPlayerRect() {
        // Before the first surfaceChanged post has run, this is an empty rectangle at the origin.
        return new Rect(previewX, previewY, previewX + previewWidth, previewY + previewHeight);
    }

    // 获取撤销栈大小
    public int getUndoStackSize() {
        return operationHistory.getUndoCount();
    }

    // 获取重做栈大小
    public int getRedoStackSize() { 
        return operationHistory.getRedoCount();
    }

    // 设置编辑状态回调
    public void setEditStateCallback(EditStateCallback callback) {
        this.editStateCallback = callback;
    }

    public List<ElsaClipperMediaInfo> getMediaInfoList(String ElsaClipperTrackType) {
        return editView.getMediaListByTrack(ElsaClipperTrackType);
    }

    public List<ElsaTrackInfo> getTrackInfos() {
        return editView.getTrackInfos();
    }

    public String getExportProtocol(boolean isCrop) {
        Logger.info("ElsaClipper_", "ElsaEditViewWrapper", "getProtocol isCrop: " + isCrop);
        if (isCrop) {
            // Uses the normalized applied crop, which is null if no crop was ever set.
            return editView.getCroppedProtocol(appliedCropInfo);
        }
        return editView.getProtocol();
    }



    public void setupSurfaceListener() {
        surfaceListener = new TextureView.SurfaceTextureListener() {

            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int i, int i1) {
                Logger.info("ElsaClipper_", "ElsaEditViewWrapper", "onSurfaceTextureAvailable width: " + i + " height " + i1);
                // Each time the texture becomes available, a new Surface is wrapped around it and
                // handed to the edit view with its size.
                Surface surface = new Surface(surfaceTexture);
                editView.attachSurfaceSize(surface, i, i1);

            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surfaceTexture, int i, int i1) {
                Logger.info("ElsaClipper_", "ElsaEditViewWrapper", "onSurfaceTextureSizeChanged width: " + i + " height " + i1);

            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
                Logger.info("ElsaClipper_", "ElsaEditViewWrapper", "onSurfaceTextureDestroyed");
                // Detaches the surface from the edit view. Returning true lets the TextureView
                // release the texture itself.
                editView.attachSurfaceSize(null, 0, 0);
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {


            }
        };
        ElsaClipperManager.getInstance().setExternalListener(surfaceListener);
    }

    public void notifySourceList(List<ElsaClipperMediaInfo> medias) {
        // Conversion and the callback run on a background executor. Null entries are skipped, and
        // each type is parsed from the file path.
        Jarvis.obtainExecutor().execute(() -> {
            List<MediaInfo2> sourceInfos = new ArrayList<>();
            for (ElsaClipperMediaInfo mediaInfo : medias) {
                if (mediaInfo == null) continue;
                sourceInfos.add(new MediaInfo2.Builder()
                        .setUrl(mediaInfo.getFilePath())
                        .setType(MediaType.parse(mediaInfo.getFilePath()))
                        .build());
            }
            // The callback is read on the worker thread, so one cleared by release before the task
            // runs is skipped.
            if (editStateCallback != null) {
                editStateCallback.onSourceListChanged(sourceInfos);
            }
        });

    }
}
