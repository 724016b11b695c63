/*
 * Bridges a React Native edit view to MRNElsaEditView: each annotated method reads its arguments
 * from a ReadableMap or ReadableArray, turns them into editor objects (media, track, effect, crop,
 * decode and output settings) and makes one or a few calls on the view. The manager keeps no
 * per-view state of its own; all state lives in the view passed to each method. Two private
 * helpers, getElsaTrackInfo and getElsaClipperMediaInfo, share the parsing for the add, update and
 * delete media calls. There is one ordering link: setOutputInfo stores an OutputInfo on the view,
 * and the media-info methods later read it back through getOutputInfo when they build each clip.
 */
package com.meituan.android.elsa.mrn;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.elsa.clipper.editor.imageeditor.ElsaCropInfo;
import com.meituan.elsa.bean.clipper.ElsaClipperMediaInfo;
import com.meituan.elsa.bean.clipper.ElsaTrackInfo;
import com.meituan.elsa.bean.clipper.OutputInfo;
import com.meituan.elsa.bean.effect.ElsaEffectInfo;
import com.meituan.elsa.enumation.ElsaClipperMediaType;
import com.meituan.elsa.enumation.MediaType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DecodeConfig;
import unnamed.ElsaConfig;
import unnamed.ElsaGlobalConfig;
import unnamed.JsonStringReader;
import unnamed.Logger20;
import unnamed.MediaInfo2;
import unnamed.MediaInfoBuilder;
import unnamed.Offset;
import unnamed.ResourcePathResolver;

@ReactModule(name = "EdfuVideoEditMRNView")
public class EditViewManager extends EdfuBaseMRNViewManager<MRNElsaEditView> {

    /**
     * Tag string passed to Logger20 by addMediaInfo and deleteMediaInfo.
     */
    public static final String TAG = "EditViewManager";

    static {
        com.meituan.android.paladin.a.c(-1504881207527881309L);
    }

    /**
     * The view class is handed unchanged to the base manager.
     */
    public EditViewManager(Class<MRNElsaEditView> viewClass) {
        super(viewClass);
    }

    @NonNull
    @Override
    public MRNElsaEditView createViewInstance(@NonNull ThemedReactContext reactContext) {
        // Each call returns a fresh view bound to the given context; nothing is cached here.
        return new MRNElsaEditView(reactContext);
    }

