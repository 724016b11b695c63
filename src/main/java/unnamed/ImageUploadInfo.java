/*
 * Gson-mapped record of one uploaded image that converts itself into the ImageData entity.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.ugc.creator.entity.inner.ImageData;

public class ImageUploadInfo {
    static {
        Paladin.trace(7201506916262344557L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("localIdentifier")
    public String localIdentifier;
    @SerializedName("uploadUrl")
    public String uploadUrl;
    @SerializedName("imagePath")
    public String imagePath;

    public ImageData toImageData() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15945672)) {
            return (ImageData) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15945672);
        }
        ImageData imageData = new ImageData();
        // uploadUrl fills both remoteId and uploadUrl on the result.
        imageData.remoteId = this.uploadUrl;
        // A non-empty imagePath wins; when it is null or empty, localIdentifier is used instead.
        // For example, an empty imagePath and localIdentifier a1 give identifier a1, and the same
        // choice is made for localPath.
        imageData.identifier = TextUtils.isEmpty(this.imagePath) ? this.localIdentifier : this.imagePath;
        imageData.uploadUrl = this.uploadUrl;
        imageData.localPath = TextUtils.isEmpty(this.imagePath) ? this.localIdentifier : this.imagePath;
        return imageData;
    }
}
