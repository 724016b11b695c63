/*
 * Bridges a native batch media view into React Native as the "MRNMediaView" component.
 * createViewInstance pairs each new view with a fresh model in a weak map. The
 * "MediaConfigurationProps" setter looks that model up and copies the JS props into it, including
 * item, photo-preview and player sub-configurations. It then attaches listeners that turn view
 * callbacks into direct events, and pushes the model to the view. Events reach JS through the UI
 * manager's dispatcher, keyed by view id, under the names listed by
 * getExportedCustomDirectEventTypeConstants.
 */
package com.dianping.bizcomponent.mrn.mrnmediaview;

import android.view.View;

import com.dianping.bizcomponent.picasso.model.PicassoBatchVisionViewModel;
import com.dianping.bizcomponent.picasso.model.PicassoVideoConfigViewModel;
import com.dianping.bizcomponent.picasso.model.PicassoVideoItemViewModel;
import com.dianping.bizcomponent.picasso.model.PicassoVideoMuteMarginModel;
import com.dianping.bizcomponent.picasso.model.PicassoVideoPreviewViewModel;
import com.dianping.bizcomponent.picasso.view.PicassoBatchVisionView;
import com.dianping.codelog.NovaCodeLog;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.meituan.android.paladin.a;

import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import unnamed.MediaBatchVisionPreviewInterface;

public class MRNMediaView extends SimpleViewManager<MRNBatchVisionView> {

    static {
        a.c(8520266524403632788L);
    }
    /**
     * Points at the model of the view whose props are being set, then filled field by field by
     * the prop setters below.
     */
    public PicassoBatchVisionViewModel viewModel;

    /**
     * One model per created view; the weak keys let an entry go once its view is no longer
     * referenced elsewhere, so models are not kept alive by this manager.
     */
    private final Map<MRNBatchVisionView, PicassoBatchVisionViewModel> viewModels = new WeakHashMap<>();

    /**
     * Lenient int read: a null map or absent key yields 0, which setPlayerConfiguration relies on
     * for unspecified margin sides.
     */
    public int hasIntKey(ReadableMap map,String key){
        if(map != null && map.hasKey(key)){
            return map.getInt(key);
        }
        return 0;
    }

    /**
     * Lenient map read: returns null when the map or key is missing, which callers use as the
     * signal to skip a sub-configuration.
     */
    public ReadableMap hasMapKey(ReadableMap map,String key){
        if(map != null && map.hasKey(key)){
            return map.getMap(key);
        }
        return null;
    }

    /**
     * Lenient string read: a null map or absent key yields an empty string rather than null.
     */
    public String hasStringKey(ReadableMap map,String key){
        if(map != null && map.hasKey(key)){
            return map.getString(key);
        }
        return "";
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Registers every event type as a direct event whose registration name equals its JS name;
        // for example a JS name "onX" becomes the entry "onX" -> {registrationName: "onX"}.
        MapBuilder.Builder builder = MapBuilder.builder();
        for (MRNMediaEventType s: MRNMediaEventType.values()) {
            String jsEventName = s.getJSEventName();
            builder.put(jsEventName, MapBuilder.of("registrationName", jsEventName));
        }
        return builder.build();
    }


    /**
     * Sends one event to JS for the given view; params may be null, as the full-screen click
     * passes.
     */
    public void notifyPusherViewStateChanged(final View targetView, MRNMediaEventType eventType, WritableMap params) {
        ThemedReactContext context = (ThemedReactContext) targetView.getContext();
        if (context == null) return;
        // Dispatch failures are caught and logged with their message, so a listener callback never
        // throws back into the view.
        try {
            context.getNativeModule(UIManagerModule.class)
                    .getEventDispatcher()
                    .dispatchEvent(MRNMediaEvent.obtain(targetView.getId(), eventType, params));
        } catch (Exception e) {
            NovaCodeLog.b(MRNMediaView.class, "notifyPusherStateChanged ERROR", e.getMessage());
        }
    }

    /**
     * Writes into whatever viewModel currently points at, so setMrnProps must have looked up the
     * view's model first. The key "type" is read without a default, while the string keys fall
     * back to empty strings.
     */
    public void setItem(ReadableMap readableMap){
        PicassoVideoItemViewModel item = new PicassoVideoItemViewModel();
        item.URL = hasStringKey(readableMap,"URL");
        item.type = readableMap.getInt("type");
        item.thumbnailURL = hasStringKey(readableMap,"thumbnailURL");
        item.itemIdentifier = hasStringKey(readableMap,"itemIdentifier");
        ReadableMap itemExtraInfo = hasMapKey(readableMap,"itemExtraInfo");
        // The extra-info map is kept only as its toString() text, and only when present.
        if(itemExtraInfo != null) {
            item.itemExtraInfo = itemExtraInfo.toString();
        }
        item.itemExtraInfoForAndroid = hasStringKey(readableMap,"itemExtraInfoForAndroid");
        viewModel.item = item;
    }

