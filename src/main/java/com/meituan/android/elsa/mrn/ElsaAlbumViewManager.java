/*
 * Bridges a native media album into React Native as a view registered under "EdfuAlbumMRNView".
 * Calls from JS go through the @EdfuMRNFunction methods of the manager, which turn ReadableMap and
 * ReadableArray arguments into plain values and forward them to MRNElsaAlbumView. That view wraps
 * an ElsaAlbumView and the controller it exposes. Album events such as item clicks and drag steps
 * go back to JS through sendMessageToJs, using the event names from getCallbackFunctions.
 * initAlbumView must run first, because it builds the AlbumConfig and the controller that the
 * later calls and the drag handlers read.
 */
package com.meituan.android.elsa.mrn;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.google.gson.Gson;
import com.meituan.android.elsa.album.AlbumConfig;
import com.meituan.android.elsa.album.ui.ElsaAlbumView;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.elsa.video.jni.VideoJNI;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppKeyConfig;
import unnamed.DataCallback;
import unnamed.ImageUtils8;
import unnamed.JsonStringReader;
import unnamed.Logger20;
import unnamed.MediaItem;
import unnamed.MediaUtils2;
import unnamed.ViewDragListener;

/**
 * JS refers to this component by the module name "EdfuAlbumMRNView", not by the class name.
 */
@ReactModule(name = "EdfuAlbumMRNView")
public class ElsaAlbumViewManager extends EdfuBaseMRNViewManager<ElsaAlbumViewManager.MRNElsaAlbumView> {

