/*
 * Builds TemplateModel objects for a single video or for a picture slideshow, along with the
 * shader materials the slideshow uses for its transition and transform animations.
 * createSlideshowTemplate places the pictures on overlapping time slots, gets a base model from
 * TemplateModelFactory, fixes its length at 5000 ms and attaches one material list to every
 * picture index. That list holds a transition material, preceded by the two animations from
 * buildAnimationMaterials unless transType is "1". Those animations get their uniform arrays from
 * buildProgressUniform and buildUniformJson. Each method first hands its arguments and a fixed id
 * to PatchProxy and returns the dispatched result when isSupport reports true.
 */
package unnamed;

import com.dianping.video.model.MediaDataInfo;
import com.dianping.video.model.RelateExtraMaterialInfo;
import com.dianping.video.template.model.TemplateExtraMaterial;
import com.dianping.video.template.model.TemplateModel;
import com.dianping.video.template.model.material.extra.AnimationMaterial;
import com.dianping.video.template.model.material.extra.TransitionMaterial;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class AnimationTemplateFactory {

    /**
     * Read at the start of each method and passed to PatchProxy together with that method's id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5895400064295653072L);
    }

    /**
     * Returns a new ArrayList with two transform animations that run back to back over 0–5000 ms.
     * The first spends 3000 ms moving scale from 1.375 to 1.5 and translation from (−0.03, 0.045)
     * to (0.01, 0.06). The second holds those end values for 2000 ms. Angle stays 0 and alpha
     * stays 1 throughout.
     */
    public static List<TemplateExtraMaterial> buildAnimationMaterials() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AnimationTemplateFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4252284)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4252284);
        }
        // The first animation's duration is also the second one's start offset, which keeps the
        // two contiguous; changing it in one place only opens a gap or an overlap between them.
        int dasendTime = 3000;
        int ascendTime = 2000;
        List<TemplateExtraMaterial> animationMaterials = new ArrayList<>();

        JsonArray jsonArray = new JsonArray();
        // Each array starts with the valueless progress entry, followed by one start_/end_ pair
        // per quantity; both blocks list the same names in the same order.
        jsonArray.add(buildProgressUniform());
        jsonArray.add(buildUniformJson("start_angle", 0));
        jsonArray.add(buildUniformJson("end_angle", 0));
        jsonArray.add(buildUniformJson("start_alpha", 1));
        jsonArray.add(buildUniformJson("end_alpha", 1));
        jsonArray.add(buildUniformJson("start_scale_x", 1.375f));
        jsonArray.add(buildUniformJson("end_scale_x", 1.5f));
        jsonArray.add(buildUniformJson("start_scale_y", 1.375f));
        jsonArray.add(buildUniformJson("end_scale_y", 1.5f));
        jsonArray.add(buildUniformJson("start_translate_x", -0.03f));
        jsonArray.add(buildUniformJson("end_translate_x", 0.01f));
        jsonArray.add(buildUniformJson("start_translate_y", 0.045f));
        jsonArray.add(buildUniformJson("end_translate_y", 0.06f));
        // String concatenation turns "animation" + 1 into "animation1"; the second block gives
        // "animation2".
        AnimationMaterial animationMaterial = new AnimationMaterial("animation" + 1);
        animationMaterial.setShaderInfo("default.vsh", null, "transform_fragment.fsh", jsonArray);
        animationMaterial.setIsLocal(true);
        animationMaterial.setTimeStartOffset(0);
        animationMaterial.setDuration(dasendTime);
        animationMaterials.add(animationMaterial);

        // In every pair here the start and end values are equal, and each matches the first
        // block's end value.
        jsonArray = new JsonArray();
        jsonArray.add(buildProgressUniform());
        jsonArray.add(buildUniformJson("start_angle", 0));
        jsonArray.add(buildUniformJson("end_angle", 0));
        jsonArray.add(buildUniformJson("start_alpha", 1));
        jsonArray.add(buildUniformJson("end_alpha", 1));
        jsonArray.add(buildUniformJson("start_scale_x", 1.5f));
        jsonArray.add(buildUniformJson("end_scale_x", 1.5f));
        jsonArray.add(buildUniformJson("start_scale_y", 1.5f));
        jsonArray.add(buildUniformJson("end_scale_y", 1.5f));
        jsonArray.add(buildUniformJson("start_translate_x", 0.01f));
        jsonArray.add(buildUniformJson("end_translate_x", 0.01f));
        jsonArray.add(buildUniformJson("start_translate_y", 0.06f));
        jsonArray.add(buildUniformJson("end_translate_y", 0.06f));
        animationMaterial = new AnimationMaterial("animation" + 2);
        animationMaterial.setShaderInfo("default.vsh", null, "transform_fragment.fsh", jsonArray);
        animationMaterial.setIsLocal(true);
        animationMaterial.setTimeStartOffset(dasendTime);
        animationMaterial.setDuration(ascendTime);
        animationMaterials.add(animationMaterial);

        return animationMaterials;
    }


    /**
     * Returns {"type":400,"uniformtype":1,"name":name,"value":value}. Int arguments such as 0 and
     * 1 widen to float, so the value is written as 0.0 or 1.0.
     */
    private static JsonObject buildUniformJson(String name, float value) {
        Object[] objArr = {name, new Float(value)};
        ChangeQuickRedirect changeQuickRedirect = AnimationTemplateFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12524105)) {
            return (JsonObject) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12524105);
        }
        JsonObject uniformJson = new JsonObject();
        uniformJson.addProperty("type", 400);
        uniformJson.addProperty("uniformtype", 1);
        uniformJson.addProperty("name", name);
        uniformJson.addProperty("value", value);
        return uniformJson;
    }

    /**
     * Unlike the entries from buildUniformJson, this one has type 200 and no value property.
     */
    private static JsonObject buildProgressUniform() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AnimationTemplateFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14535986)) {
            return (JsonObject) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14535986);
        }
        JsonObject progress = new JsonObject();
        progress.addProperty("name", "progress");
        progress.addProperty("type", 200);
        progress.addProperty("uniformtype", 1);
        return progress;
    }

    /**
     * Wraps one video into a one-entry, non-photo media list that starts at 0, then delegates
     * model creation to TemplateModelFactory.
     */
    public static TemplateModel createSingleVideoTemplate(String videoPath, double duration, int width, int height) {
        Object[] objArr = {videoPath, new Double(duration), Integer.valueOf(width), Integer.valueOf(height)};
        ChangeQuickRedirect changeQuickRedirect = AnimationTemplateFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3786188)) {
            return (TemplateModel) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3786188);
        }
        List<com.dianping.video.model.MediaDataInfo> mediaInfos = new ArrayList<>();
        com.dianping.video.model.MediaDataInfo info = new com.dianping.video.model.MediaDataInfo();
        info.path = videoPath;
        info.isPhoto = false;
        info.start = 0;
        // duration is given in seconds and the cast truncates, so 2.9996 s becomes 2999 ms.
        info.duration = (int) (duration * 1000);
        mediaInfos.add(info);
        // A zero width or height selects the default-size template; any other values, negative
        // ones included, go to createTemplate unchanged.
        if (width == 0 || height == 0){
            return TemplateModelFactory.createDefaultTemplate(mediaInfos);
        }else {
            return TemplateModelFactory.createTemplate(mediaInfos,width,height);
        }
    }

    /**
     * Builds a 5000 ms picture slideshow with a transition. picPaths.size() and transType.equals
     * throw NullPointerException on null arguments.
     */
    public static TemplateModel createSlideshowTemplate(List<String> picPaths, String transType,int width, int height) {
        Object[] objArr = {picPaths, transType,Integer.valueOf(width), Integer.valueOf(height)};
        ChangeQuickRedirect changeQuickRedirect = AnimationTemplateFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15658852)) {
            return (TemplateModel) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15658852);
        }
        int durationMs = 5 * 1000;
        // The transition lasts twice the 250 ms offset. That equals the 500 ms overlap between any
        // two consecutive pictures, because each picture runs slot + 250 ms and the next starts
        // slot − 250 ms later.
        int transDuration = 500;
        // Float division and ceil size the slots so the last picture ends at 5000 ms although every
        // later picture starts 250 ms early. With 3 pictures, ceil(5250/3) = 1750. An empty list
        // gives Infinity, which casts to Integer.MAX_VALUE, and no media entries are built.
        int perPictureTimeMs = (int) (Math.ceil((durationMs + 250 * (picPaths.size() - 2)) * 1.0f / picPaths.size()));
        // 相邻图片前后重叠 offset 毫秒，留给转场使用
        int offset = 250;
        List<com.dianping.video.model.MediaDataInfo> mediaInfos = new ArrayList<>();
        // With one picture the slot is ceil(4750 / 1) = 4750 and the picture runs 0–5000. With
        // two, slots of 2500 give 0–2750 and 2250–5000.
        for (int i = 0; i < picPaths.size(); i++) {
            com.dianping.video.model.MediaDataInfo info = new com.dianping.video.model.MediaDataInfo();
            info.path = picPaths.get(i);
            info.isPhoto = true;
            // Every picture runs 250 ms longer, and picture i starts at i × (slot − 250). With 4
            // pictures (1375 ms slots), picture 0 covers 0–1625 and picture 1 covers 1125–2750, so
            // each pair overlaps by 500 ms.
            if (i > 0) {
                info.start = i * (perPictureTimeMs - offset);
                info.duration = perPictureTimeMs + offset;
            } else {
                info.start = 0;
                info.duration = perPictureTimeMs + offset;
            }
            mediaInfos.add(info);
        }

        TemplateModel model;
        // Same size rule as createSingleVideoTemplate: a zero width or height falls back to the
        // default template.
        if (width == 0 || height == 0){
            model = TemplateModelFactory.createDefaultTemplate(mediaInfos);
        }else {
            model = TemplateModelFactory.createTemplate(mediaInfos,width,height);
        }
        // Fixed at 5000 ms whatever the picture count. The last picture ends at
        // count × (slot − 250) + 500, which rounding can push past it, for example to 5001 with 7.
        model.setDuration(5000);

        // There is a single transition material, "trans1". Its start offset is where the first two
        // pictures begin to overlap.
        TransitionMaterial transMat = new TransitionMaterial("trans" + 1);
        transMat.setIsLocal(true);
        // With 4 pictures this runs 1125–1625 ms, exactly the 500 ms overlap between the first two
        // pictures.
        transMat.setTimeStartOffset(perPictureTimeMs - offset);
        transMat.setDuration(transDuration);

        List<TemplateExtraMaterial> transMats = new ArrayList<>();
        // "1" selects the alpha transition on its own. Any other value selects the directional
        // wipe and replaces the empty list with the two animations, so the final order is
        // animation1, animation2, trans1.
        if(transType.equals("1")){
            transMat.setShaderInfo("default.vsh", null, "transition_alpha_fragment.fsh", null);
        }else {
            transMat.setShaderInfo("default.vsh", null, "transition_directionalwipe_fragment.fsh", null);
            transMats = buildAnimationMaterials();
        }
        // Appending works on either branch because buildAnimationMaterials returns a new mutable
        // ArrayList.
        transMats.add(transMat);

        List<RelateExtraMaterialInfo> relateTransInfos = new ArrayList<>();
        // Every index refers to the same transMats list object, so a later change to it shows
        // under all pictures. An empty picPaths attaches no entries.
        for (int i = 0; i < picPaths.size(); i++) {
            RelateExtraMaterialInfo info = new RelateExtraMaterialInfo();
            info.templateExtraMaterial = transMats;
            info.index = i;
            relateTransInfos.add(info);
        }

        TemplateModelFactory.attachExtraMaterials(model, relateTransInfos);
        return model;
    }
}