    /**
     * Builds one clip description from a bridge map, with the view's current output info forwarded
     * to MediaInfoBuilder. Absent keys take whatever JsonStringReader returns for them, except
     * scale and visible, which have explicit defaults.
     */
    private ElsaClipperMediaInfo getElsaClipperMediaInfo(ReadableMap map, OutputInfo outputInfo) {
        String assetId = JsonStringReader.getString(map, "assetId");
        String path = JsonStringReader.getString(map, "path");
        int type = JsonStringReader.getInt(map, "type");
        ReadableMap scale = JsonStringReader.getMap(map, "scale");
        // Scale defaults to 1.0 on both axes and changes only when a "scale" sub-map is present;
        // for example, no "scale" key gives scaleX = scaleY = 1.0.
        float scaleX = 1.0f;
        float scaleY = 1.0f;
        if (scale != null) {
            scaleX = (float) JsonStringReader.getDouble(scale, "x");
            scaleY = (float) JsonStringReader.getDouble(scale, "y");
        }
        String textAttributes = JsonStringReader.getString(map, "textAttributes");
        // Duration is read as a double and narrowed to float before it reaches the builder.
        float duration = (float)JsonStringReader.getDouble(map, "duration");
        int x = JsonStringReader.getInt(map, "x");
        int y = JsonStringReader.getInt(map, "y");
        double clipRotate = JsonStringReader.getDouble(map, "cliprotate");
        int width = JsonStringReader.getInt(map, "width");
        int height = JsonStringReader.getInt(map, "height");
        // Unlike the other flags, "visible" defaults to true when the key is missing.
        boolean visible = JsonStringReader.getBooleanOrDefault(map, "visible", true);
        boolean isLock = JsonStringReader.getBoolean(map, "isLock");
        List<ElsaEffectInfo> effectInfos = new ArrayList<>();

        // A missing "effectInfos" array leaves the list empty rather than null, so the returned
        // object always carries a list.
        ReadableArray effects = JsonStringReader.getArray(map, "effectInfos");
        if (effects != null) {
            int size = effects.size();
            for (int i = 0; i < size; i++) {
                ReadableMap effectMap = effects.getMap(i);
                // Null entries in the effects array are skipped, so the list can be shorter than
                // the array.
                if (effectMap == null) continue;
                ElsaEffectInfo elsaEffectInfo = new ElsaEffectInfo();
                elsaEffectInfo.shaderId = effectMap.getString("id");
                elsaEffectInfo.resourcePath = effectMap.getString("path");
                elsaEffectInfo.paramName = effectMap.getString("paramName");
                elsaEffectInfo.paramValue = (float) effectMap.getDouble("paramValue");
                effectInfos.add(elsaEffectInfo);
            }
        }
        // The builder result is passed through MediaInfoBuilder.build together with the raw path
        // and output info, and the fields below are then written onto whatever object that
        // returns.
        ElsaClipperMediaInfo elsaClipperMediaInfo = MediaInfoBuilder.build(new ElsaClipperMediaInfo.Builder()
                .setElsaClipperMediaType(ElsaClipperMediaType.parse(type))
                .setMediaId(assetId)
                .setAssetId(assetId)
                .setFilePath(path)
                .setDuration(duration)
                .setXValue(x)
                .setYValue(y)
                .setWidth(width)
                .setHeight(height)
                .setClipperRotate(clipRotate), path, outputInfo);
        // These direct assignments run after the builder, so at return x, y and clipperRotate hold
        // the map values even though the builder received them too; scale, lock, visibility, text
        // attributes and effects are set only here.
        elsaClipperMediaInfo.effectInfos = effectInfos;
        elsaClipperMediaInfo.textAttributes = textAttributes;
        elsaClipperMediaInfo.isLock = isLock;
        elsaClipperMediaInfo.isVisible = visible;
        elsaClipperMediaInfo.clipperRotate = clipRotate;
        elsaClipperMediaInfo.x = x;
        elsaClipperMediaInfo.y = y;
        elsaClipperMediaInfo.scaleX = scaleX;
        elsaClipperMediaInfo.scaleY = scaleY;
        return elsaClipperMediaInfo;
    }


    /**
     * Reads the three track fields shared by the add, update and delete media calls; "trackType"
     * fills the type argument.
     */
    private ElsaTrackInfo getElsaTrackInfo(ReadableMap map) {
        String trackId = JsonStringReader.getString(map, "trackId");
        int order = JsonStringReader.getInt(map, "order");
        int type = JsonStringReader.getInt(map, "trackType");
        return new ElsaTrackInfo(trackId, order, type);
    }

    @Override
    public String[] getCallbackFunctions() {
        // Eleven callback names are returned; any callback name not listed here is not part of
        // this array.
        return new String[]{
                "onGetSynthesizeProtocol",
                "onGetTotalPreviewInfo",
                "onGetPreviewFrame",
                "onGetFirstFrame",
                "onSetSourceListDone",
                "onGetSourceInfo",
                "onPlayComplete",
                "onViewCoordChange",
                "onGetSavedCoverFrame",
                "onOperationCallback",
                "onCommonCallback",
        };
    }


    @EdfuMRNFunction("setMusic")
    public void setMusic(MRNElsaEditView elsaEditView, ReadableMap args) {
        // Only the resource path is filled on the effect; the other fields keep their defaults
        // from the ElsaEffectInfo constructor.
        ElsaEffectInfo elsaEffectInfo = new ElsaEffectInfo();
        elsaEffectInfo.resourcePath = JsonStringReader.getString(args, "path");
        int isLoop = JsonStringReader.getInt(args, "isLoop");
        // "isLoop" is an integer flag: only 1 means looping, so 0, 2 or a missing value all pass
        // false.
        elsaEditView.setMusic(elsaEffectInfo, isLoop == 1);
    }

    @EdfuMRNFunction("updateVolume")
    public void updateVolume(MRNElsaEditView elsaEditView, ReadableMap args) {
        // Both volumes are updated when both keys are present, one when only one is present, and
        // nothing when neither is; for example, {musicVolume: 0.5} changes only the music volume.
        if (args.hasKey("originVolume") && args.hasKey("musicVolume")) {
            elsaEditView.updateOriginVolume((float) JsonStringReader.getDouble(args, "originVolume"));
            elsaEditView.updateMusicVolume((float) JsonStringReader.getDouble(args, "musicVolume"));
        } else if (args.hasKey("originVolume")) {
            elsaEditView.updateOriginVolume((float) JsonStringReader.getDouble(args, "originVolume"));
        } else if(args.hasKey("musicVolume")) {
            elsaEditView.updateMusicVolume((float) JsonStringReader.getDouble(args, "musicVolume"));
        }
    }

