package unnamed;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.sankuai.waimai.ugc.creator.entity.LivePhotoData;
import com.sankuai.waimai.ugc.creator.entity.inner.ImageData;
import com.sankuai.waimai.ugc.creator.entity.inner.MediaData;
import com.sankuai.waimai.ugc.creator.entity.inner.VideoData;

/**
 * A picked image or video as a caller passes it back in JSON ("mediaList"): the same fields the
 * page hands out (UgcOutputImageData, UgcOutputVideoData). mediaType 2 is a video, anything else
 * an image.
 */
public class MediaJsonData {
    @SerializedName("mediaType")
    public int mediaType;

    @SerializedName("localIdentifier")
    public String localIdentifier;

    @SerializedName("localPath")
    public String localPath;

    @SerializedName("fileSize")
    public long fileSize;

    @SerializedName("width")
    public int width;

    @SerializedName("height")
    public int height;

    @SerializedName("duration")
    public long duration;

    @SerializedName("videoCoverPath")
    public String videoCoverPath;

    @SerializedName("videoCoverId")
    public String videoCoverId;

    @SerializedName("isLivePhoto")
    public boolean isLivePhoto;

    @SerializedName("livePhotoData")
    public LivePhotoData livePhotoData;

    public MediaData toMediaData() {
        MediaData mediaData;
        if (mediaType == 2) {
            VideoData videoData = new VideoData();
            videoData.duration = duration;
            if (!TextUtils.isEmpty(videoCoverPath)) {
                ImageData cover = new ImageData();
                cover.localPath = videoCoverPath;
                cover.identifier = videoCoverPath;
                cover.imageId = videoCoverId;
                videoData.cover = cover;
            }
            mediaData = videoData;
        } else {
            ImageData imageData = new ImageData();
            if (isLivePhoto) {
                imageData.livePhotoData = livePhotoData;
            }
            mediaData = imageData;
        }
        mediaData.localPath = localPath;
        mediaData.identifier = TextUtils.isEmpty(localIdentifier) ? localPath : localIdentifier;
        mediaData.fileSize = fileSize;
        mediaData.width = width;
        mediaData.height = height;
        mediaData.selected = true;
        mediaData.valid = !TextUtils.isEmpty(localPath);
        return mediaData;
    }
}
