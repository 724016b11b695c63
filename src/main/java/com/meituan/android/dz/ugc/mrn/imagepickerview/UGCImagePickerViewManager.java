/*
 * Bridges a native photo and video picker view into React Native: JS props are passed straight to
 * each view, and a listener set in addEventEmitters turns picker callbacks into bubbling JS
 * events. A selection becomes onAlbumSelected with file details, plus size, rotation, bitrate and
 * a cached thumbnail for videos. A deselection becomes onAlbumPreview or opens a system viewer,
 * loaded categories become onAlbumCategoryList, and errors become onAlbumError. The context and
 * intercept flag live on the manager, so every view it creates shares them, and the latest value
 * written applies.
 */
package com.meituan.android.dz.ugc.mrn.imagepickerview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.dz.ugc.mrn.UGCMediaModule;
import com.meituan.android.paladin.Paladin;
import com.sankuai.titans.widget.SnackbarUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import unnamed.DurationFormatter;
import unnamed.ImageItem2;
import unnamed.Logger16;
import unnamed.ReactMapEvent;
import unnamed.StorageConstants;
import unnamed.CategoryCount;

@ReactModule(name = UGCImagePickerViewManager.REACT_CLASS)
public class UGCImagePickerViewManager extends SimpleViewManager<UGCImagePickerView> {

    public static final String REACT_CLASS = "UGCImagePickerView";

    static {
        Paladin.record(4037545800030150578L);
    }

    /**
     * Overwritten on each createViewInstance; preview reads it to start the viewer and to find the
     * activity for the snackbar, so a view must have been created first.
     */
    public ThemedReactContext context;
    /**
     * Defaults to false, so deselected items open a system viewer until JS sets
     * isInterceptPreviewAction.
     */
    public boolean interceptPreviewEvent;

    @Override
    @NonNull
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    @NonNull
    public UGCImagePickerView createViewInstance(@NonNull ThemedReactContext reactContext) {
        this.context = reactContext;
        return new UGCImagePickerView(reactContext.getCurrentActivity());
    }

    @ReactProp(name = "spanCount")
    public void setSpanCount(UGCImagePickerView view, int spanCount) {
        view.setSpanCount(spanCount);
    }

    @ReactProp(name = "selectType")
    public void setSelectType(UGCImagePickerView view, int selectType) {
        view.setSelectType(selectType);
    }

    @ReactProp(name = "sceneToken")
    public void setSceneToken(UGCImagePickerView view, String token) {
        view.setSceneToken(token);
    }

    @ReactProp(name = "selectCategory")
    public void setCategory(UGCImagePickerView view, String category) {
        view.setCategory(category);
    }

    @ReactProp(name = "isShowMark")
    public void setShowMark(UGCImagePickerView view, boolean isShowMark) {
        view.setShowMark(isShowMark);
    }

    @ReactProp(name = "selectGalleryList")
    public void setSelectGalleryList(UGCImagePickerView view, ReadableArray selectGalleryList) {
        // Only the "id" strings are kept; null maps and maps without "id" are skipped, e.g.
        // [{id:"12"},{name:"x"}] gives ["12"], and a null array sends an empty list.
        ArrayList<String> uriList = new ArrayList<>();
        if (selectGalleryList != null) {
            for (int i = 0; i < selectGalleryList.size(); i++) {
                ReadableMap imgMap = selectGalleryList.getMap(i);
                if (imgMap != null && imgMap.hasKey("id")){
                    uriList.add(imgMap.getString("id"));
                }
            }
        }
        view.setSelectedUris(uriList);
    }

    @ReactProp(name = "isInterceptPreviewAction")
    public void setInterceptPreviewEvent(UGCImagePickerView view, boolean isInterceptPreviewAction) {
        // Stored on the manager, not on the view argument, and read on each deselect callback, so
        // a change affects only later deselects.
        this.interceptPreviewEvent = isInterceptPreviewAction;
    }