    @EdfuMRNFunction("seekMusic")
    public void seekMusic(MRNElsaEditView elsaEditView, Object args) {
    }

    @EdfuMRNFunction("pauseMusic")
    public void pauseMusic(MRNElsaEditView elsaEditView) {
    }

    @EdfuMRNFunction("startPreview")
    public void startPreview(MRNElsaEditView elsaEditView) {
        // Starting the preview is implemented by refreshing the cover frame on the view.
        elsaEditView.refreshCoverFrame();
    }


    @EdfuMRNFunction("clearMusic")
    public void clearMusic(MRNElsaEditView elsaEditView) {
        elsaEditView.destroy();
    }

    @EdfuMRNFunction("pausePreview")
    public void pausePreview(MRNElsaEditView elsaEditView) {
        elsaEditView.play();
    }

    @EdfuMRNFunction("resumePreview")
    public void resumePreview(MRNElsaEditView elsaEditView) {
        elsaEditView.stop();
    }

    @EdfuMRNFunction("resumeMusic")
    public void resumeMusic(MRNElsaEditView elsaEditView) {
    }

    @EdfuMRNFunction("startMusic")
    public void startMusic(MRNElsaEditView elsaEditView) {
    }

    @EdfuMRNFunction("pauseView")
    public void pauseView(MRNElsaEditView elsaEditView) {
        elsaEditView.pause();
    }

    @EdfuMRNFunction("resumeView")
    public void resumeView(MRNElsaEditView elsaEditView) {
        elsaEditView.resume();
    }

    /**
     * Converts each bridge entry into a MediaInfo2 in the same order and hands the whole list to
     * the view in one call.
     */
    @EdfuMRNFunction("setSourceList")
    public void setSourceList(MRNElsaEditView elsaEditView, ReadableArray mediaList) {
        List<MediaInfo2> lstMediaInfo = new ArrayList<>();
        int size = mediaList.size();
        for (int i = 0; i < size; i++) {
            ReadableMap map = mediaList.getMap(i);
            String path = JsonStringReader.getString(map, "path");
            // Paths containing "knb-media" carry the real address in a "url" query parameter; for
            // example, a path ending in "?url=abc" yields "abc". If that parameter is absent,
            // getQueryParameter returns null and the builder gets null.
            if (path.contains("knb-media")) {
                //截出url参数
                String url = Uri.parse(path).getQueryParameter("url");
                MediaInfo2 info2 = new MediaInfo2.Builder().setUrl(url).build();
                // Only the exact strings "video" and "image" set a type; any other value leaves
                // info2.type as the builder produced it.
                if ("video".equals(JsonStringReader.getString(map, "type"))){
                    info2.type = MediaType.VIDEO;
                }else if ("image".equals(JsonStringReader.getString(map, "type"))){
                    info2.type = MediaType.IMAGE;
                }
                lstMediaInfo.add(info2);
            } else {
                MediaInfo2 info2 = new MediaInfo2.Builder().setUrl(path).build();
                if ("video".equals(JsonStringReader.getString(map, "type"))){
                    info2.type = MediaType.VIDEO;
                }else if ("image".equals(JsonStringReader.getString(map, "type"))){
                    info2.type = MediaType.IMAGE;
                }
                lstMediaInfo.add(info2);
            }
        }
        elsaEditView.setSourceList(lstMediaInfo);
    }

    @EdfuMRNFunction("setTemplate")
    public void setTemplate(MRNElsaEditView elsaEditView, ReadableMap args) {
        // The protocol string is forwarded unparsed; the view interprets it.
        String protocol = JsonStringReader.getString(args, "protocol");
        elsaEditView.setTemplate(protocol);
    }

    @EdfuMRNFunction("seekToTime")
    public void seekToTime(MRNElsaEditView elsaEditView, Object args) {
        // Only an array argument is acted on, and only its first element is used as the seek
        // position; any other argument type is ignored.
        if (args instanceof ReadableArray) {
            ReadableArray array = (ReadableArray) args;
            elsaEditView.seekTo((float) array.getDouble(0));
        }
    }

