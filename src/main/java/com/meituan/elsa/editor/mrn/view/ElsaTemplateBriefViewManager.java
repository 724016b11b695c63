/*
 * Exposes ElsaTemplateEditorView to React Native as a native component and forwards JavaScript
 * commands and props to it. Commands arrive in receiveCommand, ElsaTemplateCommandRouter decodes
 * them, and the router calls back into the matching handler method on this same instance. Most
 * handlers log the call and pass the arguments to the view. Map payloads are either read key by
 * key, or turned into a JSON string through Gson before they reach the view. Direct event names
 * and command ids both come from shared sources, ElsaTemplateEventType and the router, so the JS
 * side and the native side use the same names.
 */
package com.meituan.elsa.editor.mrn.view;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.meituan.android.paladin.Paladin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import unnamed.ElsaRemoteLog;

@ReactModule(name = ElsaTemplateBriefViewManager.REACT_CLASS)
public class ElsaTemplateBriefViewManager extends SimpleViewManager<ElsaTemplateEditorView> implements
      ElsaTemplateCommandRouter.ElsaTemplateEditorCommandHandler<ElsaTemplateEditorView> {
  static {
    // Runs once when the class loads, before any instance or command exists.
    Paladin.c(-7708359039299401773L);
  }

  /**
   * Serves as the React module name and as getName's result, so the JavaScript component must use
   * exactly this string.
   */
  public static final String REACT_CLASS = "ElsaTemplateEditorBriefView";
  public static final String TAG = ElsaTemplateBriefViewManager.class.getSimpleName();

  @Nullable
  @Override
  public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
    // Every event type becomes a direct event whose registrationName equals its JS name; an event
    // named "onFoo" yields the entry "onFoo" -> {registrationName: "onFoo"}.
    MapBuilder.Builder<String, Object> builder = MapBuilder.builder();

    for (ElsaTemplateEventType eventType : ElsaTemplateEventType.values()) {
      String eventName = eventType.getJSEventName();
      builder.put(eventName, MapBuilder.of("registrationName", eventName));
    }

    return builder.build();
  }

  @Override
  public void createImageLayer(ElsaTemplateEditorView view, ReadableMap imageLayerMap) {
    ElsaRemoteLog.info(TAG, "createImageLayer imageLayerMap  :" + imageLayerMap.toHashMap().toString());
    try {
      // A payload without layerId is dropped silently, and no layer is created.
      if (imageLayerMap.hasKey("layerId")) {
        Gson gson = new Gson();
        // The ReadableMap's string form is parsed as JSON, and only its NativeMap member is
        // re-serialized and handed to the view. If that member is absent, nothing is added.
        JsonObject jsonObject = gson.fromJson(imageLayerMap.toString(), JsonObject.class);
        if (jsonObject.has("NativeMap")) {
          ElsaRemoteLog.debug(TAG, "NativeMap= " + jsonObject.get("NativeMap"));
          view.addImageLayer(jsonObject.get("NativeMap").toString());
        }
      }
    } catch (Exception exception) {
      ElsaRemoteLog.error(TAG, "createTextLayer err " + exception.getLocalizedMessage());
    }
  }

  @Override
  public void createTextLayer(ElsaTemplateEditorView view, ReadableMap textLayerMap) {
    ElsaRemoteLog.info(TAG, "createTextLayer textLayerMap  :" + textLayerMap.toHashMap().toString());
    try {
      if (textLayerMap.hasKey("layerId")) {
        ElsaRemoteLog.debug(TAG, "createTextLayer layerId " + textLayerMap.getString("layerId"));
        // Unlike layerId, text is read without a hasKey check. If the key is missing or is not a
        // string, the exception falls to the catch below and no layer is added.
        ElsaRemoteLog.debug(TAG, "createTextLayer text" + textLayerMap.getString("text"));
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(textLayerMap.toString(), JsonObject.class);
        if (jsonObject.has("NativeMap")) {
          ElsaRemoteLog.debug(TAG, "NativeMap= " + jsonObject.get("NativeMap"));
          view.addTextLayer(jsonObject.get("NativeMap").toString());
        }
      }
    } catch (Exception e) {
      ElsaRemoteLog.error(TAG, "createTextLayer err " + e.getLocalizedMessage());
    }
  }

  @Nonnull
  @Override
  public ElsaTemplateEditorView createViewInstance(@Nonnull ThemedReactContext reactContext) {
    ElsaRemoteLog.info(REACT_CLASS, "createViewInstance");
    // Each mount of the component gets a fresh editor view from this factory.
    return new ElsaTemplateEditorView(reactContext, false);
  }

  @Override
  public void updateLayerContent(ElsaTemplateEditorView editorView, ReadableMap layerInfoMap) {
    ElsaRemoteLog.info(TAG, "updateLayerContent:" + layerInfoMap);
    try {
      // Missing keys fall back to empty strings, so setLayerImage is still called with "" instead
      // of being skipped.
      String layerId = "";
      String url = "";
      if (layerInfoMap.hasKey("layerId")) {
        layerId = layerInfoMap.getString("layerId");
      }
      if (layerInfoMap.hasKey("url")) {
        url = layerInfoMap.getString("url");
      }
      editorView.setLayerImage(layerId, url);
      ElsaRemoteLog.error(TAG, "updateLayerContent layerId: " + layerId + " url： " + url);
    } catch (Exception e) {
      ElsaRemoteLog.error(TAG, "updateLayerContent err " + e.getLocalizedMessage());
    }
  }

  @Override
  public void destroy(ElsaTemplateEditorView view) {
    ElsaRemoteLog.info(TAG, "destroy");
    view.destroy();
  }

  @Override
  public void getOperateStatus(ElsaTemplateEditorView editorView) {
    ElsaRemoteLog.info(TAG, "getOperateStatus");
    editorView.getOperateStatus();
  }

  @Override
  public void getPsdInfo(ElsaTemplateEditorView editorView) {
    ElsaRemoteLog.info(TAG, "getPsdInfo");
    editorView.getCurrentLayerInfo();
  }

  @Override
  public void receiveCommand(@Nonnull ElsaTemplateEditorView editorView, int commandId, @Nullable ReadableArray readableArray) {
    ElsaRemoteLog.info(TAG, "receiveCommand commandId:" + commandId);
    // The router maps commandId to a handler on this object and passes along the raw argument
    // array.
    ElsaTemplateCommandRouter.dispatchCommand(this, editorView, commandId, readableArray);
  }

  @Override
  public void redoOperation(ElsaTemplateEditorView editorView) {
    ElsaRemoteLog.info(TAG, "redoOperation");
    editorView.redoOperation();
  }

  @Override
  public void saveImage(ElsaTemplateEditorView editorView) {
    ElsaRemoteLog.info(TAG, "saveImage");
    editorView.saveImage();
  }

  @Override
  public void selectLayer(ElsaTemplateEditorView editorView, ReadableMap layerInfoMap) {
    try {
      // There is no hasKey guard here, so a missing layerId throws; the exception is caught and
      // the selection does not happen.
      String layerId = layerInfoMap.getString("layerId");
      ElsaRemoteLog.info(TAG, "selectLayer:" + layerId);
      editorView.selectLayerWithId(layerId);
    } catch (Exception e) {
      ElsaRemoteLog.error(TAG, "selectLayer err: " + e.getLocalizedMessage());
    }
  }

  /**
   * Not part of the handler interface; it duplicates selectLayer and only adds an extra log line.
   */
  public void selectOneLayer(ElsaTemplateEditorView editorView, ReadableMap layerInfoMap) {
    ElsaRemoteLog.info(TAG, "selectOneLayer");
    try {
      String layerId = layerInfoMap.getString("layerId");
      ElsaRemoteLog.info(TAG, "selectLayer:" + layerId);
      editorView.selectLayerWithId(layerId);
    } catch (Exception e) {
      ElsaRemoteLog.error(TAG, "selectLayer err: " + e.getLocalizedMessage());
    }
  }

  @Override
  public void setElsaConfig(ElsaTemplateEditorView editorView, ReadableMap elsaConfigMap) {
    ElsaRemoteLog.info("ElsaTemplateEditorBriefView", "setElsaConfig");
    // A null view is skipped so that config is never applied to a view that does not exist.
    if (editorView != null) {
      editorView.setElsaConfig(elsaConfigMap);
    }
  }

  @Override
  public void setLayerVisibility(ElsaTemplateEditorView editorView, ReadableMap layerInfoMap) {
    ElsaRemoteLog.error(TAG, "setLayerVisibility layerInfoMap :" + layerInfoMap);
    String layerId = "";
    try {
      layerId = layerInfoMap.getString("layerId");
      // Both layerId and visible must be present. If either is missing, the catch logs the error
      // and visibility stays unchanged.
      boolean visible = layerInfoMap.getBoolean("visible");
      editorView.setLayerVisibility(layerId, visible);
    } catch (Exception e) {
      ElsaRemoteLog.error(TAG, "setLayerVisibility err: " + e.getLocalizedMessage());
    }
  }

  @Override
  public void setTemplate(ElsaTemplateEditorView editorView, String templateJsonStr) {
    ElsaRemoteLog.info(TAG, "setTemplate:" + templateJsonStr);
    // The raw JSON string goes to the view without being parsed or validated here.
    editorView.loadTemplateJson(templateJsonStr);
  }

  @Override
  public void showOriginImage(ElsaTemplateEditorView editorView, boolean flag) {
    ElsaRemoteLog.info(TAG, "drawOriginImage flag " + flag);
    // true shows the original, unedited image; false redraws the current edited state.
    if (flag) {
      editorView.drawOriginImage();
    } else {
      editorView.drawCurrentImage();
    }
  }

  @Override
  public void undoOperation(ElsaTemplateEditorView editorView) {
    ElsaRemoteLog.info(TAG, "undoOperation");
    editorView.undoOperation();
  }

  @Override
  public void updateLayerIndex(ElsaTemplateEditorView editorView, ReadableArray idsReadableArray) {
    ElsaRemoteLog.info(TAG, "updateLayerIndex size:" + idsReadableArray.size());
    // Ids keep the order JavaScript sent and become the new layer order. This handler has no
    // try/catch, so a failure while reading the array propagates to the caller.
    List<String> idList = new ArrayList<>();
    for (int i = 0; i < idsReadableArray.size(); i++) {
      String id = idsReadableArray.getString(i);
      idList.add(id);
      ElsaRemoteLog.info(TAG, "updateLayerIndex id " + id);
    }
    editorView.setLayerOrder(idList);
  }

  @Override
  public void updateLayoutSize(ElsaTemplateEditorView editorView, ReadableMap layoutSizeMap) {
    ElsaRemoteLog.info(TAG, "updateLayoutSize");
    try {
      // Width and height must both be present as ints, and they are passed to the view without
      // scaling.
      int w = layoutSizeMap.getInt("width");
      int h = layoutSizeMap.getInt("height");
      ElsaRemoteLog.info(TAG, "updateLayoutSize w: " + w + " h: " + h);
      editorView.updateLayoutSize(w, h);
    } catch (Exception e) {
      ElsaRemoteLog.error(TAG, "updateLayoutSize err: " + e.getLocalizedMessage());
    }
  }

  @Override
  public void updateTextStyle(ElsaTemplateEditorView editorView, ReadableMap textStyle) {
    ElsaRemoteLog.info(TAG, " updateTextStyle:" + textStyle);
    try {
      ElsaRemoteLog.debug(TAG, "updateTextStyle textStyle:" + textStyle.toString());
      // Absent style keys become empty strings, so updateTextStyle always receives all three
      // arguments.
      String fontFamily = "";
      String textColor = "";
      String status = "";
      if (textStyle.hasKey("fontFamily")) {
        fontFamily = textStyle.getString("fontFamily");
      }
      if (textStyle.hasKey("textColor")) {
        textColor = textStyle.getString("textColor");
      }
      if (textStyle.hasKey("status")) {
        status = textStyle.getString("status");
        ElsaRemoteLog.debug(TAG, "status " + status);
      }
      editorView.updateTextStyle(fontFamily, textColor, status);
    } catch (Exception e) {
      ElsaRemoteLog.error(TAG, "updateStyle  err" + e.getLocalizedMessage());
    }
  }

  @Nullable
  @Override
  public Map<String, Integer> getCommandsMap() {
    // The ids come from the same router that dispatches them, which keeps command names and
    // handling consistent.
    return ElsaTemplateCommandRouter.getCommandIds();
  }

  @Nonnull
  @Override
  public String getName() {
    return REACT_CLASS;
  }

  /**
   * Beautify requests are accepted but have no effect on this view.
   */
  @Override
  public void updateBeautifyInfo(ElsaTemplateEditorView editorView, ReadableMap beautifyMap) {
  }
}
