package unnamed;

/**
 * 接收两个 int 值的回调
 */
public interface IntPairListener2 {

    /**
     * 回调
     *
     * @param vl1 第一个值
     * @param vl2 第二个值
     */
    void onChange(int vl1, int vl2);
}
