package unnamed;

/**
 * 上传回调
 *
 */
public interface UploadCallback4 {
    /**
     * 开始上传
     */
    void start(String cosKey);

    /**
     * The cosKey matches the one passed to start for this upload.
     */
    void onSuccess(String cosKey, String cipCallbackService);

    /**
     * 上传异常
     *
     * @param e      异常信息
     */
    void onError(String cosKey, Exception e);

}
