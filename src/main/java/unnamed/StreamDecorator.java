package unnamed;

import java.io.InputStream;

/**
 * The returned stream is read instead of the original one.
 */
public interface StreamDecorator {
    /**
     * 数据流装饰接口
     *
     * @param inputStream 原始数据流
     * @return 包装后的数据流
     */
    InputStream wrap(String objectName, long length, InputStream inputStream);
}