    @ReactProp(name = "MediaConfigurationProps")
    public void setMrnProps(final MRNBatchVisionView mrnView, @Nullable ReadableMap readableMap) {
        // A null prop map leaves the view's model and listeners as they were.
        if (readableMap == null) return;
        // Rebinds the shared viewModel field to this view's model so the helper setters below fill
        // the right one.
        viewModel = viewModels.get(mrnView);

        // These four keys are read without hasKey checks, so the JS side is expected to always
        // send them.
        viewModel.canBePreviewed = readableMap.getBoolean("canBePreviewed");
        viewModel.forbidVideoStopWhenDetach = readableMap.getBoolean("forbidVideoStopWhenDetach");
        viewModel.muted = readableMap.getBoolean("muted");
        viewModel.videoState = readableMap.getInt("videoState");
        viewModel.groupName = hasStringKey(readableMap,"groupName");
        viewModel.identifier = hasStringKey(readableMap,"identifier");
        viewModel.registeredItemIdentifier = hasStringKey(readableMap,"registeredItemIdentifier");

        // Sub-configurations are rebuilt only when their map is present; if one is omitted, the
        // model keeps the previous object.
        if(hasMapKey(readableMap,"item") != null){
            setItem(hasMapKey(readableMap,"item"));
        }

        if(hasMapKey(readableMap,"photoPreviewConfiguration") != null){
            setPhotoPreviewConfiguration(hasMapKey(readableMap,"photoPreviewConfiguration"));
        }

        if(hasMapKey(readableMap,"playerConfiguration") != null){
            setPlayerConfiguration(hasMapKey(readableMap,"playerConfiguration"));
        }

        // Listeners are replaced on every prop update; each one captures mrnView so events carry
        // that view's id.
        mrnView.setOnFullScreenClickInterface(new PicassoBatchVisionView.OnFullScreenClickInterface() {
            @Override
            public void click(View view, int index) {
                // Full-screen clicks reuse the play-button event type with no params, so JS can
                // tell them apart only by the missing index and flags.
                notifyPusherViewStateChanged(mrnView,MRNMediaEventType.STATE_PLAYBTN_DIDTAPPED,null);
            }
        });

        mrnView.setOnBatchViewClickInterface(new PicassoBatchVisionView.OnBatchViewClickInterface() {
            @Override
            public void click(final View view, final int index) {
                WritableMap map = Arguments.createMap();
                map.putInt("index",index);
                notifyPusherViewStateChanged(mrnView, MRNMediaEventType.STATE_CLICK, map);
            }
        });

        mrnView.setOnMediaBatchVisionPreviewInterface(new MediaBatchVisionPreviewInterface() {
            @Override
            public void callback(int index) {
                WritableMap map = Arguments.createMap();
                map.putInt("index",index);
                notifyPusherViewStateChanged(mrnView, MRNMediaEventType.STATE_PREVIEW_CALLBACK,map);
            }
        });

        mrnView.setOnBatchViewContrlBarInterface(new PicassoBatchVisionView.OnBatchViewContrlBarInterface() {
            @Override
            public void callback(boolean isShowed, double actualHeight) {
                WritableMap map = Arguments.createMap();
                map.putBoolean("isShowed",isShowed);
                map.putDouble("height",actualHeight);
                notifyPusherViewStateChanged(mrnView,MRNMediaEventType.STATE_CONTROLBAR_DIDSHOW,map);
            }
        });

        mrnView.setOnBatchViewMuteBtnDidTappedInterface(new PicassoBatchVisionView.OnBatchViewMuteBtnDidTappedInterface() {
            @Override
            public void callback(int index, boolean muted, boolean allMuted) {
                WritableMap map = Arguments.createMap();
                map.putInt("index",index);
                map.putBoolean("isMute",muted);
                // The all-muted flag from the view is sent under the key "insideControlBar".
                map.putBoolean("insideControlBar",allMuted);
                notifyPusherViewStateChanged(mrnView,MRNMediaEventType.STATE_MUTEBTN_DIDTAPPED,map);
            }
        });

        mrnView.setOnBatchViewPlayDidTappedInterface(new PicassoBatchVisionView.OnBatchViewPlayBtnDidTappedInterface() {
            @Override
            public void callback(int index, boolean playing, boolean allPlaying) {
                WritableMap map = Arguments.createMap();
                map.putInt("index",index);
                map.putBoolean("isPlaying",playing);
                map.putBoolean("insideControlBar",allPlaying);
                notifyPusherViewStateChanged(mrnView,MRNMediaEventType.STATE_PLAYBTN_DIDTAPPED,map);
            }
        });

        mrnView.setOnPlayStateChangeInterface(new PicassoBatchVisionView.OnPlayStateChangeInterface() {
            @Override
            public void callback(int newState) {
                WritableMap map = Arguments.createMap();
                map.putInt("state",newState);
                notifyPusherViewStateChanged(mrnView,MRNMediaEventType.STATE_DIDCHANGE,map);
            }
        });

        // Runs after all fields and listeners are set, so updateView renders from the complete
        // model.
        mrnView.setViewModel(viewModel);
        mrnView.updateView();
    }

