/*
 * A React Native view that wraps an ElsaEditView, drives it from JS commands and reports every
 * result back as a named event through sendMessageToJs. setConfig must run first: it creates
 * editView, adds it as a child and installs the player callback, and nearly every other method
 * dereferences editView. setSourceList then derives the source and compose sizes, sets the output
 * config and loads the media, and any music deferred by setMusic is applied once the player
 * reports prepared. Media edits record entries in operationStack and report its undo and redo
 * counts. Frame dumps, cover saves and source reports run on a background executor and answer
 * through dump-image listeners. needCompose collects whether any edit happened and is sent with
 * the synthesize protocol.
 */
package com.meituan.android.elsa.mrn;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.media.ExifInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Size;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.elsa.clipper.core.view.ElsaEditView;
import com.meituan.android.elsa.clipper.editor.imageeditor.ElsaCropInfo;
import com.meituan.elsa.bean.clipper.ElsaClipperMediaInfo;
import com.meituan.elsa.bean.clipper.ElsaTrackInfo;
import com.meituan.elsa.bean.clipper.OutputInfo;
import com.meituan.elsa.bean.config.ElsaInitConfig;
import com.meituan.elsa.bean.effect.ElsaEffectInfo;
import com.meituan.elsa.enumation.ElsaTrackType;
import com.meituan.elsa.enumation.MediaType;
import com.meituan.elsa.intf.clipper.IVideoEditorPlayer;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.titans.protocol.utils.PublishCenter;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CipStorageHolder;
import unnamed.CollectionUtils;
import unnamed.ComposeUtils;
import unnamed.DecodeConfig;
import unnamed.ElsaClipperManager;
import unnamed.ElsaConfig;
import unnamed.ElsaGlobalConfig;
import unnamed.FileUtils;
import unnamed.FloatUtils2;
import unnamed.ImageHolder;
import unnamed.ImageUtils8;
import unnamed.Logger;
import unnamed.MediaInfo2;
import unnamed.MediaInfoBuilder;
import unnamed.Offset;
import unnamed.ResourcePathResolver;
import unnamed.UndoManager;
import unnamed.VideoUtils;

/**
 * MRN 视频编辑 View，包装 ElsaEditView，并把编辑结果回调给 JS 端。
 */
@SuppressLint("ViewConstructor")
public class MRNElsaEditView extends EdfuBaseMRNView implements SurfaceHolder.Callback {

    /**
     * Created and initialized in the constructor; add, delete and update media record into it, and
     * its undo and redo counts travel with every onCommonCallback event. release clears it.
     */
    public UndoManager operationStack; // Undo and Redo 管理栈
    /**
     * Null until setConfig creates it and adds it as a child of this view; almost every public
     * method calls into it.
     */
    public ElsaEditView editView;
    /**
     * Created once, lazily, by showCoverImage and then only toggled between VISIBLE and GONE.
     */
    public ImageView coverView;
    /**
     * Filled by the dump callback in refreshCoverFrame when editMode is 1; showCoverImage shows
     * nothing while it is null, and release recycles it.
     */
    public Bitmap coverBitmap;
    /**
     * Track ids of stickers that were added with result 0, stored as the decimal text of
     * stickerIndex at the time; deleteStickerImages removes exactly these tracks.
     */
    public List<String> stickerPaths;
    /**
     * Holds the normalized form made by convertCropInfo, not the value JS passed in;
     * getSynthesizeProtocol uses it when isCrop is true.
     */
    public ElsaCropInfo cropInfo;
    /**
     * Set only when setConfig asks for a surface listener; release uses this reference to clear
     * the global listener only when it is still this one.
     */
    public TextureView.SurfaceTextureListener surfaceListener;
    /**
     * URL of the first entry given to setSourceList, reported as customInfo.sourceVideo in the
     * synthesize protocol.
     */
    public String sourceVideo; // 原始视频
    /**
     * Rectangle of the letterboxed player inside the surface, filled by surfaceChanged; while
     * width or height is still 0, addStickers returns without adding anything.
     */
    public int playerX, playerY, playerWidth, playerHeight;
    /**
     * Built by setSourceList; dumpMediaFrames does nothing while it is null or empty.
     */
    public List<ElsaClipperMediaInfo> mediaInfos;

    // 直接暂存给到js的宽高信息
    public int sourceWidth, sourceHeight; // 素材宽高信息
    /**
     * Set by computeOutputSize and only read when building customInfo in getSynthesizeProtocol.
     */
    public int composeWidth, composeHeight; // 合成宽高信息

    /**
     * Reset to false by setConfig and set to true by the editing calls; it is only ever read when
     * building the synthesize protocol.
     */
    public boolean needCompose = false; // 用户是否编辑视频
    /**
     * Set to true only in onPlayerPrepared; until then setMusic stores its effect instead of
     * applying it.
     */
    public boolean playerPrepared = false; // 播放器是否准备好
    /**
     * True while a music effect is waiting for the player; onPlayerPrepared applies musicEffect
     * and clears it.
     */
    public boolean musicPending = false; // 设置音乐等待播放器加载

    /**
     * Counts down by one per successful sticker add and is raised again by the number of ids
     * removed in deleteStickerImages. Example: stickers at 20, 19 and 18 leave it at 17, and
     * deleting them brings it back to 20.
     */
    public int stickerIndex = 20; // 贴纸插入的索引下标，从20开始
    /**
     * Only the last effect passed to setMusic before the player is prepared is kept here.
     */
    public ElsaEffectInfo musicEffect; // 等待更新的音乐

    /**
     * Last ratio passed to saveCanvas; compared with the next value through isNearlyEqual.
     */
    public float canvasX = 1.0f;//画板比例
    public float canvasScale = 1.0f;//画板放大倍数
    /**
     * Copied from config.timeoutMs in setConfig; the value 1 makes refreshCoverFrame dump a cover
     * and onPlayerPrepared pause and report the full track list.
     */
    public int editMode = 0; //视频编辑模式
    /**
     * Set by setConfig and passed as the second argument of editView.setSourceList.
     */
    public boolean autoFit = true;// 传给 setSourceList 的适配参数
    /**
     * Side output of exifToDegrees, written there and read right after by cropBitmap in the same
     * call.
     */
    public boolean rotated = false;// Exif 方向是否带翻转

    /**
     * Used to reach the current activity in closeActivity and to construct the ElsaEditView in
     * setConfig.
     */
    public ReactContext reactContext2;

    /**
     * Sets up the undo stack and registers an action callback. The callback holds this view only
     * through a WeakReference, so it ignores actions once the view has been collected.
     */
    public MRNElsaEditView(ReactContext reactContext2) {
        super(reactContext2);
        this.reactContext2 = reactContext2;
        operationStack = new UndoManager();
        operationStack.initStacks();
        PublishCenter.getInstance().registerCallback(new ActionCallback(this));
        Logger.info("ElsaMRN_", "MRNElsaEditView", "MRNElsaEditView");
    }

    /**
     * Receives published actions and closes the hosting activity when the close action arrives.
     */
    static class ActionCallback implements PublishCenter.ReceivedActionCallback {

        public WeakReference<MRNElsaEditView> viewRef = null;

        public ActionCallback(MRNElsaEditView view) {
            this.viewRef = new WeakReference<MRNElsaEditView>(view);
        }

        @Override
        public void onReceivedAction(String s, JSONObject jsonObject) {
            // Null once the view has been garbage collected; the action is then dropped.
            MRNElsaEditView view = viewRef.get();
            if (view == null)
                return;

            // Only this action name is handled; every other action is ignored.
            if ("closeVideoCompositePage".equals(s)) {
                view.closeActivity();
            }
        }
    }

