package unnamed;

import java.util.Arrays;

/**
 * 对象对比工具类
 */
public class ObjectUtils {

    static {
        com.meituan.android.paladin.a.c(-757682287971187392L);
    }

    /**
     * 判断两个对象是否相等
     *
     * @param objectA 对象 A
     * @param objectB 对象 B
     * @return true, 如果 A 相等 B, false : A 不等于 B
     */
    public static boolean isEqual(Object objectA, Object objectB) {
        // Two nulls are equal. A null A with a non-null B is false without calling equals.
        return (objectA == objectB) || (objectA != null && objectA.equals(objectB));
    }

    /**
     * 计算任意数量对象的 HashCode
     *
     * @param objects 对象列表
     * @return 对象的HashCode
     */
    public static int hashAll(Object... objects) {
        // Depends on argument order. A null array gives 0.
        return Arrays.hashCode(objects);
    }
}
