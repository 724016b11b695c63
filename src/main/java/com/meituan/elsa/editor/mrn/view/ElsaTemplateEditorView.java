/*
 * Hosts a template editor for React Native by stacking an optional GL effect view, a layer editor
 * and a cover view in one FrameLayout. Template JSON is parsed into layers once the layer editor
 * has a real size, and results go out either as React events, when eventEnabled is true, or to a
 * Java EditorListener. The shared fields effectId and effectParam decide whether save, undo, redo
 * and edit-finish go through the GL effect path or the plain layer path. The config built in
 * setElsaConfig feeds the parser, the GL view and bitmap saving, so it should be set before
 * templates are loaded or images saved.
 */
package com.meituan.elsa.editor.mrn.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.dianping.nvnetwork.NVGlobal;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.UIManagerModule;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.paladin.Paladin;
import com.meituan.elsa.editor.TemplateParser;
import com.meituan.elsa.editor.bean.LayerControlBox;
import com.meituan.elsa.editor.bean.TemplateItem;
import com.meituan.elsa.editor.resource.MFont;
import com.meituan.elsa.editor.view.CoverView;
import com.meituan.elsa.editor.view.ElsaGLView;
import com.meituan.elsa.editor.view.LayerEditor;
import com.meituan.elsa.effect.glview.EffectGLView;
import com.meituan.elsa.effect.resource.EffectItem;
import com.meituan.elsa.netservice.entity.RenderResult;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.k;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ElsaRemoteLog;
import unnamed.ElsaTemplateEvent;
import unnamed.EffectConfig;
import unnamed.EffectConfig2;
import unnamed.EffectResourceManager;
import unnamed.EffectTrackHolder;
import unnamed.FileUtils4;
import unnamed.GLTexture;
import unnamed.GLViewCallback;
import unnamed.SurfaceListener;
import unnamed.UndoRedoManager;
import unnamed.ValueHolder;

/**
 * 模板编辑器
 */
public class ElsaTemplateEditorView extends FrameLayout implements GLViewCallback, SurfaceListener, TemplateParser.ParseCallback, UndoRedoManager.UndoRedoListener, LayerEditor.LayerListener {
    /**
     * Assigned in the static block from the class's simple name and used as the tag for every log
     * call here.
     */
    public static final String TAG;
    public EffectGLView effectGLView;
    /**
     * The layer bitmap captured by the last addEffect call that got a non-null bitmap; reused as
     * the mask texture when an imageEnhance request fails.
     */
    public Bitmap lastBitmap;
    public LayerEditor layerEditor;
    public CoverView coverView;
    /**
     * Undo/redo stack shared with layerEditor; destroy sets it to null, after which canUndo and
     * canRedo return false.
     */
    public UndoRedoManager operations;
    /**
     * Null until setElsaConfig runs; its key is passed to FileUtils4.saveBitmap whenever an image
     * is saved.
     */
    public EffectConfig2 config;
    /**
     * When true, results go out as React events through sendEvent; when false, layer and undo/redo
     * callbacks call listener instead and the other callbacks send nothing.
     */
    public boolean eventEnabled = true;
    public TemplateParser templateParser;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Held as a plain Context, so sendEvent checks it is a ReactContext before dispatching;
     * volatile so a value replaced by setReactContext is seen by later reads.
     */
    public volatile Context reactContext;
    /**
     * Empty means no effect is active; a non-empty id makes saveImage read the GL result and makes
     * undo, redo and onEditFinished reapply the effect. Only addEffect's storing branch assigns
     * it.
     */
    public String effectId = "";
    public float effectParam = 0;
    /**
     * Display height read once in initViews and compared with the visible frame's bottom to detect
     * the soft keyboard.
     */
    public int screenHeight;
    /**
     * False shows the cover view over the editor and turns off layer editing; set from the
     * "editable" key in setElsaConfig.
     */
    public boolean editable = true;
    /**
     * Only read in log messages in this class.
     */
    public boolean firstLayoutChanged = false;
    /**
     * Result of the last parse; getCurrentLayerInfo, addTextLayer, addImageLayer and setLayerImage
     * all read or extend it.
     */
    public TemplateItem templateItem;
    /**
     * Read by initViews; when false, effectGLView is never created and every GL step below is
     * skipped by its null check.
     */
    public boolean glEnabled = true;

    static {
        Paladin.record(-4796216514279168131L);
        TAG = ElsaTemplateEditorView.class.getSimpleName();
    }

    public ElsaTemplateEditorView(Context context, boolean enableGLView){
        this(context,null,enableGLView);
    }

