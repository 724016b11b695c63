package unnamed;

/**
 * Z is the input resource type and R the output type of transform.
 */
public interface ResourceTranscoder<Z, R> {

    /**
     * 转化方法</p>
     *
     * @param recyclableResource 转换前的值。</p>
     * @return 转换后的值</p>
     */
    RecyclableResource<R> transform(RecyclableResource<Z> recyclableResource);

    /**
     * 获取当前转化的标识</p>
     *
     * @return 标识</p>
     */
    String getId();
}
