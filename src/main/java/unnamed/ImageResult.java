package unnamed;

import android.graphics.Bitmap;

import com.dianping.imagemanager.utils.ImageTypeHelper;

/**
 * What an image load gives back: success or an error code, the decoded result (a Bitmap, or the
 * raw bytes of an animated image still to be decoded, or a region decoder for a large image), the
 * image's size and type, where it came from and how long the steps took.
 */
public class ImageResult {
    /** Decoded width and height of the result. */
    public int width;
    public int height;
    /** Size the caller asked for and the size of the source, in pixels of the longer side. */
    public int targetSize;
    public int sourceSize;

    private boolean success;
    private int errorCode;
    private int status;
    private int sourceType = -1;
    private int source;
    private int sourceFlag;
    private Object result;
    private Object regionDecoder;
    private String path;
    private ImageTypeHelper.ImageType imageType;
    private long costTime;
    private long decodeTime;
    private long dataLength;
    private final SizeInfo sizeInfo = new SizeInfo();

    /** A failed load with the given error code. */
    public ImageResult(int errorCode) {
        this.success = false;
        this.errorCode = errorCode;
    }

    /** A load that succeeded (or not) from the given source type, with no result set yet. */
    public ImageResult(boolean success, int sourceType) {
        this.success = success;
        this.sourceType = sourceType;
    }

    public boolean isSuccess() {
        return success;
    }

    /** The error code; 0 for a success. */
    public int a() {
        return success ? 0 : errorCode;
    }

    /** A usable result was read, so the caller can hand it on instead of loading again. */
    public boolean isFallbackNeeded() {
        return success && (result != null || regionDecoder != null || path != null);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getSource() {
        return source;
    }

    public void setSourceFlag(int sourceFlag) {
        this.sourceFlag = sourceFlag;
    }

    public int getSourceFlag() {
        return sourceFlag;
    }

    public Object getResult() {
        return result;
    }

    public Object getData() {
        return result;
    }

    /** Sets the result: the raw bytes, or a decoded object. */
    public ImageResult setData(Object data) {
        this.result = data;
        if (data instanceof byte[]) {
            this.dataLength = ((byte[]) data).length;
        }
        return this;
    }

    public Bitmap getBitmap() {
        return result instanceof Bitmap ? (Bitmap) result : null;
    }

    public void setBitmap(Bitmap bitmap) {
        this.result = bitmap;
        if (bitmap != null) {
            this.width = bitmap.getWidth();
            this.height = bitmap.getHeight();
        }
    }

    public Object getRegionDecoder() {
        return regionDecoder;
    }

    public ImageResult setRegionDecoder(Object regionDecoder) {
        this.regionDecoder = regionDecoder;
        return this;
    }

    public String getPath() {
        return path;
    }

    public ImageResult setPath(String path) {
        this.path = path;
        return this;
    }

    public ImageTypeHelper.ImageType getImageType() {
        return imageType;
    }

    public ImageResult setImageType(ImageTypeHelper.ImageType imageType) {
        this.imageType = imageType;
        return this;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    public long getCostTime() {
        return costTime;
    }

    public void setDecodeTime(long decodeTime) {
        this.decodeTime = decodeTime;
    }

    public long getDecodeDuration() {
        return decodeTime;
    }

    public long getDurationMillis() {
        return costTime + decodeTime;
    }

    public long getDataLength() {
        return dataLength;
    }

    public long getSizeBytes() {
        Bitmap bitmap = getBitmap();
        return bitmap != null ? bitmap.getByteCount() : dataLength;
    }

    public SizeInfo getImageInfo() {
        return sizeInfo;
    }

    public SizeInfo getSizeInfo() {
        return sizeInfo;
    }

    /** The size of the whole image, kept apart from width/height of a sampled or rotated result. */
    public static class SizeInfo {
        public int width;
        public int height;

        public void setSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
