package unnamed;

/**
 * 监控接口的回调
 **/
public interface MonitorSink {

    /**
     * @param moudleName 模块名
     * @param action     行为
     * @param state      状态码
     * @param value      状态值
     */
    void doMonitor(String moudleName, int action, int state, long value);
}