    @EdfuMRNFunction("stopPreview")
    public void stopPreview(MRNElsaEditView view) {
        view.stopPreview();
    }

    @EdfuMRNFunction("stopMusic")
    public void stopMusic(MRNElsaEditView elsaEditView) {
    }

    @EdfuMRNFunction("updateMediaInfo")
    public void updateMediaInfo(MRNElsaEditView elsaEditView, ReadableMap args) {
        // The same bridge map feeds three consumers: the track info, the built clip info and a raw
        // HashMap copy for the view.
        ElsaTrackInfo elsaTrackInfo = getElsaTrackInfo(args);
        boolean shouldRecord = JsonStringReader.getBoolean(args, "shouldRecord");
        // The refresh type comes from the "state" key, not from a key with a matching name.
        int refreshType = JsonStringReader.getInt(args, "state");
        // The clip is built against the view's current output info, so a prior setOutputInfo
        // decides what MediaInfoBuilder receives.
        ElsaClipperMediaInfo mediaInfo = getElsaClipperMediaInfo(args, elsaEditView.getOutputInfo());
        elsaEditView.updateMediaInfo(elsaTrackInfo, mediaInfo, args.toHashMap(), refreshType, shouldRecord);
    }

    @EdfuMRNFunction("addMediaInfo")
    public void addMediaInfo(MRNElsaEditView elsaEditView, ReadableMap args) {
        // Logs the full argument map before parsing.
        Logger20.log("ElsaMRN_", TAG, "MRN addMediaInfo: " + args.toString());
        ElsaTrackInfo elsaTrackInfo = getElsaTrackInfo(args);
        boolean shouldRecord = JsonStringReader.getBoolean(args, "shouldRecord");

        ElsaClipperMediaInfo mediaInfo = getElsaClipperMediaInfo(args, elsaEditView.getOutputInfo());
        elsaEditView.addMediaInfo(elsaTrackInfo, mediaInfo, args.toHashMap(), shouldRecord);
    }

    @EdfuMRNFunction("deleteMediaInfo")
    public void deleteMediaInfo(MRNElsaEditView elsaEditView, ReadableMap args){
        Logger20.log("ElsaMRN_", TAG, "MRN deleteMediaInfo: " + args.toString());
        ElsaTrackInfo elsaTrackInfo = getElsaTrackInfo(args);
        boolean shouldRecord = JsonStringReader.getBoolean(args, "shouldRecord");
        ElsaClipperMediaInfo mediaInfo = getElsaClipperMediaInfo(args, elsaEditView.getOutputInfo());
        elsaEditView.deleteMediaInfo(elsaTrackInfo, mediaInfo, args.toHashMap(), shouldRecord);
    }

    /**
     * Builds one image clip per array entry; each sticker's media and asset id is its array index
     * as a string ("0", "1", ...), so ids repeat across separate calls.
     */
    @EdfuMRNFunction("addStickerList")
    public void addStickerList(MRNElsaEditView elsaEditView, ReadableArray args) {
        List<ElsaClipperMediaInfo> stickers = new ArrayList<>();
        for (int i = 0; i < args.size(); i++) {
            ReadableMap info = args.getMap(i);

            String path = JsonStringReader.getString(info, "path");
            // Width, height, x and y pass through ResourcePathResolver.dpToPx and are truncated to
            // int, while "rotation" is forwarded without conversion.
            int width = (int) ResourcePathResolver.dpToPx(elsaEditView.getResources(),(float)JsonStringReader.getDouble(info, "width"));
            int height = (int) ResourcePathResolver.dpToPx(elsaEditView.getResources(),(float)JsonStringReader.getDouble(info, "height"));
            int x = (int) ResourcePathResolver.dpToPx(elsaEditView.getResources(),(float)JsonStringReader.getDouble(info, "x"));
            int y = (int) ResourcePathResolver.dpToPx(elsaEditView.getResources(),(float)JsonStringReader.getDouble(info, "y"));
            double rotate = JsonStringReader.getDouble(info, "rotation");
            // Stickers are fixed as images with duration 0.0 and index 0, and they are built
            // directly without going through MediaInfoBuilder.
            ElsaClipperMediaInfo elsaMediaInfo = new ElsaClipperMediaInfo.Builder().setElsaClipperMediaType(ElsaClipperMediaType.ELSA_CLIPPER_MEDIA_IMAGE).setMediaId(String.valueOf(i)).setAssetId(String.valueOf(i)).setFilePath(path).
                    setHeight(height).setWidth(width).setXValue(x).setYValue(y).setDuration(0.0).setClipperRotate(rotate).setIndex(0).build();
            stickers.add(elsaMediaInfo);
        }
        elsaEditView.addStickers(stickers);
    }

