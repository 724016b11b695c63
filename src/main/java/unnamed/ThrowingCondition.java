package unnamed;

/**
 * A condition whose check may throw; callers must handle Exception.
 */
public interface ThrowingCondition {

    /**
     * 判断是否满足条件
     * @return 是否满足条件
     * @throws Exception
     */
    boolean check() throws Exception;
}