    /**
     * getCurrentActivity may return null; the resulting exception is caught with everything else
     * and only printed, so closing silently does nothing.
     */
    private void closeActivity() {
        try {
            Activity activity = reactContext2.getCurrentActivity();
            activity.finish();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 将带翻转的 Exif 方向转化为角度并记录是否翻转，其他取值原样返回.
     */
    private int exifToDegrees(int exifOrientation) {
        // Maps the four flip orientations to a degree and sets rotated to true; any other input is
        // returned unchanged with rotated false. Example: ORIENTATION_TRANSPOSE gives 90 with
        // rotated true, while a plain 90 or 0 passes through with rotated false.
        int degree = exifOrientation;
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                degree = 0;
                rotated = true;
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                degree = 90;
                rotated = true;
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                degree = 180;
                rotated = true;
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                degree = -90;
                rotated = true;
                break;
            default:
                rotated = false;
                break;
        }
        return degree;
    }

    /**
     * 媒体资源转化为map
     */
    private WritableMap mediaInfoToMap(ElsaClipperMediaInfo clipperMedia) {

        // Serializes one clip for JS results; unlike the clip maps built in onPlayerPrepared, it
        // writes no "lock" key.
        WritableMap map = Arguments.createMap();
        map.putString("assetId", clipperMedia.getAssetId());
        map.putString("path", clipperMedia.getFilePath());
        map.putDouble("duration", clipperMedia.getDuration());
        map.putDouble("cliprotate", clipperMedia.clipperRotate);

        map.putInt("x", clipperMedia.getX());
        map.putInt("y", clipperMedia.getY());
        map.putInt("width", clipperMedia.getWidth());
        map.putInt("height", clipperMedia.getHeight());
        map.putInt("type", clipperMedia.getElsaClipperMediaType().getValue());
        map.putString("textAttributes", clipperMedia.textAttributes);
        map.putBoolean("visible", clipperMedia.isVisible);
        WritableMap scaleMap = Arguments.createMap();
        scaleMap.putDouble("x", clipperMedia.scaleX);
        scaleMap.putDouble("y", clipperMedia.scaleY);
        map.putMap("scale", scaleMap);
        WritableArray array = Arguments.createArray();
        // Each effect becomes an entry with id, path, paramName and paramValue, in list order.
        for (ElsaEffectInfo info : clipperMedia.effectInfos) {
            WritableMap effectMap = Arguments.createMap();
            effectMap.putString("id", info.shaderId);
            effectMap.putString("path", info.resourcePath);
            effectMap.putString("paramName", info.paramName);
            effectMap.putDouble("paramValue", info.paramValue);
            array.pushMap(effectMap);
        }
        map.putArray("effectInfos", array);
        return map;
    }

    /**
     * 对bitmap做裁切并且保存成文件为 PNG
     */
    private void saveCroppedCover(Bitmap originalBitmap, String filepath, int width, int height,
                                  int offsetX, int offsetY, float scale, int exifRotation) {

        // The input bitmap is recycled whenever cropping produced a different object, including
        // null, so callers must not reuse it afterwards. cropBitmap already recycles its own
        // intermediate bitmaps.
        Bitmap resultBitmap = cropBitmap(originalBitmap, offsetX, offsetY, scale, width, height, exifRotation);
        if (resultBitmap != originalBitmap) { // 清理原始bitmap
            originalBitmap.recycle();
        }

        // Null when the input was null or cropping threw; nothing is saved and no event reaches
        // JS.
        if (resultBitmap == null) {
            Logger.info("ElsaMRN_", "MRNElsaEditView", "cropCoverBitmap null bitmap.");
            return;
        }
        try {
            // JS receives onGetSavedCoverFrame only after the PNG was written, with the size of
            // the cropped bitmap.
            ImageUtils8.saveBitmap(resultBitmap, filepath, Bitmap.CompressFormat.PNG);
            sendSavedCoverFrame(filepath, resultBitmap.getWidth(), resultBitmap.getHeight());
            resultBitmap.recycle();
        } catch (Exception e) {
            Logger.error("ElsaMRN_", "MRNElsaEditView", e);
        }
    }

    /**
     * 按 Exif 方向旋转、缩放后裁切 bitmap
     */
    public Bitmap cropBitmap(Bitmap bitmap, float offsetX, float offsetY, float scale, int width, int height, int orientation) {
        // Rotates and flips by Exif, scales by scale, then crops from the absolute offsets and
        // clamps the size. Example: 1000x800 after rotation with scale 0.5 becomes 500x400;
        // offsets (-30, 50) and a request of 480x300 give left 30, width 470 and top 50, height
        // 300. Any exception returns null.
        if (bitmap == null) {
            return null;
        }

        // 处理原始的exif旋转信息
        try {
            Bitmap rotatedBitmap = ImageUtils8.rotateAndFlip(bitmap, exifToDegrees(orientation), rotated);
            if (rotatedBitmap == null) return rotatedBitmap;

            int originalWidth = rotatedBitmap.getWidth();
            int originalHeight = rotatedBitmap.getHeight();

            int top = 0;
            // Offsets are taken as absolute values, so a negative offset crops from the same
            // distance as a positive one.
            int left = (int) Math.abs(offsetX);
            int offsetTop = (int) Math.abs(offsetY);

            // A scale that makes a side 0 throws from createScaledBitmap, which the catch below
            // turns into a null result.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(rotatedBitmap, (int) (originalWidth * scale), (int) (originalHeight * scale), true);
            if (scaledBitmap != rotatedBitmap) {
                rotatedBitmap.recycle(); //清理未缩放的 bitmap
            }

            //检查边界情况；高度超出时从顶部开始裁切
            if (width > scaledBitmap.getWidth() - left) {
                width = scaledBitmap.getWidth() - left;
            }
            // When the requested height exceeds the scaled height, the crop uses the full height
            // from the top and the vertical offset is ignored; otherwise it starts at offsetTop
            // and is cut to fit.
            if (height > scaledBitmap.getHeight()) {
                height = scaledBitmap.getHeight();
            } else {
                if (height > scaledBitmap.getHeight() - offsetTop) {
                    height = scaledBitmap.getHeight() - offsetTop;
                }
                top = offsetTop;
            }

            // 裁切
            Bitmap resultBitmap = Bitmap.createBitmap(scaledBitmap, left, top, width, height);
            if (scaledBitmap != resultBitmap) { // 清理缩放后的 bitmap
                scaledBitmap.recycle();
            }
            return resultBitmap;
        } catch (Exception e) {
            Logger.warn("ElsaMRN_", "MRNElsaEditView", "cropBitmap: error");
        }

        return null;
    }

    /**
     * 在目录中查找文件名包含指定字符串的文件，如：edited_cover_image
     *
     * @param dir      封面所在的文件夹
     * @param contains 文件名中包含的字符串
     * @return 封面的文件对象
     */
    private File findFileContaining(File dir, String contains) {
        // listFiles is called anew for each check. Its order is not guaranteed, so with several
        // matches the file returned is whichever comes first in that listing.
        if (dir == null || !dir.isDirectory() || dir.listFiles() == null || dir.listFiles().length == 0) {
            return null;
        }

        for (File file : dir.listFiles()) {
            if (file.isFile() && file.getName().contains(contains)) {
                return file;
            }
        }

        return null;
    }

    /**
     * 删除滤镜
     */
    public void deleteFilter(ElsaEffectInfo info) {
        // Hands the shader id to replaceMedia on the video track; the result code is only logged
        // and needCompose is left unchanged.
        int result = editView.replaceMedia(ElsaTrackType.TRACK_VIDEO.getId(), info.shaderId);
        Logger.info("ElsaMRN_", "MRNElsaEditView", "deleteFilter: " + result);
    }

    /**
     * 删除媒体资源
     */
    public void deleteMediaInfo(ElsaTrackInfo trackInfo, ElsaClipperMediaInfo mediaInfo, HashMap<String, Object> params, boolean isSelfDo) {
        // Applies the change through editView.updateMedia, then records it only when isSelfDo is
        // true; callers pass false to apply it without a new undo entry.
        editView.updateMedia(trackInfo, mediaInfo);
        if (isSelfDo) { //自身触发
            operationStack.recordOperation("deleteMediaInfo", params);
        }

        WritableMap map = Arguments.createMap();
        // Type 3 marks a delete in onCommonCallback; add uses 1 and update uses 2.
        map.putInt("type", 3);
        map.putInt("undoSize", operationStack.getUndoCount());
        map.putInt("redoSize", operationStack.getRedoCount());
        // Built after the edit, so it reflects the track as it is now; a clip no longer present
        // yields an empty clips array.
        map.putMap("result", buildTrackResult(trackInfo, mediaInfo.getAssetId()));
        sendMessageToJs("onCommonCallback", map);
        Logger.info("ElsaMRN_", "MRNElsaEditView", "deleteMediaInfo: onCommonCallback " + map.toString());
    }

    /**
     * Removes every sticker track recorded by addStickers in one call.
     */
    public void deleteStickerImages() {
        if (stickerPaths == null || stickerPaths.isEmpty()) {
            Logger.debug("ElsaMRN_", "MRNElsaEditView", "deleteStickerImage: null or empty list.");
            return;
        }

        long startTime = System.currentTimeMillis();
        int result = editView.removeTracks(stickerPaths);
        // On a non-zero result both the list and the index are kept, so a later call retries the
        // same ids.
        if (result == 0) { //删除成功
            stickerIndex += stickerPaths.size(); //删除后, 贴纸索引往回调整
            stickerPaths.clear();               //清理贴纸列表
        }

        long costTime = System.currentTimeMillis() - startTime;
        Logger.info("ElsaMRN_", "MRNElsaEditView", "deleteStickerImage result: " + result + " ,index: " + stickerIndex + " ,cost: " + costTime + "ms");
    }

    /**
     * Removes the given tracks directly; stickerPaths and stickerIndex are not touched.
     */
    public int deleteStickers(List<String> keyList) {
        return editView.removeTracks(keyList);
    }

    //******************************************** 接口 ******************************************//

    /**
     * 获取第一帧封面
     *
     * @param width 封面的宽度
     */
    public void getFirstFrame(final int width) {
        Logger.info("ElsaMRN_", "MRNElsaEditView", "getFirstFrame: " + width);
        // The work runs on a background executor; the answer arrives later as onGetFirstFrame.
        Jarvis.obtainExecutor().execute(() -> loadCoverFrame(width));
    }

    /**
     * 获取合成协议
     *
     * @param isCrop 是否处理裁切
     */
    public void getSynthesizeProtocol(boolean isCrop) {
        Logger.info("ElsaMRN_", "MRNElsaEditView", "getSynthesizeProtocol isCrop: " + isCrop);
        // The cropped form uses the normalized cropInfo stored by setCropInfo.
        String currentProtocol = isCrop ? editView.getCroppedProtocol(cropInfo) : editView.getProtocol();
        JSONObject jsonObject = null;
        try {
            // If the protocol is not valid JSON, jsonObject stays null and the raw protocol is
            // sent without customInfo.
            jsonObject = new JSONObject(currentProtocol);
            JSONObject customInfo = new JSONObject();
            customInfo.put("needCompose", needCompose); //告诉客户端是否需要合成
            customInfo.put("sourceVideo", sourceVideo); // 原始视频
            customInfo.put("composeWidth", composeWidth); // 视频合成宽度
            customInfo.put("composeHeight", composeHeight); // 视频合成高度
            jsonObject.put("customInfo", customInfo);
        } catch (JSONException e) {
            Logger.warn("ElsaMRN_", "MRNElsaEditView", "getSynthesizeProtocol error.");
        }

        WritableMap result = Arguments.createMap();
        // A failed parse falls back to the unmodified protocol string.
        result.putString("protocol", jsonObject == null ? currentProtocol : jsonObject.toString());
        sendMessageToJs("onGetSynthesizeProtocol", result);
    }

    /**
     * 重新做
     */
    public void redo() {
        WritableMap result = Arguments.createMap();
        // The string returned by the stack is passed to JS as is, on the same event that undo
        // uses.
        String redoResult = operationStack.redo();
        result.putString("result", redoResult);
        Logger.warn("ElsaMRN_", "MRNElsaEditView", "redo doOperate onOperationCallback: " + result.toString());
        sendMessageToJs("onOperationCallback", result);
    }

    /**
     * 释放 editView、撤销栈和封面图
     */
    public void release() {
        // Only the listener this view registered is cleared; another view may have set its own.
        if (surfaceListener != null && ElsaClipperManager.getExternalListener(ElsaClipperManager.getInstance()) == surfaceListener) {
            // The manager keeps one global listener, so it is cleared only when it still points at
            // this view's listener.
            ElsaClipperManager.getInstance().setExternalListener(null);
        }
        editView.release();
        operationStack.clear();
        if (coverBitmap != null) {
            coverBitmap.recycle();
            coverBitmap = null;
        }
    }

    /**
     * 获取总的预览时间
     */
    public void getTotalPreviewTime() {
        Logger.debug("ElsaMRN_", "MRNElsaEditView", "getTotalPreviewTime: ");
        // The duration is divided by 1000 before sending; for example 15500 is sent as 15.5.
        float duration = editView.getDuration();
        WritableMap promise = Arguments.createMap();
        promise.putDouble("time", duration / 1000f);
        promise.putInt("outputWidth", editView.getOutputInfo().getWidth());
        promise.putInt("outputHeight", editView.getOutputInfo().getHeight());
        sendMessageToJs("onGetTotalPreviewInfo", promise);
    }

    /**
     * jsinterface 画板比例
     */
    public void saveCanvas(float canvasX1) {
        // isNearlyEqual is true only when both values are 1, so only a repeated 1.0 is skipped.
        // Any other value, even one equal to the current ratio, is applied again and sets
        // needCompose.
        if (isNearlyEqual(canvasX, canvasX1)) {
            Logger.info("ElsaMRN_", "MRNElsaEditView", "saveCanvas return");
            return;
        }
        this.canvasX = canvasX1;
        needCompose = true;
        editView.applyCanvasRatio(canvasX1);
    }

    /**
     * jsinterface 缩放画布
     */
    public void scaleCanvas(float scale) {
        // Same rule as saveCanvas: only a repeated 1.0 returns early, any other scale is
        // reapplied.
        if (isNearlyEqual(canvasScale, scale)) {
            Logger.info("ElsaMRN_", "MRNElsaEditView", "scaleCanvas return");
            return;
        }
        this.canvasScale = scale;
        needCompose = true;
        editView.setPlaybackScale(scale);
    }

    /**
     * 显示或隐藏封面图
     */
    public void showCoverImage(boolean isShow) {
        if (isShow) {
            // The view is sized from editView's size at the moment of creation and never resized
            // afterwards.
            if (coverView == null) {
                coverView = new ImageView(getContext());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(editView.getWidth(), editView.getHeight());
                layoutParams.gravity = Gravity.CENTER;
                this.addView(coverView, layoutParams);
            }

            // With no cover yet, the image view stays added but is not made visible.
            if (coverBitmap == null) {
                return;
            } else {
                coverView.setImageBitmap(coverBitmap);
            }
            coverView.setVisibility(VISIBLE);
        } else if (coverView != null) {
            coverView.setVisibility(GONE);
        }
    }

    /**
     * 刷新封面
     */
    public void refreshCoverFrame() {
        // Preview always starts; only in editMode 1 is it paused and one frame dumped at
        // editView's size.
        editView.startPreview();
        if (editMode == 1) {
            editView.pausePreview();
            editView.playSegment(0, 1, 0, editView.getWidth(), editView.getHeight(), new IVideoEditorPlayer.OnDumpImageListener() {
                @Override
                public void onDumpImageList(List<Bitmap> list) {
                    if (list != null && list.size() > 0) {
                        // The first dumped frame becomes the cover that showCoverImage displays
                        // next.
                        coverBitmap = list.get(0);
                    }
                }
            });
        }
    }

    /**
     * 撤销
     */
    public void undo() {
        WritableMap result = Arguments.createMap();
        // Same flow as redo: the string from the stack goes to JS on onOperationCallback.
        String undoResult = operationStack.undo();
        result.putString("result", undoResult);
        Logger.debug("ElsaMRN_", "MRNElsaEditView", "undo doOperate onOperationCallback: " + result.toString());
        sendMessageToJs("onOperationCallback", result);
    }

    /**
     * 更新滤镜参数
     */
    public void updateFilterParam(ElsaEffectInfo info) {
        // Applies the parameter change through addEffectTrack on the video track; unlike setFilter
        // it leaves needCompose unchanged.
        int result = editView.addEffectTrack(ElsaTrackType.TRACK_VIDEO.getId(), info);
        Logger.info("ElsaMRN_", "MRNElsaEditView", "updateFilterParam: " + result);
    }

    /**
     * 响应编辑消息
     */
    public int updateMediaInfo(ElsaTrackInfo trackInfo, ElsaClipperMediaInfo mediaInfo, HashMap<String, Object> params, int code, boolean isSelfDo) {
        // code picks what is recorded when isSelfDo is true: 0 stores the current clip state plus
        // opGroupId as undo only, 2 stores params as redo only, 3 stores both. Other codes record
        // nothing. The snapshot is taken before addMediaItem, so it holds the state from before
        // the edit.
        if (code == 0) {
            WritableMap originMap = findClipMap(trackInfo, mediaInfo.getAssetId());
            // findClipMap returns an empty map when the asset is not on the track, so the undo
            // entry then holds only opGroupId.
            HashMap<String, Object> undoParams = originMap.toHashMap();
            if (isSelfDo) {
                undoParams.put("opGroupId", params.get("opGroupId"));
                operationStack.recordUndoRedo("updateMediaInfo", undoParams, null);
            }
        }
        if (code == 2 && isSelfDo) {
            operationStack.recordUndoRedo("updateMediaInfo", null, params);
        }

        if (code == 3 && isSelfDo) {
            HashMap<String, Object> undoParams = findClipMap(trackInfo, mediaInfo.getAssetId()).toHashMap();
            operationStack.recordUndoRedo("updateMediaInfo", undoParams, params);
        }

        // The edit is applied after recording and its code is returned, while the event below is
        // sent whatever that code is.
        int result = editView.addMediaItem(trackInfo, mediaInfo);
        WritableMap map = Arguments.createMap();
        map.putInt("type", 2);
        map.putInt("undoSize", operationStack.getUndoCount());
        map.putInt("redoSize", operationStack.getRedoCount());
        map.putMap("result", buildTrackResult(trackInfo, mediaInfo.getAssetId()));
        sendMessageToJs("onCommonCallback", map);
        return result;
    }

    /**
     * 修改音乐音量大小
     */
    public void updateMusicVolume(float volume) {
        // Audio-track volume; the effect-track counterpart of updateOriginVolume below.
        needCompose = true;
        int result = editView.addEffectAt(ElsaTrackType.TRACK_AUDIO.getId(), volume);
        Logger.info("ElsaMRN_", "MRNElsaEditView", "updateMusicVolume result " + result);
    }

    /**
     * 修改原视频音量
     */
    public void updateOriginVolume(float volume) {
        // Same call as updateMusicVolume but on the video track, which carries the original sound.
        needCompose = true;
        int result = editView.addEffectAt(ElsaTrackType.TRACK_VIDEO.getId(), volume);
        Logger.info("ElsaMRN_", "MRNElsaEditView", "updateOriginVolume result " + result);
    }

    /**
     * Must run before any other call that touches editView. Config fields are reused: timeoutMs
     * becomes editMode and is also passed to the view, configKey is sent as the business id and
     * preCreateCount as the app id.
     */
    public void setConfig(DecodeConfig config, boolean setSurfaceListener, boolean autoFit) {
        Logger.debug("ElsaMRN_", "MRNElsaEditView", "setConfig");
        needCompose = false;

        editMode = config.timeoutMs;
        this.autoFit = autoFit;
        ElsaInitConfig initConfig = new ElsaInitConfig.Builder()
                .setBusinessId(config.configKey)
                .setAppId(config.preCreateCount)
                .build();
        // this is passed in as well; the class implements SurfaceHolder.Callback, whose
        // surfaceChanged computes the player rectangle that addStickers needs.
        editView = new ElsaEditView(reactContext2, setSurfaceListener, initConfig, config.timeoutMs, this);

        //TextureView based SurfaceTextureListener
        if (setSurfaceListener) {
            setupSurfaceListener();
        }
        this.addView(editView);

        // Both callbacks answer JS; onPlayerPrepared also releases any music deferred by setMusic.
        editView.setPlayCallback(new IVideoEditorPlayer.IEditorPlayerCallback() {
            @Override
            public void onPlayerCompleted() {
                WritableMap promise = Arguments.createMap();
                sendMessageToJs("onPlayComplete", promise);
            }

            @Override
            public void onPlayerPrepared() {
                Logger.debug("ElsaMRN_", "MRNElsaEditView", "onPlayerPrepared: ");
                // In editMode 1 the preview is paused and JS gets every track with all its clips;
                // in other modes the same event carries an empty map.
                if (editMode == 1) {
                    editView.pausePreview();
                    List<ElsaTrackInfo> trackInfos = editView.getTrackInfos();
                    WritableMap map = Arguments.createMap();

                    WritableArray trackArray = Arguments.createArray();
                    for (ElsaTrackInfo trackInfo : trackInfos) {
                        // Clips are read per track id, so a track with no clips is sent with an
                        // empty clips array.
                        List<ElsaClipperMediaInfo> mediaList = editView.getMediaListByTrack(trackInfo.trackId);
                        WritableMap trackMap = Arguments.createMap();
                        trackMap.putString("trackId", trackInfo.trackId);
                        trackMap.putInt("order", trackInfo.trackOrder);
                        trackMap.putInt("trackType", trackInfo.trackType);


                        WritableArray clipsArray = Arguments.createArray();
                        for (ElsaClipperMediaInfo clipperMedia : mediaList) {
                            WritableMap clipMap = Arguments.createMap();
                            clipMap.putString("assetId", clipperMedia.getAssetId());
                            clipMap.putString("path", clipperMedia.getFilePath());
                            clipMap.putDouble("duration", clipperMedia.getDuration());
                            clipMap.putInt("x", clipperMedia.getX());
                            clipMap.putInt("y", clipperMedia.getY());
                            clipMap.putInt("width", clipperMedia.getWidth());
                            clipMap.putInt("height", clipperMedia.getHeight());
                            clipMap.putInt("type", clipperMedia.getElsaClipperMediaType().getValue());
                            clipMap.putDouble("cliprotate", clipperMedia.clipperRotate);
                            clipMap.putString("textAttributes", clipperMedia.textAttributes);
                            clipMap.putBoolean("visible", clipperMedia.isVisible);
                            clipMap.putBoolean("lock", clipperMedia.isLock);
                            WritableMap scaleMap = Arguments.createMap();
                            scaleMap.putDouble("x", clipperMedia.scaleX);
                            scaleMap.putDouble("y", clipperMedia.scaleY);
                            clipMap.putMap("scale", scaleMap);
                            WritableArray array = Arguments.createArray();
                            for (ElsaEffectInfo info : clipperMedia.effectInfos) {
                                WritableMap effectMap = Arguments.createMap();
                                effectMap.putString("id", info.shaderId);
                                effectMap.putString("path", info.resourcePath);
                                effectMap.putString("paramName", info.paramName);
                                effectMap.putDouble("paramValue", info.paramValue);
                                array.pushMap(effectMap);
                            }
                            clipMap.putArray("effectInfos", array);
                            clipsArray.pushMap(clipMap);
                        }
                        trackMap.putArray("clips", clipsArray);
                        trackArray.pushMap(trackMap);
                    }

                    map.putArray("result", trackArray);
                    sendMessageToJs("onSetSourceListDone", map);
                } else {
                    WritableMap promise = Arguments.createMap();
                    sendMessageToJs("onSetSourceListDone", promise);
                }

                // The flag is set after the event is sent. A deferred effect is applied with
                // looping on, whatever loop value was given to setMusic.
                playerPrepared = true;
                if (musicPending) {
                    needCompose = true;
                    editView.setMusic(musicEffect, true);
                    musicPending = false;
                }
            }
        });
    }

    /**
     * A null crop is ignored. The conversion reads the current output info, so the output size
     * should be set before this call.
     */
    public void setCropInfo(ElsaCropInfo cropInfo) {
        if (cropInfo == null) {
            return;
        }
        this.cropInfo = convertCropInfo(cropInfo);
        editView.setCropInfo(this.cropInfo);
    }

    /**
     * Marks the video as edited and passes the range through unchanged.
     */
    public void setCutRange(float startTime, float endTime) {
        needCompose = true;
        editView.setCutRange(startTime, endTime);
    }

    public void setFilter(ElsaEffectInfo info) {
        needCompose = true;
        editView.addEffect(ElsaTrackType.TRACK_VIDEO.getId(), info);
    }

    /**
     * Before the player is prepared, the effect is parked and applied from onPlayerPrepared; a
     * second early call replaces the first one.
     */
    public void setMusic(ElsaEffectInfo effectInfo, boolean loop) {
        if (!playerPrepared) {
            Logger.notice("ElsaMRN_", "MRNElsaEditView", "setMusic: return");
            musicPending = true;
            musicEffect = effectInfo;
            return;
        }
        needCompose = true;
        editView.setMusic(effectInfo, loop);
    }

    /**
     * Ignored when info is null or has an empty output value; setOutputInfo below forwards without
     * this check.
     */
    public void setOutputConfig(OutputInfo info) {
        if (info == null || TextUtils.isEmpty(info.getOutput())) {
            return;
        }
        // 设置输出参数
        editView.setOutputConfig(info);
    }

    /**
     * The list must be non-empty, since get(0) is read first. needCompose becomes true for several
     * files or for one non-video file; a single video keeps the value it had, which is false right
     * after setConfig.
     */
    public void setSourceList(List<MediaInfo2> mediaInfoList) {
        Logger.debug("ElsaMRN_", "MRNElsaEditView", "setSourceList");
        sourceVideo = mediaInfoList.get(0).url;
        if (mediaInfoList.size() > 1) { // 多文件
            needCompose = true;
        } else {
            if (mediaInfoList.get(0).type != MediaType.VIDEO) { // 单文件，非视频
                needCompose = true;
            }
        }
        // 计算素材与合成尺寸
        computeOutputSize(mediaInfoList);

        // 存放媒体文件路径集合
        List<String> mediaList = new ArrayList<>();
        for (MediaInfo2 mediaInfo2 : mediaInfoList) {
            mediaList.add(mediaInfo2.url);
        }

        int mediaWidth = sourceWidth;
        int mediaHeight = sourceHeight;

        // 单张图片时按图片实际尺寸（考虑 Exif 旋转）设置输出尺寸
        if (mediaInfoList.size() == 1 && mediaInfoList.get(0).type == MediaType.IMAGE) {
            try {
                String imagePath = mediaInfoList.get(0).url;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, options);

                int exifDegree = ImageUtils8.getExifRotationFromPath(imagePath);

                // Example: a 4000x3000 image with Exif rotation 90 sets the output to 3000x4000.
                if (exifDegree != 90 && exifDegree != 270) {
                    mediaWidth = options.outWidth;
                    mediaHeight = options.outHeight;
                } else {
                    // 需要旋转，交换宽高
                    mediaWidth = options.outHeight;
                    mediaHeight = options.outWidth;
                }

                Logger.debug("ElsaMRN_", "MRNElsaEditView", "setSourceList: image size: " + mediaWidth + "x" + mediaHeight + ", rotation: " + exifDegree);
            } catch (Exception e) {
                Logger.warn("ElsaMRN_", "MRNElsaEditView", "Failed to get image size, using default: " + e.getMessage());
                mediaWidth = sourceWidth;
                mediaHeight = sourceHeight;
            }
        }

        // The output config is applied before MediaInfoBuilder.build, which lays out the media against
        // this output info.
        OutputInfo outputInfo = new OutputInfo.Builder(editView.getOutputInfo()).width(mediaWidth).height(mediaHeight).build();
        editView.setOutputConfig(outputInfo);

        // The built list is also kept in mediaInfos for dumpMediaFrames, and sendSourceInfo
        // reports it to JS on a background thread.
        mediaInfos = MediaInfoBuilder.build(mediaList, outputInfo);
        editView.setSourceList(mediaInfos, autoFit);
        sendSourceInfo(mediaInfos);
    }