    @EdfuMRNFunction("deleteStickerList")
    public void deleteStickerList(MRNElsaEditView elsaEditView, ReadableArray str) {
        // The array argument is ignored; the view's deleteStickerImages call takes no selection.
        elsaEditView.deleteStickerImages();
    }

    @EdfuMRNFunction("updateTrackOrder")
    public void updateTrackOrder(MRNElsaEditView elsaEditView, ReadableArray args){
        // A duplicated trackId keeps the order of its last occurrence, because HashMap.put
        // overwrites earlier entries.
        Map<String, Integer> trackId2Order = new HashMap<>();
        int size = args.size();
        for (int i = 0; i < size; ++i) {
            ReadableMap map = args.getMap(i);
            String trackId = JsonStringReader.getString(map, "trackId");
            int order = JsonStringReader.getInt(map, "order");
            trackId2Order.put(trackId, order);
        }
        elsaEditView.setEffectOrder(trackId2Order);
    }

    @EdfuMRNFunction("deleteTrackInfo")
    public void deleteTrackInfo(MRNElsaEditView elsaEditView, ReadableMap args){
        String trackId = JsonStringReader.getString(args, "trackId");
        // The single-element list is immutable, and one track id is removed per call.
        List<String> list = Collections.singletonList(trackId);
        elsaEditView.deleteStickers(list);
    }

    @EdfuMRNFunction("setCutRange")
    public void setCutRange(MRNElsaEditView elsaEditView, ReadableMap args) {
        // Start and end times are narrowed from double to float and passed without any range or
        // ordering check.
        float begin = (float)JsonStringReader.getDouble(args, "startTime");

        float end = (float) JsonStringReader.getDouble(args, "endTime");
        elsaEditView.setCutRange(begin, end);
    }

    @EdfuMRNFunction("setCropInfo")
    public void setCropInfo(MRNElsaEditView elsaEditView, ReadableMap args) {
        float centerX = (float) JsonStringReader.getDouble(args, "centerX");
        float centerY = (float) JsonStringReader.getDouble(args, "centerY");
        float width = (float) JsonStringReader.getDouble(args, "width");
        float height = (float) JsonStringReader.getDouble(args, "height");
        // Rotation is read as an integer, while the center and size values are floats.
        int rotation = JsonStringReader.getInt(args, "rotate");
        ElsaCropInfo elsaCropInfo = new ElsaCropInfo.Builder()
                .width(width)
                .height(height)
                .centerX(centerX)
                .centerY(centerY)
                .rotation(rotation)
                .build();
        elsaEditView.setCropInfo(elsaCropInfo);
    }

    @EdfuMRNFunction("getProtocol")
    public void getProtocol(MRNElsaEditView elsaEditView, ReadableMap args) {
        // "isCrop" defaults to false and is passed to getSynthesizeProtocol as its boolean
        // argument.
        boolean clear = JsonStringReader.getBooleanOrDefault(args, "isCrop", false);
        elsaEditView.getSynthesizeProtocol(clear);
    }

    @EdfuMRNFunction("setLooping")
    public void setLooping(MRNElsaEditView elsaEditView, ReadableMap args) {
        // Looping defaults to true when "isLooping" is absent.
        boolean isLooping = JsonStringReader.getBooleanOrDefault(args, "isLooping", true);
        elsaEditView.setLooping(isLooping);
    }

