package unnamed;

public interface Outcome {

    /**
     * 获得数据。
     */
    Object result();

    /**
     * 获得异常。
     */
    Object error();

}
