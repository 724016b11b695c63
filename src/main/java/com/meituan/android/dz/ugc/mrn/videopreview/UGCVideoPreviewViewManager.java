/*
 * Bridges a native video preview view into React Native under the name UGCVideoPreviewView. Props
 * from JavaScript arrive through the @ReactProp setters, which parse strings or maps and hand them
 * to the view. Numbered commands arrive in receiveCommand and either drive playback or rebuild the
 * view's TemplateModel from JSON. Template maps are turned into a Java map, serialised with
 * GsonUtils3 and parsed by TemplateModelParser, whose static appContext is set in
 * createViewInstance. Playback callbacks from the view flow back out as bubbled events through
 * addEventEmitters and dispatchEvent.
 */
package com.meituan.android.dz.ugc.mrn.videopreview;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dianping.video.template.model.TemplateModel;
import com.dianping.video.template.model.material.extra.FilterMaterial;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.meituan.android.mrn.utils.ConversionUtil;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Map;

import unnamed.ViewEventFactory;
import unnamed.Logger16;
import unnamed.TemplateModelParser;
import unnamed.GsonUtils3;

@ReactModule(name = "UGCVideoPreviewView")
public class UGCVideoPreviewViewManager extends SimpleViewManager<UGCVideoPreviewView> {

    /**
     * These values equal those in getCommandsMap, and receiveCommand compares against the same
     * literal numbers rather than these constants, so changing a number means changing all three
     * places.
     */
    public static final int COMMAND_VIDEO_START = 1;
    public static final int COMMAND_VIDEO_PAUSE = 2;
    public static final int COMMAND_VIDEO_RELEASE = 3;
    public static final int COMMAND_SEEKTO = 4;
    public static final int COMMAND_UPDATE = 5;
    public static final int COMMAND_UPDATE_ALL = 6;
    /**
     * Every method passes this shared static field, its own argument array and a per-method number
     * to PatchProxy.isSupport; when that returns true the call goes to accessDispatch and the
     * method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once when the class loads and registers it with Paladin.
        Paladin.record(1643249528188478355L);
    }

    /**
     * Wraps eventData in an event addressed to the view with the given React tag and hands it to
     * the dispatcher. eventData may be null, as it is for the paused, playing, finished and
     * template-applied callbacks.
     */
    public static void dispatchEvent(final EventDispatcher eventDispatcher, final int tag, final String eventName, final WritableMap eventData) {
        Object[] objArr = {eventDispatcher, Integer.valueOf(tag), eventName, eventData};
        ChangeQuickRedirect changeQuickRedirect = UGCVideoPreviewViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16678546)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16678546);
            return;
        }
        try {
            // Any exception from building or dispatching is printed and swallowed, so a failed
            // event never propagates back into the view callback that raised it.
            eventDispatcher.dispatchEvent(ViewEventFactory.create(tag, eventName, eventData));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the whole template from the first array element, unlike command 5, which applies a
     * partial update. receiveCommand only calls this after checking that the array and its first
     * element are non-null.
     */
    private void updateAll(@NonNull final UGCVideoPreviewView videoEditorView, final ReadableArray readableArray) {
        Object[] objArr = {videoEditorView, readableArray};
        ChangeQuickRedirect changeQuickRedirect = UGCVideoPreviewViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14387818)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14387818);
            return;
        }
        TemplateModel model = videoEditorView.getTemplateModel();
        Map<String, Object> map = ConversionUtil.toMap(readableArray.getMap(0));
        // Read before serialising, so the parser gets the base directory separately from the JSON;
        // it is null when the map has no baseDir key.
        String str = (String) map.get("baseDir");
        String json = GsonUtils3.toJson7(map);
        // The optional second element is true only when it exists, is non-null and is true; for a
        // one-element array such as [{...}] it is false.
        boolean z = readableArray.size() > 1 && !readableArray.isNull(1) && readableArray.getBoolean(1);
        // Replace the current model's content with a freshly parsed template
        TemplateModelParser.copyModelContent(model, TemplateModelParser.createTemplateModel(json, str));
        // The same model instance returned by getTemplateModel is passed back, now holding the
        // parsed content.
        videoEditorView.applyTemplate(model, z);
    }

    @Override
    @Nullable
    public Map<String, Integer> getCommandsMap() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = UGCVideoPreviewViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10355333)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10355333);
        }
        Map<String, Integer> newHashMap = MapBuilder.newHashMap();
        newHashMap.put("videoStart", 1);
        newHashMap.put("videoPause", 2);
        newHashMap.put("videoRelease", 3);
        newHashMap.put("seekTo", 4);
        newHashMap.put("update", 5);
        newHashMap.put("updateAll", 6);
        return newHashMap;
    }

    @Override
    @Nullable
    public Map getExportedCustomBubblingEventTypeConstants() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = UGCVideoPreviewViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7087725)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7087725);
        }
        return MapBuilder.builder()
                .put("onVideoPlaying",
                MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onVideoPlaying")))
                .put("onVideoPaused",
                MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onVideoPaused")))
                .put("onVideoProgress",
                MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onVideoProgress")))
                .put("onVideoCompleted",
                MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onVideoCompleted")))
                .put("onEditorError",
                MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onEditorError")))
                .put("onSeekCompleted",
                MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onSeekCompleted")))
                .put("onUpdateCompleted",
                MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onUpdateCompleted"))).build();
    }

    @ReactProp(name = "loopRange")
    public void loopRange(final UGCVideoPreviewView videoEditorView, final String str) {
        Object[] objArr = {videoEditorView, str};
        ChangeQuickRedirect changeQuickRedirect = UGCVideoPreviewViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2065442)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2065442);
            return;
        }
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // For example, "1000,3000" calls setLoopRange(1000, 3000). A part that is not a plain
        // integer, such as " 3000" with a space, makes parseInt throw NumberFormatException out of
        // this setter.
        String[] split = str.split(",");
        if (split.length == 2) {
            videoEditorView.setLoopRange(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
        }
    }

    @ReactProp(name = "displayMode")
    public void setDisplayMode(final UGCVideoPreviewView videoEditorView, final String str) {
        Object[] objArr = {videoEditorView, str};
        ChangeQuickRedirect changeQuickRedirect = UGCVideoPreviewViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5703803)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5703803);
            return;
        }
        if ("fitCenter".equals(str)) {
            videoEditorView.setDisplayMode(1);
        } else if ("centerCrop".equals(str)) {
            videoEditorView.setDisplayMode(0);
        }
    }

    @ReactProp(name = "template")
    public void setTemplate(final UGCVideoPreviewView videoEditorView, final ReadableMap readableMap) {
        Object[] objArr = {videoEditorView, readableMap};
        ChangeQuickRedirect changeQuickRedirect = UGCVideoPreviewViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5277517)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5277517);
            return;
        }
        if (readableMap == null) {
            return;
        }
        // The base directory falls back to an empty string when the map has no baseDir key, while
        // the full map, baseDir included, is serialised as the template JSON.
        videoEditorView.setTemplate(TemplateModelParser.createTemplateModel(GsonUtils3.toJson7(ConversionUtil.toMap(readableMap)), readableMap.hasKey("baseDir") ? readableMap.getString("baseDir") : ""));
    }

    @Override
    public void addEventEmitters(@NonNull ThemedReactContext themedReactContext, @NonNull final UGCVideoPreviewView videoEditorView) {
        Object[] objArr = {themedReactContext, videoEditorView};
        ChangeQuickRedirect changeQuickRedirect = UGCVideoPreviewViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9867762)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9867762);
            return;
        }
        // The dispatcher is fetched once here and captured by the listener, so every later
        // callback reuses it.
        final EventDispatcher eventDispatcher = themedReactContext.getNativeModule(UIManagerModule.class).getEventDispatcher();
        videoEditorView.setPreviewListener(new UGCVideoPreviewView.PreviewListener() {

            @Override
            public void onSeekCompleted(int i) {
                WritableMap createMap = Arguments.createMap();
                createMap.putInt("seekTime", i);
                UGCVideoPreviewViewManager.dispatchEvent(eventDispatcher, videoEditorView.getId(), "onSeekCompleted", createMap);
            }

            @Override
            public void onVideoSizeChanged(int i, int i2) {
                WritableMap createMap = Arguments.createMap();
                createMap.putInt("currentPlayTime", i);
                UGCVideoPreviewViewManager.dispatchEvent(eventDispatcher, videoEditorView.getId(), "onVideoProgress", createMap);
            }

            @Override
            public void onError(String str) {
                // The message is logged and also sent to JavaScript with the fixed code string
                // "-1".
                Logger16.getInstance().error(UGCVideoPreviewViewManager.class, "onError, " + str);
                WritableMap createMap = Arguments.createMap();
                createMap.putString("code", "-1");
                createMap.putString("message", str);
                UGCVideoPreviewViewManager.dispatchEvent(eventDispatcher, videoEditorView.getId(), "onEditorError", createMap);
            }

            @Override
            public void onTemplateApplied() {
                UGCVideoPreviewViewManager.dispatchEvent(eventDispatcher, videoEditorView.getId(), "onUpdateCompleted", null);
            }

            @Override
            public void onPaused() {
                UGCVideoPreviewViewManager.dispatchEvent(eventDispatcher, videoEditorView.getId(), "onVideoPaused", null);
            }

            @Override
            public void onPlaying() {
                UGCVideoPreviewViewManager.dispatchEvent(eventDispatcher, videoEditorView.getId(), "onVideoPlaying", null);
            }

            @Override
            public void onFinished() {
                UGCVideoPreviewViewManager.dispatchEvent(eventDispatcher, videoEditorView.getId(), "onVideoCompleted", null);
            }
        });
    }

    @Override
    @NonNull
    public UGCVideoPreviewView createViewInstance(@NonNull ThemedReactContext themedReactContext) {
        Object[] objArr = {themedReactContext};
        ChangeQuickRedirect changeQuickRedirect = UGCVideoPreviewViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2180929)) {
            return (UGCVideoPreviewView) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2180929);
        }
        TemplateModelParser.appContext = themedReactContext.getApplicationContext();
        return new UGCVideoPreviewView(themedReactContext.getCurrentActivity());
    }

    @Override
    public void receiveCommand(@NonNull UGCVideoPreviewView videoEditorView, int i, @Nullable ReadableArray readableArray) {
        Object[] objArr = {videoEditorView, Integer.valueOf(i), readableArray};
        ChangeQuickRedirect changeQuickRedirect = UGCVideoPreviewViewManager.changeQuickRedirect;
        // Starts as true and is only used by command 5, where it is cleared unless the optional
        // second argument is present and true.
        boolean z = true;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9968100)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9968100);
            return;
        }
        if (i == 1) {
            videoEditorView.resume();
        } else if (i == 2) {
            videoEditorView.pause();
        } else if (i == 3) {
            videoEditorView.release();
        } else if (i == 4) {
            if (readableArray == null || readableArray.isNull(0)) {
                return;
            }
            // The first argument is read as an int position and passed straight to seekTo;
            // completion is reported later through onSeekCompleted.
            videoEditorView.seekTo(readableArray.getInt(0));
        } else if (i == 5) {
            if (readableArray == null || readableArray.isNull(0)) {
                return;
            }
            TemplateModel model = videoEditorView.getTemplateModel();
            ReadableMap map = readableArray.getMap(0);
            String json = GsonUtils3.toJson7(ConversionUtil.toMap(map));
            // Same rule as in updateAll: a missing, null or false second element leaves z false.
            if (readableArray.size() <= 1 || readableArray.isNull(1) || !readableArray.getBoolean(1)) {
                z = false;
            }
            // applyTemplateUpdate merges the JSON into the existing model and collects filter
            // materials into this list. The list is applied with setFilters only after
            // applyTemplate has run.
            ArrayList<FilterMaterial> arrayList = new ArrayList<>();
            TemplateModelParser.applyTemplateUpdate(model, json, arrayList);
            videoEditorView.applyTemplate(model, z);
            videoEditorView.setFilters(arrayList);
            // An optional volume sub-map sets the two volumes independently; for example,
            // {"volume":{"audio":0.5}} sets only the audio volume to 0.5f and leaves the overlay
            // volume as it is.
            if (map.hasKey("volume")) {
                ReadableMap map2 = map.getMap("volume");
                if (map2.hasKey("audio")) {
                    videoEditorView.setAudioVolume((float) map2.getDouble("audio"));
                }
                if (map2.hasKey("audioOverlay")) {
                    videoEditorView.setAttachedAudioVolume((float) map2.getDouble("audioOverlay"));
                }
            }
        } else if (i == 6) {
            if (readableArray == null || readableArray.isNull(0)) {
                return;
            }
            // Replaces the whole template rather than merging, and sets no filters or volumes
            // here.
            updateAll(videoEditorView, readableArray);
        }
    }

    @Override
    @NonNull
    public String getName() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = UGCVideoPreviewViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8762505)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8762505);
        }
        return "UGCVideoPreviewView";
    }

    /**
     * When the prop is removed, React Native passes the default of 1.0f to the view.
     */
    @ReactProp(defaultFloat = 1.0f, name = "callBackTimeInterval")
    public void setCallbackTimeInterval(final UGCVideoPreviewView videoEditorView, final float f) {
        Object[] objArr = {videoEditorView, Float.valueOf(f)};
        ChangeQuickRedirect changeQuickRedirect = UGCVideoPreviewViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8564633)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8564633);
        } else {
            videoEditorView.setInterval(f);
        }

    }

    @ReactProp(defaultBoolean = false, name = "mute")
    public void setMute(final UGCVideoPreviewView videoEditorView, final boolean z) {
        // The boolean is boxed as a byte of 1 or 0 only for the PatchProxy argument array; the
        // view receives the original boolean.
        Object[] objArr = {videoEditorView, Byte.valueOf(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = UGCVideoPreviewViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3533187)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3533187);
            return;
        }
        videoEditorView.setMute(z);
    }

    @Deprecated
    @ReactProp(name = "path")
    public void setPath(final UGCVideoPreviewView videoEditorView, final String str) {
        Object[] objArr = {videoEditorView, str};
        ChangeQuickRedirect changeQuickRedirect = UGCVideoPreviewViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10736920)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10736920);
            return;
        }
        videoEditorView.setPath(str);
    }

    /**
     * Repeating is on by default, so removing the prop passes true.
     */
    @ReactProp(defaultBoolean = true, name = "repeat")
    public void setRepeat(final UGCVideoPreviewView videoEditorView, final boolean z) {
        Object[] objArr = {videoEditorView, Byte.valueOf(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = UGCVideoPreviewViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 901328)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 901328);
            return;
        }
        videoEditorView.setRepeat(z);
    }

    @ReactProp(name = "sceneToken")
    public void setSceneToken(final UGCVideoPreviewView videoEditorView, final String str) {
        Object[] objArr = {videoEditorView, str};
        ChangeQuickRedirect changeQuickRedirect = UGCVideoPreviewViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5056369)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5056369);
            return;
        }
        videoEditorView.setSceneToken(str);
    }

    /**
     * Removing the prop resets the speed to 1.0f.
     */
    @ReactProp(defaultFloat = 1.0f, name = "speed")
    public void setSpeed(final UGCVideoPreviewView videoEditorView, final float f) {
        Object[] objArr = {videoEditorView, Float.valueOf(f)};
        ChangeQuickRedirect changeQuickRedirect = UGCVideoPreviewViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12785093)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12785093);
            return;
        }
        videoEditorView.setSpeed(f);
    }

    /**
     * No default is declared, so removing the prop passes the ReactProp float default of 0.0f.
     */
    @ReactProp(name = "volume")
    public void setVolume(final UGCVideoPreviewView videoEditorView, final float f) {
        Object[] objArr = {videoEditorView, Float.valueOf(f)};
        ChangeQuickRedirect changeQuickRedirect = UGCVideoPreviewViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6866292)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6866292);
            return;
        }
        videoEditorView.setVolume(f);
    }
}
