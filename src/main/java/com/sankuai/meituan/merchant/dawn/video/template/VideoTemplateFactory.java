/*
 * Builds the timeline templates for a photo slideshow and for a single video clip.
 * createPhotoTemplate places each photo on a fixed 5000 ms track with overlapping spans and hands
 * the list to i.a for a TemplateModel. It then attaches one shared transition and, for any type
 * but "1", the two timed animations from createExtraMaterials, whose shader uniforms come from the
 * two private JSON helpers. createVideoTemplate wraps one clip and adds no materials. Every method
 * first asks PatchProxy whether a patch is registered and, if so, returns the dispatched result
 * instead of running its body.
 */
package com.sankuai.meituan.merchant.dawn.video.template;

import com.dianping.video.model.MediaDataInfo;
import com.dianping.video.model.RelateExtraMaterialInfo;
import com.dianping.video.template.model.TemplateExtraMaterial;
import com.dianping.video.template.model.TemplateModel;
import com.dianping.video.template.model.material.extra.AnimationMaterial;
import com.dianping.video.template.model.material.extra.TransitionMaterial;
import com.dianping.video.util.i;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class VideoTemplateFactory {
    /**
     * Read into a local at the top of each method and passed to PatchProxy; while no patch is
     * installed, every body runs as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("85976e41af044d6cd447c55e3e2c03bc");
    }

    public static TemplateModel createPhotoTemplate(List<String> photos, String transitionType, int screenWidth, int screenHeight) {
        ChangeQuickRedirect changeQuickRedirect = VideoTemplateFactory.changeQuickRedirect;
        // When isSupport reports a patch for this signature, the patched result is returned and
        // nothing below runs.
        if (PatchProxy.isSupport(new Object[]{photos, transitionType, new Integer(screenWidth), new Integer(screenHeight)}, null,
                changeQuickRedirect, true, "0693fa306c05341fe87c9ecdaf450b85", 4611686018427387904L)) {
            return (TemplateModel) PatchProxy.accessDispatch(new Object[]{photos, transitionType, new Integer(screenWidth), new Integer(screenHeight)}, null,
                    changeQuickRedirect, true, "0693fa306c05341fe87c9ecdaf450b85");
        }
        // The slideshow length is fixed whatever the photo count; more photos only shorten each
        // share. With one photo the share is (5000 - 250) / 1 = 4750, and that photo runs alone
        // from 0 to 5000.
        int duration = 5000;
        // 设置前后间隔 250ms的转场
        int transitionDuration = 250;
        // Each photo gets an equal share, rounded up, sized so the last photo ends at 5000 although
        // every later photo starts 250 ms before its share. With 2 photos each share is 2500 ms,
        // with 3 it is 1750 ms. photos must be non-null.
        int eachMediaDuration = (int) Math.ceil((duration + transitionDuration * (photos.size() - 2)) * 1.0f / photos.size());
        List<MediaDataInfo> mediaDataInfos = new ArrayList<>();
        // Photos keep their list order on the timeline, and the index used here is the same one
        // given to each material relation further down.
        for (int i = 0; i < photos.size(); i++) {
            MediaDataInfo info = new MediaDataInfo();
            info.path = photos.get(i);
            info.isPhoto = true;
            // 首张图片从0开始，其余图片提前250ms开始
            if (i > 0) {
                // 前后间隔250ms来做转场，转场总时长500ms
                info.start = (eachMediaDuration - transitionDuration) * i;
                // Every photo runs share + 250 ms and the next one starts 500 ms before it ends, so
                // each pair overlaps by the 500 ms transition. With 3 photos: 0 to 2000, 1500 to
                // 3500 and 3000 to 5000. All photos keep one length, because the renderer sets the
                // one shared transition's start from each photo's length.
                info.duration = eachMediaDuration + 250;
            } else {
                info.start = 0;
                // The first photo gets the same length as the others, so with 3 photos it ends at
                // 2000, 500 ms after the second one starts.
                info.duration = eachMediaDuration + 250;
            }
            mediaDataInfos.add(info);
        }
        TemplateModel photoTemplate;
        // If either screen dimension is zero, the media list is passed on without a size.
        if (screenWidth != 0 && screenHeight != 0) {
            photoTemplate = i.a(mediaDataInfos, screenWidth, screenHeight);
        } else {
            photoTemplate = i.a(mediaDataInfos);
        }
        // Set explicitly to 5000, so the template length does not depend on the media spans; the
        // last span ends at 5000 by the share formula.
        photoTemplate.setDuration(duration);
        TransitionMaterial transitionMaterial = new TransitionMaterial("trans1");
        transitionMaterial.setIsLocal(true);
        // The offset equals the step between consecutive photo starts, and the 500 ms duration
        // equals the overlap of each pair. With 3 photos that is offset 1500 and duration 500.
        transitionMaterial.setTimeStartOffset(eachMediaDuration - transitionDuration);
        transitionMaterial.setDuration(transitionDuration * 2);

        List<TemplateExtraMaterial> allMaterial = new ArrayList<>();
        // 渐隐转场，无额外动画
        if (transitionType.equals("1")) {
            transitionMaterial.setShaderInfo("default.vsh", null, "transition_alpha_fragment.fsh", null);
        } else {
            // 擦除转场，附加缩放平移动画
            transitionMaterial.setShaderInfo("default.vsh", null, "transition_directionalwipe_fragment.fsh", null);
            // The animations are added before the transition, so the transition always ends up
            // last in the list.
            allMaterial.addAll(createExtraMaterials());
        }
        // The same transition object goes to every photo; it is built once above, not once per
        // photo.
        allMaterial.add(transitionMaterial);

        List<RelateExtraMaterialInfo> infos = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            RelateExtraMaterialInfo info = new RelateExtraMaterialInfo();
            // Every relation points at the same list instance, so a change to allMaterial after
            // this loop would reach all photos at once.
            info.templateExtraMaterial = allMaterial;
            info.index = i;
            infos.add(info);
        }
        // The relations are applied to the model already built above, and that same model is
        // returned.
        i.a(photoTemplate, infos);
        return photoTemplate;
    }

    /**
     * Unlike the photo path, the clip gets no transition, animation or fixed template duration.
     */
    public static TemplateModel createVideoTemplate(String path, double durationSec, int screenWidth, int screenHeight) {
        ChangeQuickRedirect changeQuickRedirect = VideoTemplateFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{path, new Double(durationSec), new Integer(screenWidth), new Integer(screenHeight)}, null,
                changeQuickRedirect, true, "0baf6663749444e1326aaab5625e83d6", 4611686018427387904L)) {
            return (TemplateModel) PatchProxy.accessDispatch(new Object[]{path, new Double(durationSec), new Integer(screenWidth), new Integer(screenHeight)}, null,
                    changeQuickRedirect, true, "0baf6663749444e1326aaab5625e83d6");
        }
        List<MediaDataInfo> mediaDataInfos = new ArrayList<>();
        MediaDataInfo info = new MediaDataInfo();
        info.path = path;
        info.isPhoto = false;
        info.start = 0;
        // Seconds are converted to milliseconds and truncated toward zero, so 2.9999 s becomes
        // 2999 ms.
        info.duration = (int) (durationSec * 1000);
        mediaDataInfos.add(info);
        // The same zero-size rule as the photo path applies here.
        if (screenWidth != 0 && screenHeight != 0) {
            return i.a(mediaDataInfos, screenWidth, screenHeight);
        } else {
            return i.a(mediaDataInfos);
        }
    }

    /**
     * A new list and new materials are built on each call, so templates never share these
     * animation objects.
     */
    public static List<TemplateExtraMaterial> createExtraMaterials() {
        ChangeQuickRedirect changeQuickRedirect = VideoTemplateFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c375d72aae86e72e8397ab9f55e1c8a7", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c375d72aae86e72e8397ab9f55e1c8a7");
        }
        List<TemplateExtraMaterial> materialList = new ArrayList<>();

        JsonArray animationProperties1 = new JsonArray();
        // Each property array starts with the progress entry, followed by start and end pairs for
        // angle, alpha, scale and translation.
        animationProperties1.add(createProgressProperty());
        animationProperties1.add(createFloatProperty("start_angle", 0));
        animationProperties1.add(createFloatProperty("end_angle", 0));
        animationProperties1.add(createFloatProperty("start_alpha", 1.0f));
        animationProperties1.add(createFloatProperty("end_alpha", 1.0f));

        // Scale grows from 1.375 to 1.5 on both axes, a zoom-in of about 9 percent over 3000 ms.
        animationProperties1.add(createFloatProperty("start_scale_x", 1.375f));
        animationProperties1.add(createFloatProperty("end_scale_x", 1.5f));
        animationProperties1.add(createFloatProperty("start_scale_y", 1.375f));
        animationProperties1.add(createFloatProperty("end_scale_y", 1.5f));

        // Over the same span the offset moves by +0.04 in x and +0.015 in y.
        animationProperties1.add(createFloatProperty("start_translate_x", -0.03f));
        animationProperties1.add(createFloatProperty("end_translate_x", 0.01f));
        animationProperties1.add(createFloatProperty("start_translate_y", 0.045f));
        animationProperties1.add(createFloatProperty("end_translate_y", 0.06f));

        AnimationMaterial animationMaterial1 = new AnimationMaterial("animation1");
        animationMaterial1.setShaderInfo("default.vsh", null, "transform_fragment.fsh", animationProperties1);
        animationMaterial1.setIsLocal(true);
        animationMaterial1.setTimeStartOffset(0);
        animationMaterial1.setDuration(3000);
        materialList.add(animationMaterial1);

        // Every start value here equals an end value of animation1 (scale 1.5, translation 0.01
        // and 0.06), so the hold picks up where the zoom stops and nothing jumps.
        JsonArray animationProperties2 = new JsonArray();
        animationProperties2.add(createProgressProperty());
        animationProperties2.add(createFloatProperty("start_angle", 0));
        animationProperties2.add(createFloatProperty("end_angle", 0));
        animationProperties2.add(createFloatProperty("start_alpha", 1.0f));
        animationProperties2.add(createFloatProperty("end_alpha", 1.0f));

        // 停留缩放
        animationProperties2.add(createFloatProperty("start_scale_x", 1.5f));
        animationProperties2.add(createFloatProperty("end_scale_x", 1.5f));
        animationProperties2.add(createFloatProperty("start_scale_y", 1.5f));
        animationProperties2.add(createFloatProperty("end_scale_y", 1.5f));

        // 停留平移
        animationProperties2.add(createFloatProperty("start_translate_x", 0.01f));
        animationProperties2.add(createFloatProperty("end_translate_x", 0.01f));
        animationProperties2.add(createFloatProperty("start_translate_y", 0.06f));
        animationProperties2.add(createFloatProperty("end_translate_y", 0.06f));

        AnimationMaterial animationMaterial2 = new AnimationMaterial("animation2");
        animationMaterial2.setShaderInfo("default.vsh", null, "transform_fragment.fsh", animationProperties2);
        animationMaterial2.setIsLocal(true);
        // 前3000ms缩放平移，后2000ms保持不变
        animationMaterial2.setTimeStartOffset(3000);
        animationMaterial2.setDuration(2000);
        materialList.add(animationMaterial2);
        return materialList;
    }

    /**
     * Unlike the float entries this one has no value key; it only names the progress uniform and
     * gives its type fields.
     */
    private static JsonObject createProgressProperty() {
        ChangeQuickRedirect changeQuickRedirect = VideoTemplateFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "cdf3bc61ee4f16ed103e8e12ec65097e", 4611686018427387904L)) {
            return (JsonObject) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "cdf3bc61ee4f16ed103e8e12ec65097e");
        }
        JsonObject progress = new JsonObject();
        progress.addProperty("name", "progress");
        progress.addProperty("type", 200);
        progress.addProperty("uniformtype", 1);
        return progress;
    }

    /**
     * Int arguments such as 0 widen to float before the call; Gson then stores the value as a JSON
     * number under "value" next to the fixed type fields.
     */
    private static JsonObject createFloatProperty(String name, float value) {
        ChangeQuickRedirect changeQuickRedirect = VideoTemplateFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{name, new Float(value)}, null, changeQuickRedirect, true, "bdf71195c06637f802ed58d33f153584", 4611686018427387904L)) {
            return (JsonObject) PatchProxy.accessDispatch(new Object[]{name, new Float(value)}, null, changeQuickRedirect, true, "bdf71195c06637f802ed58d33f153584");
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", 400);
        jsonObject.addProperty("uniformtype", 1);
        jsonObject.addProperty("name", name);
        jsonObject.addProperty("value", value);

        return jsonObject;
    }
}