    @EdfuMRNFunction("setConfig")
    public void setConfig(MRNElsaEditView elsaEditView, ReadableMap args) {
        String appId = JsonStringReader.getString(args, "appId");
        String configKey = JsonStringReader.getString(args, "businessId");
        int logUploadSwitch = JsonStringReader.getInt(args, "type");
        if (args.hasKey("imageDisplayTime")) {
            // The configured value is multiplied by 1000 and written to a static global that all
            // views share; for example, 3 becomes 3000.
            ElsaGlobalConfig.imageDisplayTime = JsonStringReader.getInt(args, "imageDisplayTime") * 1000;
        }
        boolean reUse = JsonStringReader.getBoolean(args, "isReused");
        boolean renderSwitch = JsonStringReader.getBooleanOrDefault(args, "needPreview", true);
        DecodeConfig decodeConfig = new DecodeConfig();
        // "appId" must parse as a decimal integer, otherwise Integer.parseInt throws
        // NumberFormatException and no config reaches the view.
        decodeConfig.preCreateCount = Integer.parseInt(appId);
        decodeConfig.configKey = configKey;
        // Cache size defaults to 1 when "elsaLog" is missing.
        decodeConfig.cacheSize = JsonStringReader.getIntOrDefault(args, "elsaLog", 1);
        decodeConfig.timeoutMs = logUploadSwitch;
        // "needPreview" defaults to true, while "isReused" takes JsonStringReader's default for a
        // missing key.
        elsaEditView.setConfig(decodeConfig, reUse, renderSwitch);
    }

    @EdfuMRNFunction("setOutputInfo")
    public void setOutputInfo(MRNElsaEditView elsaEditView, ReadableMap args) {
        // Output defaults to 720 by 1280 at 25 fps when the keys are absent.
        int outputWidth = JsonStringReader.getIntOrDefault(args, "width", 720);
        int outputHeight = JsonStringReader.getIntOrDefault(args, "height", 1280);
        int fps = JsonStringReader.getIntOrDefault(args, "fps", 25);
        int format = JsonStringReader.getInt(args, "format");

        File file = CIPStorageCenter.requestExternalFilePath(elsaEditView.getContext(), ElsaConfig.clipperTag, "elsa_shared");
        // Any format other than the four matched constants, including a missing one, produces an
        // ".mp4" file.
        String extension = ".mp4";
        if (format == ElsaConfig.FORMAT_MOV) {
            extension = ".mov";
        } else if (format == ElsaConfig.FORMAT_PNG) {
            extension = ".png";
        } else if (format == ElsaConfig.FORMAT_JPG) {
            extension = ".jpg";
        } else if (format == ElsaConfig.FORMAT_GIF) {
            extension = ".gif";
        }
        // The file name is "elsa_shared" followed by the current millisecond clock and the
        // extension, so calls made in different milliseconds get distinct names in the shared
        // directory.
        String fileName = "elsa_shared" + System.currentTimeMillis() + extension;
        String outputBendingFilePath = new File(file, fileName).getAbsolutePath();

        File out_file = new File(outputBendingFilePath);
        File fileParentDir = out_file.getParentFile();
        // The parent directory is created on demand so the encoder can write to outputPath.
        if(!fileParentDir.exists()) {
            fileParentDir.mkdirs();
        }
        OutputInfo outputInfo = new OutputInfo.Builder()
                .height(outputHeight)
                .width(outputWidth)
                .fps(fps)
                .format(format)
                .outputPath(out_file.getAbsolutePath())
                .build();
        // Stores the output settings on the view, which the later media-info calls read back
        // through getOutputInfo.
        elsaEditView.setOutputConfig(outputInfo);
    }

    @EdfuMRNFunction("deleteFilter")
    public void deleteFilter(MRNElsaEditView elsaEditView, ReadableMap args) {
        ElsaEffectInfo elsaEffectInfo = new ElsaEffectInfo();
        // Only the shader id is set; it identifies which filter to remove.
        elsaEffectInfo.shaderId = JsonStringReader.getString(args, "shaderId");
        elsaEditView.deleteFilter(elsaEffectInfo);
    }

    @EdfuMRNFunction("setFilter")
    public void setFilter(MRNElsaEditView elsaEditView, ReadableMap args) {
        ElsaEffectInfo elsaEffectInfo = new ElsaEffectInfo();
        elsaEffectInfo.shaderId = JsonStringReader.getString(args, "shaderId");
        elsaEffectInfo.resourcePath = JsonStringReader.getString(args, "path");
        String textureName = JsonStringReader.getString(args, "textureName");
        // An empty or null texture name leaves textureName at the ElsaEffectInfo default instead
        // of overwriting it with "".
        if (textureName != null && !textureName.isEmpty()) {
            elsaEffectInfo.textureName = textureName;
        }
        elsaEditView.setFilter(elsaEffectInfo);
    }

