package unnamed;

public interface Outcome3 {

    /**
     * 获得数据。
     */
    Object result();

    /**
     * 获得异常。
     */
    Object error();

}