    /**
     * 新增一条媒体资源（贴纸）
     *
     * @param trackInfo the info about track
     * @param mediaInfo the info about media
     * @param params  the record datas
     * @param isSelfDo whether to record the operation for undo and redo
     */
    public void addMediaInfo(ElsaTrackInfo trackInfo, ElsaClipperMediaInfo mediaInfo, HashMap<String, Object> params, boolean isSelfDo) {
        editView.removeMediaInfo(trackInfo, mediaInfo);
        if (isSelfDo) { //自身触发
            operationStack.recordOperation("addMediaInfo", params);
        }

        // Type 1 marks an add in onCommonCallback, next to the same undo and redo counts.
        WritableMap map = Arguments.createMap();
        map.putInt("type", 1);
        map.putInt("undoSize", operationStack.getUndoCount());
        map.putInt("redoSize", operationStack.getRedoCount());
        map.putMap("result", buildTrackResult(trackInfo, mediaInfo.getAssetId()));
        sendMessageToJs("onCommonCallback", map);
        Logger.info("ElsaMRN_", "MRNElsaEditView", "addMediaInfo: onCommonCallback " + map.toString());
    }

    /**
     * Needs the player rectangle from surfaceChanged. Each sticker is mapped from player
     * coordinates to output coordinates before it is added.
     */
    public void addStickers(List<ElsaClipperMediaInfo> stickerInfoList) {
        // 播放器区域尺寸未就绪时直接返回
        if (playerHeight == 0 || playerWidth == 0) {
            Logger.notice("ElsaMRN_", "MRNElsaEditView", "addStickList: playerX: " + playerX + " playerH: " + playerHeight);
            return;
        }
        needCompose = true;
        if (stickerPaths == null) {
            stickerPaths = new ArrayList<>();
        }
        int outputWidth = editView.getOutputInfo().getWidth();
        int outputHeight = editView.getOutputInfo().getHeight();
        for (ElsaClipperMediaInfo mediaInfo : stickerInfoList) {
            // The track id is recorded only after a successful add. Ids count down from 20: "20",
            // "19", and so on.
            mediaInfo.updateDuration(editView.getDuration());
            // Scale from player pixels to output pixels; for example an output of 720x1280 shown
            // in a 360x640 player gives 2.0 on both axes.
            mediaInfo.updateScale(outputWidth * 1.0f / playerWidth, outputHeight * 1.0f / playerHeight);
            mediaInfo.updateNormalCoord(playerX, playerY, playerWidth, playerHeight, outputWidth, outputHeight);

            // stickerIndex serves as both the track id text and the track order.
            ElsaTrackInfo trackInfo = new ElsaTrackInfo(String.valueOf(stickerIndex), stickerIndex, ElsaTrackType.TRACK_VIDEO.getType());
            int result = editView.getMediaPosition(trackInfo, mediaInfo);
            // A result of 0 is treated as success; on failure the index is kept, so the next
            // sticker tries the same id.
            if (result == 0) {
                stickerPaths.add(String.valueOf(stickerIndex)); //used as trackId
                stickerIndex--; //结果为0时索引递减，供下一张贴纸使用
            }
            Logger.info("ElsaMRN_", "MRNElsaEditView", "addStickImage index: " + mediaInfo.getAssetId() + " ,result: " + result + " ,index " + stickerIndex);
        }
    }