    @EdfuMRNFunction("updateFilterParam")
    public void updateFilterParam(MRNElsaEditView elsaEditView, ReadableMap args) {
        ElsaEffectInfo elsaEffectInfo = new ElsaEffectInfo();
        // The parameter value comes from "value" and its name from "key"; the texture name is
        // handled the same way as in setFilter.
        elsaEffectInfo.paramValue = (float) JsonStringReader.getDouble(args, "value");
        elsaEffectInfo.shaderId = JsonStringReader.getString(args, "shaderId");
        elsaEffectInfo.paramName = JsonStringReader.getString(args, "key");
        elsaEffectInfo.resourcePath = JsonStringReader.getString(args, "path");
        String textureName = JsonStringReader.getString(args, "textureName");
        if (textureName != null && !textureName.isEmpty()) {
            elsaEffectInfo.textureName = textureName;
        }

        elsaEditView.updateFilterParam(elsaEffectInfo);
    }

    @EdfuMRNFunction("getSavedCoverFrame")
    public void getSavedCoverFrame(MRNElsaEditView elsaEditView, ReadableMap args) {
        String path = JsonStringReader.getString(args, "path");
        int width = JsonStringReader.getInt(args, "width");
        int height = JsonStringReader.getInt(args, "height");
        // The time is multiplied by 1000 and truncated to int; for example, 1.5 becomes 1500.
        int time = (int) (JsonStringReader.getDouble(args, "time") * 1000);
        // The offsets are truncated toward zero; for example, 12.9 becomes 12 and -3.7 becomes -3.
        int x = (int) JsonStringReader.getDouble(args, "offsetX");
        int y = (int) JsonStringReader.getDouble(args, "offsetY");
        float scale = (float) JsonStringReader.getDouble(args, "scaleRatio");
        elsaEditView.saveCoverFrame(path, width, height, time, x, y, scale);
    }

    @EdfuMRNFunction("getFirstFrame")
    public void getFirstFrame(MRNElsaEditView elsaEditView, ReadableMap args) {
        int width = JsonStringReader.getInt(args, "width");
        elsaEditView.getFirstFrame(width);
    }

    @EdfuMRNFunction("getPreviewFrame")
    public void getPreviewFrame(MRNElsaEditView elsaEditView, ReadableMap args) {
        // The Offset object carries two unrelated values here: offsetX holds the frame interval
        // times 1000 (0.5 gives 500), and offsetY holds the requested width.
        Offset offset = new Offset();
        double seperateSeconds = JsonStringReader.getDouble(args, "seperateSeconds");
        offset.offsetX = (int) (seperateSeconds * 1000.0);
        offset.offsetY = JsonStringReader.getInt(args, "width");
        boolean isEffect = JsonStringReader.getBoolean(args, "isEffect");
        elsaEditView.dumpFramesAsync(offset, isEffect);
    }

    /**
     * The annotation name "getTotalPreviewInfo" differs from this method's Java name.
     */
    @EdfuMRNFunction("getTotalPreviewInfo")
    public void getTotalPreviewTime(MRNElsaEditView elsaEditView) {
        elsaEditView.getTotalPreviewTime();
    }

    @EdfuMRNFunction("release")
    public void release(MRNElsaEditView elsaEditView) {
        elsaEditView.release();
    }

    @EdfuMRNFunction("undoOperate")
    public void undoOperate(MRNElsaEditView elsaEditView) {
        elsaEditView.undo();
    }

    @EdfuMRNFunction("redoOperate")
    public void redoOperate(MRNElsaEditView elsaEditView) {
        elsaEditView.redo();
    }

    @EdfuMRNFunction("saveCanvas")
    public void saveCanvas(MRNElsaEditView elsaEditView, ReadableMap args) {
        // The same "scaleRatio" key feeds both saveCanvas and scaleCanvas; the value is narrowed
        // to float.
        float scaleRatio = (float) JsonStringReader.getDouble(args, "scaleRatio");
        elsaEditView.saveCanvas(scaleRatio);
    }

    @EdfuMRNFunction("scaleCanvas")
    public void scaleCanvas(MRNElsaEditView elsaEditView, ReadableMap args) {
        float scaleRatio = (float) JsonStringReader.getDouble(args, "scaleRatio");
        elsaEditView.scaleCanvas(scaleRatio);
    }

    @EdfuMRNFunction("showOriginImage")
    public void showOriginImage(MRNElsaEditView elsaEditView, ReadableMap args) {
        // "isOrigin" selects whether the view shows the cover image.
        boolean isShowOriginImage = JsonStringReader.getBoolean(args, "isOrigin");
        elsaEditView.showCoverImage(isShowOriginImage);
    }
}