    public void setPhotoPreviewConfiguration(ReadableMap readableMap){
        // A new object per call, so a field whose key is absent keeps the model class's own
        // default rather than the previous value.
        PicassoVideoPreviewViewModel photoPreviewConfiguration = new PicassoVideoPreviewViewModel();
        photoPreviewConfiguration.headerModuleKey = hasStringKey(readableMap,"headerModuleKey");
        photoPreviewConfiguration.footerModuleKey = hasStringKey(readableMap,"footerModuleKey");
        if(readableMap.hasKey("needHeaderView")) {
            photoPreviewConfiguration.needHeaderView = readableMap.getBoolean("needHeaderView");
        }
        if(readableMap.hasKey("needFooterView")) {
            photoPreviewConfiguration.needFooterView = readableMap.getBoolean("needFooterView");
        }
        photoPreviewConfiguration.leadingBoundaryText = hasStringKey(readableMap,"leadingBoundaryText");
        photoPreviewConfiguration.trailingBoundaryText = hasStringKey(readableMap,"trailingBoundaryText");
        photoPreviewConfiguration.resourceLoaderModuleKey = hasStringKey(readableMap,"resourceLoaderModuleKey");
        if(readableMap.hasKey("playCurrentVideoAutomaticallyWhenPresented")) {
            photoPreviewConfiguration.playCurrentVideoAutomaticallyWhenPresented = readableMap.getBoolean("playCurrentVideoAutomaticallyWhenPresented");
        }
        photoPreviewConfiguration.backgroundColor = hasStringKey(readableMap,"backgroundColor");
        // Reads the map under "itemExtraInfo" but stores its text as extraInfo, alongside the
        // separate Android string.
        ReadableMap itemExtraInfo = hasMapKey(readableMap,"itemExtraInfo");
        if(itemExtraInfo != null) {
            photoPreviewConfiguration.extraInfo = itemExtraInfo.toString();
        }
        photoPreviewConfiguration.extraInfoForAndroid = hasStringKey(readableMap,"extraInfoForAndroid");
        viewModel.photoPreviewConfiguration = photoPreviewConfiguration;
    }

    public void setPlayerConfiguration(ReadableMap readableMap){
        PicassoVideoConfigViewModel picassoVideoConfigViewModel = new PicassoVideoConfigViewModel();
        picassoVideoConfigViewModel.cellularDataWarningString = hasStringKey(readableMap,"cellularDataWarningString");
        if(readableMap.hasKey("showOuterMuteButton")) {
            picassoVideoConfigViewModel.showOuterMuteButton = readableMap.getBoolean("showOuterMuteButton");
        }
        if(readableMap.hasKey("showControlBar")) {
            picassoVideoConfigViewModel.showControlBar = readableMap.getBoolean("showControlBar");
        }
        if(readableMap.hasKey("showReplayView")) {
            picassoVideoConfigViewModel.showReplayView = readableMap.getBoolean("showReplayView");
        }
        // Margins are built only if the insets map exists; any missing side becomes 0, e.g.
        // {right: 12} gives right 12 and left, top, bottom 0.
        ReadableMap margin = hasMapKey(readableMap,"outerMuteButtonMarginInsets");
        if(margin != null){
            PicassoVideoMuteMarginModel picassoVideoMuteMarginModel = new PicassoVideoMuteMarginModel();
            picassoVideoMuteMarginModel.right = hasIntKey(margin,"right");
            picassoVideoMuteMarginModel.left = hasIntKey(margin,"left");
            picassoVideoMuteMarginModel.top = hasIntKey(margin,"top");
            picassoVideoMuteMarginModel.bottom = hasIntKey(margin,"bottom");
            picassoVideoConfigViewModel.outerMuteButtonMarginInsets = picassoVideoMuteMarginModel;
        }
        viewModel.playerConfiguration = picassoVideoConfigViewModel;
    }

    @Nonnull
    @Override
    public MRNBatchVisionView createViewInstance(@Nonnull final ThemedReactContext reactContext) {
        // Also repoints viewModel at the new model, and the pair is stored so later prop updates
        // for this view find it.
        MRNBatchVisionView mrnView = new MRNBatchVisionView(reactContext);
        viewModel = new PicassoBatchVisionViewModel();
        viewModels.put(mrnView, viewModel);
        return mrnView;
    }

    @Nonnull
    @Override
    public String getName() {
        // The component name JS uses to reference this native view.
        return "MRNMediaView";
    }
}
