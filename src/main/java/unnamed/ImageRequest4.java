/*
 * Holds the settings for loading one image: where it comes from, requested and actual sizes, and
 * cache, format, rotation and referer values. clone copies every field into a new instance, and
 * getUrl picks the source that hasUrl then checks.
 */
package unnamed;

import android.text.TextUtils;

import com.dianping.imagemanager.utils.ImageTypeHelper;
import com.dianping.imagemanager.utils.ImageUri;
import com.meituan.android.paladin.Paladin;

public class ImageRequest4 implements Cloneable {
    
    public String key;

    
    public String remoteUrl;

    
    public String localPath;

    
    public int reqWidth = 0;

    
    public int reqHeight = 0;

    
    public String tag;

    
    public ImageUri imageUri;

    
    public int width;

    
    public int height;

    
    public String cacheTag;

    
    public String signature;

    
    @Deprecated
    public boolean skipCache;

    
    public long expireTime = 0;

    
    /**
     * Defaults are non-null ("jpg" here, "" for suffix), so a fresh or cloned request never holds
     * null for these two.
     */
    public String format = "jpg";

    
    public ImageTypeHelper.ImageType imageType;

    
    public int quality;
    
    public boolean autoRotate;

    
    public int rotation = 0;

    
    public String suffix = "";

    
    public String referer;

    static {
        Paladin.register(-2711257142323022804L);
    }

    @Override
    public ImageRequest4 clone() {
        // Built with the no-arg constructor rather than super.clone(), so no
        // CloneNotSupportedException can arise; reference fields such as imageUri are shared with
        // the original, not copied.
        ImageRequest4 request = new ImageRequest4();
        request.key = this.key;
        request.remoteUrl = this.remoteUrl;
        request.localPath = this.localPath;
        request.reqWidth = this.reqWidth;
        request.reqHeight = this.reqHeight;
        request.tag = this.tag;
        request.imageUri = this.imageUri;
        request.width = this.width;
        request.height = this.height;
        request.cacheTag = this.cacheTag;
        request.signature = this.signature;
        request.expireTime = this.expireTime;
        request.skipCache = this.skipCache;
        request.format = this.format;
        request.imageType = this.imageType;
        request.quality = this.quality;
        request.autoRotate = this.autoRotate;
        request.rotation = this.rotation;
        request.suffix = this.suffix;
        request.referer = this.referer;
        return request;
    }

    
    /**
     * TextUtils.isEmpty treats null and "" alike, so a localPath of "" falls through to remoteUrl,
     * which may itself be null.
     */
    public String getUrl() {
        return !TextUtils.isEmpty(localPath) ? localPath : remoteUrl;
    }

    /**
     * False only when both localPath and remoteUrl are null or empty.
     */
    public boolean hasUrl() {
        return !TextUtils.isEmpty(getUrl());
    }
}
