package unnamed;

/**
 * 字符串消费接口
 */
public interface StringConsumer {
    /**
     * 消费字符串
     *
     * @param value 字符串
     */
    void accept(String value);
}
