package unnamed;

/**
 * 字符串转化
 */
public interface StringTransformer
{
    /**
     * 字符串转化
     *
     * @param source 原来的文本
     * @return 转化后的文本
     */
    String transform(String source);
}