    /**
     * glEnabled must be stored before initViews runs, because initViews reads it to decide whether
     * the GL view is created.
     */
    public ElsaTemplateEditorView(Context context, AttributeSet attrs,boolean enableGLView) {
        super(context, attrs);
        this.reactContext = context;
        this.glEnabled = enableGLView;
        initViews();
    }

    /**
     * Adds children bottom to top: GL view (if enabled), layer editor, cover view; addView order
     * sets the starting z-order, and later bringToFront calls change it. All three share one
     * MATCH_PARENT layout params object.
     */
    private void initViews(){
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        coverView = new CoverView(reactContext);
        // Starts hidden so the editor is visible until editable turns false or drawOriginImage is
        // called.
        coverView.setVisibility(INVISIBLE);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        operations = new UndoRedoManager();
        operations.setListener(this);
        layerEditor = new LayerEditor(reactContext,operations);
        layerEditor.setListener(this);
        layerEditor.setLayoutParams(lp);
        coverView.setLayoutParams(lp);

        if(glEnabled){
            effectGLView = new ElsaGLView(reactContext);
            effectGLView.setCallback(this);
            effectGLView.setLayoutParams(lp);
            addView(effectGLView);
        }

        addView(layerEditor);
        addView(coverView);

        // Runs on every global layout of the layer editor and skips while width or height is zero,
        // so the parser and screen size only get real dimensions. The parser is created lazily
        // here, in loadTemplateJson or in updateLayoutSize, whichever comes first.
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int w = layerEditor.getWidth();
                int h = layerEditor.getHeight();
                ElsaRemoteLog.logInfo(TAG,"onGlobalLayout w: " + w + " h：" + h + "mFirstLayoutChanged: " + firstLayoutChanged);
                if (w > 0 && h > 0) {
                    if(templateParser == null){
                        templateParser = new TemplateParser(reactContext,layerEditor);
                        templateParser.setCallback(ElsaTemplateEditorView.this);
                    }
                    templateParser.onLayoutChanged();
                    layerEditor.updateScreenSize(w, h);
                    Rect r = new Rect();
                    layerEditor.getWindowVisibleDisplayFrame(r);
                    // For example, screenHeight 2400 and visible bottom 1500 give 900, above the
                    // 100-pixel threshold, so the keyboard counts as shown; a bottom of 2350 gives
                    // 50 and counts as hidden.
                    int heightDiff = (screenHeight - r.bottom);
                    ElsaRemoteLog.logLocal(TAG, "onGlobalLayout screen.getBottom() " + screenHeight + " r.bottom: " + r.bottom + " heightDiff " + heightDiff);
                    layerEditor.keyboardStatusChanged(heightDiff > 100);
                }
            }
        };
        layerEditor.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Sets the cover's visibility from editable, makes sure a parser exists, then parses. Only a
     * thrown exception sends onTemplateLoaded from here, with result false; the parser's callback
     * onParseResult sends the other onTemplateLoaded events.
     */
    public void loadTemplateJson(String json){
        if(!editable){
            coverView.setVisibility(VISIBLE);
        }else{
            coverView.setVisibility(INVISIBLE);
        }

        try {
            if(templateParser == null){
                templateParser = new TemplateParser(reactContext,layerEditor);
                templateParser.setCallback(this);
            }
            ElsaRemoteLog.logLocal(TAG, "loadTemplateJson " + json);
            // The config is handed over at every load so the parser uses whatever setElsaConfig
            // last built.
            templateParser.setConfig(config);
            templateItem = templateParser.parse(json);
        } catch (Exception e) {
            ElsaRemoteLog.logDebug(TAG, "loadTemplateJson err " + e.getLocalizedMessage());
            if(eventEnabled){
                WritableMap eventMap = Arguments.createMap();
                eventMap.putBoolean("result",false);
                sendEvent(ElsaTemplateEventType.onTemplateLoaded,eventMap);
            }
        }
    }

    /**
     * Hides the GL layer, has the layer editor draw the original image, then shows the cover on
     * top; drawCurrentImage undoes these steps.
     */
    public void drawOriginImage(){
        ElsaRemoteLog.logLocal(TAG, "drawOriginImage");
        if(layerEditor != null) {
            // Only a VISIBLE GL view is switched to INVISIBLE, so a view already GONE stays GONE.
            if(effectGLView != null && effectGLView.getVisibility() == VISIBLE){
                effectGLView.setVisibility(INVISIBLE);
            }
            layerEditor.drawOriginImage();
        }
        coverView.setVisibility(VISIBLE);
        coverView.bringToFront();
    }

    public void drawCurrentImage(){
        ElsaRemoteLog.logLocal(TAG, "drawCurrentImage");
        coverView.setVisibility(INVISIBLE);
        // Only an INVISIBLE GL view is shown again; one made GONE by selectLayerWithId,
        // addTextLayer or addImageLayer stays hidden.
        if(effectGLView != null && effectGLView.getVisibility() == INVISIBLE){
            effectGLView.setVisibility(VISIBLE);
        }
        if(layerEditor != null) {
            layerEditor.drawCurrentImage();
        }
    }

    /**
     * Dispatches an ElsaTemplateEvent keyed to this view's id through UIManagerModule's event
     * dispatcher. If the context is not a ReactContext the event is dropped, and dispatch
     * exceptions are only logged.
     */
    public void sendEvent(ElsaTemplateEventType eventName, WritableMap params) {
        if (reactContext instanceof ReactContext) {
            try {
                ((ReactContext) reactContext)
                        .getNativeModule(UIManagerModule.class)
                        .getEventDispatcher()
                        .dispatchEvent(
                                ElsaTemplateEvent.obtain(getId(), eventName, params));
            }catch (Exception e){
                ElsaRemoteLog.logDebug(TAG,"ElsaViewManager:" + e);
            }
        }
    }

    /**
     * Takes the previous snapshot from the manager and restores the layers from its effect list.
     * With an active effect, the effect is re-rendered over the restored layers; otherwise the
     * layer editor is brought above the GL view. A null snapshot means there is nothing to undo,
     * and nothing changes.
     */
    public void undoOperation() {
        ElsaRemoteLog.logLocal(TAG, "undoOperation enter");

        if(layerEditor != null){
            EffectTrackHolder tracks = operations.undo();
            if(tracks != null){
                ElsaRemoteLog.logLocal(TAG, "undoOperation lastOperation index " + tracks.position);
                layerEditor.undoOperation(tracks.getEffectList());
                if(!TextUtils.isEmpty(effectId)){
                    ElsaRemoteLog.logLocal(TAG, "mCurrentEffectId: " + effectId);
                    this.addEffect(effectId,effectParam);
                }else{
                    layerEditor.bringToFront();
                }
            }
        }
    }

    public void redoOperation() {
        ElsaRemoteLog.logLocal(TAG, "redoOperation enter");
        if(layerEditor != null){
            EffectTrackHolder tracks = operations.redo();
            if(tracks != null){
                ElsaRemoteLog.logLocal(TAG, "redoOperation lastOperation index " + tracks.position);
                // layerEditor.undoOperation also serves redo, since it restores whatever effect
                // list it is handed.
                layerEditor.undoOperation(tracks.getEffectList());
                if(!TextUtils.isEmpty(effectId)){
                    this.addEffect(effectId,effectParam);
                }else{
                    layerEditor.bringToFront();
                }
            }
        }
    }

    /**
     * Sends redo and then undo availability as two events; when eventEnabled is false it does
     * nothing and does not call listener.
     */
    public void getOperateStatus() {
        if(eventEnabled) {
            WritableMap eventMap = Arguments.createMap();
            eventMap.putBoolean("enable", canRedo());
            sendEvent(ElsaTemplateEventType.onRedoStateUpdate, eventMap);

            WritableMap undoMap = Arguments.createMap();
            undoMap.putBoolean("enable", canUndo());
            sendEvent(ElsaTemplateEventType.onUndoStateUpdate, undoMap);
        }
    }

    /**
     * Clears the current item before any capture. With no effect active, it captures the layer
     * editor's bitmap, saves it under the config key and sends onImageSaved; imageUrl stays empty
     * when config is null. With an effect active, it asks the GL view for its result image;
     * onBitmapAvailable below saves a bitmap and sends the same event.
     */
    public void saveImage() {
        ElsaRemoteLog.logLocal(TAG, "saveImage enter");
        if (layerEditor != null) {
            layerEditor.clearCurrentItem();
            if(TextUtils.isEmpty(effectId)){
                Bitmap resultImage = layerEditor.getBitmapFromView();
                String imageUrl = "";
                if(config != null ){
                    imageUrl = FileUtils4.saveBitmap(reactContext,resultImage,config.getKey());
                }
                if(eventEnabled) {
                    WritableMap eventMap = Arguments.createMap();
                    eventMap.putString("imageUrl", imageUrl);
                    sendEvent(ElsaTemplateEventType.onImageSaved, eventMap);
                    ElsaRemoteLog.logLocal(TAG, "saveImage imageUrl : " + imageUrl);
                }
            }else{
                if (effectGLView != null) {
                    effectGLView.getResultImage();
                }
            }
        }
    }

    /**
     * Selecting a layer brings the layer editor forward and sets the GL view to GONE, which
     * drawCurrentImage will not undo.
     */
    public void selectLayerWithId(String layerId) {
        ElsaRemoteLog.logLocal(TAG, "selectLayerWithId enter " + layerId);
        if (layerEditor != null) {
            layerEditor.selectLayerById(layerId);
            layerEditor.bringToFront();
            if(effectGLView != null){
                effectGLView.setVisibility(GONE);
            }
        }
    }

    /**
     * Replaces templateItem's layer list with the editor's current layers and serializes the whole
     * item to JSON; returns an empty string when there is no layer editor.
     */
    public String getCurrentLayerInfo(){
        if(layerEditor != null){
            List<TemplateItem.LayerBean> layerList = layerEditor.getCurrentLayerInfo();
            templateItem.setLayerList(layerList);
            String layersInfo = new Gson().toJson(templateItem);
            ElsaRemoteLog.logLocal(TAG,"getCurrentLayerInfo " + layersInfo);
            return layersInfo;
        }else{
            return "";
        }
    }

    /**
     * Looks up the font by name. A font that exists, is not downloaded yet, and has a status other
     * than "cancel" is downloaded first, and the style is applied in the callback. Otherwise the
     * style is applied at once. Each path sends onTextStyleUpdate with a result flag and the
     * layer's JSON when the editor returns a layer.
     */
    public void updateTextStyle(final String fonts,final String colors,final String status) {
        ElsaRemoteLog.logInfo(TAG,"updateTextStyle enter fontType：" + fonts);
        if (this.layerEditor != null) {
            MFont font = EffectResourceManager.getInstance(reactContext).getFont(fonts);
            EffectResourceManager.ResourceCallback callback = new EffectResourceManager.ResourceCallback() {
                @Override
                public void onRequestAbilityResult(boolean success, String resourceDDName) {

                }

                @Override
                public void onDownloadResult(boolean success, String resourceDDName) {
                    ElsaRemoteLog.logInfo(TAG,"updateTextStyle  onDownloadResult success " + success + " resourceDDName: " +resourceDDName);
                    // Downloads whose bundle name does not match this font (compared
                    // case-insensitively) are ignored. On a matching failure the style is still
                    // applied, but the event reports result false.
                    if(success && resourceDDName.equalsIgnoreCase(font.ddBundleName)){
                        TemplateItem.LayerBean layerBean = layerEditor.updateTextStyle(fonts, colors, status);
                        if(eventEnabled && layerBean != null){
                            WritableMap eventMap = Arguments.createMap();
                            eventMap.putBoolean("result",true);
                            eventMap.putString("layerContent",new Gson().toJson(layerBean));
                            ElsaRemoteLog.logLocal(TAG,"updateTextStyle eventMap1: " + eventMap.toString());
                            sendEvent(ElsaTemplateEventType.onTextStyleUpdate, eventMap);
                        }
                    }else if(!success && resourceDDName.equalsIgnoreCase(font.ddBundleName)){
                        TemplateItem.LayerBean layerBean = layerEditor.updateTextStyle(fonts, colors, status);
                        if(eventEnabled && layerBean != null){
                            WritableMap eventMap = Arguments.createMap();
                            eventMap.putBoolean("result",false);
                            eventMap.putString("layerContent",new Gson().toJson(layerBean));
                            ElsaRemoteLog.logLocal(TAG,"updateTextStyle eventMap1: " + eventMap.toString());
                            sendEvent(ElsaTemplateEventType.onTextStyleUpdate, eventMap);
                        }
                    }
                }
            };
            // A "cancel" status skips the download even for a font that is not downloaded.
            if (font != null && (!font.isDownload) && !status.equalsIgnoreCase("cancel")) {
                EffectResourceManager.getInstance(reactContext).downloadFont(font, callback);
            } else {
                ElsaRemoteLog.logLocal(TAG,"updateTextStyle fontType 222 ：" + fonts);
                TemplateItem.LayerBean layerBean = this.layerEditor.updateTextStyle(fonts, colors, status);
                if(eventEnabled && layerBean != null){
                    WritableMap eventMap = Arguments.createMap();
                    eventMap.putBoolean("result",true);
                    eventMap.putString("layerContent",new Gson().toJson(layerBean));
                    ElsaRemoteLog.logLocal(TAG,"updateTextStyle eventMap1: " + eventMap.toString());
                    sendEvent(ElsaTemplateEventType.onTextStyleUpdate, eventMap);
                }
            }
        }
    }

    @Override
    public void onLayerCopied(TemplateItem.LayerBean layerBean) {
        ElsaRemoteLog.logInfo(TAG,"onLayerAdded index: " + layerBean.index + " layerId: " + layerBean.layerId);
        if(eventEnabled) {
            String layerBeanStr = new Gson().toJson(layerBean);
            ElsaRemoteLog.logLocal(TAG,"layerBeanStr " + layerBeanStr);
            WritableMap eventMap = Arguments.createMap();
            eventMap.putString("layerContent", layerBeanStr);
            sendEvent(ElsaTemplateEventType.onLayerAdd, eventMap);
        }else if(listener != null){
            listener.onLayerAdded();
        }
    }

    @Override
    public void onLayerRemoved(TemplateItem.LayerBean layerBean) {
        ElsaRemoteLog.logInfo(TAG,"onLayerDeleted index: " + layerBean.index + " layerId: " + layerBean.layerId);
        if(eventEnabled) {
            WritableMap eventMap = Arguments.createMap();
            eventMap.putInt("index",layerBean.index);
            eventMap.putString("layerId",layerBean.layerId);
            String layerBeanStr = new Gson().toJson(layerBean);
            ElsaRemoteLog.logLocal(TAG,"layerBeanStr " + layerBeanStr);
            eventMap.putString("layerContent", layerBeanStr);
            sendEvent(ElsaTemplateEventType.onLayerDelete, eventMap);
        }else if(listener != null){
            listener.onLayerDeleted();
        }
    }

    @Override
    public void onBitmapAvailable(Bitmap bitmap) {
        String saveFileUrl = FileUtils4.saveBitmap(reactContext,bitmap,config.getKey());
        ElsaRemoteLog.logInfo(TAG,"onGetResultImage saveFileUrl " + saveFileUrl);
        if(eventEnabled) {
            WritableMap eventMap = Arguments.createMap();
            eventMap.putString("imageUrl",saveFileUrl);
            sendEvent(ElsaTemplateEventType.onImageSaved,eventMap);
            ElsaRemoteLog.logLocal(TAG, "saveImage imageUrl : " + saveFileUrl);
        }
    }

    @Override
    public void onEditFinished(TemplateItem.LayerBean layerBean,boolean hasChanged) {
        ElsaRemoteLog.logInfo(TAG,"onEditFinish mCurrentEffectId " + effectId + " hasChanged " + hasChanged);
        if(!TextUtils.isEmpty(effectId)){
            addEffect(effectId,effectParam);
            if(layerEditor != null && hasChanged) {
                EffectItem effectItem = EffectResourceManager.getInstance(reactContext).getEffectItem(effectId);
                if(effectItem != null) {
                    effectItem.paramVal = effectParam;
                    // paramVal is overwritten with effectParam so the recorded layer carries the
                    // intensity that was last applied.
                    layerEditor.addEffectLayer(effectItem);
                }
            }
        }else if(layerEditor != null && hasChanged){
            layerEditor.saveSnapshot();
        }

        if(layerBean != null && layerBean.type.equalsIgnoreCase("text") && eventEnabled){
            WritableMap eventMap = Arguments.createMap();
            eventMap.putBoolean("result",true);
            eventMap.putString("layerContent",new Gson().toJson(layerBean));
            ElsaRemoteLog.logLocal(TAG,"onEditFinish eventMap: " + eventMap.toString());
            sendEvent(ElsaTemplateEventType.onTextStyleUpdate, eventMap);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface) {
        ElsaRemoteLog.logInfo(TAG,"onSurfaceCreated viewEditable " + editable);
        if(editable && effectGLView != null){
            effectGLView.initWithConfig(config);
        }
    }

    @Override
    public void onLayerSelected(TemplateItem.LayerBean layerBean) {
        ElsaRemoteLog.logInfo(TAG,"onLayerSelected");
        if(eventEnabled) {
            WritableMap eventMap = Arguments.createMap();
            if(layerBean == null){
                eventMap.putString("layerContent","null");
            }else{
                ElsaRemoteLog.logLocal(TAG,"onLayerSelected index: " + layerBean.index + " layerId: " + layerBean.layerId);
                String layerBeanStr = new Gson().toJson(layerBean);
                ElsaRemoteLog.logLocal(TAG,"layerBeanStr " + layerBeanStr);
                eventMap.putString("layerContent", layerBeanStr);
            }
            sendEvent(ElsaTemplateEventType.onLayerSelected,eventMap);
        }else if(listener != null){
            listener.onLayerSelected();
        }
    }

    @Override
    public void onRedoChanged(boolean enabled) {
        ElsaRemoteLog.logInfo(TAG,"onRedoStateUpdate enter canRedo " + enabled);
        if(eventEnabled) {
            WritableMap eventMap = Arguments.createMap();
            eventMap.putBoolean("enable", enabled);
            sendEvent(ElsaTemplateEventType.onRedoStateUpdate, eventMap);
        }else if(listener != null){
            listener.onRedoStateUpdate(enabled);
        }
    }

    @Override
    public void onUndoChanged(boolean enabled) {
        ElsaRemoteLog.logInfo(TAG,"onUndoStateUpdate enter canUndo " + enabled);

        if(eventEnabled) {
            WritableMap eventMap = Arguments.createMap();
            eventMap.putBoolean("enable", enabled);
            sendEvent(ElsaTemplateEventType.onUndoStateUpdate, eventMap);
        }else if(listener != null){
            listener.onUndoStateUpdate(enabled);
        }
    }

    @Override
    public void onResultReady(GLTexture viewport) {

    }

    @Override
    public void onTextEditToggled(boolean show,TemplateItem.LayerBean layerBean) {
        ElsaRemoteLog.logInfo(TAG,"onKeyboardShow show " + show);
        if(eventEnabled){
            WritableMap eventMap = Arguments.createMap();
            if(show && layerBean != null) {
                eventMap.putInt("index", layerBean.index);
                eventMap.putString("layerId", layerBean.layerId);
            }
            eventMap.putBoolean("visible",show);
            sendEvent(ElsaTemplateEventType.showTextEditPanel,eventMap);
        }
    }

    @Override
    public void onParseResult(boolean result) {
        ElsaRemoteLog.logInfo(TAG,"onParseResult success " + result);
        if(layerEditor != null){
            layerEditor.saveSnapshot();
        }
        if(eventEnabled) {
            WritableMap eventMap = Arguments.createMap();
            eventMap.putBoolean("result",result);
            sendEvent(ElsaTemplateEventType.onTemplateLoaded,eventMap);
        }
    }

    /**
     * Maps businessId to name, isDebug to enabled and token to key; a missing key leaves the
     * builder's default. The level always comes from NVGlobal.appId(), not from the map. Then it
     * applies editable, if present, and pushes the new config to the GL view and parser when they
     * exist.
     */
    public void setElsaConfig(ReadableMap readableMap) {
        EffectConfig2.EffectConfigBuilder builder = new EffectConfig2.EffectConfigBuilder();
        if(readableMap.hasKey("businessId")) {
            ElsaRemoteLog.logInfo(TAG,"businessId: " + readableMap.getString("businessId"));
            builder.setName(readableMap.getString("businessId"));
        }

        if(readableMap.hasKey("isDebug")) {
            ElsaRemoteLog.logInfo(TAG,"isDebug: " + readableMap.getBoolean("isDebug"));
            builder.setEnabled(readableMap.getBoolean("isDebug"));
        }

        ElsaRemoteLog.logInfo(TAG,"appId: " + NVGlobal.appId());
        builder.setLevel(NVGlobal.appId());

        if(readableMap.hasKey("token")) {
            // The token value is not written to the log; only a placeholder is.
            ElsaRemoteLog.logInfo(TAG, "token: <hidden>");
            builder.setKey(readableMap.getString("token"));
        }

        config = builder.build();

        if(readableMap.hasKey("editable")) {
            ElsaRemoteLog.logInfo(TAG,"editable: " + readableMap.getBoolean("editable"));
            editable = readableMap.getBoolean("editable");
            if(!editable){
                coverView.setVisibility(VISIBLE);
            }else{
                coverView.setVisibility(INVISIBLE);
            }

            if(layerEditor != null){
                layerEditor.setEditable(editable);
            }
        }

        if(effectGLView != null) {
            effectGLView.setInitConfig(config);
        }

        if(templateParser != null){
            templateParser.setConfig(config);
        }
    }

    @Override
    public void onProcessImageServiceResult(int code, String msg, String processType, RenderResult result) {
        ElsaRemoteLog.logLocal(TAG,"onProcessImageServiceResult code: " + code + " msg: "+ msg + " processType: " + processType);
        if(code == 0){
            byte[] image = Base64.decode(result.getImg(), Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
            switch (processType){
                case "imageEnhance":
                    if(effectGLView != null){
                        effectGLView.setImageWithName("maskTexture",bitmap);
                        effectGLView.requestFrame();
                    }
                    break;
                case "deWatermark":
                    if(effectGLView != null){
                        effectGLView.setImage(bitmap);
                        effectGLView.requestFrame();
                    }
                    break;
            }
        }else{
            switch (processType){
                case "imageEnhance":
                    if(effectGLView != null){
                        effectGLView.setImageWithName("maskTexture",lastBitmap);
                    }
                    break;
            }
        }
    }

    /**
     * Renders an effect over a capture of the layer editor; it does nothing without both views or
     * when the capture is null. The GL view is shown in display mode 0, then brought to the front
     * and redrawn.
     */
    public void addEffect(String effectId,float intensity) {
        ElsaRemoteLog.logLocal(TAG,"addEffect: " + effectId);
        if (layerEditor != null && effectGLView != null) {
            Bitmap bitmap = layerEditor.getBitmapFromView();
            if (bitmap != null) {
                lastBitmap = bitmap;
                effectGLView.setVisibility(VISIBLE);
                effectGLView.setDisplayMode(0);

                if(TextUtils.isEmpty(this.effectId) && !this.effectId.equalsIgnoreCase(effectId) && !TextUtils.isEmpty(this.effectId)){
                    //参数调节
                    ElsaRemoteLog.logLocal(TAG,"adjust param only");
                    EffectItem effectItem = EffectResourceManager.getInstance(reactContext).getEffectItem(effectId);
                    if(effectItem != null){
                        ValueHolder item = effectItem.generateNewEffectParam(intensity);
                        effectGLView.updateParamItem(item);
                        effectParam = intensity;
                    }
                }else{
                    // With a non-empty id and a known item, the item's config and a parameter for
                    // the given intensity are applied; otherwise an empty EffectConfig is added.
                    // An empty id is stored as effectId, so later saves, undo and redo return to
                    // the layer path.
                    EffectItem effectItem = EffectResourceManager.getInstance(reactContext).getEffectItem(effectId);
                    EffectConfig effectRes = new EffectConfig();
                    if(!TextUtils.isEmpty(effectId) && effectItem != null){
                        effectRes = effectItem.generateNewEffectRes();
                        ElsaRemoteLog.logLocal(TAG,"addEffect effectType: " + effectRes.effectType);
                        effectGLView.addEffectItem(effectRes);
                        ValueHolder item = effectItem.generateNewEffectParam(intensity);
                        effectGLView.updateParamItem(item);
                    }else{
                        effectGLView.addEffectItem(effectRes);
                    }
                    effectParam = intensity;
                    this.effectId = effectId;
                    // The captured layer bitmap becomes the GL input image, so the effect always
                    // renders over the current layer state.
                    effectGLView.setImage(bitmap);
                }
                effectGLView.bringToFront();
                effectGLView.requestFrame();
            }
        }
    }

    /**
     * Parses the JSON with a TypeToken, appends the layer to templateItem, creates it in the
     * editor, then raises the editor and sets the GL view to GONE.
     */
    public void addTextLayer(String textLayerJson){
        ElsaRemoteLog.logLocal(TAG,"addTextLayer layerJson : " + textLayerJson);
        Type beanType = new TypeToken<TemplateItem.LayerBean>() {}.getType();
        TemplateItem.LayerBean layerBean = new Gson().fromJson(textLayerJson,beanType);
        templateItem.addLayerBean(layerBean);
        layerEditor.createTextLayer(layerBean);
        layerEditor.bringToFront();
        if(effectGLView != null){
            effectGLView.setVisibility(GONE);
        }
    }

    /**
     * Same flow as addTextLayer, parsing with the class instead of a TypeToken and creating an
     * image layer.
     */
    public void addImageLayer(String imageLayerJson){
        ElsaRemoteLog.logLocal(TAG,"addImageLayer layerJson : " + imageLayerJson);
        TemplateItem.LayerBean layerBean = new Gson().fromJson(imageLayerJson,TemplateItem.LayerBean.class);
        templateItem.addLayerBean(layerBean);
        layerEditor.createImageLayer(layerBean);
        layerEditor.bringToFront();
        if(effectGLView != null){
            effectGLView.setVisibility(GONE);
        }
    }

    /**
     * Looks the layer up by id; the overload below uses its index.
     */
    public void setLayerVisibility(String layerId,boolean visible){
        if(layerEditor != null){
            layerEditor.setLayerVisibility(layerId,visible);
        }
    }

    public void setLayerVisibility(int index,boolean visible){
        if(layerEditor != null){
            layerEditor.setLayerVisibility(index,visible);
        }
    }

    /**
     * Stores the new URL on the layer bean at once, then loads the bitmap asynchronously with
     * Picasso on the application context. A loaded bitmap is added as a bitmap layer, while a
     * failed load only drops the target. Nothing happens when no template is loaded.
     */
    public void setLayerImage(String layerId, String imageUrl){
        if(templateItem != null){
            TemplateItem.LayerBean layerBean = templateItem.getLayerBeanWithId(layerId);
            layerBean.url = imageUrl;
            k target = new k() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    ElsaRemoteLog.logLocal(TAG,"onBitmapLoaded");
                    layerImageTargets.remove(this);
                    drawLayerBitmap(bitmap,layerBean);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    ElsaRemoteLog.logLocal(TAG,"onBitmapFailed");
                    layerImageTargets.remove(this);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    ElsaRemoteLog.logLocal(TAG,"onPrepareLoad");
                }
            };
            // Picasso holds a target only weakly, so each one is kept here until its load ends.
            layerImageTargets.add(target);
            Picasso.L0(reactContext.getApplicationContext()).x0(imageUrl).X(target);
        }
    }

    /**
     * Strong references to pending Picasso targets; each target removes itself from this set when
     * its load ends.
     */
    private final Set<k> layerImageTargets = new HashSet<>();

    private void drawLayerBitmap(Bitmap bitmap, TemplateItem.LayerBean layerBean) {
        layerEditor.addBitmapLayer(bitmap,layerBean);
    }

    /**
     * Returns false once destroy has cleared the manager.
     */
    public boolean canUndo(){
        return operations != null ? operations.canUndo() : false;
    }

    public boolean canRedo(){
        return operations != null ? operations.canRedo() : false;
    }

    public EffectGLView getEffectGLView(){
        return effectGLView;
    }

    public List<LayerControlBox> getLayerList(){
        return layerEditor.getLayerList();
    }

    /**
     * Hands the new id order to the layer editor's updateLayerId.
     */
    public void setLayerOrder(List<String> layerIds){
        if(layerEditor != null){
            layerEditor.updateLayerId(layerIds);
        }
    }

    /**
     * Clears the current item before re-rendering, so the captured bitmap reflects the layers
     * without a current selection.
     */
    public void updateEffect(String effectId,float intensity){
        ElsaRemoteLog.logLocal(TAG,"updateEffect: " + effectId);
        if(layerEditor != null){
            layerEditor.clearCurrentItem();
        }
        this.addEffect(effectId,intensity);
    }

    /**
     * Manual counterpart of the layout listener: it creates the parser if needed and updates the
     * size, but does no keyboard check. Non-positive sizes are ignored.
     */
    public void updateLayoutSize(int mPreviewWidth,int mPreviewHeight){
        ElsaRemoteLog.logInfo(TAG," updateLayoutSize w: " + mPreviewWidth + " h: " + mPreviewHeight + "mFirstLayoutChanged: " + firstLayoutChanged);
        if (mPreviewWidth > 0 && mPreviewHeight > 0) {
            if(templateParser == null){
                templateParser = new TemplateParser(reactContext,layerEditor);
                templateParser.setCallback(this);
            }
            ElsaRemoteLog.logLocal(TAG, "updateLayoutSize w: " + mPreviewWidth + " h: " + mPreviewHeight);
            templateParser.onLayoutChanged();
            layerEditor.updateScreenSize(mPreviewWidth, mPreviewHeight);
        }
    }

    /**
     * Removes the layout listener, resets and drops the undo manager, releases the GL view and
     * releases the parser, nulling each so guarded steps skip afterwards. The layer editor and
     * cover view are left in place.
     */
    public void destroy(){
        ElsaRemoteLog.logInfo(TAG,"destroy");
        if (layerEditor != null && layoutListener != null) {
            layerEditor.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }

        if(operations != null){
            operations.reset();
            operations = null;
        }

        if(effectGLView != null){
            effectGLView.releaseResources();
            effectGLView = null;
        }

        if(templateParser != null){
            templateParser.release();
            templateParser = null;
        }
    }

    /**
     * Replaces the context that sendEvent checks and dispatches through.
     */
    public synchronized void setReactContext(ReactContext reactContext) {
        this.reactContext = reactContext;
    }

    /**
     * Called only when eventEnabled is false, and only for layer add, delete and select and for
     * undo/redo availability.
     */
    public EditorListener listener;

    public void setListener(EditorListener listener) {
        this.listener = listener;
    }

    /** Told of the editor's layer and undo/redo changes. */
    public interface EditorListener {
        void onLayerAdded();

        void onLayerDeleted();

        void onLayerSelected();

        void onRedoStateUpdate(boolean enabled);

        void onUndoStateUpdate(boolean enabled);
    }
}