    @Nullable
    @Override
    public Map getExportedCustomBubblingEventTypeConstants() {
        // Each event's bubbled registration name equals the event name, so JS handlers use the
        // same onAlbum... prop names that the listener dispatches.
        return MapBuilder.builder()
                .put("onAlbumSelected",
                        MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onAlbumSelected")))
                .put("onAlbumCategoryList",
                        MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onAlbumCategoryList")))
                .put("onAlbumPreview",
                        MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onAlbumPreview")))
                .put("onAlbumError",
                        MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onAlbumError")))
                .build();
    }

    @Override
    public void addEventEmitters(@NonNull final ThemedReactContext reactContext, @NonNull final UGCImagePickerView view) {
        // The dispatcher is looked up once per view here and captured by every callback below.
        final EventDispatcher eventDispatcher = reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher();

        view.setImagePickerViewListener(new UGCImagePickerView.ImagePickerViewListener() {
            @Override
            public void onItemSelected(ImageItem2 galleryItem) {
                WritableMap itemMap = Arguments.createMap();
                int mediaType = galleryItem.getMediaType();
                // A negative size is treated as a missing file: the error event is sent instead,
                // and no selection event follows.
                if (galleryItem.fileSize < 0) {
                    onError("-2", "文件不存在");
                    return;
                }
                itemMap.putString("fileName", galleryItem.getFileName());
                itemMap.putString("id", String.valueOf(galleryItem.getId()));
                itemMap.putString("contentUrl", galleryItem.getContentUrl());
                itemMap.putInt("type", mediaType);
                // size in MB
                itemMap.putDouble("fileSize", galleryItem.fileSize / 1024d / 1024);
                // Type 0 takes width, height and orientation from the item; type 1 reads them from
                // the video's metadata instead; any other type sends only the common fields.
                if (mediaType == 0) {
                    itemMap.putInt("width", galleryItem.getWidth());
                    itemMap.putInt("height", galleryItem.getHeight());

                    int orientation = galleryItem.getOrientation();
                    itemMap.putInt("orientation", orientation);
                } else if (mediaType == 1) {
                    UGCMediaModule.MediaMetaInfo mediaMetaInfo = UGCMediaModule.getVideoInfo(reactContext, galleryItem.getContentUrl());
                    itemMap.putInt("width", mediaMetaInfo.getDisplayWidth());
                    itemMap.putInt("height", mediaMetaInfo.getDisplayHeight());
                    itemMap.putInt("orientation", mediaMetaInfo.getRotation());
                    itemMap.putInt("videoBitRate", mediaMetaInfo.getBitRate());
                    itemMap.putInt("videoDuration", (int) galleryItem.getDuration());
                    // The file name comes from the content URL's hashCode, so selecting the same
                    // URL again maps to the same cached thumbnail file.
                    File storeFile = CIPStorageCenter.requestFilePath(reactContext, "dzugc",
                            "video_thumb_" + galleryItem.getContentUrl().hashCode() + ".jpg", StorageConstants.CONFIG);
                    // If the parent directory neither exists nor can be created, no thumbnail is
                    // made and videoThumbPath is left out of the event.
                    if (storeFile.getParentFile().exists() || storeFile.getParentFile().mkdirs()) {
                        // the thumbnail is generated only once per video
                        if (!storeFile.exists()) {
                            DurationFormatter.createVideoThumbnail(view.getContext(), galleryItem.path, storeFile.getAbsolutePath());
                        }
                        itemMap.putString("videoThumbPath", storeFile.getAbsolutePath());
                    }
                }
                dispatchEvent(eventDispatcher, view.getId(), "onAlbumSelected", itemMap);
            }

            @Override
            public void onItemDeselected(ImageItem2 galleryItem) {
                int mediaType = galleryItem.getMediaType();
                // With interception on, JS receives the same fields as a selection, minus the
                // dimension and video data, and decides itself how to preview.
                if (interceptPreviewEvent) {
                    WritableMap itemMap = Arguments.createMap();
                    if (galleryItem.fileSize < 0) {
                        onError("-2", "文件不存在");
                        return;
                    }
                    itemMap.putString("fileName", galleryItem.getFileName());
                    itemMap.putString("id", String.valueOf(galleryItem.getId()));
                    itemMap.putString("contentUrl", galleryItem.getContentUrl());
                    itemMap.putInt("type", mediaType);
                    itemMap.putDouble("fileSize", galleryItem.fileSize / 1024d / 1024);
                    dispatchEvent(eventDispatcher, view.getId(), "onAlbumPreview", itemMap);
                } else {
                    String contentUrl = galleryItem.getContentUrl();
                    String fname = String.format("file://%s", galleryItem.path);
                    preview(TextUtils.isEmpty(contentUrl) ? fname : contentUrl, mediaType);
                }
            }

            @Override
            public void onDataLoaded(ArrayList<CategoryCount> categoryCounts) {

                WritableMap itemMap = Arguments.createMap();
                WritableArray categoryMapList = Arguments.createArray();
                for (CategoryCount categoryCount : categoryCounts) {
                    WritableMap map = Arguments.createMap();
                    map.putString("categoryName", categoryCount.categoryName);
                    map.putInt("count", categoryCount.count);
                    // Category fields are renamed for JS: rank is sent as a string id, label as
                    // pic, and enabled as isImage.
                    map.putString("id", String.valueOf(categoryCount.rank));
                    map.putString("pic", categoryCount.label);
                    map.putBoolean("isImage", categoryCount.enabled);
                    categoryMapList.pushMap(map);
                }
                itemMap.putArray("categorySummaryList", categoryMapList);
                dispatchEvent(eventDispatcher, view.getId(), "onAlbumCategoryList", itemMap);
            }

            @Override
            public void onError(String code, String message) {
                Logger16.getInstance().error(UGCImagePickerViewManager.class, "onError, code=" + code + ", " + message);
                WritableMap itemMap = Arguments.createMap();
                // JS always receives "-1"; the code passed in, such as "-2" for a missing file,
                // only appears in the log line above.
                itemMap.putString("code", "-1");
                itemMap.putString("message", message);
                dispatchEvent(eventDispatcher, view.getId(), "onAlbumError", itemMap);
            }
        });
    }

    /**
     * Any exception from building or dispatching the event is printed and swallowed, so callers
     * continue as if it had been sent.
     */
    public static void dispatchEvent(EventDispatcher dispatcher, int id, String eventName, WritableMap map) {
        try {
            dispatcher.dispatchEvent(ReactMapEvent.create(id, eventName, map));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 1 is opened as video/mp4 and any other type as image/jpeg. If starting the viewer
     * throws, for example because no app handles the URI, a snackbar is shown only when an
     * activity is attached.
     */
    private void preview(String uriStr, int type) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriStr));
            // setDataAndType replaces the data set in the constructor and adds the MIME type used
            // to choose a viewer.
            intent.setDataAndType(Uri.parse(uriStr), type == 1 ? "video/mp4" : "image/jpeg");
            context.startActivity(intent);
        } catch (Exception e) {
            Activity activity = context.getCurrentActivity();
            if (activity != null) {
                SnackbarUtil.showSnackbar(activity, "未找到合适的预览工具");
            }
        }
    }
}
