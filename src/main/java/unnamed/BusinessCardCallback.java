package unnamed;

/**
 * Gets either a MESSAGE value or an error description string.
 */
public interface BusinessCardCallback<MESSAGE> {
    /**
     * @param message 回调的数据
     */
    void onReceive(MESSAGE message);

    /**
     * @param errorMsg 错误描述
     */
    void onReceiveError(String errorMsg);
}