    /**
     * Returns trackId, order, trackType and a clips array holding only the clip whose asset id
     * matches. An empty track gives an empty map, a missing asset gives only an empty clips array,
     * and an exception returns whatever was filled so far.
     */
    private WritableMap buildTrackResult(ElsaTrackInfo trackInfo, String assetId) {
        WritableMap clipMap = Arguments.createMap();
        try {
            List<ElsaClipperMediaInfo> mediaList = editView.getMediaListByTrack(trackInfo.trackId);
            if (mediaList.size() == 0) {
                return clipMap;
            }

            WritableArray clipList = Arguments.createArray();
            for (ElsaClipperMediaInfo info : mediaList) {
                // 获取对应的媒体资源
                if (info.getAssetId().equals(assetId)) {
                    clipMap.putString("trackId", trackInfo.trackId);
                    clipMap.putInt("order", trackInfo.trackOrder);
                    clipMap.putInt("trackType", trackInfo.trackType);
                    clipList.pushMap(mediaInfoToMap(info));
                }
            }
            clipMap.putArray("clips", clipList);
        } catch (Exception e) {
            // 出错时返回已填充的部分结果
        }
        return clipMap;
    }

    /**
     * Returns one flat map of the matching clip's fields plus the track fields, or an empty map.
     * If several clips share the asset id, the last one wins.
     */
    private WritableMap findClipMap(ElsaTrackInfo trackInfo, String assetId) {
        WritableMap clipMap = Arguments.createMap();
        try {
            List<ElsaClipperMediaInfo> mediaList = editView.getMediaListByTrack(trackInfo.trackId);
            if (mediaList.size() == 0) {
                return Arguments.createMap();
            }

            for (ElsaClipperMediaInfo info : mediaList) {
                // 获取对应的媒体资源
                if (info.getAssetId().equals(assetId)) {
                    clipMap = mediaInfoToMap(info);
                    clipMap.putString("trackId", trackInfo.trackId);
                    clipMap.putInt("order", trackInfo.trackOrder);
                    clipMap.putInt("trackType", trackInfo.trackType);
                }
            }
        } catch (Exception e) {
            // 出错时返回已填充的部分结果
        }
        return clipMap;
    }

