/*
 * Turns template JSON into a TemplateModel of canvas size, duration, a map of materials keyed by
 * id, and tracks whose segments point at those materials, and later edits such a model from update
 * JSON. createTemplateModel first builds the material map with parseMaterials, then has parseTrack
 * look up each segment's material_id in that map. applyTemplateUpdate parses new materials and
 * copies their properties onto materials that segments already hold. It then merges the new
 * materials into the model's map and runs the track edits in a fixed order. The static
 * materialBasePath and appContext are shared by every call: resolveMaterialPath prefixes relative
 * paths with materialBasePath, and appContext is needed for text rendering and audio checks.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.dianping.codelog.NovaCodeLog;
import com.dianping.video.template.model.TemplateExtraMaterial;
import com.dianping.video.template.model.TemplateMaterial;
import com.dianping.video.template.model.TemplateModel;
import com.dianping.video.template.model.TemplateTrack;
import com.dianping.video.template.model.TemplateTrackSegment;
import com.dianping.video.template.model.material.core.AudioMaterial;
import com.dianping.video.template.model.material.core.EffectMaterial;
import com.dianping.video.template.model.material.core.StickerMaterial;
import com.dianping.video.template.model.material.core.TextureEffectMaterial;
import com.dianping.video.template.model.material.core.VideoMaterial;
import com.dianping.video.template.model.material.extra.AnimationMaterial;
import com.dianping.video.template.model.material.extra.AudioTransformMaterial;
import com.dianping.video.template.model.material.extra.CanvasMaterial;
import com.dianping.video.template.model.material.extra.FilterMaterial;
import com.dianping.video.template.model.material.extra.TransitionMaterial;
import com.dianping.video.template.model.tracksegment.AudioTrackSegment;
import com.dianping.video.template.model.tracksegment.EffectTrackSegment;
import com.dianping.video.template.model.tracksegment.StickerTrackSegment;
import com.dianping.video.template.model.tracksegment.TextureEffectTrackSegment;
import com.dianping.video.template.model.tracksegment.VideoTrackSegment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.android.cipstorage.CIPStorageCenter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TemplateModelParser {
    /**
     * Process-wide context used to ask for the cache file of rendered text and to check audio
     * files for an audio track. It stays null until a caller assigns it, so it must be set before
     * parsing any texts or audio segments.
     */
    public static Context appContext;
    /**
     * Root directory that resolveMaterialPath puts in front of paths that are not existing local
     * files. It is static and is overwritten only by createTemplateModel with a non-empty resPath,
     * so later updates resolve against the last template's root. While it is empty, no prefix is
     * added.
     */
    public static String materialBasePath = "";
    public static boolean isLocalFile(String str) {
        if(ExceptionUtil.isRemoteUrl(str)){
            return false;
        }
        return new File(Uri.parse(str).getPath()).exists();
    }

    /**
     * Returns null for empty JSON. Any exception while parsing is printed and logged, not thrown.
     * A failure before the model object is created still returns null, while a failure after that
     * returns the partly filled model, keeping every field and track set before the throw.
     */
    public static TemplateModel createTemplateModel(String jsonStr, String resPath) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        // Sets the shared base path before any material is parsed, so every resolveMaterialPath
        // call in this parse uses it. An empty resPath keeps whatever base an earlier call left.
        if(!TextUtils.isEmpty(resPath)){
            materialBasePath = Uri.parse(resPath).getPath();
        }
        TemplateModel templateModel = null;
        try {
            // parseJsonObject gives an empty object instead of throwing for malformed or
            // non-object text, so bad input does not reach the catch block from this line.
            JsonObject root = parseJsonObject(jsonStr);
            String templateId = JsonFieldReader.getString(root, "template_id");
            int version = JsonFieldReader.getInt(root, "version");
            int cavasWidth = JsonFieldReader.getInt(root, "canvas_width");
            int cavasHeight = JsonFieldReader.getInt(root, "canvas_height");
            int expectCoverTimestamp = JsonFieldReader.getInt(root, "expect_cover_timestamp");
            int duration = JsonFieldReader.getInt(root, "duration");
            
            // The extended model is created so the parsed material map can be attached to it.
            // applyTemplateUpdate later merges new materials into that map only when the model is
            // of this subtype.
            templateModel = new ExtendedTemplateModel();
            templateModel.setVersion(version);
            templateModel.setCanvasSize(cavasWidth, cavasHeight);
            templateModel.setExpectCoverTimestamp(expectCoverTimestamp);
            templateModel.setDuration(duration);
            ((ExtendedTemplateModel)templateModel).materials = parseMaterials(JsonFieldReader.getJsonObject(root, "materials"));

            // Tracks are parsed after the materials because parseTrack resolves each segment's
            // material_id against the map just built. Effect, audio and video segments whose
            // material is missing or of another type are left out of their track.
            JsonArray tracksArray = root.getAsJsonArray("tracks");
            if (tracksArray != null) {
                for (int i = 0; i < tracksArray.size(); i++) {
                    // A tracks entry that is not a JSON object throws here, which ends parsing in
                    // the catch block with only the tracks added so far.
                    JsonObject trackObject = tracksArray.get(i).getAsJsonObject();
                    TemplateTrack track = parseTrack(trackObject, ((ExtendedTemplateModel)templateModel).materials);
                    templateModel.addTrack(track);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The full stack trace is turned into a string so the code log gets the whole failure
            // chain, not just the message.
            String errorMsg = ExceptionUtils2.getStackTrace(e);
            NovaCodeLog.a(TemplateModelParser.class, "createTemplateModel is failed : " + errorMsg);
        }

        return templateModel;
    }

    /**
     * Appends the incoming track's segments to the model's track that has the same id, in their
     * given order. Example: model tracks v1 and a1, incoming a1 holding s5 and s6 gives a1 ending
     * in s5 and s6. When no id matches, updateTrack stays the first track, the id check below
     * fails and nothing is appended, but that first track is still passed to addTrack at the end.
     */
    private static void appendTrackSegments(TemplateModel Model, TemplateTrack templateTrack) {

        if (templateTrack == null || Model == null) {
            return;
        }

        List<TemplateTrack> templateTracks = Model.getTracks();

        // With no tracks in the model there is nothing to append to, so an addSegments entry on an
        // empty model has no effect.
        if (templateTracks.isEmpty()) {
            return;
        }
        // Starts from the first track so updateTrack is never null. The id check after the loop
        // tells a real match from this default.
        TemplateTrack updateTrack = templateTracks.get(0);
        String updateTrackId = templateTrack.getTrackId();
        for (TemplateTrack track : templateTracks) {
            if (updateTrackId.equals(track.getTrackId())) {
                updateTrack = track;
                break;
            }
        }

        // Guards against appending to the default first track when the loop found no track with
        // the incoming id.
        if (updateTrackId.equals(updateTrack.getTrackId())) {
            int size = templateTrack.getSegmentSize();
            for (int j = 0; j < size; j++) {
                TemplateTrackSegment segment = templateTrack.getSegmentAtIndex(j);
                updateTrack.addSegment(segment);
            }
        }
        Model.addTrack(updateTrack);

    }


    /**
     * Copies only canvas size, duration and the track list from src to dest. Version and expected
     * cover timestamp stay as they were in dest. The tracks added are the same TemplateTrack
     * references that src returns, not new tracks built here.
     */
    public static void copyModelContent(TemplateModel destModel, TemplateModel srcModel) {
        if (srcModel == null || destModel == null) {
            return;
        }
        destModel.setCanvasSize(srcModel.getCanvasWidth(), srcModel.getCanvasHeight());
        destModel.setDuration(srcModel.getDuration());
        //首先移除老的track
        List<TemplateTrack> oldTracks = destModel.getTracks();
        if (oldTracks != null) {
            // Walking from the end keeps the lower indexes valid if getTracks returns the live
            // list that removeTrack shrinks.
            for (int i = oldTracks.size() - 1; i >= 0; i--) {
                TemplateTrack track = oldTracks.get(i);
                destModel.removeTrack(track);
            }
        }
        //再把新的track添加
        List<TemplateTrack> newTracks = srcModel.getTracks();
        if (newTracks != null) {
            for (int i = 0; i < newTracks.size(); i++) {
                TemplateTrack track = newTracks.get(i);
                destModel.addTrack(track);
            }
        }

        // The return values are discarded. Whatever these calls do lies in TemplateModel's
        // getters, and the same sequence closes applyTemplateUpdate after its track edits.
        destModel.getAudioOverlayTrackSegments();
        destModel.getAudioTrackSegments();
        destModel.getEffectTrackSegments();
        destModel.getStickerTrackSegments();
        destModel.getTextureEffectTrackSegment();
        destModel.getVideoTrackSegments();
        destModel.getVideoOverlayTrackSegments();
    }

    /**
     * For each model track whose id matches, keeps the segments whose ids are not listed in
     * trackDescription and swaps the track for a new one with the same id and type holding those
     * survivors. Example: existing s1, s2, s3 with description s2 gives s1, s3. Ids in the
     * description that match nothing are ignored. The description comes from parseTrack, so only
     * segments that survived parsing can trigger a removal.
     */
    private static void removeTrackSegments(TemplateModel templateModel,
                                            TemplateTrack trackDescription) {

        if (trackDescription == null || templateModel == null) {
            return;
        }
        List<TemplateTrack> templateTracks = templateModel.getTracks();

        // The start index is computed once from the current size. If addTrack appends to the same
        // list, the track that replaces a match sits past the indexes still to visit and is not
        // checked again.
        for (int i = templateTracks.size() - 1; i >= 0; i--) {
            TemplateTrack existTrack = templateTracks.get(i);

            if (trackDescription.getTrackId().equals(existTrack.getTrackId())) {
                List<TemplateTrackSegment> retainTrackSegments = new ArrayList<>();
                int size = existTrack.getSegmentSize();
                for (int j = 0; j < size; j++) {
                    TemplateTrackSegment segment = existTrack.getSegmentAtIndex(j);
                    int segmentListSize = trackDescription.getSegmentSize();
                    boolean isRemove = false;
                    // The inner loop has no break, so it only sets the flag. Listing the same
                    // segment id twice still removes it once.
                    for (int k = 0; k < segmentListSize; k++) {
                        TemplateTrackSegment removeSegment = trackDescription.getSegmentAtIndex(k);
                        if (segment.getSegmentId().equals(removeSegment.getSegmentId())) {
                            isRemove = true;
                        }
                    }
                    if (!isRemove) {
                        retainTrackSegments.add(segment);
                    }
                }

                //清空所有片段
                templateModel.removeTrack(existTrack);

                TemplateTrack newTrack = new TemplateTrack(existTrack.getTrackId(), existTrack.getTrackType());

                for (TemplateTrackSegment retainSegment : retainTrackSegments) {
                    newTrack.addSegment(retainSegment);
                }

                templateModel.addTrack(newTrack);
            }
        }
    }

    /**
     * Like removeTrackSegments, but each existing segment whose id appears in trackDescription is
     * swapped for the description's segment at the same position. Example: existing s1, s2, s3
     * with description s2' (id s2) gives s1, s2', s3. Description segments whose ids match no
     * existing segment are dropped, not appended, so this cannot add segments.
     */
    private static void replaceTrackSegments(TemplateModel templateModel,
                                             TemplateTrack trackDescription) {

        if (trackDescription == null || templateModel == null) {
            return;
        }

        List<TemplateTrack> templateTracks = templateModel.getTracks();


        for (int i = templateTracks.size() - 1; i >= 0; i--) {
            TemplateTrack existTrack = templateTracks.get(i);

            if (trackDescription.getTrackId().equals(existTrack.getTrackId())) {

                List<TemplateTrackSegment> retainTrackSegments = new ArrayList<>();
                int size = existTrack.getSegmentSize();

                for (int j = 0; j < size; j++) {
                    TemplateTrackSegment segment = existTrack.getSegmentAtIndex(j);
                    int segmentListSize = trackDescription.getSegmentSize();
                    boolean isRemove = false;
                    TemplateTrackSegment replaceSegment = null;
                    for (int k = 0; k < segmentListSize; k++) {
                        replaceSegment = trackDescription.getSegmentAtIndex(k);
                        if (segment.getSegmentId().equals(replaceSegment.getSegmentId())) {
                            isRemove = true;
                            // Stopping at the first match leaves replaceSegment pointing at the
                            // matching description segment. Without the break it would end on the
                            // description's last segment whatever matched.
                            break;
                        }
                    }
                    if (!isRemove) {
                        retainTrackSegments.add(segment);
                    } else {
                        // When isRemove is true, replaceSegment holds the match set just before
                        // the break, so the null check only guards the declared initial value.
                        if (replaceSegment != null) {
                            retainTrackSegments.add(replaceSegment);
                        }
                    }
                }

                //清空所有片段
                templateModel.removeTrack(existTrack);
                TemplateTrack newTrack = new TemplateTrack(existTrack.getTrackId(), existTrack.getTrackType());

                for (TemplateTrackSegment retainSegment : retainTrackSegments) {
                    newTrack.addSegment(retainSegment);
                }
                templateModel.addTrack(newTrack);
            }
        }
    }

    /**
     * Removes every model track whose id equals the description's id. The description's type and
     * segments play no part, so a removeTracks entry needs only its id.
     */
    private static void removeTrack(TemplateModel templateModel,
                                    TemplateTrack trackDescription) {

        if (trackDescription == null || templateModel == null) {
            return;
        }

        List<TemplateTrack> templateTracks = templateModel.getTracks();


        for (int i = templateTracks.size() - 1; i >= 0; i--) {
            TemplateTrack existTrack = templateTracks.get(i);

            if (trackDescription.getTrackId().equals(existTrack.getTrackId())) {
                templateModel.removeTrack(existTrack);
            }
        }
    }

    /**
     * Never returns null. Empty text, malformed JSON and a valid JSON root that is not an object
     * (for example "[1]", where getAsJsonObject throws IllegalStateException) all yield a fresh
     * empty JsonObject. Callers can therefore call has and get on the result without a null check.
     */
    public static JsonObject parseJsonObject(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return new JsonObject();
        } else {
            try {
                JsonParser parser = new JsonParser();
                return parser.parse(jsonString).getAsJsonObject();
            } catch (Exception e) {
                e.printStackTrace();
                return new JsonObject();
            }
        }
    }


    /**
     * Produces a map with the keys isLocal, vertexShader, fragmentShader, vUniforms and fUniforms.
     * It starts from the entry's inline shader fields with isLocal true. When "path" is set, it
     * reads effect.json in the resolved directory and takes the first element of its "effect"
     * array. The shader file paths there replace the inline ones, while uniform arrays from the
     * file are used only where inline ones are missing.
     */
    private static Map<String, Object> parseShaderInfo(JsonObject object) {
        Map<String, Object> retMap = new HashMap<>();
        String materialPath = JsonFieldReader.getString(object, "path");
        String vertexShaderPath = JsonFieldReader.getString(object, "vertexShader");
        String fragmentShaderPath = JsonFieldReader.getString(object, "fragmentShader");
        JsonArray vertexUniforms = JsonFieldReader.getJsonArray(object, "vUniforms");
        JsonArray fragmentUniforms = JsonFieldReader.getJsonArray(object, "fUniforms");
        // Stays true unless an effect.json with a non-empty effect array is found.
        boolean isLocal = true;

        JsonParser parser = new JsonParser();
        if (!TextUtils.isEmpty(materialPath)) {
            try {
                // Example: path "anim/fade" with base "/data/tpl", when "anim/fade" is not an
                // existing file, becomes "/data/tpl/anim/fade", and the JSON read is
                // "/data/tpl/anim/fade/effect.json".
                String path = resolveMaterialPath(materialPath);
                File file = new File(path + "/effect.json");
                String jsonStr = FileReadUtils.readFileToString(file);
                JsonElement element = parser.parse(jsonStr);
                JsonArray effectArray = element.getAsJsonObject().getAsJsonArray("effect");
                // A missing or empty effect array leaves every inline value in place and isLocal
                // true.
                if (effectArray != null && effectArray.size() > 0) {
                    // isLocal is cleared before the shader entries are read. An exception on a
                    // missing key after this point leaves isLocal false along with whatever fields
                    // were already reassigned.
                    isLocal = false;
                    JsonObject effectObject = effectArray.get(0).getAsJsonObject();
                    // Shader names in effect.json are relative to the effect directory, so they
                    // are joined to the resolved path before being resolved again. A file that
                    // exists there comes back as its plain path.
                    vertexShaderPath = resolveMaterialPath(path + "/" + effectObject.get("vertexShader").getAsString());
                    fragmentShaderPath = resolveMaterialPath(path + "/" + effectObject.get("fragmentShader").getAsString());
                    if(vertexUniforms==null){
                        vertexUniforms = effectObject.get("vUniforms").getAsJsonArray();
                    }
                    if(fragmentUniforms==null){
                        fragmentUniforms = effectObject.get("fUniforms").getAsJsonArray();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        retMap.put("isLocal", isLocal);
        retMap.put("vertexShader", vertexShaderPath);
        retMap.put("fragmentShader", fragmentShaderPath);
        retMap.put("vUniforms", vertexUniforms);
        retMap.put("fUniforms", fragmentUniforms);
        return retMap;
    }

    /**
     * Builds one id-to-material map from up to eleven arrays, in order: audios, videos, canvases,
     * filters, texts, stickers, effects, audio_transforms, video_animations, transitions,
     * texture_effects. Every kind shares the map, so a later entry with an id already used
     * replaces the earlier one. A null object gives an empty map. Exceptions, for example from a
     * bad color string, are not caught here.
     */
    public static Map<String, TemplateMaterial> parseMaterials(JsonObject materialObject) {
        Map<String, TemplateMaterial> materials = new HashMap<>();

        if (materialObject == null) {
            return materials;
        }
        // 音频⬇
        JsonArray audioArray = materialObject.getAsJsonArray("audios");
        if (audioArray != null) {
            for (int i = 0; i < audioArray.size(); i++) {
                JsonObject audioObject = audioArray.get(i).getAsJsonObject();
                int duration = JsonFieldReader.getInt(audioObject, "duration");
                // start uses 0 as its default. Together with duration it gives the slice of the
                // audio file to use.
                int start = JsonFieldReader.getInt(audioObject, "start", 0);
                String id = JsonFieldReader.getString(audioObject, "id");
                String musicId = JsonFieldReader.getString(audioObject, "music_id");
                String path = JsonFieldReader.getString(audioObject, "path");
                AudioMaterial audioMaterial = new AudioMaterial(id);
                audioMaterial.setSourceTimeRange(start, duration);
                // Resolving here stores an absolute or content path on the material, so later
                // consumers do not need materialBasePath.
                String materialPath = resolveMaterialPath(path);
                audioMaterial.setMaterialPath(materialPath);
                materials.put(id, audioMaterial);
            }
        }
        // 视频⬇
        JsonArray videoArray = materialObject.getAsJsonArray("videos");
        if (videoArray != null) {
            for (int i = 0; i < videoArray.size(); i++) {
                JsonObject videoObject = videoArray.get(i).getAsJsonObject();
                int duration = JsonFieldReader.getInt(videoObject, "duration");
                String id = JsonFieldReader.getString(videoObject, "id");
                String type = JsonFieldReader.getString(videoObject, "type");
                String path = JsonFieldReader.getString(videoObject, "path");
                VideoMaterial videoMaterial = new VideoMaterial(id);
                // Only the type "photo" marks the material as a still image. Any other or missing
                // type is treated as a video.
                boolean isImage = "photo".equals(type);
                String materialPath = resolveMaterialPath(path);
                videoMaterial.setPath(materialPath, isImage);
                // A nested source_timerange wins over the top-level fields. Example: start 200 and
                // duration 5000 alone give the range (200, 5000), but adding source_timerange
                // {start 1000, duration 3000} gives (1000, 3000) and ignores the top-level pair.
                JsonObject sourceTimeObject = JsonFieldReader.getJsonObject(videoObject, "source_timerange");
                if (sourceTimeObject != null) {
                    int start = JsonFieldReader.getInt(sourceTimeObject, "start", 0);
                    int sourceDuration = JsonFieldReader.getInt(sourceTimeObject, "duration", 0);
                    videoMaterial.setSourceTimeRange(start, sourceDuration);
                } else {
                    int start = JsonFieldReader.getInt(videoObject, "start", 0);
                    videoMaterial.setSourceTimeRange(start, duration);
                }
                materials.put(id, videoMaterial);
            }
        }
        // 画布描述⬇
        JsonArray canvasArray = materialObject.getAsJsonArray("canvases");
        if (canvasArray != null) {
            for (int i = 0; i < canvasArray.size(); i++) {
                JsonObject canvasObject = canvasArray.get(i).getAsJsonObject();
                float blur = JsonFieldReader.getFloat(canvasObject, "blur");
                String colorString = JsonFieldReader.getString(canvasObject, "color");
                String id = JsonFieldReader.getString(canvasObject, "id");
                String typeString = JsonFieldReader.getString(canvasObject, "type");
                CanvasMaterial canvasMaterial = new CanvasMaterial(id);
                canvasMaterial.setBlurIntensity(blur);
                // Color.parseColor throws IllegalArgumentException for strings it cannot read,
                // such as a name it does not know. An empty color leaves the CanvasMaterial's own
                // default background.
                if (!TextUtils.isEmpty(colorString)) {
                    canvasMaterial.setCanvasBackgroundColor(Color.parseColor(colorString));
                }
                // Maps the type string to a code: "canvas_blur" gives 1, and any other value,
                // missing included, gives 0.
                int type = "canvas_blur".equals(typeString) ? 1 : 0;
                canvasMaterial.setCanvasType(type);
                materials.put(id, canvasMaterial);
            }
        }

        // 滤镜描述
        JsonArray filterArray = materialObject.getAsJsonArray("filters");
        if (filterArray != null) {
            for (int i = 0; i < filterArray.size(); i++) {
                JsonObject filterObject = filterArray.get(i).getAsJsonObject();
                int duration = JsonFieldReader.getInt(filterObject, "duration");
                String id = JsonFieldReader.getString(filterObject, "id");
                float intensity = JsonFieldReader.getFloat(filterObject, "intensity");
                // The JSON key "offset" supplies the filter's start offset within its segment.
                int timeStart = JsonFieldReader.getInt(filterObject, "offset");
                String path = JsonFieldReader.getString(filterObject, "path");
                FilterMaterial filterMaterial = new FilterMaterial(id);
                String lutPath = resolveMaterialPath(path);
                filterMaterial.setLutPath(lutPath);
                filterMaterial.setDuration(duration);
                filterMaterial.setTimeStartOffset(timeStart);
                filterMaterial.setIntensity(intensity);
                materials.put(id, filterMaterial);
            }
        }

        // Each text entry is drawn to a bitmap, saved as a JPEG in the text cache, and then stored
        // as a StickerMaterial. From here on, text is placed and timed exactly like an image
        // sticker.
        JsonArray textArray = materialObject.getAsJsonArray("texts");
        if (textArray != null) {
            for (int i = 0; i < textArray.size(); i++) {
                JsonObject textObject = textArray.get(i).getAsJsonObject();

                String id = JsonFieldReader.getString(textObject, "id");
                String content = JsonFieldReader.getString(textObject, "content");
                String textColor = JsonFieldReader.getString(textObject, "text_color");
                // Font size defaults to 14 and alignment to 1. Font path and the two optional
                // colors default to null, which the builder below turns into "no font file" and
                // transparent.
                int fontSize = JsonFieldReader.getInt(textObject, "font_size", 14);
                int alignment = JsonFieldReader.getInt(textObject, "alignment", 1);
                String fontPath = JsonFieldReader.getString(textObject, "font_path", null);
                String bgColor = JsonFieldReader.getString(textObject, "background_color", null);
                String borderColor = JsonFieldReader.getString(textObject, "border_color", null);
                float borderWidth = JsonFieldReader.getFloat(textObject, "border_width");
                float lineSpacing = JsonFieldReader.getFloat(textObject, "line_spacing");
                float letterSpacing = JsonFieldReader.getFloat(textObject, "letter_spacing");
                float padding = JsonFieldReader.getFloat(textObject, "padding");

                // letterBounds holds four floats for each character other than a line break and is
                // handed to build. Example: "Hi\nYo" strips to "HiYo", 4 characters, so 16 floats.
                String newContent = content.replace("\n", "");
                float[] letterBounds = new float[newContent.length() * 4];
                // text_color must be present and readable by Color.parseColor, since it is parsed
                // without a fallback. Border and background fall back to transparent when absent.
                // The float border width, line spacing and padding are cut to ints.
                Bitmap bmp = new TextBitmapModule.TextBitmapBuilder()
                        .setText(content)
                        .setFontSize(fontSize)
                        .setTextColor(Color.parseColor(textColor))
                        .setStrokeColor(borderColor != null ? Color.parseColor(borderColor) : Color.TRANSPARENT)
                        .setStrokeWidth((int) borderWidth)
                        .setBackgroundColor(bgColor != null ? Color.parseColor(bgColor) : Color.TRANSPARENT)
                        .setFontPath(fontPath != null ? Uri.parse(fontPath).getPath() : null)
                        .setAlignment(alignment)
                        .setLetterSpacing(letterSpacing)
                        .setLineSpacing((int) lineSpacing)
                        .setPadding((int) padding)
                        .build(letterBounds);

                // 文字先渲染成图片，再作为贴纸素材使用
                File textFile = CIPStorageCenter.requestFilePath(appContext, "dzugc", "text_" + toFileNamePart(content) + "_" + System.currentTimeMillis() + ".jpg", StorageConstants.TEXT_CACHE);
                // The file name joins the cleaned content with the current time in milliseconds,
                // so each parse writes a new file. The parent directories are created first so the
                // JPEG save has a folder to write into.
                textFile.getParentFile().mkdirs();
                VideoMediaUtils.saveBitmapAsJpeg(bmp, textFile);

                float rotation = JsonFieldReader.getFloat(textObject, "rotation");
                JsonObject position = JsonFieldReader.getJsonObject(textObject, "position");
                JsonObject size = JsonFieldReader.getJsonObject(textObject, "size");

                StickerMaterial textMaterial = new StickerMaterial(id);
                StickerInfo info = new StickerInfo(id);
                // Once the save has created the file it exists on disk, so resolveMaterialPath
                // returns its own path without the template base.
                info.setPath(resolveMaterialPath(textFile.getPath()));
                info.degree = rotation;
                // position is read as the center and converted to a top-left corner. Example:
                // center (360, 640) with size 200 by 100 gives startX 260 and startY 590. If
                // either object is missing, the corner and size keep the StickerInfo defaults.
                if (size != null && position != null) {
                    float centerX = JsonFieldReader.getFloat(position, "x");
                    float centerY = JsonFieldReader.getFloat(position, "y");
                    float width = JsonFieldReader.getFloat(size, "width");
                    float height = JsonFieldReader.getFloat(size, "height");
                    info.startX = centerX - width / 2;
                    info.startY = centerY - height / 2;
                    info.width = width;
                    info.height = height;
                }
                textMaterial.setStickerInfo(info);
                materials.put(id, textMaterial);
            }
        }

        // Image stickers share the text branch's geometry and rotation handling. The only
        // difference is that the image comes from the resolved "path" rather than a rendered
        // bitmap.
        JsonArray stickersArray = materialObject.getAsJsonArray("stickers");
        if (stickersArray != null) {
            for (int i = 0; i < stickersArray.size(); i++) {
                JsonObject stickerObject = stickersArray.get(i).getAsJsonObject();
                String id = JsonFieldReader.getString(stickerObject, "id");
                float degree = JsonFieldReader.getFloat(stickerObject, "rotation");
                String path = JsonFieldReader.getString(stickerObject, "path");
                JsonObject position = JsonFieldReader.getJsonObject(stickerObject, "position");
                JsonObject size = JsonFieldReader.getJsonObject(stickerObject, "size");
                StickerMaterial stickerMaterial = new StickerMaterial(id);
                StickerInfo info = new StickerInfo(id);
                info.setPath(resolveMaterialPath(path));
                info.degree = degree;
                if (size != null && position != null) {
                    float centerX = JsonFieldReader.getFloat(position, "x");
                    float centerY = JsonFieldReader.getFloat(position, "y");
                    float width = JsonFieldReader.getFloat(size, "width");
                    float height = JsonFieldReader.getFloat(size, "height");
                    info.startX = centerX - width / 2;
                    info.startY = centerY - height / 2;
                    info.width = width;
                    info.height = height;
                }
                stickerMaterial.setStickerInfo(info);
                materials.put(id, stickerMaterial);
            }
        }

        JsonArray effectsArray = materialObject.getAsJsonArray("effects");
        if (effectsArray != null) {
            for (int i = 0; i < effectsArray.size(); i++) {
                JsonObject effectsObject = effectsArray.get(i).getAsJsonObject();
                String id = JsonFieldReader.getString(effectsObject, "id");
                String type = JsonFieldReader.getString(effectsObject, "type");
                int duration = JsonFieldReader.getInt(effectsObject, "duration");
                String effectVideoPath = JsonFieldReader.getString(effectsObject, "effectVideoPath");
                EffectMaterial effectMaterial = new EffectMaterial(id, type);
                // The effect video path is resolved against the base like the other file-backed
                // materials.
                effectVideoPath = resolveMaterialPath(effectVideoPath);
                effectMaterial.setEffectVideoPath(effectVideoPath);
                materials.put(id, effectMaterial);
            }
        }

        // Each entry describes a volume change from start_volume to end_volume. It uses the given
        // timing function and type, lasts duration, and starts at the "offset" value. Audio
        // segments refer to these through extra_material_refs.
        JsonArray audioTransformArray = materialObject.getAsJsonArray("audio_transforms");
        if (audioTransformArray != null) {
            for (int i = 0; i < audioTransformArray.size(); i++) {
                JsonObject audioTransformObject = audioTransformArray.get(i).getAsJsonObject();
                String id = JsonFieldReader.getString(audioTransformObject, "id");
                float startVolume = JsonFieldReader.getFloat(audioTransformObject, "start_volume");
                float endVolume = JsonFieldReader.getFloat(audioTransformObject, "end_volume");
                int startOffset = JsonFieldReader.getInt(audioTransformObject, "offset");
                int duration = JsonFieldReader.getInt(audioTransformObject, "duration");
                String timingFunc = JsonFieldReader.getString(audioTransformObject, "timing_function");
                String transform_type = JsonFieldReader.getString(audioTransformObject, "type");
                AudioTransformMaterial audioTransformMaterial = new AudioTransformMaterial(id);
                audioTransformMaterial.setTimingFunc(timingFunc);
                audioTransformMaterial.setTransformType(transform_type);
                audioTransformMaterial.setVolume(startVolume, endVolume);
                audioTransformMaterial.setDuration(duration);
                audioTransformMaterial.setTimeStartOffset(startOffset);
                materials.put(id, audioTransformMaterial);
            }
        }

        JsonArray animationsArray = materialObject.getAsJsonArray("video_animations");
        if (animationsArray != null) {
            for (int i = 0; i < animationsArray.size(); i++) {
                JsonObject animationsObject = animationsArray.get(i).getAsJsonObject();
                String id = JsonFieldReader.getString(animationsObject, "id");
                int duration = JsonFieldReader.getInt(animationsObject, "duration");
                int timeStart = JsonFieldReader.getInt(animationsObject, "offset");
                AnimationMaterial animationMaterial = new AnimationMaterial(id);
                animationMaterial.setDuration(duration);
                animationMaterial.setTimeStartOffset(timeStart);
                // parseShaderInfo always stores a Boolean under isLocal, so the cast below does
                // not fail. The shader strings and uniform arrays may be null when neither the
                // entry nor effect.json provides them.
                Map<String, Object> shaderInfo = parseShaderInfo(animationsObject);
                animationMaterial.setIsLocal((Boolean) shaderInfo.get("isLocal"));
                animationMaterial.setShaderInfo((String) shaderInfo.get("vertexShader"), (JsonArray) shaderInfo.get("vUniforms"), (String) shaderInfo.get("fragmentShader"), (JsonArray) shaderInfo.get("fUniforms"));
                materials.put(id, animationMaterial);
            }
        }

        // Transitions are parsed the same way as video animations: timing from duration and
        // offset, shaders from parseShaderInfo.
        JsonArray transitionArray = materialObject.getAsJsonArray("transitions");
        if (transitionArray != null) {
            for (int i = 0; i < transitionArray.size(); i++) {
                JsonObject transitionObject = transitionArray.get(i).getAsJsonObject();
                String id = JsonFieldReader.getString(transitionObject, "id");
                int duration = JsonFieldReader.getInt(transitionObject, "duration");
                int timeStart = JsonFieldReader.getInt(transitionObject, "offset");
                TransitionMaterial transitionMaterial = new TransitionMaterial(id);
                transitionMaterial.setDuration(duration);
                transitionMaterial.setTimeStartOffset(timeStart);
                Map<String, Object> shaderInfo = parseShaderInfo(transitionObject);
                transitionMaterial.setIsLocal((Boolean) shaderInfo.get("isLocal"));
                transitionMaterial.setShaderInfo((String) shaderInfo.get("vertexShader"), (JsonArray) shaderInfo.get("vUniforms"), (String) shaderInfo.get("fragmentShader"), (JsonArray) shaderInfo.get("fUniforms"));
                materials.put(id, transitionMaterial);
            }
        }

        JsonArray postEffectArray = materialObject.getAsJsonArray("texture_effects");
        if (postEffectArray != null) {
            for (int i = 0; i < postEffectArray.size(); i++) {
                JsonObject postObject = postEffectArray.get(i).getAsJsonObject();
                String id = JsonFieldReader.getString(postObject, "id");
                TextureEffectMaterial postMaterial = new TextureEffectMaterial(id);
                // The one-time duration is set only when the key exists, so an entry without it
                // keeps TextureEffectMaterial's own default.
                if (postObject.has("duration")) {
                    int duration = JsonFieldReader.getInt(postObject, "duration");
                    postMaterial.setOneTimeDuration(duration);
                }
                Map<String, Object> shaderInfo = parseShaderInfo(postObject);
                postMaterial.setIsLocal((Boolean) shaderInfo.get("isLocal"));
                postMaterial.setShaderInfo((String) shaderInfo.get("vertexShader"), (JsonArray) shaderInfo.get("vUniforms"), (String) shaderInfo.get("fragmentShader"), (JsonArray) shaderInfo.get("fUniforms"));
                materials.put(id, postMaterial);
            }
        }

        return materials;
    }


    /**
     * Creates a track from its id and type and fills it with segments from the shared material
     * map. Without a "segments" key it returns an empty track, which is enough for removeTracks.
     * Effect, audio and video types keep a segment only when its material has the expected class.
     * Sticker and texture_effect types always add one, using whatever the lookup returns. An
     * unknown type yields a track with no segments.
     */
    public static TemplateTrack parseTrack(JsonObject trackObject, Map<String, TemplateMaterial> materials) {
        String trackId = JsonFieldReader.getString(trackObject, "id");
        String type = JsonFieldReader.getString(trackObject, "type");
        TemplateTrack templateTrack = new TemplateTrack(trackId, type);
        if(trackObject.get("segments")== null){
            return templateTrack;
        }

        JsonArray segmentArray = trackObject.get("segments").getAsJsonArray();
        switch (type) {
            case "effect":
                for (int j = 0; j < segmentArray.size(); j++) {
                    JsonObject segmentObject = segmentArray.get(j).getAsJsonObject();
                    String segmentId = JsonFieldReader.getString(segmentObject, "id");
                    String material_id = JsonFieldReader.getString(segmentObject, "material_id");
                    int target_timerange_start = JsonFieldReader.getInt(segmentObject, "target_timerange_start");
                    int target_timerange_duration = JsonFieldReader.getInt(segmentObject, "target_timerange_duration");

                    // The instanceof test also rejects a null lookup, so an unknown material_id
                    // silently drops the segment.
                    if (materials.get(material_id) instanceof EffectMaterial) {
                        EffectTrackSegment effectSegment = new EffectTrackSegment(segmentId, (EffectMaterial) materials.get(material_id));
                        // Effect segments always loop, whatever the JSON says.
                        effectSegment.setIsLoop(true);
                        effectSegment.setTargetTimeRange(target_timerange_start, target_timerange_duration);
                        templateTrack.addSegment(effectSegment);
                    }
                }
                break;
            case "audio":
            case "audio_overlay":
                for (int j = 0; j < segmentArray.size(); j++) {
                    JsonObject segmentObject = segmentArray.get(j).getAsJsonObject();
                    String segmentId = JsonFieldReader.getString(segmentObject, "id");
                    String material_id = JsonFieldReader.getString(segmentObject, "material_id");
                    int target_timerange_start = JsonFieldReader.getInt(segmentObject, "target_timerange_start");
                    int target_timerange_duration = JsonFieldReader.getInt(segmentObject, "target_timerange_duration");
                    // Volume and speed both default to 1.0 when absent.
                    float volume = JsonFieldReader.getFloat(segmentObject, "volume", 1.0F);
                    float speed = JsonFieldReader.getFloat(segmentObject, "speed", 1.0F);
                    if (materials.get(material_id) instanceof AudioMaterial) {
                        AudioTrackSegment audioSegment = new AudioTrackSegment(segmentId, (AudioMaterial) materials.get(material_id));
                        JsonElement extraMaterialRefs = segmentObject.get("extra_material_refs");
                        if (extraMaterialRefs != null) {
                            JsonArray extraMaterialRefsArray = extraMaterialRefs.getAsJsonArray();
                            for (int index = 0; index < extraMaterialRefsArray.size(); index++) {
                                // Extra refs are looked up in the same map and cast to
                                // AudioTransformMaterial. An unknown id adds null, which
                                // bindMaterialsToSegments skips, while an id of another material
                                // kind throws ClassCastException.
                                audioSegment.addExtraMaterial((AudioTransformMaterial) materials.get(extraMaterialRefsArray.get(index).getAsString()));
                            }
                        }
                        int fillMode = JsonFieldReader.getInt(segmentObject, "fill_mode", 0);
                        // fill_mode 1 turns looping on. Any other value, including the default 0,
                        // leaves it off.
                        boolean isLoop = fillMode == 1;
                        audioSegment.setLoop(isLoop);
                        audioSegment.setSpeed(speed);
                        audioSegment.setTargetTimeRange(target_timerange_start, target_timerange_duration);
                        audioSegment.setVolume(volume);

                        // The segment is kept only when the file behind its resolved path reports
                        // an audio track. A silent or unreadable file gives no segment, and this
                        // check needs appContext to be set.
                        if (VideoMediaUtils.hasAudioTrack(appContext, audioSegment.getPath())) {
                            templateTrack.addSegment(audioSegment);
                        }
                    }
                }
                break;
            case "sticker":
                for (int j = 0; j < segmentArray.size(); j++) {
                    JsonObject segmentObject = segmentArray.get(j).getAsJsonObject();
                    String segmentId = JsonFieldReader.getString(segmentObject, "id");
                    String material_id = JsonFieldReader.getString(segmentObject, "material_id");
                    int target_timerange_start = JsonFieldReader.getInt(segmentObject, "target_timerange_start");
                    int target_timerange_duration = JsonFieldReader.getInt(segmentObject, "target_timerange_duration");
                    StickerTrackSegment stickerTrackSegment;

                    // The sticker's timing is written onto the shared material's StickerInfo. If
                    // two segments use the same material id, the info ends up holding the last
                    // segment's start and duration.
                    if (materials.get(material_id) != null){
                        StickerMaterial stickerMaterial = (StickerMaterial) materials.get(material_id);
                        if (stickerMaterial.getStickerInfo()!= null){
                            stickerMaterial.getStickerInfo().duration = target_timerange_duration;
                            stickerMaterial.getStickerInfo().offset = target_timerange_start;
                        }
                    }
                    // A segment is created even when the lookup returned null. A material of a
                    // non-sticker class makes the cast throw ClassCastException.
                    stickerTrackSegment = new StickerTrackSegment(segmentId, (StickerMaterial) materials.get(material_id));
                    stickerTrackSegment.setTargetTimeRange(target_timerange_start, target_timerange_duration);
                    templateTrack.addSegment(stickerTrackSegment);

                }
                break;
            case "video":
            case "video_overlay":
                for (int j = 0; j < segmentArray.size(); j++) {
                    JsonObject segmentObject = segmentArray.get(j).getAsJsonObject();
                    String segmentId = JsonFieldReader.getString(segmentObject, "id");
                    String material_id = JsonFieldReader.getString(segmentObject, "material_id");
                    int target_timerange_start = JsonFieldReader.getInt(segmentObject, "target_timerange_start");
                    int target_timerange_duration = JsonFieldReader.getInt(segmentObject, "target_timerange_duration");
                    // content_mode defaults to 0 and speed to 1.0. Without a "size" object the
                    // scale size stays 0 by 0.
                    int content_mode = JsonFieldReader.getInt(segmentObject, "content_mode", 0);
                    float speed = JsonFieldReader.getFloat(segmentObject, "speed", 1.0F);
                    int width = 0;
                    int height = 0;
                    JsonObject size = JsonFieldReader.getJsonObject(segmentObject, "size");
                    if (size != null) {
                        width = JsonFieldReader.getInt(size, "width");
                        height = JsonFieldReader.getInt(size, "height");
                    }

                    if (materials.get(material_id) instanceof VideoMaterial) {
                        VideoTrackSegment videoSegment = new VideoTrackSegment(segmentId, (VideoMaterial) materials.get(material_id));
                        videoSegment.setSpeed(speed);
                        JsonElement extraMaterialRefs = segmentObject.get("extra_material_refs");
                        if (extraMaterialRefs != null) {
                            JsonArray extraMaterialRefsArray = extraMaterialRefs.getAsJsonArray();
                            for (int index = 0; index < extraMaterialRefsArray.size(); index++) {
                                // Any material that is a TemplateExtraMaterial, such as a filter,
                                // animation or transition, can be attached here. An unknown id
                                // adds null, and a core material such as another video makes the
                                // cast throw.
                                videoSegment.addExtraMaterial((TemplateExtraMaterial) materials.get(extraMaterialRefsArray.get(index).getAsString()));
                            }
                        }
                        videoSegment.setTargetTimeRange(target_timerange_start, target_timerange_duration);
                        videoSegment.setScaleInfo(content_mode, width, height);
                        // Video segments always loop, like effect segments.
                        videoSegment.setIsLoop(true);

                        templateTrack.addSegment(videoSegment);
                    }
                }
                break;
            case "texture_effect":
                for (int j = 0; j < segmentArray.size(); j++) {
                    JsonObject segmentObject = segmentArray.get(j).getAsJsonObject();
                    String segmentId = JsonFieldReader.getString(segmentObject, "id");
                    String material_id = JsonFieldReader.getString(segmentObject, "material_id");
                    int target_timerange_start = JsonFieldReader.getInt(segmentObject, "target_timerange_start");
                    int target_timerange_duration = JsonFieldReader.getInt(segmentObject, "target_timerange_duration");
                    // No type check is made, so an unknown material_id gives a segment with a null
                    // material, and another material class throws ClassCastException.
                    TemplateTrackSegment textureEffectTrackSegment = new TextureEffectTrackSegment(segmentId, (TextureEffectMaterial) materials.get(material_id));
                    textureEffectTrackSegment.setTargetTimeRange(target_timerange_start, target_timerange_duration);
                    templateTrack.addSegment(textureEffectTrackSegment);
                }
        }

        return templateTrack;
    }


    /**
     * Replaces only '/', '\\' and the NUL character with '_', so the text cannot add directories
     * to the cache file name. Example: "a/b\\c" becomes "a_b_c". Every other character passes
     * through unchanged.
     */
    private static String toFileNamePart(String text) {
        return text.replace('/', '_').replace('\\', '_').replace('\0', '_');
    }

    private static String resolveMaterialPath(String path) {
        if (URLUtil.isContentUrl(path)) {
            return path;
        } else if (!isLocalFile(path) && !TextUtils.isEmpty(materialBasePath)) { //如果不是本地已存在的文件，则拼接资源根路径
            path = materialBasePath + "/" + Uri.parse(path).getPath();
            return path;
        } else {
            return Uri.parse(path).getPath();
        }
    }

    /**
     * Does nothing for empty JSON or a null model. Otherwise it updates canvas size and duration,
     * then updates materials that existing segments hold, then merges the new materials into the
     * model's map. After that it runs removeTracks, removeSegments, addTracks, addSegments and
     * updateSegments, in that order. Exceptions from parseMaterials or parseTrack are not caught
     * here. Each FilterMaterial that receives new properties is appended to filterMaterials when
     * it is not null.
     */
    public static void applyTemplateUpdate(TemplateModel templateModel, String updateJson, List<FilterMaterial> filterMaterials) {

        if (TextUtils.isEmpty(updateJson) || templateModel == null) {
            return;
        }

        JsonObject root = parseJsonObject(updateJson);

        // Width and height are applied only together. An update that gives just one of them leaves
        // the canvas size as it was.
        if (root.has("canvas_width") && root.has("canvas_height")) {
            int canvasWidth = JsonFieldReader.getInt(root, "canvas_width");
            int canvasHeight = JsonFieldReader.getInt(root, "canvas_height");
            templateModel.setCanvasSize(canvasWidth, canvasHeight);
        }

        if (root.has("duration")) {
            int duration = JsonFieldReader.getInt(root, "duration");
            templateModel.setDuration(duration);
        }
        // 先解析素材数据
        JsonObject materialObject = JsonFieldReader.getJsonObject(root, "updateMaterials");
        // A missing updateMaterials object gives an empty map, so the binding below changes
        // nothing and tracks in this update can only resolve materials they do not need.
        Map<String, TemplateMaterial> materials = parseMaterials(materialObject);
        // Binding runs before any track edits, so only segments already in the model get the new
        // properties copied into their own material objects. Segments added by this update hold
        // the new map's objects directly, through parseTrack.
        bindMaterialsToSegments(templateModel, materials, filterMaterials);
        
        if (templateModel instanceof ExtendedTemplateModel) {
            Map<String, TemplateMaterial> oldMaterials = ((ExtendedTemplateModel)templateModel).materials;
            if (oldMaterials != null) {
                // Entries from the update replace any stored material with the same id, so later
                // lookups in the model's map see the updated versions.
                oldMaterials.putAll(materials);
            }
        }


        JsonArray removeTrackArray = root.getAsJsonArray("removeTracks");
        if (removeTrackArray != null) {
            for (int i = 0; i < removeTrackArray.size(); i++) {
                JsonObject removeTrackObject = removeTrackArray.get(i).getAsJsonObject();
                // Only the id of the parsed track matters for removal. parseTrack still runs over
                // any segments listed in the entry.
                TemplateTrack updateTrack = parseTrack(removeTrackObject, materials);
                removeTrack(templateModel, updateTrack);
            }
        }

        JsonArray removeSegmentArray = root.getAsJsonArray("removeSegments");
        if (removeSegmentArray != null) {
            for (int i = 0; i < removeSegmentArray.size(); i++) {
                JsonObject removeSegmentObject = removeSegmentArray.get(i).getAsJsonObject();
                // parseTrack resolves only against this update's materials. For effect, audio and
                // video tracks, a segment listed for removal must therefore reference a
                // material_id present in updateMaterials, or it is dropped before
                // removeTrackSegments sees it. Audio also needs a file with an audio track.
                TemplateTrack updateTrack = parseTrack(removeSegmentObject, materials);
                removeTrackSegments(templateModel, updateTrack);
            }
        }


        JsonArray addTrackArray = root.getAsJsonArray("addTracks");
        if (addTrackArray != null) {
            for (int i = 0; i < addTrackArray.size(); i++) {
                JsonObject updateTrackObject = addTrackArray.get(i).getAsJsonObject();
                TemplateTrack updateTrack = parseTrack(updateTrackObject, materials);
                // Whole tracks are added as parsed. Whether an id already in the model is merged
                // or duplicated is up to TemplateModel.addTrack.
                templateModel.addTrack(updateTrack);
            }
        }

        JsonArray addSegmentArray = root.getAsJsonArray("addSegments");
        if (addSegmentArray != null) {
            for (int i = 0; i < addSegmentArray.size(); i++) {
                JsonObject addSegmentObject = addSegmentArray.get(i).getAsJsonObject();
                TemplateTrack updateTrack = parseTrack(addSegmentObject, materials);
                // Runs after addTracks, so segments can be appended to a track created earlier in
                // the same update.
                appendTrackSegments(templateModel, updateTrack);
            }
        }

        JsonArray updateSegmentArray = root.getAsJsonArray("updateSegments");
        if (updateSegmentArray != null) {
            for (int i = 0; i < updateSegmentArray.size(); i++) {
                JsonObject updateSegmentObject = updateSegmentArray.get(i).getAsJsonObject();
                TemplateTrack updateTrack = parseTrack(updateSegmentObject, materials);
                // Replacements run last, so they also apply to tracks and segments added earlier
                // in this update.
                replaceTrackSegments(templateModel, updateTrack);
            }
        }
        // The same getter sequence as at the end of copyModelContent runs once all track edits are
        // done. Its results are discarded.
        templateModel.getAudioOverlayTrackSegments();
        templateModel.getAudioTrackSegments();
        templateModel.getEffectTrackSegments();
        templateModel.getStickerTrackSegments();
        templateModel.getTextureEffectTrackSegment();
        templateModel.getVideoTrackSegments();
        templateModel.getVideoOverlayTrackSegments();
    }

    /**
     * Walks every segment of every track. For the segment's own material, and for each extra
     * material of a video or audio segment, whose id is in the update map, it copies the new
     * values into the existing object rather than swapping the object. Each video extra that
     * matched an id and is a FilterMaterial is appended to the collector, so a filter shared by
     * several segments is appended once per segment.
     */
    private static void bindMaterialsToSegments(TemplateModel templateModel, Map<String, TemplateMaterial> materials, List<FilterMaterial> collectedFilterMaterials) {
        // 把数据跟模型绑定进行填充
        List<TemplateTrack> templateTracks = templateModel.getTracks();
        for (TemplateTrack track : templateTracks) {
            int segmentSize = track.getSegmentSize();
            for (int i = 0; i < segmentSize; i++) {
                // 正常绑定关联全局素材到片段上
                TemplateTrackSegment segment = track.getSegmentAtIndex(i);
                if (segment.getRelatedMaterial() != null) {
                    String materialId = segment.getRelatedMaterial().getMaterialId();
                    // Materials whose ids are absent from the update map keep their current
                    // values.
                    if (materials.containsKey(materialId)) {
                        copyMaterialProperties(segment.getRelatedMaterial(), materials.get(materialId));
                    }
                }
                // 视频素材有可能有其他滤镜，动画等素材
                if (segment instanceof VideoTrackSegment) {
                    VideoTrackSegment videoTrackSegment = (VideoTrackSegment) segment;
                    if (videoTrackSegment.getExtraMaterialList() != null) {
                        for (TemplateExtraMaterial extraMaterial : videoTrackSegment.getExtraMaterialList()) {
                            String materialId = extraMaterial.getMaterialId();
                            if (materials.containsKey(materialId)) {
                                copyMaterialProperties(extraMaterial, materials.get(materialId));
                                // The filter is collected as soon as its id is in the update map,
                                // whether or not copyMaterialProperties changed any field.
                                if(collectedFilterMaterials!=null && extraMaterial instanceof FilterMaterial){
                                    FilterMaterial filterMaterial = (FilterMaterial) extraMaterial;
                                    collectedFilterMaterials.add(filterMaterial);
                                }
                            }
                        }
                    }
                }
                // 音频素材有可能有音量变换素材
                if (segment instanceof AudioTrackSegment) {
                    AudioTrackSegment audioTrackSegment = (AudioTrackSegment) segment;
                    if (audioTrackSegment.getExtraMaterialList() != null) {
                        for (AudioTransformMaterial extraMaterial : audioTrackSegment.getExtraMaterialList()) {
                            // Null entries come from extra_material_refs ids that were unknown
                            // when the segment was parsed.
                            if (extraMaterial == null) {
                                continue;
                            }
                            String materialId = extraMaterial.getMaterialId();
                            if (materials.containsKey(materialId)) {
                                copyMaterialProperties(extraMaterial, materials.get(materialId));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies values from model onto templateMaterial in place, so every segment sharing
     * templateMaterial sees the change. It leaves the target unchanged when the != check on the
     * two type values succeeds. Types with no case here, such as stickers and texture effects, are
     * also left unchanged.
     */
    private static void copyMaterialProperties(TemplateMaterial templateMaterial ,TemplateMaterial model){
        if(templateMaterial.getMaterialType() != model.getMaterialType()){
            return;
        }

        switch (templateMaterial.getMaterialType()) {
            case "audios":
                AudioMaterial audioMaterial = (AudioMaterial) templateMaterial;
                AudioMaterial audioModel = (AudioMaterial) model;
                // The path is resolved again against the current base. A path that parseMaterials
                // already resolved to an existing file comes back as is.
                audioMaterial.setMaterialPath(resolveMaterialPath(audioModel.getPath()));
                audioMaterial.setSourceTimeRange(((AudioMaterial) model).getSourceTimeStart(), ((AudioMaterial) model).getSourceTimeDuration());
                break;
            case "audio_transform":
                AudioTransformMaterial audioTransformMaterial = (AudioTransformMaterial) templateMaterial;
                AudioTransformMaterial audioTransformModel = (AudioTransformMaterial) model;
                audioTransformMaterial.setTimingFunc(audioTransformModel.getTimingFunc());
                audioTransformMaterial.setTransformType(audioTransformModel.getTransformType());
                // The start and end volumes are copied as a pair.
                audioTransformMaterial.setVolume(audioTransformModel.getStartVolume(), audioTransformModel.getEndVolume());
                audioTransformMaterial.setDuration(audioTransformModel.getDuration());
                audioTransformMaterial.setTimeStartOffset(audioTransformModel.getTimeStartOffset());
                break;
            case "videos":
                VideoMaterial videoMaterial = (VideoMaterial) templateMaterial;
                VideoMaterial videoModel = (VideoMaterial) model;
                // The photo flag comes from model, so an update can switch a segment between still
                // image and video.
                videoMaterial.setPath(resolveMaterialPath(videoModel.getPath()), videoModel.isPhoto());
                videoMaterial.setSourceTimeRange(videoModel.getSourceTimeStart(), videoModel.getSourceTimeDuration());
                break;
            case "canvases":
                CanvasMaterial canvasMaterial = (CanvasMaterial) templateMaterial;
                CanvasMaterial canvasModel = (CanvasMaterial) model;
                canvasMaterial.setBlurIntensity(canvasModel.getBlurIntensity());
                // The background color is copied even when the update's canvas entry had no color
                // string, so the target takes model's default color.
                canvasMaterial.setCanvasBackgroundColor(canvasModel.getCanvasBackgroundColor());
                canvasMaterial.setCanvasType(canvasModel.getCanvasType());
                break;
            case "effects":
                EffectMaterial effectMaterial = (EffectMaterial) templateMaterial;
                EffectMaterial effectModel = (EffectMaterial) model;
                // Only duration and the resolved effect video path are copied. The effect type
                // given to the constructor stays that of the target.
                effectMaterial.setDuration(effectModel.getDuration());
                effectMaterial.setEffectVideoPath(resolveMaterialPath(effectModel.getEffectVideoPath()));
                break;
            case "filters":
                FilterMaterial filterMaterial = (FilterMaterial) templateMaterial;
                FilterMaterial filterModel = (FilterMaterial) model;
                // The lookup-table path is resolved again, and duration, offset and intensity are
                // copied as given.
                filterMaterial.setLutPath(resolveMaterialPath(filterModel.getLutPath()));
                filterMaterial.setDuration(filterModel.getDuration());
                filterMaterial.setTimeStartOffset(filterModel.getTimeStartOffset());
                filterMaterial.setIntensity(filterModel.getIntensity());
                break;
            case "transitions":
                TransitionMaterial transitionMaterial = (TransitionMaterial) templateMaterial;
                TransitionMaterial transitionModel = (TransitionMaterial) model;
                transitionMaterial.setDuration(transitionModel.getDuration());
                transitionMaterial.setTimeStartOffset(transitionModel.getTimeStartOffset());
                // isLocal is copied together with the shader paths and uniforms, so the target
                // switches between inline shaders and effect.json shaders when the update does.
                transitionMaterial.setIsLocal(transitionModel.isLocal());
                transitionMaterial.setShaderInfo(transitionModel.getVertexShaderPath(), transitionModel.getVertexUniforms(), transitionModel.getFragmentShaderPath(), transitionModel.getFragmentUniforms());
                break;
            case "video_animations":
                AnimationMaterial animationMaterial = (AnimationMaterial) templateMaterial;
                AnimationMaterial animationModel = (AnimationMaterial) model;
                // Video animations copy the same fields as transitions: timing, the isLocal flag
                // and the shader info.
                animationMaterial.setDuration(animationModel.getDuration());
                animationMaterial.setTimeStartOffset(animationModel.getTimeStartOffset());
                animationMaterial.setIsLocal(animationModel.isLocal());
                animationMaterial.setShaderInfo(animationModel.getVertexShaderPath(), animationModel.getVertexUniforms(), animationModel.getFragmentShaderPath(), animationModel.getFragmentUniforms());
                break;
        }
    }

}
