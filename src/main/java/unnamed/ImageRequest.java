/*
 * Holds the settings for one image load. The URI, cache key, target size, view scale type and
 * downloader come from the caller, while the image scale type, downloader extra, EXIF flag and
 * decoding options are read once from the display options in the constructor. The decoding options
 * are copied field by field into an object owned by this request, so the request keeps the values
 * the display options had when it was built.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.BitmapFactory;
import android.os.Build.VERSION_CODES;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

/**
 * 图片请求
 */
public class ImageRequest {

    private final String uri;
    private final String cacheKey;
    private final ImageSize2 targetSize;
    private final ImageScaleType imageScaleType;
    private final ViewScaleType viewScaleType;
    private final boolean considerExifParams;
    private final ImageDownloader downloader;
    private final Object extra;

    /**
     * Owned by this request and filled once by copyDecodingOptions; getDecodingOptions hands out
     * this same object, so changes made through it are seen by every later caller.
     */
    private final BitmapFactory.Options decodingOptions;

    public ImageRequest(String uri, String cacheKey, ImageSize2 targetSize, ViewScaleType viewScaleType,
            ImageDownloader downloader, com.nostra13.universalimageloader.core.DisplayImageOptions configuration) {
        this.uri = uri;
        this.cacheKey = cacheKey;
        this.targetSize = targetSize;
        this.imageScaleType = configuration.getImageScaleType();
        this.viewScaleType = viewScaleType;
        this.downloader = downloader;
        this.extra = configuration.getExtraForDownloader();
        this.considerExifParams = configuration.isConsiderExifParams();
        // A fresh Options object is needed so the copy below never writes into the display
        // options' own object.
        this.decodingOptions = new BitmapFactory.Options();
        copyDecodingOptions(configuration.getDecodingOptions(), decodingOptions);
    }
    
    /**
     * Copies the fields one by one. Reference fields such as inTempStorage here and inBitmap below
     * are shared with the source, not duplicated. The display options must return non-null
     * decoding options, or the first read throws a NullPointerException.
     */
    private void copyDecodingOptions(BitmapFactory.Options srcOptions, BitmapFactory.Options destOptions) {
        destOptions.inDensity = srcOptions.inDensity;
        destOptions.inDither = srcOptions.inDither;
        destOptions.inInputShareable = srcOptions.inInputShareable;
        destOptions.inJustDecodeBounds = srcOptions.inJustDecodeBounds;
        destOptions.inPreferredConfig = srcOptions.inPreferredConfig;
        destOptions.inPurgeable = srcOptions.inPurgeable;
        destOptions.inSampleSize = srcOptions.inSampleSize;
        destOptions.inScaled = srcOptions.inScaled;
        destOptions.inScreenDensity = srcOptions.inScreenDensity;
        destOptions.inTargetDensity = srcOptions.inTargetDensity;
        destOptions.inTempStorage = srcOptions.inTempStorage;

        // Fields from later API levels are copied in separate methods annotated with TargetApi,
        // which tells lint the API level that each access needs.
        copyPreferQualityOption(srcOptions, destOptions);
        copyBitmapReuseOptions(srcOptions, destOptions);
    }
    
    @TargetApi(VERSION_CODES.HONEYCOMB)
    private void copyBitmapReuseOptions(BitmapFactory.Options srcOptions, BitmapFactory.Options destOptions) {
        destOptions.inBitmap = srcOptions.inBitmap;
        destOptions.inMutable = srcOptions.inMutable;
    }

    @TargetApi(VERSION_CODES.GINGERBREAD_MR1)
    private void copyPreferQualityOption(BitmapFactory.Options srcOptions, BitmapFactory.Options destOptions) {
        destOptions.inPreferQualityOverSpeed = srcOptions.inPreferQualityOverSpeed;
    }
    
    /** Returns decoding options for image decoding */
    public BitmapFactory.Options getDecodingOptions() {
        return decodingOptions;
    }

    /** Returns downloader for image downloading */
    public ImageDownloader getDownloader() {
        return downloader;
    }

    /** Returns the extra object taken from the display options */
    public Object getExtra() {
        return extra;
    }

    /** Returns incoming image URI */
    public String getUri() {
        return uri;
    }

    public ImageScaleType getImageScaleType() {
        return imageScaleType;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public ImageSize2 getTargetSize() {
        return targetSize;
    }

    public ViewScaleType getViewScaleType() {
        return viewScaleType;
    }

    public boolean isConsiderExifParams() {
        return considerExifParams;
    }
}
