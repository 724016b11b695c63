package unnamed;

public interface PvReporter2 {

    /**
     * 上报pv使用
     *
     * @param startTime    开始时间点
     * @param template     页面模版
     * @param templateType 模版类型
     * @param type         事件类型
     * @param status       状态码
     * @param tag          标签
     * @param value        值
     * @param gap          耗时
     */
    void pv(long startTime, String template, int templateType, int type, int status, int gap, int tag, int value);

    /**
     * Argument order follows the signature: status, gap, tag, value; pv3 adds a tag name and tag
     * value.
     */
    void pv3(long startTime, String template, int templateType, int type, int status, int gap, int tag, int value, String tagName,
             int tagValue);

    void pv4(long startTime, String template, int templateType, int type, int status, int gap, int value, int extra, String tags, String values);

}
