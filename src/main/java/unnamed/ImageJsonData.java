package unnamed;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.sankuai.waimai.ugc.creator.entity.inner.ImageData;

/**
 * An image as a caller passes it in JSON ("picList"): the same fields the page hands back
 * (OutputImageData). An image with an upload URL and no local file is a remote one (source type
 * 1), known by its URL.
 */
public class ImageJsonData {
    @SerializedName("imagePath")
    public String imagePath;

    @SerializedName("imageId")
    public String imageId;

    @SerializedName("size")
    public long size;

    @SerializedName("uploadUrl")
    public String uploadUrl;

    @SerializedName("localIdentifier")
    public String localIdentifier;

    @SerializedName("selectTime")
    public long selectTime;

    public ImageData toImageData() {
        ImageData imageData = new ImageData();
        imageData.localPath = imagePath;
        imageData.imageId = imageId;
        imageData.fileSize = size;
        imageData.uploadUrl = uploadUrl;
        imageData.timestamp = selectTime;
        imageData.selected = true;
        if (TextUtils.isEmpty(imagePath) && !TextUtils.isEmpty(uploadUrl)) {
            imageData.sourceType = 1;
            imageData.identifier = uploadUrl;
        } else {
            imageData.identifier = TextUtils.isEmpty(localIdentifier) ? imagePath : localIdentifier;
        }
        imageData.valid = !TextUtils.isEmpty(imageData.identifier);
        return imageData;
    }
}