    /**
     * offset.offsetX is the frame count and offset.offsetY the requested size; nothing happens for
     * a zero count. The size is scaled by the protocol resolution "W*H". Example: "720*1280" with
     * offsetY 180 hands over 180 and 320; a request over 720 hands over 720 and 1280.
     */
    private void dumpPreviewFrames(Offset offset) {
        if (offset == null || offset.offsetX == 0) {
            return;
        }
        String resolution = ComposeUtils.getResolution(editView.getProtocol());
        String[] whs = resolution.split("\\*");
        int outputWidth = 0;
        int outputHeight = offset.offsetY;
        if (whs != null && whs.length == 2) {
            outputWidth = Integer.valueOf(whs[0]);
            int outputWidth2 = Integer.valueOf(whs[1]);
            if (outputHeight > outputWidth) {
                outputHeight = outputWidth;
                outputWidth = outputWidth2;
            } else {
                outputWidth = outputHeight * outputWidth2 / outputWidth;
            }
        } else {
            outputWidth = outputHeight;
        }
        int duration = editView.getDuration();
        int frameCount = offset.offsetX;
        // The step between frames is an integer division of the duration by the frame count, e.g.
        // 10000 / 8 = 1250.
        editView.playSegment(0, duration / frameCount, frameCount, outputHeight, outputWidth, new IVideoEditorPlayer.OnDumpImageListener() {
            @Override
            public void onDumpImageList(List<Bitmap> list) {
                Logger.info("ElsaMRN_", "MRNElsaEditView", "getPreviewFrame onDumpImageList: ");
                List<ImageHolder> holders = new ArrayList<>();
                for (Bitmap bitmap : list) {
                    ImageHolder holder = new ImageHolder();
                    holder.bitmap = bitmap;
                    // Every holder gets index 1, which sendPreviewFrames sends as "count".
                    holder.index = 1;
                    holders.add(holder);
                }
                sendPreviewFrames(holders);
            }
        });
    }

