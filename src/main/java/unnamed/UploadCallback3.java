package unnamed;

/**
 * The answer of a video upload (MvUploader): its failure with a code and message.
 */
public interface UploadCallback3 {
    void onFailure(int code, String errMsg);
}
