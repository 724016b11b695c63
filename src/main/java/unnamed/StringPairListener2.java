package unnamed;

/**
 * String Pair listener for retrieving two Strings
 */
public interface StringPairListener2 {

    void onPair(String name, String value);

    /** The screenshot editor's upload result: the local screenshot path and the uploaded image's path. */
    void onImageUploaded(String localPath, String uploadedPath);
}