    /**
     * Same sizing as dumpPreviewFrames but taken from the output info, and frames are composed
     * from mediaInfos. Example: output 720x1280 with offsetY 180 passes 180 and 320.
     */
    private void dumpMediaFrames(Offset offset) {
        if (offset == null || offset.offsetX == 0) {
            return;
        }

        if (mediaInfos == null || mediaInfos.isEmpty()) {
            return;
        }

        int frameCount = offset.offsetX;
        int outputWidth = offset.offsetY;
        int outputHeight = outputWidth;
        OutputInfo info = editView.getOutputInfo();
        if (info != null) {
            if (outputHeight > info.getWidth()) {
                outputHeight = info.getWidth();
                outputWidth = info.getHeight();
            } else {
                outputWidth = info.getHeight() * outputHeight / info.getWidth();
            }
        }
        editView.composeSegments(mediaInfos, frameCount, outputHeight, outputWidth, new IVideoEditorPlayer.OnDumpImageListener() {
            @Override
            public void onDumpImageList(List<Bitmap> list) {
                List<ImageHolder> holders = new ArrayList<>();
                for (Bitmap bitmap : list) {
                    ImageHolder holder = new ImageHolder();
                    holder.bitmap = bitmap;
                    holder.index = 1;
                    holders.add(holder);
                }
                sendPreviewFrames(holders);
            }
        });
    }

    /**
     * Runs on the background executor. A cache hit needs a file whose name contains
     * cover_image_compose and a non-empty stored cover_protocol; the file is then sent with that
     * protocol and no frame is dumped.
     */
    private void loadCoverFrame(int width) {
        File coverFile = getCoverDir();
        //1. check if there is a cache.
        File coverImage = findFileContaining(coverFile, "cover_image_compose");
        if (coverImage != null && coverImage.isFile() && coverFile.exists()) {
            String pre_protocol = CipStorageHolder.getStorage(getContext()).getString("cover_protocol", "");
            if (!TextUtils.isEmpty(pre_protocol)) {
                sendFirstFrame(coverImage.getAbsolutePath(), pre_protocol);
                return;
            }
        }
        //2. compute the frame size and dump the first frame.
        int outputWidth = width;
        int outputHeight = outputWidth;
        OutputInfo info = editView.getOutputInfo();
        // Keeps the output aspect ratio. Example: width 180 with an output of 720x1280 gives 180
        // and 320; a width over 720 gives the full 720x1280.
        if (info != null) {
            if (outputHeight > info.getWidth()) {
                outputHeight = info.getWidth();
                outputWidth = info.getHeight();
            } else {
                outputWidth = info.getHeight() * outputHeight / info.getWidth();
            }
        }

        // The two values are swapped back so the dump gets width first and height second, e.g. 180
        // then 320.
        int outputWidthFinal = outputHeight;
        int outputHeightFinal = outputWidth;

        editView.playSegment(0, 1, 0, outputWidthFinal, outputHeightFinal, new IVideoEditorPlayer.OnDumpImageListener() {
            @Override
            public void onDumpImageList(List<Bitmap> list) {
                // An empty dump sends nothing, so JS gets no onGetFirstFrame in that case.
                if (list == null || list.size() == 0) {
                    return;
                }

                //1. clean dir.
                File coverDir = getCoverDir();
                // The cover directory is cleaned with FileUtils.clean before the new file is
                // written; the timestamp in the name keeps each saved cover distinct.
                FileUtils.clean(coverDir, false);

                //2. save bitmap as file.
                String filePath = new File(coverDir, "cover_image" + System.currentTimeMillis() + ".png").getAbsolutePath();
                boolean result = false;
                try {
                    ImageUtils8.saveBitmap(list.get(0), filePath, Bitmap.CompressFormat.PNG);
                    result = true;
                } catch (Exception e) {
                    Logger.error("ElsaMRN_", "MRNElsaEditView", e);
                }

                //3. send msg to client.
                sendFirstFrame(result ? filePath : "", "");
            }
        });
    }

    private void sendFirstFrame(String filePath, String protocol) {
        WritableMap map = Arguments.createMap();
        map.putString("image", filePath);
        map.putString("protocol", protocol);
        sendMessageToJs("onGetFirstFrame", map);
    }

