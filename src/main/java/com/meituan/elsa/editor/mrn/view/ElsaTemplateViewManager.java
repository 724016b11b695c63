/*
 * Exposes the template editor view to React Native: it creates the view, publishes the command
 * name table and the direct event names, and implements the command handler interface.
 * receiveCommand routes through ElsaTemplateCommandRouter.dispatchCommand, which calls back into
 * the handler methods here. Each handler unpacks React Native arguments into plain strings,
 * numbers or lists and calls one method on the view. Most handlers that read a map wrap the work
 * in try/catch and only log failures, so a bad argument is dropped rather than thrown; the rest
 * call the view without a try block.
 */
package com.meituan.elsa.editor.mrn.view;

import android.content.Context;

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

@ReactModule(name = ElsaTemplateViewManager.REACT_CLASS)
public class ElsaTemplateViewManager extends SimpleViewManager<ElsaTemplateEditorView>
        implements ElsaTemplateCommandRouter.ElsaTemplateEditorCommandHandler<ElsaTemplateEditorView> {

    public static final String REACT_CLASS = "ElsaTemplateEditorView";
    public static final String TAG = ElsaTemplateViewManager.class.getSimpleName();
    static {
        Paladin.record(1772239241482196240L);
    }

    public ElsaTemplateViewManager() {
    }

    @Override
    @Nonnull
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    @Nonnull
    public ElsaTemplateEditorView createViewInstance(@Nonnull ThemedReactContext reactContext) {
        ElsaRemoteLog.info(REACT_CLASS, "createViewInstance");
        // Overwritten on each view creation, so mContext holds the application context taken from
        // the most recent ThemedReactContext, not an activity.
        mContext = reactContext.getApplicationContext();
        return new ElsaTemplateEditorView(reactContext, true);
    }

    /**
     * Same steps as selectLayer: any exception from reading "layerId" or selecting the layer is
     * logged and swallowed.
     */
    public void selectOneLayer(ElsaTemplateEditorView containerView, ReadableMap commandArgsMap) {

        ElsaRemoteLog.info(TAG, "selectOneLayer");
        try {
            String layerId = commandArgsMap.getString("layerId");
            ElsaRemoteLog.info(TAG,"selectLayer:" + layerId);
            containerView.selectLayerWithId(layerId);
        } catch (Exception e) {
            ElsaRemoteLog.error(TAG,
                    "selectLayer err: " + e.getLocalizedMessage());
        }
    }

    @Override
    public void createImageLayer(ElsaTemplateEditorView containerView, ReadableMap commandArgsMap) {
        // This log line runs before the try block, so a null map throws here instead of being
        // caught.
        ElsaRemoteLog.info(TAG,"createImageLayer imageLayerMap  :" + commandArgsMap.toHashMap().toString());
        try {
            if (commandArgsMap.hasKey("layerId")) {
                // Round-trips through the map's string form. The code expects toString() to yield
                // a JSON object whose "NativeMap" member holds the entries, and it forwards that
                // member as JSON text. If the member is absent, nothing is added and no error is
                // logged. The layerId check only gates the call; the id itself travels inside the
                // JSON.
                JsonObject json = new Gson().fromJson(commandArgsMap.toString(), JsonObject.class);
                if (json.has("NativeMap")){
                    ElsaRemoteLog.debug(TAG,"NativeMap= "+json.get("NativeMap"));
                    containerView.addImageLayer(json.get("NativeMap").toString());
                }
            }
        } catch (Exception e) {
            ElsaRemoteLog.error(TAG,
                    "createTextLayer err " + e.getLocalizedMessage());
        }
    }

    @Override
    public void createTextLayer(ElsaTemplateEditorView containerView, ReadableMap commandArgsMap) {
        ElsaRemoteLog.info(TAG,"createTextLayer textLayerMap  :" + commandArgsMap.toHashMap().toString());
        try {
            if (commandArgsMap.hasKey("layerId")){
                ElsaRemoteLog.debug(TAG,"createTextLayer layerId " + commandArgsMap.getString("layerId"));
                // Reads "text" only for logging; the layer is built from the JSON below, as in
                // createImageLayer.
                ElsaRemoteLog.debug(TAG,"createTextLayer text" + commandArgsMap.getString("text"));

                JsonObject json = new Gson().fromJson(commandArgsMap.toString(), JsonObject.class);
                if (json.has("NativeMap")){
                    ElsaRemoteLog.debug(TAG,"NativeMap= "+json.get("NativeMap"));
                    containerView.addTextLayer(json.get("NativeMap").toString());
                }
            }
        } catch (Exception e) {
            ElsaRemoteLog.error(TAG,
                    "createTextLayer err " + e.getLocalizedMessage());
        }
    }

    @Override
    public void getPsdInfo(ElsaTemplateEditorView containerView) {
        ElsaRemoteLog.info(TAG,"getPsdInfo");
        containerView.getCurrentLayerInfo();
    }

    @Override
    public void getOperateStatus(ElsaTemplateEditorView containerView) {
        ElsaRemoteLog.info(TAG,  "getOperateStatus");
        containerView.getOperateStatus();
    }

    @Override
    public void updateBeautifyInfo(ElsaTemplateEditorView containerView, ReadableMap commandArgsMap) {
        ElsaRemoteLog.info(TAG,"updateBeautifyInfo");
        try {
            // Missing keys fall back to an empty filter id and a strength of 0. For example, a map
            // holding only "strength": 0.6 calls updateEffect("", 0.6f).
            String filterId = "";
            if (commandArgsMap.hasKey("filterId")) {
                filterId = commandArgsMap.getString("filterId");
            }

            double strength = 0d;
            if (commandArgsMap.hasKey("strength")) {
                strength = commandArgsMap.getDouble("strength");
            }
            // The double is narrowed to float for the view.
            containerView.updateEffect(filterId,(float) strength);

        } catch (Exception e) {
            ElsaRemoteLog.error(TAG,
                    "updateBeautifyInfo  err " + e.getLocalizedMessage());
        }
    }

    @Override
    public void saveImage(ElsaTemplateEditorView containerView) {

        ElsaRemoteLog.info(TAG,"saveImage");
        containerView.saveImage();
    }

    @Override
    public void selectLayer(ElsaTemplateEditorView containerView, ReadableMap commandArgsMap) {

        try {
            String layerId = commandArgsMap.getString("layerId");
            ElsaRemoteLog.info(TAG,"selectLayer:" + layerId);
            containerView.selectLayerWithId(layerId);
        } catch (Exception e) {
            ElsaRemoteLog.error(TAG,
                    "selectLayer err: " + e.getLocalizedMessage());
        }
    }

    @Override
    public void updateLayerIndex(ElsaTemplateEditorView containerView, ReadableArray commandArgsArray) {
        // Not guarded by try/catch, so a null array or a non-string element throws to the caller.
        ElsaRemoteLog.info(TAG, "updateLayerIndex size:" + commandArgsArray.size());
        List<String> layerIds = new ArrayList<>();
        // Order is kept, so the JavaScript array ["b", "a"] reaches setLayerOrder as the list [b,
        // a].
        for (int i = 0; i < commandArgsArray.size(); i++) {
            String layerId = commandArgsArray.getString(i);
            layerIds.add(layerId);
            ElsaRemoteLog.info(TAG, "updateLayerIndex id " + layerId);
        }
        containerView.setLayerOrder(layerIds);
    }

    @Override
    public void updateLayerContent(ElsaTemplateEditorView containerView, ReadableMap commandArgsMap) {

        ElsaRemoteLog.info(TAG,"updateLayerContent:" + commandArgsMap);

        try {
            // Both values default to the empty string when their key is absent, and setLayerImage
            // is still called with them.
            String layerId = "";
            if (commandArgsMap.hasKey("layerId")) {
                layerId = commandArgsMap.getString("layerId");
            }
            String url = "";
            if (commandArgsMap.hasKey("url")) {
                url = commandArgsMap.getString("url");
            }

            containerView.setLayerImage(layerId, url);
            ElsaRemoteLog.error(TAG,"updateLayerContent layerId: " + layerId + " url： " + url);
        } catch (Exception e) {
            ElsaRemoteLog.error(TAG,
                    "updateLayerContent err " + e.getLocalizedMessage());
        }
    }

    @Override
    public void updateTextStyle(ElsaTemplateEditorView containerView, ReadableMap commandArgsMap) {
        ElsaRemoteLog.info(TAG," updateTextStyle:" + commandArgsMap);

        try {
            ElsaRemoteLog.debug(TAG,"updateTextStyle textStyle:" + commandArgsMap.toString());
            // Each style field defaults to "" when missing, and the three are passed in the fixed
            // order fontFamily, textColor, status.
            String fontFamily = "";
            if (commandArgsMap.hasKey("fontFamily")) {
                fontFamily = commandArgsMap.getString("fontFamily");
            }

            String textColor = "";
            if (commandArgsMap.hasKey("textColor")) {
                textColor = commandArgsMap.getString("textColor");
            }

            String status = "";
            if (commandArgsMap.hasKey("status")) {
                status = commandArgsMap.getString("status");
                ElsaRemoteLog.debug(TAG,"status " + status);
            }

            containerView.updateTextStyle(fontFamily, textColor, status);
        } catch (Exception e) {
            ElsaRemoteLog.error(TAG,"updateStyle  err" + e.getLocalizedMessage());
        }
    }

    @Override
    public void redoOperation(ElsaTemplateEditorView containerView) {
        ElsaRemoteLog.info(TAG,"redoOperation");
        containerView.redoOperation();
    }

    @Override
    public void undoOperation(ElsaTemplateEditorView containerView) {
        ElsaRemoteLog.info(TAG,"undoOperation");
        containerView.undoOperation();
    }

    @Override
    public void showOriginImage(ElsaTemplateEditorView containerView, boolean flag) {
        ElsaRemoteLog.info(TAG,"drawOriginImage flag " + flag);
        // true draws the original image and false draws the current edited image, so JavaScript
        // switches between the two by sending the flag.
        if (flag) {
            containerView.drawOriginImage();
        } else {
            containerView.drawCurrentImage();
        }
    }

    @Override
    public void setLayerVisibility(ElsaTemplateEditorView containerView, ReadableMap layerInfoMap) {
        ElsaRemoteLog.error(TAG,"setLayerVisibility layerInfoMap :" + layerInfoMap);

        try {
            // No default is applied for either key; any exception while reading them is logged and
            // the view is not called.
            String layerId = layerInfoMap.getString("layerId");
            boolean isVisibility = layerInfoMap.getBoolean("visible");
            containerView.setLayerVisibility(layerId, isVisibility);
        } catch (Exception e) {
            ElsaRemoteLog.error(TAG,
                    "setLayerVisibility err: " + e.getLocalizedMessage());
        }
    }

    @Override
    public void setTemplate(ElsaTemplateEditorView containerView, String templateJson) {
        ElsaRemoteLog.info(TAG,"setTemplate:" + templateJson);
        // The JSON string goes to the view unparsed and outside any try block.
        containerView.loadTemplateJson(templateJson);
    }


    @Override
    public void updateLayoutSize(ElsaTemplateEditorView containerView, ReadableMap commandArgsMap) {
        ElsaRemoteLog.info(TAG,"updateLayoutSize");
        try {
            // Width and height are both required integers with no defaults; any read error is
            // logged and the view's updateLayoutSize is not called.
            int w = commandArgsMap.getInt("width");
            int h = commandArgsMap.getInt("height");
            ElsaRemoteLog.info(TAG,"updateLayoutSize w: " + w + " h: " + h);
            containerView.updateLayoutSize(w, h);
        } catch (Exception e) {
            ElsaRemoteLog.error(TAG,
                    "updateLayoutSize err: " + e.getLocalizedMessage());
        }
    }

    @Override
    public void destroy(ElsaTemplateEditorView containerView) {

        ElsaRemoteLog.info(TAG,"destroy");
        containerView.destroy();
    }

    /**
     * Public, and set only by createViewInstance(ThemedReactContext). It is null until the first
     * view is created there, and the Context overload below never assigns it.
     */
    public Context mContext;

    @Override
    @Nullable
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Registers every ElsaTemplateEventType under its JavaScript event name, with the same
        // name as registrationName. An event named onX becomes {onX: {registrationName: onX}} and
        // is delivered to the JavaScript prop of that name.
        MapBuilder.Builder builder = MapBuilder.builder();
        for (ElsaTemplateEventType eventType : ElsaTemplateEventType.values()) {
            builder.put(eventType.getJSEventName(), MapBuilder.of("registrationName", eventType.getJSEventName()));
        }
        return builder.build();
    }

    /**
     * Overload taking a plain Context rather than the React Native override. It builds the view
     * the same way but leaves mContext untouched.
     */
    public ElsaTemplateEditorView createViewInstance(@Nonnull Context reactContext) {
        ElsaRemoteLog.info(REACT_CLASS, "createViewInstance");
        return new ElsaTemplateEditorView(reactContext, true);
    }

    @Override
    @Nullable
    public Map<String, Integer> getCommandsMap() {
        // A fresh table is built on each call; its ids are the ones receiveCommand later receives.
        return ElsaTemplateCommandRouter.getCommandIds();
    }

    @Override
    public void receiveCommand(@Nonnull ElsaTemplateEditorView containerView, int commandId, @Nullable ReadableArray args) {
        ElsaRemoteLog.info(TAG, "receiveCommand commandId:" + commandId);
        // This manager is passed as the handler, so the router's switch calls back into the
        // methods above with the given view.
        ElsaTemplateCommandRouter.dispatchCommand(this, containerView, commandId, args);
    }

    @Override
    public void setElsaConfig(ElsaTemplateEditorView containerView, ReadableMap config) {
        ElsaRemoteLog.info(REACT_CLASS, "setElsaConfig");
        // This is the only handler that checks the view for null. The config map is passed on
        // unchanged, even when null.
        if (containerView != null) {
            containerView.setElsaConfig(config);
        }
    }
}
