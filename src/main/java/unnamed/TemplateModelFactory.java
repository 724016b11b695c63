/*
 * Builds TemplateModel timelines from media files. One path can become a video track plus an audio
 * track on a canvas reduced to a maximum edge. A list of MediaDataInfo can become a single video
 * track whose duration is the sum of its segments. attachExtraMaterials then adds extra materials
 * to existing video segments by position.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.video.model.MediaDataInfo;
import com.dianping.video.model.RelateExtraMaterialInfo;
import com.dianping.video.template.model.TemplateExtraMaterial;
import com.dianping.video.template.model.TemplateModel;
import com.dianping.video.template.model.TemplateTrack;
import com.dianping.video.template.model.TemplateTrackSegment;
import com.dianping.video.template.model.material.core.AudioMaterial;
import com.dianping.video.template.model.material.core.VideoMaterial;
import com.dianping.video.template.model.tracksegment.AudioTrackSegment;
import com.dianping.video.template.model.tracksegment.VideoTrackSegment;

import java.util.ArrayList;
import java.util.List;

public class TemplateModelFactory {

    public static TemplateModel createTemplateFromMedia(Context context, String path, int start, int duration, int maxEdge) {
        TemplateModel templateModel = new TemplateModel();

        RotationUtils.MediaInfo mediaInfo = RotationUtils.getMediaInfo(context, path);

        // A negative duration means use the media's full duration. The start offset is not
        // subtracted from it.
        if (duration < 0) {
            duration = mediaInfo.getDuration();
        }

        // A negative start is clamped to 0.
        start = Math.max(0, start);
        templateModel.setDuration(duration);
        int width = mediaInfo.getWidth();
        int height = mediaInfo.getHeight();
        int big = Math.max(width, height);
        int small = Math.min(width, height);
        // scale down so the shorter edge fits maxEdge, keeping the longer edge even
        if (small > maxEdge) {
            // For 1920x1080 with maxEdge 720, big becomes 1920*720/1080 = 1280, which is already
            // even. Because width >= height, the canvas becomes 1280x720. A square source also
            // takes the else branch.
            big = big * maxEdge / small;
            if (big % 2 != 0) {
                big--;
            }
            small = maxEdge;
            if (width < height) {
                width = small;
                height = big;
            } else {
                width = big;
                height = small;
            }
        }
        templateModel.setCanvasSize(width, height);

        TemplateTrack videoTrack = new TemplateTrack("video", "video");
        TemplateTrack audioTrack = new TemplateTrack("audio", "audio");

        VideoMaterial videoMaterial = new VideoMaterial(path);
        // In buildVideoSegments this second argument carries MediaDataInfo.isPhoto, so false
        // treats the single source as a non-photo.
        videoMaterial.setPath(path, false);
        videoMaterial.setSourceTimeRange(start, duration);

        TemplateTrackSegment<VideoMaterial> videoSegment = new VideoTrackSegment(videoMaterial.getMaterialId(), videoMaterial);
        // Both segments start at timeline 0 and play the source from start for duration.
        videoSegment.setTargetTimeRange(0, duration);

        videoTrack.addSegment(videoSegment);
        templateModel.addTrack(videoTrack);

        // The same file also feeds the audio track, at full volume 1.
        AudioMaterial audioMaterial = new AudioMaterial(path);
        audioMaterial.setMaterialPath(path);
        audioMaterial.setSourceTimeRange(start, duration);
        AudioTrackSegment audioSegment = new AudioTrackSegment(audioMaterial.getMaterialId(), audioMaterial);
        audioSegment.setTargetTimeRange(0, duration);
        audioSegment.setVolume(1f);
        audioTrack.addSegment(audioSegment);

        templateModel.addTrack(audioTrack);
        return templateModel;
    }

    /**
     * Builds a video-only model with no audio track. Its duration adds up getSourceTimeDuration of
     * each built segment, so skipped entries add nothing.
     */
    public static TemplateModel createTemplate(List<MediaDataInfo> dataArray, int width, int height) {
        TemplateModel templateModel = new TemplateModel();

        int duration = 0;
        TemplateTrack videotrack = new TemplateTrack("video", "video");
        List<VideoTrackSegment> trackSegments = buildVideoSegments(dataArray);
        for (VideoTrackSegment seg : trackSegments) {
            videotrack.addSegment(seg);
            duration += seg.getSourceTimeDuration();
        }
        templateModel.setCanvasSize(width, height);
        templateModel.addTrack(videotrack);

        templateModel.setDuration(duration);
        return templateModel;
    }

    private static List<VideoTrackSegment> buildVideoSegments(List<MediaDataInfo> result) {
        List<VideoTrackSegment> videoSegments = new ArrayList<>();
        // i counts every list entry, skipped ones included, so it is the entry's position in the
        // input list.
        for (int i = 0; i < result.size(); i++) {
            MediaDataInfo editItem = result.get(i);
            if (editItem == null || TextUtils.isEmpty(editItem.path)) {
                continue;
            }
            // Appending i makes entries that share a path get different material ids. Null entries
            // and entries with an empty path are skipped above.
            VideoMaterial vm = new VideoMaterial(editItem.path + i);
            vm.setPath(editItem.path, editItem.isPhoto);
            vm.setSourceTimeRange(editItem.start, editItem.duration);

            VideoTrackSegment videoSegment = new VideoTrackSegment(vm.getMaterialId() + i, vm);
            // Unlike createTemplateFromMedia, the target range reuses the item's own start rather
            // than 0 or a running offset.
            videoSegment.setTargetTimeRange(editItem.start, editItem.duration);
            videoSegments.add(videoSegment);
        }
        return videoSegments;
    }

    /**
     * Does nothing for a null or empty list. Each index is used directly as a position in the list
     * from getVideoTrackSegments, so it must be within that list's range.
     */
    public static void attachExtraMaterials(TemplateModel templateModel, List<RelateExtraMaterialInfo> relateExtraAssets) {
        if (relateExtraAssets == null || relateExtraAssets.size() == 0) {
            return;
        }
        List<VideoTrackSegment> videoTrackSegments = templateModel.getVideoTrackSegments();

        for (RelateExtraMaterialInfo relateExtraMaterialInfo : relateExtraAssets) {
            VideoTrackSegment segment = videoTrackSegments.get(relateExtraMaterialInfo.index);
            for (TemplateExtraMaterial templateExtraMaterial : relateExtraMaterialInfo.templateExtraMaterial) {
                segment.addExtraMaterial(templateExtraMaterial);
            }
        }
    }

    /**
     * Uses a 720x1280 portrait canvas.
     */
    public static TemplateModel createDefaultTemplate(List<MediaDataInfo> data) {
        return TemplateModelFactory.createTemplate(data, 720, 1280);
    }
}
