package unnamed;

/**
 * Every request carries a tag that identifies it. Serialization and response decoding are supplied
 * by the caller on each call.
 */
public interface RequestService extends SecurePreferences {

    /**
     * @param tag     本次请求的标识
     * @param <T>
     */
    <T> void sendRequest(String tag, StringSerializer<T> target, ResponseDecoder<T> encoder, T
            des);

    /**
     * @param tag
     * @param target   需要上传的数据类型
     * @param <T>
     */
    <T> void postRequest(String tag, T target, StringSerializer<T> encoder, ResponseDecoder<T> decoder);

    void addListener(StorageListener listener);

    void removeListener(StorageListener listener);

}
