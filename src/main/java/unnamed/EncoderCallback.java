package unnamed;

/**
 * What a camera recording's encoder reports: started, failed (a code and the file or message), and
 * finished with the recorded file's path.
 */
public interface EncoderCallback {
    void onEncodeStart();

    void onEncodeError(int errorCode, String message);

    void onEncodeFinish(String filePath);
}
