package unnamed;

/**
 * Hears how one photo upload goes: progress in bytes, then the url it was stored under, or the
 * failure with its code and message.
 */
public interface TagInfo {

    void onUploadProgress(long uploadedSizeInByte, long totalSizeInByte);

    void onUploadSucceed(String url);

    void onUploadFailed(int errorCode, String msg);
}
