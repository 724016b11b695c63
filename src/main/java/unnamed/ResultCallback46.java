package unnamed;

/**
 * Callback for a call result, delivered wrapped in a KeyValue2 of T.
 */
public interface ResultCallback46<T> {
    /**
     * 结果回调
     *
     * @param t 调用结果
     */
    void onResult(KeyValue2<T> t);
}
