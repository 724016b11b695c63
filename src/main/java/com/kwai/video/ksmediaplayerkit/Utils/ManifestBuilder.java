/*
 * Converts a MediaModel into a KwaiManifest string. Every adaptation and each of its
 * representations is copied field by field. The version, media type and business type are all read
 * from the first adaptation. Any error during the build yields an empty string. toRenderType
 * separately maps a kit render type to the player's render type.
 */
package com.kwai.video.ksmediaplayerkit.Utils;

import com.kwai.video.ksmediaplayeradapter.model.AdaptationModel;
import com.kwai.video.ksmediaplayeradapter.model.MediaModel;
import com.kwai.video.ksmediaplayeradapter.model.RepresentationModel;
import com.kwai.video.ksmediaplayerkit.danmaku.KSMediaRenderType;
import com.kwai.video.player.mid.manifest.v2.Adaptation;
import com.kwai.video.player.mid.manifest.v2.KwaiManifest;
import com.kwai.video.player.mid.manifest.v2.Representation;
import com.kwai.video.wayne.player.danmakumask.KSRenderType;

import java.util.ArrayList;
import java.util.List;

public class ManifestBuilder {
    /**
     * A null model, an empty adaptation list or a non-numeric type all throw inside the try, so
     * the method returns "" without throwing.
     */
    public static String buildManifest(MediaModel model) {
        KwaiManifest manifest = new KwaiManifest();
        String manifestString = "";
        try {
            manifest.mVideoId = model.videoId;
            manifest.mVersion = getVersion(model);
            manifest.mAdaptationSet = buildAdaptations(model);
            manifest.mBusinessType = getBusinessType(model);
            manifest.mMediaType = getMediaType(model);
            manifestString = manifest.getManifestString();
        } catch (Throwable ignored) {
        }
        return manifestString;
    }

    /**
     * Keeps the input order, with one Adaptation per model entry.
     */
    private static List<Adaptation> buildAdaptations(MediaModel model) {
        List<Adaptation> adaptations = new ArrayList<>();
        for (AdaptationModel adaptationModel : model.manifestInfo.adaptations) {
            Adaptation adaptation = new Adaptation();
            adaptation.vcodec = adaptationModel.vcodec;
            adaptation.mDurationMs = adaptationModel.durationMs;
            adaptation.mRepresentation = buildRepresentations(adaptationModel);
            adaptations.add(adaptation);
        }
        return adaptations;
    }

    private static List<Representation> buildRepresentations(AdaptationModel adaptationModel) {
        List<RepresentationModel> videoRepresentations = adaptationModel.representations;
        List<Representation> representations = new ArrayList<>();
        for (RepresentationModel videoRepresentation : videoRepresentations) {
            Representation representation = new Representation();
            representation.mId = videoRepresentation.id;
            representation.mQualityType = videoRepresentation.qualityType;
            representation.mQualityLabel = videoRepresentation.qualityLabel;
            representation.mMailUrl = videoRepresentation.url;
            // Assigns the same list reference, so later changes to the model's backup list show up
            // in the manifest object.
            representation.mBackupUrls = videoRepresentation.backupUrls;
            representation.maxBitrate = videoRepresentation.maxBitrate;
            representation.avgBitrate = videoRepresentation.avgBitrate;
            representation.mWidth = videoRepresentation.width;
            representation.mHeight = videoRepresentation.height;
            representation.mFrameRate = videoRepresentation.frameRate;
            representation.mDynamicType = videoRepresentation.dynamicType;
            representations.add(representation);
        }
        return representations;
    }

    private static int getMediaType(MediaModel model) {
        // Parses the first adaptation's type string, e.g. "2" gives 2; "abc" throws
        // NumberFormatException, which buildManifest catches.
        return Integer.parseInt(model.manifestInfo.adaptations.get(0).type);
    }

    private static int getBusinessType(MediaModel model) {
        return Integer.parseInt(model.manifestInfo.adaptations.get(0).type);
    }

    private static String getVersion(MediaModel model) {
        return model.manifestInfo.adaptations.get(0).version;
    }

    /**
     * Null and any type besides the three named ones fall back to TYPE_OTHER.
     */
    public static KSRenderType toRenderType(KSMediaRenderType type) {
        KSRenderType renderType = KSRenderType.TYPE_OTHER;
        if (type == KSMediaRenderType.TYPE_NORMAL)
            renderType = KSRenderType.TYPE_NORMAL;
        else if (type == KSMediaRenderType.TYPE_TEXTURE)
            renderType = KSRenderType.TYPE_TEXTURE;
        else if (type == KSMediaRenderType.TYPE_SURFACE)
            renderType = KSRenderType.TYPE_SURFACE;
        return renderType;
    }
}
