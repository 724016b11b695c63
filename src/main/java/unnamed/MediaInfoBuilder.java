package unnamed;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.meituan.elsa.bean.clipper.ElsaClipperMediaInfo;
import com.meituan.elsa.bean.clipper.OutputInfo;
import com.meituan.elsa.enumation.ElsaClipperMediaType;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Builds the clip descriptions the editor puts on its tracks from media files: the kind (picture,
 * video or sound), size, turn and length read from the file, and for pictures and videos a scale
 * and place that fit the clip whole into the output, centred.
 */
public final class MediaInfoBuilder {

    private MediaInfoBuilder() {
    }

    /**
     * One clip a path, in the order given, each with its place in the list as its index. Paths
     * that are empty are left out.
     */
    public static List<ElsaClipperMediaInfo> build(List<String> paths, OutputInfo outputInfo) {
        List<ElsaClipperMediaInfo> infos = new ArrayList<>();
        if (paths == null) {
            return infos;
        }
        for (String path : paths) {
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            infos.add(build(path, infos.size(), false, outputInfo));
        }
        return infos;
    }

    /**
     * The clip for path at index; with audio the file is a sound track (music), otherwise its kind
     * is read from the file.
     */
    public static ElsaClipperMediaInfo build(String path, int index, boolean audio, OutputInfo outputInfo) {
        ElsaClipperMediaInfo.Builder builder = new ElsaClipperMediaInfo.Builder().setIndex(index);
        if (audio) {
            builder.setElsaClipperMediaType(ElsaClipperMediaType.ELSA_CLIPPER_MEDIA_AUDIO);
        } else if (isPicture(path)) {
            builder.setElsaClipperMediaType(ElsaClipperMediaType.ELSA_CLIPPER_MEDIA_IMAGE);
        } else {
            builder.setElsaClipperMediaType(ElsaClipperMediaType.ELSA_CLIPPER_MEDIA_VIDEO);
        }
        return build(builder, path, outputInfo);
    }

    /**
     * Completes builder from the file at path: the kind and ids the builder holds are kept, and
     * the size, turn and length are read from the file where the builder has none.
     */
    public static ElsaClipperMediaInfo build(ElsaClipperMediaInfo.Builder builder, String path, OutputInfo outputInfo) {
        builder.setFilePath(path);
        if (TextUtils.isEmpty(builder.mediaId)) {
            builder.setMediaId(UUID.randomUUID().toString());
        }
        if (TextUtils.isEmpty(builder.assetId)) {
            builder.setAssetId(builder.mediaId);
        }
        ElsaClipperMediaType type = builder.elsaClipperMediaType;
        if (type == ElsaClipperMediaType.ELSA_CLIPPER_MEDIA_IMAGE) {
            readPicture(builder, path);
        } else {
            readVideoOrSound(builder, path, type == ElsaClipperMediaType.ELSA_CLIPPER_MEDIA_VIDEO);
        }
        ElsaClipperMediaInfo info = builder.build();
        if (type != ElsaClipperMediaType.ELSA_CLIPPER_MEDIA_AUDIO) {
            fitInto(info, outputInfo);
        }
        return info;
    }

    private static boolean isPicture(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    private static void readPicture(ElsaClipperMediaInfo.Builder builder, String path) {
        if (builder.width <= 0 || builder.height <= 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            builder.setWidth(options.outWidth).setHeight(options.outHeight);
        }
        if (builder.rotate == 0) {
            builder.setRotate(ImageUtils.readRotationDegree(path));
        }
        if (builder.duration <= 0) {
            builder.setDuration(ElsaGlobalConfig.imageDisplayTime);
        }
    }

    private static void readVideoOrSound(ElsaClipperMediaInfo.Builder builder, String path, boolean video) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            if (builder.duration <= 0) {
                builder.setDuration(parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
            }
            if (video) {
                if (builder.width <= 0 || builder.height <= 0) {
                    builder.setWidth(parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
                    builder.setHeight(parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
                }
                if (builder.rotate == 0) {
                    builder.setRotate(parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)));
                }
            }
        } catch (RuntimeException e) {
            Logger20.warn("ElsaClipper_", "MediaInfoBuilder", "read media fail: " + e.getMessage());
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static int parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Scales the clip, as shown after its turn, to the largest size that fits the output whole, and
     * centres it there. A clip or output without a size is left as it is.
     */
    private static void fitInto(ElsaClipperMediaInfo info, OutputInfo outputInfo) {
        if (outputInfo == null || outputInfo.getWidth() <= 0 || outputInfo.getHeight() <= 0
                || info.width <= 0 || info.height <= 0) {
            return;
        }
        boolean turned = info.rotate % 180 != 0;
        int shownWidth = turned ? info.height : info.width;
        int shownHeight = turned ? info.width : info.height;
        float scale = Math.min(outputInfo.getWidth() / (float) shownWidth, outputInfo.getHeight() / (float) shownHeight);
        info.updateScale(scale, scale);
        info.x = Math.round((outputInfo.getWidth() - shownWidth * scale) / 2f);
        info.y = Math.round((outputInfo.getHeight() - shownHeight * scale) / 2f);
    }
}
