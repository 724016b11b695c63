/*
 * A Gson-mapped media entry that toMediaData turns into the UGC creator's media model. Type 1
 * becomes a VideoData; anything else becomes an ImageData, which for live photos also carries the
 * live video URL.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.ugc.creator.entity.LivePhotoData;
import com.sankuai.waimai.ugc.creator.entity.inner.ImageData;
import com.sankuai.waimai.ugc.creator.entity.inner.MediaData;
import com.sankuai.waimai.ugc.creator.entity.inner.VideoData;

public class UgcMediaItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("type")
    public int type;
    @SerializedName("url")
    public String url;
    @SerializedName("video_cover_url")
    public String videoCoverUrl;
    @SerializedName("live_image_url")
    public String liveImageUrl;
    @SerializedName("live_video_url")
    public String liveVideoUrl;
    @SerializedName("is_live_photo")
    public int isLivePhoto;

    static {
        Paladin.record(-737949491279075615L);
    }

    public MediaData toMediaData() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13525682)) {
            return (MediaData) PatchProxy.accessDispatch(args, this, redirect, 13525682);
        }
        // Type 1 is the only value treated as video. Its cover is an ImageData built from
        // videoCoverUrl, and url serves as both the remote id and the upload URL.
        if (this.type == 1) {
            ImageData imageData = new ImageData();
            imageData.remoteId = this.videoCoverUrl;
            imageData.uploadUrl = this.videoCoverUrl;
            VideoData videoData = new VideoData();
            videoData.cover = imageData;
            videoData.remoteId = this.url;
            videoData.uploadUrl = this.url;
            return videoData;
        }
        ImageData image = new ImageData();
        // With isLivePhoto of 1, both live URLs present give a selected, valid image with a
        // LivePhotoData for the video. Only the image URL present gives a plain image. No image
        // URL leaves an ImageData with no URL set, and url is not consulted.
        if (this.isLivePhoto == 1) {
            if (!TextUtils.isEmpty(this.liveImageUrl) && !TextUtils.isEmpty(this.liveVideoUrl)) {
                image.remoteId = this.liveImageUrl;
                image.uploadUrl = this.liveImageUrl;
                image.selected = true;
                image.valid = true;
                LivePhotoData livePhotoData = new LivePhotoData();
                livePhotoData.url = this.liveVideoUrl;
                image.livePhotoData = livePhotoData;
            } else if (!TextUtils.isEmpty(this.liveImageUrl)) {
                image.remoteId = this.liveImageUrl;
                image.uploadUrl = this.liveImageUrl;
            }
        } else {
            // Any other isLivePhoto value, including 0, maps url to a plain image.
            image.remoteId = this.url;
            image.uploadUrl = this.url;
        }
        return image;
    }
}
