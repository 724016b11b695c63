package com.meituan.msi.api.record;

/**
 * 录音处理器定义。
 */
public interface RecordProcessor {


    /**
     * 对数据进行编码回调。
     *
     * @param data
     * @return 编码后数据
     */
    byte[] encode(byte[] data) throws Exception;


    /**
     * 结束录音回调。
     */
    void release();

}