    /**
     * A null or empty list sends no event at all; otherwise each bitmap goes as base64 JPEG text
     * with its count.
     */
    private void sendPreviewFrames(List<ImageHolder> holders) {
        WritableArray array = Arguments.createArray();
        if (!CollectionUtils.isEmptyList(holders)) {
            for (ImageHolder holder : holders) {
                WritableMap map = Arguments.createMap();
                map.putInt("count", holder.index);
                map.putString("image", ImageUtils8.toJpegBase64(holder.bitmap));
                array.pushMap(map);
            }

            WritableMap map = Arguments.createMap();
            map.putArray("imagelist", array);
            sendMessageToJs("onGetPreviewFrame", map);
        }
    }

    private void sendSavedCoverFrame(String filePath, int width, int height) {
        WritableMap map1 = Arguments.createMap();
        map1.putString("result", filePath);
        map1.putInt("width", width);
        map1.putInt("height", height);
        sendMessageToJs("onGetSavedCoverFrame", map1);
    }

    /**
     * 计算素材宽高与视频合成的宽高
     */
    private void computeOutputSize(List<MediaInfo2> mediaInfoList) {

        // Anything other than exactly one video uses the global default source size and a
        // 1080x1920 compose size.
        if (mediaInfoList.size() != 1 || mediaInfoList.get(0).type != MediaType.VIDEO) {
            sourceWidth = ElsaGlobalConfig.defaultWidth;
            sourceHeight = ElsaGlobalConfig.defaultHeight;
            composeWidth = 1080;
            composeHeight = 1920;
            return;
        }

        try {
            String videoPath = mediaInfoList.get(0).url;
            int degree = VideoUtils.getRotate(videoPath);
            Size size = VideoUtils.getSize(videoPath);
            Logger.info("ElsaMRN_", "MRNElsaEditView", "width:" + size.getWidth() + " ,height:" + size.getHeight() + " ,rotation:" + degree);

            // ratio is the long side over the short side, so it is never below 1. Example:
            // 1600x1200 at rotation 0 is landscape, ratio about 1.333; compose height is 720 and
            // width 960, or on a large screen min(1200, 1080) = 1080 and width 1440.
            int maxSide = Math.max(size.getWidth(), size.getHeight());
            int minSide = Math.min(size.getWidth(), size.getHeight());
            float ratio = maxSide * 1.0f / minSide;
            // True when the video displays wider than tall: width greater at rotation 0 or 180, or
            // width smaller when stored with rotation 90 or 270.
            boolean isRotate = (degree == 0 || degree == 180) && size.getWidth() > size.getHeight()
                    || (degree == 90 || degree == 270) && size.getWidth() < size.getHeight();
            if (isRotate) { //横版视频
                sourceHeight = ElsaGlobalConfig.defaultWidth;
                sourceWidth = (int) (sourceHeight * ratio);
                // 默认720P
                if (ResourcePathResolver.isLargeScreen(getContext())) {
                    composeHeight = Math.min(minSide, 1080);
                } else {
                    composeHeight = 720;
                }
                //宽度是高度的ratio倍
                composeWidth = (int) (composeHeight * ratio);
            } else {
                // Portrait case: the short side is the width and the height is the width times
                // ratio, e.g. 720 wide gives 960 for a 1200x1600 video.
                sourceWidth = ElsaGlobalConfig.defaultWidth;
                sourceHeight = (int) (sourceWidth * ratio);
                if (ResourcePathResolver.isLargeScreen(getContext())) {
                    composeWidth = Math.min(minSide, 1080);
                } else {
                    composeWidth = 720;
                }
                composeHeight = (int) (composeWidth * ratio);
            }
        } catch (IOException e) {
            Logger.error("ElsaMRN_", "MRNElsaEditView", e);
            sourceWidth = ElsaGlobalConfig.defaultWidth;
            sourceHeight = ElsaGlobalConfig.defaultHeight;
            composeWidth = 720;
            composeHeight = 1280;
        }
    }

    /**
     * Both the first-frame cache and the edited covers are written to this one directory.
     */
    private File getCoverDir() {
        return CIPStorageCenter.requestExternalFilePath(getContext(), ElsaConfig.clipperTag, "elsa_cover");
    }

    /**
     * 两个float相等且新值等于1时返回true
     */
    private boolean isNearlyEqual(float a, float b) {
        // Example: (1.0, 1.0) gives true, while (0.75, 0.75) and (1.0, 0.75) give false.
        return FloatUtils2.isFloatEqual(a, b) && FloatUtils2.isFloatEqual(1.0f, b);
    }

    /**
     * 按旋转角度逆变换裁切中心点，并按输出尺寸把裁切信息归一化到[0-1].
     */
    private ElsaCropInfo convertCropInfo(ElsaCropInfo elsaCropInfo) {
        // Undoes the rotation on the crop center and divides by the output size. Example: output
        // 720x1280, rotation 180, center (200, 300) becomes (520, 980), then (0.722, 0.766). Width
        // and height are divided without swapping, and the original rotation value is kept.
        OutputInfo outputInfo = editView.getOutputInfo();
        float outputWidth = outputInfo.getWidth();
        float outputHeight = outputInfo.getHeight();

        ElsaCropInfo result = new ElsaCropInfo.Builder().build();
        if (elsaCropInfo != null) {
            float cx = elsaCropInfo.getCenterX();
            float cy = elsaCropInfo.getCenterY();
            float width = elsaCropInfo.getWidth();
            float height = elsaCropInfo.getHeight();

            //crop info after first rotation. inverse it
            int rotation = elsaCropInfo.getRotation() % 360;
            // Normalizes negative angles, e.g. -90 % 360 is -90 and adding 360 gives 270. Angles
            // other than 90, 180 and 270 leave the center unchanged.
            rotation = (rotation + 360) % 360;
            switch (rotation) {
                case 180:
                    cx = outputWidth - cx;
                    cy = outputHeight - cy;
                    break;
                // 90 maps the center (cx, cy) to (cy, H - cx), where H is the output height.
                case 90: {
                    cx = outputHeight - cx;
                    float cxTemp = cy;
                    cy = cx;
                    cx = cxTemp;
                    break;
                }
                // 270 maps the center (cx, cy) to (W - cy, cx), where W is the output width.
                case 270: {
                    cy = outputWidth - cy;
                    float cyTemp = cy;
                    cy = cx;
                    cx = cyTemp;
                    break;
                }
            }

            //crop info after first normal. inverse it
            result = new ElsaCropInfo.Builder().centerX(cx / outputWidth)
                    .centerY(cy / outputHeight).width(width / outputWidth)
                    .height(height / outputHeight)
                    .rotation(elsaCropInfo.getRotation()).build();
            Logger.info("ElsaMRN_", "MRNElsaEditView", "convertCropInfo: centerX: " + result.getCenterX() + " centerY: " + result.getCenterY()
                    + " width: " + result.getWidth() + " height: " + result.getHeight() + " rotation: " + result.getRotation());
        }

        return result;
    }

    /**
     * Saves a cropped cover on the executor, either from the image at path when it is non-empty or
     * from the timeline frame at startTime. Both routes end in saveCroppedCover, which reports
     * onGetSavedCoverFrame.
     */
    class CoverSaveTask implements Runnable {

        final MRNElsaEditView view;
        final String path;
        final int cropWidth;
        final int cropHeight;
        final int offsetX;
        final int offsetY;
        final float scale;
        final int startTime;

        CoverSaveTask(MRNElsaEditView view,
                      String path,
                      int cropWidth,
                      int cropHeight,
                      int offsetX,
                      int offsetY,
                      float scale,
                      int startTime) {
            this.view = view;
            this.path = path;
            this.cropWidth = cropWidth;
            this.cropHeight = cropHeight;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.scale = scale;
            this.startTime = startTime;
        }