    /**
     * Passed as the tag argument to every Logger20 call in this manager.
     */
    public static final String TAG = "ElsaAlbumViewManager";
    // Robust hot-patch entry point
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    @Override
    public MRNElsaAlbumView createViewInstance(@NonNull ThemedReactContext reactContext) {
        Object[] args = {reactContext};
        ChangeQuickRedirect changeQuickRedirect = ElsaAlbumViewManager.changeQuickRedirect;
        // Every guarded method follows this pattern: when PatchProxy reports a patch for this
        // method id, the patched result is returned and the body below is skipped.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7875776)) {
            return (MRNElsaAlbumView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7875776);
        }
        return new MRNElsaAlbumView(reactContext);
    }

    static {
        com.meituan.android.paladin.a.c(-7279634792525463932L);
    }

    /**
     * Nothing follows the dispatch, so the super constructor has already run whether or not a
     * patch exists.
     */
    public ElsaAlbumViewManager(Class<MRNElsaAlbumView> viewClass) {
        super(viewClass);
        Object[] args = {viewClass};
        ChangeQuickRedirect changeQuickRedirect = ElsaAlbumViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7072983)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7072983);
        }
    }

    /**
     * Lists the event names this view can raise; each sendMessageToJs call in this file uses one
     * of these names.
     */
    @Override
    public String[] getCallbackFunctions() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ElsaAlbumViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 377041)) {
            return (String[]) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 377041);
        }
        return new String[]{
                "onSelectMedia",
                "onUnselectMedia",
                "onItemClicked",
                "onGetPreviewInfo",
                "onAlbumDirEmpty",
                "onGetTransformedUrl",
                "onGetSupportDecodingResult",
        };
    }

    /**
     * Native half of the component; it owns the album UI and relays its drag and click callbacks
     * to JS.
     */
    @SuppressLint("ViewConstructor")
    static class MRNElsaAlbumView extends EdfuBaseMRNView implements ViewDragListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created in the constructor; configure is called on it later.
         */
        public ElsaAlbumView albumView;
        /**
         * Null until configure has run, so selectMedia2, unselectMedia2, updateOrders2 and
         * setVideoMinDuration all need initAlbumView to have been called first.
         */
        public DataCallback albumController;

        /**
         * Set in configure and read by the drag worker through getAlbumConfig to decide whether to
         * build a thumbnail.
         */
        public AlbumConfig albumConfig;

        public MRNElsaAlbumView(@NonNull ReactContext context) {
            super(context);
            Object[] args = {context};
            ChangeQuickRedirect changeQuickRedirect = MRNElsaAlbumView.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1796447)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1796447);
                // When patched, this returns early, so albumView is never created or added.
                return;
            }
            albumView = new ElsaAlbumView(context);
            addView(albumView);
        }

        /**
         * Hands over the callback and the config before setupAlbum runs, and fetches the
         * controller only once setup is done.
         */
        public void configure(AlbumConfig albumConfig) {
            Object[] args = {albumConfig};
            ChangeQuickRedirect changeQuickRedirect = MRNElsaAlbumView.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16072202)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16072202);
                return;
            }
            this.albumConfig = albumConfig;
            albumView.addCallback(this);
            albumView.setAlbumConfig(albumConfig);
            albumView.setupAlbum();
            albumController = albumView.getAlbumController();
        }

        /**
         * Sends onItemClicked with an empty map and no details about the item.
         */
        @Override
        public void setListener(final MediaItem item) {
            Object[] args = {item};
            ChangeQuickRedirect changeQuickRedirect = MRNElsaAlbumView.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7510262)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7510262);
                return;
            }
            sendMessageToJs("onItemClicked", Arguments.createMap());
        }

        @Override
        public void onDragStart(View view, MediaItem item, int order) {
            Object[] args = {view, item, new Integer(order)};
            ChangeQuickRedirect changeQuickRedirect = MRNElsaAlbumView.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9149785)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9149785);
                return;
            }
            WritableMap map = Arguments.createMap();
            map.putString("key", item.key());
            sendMessageToJs("onUnselectMedia", map);
        }

        /**
         * Builds the full onSelectMedia payload for the item on a background executor, so the map
         * and the optional thumbnail are not built on the calling thread.
         */
        @Override
        public void onDragMove(final View view, final MediaItem item, final int order) {
            Object[] args = {view, item, new Integer(order)};
            ChangeQuickRedirect changeQuickRedirect = MRNElsaAlbumView.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2250429)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2250429);
                return;
            }
            com.sankuai.android.jarvis.Jarvis.obtainExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    int orientation = item.getDuration();
                    WritableMap map = Arguments.createMap();
                    map.putString("key", item.key());
                    map.putString("mediaType", item.type().getDisc());
                    map.putString("url", item.url());
                    map.putInt("duration", item.getHeight());
                    map.putBoolean("selected", true);
                    map.putInt("order", order);
                    map.putInt("orientation", orientation);
                    // Width and height are filled from different item getters depending on whether
                    // orientation is 0, so they are swapped between the two cases.
                    map.putInt("width", orientation == 0 ? item.getRotation() : item.getWidth());
                    map.putInt("height", orientation == 0 ? item.getWidth() : item.getRotation());
                    // A thumbnail is added only when the config asks for one, at the configured
                    // thumbnail width; this reads albumConfig, so configure must already have run.
                    if (getAlbumConfig(MRNElsaAlbumView.this).needThumbnail) {
                        Bitmap bitmap = item.getFrame(getAlbumConfig(MRNElsaAlbumView.this).thumbnailWidth);
                        map.putString("thumbnail", ImageUtils8.toBase64(bitmap, false));
                        if (bitmap != null) {
                            // The bitmap is recycled only after it has been encoded, and the null
                            // check covers getFrame returning no frame.
                            bitmap.recycle();
                        }
                    }
                    sendMessageToJs("onSelectMedia", map);
                }
            });
        }

        /**
         * Static accessor that the anonymous Runnable in onDragMove uses to read albumConfig.
         */
        public static AlbumConfig getAlbumConfig(MRNElsaAlbumView view) {
            return view.albumConfig;
        }

        @Override
        public void onDragEnd() {
        }

        public void previewMedia(String key) {
        }

        public void selectMedia2(String key) {
            Object[] args = {key};
            ChangeQuickRedirect changeQuickRedirect = MRNElsaAlbumView.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14244982)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14244982);
                return;
            }
            // Forwards the key unchanged to the controller.
            albumController.setUrl(key);
        }

        public void unselectMedia2(String key) {
            Object[] args = {key};
            ChangeQuickRedirect changeQuickRedirect = MRNElsaAlbumView.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9694267)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9694267);
                return;
            }
            albumController.setPath(key);
        }

        public void updateOrders2(Map<String, Integer> maps) {
            Object[] args = {maps};
            ChangeQuickRedirect changeQuickRedirect = MRNElsaAlbumView.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6087719)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6087719);
                return;
            }
            // The map goes to the controller as built by updateOrders, with key mapped to order.
            albumController.setCounts(maps);
        }

        public void setVideoMinDuration(int duration) {
            Object[] args = {new Integer(duration)};
            ChangeQuickRedirect changeQuickRedirect = MRNElsaAlbumView.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9589595)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9589595);
                return;
            }
            // The minimum duration goes to the controller as an int, in the same units JS sent it.
            albumController.setProgress(duration);
        }
    }

    /**
     * Must be the first call from JS, because it creates the config that the controller and the
     * drag handlers depend on.
     */
    @EdfuMRNFunction
    public void initAlbumView(MRNElsaAlbumView view, ReadableMap config) {
        Object[] args = {view, config};
        ChangeQuickRedirect changeQuickRedirect = ElsaAlbumViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8883739)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8883739);
            return;
        }
        // The map is written out as JSON by Gson and then read back into AlbumConfig. JS numbers
        // arrive as doubles, so a width of 200 is written as "200.0", and Gson still reads it into
        // an int field as 200.
        Gson gson = new Gson();
        String param = gson.toJson(config.toHashMap());
        AlbumConfig floatWindowConfig = gson.fromJson(param, AlbumConfig.class);
        // Logs the exact JSON that was parsed, so a config problem can be traced to the fields JS
        // sent.
        Logger20.a("ElsaMRN_", TAG, "config string:" + param);
        view.configure(floatWindowConfig);
    }

    /**
     * Exposed to JS as "updateSelectedOrder"; each array element needs "key" and "order" fields.
     */
    @EdfuMRNFunction("updateSelectedOrder")
    public void updateOrders(MRNElsaAlbumView view, ReadableArray readableArray) {
        Object[] args = {view, readableArray};
        ChangeQuickRedirect changeQuickRedirect = ElsaAlbumViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1803490)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1803490);
            return;
        }
        int size = readableArray.size();
        Map<String, Integer> maps = new HashMap<>();
        for (int i = 0; i < size; i++) {
            ReadableMap map = readableArray.getMap(i);
            // The map is keyed by key, so a repeated key keeps its last order:
            // [{key:"a",order:1},{key:"a",order:3}] gives a=3. An empty array passes an empty map.
            maps.put(JsonStringReader.getString(map, "key"), JsonStringReader.getInt(map, "order"));
        }
        view.updateOrders2(maps);
    }

    /**
     * Exposed to JS as "getPreviewMediaInfo"; only the "key" field is read.
     */
    @EdfuMRNFunction("getPreviewMediaInfo")
    public void getPreviewItemInfo(MRNElsaAlbumView view, ReadableMap map) {
        Object[] args = {view, map};
        ChangeQuickRedirect changeQuickRedirect = ElsaAlbumViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8533487)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8533487);
            return;
        }
        String key = JsonStringReader.getString(map, "key");
        view.previewMedia(key);
    }

    /**
     * Reads "key" from the map and hands it to selectMedia2.
     */
    @EdfuMRNFunction
    public void selectMedia(MRNElsaAlbumView view, ReadableMap map) {
        Object[] args = {view, map};
        ChangeQuickRedirect changeQuickRedirect = ElsaAlbumViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10057942)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10057942);
            return;
        }
        String key = JsonStringReader.getString(map, "key");
        view.selectMedia2(key);
    }

    /**
     * Reads "key" from the map and hands it to unselectMedia2.
     */
    @EdfuMRNFunction
    public void unselectMedia(MRNElsaAlbumView view, ReadableMap map) {
        Object[] args = {view, map};
        ChangeQuickRedirect changeQuickRedirect = ElsaAlbumViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 353488)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 353488);
            return;
        }
        String key = JsonStringReader.getString(map, "key");
        view.unselectMedia2(key);
    }

    /**
     * The value is read from the "videoMinDuration" field of the map.
     */
    @EdfuMRNFunction
    public void setVideoMinDuration(MRNElsaAlbumView view, ReadableMap map) {
        Object[] args = {view, map};
        ChangeQuickRedirect changeQuickRedirect = ElsaAlbumViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9728188)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9728188);
            return;
        }
        int duration = JsonStringReader.getInt(map, "videoMinDuration");
        view.setVideoMinDuration(duration);
    }

    /**
     * Checks each "localpath" with VideoJNI and answers once, with a single
     * onGetSupportDecodingResult event whose result array keeps the input order, one entry per
     * input.
     */
    @EdfuMRNFunction
    @EdfuMRNWorkThread
    public void isSupportDecoding(MRNElsaAlbumView view, ReadableArray readableArray) {
        Object[] args = {view, readableArray};
        ChangeQuickRedirect changeQuickRedirect = ElsaAlbumViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14275951)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14275951);
            return;
        }
        int size = readableArray.size();
        WritableArray array = Arguments.createArray();
        for (int i = 0; i < size; i++) {
            ReadableMap map = readableArray.getMap(i);
            String localPath = JsonStringReader.getString(map, "localpath");
            boolean isSupport = VideoJNI.isSupportDecoding(localPath);
            WritableMap map1 = Arguments.createMap();
            map1.putString("localpath", localPath);
            map1.putBoolean("isSupportDecoding", isSupport);
            // Each entry echoes its localpath, so JS can pair the answers with its requests; for
            // two paths p1 and p2 the result is [{localpath:p1,…},{localpath:p2,…}].
            array.pushMap(map1);
        }
        WritableMap resultMap = Arguments.createMap();
        resultMap.putArray("result", array);
        view.sendMessageToJs("onGetSupportDecodingResult", resultMap);
    }

    /**
     * Copies each "edfupath" URI into a local cache file and reports all copies in one
     * onGetTransformedUrl event under "pathlist".
     */
    @EdfuMRNFunction
    @EdfuMRNWorkThread
    public void transformUrl(MRNElsaAlbumView view, ReadableArray readableArray) {
        Object[] args = {view, readableArray};
        ChangeQuickRedirect changeQuickRedirect = ElsaAlbumViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16585210)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16585210);
            return;
        }
        int size = readableArray.size();
        WritableArray array = Arguments.createArray();
        for (int i = 0; i < size; i++) {
            ReadableMap map = readableArray.getMap(i);
            String edfuPath = JsonStringReader.getString(map, "edfupath");
            try {
                Uri uri = Uri.parse(edfuPath);
                // The copy is read through a content resolver from Privacy.createContentResolver,
                // built with the app key.
                String localPath = MediaUtils2.copyUriToCache(view.getContext(), uri, Privacy.createContentResolver(view.getContext(), AppKeyConfig.appKey));
                WritableMap map1 = Arguments.createMap();
                // The input map's fields are copied over first and then localpath and edfupath are
                // set, so {edfupath:u,id:1} becomes {edfupath:u,id:1,localpath:cached}.
                if (map != null) {
                    map1.merge(map);
                }
                map1.putString("localpath", localPath);
                map1.putString("edfupath", edfuPath);
                array.pushMap(map1);
            } catch (Exception e) {
                Logger20.d("ElsaMRN_", TAG, e);
            }
        }
        WritableMap resultMap = Arguments.createMap();
        resultMap.putArray("pathlist", array);
        view.sendMessageToJs("onGetTransformedUrl", resultMap);

    }
}