        @Override
        public void run() {
            //1. delete the last edited cover.
            File coverDir = getCoverDir();
            // Only the first file whose name contains edited_cover_image is deleted on each run.
            if (coverDir.isDirectory() && coverDir.listFiles() != null && coverDir.listFiles().length != 0) {
                File lastFilePath = findFileContaining(coverDir, "edited_cover_image");
                if (lastFilePath != null) {
                    if (lastFilePath.delete()) { // 删除上次修改保存的文件
                        Logger.info("ElsaMRN_", "MRNElsaEditView", "getSavedCoverFrame delete last cover image.");
                    }
                }
            }

            //2. render file path.
            String filePath = new File(coverDir, "edited_cover_image" + System.currentTimeMillis() + ".png").getAbsolutePath();
            if (!"".equals(path)) {
                // 使用传入的图片文件
                try {
                    // An undecodable file gives a null bitmap, which ends in the "null bitmap" log
                    // without an event to JS.
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    int exifDegree = ImageUtils8.getExifRotationFromPath(path); // 解析Exif角度
                    saveCroppedCover(bitmap, filePath, cropWidth, cropHeight, offsetX, offsetY, scale, exifDegree);
                } catch (Exception e) {
                    Logger.info("ElsaMRN_", "MRNElsaEditView", "getSavedCoverFrame image error.");
                }
            } else {
                // 从时间轴上的指定时间点取帧后裁剪
                int outputWidth = cropWidth;
                int outputHeight = cropHeight;
                OutputInfo info = view.editView.getOutputInfo();
                if (info != null) {
                    // Width is capped at the output width and height follows the output aspect.
                    // Example: cropWidth 360 with an output of 720x1280 dumps 360x640; anything
                    // over 720 dumps the full 720x1280.
                    if (outputWidth > info.getWidth()) {
                        outputWidth = info.getWidth();
                        outputHeight = info.getHeight();
                    } else {
                        outputHeight = info.getHeight() * outputWidth / info.getWidth();
                    }
                }
                view.editView.playSegment(
                        startTime,
                        1,
                        0,
                        outputWidth,
                        outputHeight,
                        new CoverFrameListener(this, filePath));
            }
        }
    }

    /**
     * Crops the first dumped frame and saves it. Exif 0 is passed because a rendered frame has no
     * Exif data, and 0 maps to 0 with no flip.
     */
    class CoverFrameListener implements IVideoEditorPlayer.OnDumpImageListener {

        final CoverSaveTask task;
        final String absolutePath;

        CoverFrameListener(CoverSaveTask task, String absolutePath) {
            this.task = task;
            this.absolutePath = absolutePath;
        }

        @Override
        public void onDumpImageList(List<Bitmap> list) {
            Logger.info("ElsaMRN_", "MRNElsaEditView", "getPreviewFrame onDumpImageList: ");
            // Nothing is saved or sent when the dump is empty.
            if (list == null || list.isEmpty()) {
                return;
            }
            Bitmap bitmap = list.get(0);
            task.view.saveCroppedCover(bitmap, absolutePath, task.cropWidth, task.cropHeight, task.offsetX, task.offsetY, task.scale, 0);
        }
    }

    /**
     * Both paths return early for a null offset or a zero frame count, so such requests send no
     * event.
     */
    public void dumpFramesAsync(Offset offset, boolean isPreview) {
        Jarvis.obtainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (isPreview) {
                    dumpPreviewFrames(offset);
                } else {
                    dumpMediaFrames(offset);
                }
            }
        });
    }

    /**
     * The argument order differs from the CoverSaveTask constructor: startTime moves to the end
     * there.
     */
    public void saveCoverFrame(String path, int width, int height, int startTime, int offsetX, int offsetY, float scale) {
        Jarvis.obtainExecutor().execute(new CoverSaveTask(this, path, width, height, offsetX, offsetY, scale, startTime));
    }

    /**
     * 监听外部 TextureView 的 surface 变化
     */
    public void setupSurfaceListener() {
        // Each time a texture becomes available, a new Surface is handed to editView; on destroy
        // it is detached with a size of 0x0.
        surfaceListener = new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
                Logger.info("ElsaMRN_", "MRNElsaEditView", "onSurfaceTextureAvailable width: " + width + " height " + height);
                Surface mSurface2 = new Surface(surface);
                editView.attachSurfaceSize(mSurface2, width, height);
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
                Logger.info("ElsaMRN_", "MRNElsaEditView", "onSurfaceTextureSizeChanged width: " + width + " height " + height);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
                Logger.info("ElsaMRN_", "MRNElsaEditView", "onSurfaceTextureDestroyed");
                editView.attachSurfaceSize(null, 0, 0);
                // Returning true lets TextureView release the SurfaceTexture itself once this
                // callback returns.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
            }
        };
        // The listener is held by a single global manager, so a later view's listener replaces
        // this one; release checks for that.
        ElsaClipperManager.getInstance().setExternalListener(surfaceListener);
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {

    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int format, int width, int height) {
        // The calculation is posted so it runs on this view's thread after the call returns.
        post(new Runnable() { //需要获取播放器区域尺寸
            @Override
            public void run() {
                // 计算播放器的坐标
                double ratio = getOutputRatio();
                // Fits the output ratio inside the surface. Example: ratio 0.5625 on a 1920x1080
                // surface gives 607x1080 at x 656; ratio 1.0 on 1080x1920 gives 1080x1080 at y
                // 420.
                if (height * ratio < width) {
                    playerWidth = (int) (height * ratio);
                    playerHeight = height;
                    playerX = (width - playerWidth) / 2;
                    playerY = 0;
                } else {
                    playerWidth = width;
                    playerHeight = (int) (width / ratio);
                    playerX = 0;
                    playerY = (height - playerHeight) / 2;
                }
                Logger.debug("ElsaMRN_", "MRNElsaEditView", "run: getLocation " + playerX + " y: " + playerY + " w: " + playerWidth + " h " + playerHeight);
            }
        });

    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {

    }

    /**
     * Only clears the music; release handles editView, the undo stack and the cover.
     */
    public void destroy() {
        editView.clearMusic();
    }

    public void sendSourceInfo(final List<ElsaClipperMediaInfo> mediaInfoList) {
        Jarvis.obtainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Null entries are skipped; each type is worked out by parsing the file path.
                WritableArray array = Arguments.createArray();
                for (ElsaClipperMediaInfo mediaInfo : mediaInfoList) {
                    if (mediaInfo == null)
                        continue;
                    WritableMap map = Arguments.createMap();
                    map.putString("url", mediaInfo.getFilePath());
                    map.putString("type", MediaType.parse(mediaInfo.getFilePath()).getDisc());
                    array.pushMap(map);
                }
                WritableMap map2 = Arguments.createMap();
                map2.putArray("sourcelist", array);
                sendMessageToJs("onGetSourceInfo", map2);
            }
        });
    }


    /**
     * These four forward to editView as written: play calls pausePreview, pause calls onPause,
     * stop calls resumePreview and resume calls onResume.
     */
    public void play() {
        editView.pausePreview();
    }

    public void pause() {
        editView.onPause();
    }

    public void stop() {
        editView.resumePreview();
    }

    public void resume() {
        editView.onResume();
    }

    public OutputInfo getOutputInfo() {
        return editView.getOutputInfo();
    }

    public float getOutputRatio() {
        return editView.getOutputRatio();
    }

    public void seekTo(float time) {
        editView.seekToTime(time);
    }

    public void stopPreview() {
        editView.stopPreview();
    }

    public void setEffectOrder(Map<String, Integer> orderMap) {
        editView.setEffectOrder(orderMap);
    }

    public void setLooping(boolean isLooping) {
        editView.setLooping(isLooping);
    }

    /**
     * Forwards without the null and empty-output check that setOutputConfig performs.
     */
    public void setOutputInfo(OutputInfo info) {
        editView.setOutputInfo(info);
    }

    /**
     * The protocol string is handed to editView.setSourceProtocol unchanged.
     */
    public void setTemplate(String protocol) {
        editView.setSourceProtocol(protocol);
    }

}
